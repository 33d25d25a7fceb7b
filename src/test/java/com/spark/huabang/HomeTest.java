/*
 * Drives HomeActivity under Robolectric against a test server that each test resets with
 * TestSupport.freshServer, usually followed by TestSupport.login so the app's requests carry a
 * token. Each test builds the activity through start, which runs the full lifecycle and then
 * settles, and then acts on it through views, EventBus events, intents, key events or push
 * messages. Results are checked on the tab pager, dialogs, toasts and started activities or
 * services, and on server replies read back through TestSupport.post. State carried between steps
 * lives in the server, the stored login and the cached splash-ad preference.
 */
package com.spark.huabang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mob.pushsdk.MobPushNotifyMessage;
import com.shizhefei.view.viewpager.SViewPager;
import com.spark.huabang.Activity.GoodsInfoNewActivity;
import com.spark.huabang.Activity.LoginActivity;
import com.spark.huabang.Activity.MyNewCouponPackerActivity;
import com.spark.huabang.Activity.WebH5Activity;
import com.spark.huabang.event.HomeToShopEvent;
import com.spark.huabang.event.ShopSelectEvent;
import com.spark.huabang.event.SwitchTabEvent;
import com.spark.huabang.ui.main.HomeActivity;
import com.spark.huabang.utils.SharedPreferenceUtil;
import com.spark.huabang.version.DownloadService;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen: tabs, start-up dialogs, marketing pop-ups, update check, push. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Base of the API the app calls; tests append an endpoint path to query the server directly
     * and see what the app's actions changed there.
     */
    private static final String API = "http://api.shop.example/server/index.php/";

    /**
     * setup moves the activity through create, start and resume, and settle then lets the launch's
     * requests finish, so screens filled from server replies are ready before any assertion.
     */
    private static ActivityController<HomeActivity> start(Intent intent) {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        TestSupport.settle();
        return home;
    }

    /**
     * Clicks whatever view TestSupport.shown returns for the id and settles; if no such view is
     * shown, the click fails with a NullPointerException.
     */
    private static void tap(int id) {
        TestSupport.shown(id).performClick();
        TestSupport.settle();
    }

    @Test
    public void mainScreenSwitchesTabsByTapEventAndIntentAndLeavesOnSecondBack() throws Exception {
        TestSupport.freshServer();
        TestSupport.login();
        ActivityController<HomeActivity> controller = start(null);
        HomeActivity home = controller.get();
        SViewPager pager = (SViewPager) home.findViewById(R.id.tabmain_viewPager);
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.tabmain_indicator);
        // A launch with no tabIndex extra starts on the first tab.
        assertEquals(0, pager.getCurrentItem());
        // Visits tabs out of order and ends back on 0; tab 3 is reached only through the
        // SwitchTabEvent below, and each click must both move the pager and mark that tab
        // selected.
        for (int tab : new int[]{1, 2, 4, 0}) {
            tabs.getChildAt(tab).performClick();
            TestSupport.settle();
            assertEquals(tab, pager.getCurrentItem());
            assertTrue(tabs.getChildAt(tab).isSelected());
        }
        // No settle follows the post, so the pager must already be on tab 3 when post returns.
        EventBus.getDefault().post(new SwitchTabEvent(3));
        assertEquals(3, pager.getCurrentItem());
        // A shop selection moves to tab 1 and leaves a sticky HomeToShopEvent carrying category
        // 12; removing it both reads the id and keeps it from reaching later subscribers.
        EventBus.getDefault().post(new ShopSelectEvent("12", "0", "0"));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("12", EventBus.getDefault().removeStickyEvent(HomeToShopEvent.class).getCat_id());
        // newIntent delivers the extra to the running activity, so tabIndex 4 is handled without
        // recreating it.
        controller.newIntent(new Intent().putExtra("tabIndex", 4));
        assertEquals(4, pager.getCurrentItem());

        // The first back press only shows the exit hint toast and leaves the activity open; the
        // second press finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void guestLooksAroundAndIsAskedToLogInOnlyWhenOpeningTheCart() {
        TestSupport.freshServer();
        // Clearing the stored login makes the app treat the user as a guest.
        MyApp.loginMessage.edit().clear().commit();
        HomeActivity home = start(null).get();
        // the 热销爆款 floor masks a guest's unit price as it masks the price
        View hot = ((ListView) home.findViewById(R.id.lv_huodong)).getChildAt(2);
        // Row 2 of the home list holds the hot-sale grid; for a guest, its second item's spec line
        // ends in a masked per-can price.
        assertEquals("330ml*24|￥？/罐", ((TextView) ((ViewGroup) hot.findViewById(R.id.gv_hot)).getChildAt(1).findViewById(R.id.tv_all_tm)).getText());
        SViewPager pager = (SViewPager) home.findViewById(R.id.tabmain_viewPager);
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.tabmain_indicator);
        // Before each click of tabs 1 to 3 nothing has been started; the click on tab 3 both
        // switches the pager and starts the login screen checked below.
        for (int tab = 1; tab < 4; tab++) {
            assertNull(shadowOf(home).getNextStartedActivity());
            tabs.getChildAt(tab).performClick();
            TestSupport.settle();
            assertEquals(tab, pager.getCurrentItem());
        }
        // TestSupport.next expects LoginActivity to be the next started activity; the home screen
        // stays open beneath it.
        TestSupport.next(home, LoginActivity.class);
        assertFalse(home.isFinishing());
    }

    @Test
    public void memberNoticeIsShownAndReadThenAQuickRatingIsAskedAndSent() throws Exception {
        TestSupport.freshServer();
        String token = TestSupport.login();
        // Once logged in, the launch opens the member notice dialog with the order-shipped text.
        start(null);
        assertEquals("您的订单202401050930002已发货，请注意查收。", ((TextView) TestSupport.shown(R.id.tv_content)).getText());
        assertTrue(TestSupport.overTls("main/member_notice"));
        // After closing the notice, the server's notice reply carries type 3, and order 1's rating
        // still reads as not yet rated before the quick rating is sent.
        tap(R.id.iv_close);
        assertTrue(TestSupport.post(API + "main/member_notice", "token", token).contains("\"type\":3"));
        assertTrue(TestSupport.post(API + "member/look_clientlist_comment", "token", token, "id", "1").contains("尚未评价"));

        ((ViewGroup) TestSupport.shown(R.id.id_flowlayout)).getChildAt(1).performClick();
        // Submits with only the second tag of the flow layout picked, so afterwards exactly the
        // option named 态度好 reads is_selected 1 and every other option reads 0.
        tap(R.id.sumitBtn);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JSONArray options = new JSONObject(TestSupport.post(API + "member/look_clientlist_comment", "token", token, "id", "1"))
                .getJSONObject("res").getJSONArray("options_list");
        for (int i = 0; i < options.length(); i++) {
            assertEquals("态度好".equals(options.getJSONObject(i).getString("name")) ? "1" : "0", options.getJSONObject(i).getString("is_selected"));
        }
    }

    @Test
    public void anEqualVersionAsksNothingANewerOneAsksAndDownloads() throws Exception {
        // The server's app_version equals the app's version here, so launch shows no update
        // dialog.
        TestSupport.freshServer().setConfig("app_version", "1.0.0");
        TestSupport.login();
        start(null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A newer server version with an empty cached splash ad lets the update check run straight
        // on launch; with a cached ad it waits until the ad is skipped, as the splash test below
        // shows.
        TestSupport.freshServer().setConfig("app_version", "1.0.1");
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setString("localAdv", "");
        HomeActivity home = start(null).get();
        AlertDialog update = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新", shadowOf(update).getTitle());
        // Storage permission is granted before confirming, so the positive button goes on to start
        // DownloadService.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        // Robolectric records the started service rather than running it, so the test builds
        // DownloadService from that intent and runs one start command itself.
        Intent download = shadowOf(home.getApplication()).getNextStartedService();
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        TestSupport.settle();
        // The downloaded file must begin with the bytes 'P' and 'K', the zip signature that every
        // APK carries.
        FileInputStream apk = new FileInputStream(new File(home.getExternalCacheDir(), "huabang.apk"));
        assertEquals('P', apk.read());
        assertEquals('K', apk.read());
        apk.close();
    }

    @Test
    public void marketingPopUpsComeByPriorityAndANoticeOpenedIsNotShownAgain() throws Exception {
        TestSupport.freshServer();
        TestSupport.login();
        HomeActivity home = start(null).get();
        // Advancing the main looper one second lets the delayed pop-up request fire; the coupon
        // pop-up for 2 coupons comes first by priority.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.settle();
        assertEquals("您有2张优惠券可用，快去选购吧", ((TextView) TestSupport.shown(R.id.tv_popup_content)).getText());
        // The coupon pop-up's action opens the coupon package screen, and the next pop-up by
        // priority, the system notice, is shown after it.
        tap(R.id.tv_popup_action);
        assertEquals(MyNewCouponPackerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        assertEquals("系统公告", ((TextView) TestSupport.shown(R.id.tv_popup_title)).getText());
        tap(R.id.tv_popup_action);
        assertEquals(WebH5Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Asked directly for user 1, the pop-up service no longer lists the opened notice but
        // still lists the new-user gift pop-up.
        String left = TestSupport.post("https://popup.example/zhushou/public/index.php/index/app_pop/getUserPopups", "user_id", "1");
        assertTrue(left.contains("新人礼包"));
        assertFalse(left.contains("系统公告"));
    }

    @Test
    public void aCachedSplashAdShowsFirstAndSkippingItRefreshesTheAdAndChecksTheVersion() throws Exception {
        // A newer server version plus a cached ad URL: the splash ad has to be dealt with before
        // the notice or the update dialog appears.
        TestSupport.freshServer().setConfig("app_version", "1.0.1");
        TestSupport.login();
        SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        prefs.setString("localAdv", "http://img.mall.example/images/ad/old.png");
        HomeActivity home = start(null).get();
        View ad = home.findViewById(R.id.advView);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // While the ad covers the screen, the member notice's close button is not shown, so no
        // notice has opened yet.
        assertNull(TestSupport.shown(R.id.iv_close));

        ((ViewGroup) ad).getChildAt(1).performClick();
        // Clicking the ad view's second child skips the ad: it is hidden, the newly fetched ad URL
        // is stored for the next launch, and then the notice and the update dialog are shown.
        TestSupport.settle();
        assertEquals(View.GONE, ad.getVisibility());
        assertEquals("http://img.mall.example/images/ad/splash.png", prefs.getString("localAdv"));
        assertTrue(TestSupport.shown(R.id.iv_close).isShown());
        assertEquals("版本更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void anOpenedPushOpensTheGoodsOrThePageItNames() throws Exception {
        TestSupport.freshServer();
        TestSupport.login();
        // A push with brand_name goods and a gid opens that goods' detail screen, passing gid on
        // as goods_id.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        HomeActivity home = start(push.putExtra("brand_name", "goods").putExtra("gid", "3")).get();
        Intent goods = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodsInfoNewActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("3", goods.getStringExtra("goods_id"));

        // An ad_url extra is passed unchanged to the next started activity.
        Intent ad = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("ad_url", "http://h5.shop.example/a.html");
        home = start(ad).get();
        assertEquals("http://h5.shop.example/a.html", shadowOf(home).getNextStartedActivity().getStringExtra("ad_url"));
    }

    @Test
    public void anOpenedBrandPushShowsTheBrandsGoodsOnTheCategoryTab() throws Exception {
        TestSupport.freshServer();
        TestSupport.login();
        // A brand push opens the category tab, whose name view shows the brand name without its
        // leading r, followed by the goods count 1.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("brand_name", "r美味源").putExtra("brand_id", "6").putExtra("cat_id", "22").putExtra("gid", "");
        HomeActivity home = start(push).get();
        SViewPager pager = (SViewPager) home.findViewById(R.id.tabmain_viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("美味源(1)", ((TextView) home.findViewById(R.id.name)).getText().toString());

        ((ViewGroup) home.findViewById(R.id.tabmain_indicator)).getChildAt(0).performClick();
        // After switching to tab 0, a push opened while the app runs reaches
        // onNotifyMessageOpenedReceive with the same values in the message's extras map, and it
        // must switch back to tab 1.
        MobPushNotifyMessage message = new MobPushNotifyMessage();
        message.getExtrasMap().put("brand_name", "r美味源");
        message.getExtrasMap().put("brand_id", "6");
        message.getExtrasMap().put("cat_id", "22");
        home.onNotifyMessageOpenedReceive(home, message);
        TestSupport.settle();
        assertEquals(1, pager.getCurrentItem());
    }
}
