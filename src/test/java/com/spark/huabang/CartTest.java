/*
 * Exercises the cart tab and the order and payment screens it leads to, running the real
 * activities under Robolectric against a server that TestSupport resets and logs into for each
 * case. Each test seeds the cart through the server's add route and then drives the screens by
 * tapping as a user would. It checks both the text the screens show and what the server then
 * reports through its cart and order routes. The token from the latest login sits in a field that
 * every server query reuses, and home holds the newest main screen so the activities it starts can
 * be read from it.
 */
package com.spark.huabang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.spark.huabang.Activity.BuySuccessActivity;
import com.spark.huabang.Activity.ConfirmOrderActivity;
import com.spark.huabang.Activity.MyAddressActivity;
import com.spark.huabang.Activity.OrderInfoActivity;
import com.spark.huabang.Activity.PayActivity;
import com.spark.huabang.ui.main.HomeActivity;
import com.spark.huabang.ui.main.shopcart.ShopCartFragment;
import com.spark.huabang.view.MyDialog;
import com.spark.huabang.view.keybord.CustomNumKeyboardView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
    /**
     * Base of every server route used here; each helper appends a route path to it.
     */
    private static final String SERVER = "http://api.shop.example/server/index.php/";

    /**
     * Set by cartWith or by a test's own login. A later cartWith replaces it, so the server
     * queries below use the newest session.
     */
    private String token;
    /**
     * Replaced on each cartTab call; tests read the next started activity from it after a tap.
     */
    private HomeActivity home;

    /** A fresh server, a real login, and goods put in the cart as the list screens send them: id, count, id, count... */
    private void cartWith(String... goodsAndNumbers) throws Exception {
        // Arguments come in pairs, so an odd count fails on the missing number, and with none the
        // cart starts empty, as the empty-cart test needs. Each pair is one add call with an empty
        // act_id. For example, ("3","3","1","2") adds three of goods 3 and then two of goods 1,
        // which is the order the cart list shows them in.
        TestSupport.freshServer();
        token = TestSupport.login();
        for (int i = 0; i < goodsAndNumbers.length; i += 2) {
            TestSupport.post(SERVER + "cart/add_to_cart", "token", token, "goods_number", goodsAndNumbers[i + 1],
                    "goods_id", goodsAndNumbers[i], "act_id", "");
        }
    }

    /** The main screen, then the cart tab as the user taps it; answers the tab's view. */
    private View cartTab() {
        // A new main screen on each call, so after a server reset the tab loads fresh data;
        // settling before the tab tap lets the first screen finish loading.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.settle();
        ((ViewGroup) home.findViewById(R.id.tabmain_indicator)).getChildAt(3).performClick();
        TestSupport.settle();
        // Child 3 of the indicator is the cart tab. The fragment is found by type among those the
        // manager holds, and if none is there the test fails rather than going on with null.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShopCartFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no cart tab");
    }

    private JSONArray serverCart() throws Exception {
        // Page 1 of the cart as the server holds it, in server order; used to prove a tap was
        // really sent and not only drawn.
        return new JSONObject(TestSupport.post(SERVER + "cart/get_cart_goods", "token", token, "page", "1")).getJSONArray("res");
    }

    /**
     * The first order on page 1, which these tests treat as the order just placed.
     */
    private JSONObject latestOrder() throws Exception {
        return new JSONObject(TestSupport.post(SERVER + "member/get_user_order", "token", token, "page", "1"))
                .getJSONArray("res").getJSONObject(0);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static View row(View cart, int position) {
        ListView list = (ListView) cart.findViewById(R.id.lv_shop_cart);
        // Builds a new row view from the adapter with no view to reuse, so each call reflects the
        // adapter's current data. A row got earlier goes stale, which is why the asserts call row
        // again after each change. Clicks on it run the adapter's own handlers.
        return list.getAdapter().getView(position, null, list);
    }

    private static View couponRow(View cart) {
        // Only the first coupon row is built, with a null parent.
        return ((ListView) cart.findViewById(R.id.lvTypeCoupon)).getAdapter().getView(0, null, null);
    }

    private static void tap(View parent, int id) {
        parent.findViewById(id).performClick();
        // Every tap settles before anything is read, so the screen and the server reflect what the
        // click started.
        TestSupport.settle();
    }

    private static void tap(Activity activity, int id) {
        tap(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void theCartListsWhatWasAddedAndSendsQuantityChangesAndDeletes() throws Exception {
        // Goods 3 at 45 each gives its row 135 and goods 1 at 79 each gives 158, so the total is
        // 293. The category coupon needs 300, which leaves the 7 shown as still missing.
        cartWith("3", "3", "1", "2");
        View cart = cartTab();
        ListView list = (ListView) cart.findViewById(R.id.lv_shop_cart);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("清泉 可乐 330ml*24罐", text(row(cart, 0), R.id.tv_name_goods));
        assertEquals("¥135.00", text(row(cart, 0), R.id.tv_price));
        assertEquals("¥293.00", text(cart, R.id.tv_all_price));
        assertEquals(" 28积分", text(cart, R.id.tv_integral));
        assertEquals("再购342.00元可享白酒满500减30 ; 已满99元，免配送费", text(cart, R.id.tv_show));
        assertEquals("差7.00元", text(couponRow(cart), R.id.tvCutMoney));
        // 饮料 135 reaches 满100减10; 白酒 158 is 342 short of 满500减30
        View reached = ((ListView) cart.findViewById(R.id.lvReach)).getAdapter().getView(0, null, null);
        assertEquals("饮料满100减10", text(reached, R.id.tvActName));
        assertEquals("省10.00元", text(reached, R.id.tvCutMoney));
        View notReached = ((ListView) cart.findViewById(R.id.lvNotReach)).getAdapter().getView(0, null, null);
        assertEquals("白酒满500减30", text(notReached, R.id.tvActName));
        // both category promotions (act_range 1) carry the same label, reached or not
        assertEquals(text(reached, R.id.tvActType), text(notReached, R.id.tvActType));
        assertEquals("差342.00元", text(notReached, R.id.tvNeedNumber));
        tap(notReached, R.id.tvGoto);
        // The go-to button of the unreached promotion starts an activity carrying that promotion's
        // act_id.
        assertEquals("1", shadowOf(home).getNextStartedActivity().getStringExtra("act_id"));

        // One more of goods 3 makes 4 × 45 = 180, and 180 + 158 = 338. The server row must read 4,
        // so the add was sent and not just redrawn.
        tap(row(cart, 0), R.id.tv_add);
        assertEquals("4", serverCart().getJSONObject(0).getString("goods_number"));
        assertEquals("4", text(row(cart, 0), R.id.tv_number));
        assertEquals("¥338.00", text(cart, R.id.tv_all_price));
        // 酒水 338 now reaches the 300 of the category coupon
        assertEquals("可使用", text(couponRow(cart), R.id.tvCutMoney));

        // Deleting goods 1 leaves only the 180 of goods 3, and the server and the adapter must
        // both drop to one row.
        tap(row(cart, 1), R.id.tv_delete);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, serverCart().length());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("¥180.00", text(cart, R.id.tv_all_price));
    }

    @Test
    public void quantityRulesLimitAndStockAndTheNumberKeyboard() throws Exception {
        // 华酿 52度 is limited to 6 at its promotion price; 鸡精 has 60 in stock
        cartWith("1", "6", "11", "60");
        View cart = cartTab();

        // Goods 1 already sits at its limit of 6. An add asks first and the server stays at 6
        // until the dialog is accepted; only then does it read 7.
        tap(row(cart, 0), R.id.tv_add);
        Dialog limit = TestSupport.dialog(MyDialog.class);
        assertEquals("当前商品已超出限购，是否以原价加入购物车?", text(limit.getWindow().getDecorView(), R.id.tv_dialog_message));
        assertEquals("6", serverCart().getJSONObject(0).getString("goods_number"));
        tap(limit.getWindow().getDecorView(), R.id.btn_dialog_yes);
        assertEquals("7", serverCart().getJSONObject(0).getString("goods_number"));

        // Goods 11 is at its stock of 60, so the add is refused with a toast and the server count
        // does not move.
        tap(row(cart, 1), R.id.tv_add);
        assertEquals("库存不足，当前库存60件", ShadowToast.getTextOfLatestToast());
        assertEquals("60", serverCart().getJSONObject(1).getString("goods_number"));

        // the number keyboard opens on 60: 删除, 删除, 1, 5, 确定 → 15
        tap(row(cart, 1), R.id.tv_number);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        CustomNumKeyboardView keyboard = (CustomNumKeyboardView) pop.getContentView().findViewById(R.id.keyboardView);
        // Key codes are pressed one at a time, each a full touch, and the done key both sends the
        // number and closes the popup.
        for (int code : new int[] {Keyboard.KEYCODE_DELETE, Keyboard.KEYCODE_DELETE, '1', '5', Keyboard.KEYCODE_DONE}) {
            press(keyboard, code);
        }
        TestSupport.settle();
        assertFalse(pop.isShowing());
        assertEquals("15", serverCart().getJSONObject(1).getString("goods_number"));
        assertEquals("15", text(row(cart, 1), R.id.tv_number));
    }

    /**
     * Finds the key by its first code and touches its centre. Key coordinates lie inside the
     * keyboard's padding, so the padding is added to land on the key. A down and then an up 50 ms
     * later make one press, and a code with no key fails the test.
     */
    private static void press(CustomNumKeyboardView keyboard, int code) {
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                float x = key.x + key.width / 2f + keyboard.getPaddingLeft();
                float y = key.y + key.height / 2f + keyboard.getPaddingTop();
                long t = SystemClock.uptimeMillis();
                keyboard.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                keyboard.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        throw new AssertionError("no key " + code);
    }

    @Test
    public void settleConfirmAndPayOfflineMakesTheOrderAndEmptiesThoseRows() throws Exception {
        cartWith("3", "3", "1", "2");
        View cart = cartTab();
        // The settle button opens the confirm screen for the rows now in the cart.
        cart.findViewById(R.id.btn_pay_now).performClick();
        ConfirmOrderActivity confirm = TestSupport.next(home, ConfirmOrderActivity.class);
        assertEquals("张三    13800000000", text(confirm, R.id.tv_name_phone));
        assertTrue(TestSupport.overTls("cart/get_unuse_packet"));
        assertEquals(2, ((ListView) confirm.findViewById(R.id.lv_confirm_goods)).getAdapter().getCount());
        // 293 - 10 (满100减10), then the 8 yuan red packet
        assertEquals("¥283.00", text(confirm, R.id.tv_total));
        ListView reds = (ListView) confirm.findViewById(R.id.lv_red);
        // Picking the first red packet takes off 8, so 283 - 8 = 275, the amount that the pay
        // screen and the server's order must both show.
        reds.performItemClick(reds.getChildAt(0), 0, 0);
        assertEquals("¥275.00", text(confirm, R.id.tv_total));

        tap(confirm, R.id.tv_confirm);
        PayActivity pay = TestSupport.next(confirm, PayActivity.class);
        assertEquals("共275.00元", text(pay, R.id.tvTotal));
        // The llOffLine option goes straight to the success screen, whose order_id must match the
        // newest order on the server.
        tap(pay, R.id.llOffLine);
        BuySuccessActivity success = TestSupport.next(pay, BuySuccessActivity.class);
        assertEquals("本单可获得28积分", text(success, R.id.tv_buy_integral));

        JSONObject order = latestOrder();
        assertEquals(success.getIntent().getStringExtra("order_id"), order.getString("order_id"));
        assertEquals("275.00", order.getString("order_amount"));
        assertEquals("货到付款", order.getString("pay_name"));
        assertEquals("2", order.getString("goods_count"));
        // Placing the order empties the cart rows it came from and uses up the only red packet.
        assertEquals(0, serverCart().length());
        assertEquals(0, new JSONObject(TestSupport.post(SERVER + "cart/get_unuse_packet", "token", token, "rec_id", ""))
                .getJSONArray("res").length());
    }

    @Test
    public void alipayLeavesTheOrderUnpaid() throws Exception {
        cartWith("3", "3");
        // The confirm screen is started directly with the extras the cart would pass: the row id,
        // the discount and its text. So no cart tab is needed. One row of goods 3 at 135, less the
        // 10 discount, gives the order amount of 125.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("rec_id", serverCart().getJSONObject(0).getString("rec_id")).putExtra("orderDiscount", "10.00").putExtra("disCountInfo", "饮料满100减10  省10.00元；");
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        TestSupport.settle();
        tap(confirm, R.id.tv_confirm);
        PayActivity pay = TestSupport.next(confirm, PayActivity.class);

        // The llZhiFuBao option fails under test. The order is still created with that payment
        // name, but pay_status stays 0 and no success screen starts.
        tap(pay, R.id.llZhiFuBao);
        assertEquals("支付宝支付失败", ShadowToast.getTextOfLatestToast());
        JSONObject order = latestOrder();
        assertEquals("支付宝支付", order.getString("pay_name"));
        assertEquals("125.00", order.getString("order_amount"));
        assertEquals("0", order.getString("pay_status"));
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void anUnpaidOrderFromItsDetailStaysUnpaidByWeChatAndIsPaidOffline() throws Exception {
        // No cart is used here; the order comes from the seeded data and is reopened from its
        // detail screen.
        TestSupport.freshServer();
        token = TestSupport.login();
        // seed order 3: Alipay, unpaid
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class).putExtra("order_id", "3");
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, intent).setup().get();
        TestSupport.settle();
        info.findViewById(R.id.btContinuePay).performClick();
        PayActivity pay = TestSupport.next(info, PayActivity.class);
        assertEquals("共138.00元", text(pay, R.id.tvTotal));
        // no WeChat app here: the order switches to WeChat and stays unpaid
        tap(pay, R.id.llWeiXin);
        assertEquals("微信支付", latestOrder().getString("pay_name"));
        assertEquals("0", latestOrder().getString("pay_status"));
        assertNull(shadowOf(pay).getNextStartedActivity());
        // Switching the same order to offline payment then completes it, keeping order_id 3 with
        // the new payment name and order_status 1.
        tap(pay, R.id.llOffLine);
        TestSupport.next(pay, BuySuccessActivity.class);
        JSONObject order = latestOrder();
        assertEquals("3", order.getString("order_id"));
        assertEquals("货到付款", order.getString("pay_name"));
        assertEquals("1", order.getString("order_status"));
    }

    @Test
    public void nothingSettlesWithAnEmptyCartOrWithoutAnAddressTillOneIsPicked() throws Exception {
        // With an empty cart the settle button is refused with a toast, no screen starts and the
        // cart stays shown.
        cartWith();
        View cart = cartTab();
        cart.findViewById(R.id.btn_pay_now).performClick();
        assertTrue(cart.findViewById(R.id.btn_pay_now).isShown());
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // A second cartWith resets the server and logs in again, so token changes. Address 1 is
        // deleted before the tab loads, which leaves the confirm screen with no address.
        cartWith("3", "1");
        TestSupport.post(SERVER + "member/del_user_address", "token", token, "address_id", "1");
        cart = cartTab();
        cart.findViewById(R.id.btn_pay_now).performClick();
        ConfirmOrderActivity confirm = TestSupport.next(home, ConfirmOrderActivity.class);
        tap(confirm, R.id.tv_confirm);
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(confirm).getNextStartedActivity());

        // an address added elsewhere, then picked from the address list
        TestSupport.post(SERVER + "member/add_user_address", "token", token, "consignee", "李四", "mobile", "13900000000",
                "coordinate_address", "合肥市和平路", "address", "1号", "lat", "31.8", "lng", "117.2");
        // The address row on the confirm screen opens the address list; the address added above is
        // its first row.
        tap(confirm, R.id.flt_addrss);
        MyAddressActivity addresses = TestSupport.next(confirm, MyAddressActivity.class);
        ListView rows = (ListView) addresses.findViewById(R.id.lv_my_address);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // The result the address screen set is passed to the confirm screen with receiveResult,
        // which is what lets the picked address appear there.
        shadowOf(confirm).receiveResult(addresses.getIntent(), shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("李四    13900000000", text(confirm, R.id.tv_name_phone));
        tap(confirm, R.id.tv_confirm);
        TestSupport.next(confirm, PayActivity.class);
    }
}
