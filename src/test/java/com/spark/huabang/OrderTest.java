/*
 * Tests the order list, order detail, buy-again, continue-pay and return-history screens. Each
 * screen is built directly with Robolectric after setUp resets the server and logs in. Cart and
 * checkout calls go straight to the server through TestSupport.post, while rows and buttons are
 * driven through their views. Every action is followed by TestSupport.settle so replies reach the
 * UI before assertions run. The fresh server lists three orders and one return for the test user;
 * the first test adds a fourth order through checkout.
 */
package com.spark.huabang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.spark.huabang.Activity.BuySuccessActivity;
import com.spark.huabang.Activity.DetailReturnGoodsAcitity;
import com.spark.huabang.Activity.MyOrderActivity;
import com.spark.huabang.Activity.OrderInfoActivity;
import com.spark.huabang.Activity.PayActivity;
import com.spark.huabang.Activity.ReturnGoodsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My orders (MyFragment "我的订单"), order detail, buy again, continue paying, and returns ("历史退单"). */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Endpoint paths for direct server calls are appended to this base.
     */
    static final String API = "http://api.shop.example/server/index.php/";
    /**
     * The token is set anew by setUp before each test, so direct calls act as the same user the
     * app is logged in as.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        // The server is reset before login, so the token belongs to the fresh state that every
        // count below assumes.
        TestSupport.freshServer();
        token = TestSupport.login();
    }

    /**
     * Reads a text view of a whole screen; the View overload below reads one inside a list row.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private MyOrderActivity myOrders() {
        // The settle lets the list request return so the adapter is filled before rows are read.
        MyOrderActivity list = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        TestSupport.settle();
        return list;
    }

    /** The detail of the list's row, opened by tapping it. */
    private OrderInfoActivity open(MyOrderActivity list, int row) {
        ((RecyclerView) list.findViewById(R.id.recycler)).getChildAt(row).performClick();
        // getChildAt counts on-screen children, which match adapter positions only while the list
        // is unscrolled. A missing row makes the click throw.
        return TestSupport.next(list, OrderInfoActivity.class);
    }

    @Test
    public void orderMadeAtCheckoutIsListedAndItsDetailShowsItsGoods() throws Exception {
        // Puts two of goods 14 in the cart with an empty activity id.
        TestSupport.post(API + "cart/add_to_cart", "token", token, "goods_id", "14", "goods_number", "2", "act_id", "");
        // The first cart row's rec_id is what checkout needs to turn that row into an order.
        String rec = new JSONObject(TestSupport.post(API + "cart/get_cart_goods", "token", token, "page", "1"))
                .getJSONArray("res").getJSONObject(0).getString("rec_id");
        // Checks out to address 1 with pay_id 0 and pay on delivery, attaching a remark. The new
        // order's id is read from the reply's res.order_id.
        JSONObject placed = new JSONObject(TestSupport.post(API + "cart/check_order", "token", token, "mobile_type", "Android",
                "address_id", "1", "rec_id", rec, "shipping_name", "优选自营配送", "pay_id", "0", "pay_name", "货到付款",
                "postscript", "放门口"));
        String orderId = placed.getJSONObject("res").getString("order_id");

        MyOrderActivity list = myOrders();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler);
        // The three orders on the fresh server plus the one just placed make four.
        assertEquals(4, rows.getAdapter().getItemCount());
        // The new order appears first, with its amount formatted to two decimals after the
        // currency sign.
        assertEquals("¥56.00", text(rows.getChildAt(0), R.id.tv_order_amount));
        assertEquals("已确认", text(rows.getChildAt(0), R.id.tv_state1));

        OrderInfoActivity info = open(list, 0);
        // The detail receives the order id as a string extra, which ties row 0 to the order just
        // placed.
        assertEquals(orderId, info.getIntent().getStringExtra("order_id"));
        ListView goods = (ListView) info.findViewById(R.id.lv_order_info);
        assertEquals(1, goods.getCount());
        assertTrue(text(goods.getChildAt(0), R.id.tv_shop_name).startsWith("清泉 饮用天然水 550ml*24瓶"));
        assertEquals("¥56.00", text(goods.getChildAt(0), R.id.tv_shop_all_price));
        assertEquals("放门口", text(info, R.id.tv_order_remark));
        assertEquals("货到付款", text(info, R.id.tv_pay_name));
        // Continue-pay stays hidden for this order, in contrast with the unpaid order in the test
        // below.
        assertEquals(View.GONE, info.findViewById(R.id.btContinuePay).getVisibility());
    }

    @Test
    public void searchByGoodsNameListsOnlyTheOrdersWithThem() {
        MyOrderActivity list = myOrders();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler);
        // The fresh server lists three orders before any search.
        assertEquals(3, rows.getAdapter().getItemCount());
        ((EditText) list.findViewById(R.id.edt_search_goods)).setText("生抽");
        // The search icon runs the query from the text field; the result replaces the adapter's
        // rows.
        list.findViewById(R.id.img_search_order).performClick();
        TestSupport.settle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("202401050930002", text(rows.getChildAt(0), R.id.tv_order_sn));

        OrderInfoActivity info = open(list, 0);
        ListView goods = (ListView) info.findViewById(R.id.lv_order_info);
        assertTrue(text(goods.getChildAt(0), R.id.tv_shop_name).startsWith("鲜味坊 特级生抽"));
        // This order carries one extra discount line, so the discount section is visible.
        assertEquals(View.VISIBLE, info.findViewById(R.id.layout_discount).getVisibility());
        assertEquals(1, ((ListView) info.findViewById(R.id.lv_ext_discount)).getCount());

        ((EditText) list.findViewById(R.id.edt_search_goods)).setText("牛奶");
        list.findViewById(R.id.img_search_order).performClick();
        TestSupport.settle();
        // No match empties the list, and tv_gone shows a message quoting the searched word.
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals("没有找到包含 \"牛奶\" 的订单", text(list, R.id.tv_gone));
    }

    @Test
    public void buyAgainPutsTheOrdersGoodsInTheCart() throws Exception {
        // Row 2 is the oldest of the three orders, as its order number confirms.
        OrderInfoActivity info = open(myOrders(), 2);
        assertEquals("202401010930001", text(info, R.id.tv_order_sn));
        // On this screen the title bar's button is the buy-again action; it adds every line of the
        // order to the cart.
        info.findViewById(R.id.rb_message_titleBar).performClick();
        TestSupport.settle();
        assertEquals("加入购物车", ShadowToast.getTextOfLatestToast());

        JSONArray cart = new JSONObject(TestSupport.post(API + "cart/get_cart_goods", "token", token, "page", "1"))
                .getJSONArray("res");
        // Builds a comma-ended list such as "1,3," and passes it as the assertion message so a
        // failure shows the cart.
        String ids = "";
        for (int i = 0; i < cart.length(); i++) {
            ids += cart.getJSONObject(i).getString("goods_id") + ",";
        }
        assertTrue(ids, ids.contains("1,") && ids.contains("3,"));
    }

    @Test
    public void unpaidOrderIsPaidOnDeliveryThroughContinuePay() throws Exception {
        // Row 0 is the unpaid order, so its detail offers continue-pay.
        OrderInfoActivity info = open(myOrders(), 0);
        assertEquals("未付款", text(info, R.id.tv_state3));
        info.findViewById(R.id.btContinuePay).performClick();
        PayActivity pay = TestSupport.next(info, PayActivity.class);
        // The pay screen shows the order's full total.
        assertEquals("共138.00元", text(pay, R.id.tvTotal));
        // Choosing the offline option settles the order as pay on delivery and leads to the
        // success screen.
        pay.findViewById(R.id.llOffLine).performClick();
        TestSupport.settle();
        TestSupport.next(pay, BuySuccessActivity.class);

        // The server is asked about order 3, which the test takes to be the unpaid row 0.
        JSONObject detail = new JSONObject(TestSupport.post(API + "member/order_goods_info", "token", token, "order_id", "3"));
        // topay drops to "0" and the order's pay name becomes pay on delivery.
        assertEquals("0", detail.getString("topay"));
        assertEquals("货到付款", detail.getJSONObject("res").getJSONObject("get_user_info").getString("pay_name"));
    }

    @Test
    public void returnDetailListsItsGoods() {
        ReturnGoodsActivity returns = Robolectric.buildActivity(ReturnGoodsActivity.class).setup().get();
        TestSupport.settle();
        ListView list = (ListView) returns.findViewById(R.id.listview);
        assertEquals(1, list.getCount());
        assertEquals("202401010930001", text(list.getChildAt(0), R.id.tv_order_sn));
        // Return amounts are formatted with a space after the currency sign, unlike the order
        // list.
        assertEquals("¥ 45.00", text(list.getChildAt(0), R.id.tv_order_amount));

        // Tapping a return opens its detail, which lists the returned goods with their quantities.
        list.performItemClick(list.getChildAt(0), 0, 0);
        DetailReturnGoodsAcitity detail = TestSupport.next(returns, DetailReturnGoodsAcitity.class);
        ListView goods = (ListView) detail.findViewById(R.id.listview);
        assertEquals(1, goods.getCount());
        assertEquals("清泉 可乐 330ml*24罐", text(goods.getChildAt(0), R.id.tv_goods_name));
        assertEquals("数量：1", text(goods.getChildAt(0), R.id.tv_num));
    }

    @Test
    public void withoutLoginTheListsShowTheServersMessage() {
        // Clearing the preferences removes the token, so every request goes out without a session.
        MyApp.loginMessage.edit().clear().commit();
        myOrders();
        // The order list shows the server's message as a toast.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The reset keeps the next assertion from passing on the order list's toast.
        ShadowToast.reset();
        ReturnGoodsActivity returns = Robolectric.buildActivity(ReturnGoodsActivity.class).setup().get();
        TestSupport.settle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The return screen stays open but never gets an adapter when the request is refused.
        assertFalse(returns.isFinishing());
        assertEquals(null, ((ListView) returns.findViewById(R.id.listview)).getAdapter());
    }
}
