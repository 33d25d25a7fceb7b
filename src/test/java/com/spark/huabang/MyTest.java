/*
 * Drives the account tab of the home screen under Robolectric. Each test resets the server, logs
 * in, builds HomeActivity and clicks the fifth tab indicator, then taps grid cells, buttons or
 * dialogs. After every step it calls TestSupport.settle so server replies and started activities
 * can be observed. Assertions check both the screen (text views, toasts, started intents,
 * finishing flags) and the server's own state, read by posting straight to its endpoints. The only
 * state shared between steps is the server and the MyApp.loginMessage preferences holding the
 * token.
 */
package com.spark.huabang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.shizhefei.view.viewpager.SViewPager;
import com.spark.huabang.Activity.AboutUsActivity;
import com.spark.huabang.Activity.ChangePwkActivity;
import com.spark.huabang.Activity.EvaluateActivity;
import com.spark.huabang.Activity.EvaluateListActivity;
import com.spark.huabang.Activity.LoginActivity;
import com.spark.huabang.Activity.SettingActivity;
import com.spark.huabang.Activity.WebViewActivity;
import com.spark.huabang.ui.main.HomeActivity;
import com.spark.huabang.utils.AesCbcUtil;
import com.spark.huabang.utils.BottomMenuDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The Robolectric runner lets activities, views, toasts and dialogs run on the JVM; every shadowOf
 * call and ShadowToast read in this class depends on it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTest {
    /**
     * Endpoint paths are appended to this base when a test asks the server directly instead of
     * going through the UI.
     */
    private static final String API = "http://api.shop.example/server/index.php/";

    /** Logs in, opens the main screen and taps the fifth tab, as the user does. */
    private static HomeActivity myTab() throws Exception {
        // The reset comes before login, so the session created here belongs to the fresh server
        // state and not to anything an earlier test left behind.
        TestSupport.freshServer();
        TestSupport.login();
        return openMyTab();
    }

    private static HomeActivity openMyTab() {
        // setup() takes the activity through create, start and resume. The settle that follows
        // lets its startup requests finish before the tab indicator is clicked.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.settle();
        ((ViewGroup) home.findViewById(R.id.tabmain_indicator)).getChildAt(4).performClick();
        // Settling after the click gives the tab time to load the account data that the tests read
        // at once.
        TestSupport.settle();
        return home;
    }

    /**
     * The position is passed both as the adapter position and as the row id.
     * peekNextStartedActivity reads the intent without removing it, and it returns null when the
     * tap starts nothing, as with the pager switch below.
     */
    private static Intent tap(HomeActivity home, int grid, int position) {
        GridView view = (GridView) home.findViewById(grid);
        view.performItemClick(view.getChildAt(position), position, position);
        TestSupport.settle();
        return shadowOf(home).peekNextStartedActivity();
    }

    /** Taps an entry of the third grid and follows the screen it opens. */
    private static <T extends Activity> T open(HomeActivity home, int position, Class<T> screen) {
        // On the third grid, position 0 opens settings, 2 opens feedback, 3 opens about and 4
        // opens the logout dialog, as the tests below use it.
        tap(home, R.id.gridview_3, position);
        // The home activity is the starter, and the returned screen is used as a built instance of
        // the requested class.
        return TestSupport.next(home, screen);
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the id is
     * absent from that activity.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Logs in outside the app with the password AES-encrypted, as the app does, and keeps only the
     * reply's code. In these tests "0" means accepted and "1" means refused.
     */
    private static String loginCode(String password) throws Exception {
        return new JSONObject(TestSupport.post(API + "user/is_login_android", "username", TestSupport.USER,
                "password", AesCbcUtil.encrypt(password))).getString("code");
    }

    @Test
    public void myTabShowsTheAccountAndItsGridsOpenTheirScreens() throws Exception {
        HomeActivity home = myTab();
        // Once the tab has settled it shows the name and points the server holds for the logged-in
        // account.
        assertEquals("test", text(home, R.id.tv_use_name));
        assertEquals("500", text(home, R.id.tv_use_integral));

        // The first number of each route indexes this array.
        int[] grids = {R.id.gridview_1, R.id.gridview_2, R.id.gridview_3};
        // Format is "grid position class [extra=value]". For example "1 1 MyAddressActivity
        // flag=true" splits on space or '=' into five parts, so r[3] is "flag", r[4] is "true",
        // and the extra is compared as a string.
        String[] routes = {"0 1 MyAttentionActivity", "0 2 MyNewCouponPackerActivity", "0 3 MyNewRedPackActivity",
                "1 0 MyOrderActivity", "1 1 MyAddressActivity flag=true", "1 2 MyIntegralActivity", "1 3 ReturnGoodsActivity",
                "1 4 GameIntegralSignActivity", "1 5 MyNewIntegralStoreActivity", "1 6 SelectInfoActivity activity=2",
                "1 7 CommentCenterActivity"};
        for (String route : routes) {
            String[] r = route.split("[ =]");
            // Every route must start an explicit activity, because getComponent() below would
            // throw on a null intent or component.
            Intent intent = tap(home, grids[Integer.parseInt(r[0])], Integer.parseInt(r[1]));
            assertEquals("com.spark.huabang.Activity." + r[2], intent.getComponent().getClassName());
            // Only routes with an extra have more than three parts.
            if (r.length > 3) {
                assertEquals(r[4], intent.getStringExtra(r[3]));
            }
        }
        // The second cell of the third grid starts a dial action with a phone number instead of a
        // component, so it is checked outside the route loop.
        Intent dial = tap(home, R.id.gridview_3, 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        // The first cell of the first grid starts no activity. It moves the home pager to page 3,
        // so the returned intent is ignored.
        tap(home, R.id.gridview_1, 0);
        assertEquals(3, ((SViewPager) home.findViewById(R.id.tabmain_viewPager)).getCurrentItem());
    }

    @Test
    public void changePasswordNeedsTheRightOldOneAndTheNewOneAtTheNextLogin() throws Exception {
        HomeActivity home = myTab();
        // Position 0 of the third grid opens settings, which shows the seeded account's name and
        // phone.
        SettingActivity setting = open(home, 0, SettingActivity.class);
        assertEquals("test", text(setting, R.id.tv_name));
        assertEquals("13800000000", text(setting, R.id.tv_phone));
        setting.findViewById(R.id.ll_change_pwk).performClick();
        ChangePwkActivity change = TestSupport.next(setting, ChangePwkActivity.class);

        // Each row holds the old password, the new one, the confirmation and the expected toast.
        // The successful row must come last, because after it the old password stops working and
        // the screen finishes.
        String[][] tries = {{"111111", "654321", "654321", "原密码错误"}, {"123456", "654321", "654320", "两次密码不一致"},
                {"123456", "", "", "请填写完整信息"}, {"123456", "654321", "654321", "修改成功"}};
        for (String[] t : tries) {
            ((EditText) change.findViewById(R.id.edt_old_pwk)).setText(t[0]);
            ((EditText) change.findViewById(R.id.edt_new_pwk)).setText(t[1]);
            ((EditText) change.findViewById(R.id.edt_yes_pwk)).setText(t[2]);
            // The toast is shown only after settle. Some checks may run locally, but the
            // wrong-old-password case needs the server's answer.
            change.findViewById(R.id.btn_change).performClick();
            TestSupport.settle();
            assertEquals(t[3], ShadowToast.getTextOfLatestToast());
            // `t == tries[3]` compares references, so it is true only for the last row; only a
            // successful change closes the screen.
            assertEquals(t == tries[3], change.isFinishing());
            // The server still accepts the old password after every refused try. It rejects the
            // old password ("1") only once the change succeeds.
            assertEquals(t == tries[3] ? "1" : "0", loginCode("123456"));
        }
        // The new password now logs in.
        assertEquals("0", loginCode("654321"));
    }

    @Test
    public void feedbackWithAPhotoSentIsListedAndEmptyFeedbackIsRefused() throws Exception {
        HomeActivity home = myTab();
        EvaluateActivity feedback = open(home, 2, EvaluateActivity.class);
        // An empty form is refused with a toast before any photo or text is involved.
        feedback.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle();
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        feedback.findViewById(R.id.take_pic).performClick();
        // The pick intent is captured so the result below can be routed back to exactly that
        // request.
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 400x300 PNG is encoded so that whatever decodes the chosen picture receives valid
        // image bytes.
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The shadow content resolver hands these bytes back whenever the app opens this Uri.
        shadowOf(feedback.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        // Delivers RESULT_OK with the Uri as data, the way a gallery answer arrives, so the
        // activity's result handler attaches the photo.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        ((EditText) feedback.findViewById(R.id.edt_advice)).setText("希望增加夜间配送");
        feedback.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful submit closes the feedback screen.
        assertTrue(feedback.isFinishing());

        // The home screen's feedback-list entry opens the list of submitted feedback.
        home.findViewById(R.id.evaluate_list).performClick();
        EvaluateListActivity list = TestSupport.next(home, EvaluateListActivity.class);
        ListView items = (ListView) list.findViewById(R.id.lv_advice);
        // The list holds exactly the one entry just sent.
        assertEquals(1, items.getAdapter().getCount());
        assertEquals("希望增加夜间配送", text(list, R.id.tv_content));
        // The token is read from the same preferences the app wrote at login; it is "" if the key
        // is missing.
        JSONObject listed = new JSONObject(TestSupport.post(API + "advice/advice_list", "token", MyApp.loginMessage.getString("token", "")));
        assertEquals("希望增加夜间配送", listed.getJSONArray("res").getJSONObject(0).getString("content"));
        // One image URL shows that the picked photo was uploaded together with the text.
        assertEquals(1, listed.getJSONArray("res").getJSONObject(0).getJSONArray("img_url").length());
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensThePrivacyStatement() throws Exception {
        HomeActivity home = myTab();
        AboutUsActivity about = open(home, 3, AboutUsActivity.class);
        // The about screen prefixes the app's version name with its label.
        assertEquals("版本号 V1.0.0", text(about, R.id.tv_version));
        about.findViewById(R.id.tv_privacy_policy).performClick();
        WebViewActivity web = TestSupport.next(about, WebViewActivity.class);
        // WebViewActivity receives the page to load in its "url" string extra.
        assertEquals("http://h5.shop.example:8088/apph5/privacy.html", web.getIntent().getStringExtra("url"));
    }

    @Test
    public void logoutReturnsToTheLoginScreenAndClearsTheToken() throws Exception {
        HomeActivity home = myTab();
        // The token is saved before logout, because the app clears it and the server check at the
        // end needs it.
        String token = MyApp.loginMessage.getString("token", "");
        tap(home, R.id.gridview_3, 4);
        AlertDialog dialog = TestSupport.dialog(AlertDialog.class);
        // a cancelled choice of 退出所有已登陆设备 is not kept for the next dialog
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(1), 1, 1);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        tap(home, R.id.gridview_3, 4);
        dialog = TestSupport.dialog(AlertDialog.class);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        // Logging out empties the stored token and closes the home screen before the login screen
        // starts.
        assertEquals("", MyApp.loginMessage.getString("token", ""));
        assertTrue(home.isFinishing());
        TestSupport.next(home, LoginActivity.class);
        // "退出" ends the session on this device only: the server still knows the token.
        assertEquals("0", new JSONObject(TestSupport.post(API + "member/get_user_info", "token", token)).getString("code"));
    }

    @Test
    public void logoutOfAllDevicesEndsEverySessionAndAStaleTokenLeadsToLogin() throws Exception {
        HomeActivity home = myTab();
        // A second login of the same user creates a separate token, as another device's session
        // would.
        String other = TestSupport.login();
        tap(home, R.id.gridview_3, 4);
        AlertDialog dialog = TestSupport.dialog(AlertDialog.class);
        // Row 1 is ticked and then confirmed, choosing logout on all devices.
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(1), 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", MyApp.loginMessage.getString("token", ""));
        TestSupport.next(home, LoginActivity.class);
        // The other session's token is now rejected with "-1", where a live token gets "0".
        assertEquals("-1", new JSONObject(TestSupport.post(API + "member/get_user_info", "token", other)).getString("code"));

        // commit() writes synchronously, so the stale token is in place before the home screen
        // reads it.
        MyApp.loginMessage.edit().putString("token", other).commit();
        // Opening the tab with a token the server rejects sends the user to login and closes that
        // home screen.
        HomeActivity again = openMyTab();
        TestSupport.next(again, LoginActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void avatarMenuOffersCameraAndGalleryAndReportsMissingPermissions() throws Exception {
        HomeActivity home = myTab();
        home.findViewById(R.id.img_my_icon).performClick();
        // The dialog's content root holds the menu, whose first child is the container of the item
        // rows.
        ViewGroup menu = (ViewGroup) TestSupport.dialog(BottomMenuDialog.class).findViewById(android.R.id.content);
        ViewGroup items = (ViewGroup) menu.getChildAt(0);
        assertEquals("拍一张照片", ((TextView) items.getChildAt(0)).getText().toString());
        // Robolectric grants no runtime permissions unless a test grants them, so the camera item
        // finds the camera or storage permission missing.
        items.getChildAt(0).performClick();
        assertEquals("您已拒绝了拍照权限或者存储权限，如需使用请到权限管理中开启权限！", ShadowToast.getTextOfLatestToast());
        // The menu closes even though no camera was opened.
        assertFalse(TestSupport.dialog(BottomMenuDialog.class).isShowing());
    }
}
