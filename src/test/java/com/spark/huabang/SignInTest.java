/*
 * Robolectric tests of the daily sign-in screen against the local backend replacement. Each test
 * resets the server's seed, logs in so the app finds a token, builds GameIntegralSignActivity and
 * calls TestSupport.settle after every step that sends requests. The first test follows one
 * sign-in to its streak, its reward dialog and the balance on the server, then checks that a
 * second tap on the same day is refused. The second test checks that leaving before the delay ends
 * keeps the reward dialog from showing. shows searches a window's view tree for a text.
 */
package com.spark.huabang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.spark.huabang.Activity.GameIntegralSignActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signingInTwiceOnOneDayAddsPointsOnce() throws Exception {
        TestSupport.freshServer();
        String token = TestSupport.login();
        // HomeFragment "#1" and MyFragment "签到积分" start it with a plain intent
        GameIntegralSignActivity sign = Robolectric.buildActivity(GameIntegralSignActivity.class).setup().get();
        TestSupport.settle();
        TextView streak = (TextView) sign.findViewById(R.id.tv_sign_date);
        // The seed's streak is 2 before this test signs in, so a counted sign-in makes it 3.
        assertEquals("已连续签到 2 天", streak.getText().toString());

        sign.findViewById(R.id.iv_sign_in).performClick();
        TestSupport.settle();
        // Advances the main looper's clock by three seconds so tasks posted with a delay run; the
        // reward dialog is read only after this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("已连续签到 3 天", streak.getText().toString());
        assertTrue(TestSupport.overTls("points/get_sign_points"));
        AlertDialog reward = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(reward.getWindow().getDecorView(), "签到成功，获得15积分"));
        // Tapping the positive button must close the dialog once the looper has run the dismissal.
        reward.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(reward.isShowing());

        sign.findViewById(R.id.iv_sign_in).performClick();
        TestSupport.settle();
        // The refusal toast alone does not prove no second reward was booked; the server checks
        // below do.
        assertEquals("今天已经签到过了，明天再来吧", ShadowToast.getTextOfLatestToast());
        JSONObject res = new JSONObject(TestSupport.post("http://api.shop.example/server/index.php/points/get_sign_message",
                "token", token)).getJSONObject("res");
        // The seed balance of 500 plus one reward of 15 gives 515; a second reward would have made
        // 530.
        assertEquals("515", res.getString("pay_points"));
        assertEquals("3", res.getString("signed_num"));
    }

    @Test
    public void leavingBeforeTheRewardShowsItNot() throws Exception {
        TestSupport.freshServer();
        TestSupport.login();
        GameIntegralSignActivity sign = Robolectric.buildActivity(GameIntegralSignActivity.class).setup().get();
        TestSupport.settle();
        sign.findViewById(R.id.iv_sign_in).performClick();
        TestSupport.settle();
        // Leaves the screen after the sign-in request is answered but before the three-second
        // delay has passed.
        sign.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Null means no AlertDialog was shown at all in this test, since dialog scans every dialog
        // shown and returns the last match.
        assertNull(TestSupport.dialog(AlertDialog.class));
    }

    /**
     * Depth-first: true as soon as any TextView in the tree holds exactly this text; a view that
     * is neither a TextView nor a ViewGroup gives false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
