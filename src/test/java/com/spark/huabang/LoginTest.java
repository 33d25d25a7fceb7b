/*
 * Exercises LoginActivity against a fresh test server by typing credentials into the two fields
 * and pressing login. setUp clears MyApp.loginMessage before building the activity, so each test
 * starts with no token, and the token assertions show exactly what each login press stored.
 */
package com.spark.huabang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.spark.huabang.Activity.LoginActivity;
import com.spark.huabang.ui.main.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Rebuilt for each test by setUp.
     */
    private LoginActivity login;

    @Before
    public void setUp() {
        TestSupport.freshServer();
        MyApp.loginMessage.edit().clear().commit();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Fills the user name and password fields only; pressing login is left to each test.
     */
    private void type(String user, String password) {
        ((EditText) login.findViewById(R.id.ed_use_name)).setText(user);
        ((EditText) login.findViewById(R.id.ed_passwork)).setText(password);
    }

    @Test
    public void rightPasswordAfterConsentLogsInAndStoresTheToken() {
        type(TestSupport.USER, TestSupport.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // With the agreement box unticked, the first press only asks for consent; accepting ticks
        // the box but stores no token, so a second press is needed to log in.
        AlertDialog consent = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertTrue(((CheckBox) login.findViewById(R.id.cb_choose)).isChecked());
        assertEquals("", MyApp.loginMessage.getString("token", ""));

        // With consent given, this press sends the login, stores a token, shows the success toast
        // and opens the home screen.
        login.findViewById(R.id.btn_login).performClick();
        TestSupport.settle();
        assertFalse(MyApp.loginMessage.getString("token", "").isEmpty());
        assertTrue(TestSupport.overTls("user/is_login_android"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStoresNoToken() {
        type(TestSupport.USER, "654321");
        ((CheckBox) login.findViewById(R.id.cb_choose)).setChecked(true);
        // The box was ticked beforehand, so there is no consent dialog; this one press reaches the
        // server, which rejects the password, and its message is shown while the user stays on the
        // login screen with no token stored.
        login.findViewById(R.id.btn_login).performClick();
        TestSupport.settle();
        assertEquals("", MyApp.loginMessage.getString("token", ""));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
