/*
 * Tests the two raffle boards against a fresh server with a logged-in user. draw presses a board's
 * centre button and advances the main looper ten seconds so the running light can finish before
 * the result is read. The tests compare the board's times-left label, the win dialog, the
 * recent-wins list and the my-prizes dialog with what the server returns for the same token, and
 * check that switching boards finishes one board and starts the other.
 */
package com.spark.huabang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.spark.huabang.Activity.RaffleRulesActivity;
import com.spark.huabang.Activity.RaffleRulesActivity1;
import com.spark.huabang.entity.RaffleVo;
import com.spark.huabang.entity.my_price;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RaffleTest {
    /**
     * Base of the raffle endpoints, queried directly to read or spend draw counts and prizes.
     */
    private static final String CHANGE = "http://app.example/server/index.php/change/";

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the centre button and lets the running light go round until it stops. */
    private static void draw(android.app.Activity board) {
        // The first settle handles the tap; idleFor then runs the main looper's timed steps for
        // ten seconds, and the last settle handles whatever those steps start.
        board.findViewById(R.id.center_menu_button1).performClick();
        TestSupport.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TestSupport.settle();
    }

    @Test
    public void aDrawLowersTheTimesLeftAndListsThePrizeUnderMyPrizes() throws Exception {
        TestSupport.freshServer();
        String token = TestSupport.login();
        // HomeFragment "#9" starts it with a plain intent once logged in
        RaffleRulesActivity board = Robolectric.buildActivity(RaffleRulesActivity.class).setup().get();
        TestSupport.settle();
        // A fresh user starts with three draws on this board.
        assertEquals("还有3次抽奖机会", text(board, R.id.tv_rest_num));

        draw(board);
        // One draw leaves two, and the server's my_prize list holds exactly one prize, which the
        // win dialog and the newest recent-wins entry must both name.
        assertEquals("还有2次抽奖机会", text(board, R.id.tv_rest_num));
        assertTrue(TestSupport.overTls("change/find_prize"));
        JSONArray mine = new JSONObject(TestSupport.post(CHANGE + "my_prize", "token", token, "ad", "1")).getJSONArray("res");
        assertEquals(1, mine.length());
        String prize = mine.getJSONObject(0).getString("lottery_name");
        Dialog won = ShadowDialog.getLatestDialog();
        assertTrue(won.isShowing());
        assertEquals("恭喜你获得" + prize, ((TextView) won.findViewById(R.id.tv_price)).getText().toString());
        RaffleVo latest = (RaffleVo) ((ListView) board.findViewById(R.id.lv_auto)).getAdapter().getItem(0);
        assertEquals("抽中" + prize, latest.getContent());
        won.dismiss();

        // The prizes link opens a dialog whose list shows that one prize.
        board.findViewById(R.id.tv_jiangpin).performClick();
        TestSupport.settle();
        ListView prizes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.raff_item);
        assertEquals(1, prizes.getAdapter().getCount());
        assertEquals(prize, ((my_price) prizes.getAdapter().getItem(0)).getLottery_name());
    }

    @Test
    public void theOtherBoardRefusesADrawWhenNoneAreLeft() throws Exception {
        TestSupport.freshServer();
        String token = TestSupport.login();
        // Spending all three ad 0 draws on the server before the board opens leaves the other
        // board with none.
        for (int n = 0; n < 3; n++) {
            TestSupport.post(CHANGE + "find_prize", "token", token, "ad", "0");
        }
        RaffleRulesActivity board = Robolectric.buildActivity(RaffleRulesActivity.class).setup().get();
        TestSupport.settle();
        // The switch finishes this board and starts RaffleRulesActivity1.
        board.findViewById(R.id.fl_smallhappiness).performClick();
        assertTrue(board.isFinishing());
        RaffleRulesActivity1 other = TestSupport.next(board, RaffleRulesActivity1.class);
        assertEquals("还有 0 次抽奖机会", text(other, R.id.tv_rest_num));

        // A draw with none left is refused with a toast; the label stays at 0, the button stays
        // enabled, and the server still reports 0 times.
        draw(other);
        assertEquals("您的抽奖次数已用完", ShadowToast.getTextOfLatestToast());
        assertEquals("还有 0 次抽奖机会", text(other, R.id.tv_rest_num));
        assertTrue(other.findViewById(R.id.center_menu_button1).isEnabled());
        assertEquals("0", new JSONObject(TestSupport.post(CHANGE + "gain_prize_times", "token", token, "ad", "0"))
                .getJSONObject("res").getString("times"));

        // Switching back starts RaffleRulesActivity again.
        other.findViewById(R.id.fl_smallhappiness).performClick();
        TestSupport.next(other, RaffleRulesActivity.class);
    }
}
