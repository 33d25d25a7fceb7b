/*
 * Tests registration from the login screen, its validation and the agreement and privacy pages.
 * setUp resets the server, clears the stored login and builds the login screen. Register screens
 * are followed from it through TestSupport.next. The captcha is typed from the server's last
 * issued code, so a test must read it after the screen has loaded its image, and again after
 * refreshing it. Web pages are checked through the URL their WebView last loaded, and pickers
 * through the latest popup window.
 */
package com.spark.huabang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.ShopServer;

import com.spark.huabang.Activity.LoginActivity;
import com.spark.huabang.Activity.PrivacyActivity;
import com.spark.huabang.Activity.RegisterActivity;
import com.spark.huabang.Activity.WebViewActivity;
import com.spark.huabang.ui.main.HomeActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Register from the login screen, the agreement and privacy pages. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * The page that the agreement links must load.
     */
    private static final String AGREEMENT = "http://h5.shop.example:8088/apph5/servers.html";
    /**
     * The page that the privacy links must load.
     */
    private static final String PRIVACY = "http://h5.shop.example:8088/apph5/privacy.html";
    /**
     * Kept so tests can read the captcha the server last issued.
     */
    private ShopServer server;
    private LoginActivity login;

    @Before
    public void setUp() {
        server = TestSupport.freshServer();
        // Cleared so the login screen starts with no token.
        MyApp.loginMessage.edit().clear().commit();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens a picker and taps its row; returns the popup's content. */
    private static View pick(Activity a, int field, int list, int row) {
        a.findViewById(field).performClick();
        TestSupport.settle();
        // The picker opens as a popup window, which the application shadow records.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) popup.findViewById(list)).performItemClick(null, row, row);
        return popup;
    }

    /**
     * The captcha is read only after the register screen has been built, so it is the code behind
     * the image that screen requested.
     */
    private RegisterActivity openRegister(String name, String password, String again) {
        login.findViewById(R.id.btn_register).performClick();
        RegisterActivity reg = TestSupport.next(login, RegisterActivity.class);
        type(reg, R.id.ed_use_name, name);
        type(reg, R.id.ed_use_pwk, password);
        type(reg, R.id.ed_pwk_two, again);
        type(reg, R.id.ed_use_phone, "13800001111");
        type(reg, R.id.ed_use_address, "东城区建设路8号");
        type(reg, R.id.ed_auth_code, server.lastCaptcha());
        return reg;
    }

    private static void pickAll(RegisterActivity reg) {
        pick(reg, R.id.tv_area, R.id.lv_popup, 1);
        pick(reg, R.id.tv_period, R.id.lv_popup, 0);
        // The shop-type popup keeps its choice only after its confirm button is pressed.
        pick(reg, R.id.tv_shop_type, R.id.lv_shop_type, 2).findViewById(R.id.btn_confirm).performClick();
    }

    private static String loaded(Activity from, Class<? extends Activity> type) {
        Activity page = TestSupport.next(from, type);
        // The shadow reports the URL the page's WebView last loaded, which is what the links are
        // compared against.
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void newShopRegistersThenLogsIn() {
        RegisterActivity reg = openRegister("新店", "abcdef", "abcdef");
        // The captcha image arrived and was decoded into a bitmap.
        assertTrue(((ImageView) reg.findViewById(R.id.img_auth_code)).getDrawable() instanceof BitmapDrawable);
        pickAll(reg);
        assertEquals("西城区", text(reg, R.id.tv_area));
        assertEquals("上午 9:00-12:00", text(reg, R.id.tv_period));
        assertEquals("餐饮酒店", text(reg, R.id.tv_shop_type));

        // With the agreement box unticked, the first tap shows a dialog whose positive button
        // ticks the box; the second tap then registers.
        reg.findViewById(R.id.btn_register).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertTrue(((CheckBox) reg.findViewById(R.id.cb_choose)).isChecked());
        reg.findViewById(R.id.btn_register).performClick();
        TestSupport.settle();
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        // A successful registration closes the screen and returns to login.
        assertTrue(reg.isFinishing());

        type(login, R.id.ed_use_name, "新店");
        type(login, R.id.ed_passwork, "abcdef");
        ((CheckBox) login.findViewById(R.id.cb_choose)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        TestSupport.settle();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(MyApp.loginMessage.getString("token", "").isEmpty());
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void incompleteMismatchedWrongCaptchaAndTakenNameAreRefused() throws Exception {
        // "test" is the name already taken on the fresh server, and the two passwords differ.
        RegisterActivity reg = openRegister("test", "abcdef", "abcdeg");
        ((CheckBox) reg.findViewById(R.id.cb_choose)).setChecked(true);
        // No settle is needed here because missing pickers are caught before any request.
        reg.findViewById(R.id.btn_register).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());

        pickAll(reg);
        reg.findViewById(R.id.btn_register).performClick();
        // The mismatch is also caught locally, once every field is filled.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        type(reg, R.id.ed_pwk_two, "abcdef");
        type(reg, R.id.ed_auth_code, "0000");
        reg.findViewById(R.id.btn_register).performClick();
        // The wrong captcha is rejected by the server, so its toast appears only after settle.
        TestSupport.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        String before = server.lastCaptcha();
        // Tapping the image requests a new captcha, so the server's last code changes.
        reg.findViewById(R.id.img_auth_code).performClick();
        TestSupport.settle();
        assertFalse(before.equals(server.lastCaptcha()));
        type(reg, R.id.ed_auth_code, server.lastCaptcha());
        reg.findViewById(R.id.btn_register).performClick();
        TestSupport.settle();
        // With valid input, the server refuses the taken name and the screen stays open.
        assertEquals("用户名已存在", ShadowToast.getTextOfLatestToast());
        assertFalse(reg.isFinishing());
        // The refused registration left the existing account's password working.
        assertFalse(TestSupport.login(TestSupport.USER, TestSupport.PASSWORD).isEmpty());
    }

    @Test
    public void agreementAndPrivacyOpenFromLoginAndRegister() {
        login.findViewById(R.id.tv_agree).performClick();
        assertEquals(AGREEMENT, loaded(login, WebViewActivity.class));
        login.findViewById(R.id.tv_privacy).performClick();
        assertEquals(PRIVACY, loaded(login, WebViewActivity.class));

        type(login, R.id.ed_use_name, TestSupport.USER);
        // Logging in with the agreement box unticked shows a consent dialog whose text carries
        // clickable links.
        login.findViewById(R.id.btn_login).performClick();
        TextView consent = (TextView) ShadowAlertDialog.getLatestDialog().findViewById(R.id.xieyiTv);
        ClickableSpan[] links = ((Spanned) consent.getText()).getSpans(0, consent.length(), ClickableSpan.class);
        // The second clickable span in the consent text opens the privacy page.
        links[1].onClick(consent);
        assertEquals(PRIVACY, loaded(login, WebViewActivity.class));

        login.findViewById(R.id.btn_register).performClick();
        RegisterActivity reg = TestSupport.next(login, RegisterActivity.class);
        reg.findViewById(R.id.tv_agree).performClick();
        assertEquals(AGREEMENT, loaded(reg, WebViewActivity.class));
    }

    @Test
    public void privacyStatementShowsTheServersTextAndTheAgreementTheAsset() throws Exception {
        login.findViewById(R.id.btn_register).performClick();
        RegisterActivity reg = TestSupport.next(login, RegisterActivity.class);
        // With no type extra the privacy screen shows the privacy statement, whose text comes from
        // the server.
        reg.findViewById(R.id.tv_content).performClick();
        PrivacyActivity privacy = TestSupport.next(reg, PrivacyActivity.class);
        // The screen shows the server's res text exactly as the server returns it.
        String res = new JSONObject(TestSupport.post("http://api.shop.example/server/index.php/member/user_private")).getString("res");
        assertEquals(res, text(privacy, R.id.content));
        assertEquals("隐私声明", text(privacy, R.id.tv_title_titleBar));

        // Type 1 switches the screen to the service agreement, which loads from a bundled asset
        // instead of the server.
        Intent agreement = new Intent(reg, PrivacyActivity.class).putExtra("type", 1);
        privacy = Robolectric.buildActivity(PrivacyActivity.class, agreement).setup().get();
        assertEquals("服务协议", text(privacy, R.id.tv_title_titleBar));
        assertEquals("file:///android_asset/user_agreement.html",
                shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
