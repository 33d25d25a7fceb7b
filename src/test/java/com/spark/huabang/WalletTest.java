/*
 * Robolectric tests of the wallet screens: coupons, red packets, points and the points store with
 * its exchange, against the backend replacement. Each test runs on a freshly reset seed with a
 * logged-in token from setUp. Screens are built with no extras through open, and their lists are
 * read by building each adapter row through texts. Taps that start another screen are followed
 * with TestSupport.next, and balances, addresses and orders are also read or changed by posting
 * straight to the API. The exchange tests walk the store, the goods detail and the confirm screen,
 * spending the seed's 500 points on goods priced at 800 and 300.
 */
package com.spark.huabang;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.spark.huabang.Activity.ExchangeActivity;
import com.spark.huabang.Activity.IntegralConfirmActivity;
import com.spark.huabang.Activity.IntegralExplainActivity;
import com.spark.huabang.Activity.IntegralStoreActivity;
import com.spark.huabang.Activity.MyAddressActivity;
import com.spark.huabang.Activity.MyIntegralActivity;
import com.spark.huabang.Activity.MyNewCouponPackerActivity;
import com.spark.huabang.Activity.MyNewIntegralStoreActivity;
import com.spark.huabang.Activity.MyNewRedPackActivity;
import com.spark.huabang.Activity.MyOrderActivity;
import com.spark.huabang.Activity.SelectInfoActivity;
import com.spark.huabang.Activity.mine.adapter.MyOrderAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Coupons, red packets, points, the points store and its exchange. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private static final String API = "http://api.shop.example/server/index.php/";
    /**
     * Token from setUp, used for direct API calls that check or change server state behind the
     * app's back.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        token = TestSupport.login();
    }

    /** Started as MyFragment's grid starts them: no extras. */
    private static <T extends Activity> T open(Class<T> type) {
        // setup takes the activity through create, start and resume; settle then waits until the
        // screen's first requests are answered and drawn.
        T activity = Robolectric.buildActivity(type).setup().get();
        TestSupport.settle();
        return activity;
    }

    private static View row(AdapterView<? extends ListAdapter> list, int position) {
        // Builds a fresh row view from the adapter with no view to reuse, not the one on screen,
        // so clicks on it run whatever listeners the adapter attaches for that position.
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> texts(Activity a, int list, int id) {
        return texts((AdapterView<? extends ListAdapter>) a.findViewById(list), id);
    }

    private static List<String> texts(AdapterView<? extends ListAdapter> list, int id) {
        List<String> out = new ArrayList<String>();
        for (int n = 0; n < list.getAdapter().getCount(); n++) {
            out.add(((TextView) row(list, n).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a wallet tab; the texts of the list it shows. */
    private static List<String> tab(Activity wallet, int radio, int list, int id) {
        wallet.findViewById(radio).performClick();
        TestSupport.settle();
        // Confirms that the tapped tab made its own list visible, so the texts read next belong to
        // the list now shown.
        assertEquals(View.VISIBLE, wallet.findViewById(list).getVisibility());
        return texts(wallet, list, id);
    }

    private String points() throws Exception {
        String info = TestSupport.post(API + "member/get_user_info", "token", token);
        // The balance as the server holds it, independent of what any screen shows.
        return new JSONObject(info).getJSONObject("res").getString("pay_points");
    }

    @Test
    public void couponTabsShowTheCouponsOfEachState() {
        MyNewCouponPackerActivity wallet = open(MyNewCouponPackerActivity.class);
        assertEquals(asList("全场通用券", "酒水品类券"), texts(wallet, R.id.lv_un_used, R.id.tv_name));
        assertEquals("订单满100元可用", texts(wallet, R.id.lv_un_used, R.id.tv_2).get(0));
        assertTrue(texts(wallet, R.id.lv_un_used, R.id.tv_3).get(0).endsWith("到期"));
        row((ListView) wallet.findViewById(R.id.lv_un_used), 0).findViewById(R.id.rl_user).performClick();
        // next throws unless SelectInfoActivity was the last screen the wallet asked to start.
        assertEquals("2", TestSupport.next(wallet, SelectInfoActivity.class).getIntent().getStringExtra("activity"));

        assertEquals(asList("新人专享券"), tab(wallet, R.id.rb_middle, R.id.lv_used, R.id.tv_name));
        assertEquals(asList("已使用"), texts(wallet, R.id.lv_used, R.id.tv_3));
        assertEquals(asList("限时满减券"), tab(wallet, R.id.rb_right, R.id.lv_expired, R.id.tv_name));
        assertEquals(asList("已过期"), texts(wallet, R.id.lv_expired, R.id.tv_3));
    }

    @Test
    public void redPacketTabsShowThePacketsOfEachState() {
        MyNewRedPackActivity wallet = open(MyNewRedPackActivity.class);
        assertEquals(asList("新春红包"), texts(wallet, R.id.lv_un_used, R.id.tv_2));
        assertEquals(asList("¥8"), texts(wallet, R.id.lv_un_used, R.id.tv_1));
        // The red packets were fetched through the CONNECT tunnel, not as a plain proxied http
        // request.
        assertTrue(TestSupport.overTls("member/get_user_packet"));
        assertEquals(asList("下单返红包"), tab(wallet, R.id.rb_middle, R.id.lv_used, R.id.tv_2));
        assertEquals(asList("周末红包"), tab(wallet, R.id.rb_right, R.id.lv_expired, R.id.tv_2));
    }

    @Test
    public void pointsShowTheBalanceAndTheNewestChangesFirst() {
        MyIntegralActivity points = open(MyIntegralActivity.class);
        assertEquals("500", text(points, R.id.tv_all_integral));
        assertTrue(TestSupport.overTls("member/get_user_point"));
        // Newest first: the sign-in reward of +10 is listed before the order's +20.
        assertEquals(asList("签到奖励", "订单202401010930001赠送积分"), texts(points, R.id.lv_my_integral, R.id.tv_integral_desc));
        assertEquals(asList("+10", "+20"), texts(points, R.id.lv_my_integral, R.id.tv_integral_points));
    }

    /** The store's first floor holds 不锈钢保温杯 (800 points) and 自动折叠雨伞 (300); taps the n-th one's button. */
    private static ExchangeActivity exchange(int n) {
        MyNewIntegralStoreActivity store = open(MyNewIntegralStoreActivity.class);
        ListView floors = (ListView) store.findViewById(R.id.mlv_guide);
        // With header views, the adapter's positions count them, so position getHeaderViewsCount
        // is the first floor; its gvGoods grid holds that floor's goods.
        GridView goods = (GridView) row(floors, floors.getHeaderViewsCount()).findViewById(R.id.gvGoods);
        assertEquals(asList("不锈钢保温杯", "自动折叠雨伞"), texts(goods, R.id.tv_name));
        row(goods, n).findViewById(R.id.tvDuiHuan).performClick();
        return TestSupport.next(store, ExchangeActivity.class);
    }

    private static IntegralConfirmActivity confirm(ExchangeActivity detail) {
        detail.findViewById(R.id.btn_exchange_now).performClick();
        TestSupport.settle();
        // Settles before reading the started screen, so any request the tap sends is answered
        // first.
        return TestSupport.next(detail, IntegralConfirmActivity.class);
    }

    @Test
    public void exchangeWithEnoughPointsLowersTheBalanceAndMakesAnOrder() throws Exception {
        // Index 1 is the 300-point umbrella, which the seed's 500 points can pay for.
        ExchangeActivity detail = exchange(1);
        assertEquals("自动折叠雨伞", text(detail, R.id.tv_name_integral));
        assertTrue(TestSupport.overTls("points/get_point_good_info"));
        IntegralConfirmActivity confirm = confirm(detail);
        assertEquals("300", text(confirm, R.id.tv_all_integral));
        assertEquals("示例市东城区幸福路88号", text(confirm, R.id.tv_address_info));
        confirm.findViewById(R.id.tv_confirm).performClick();
        TestSupport.settle();
        // The toast must come from the server accepting the exchange, which is why the tap is
        // settled first.
        assertEquals("完成订单", ShadowToast.getTextOfLatestToast());
        MyOrderActivity orders = TestSupport.next(confirm, MyOrderActivity.class);
        MyOrderAdapter list = (MyOrderAdapter) ((RecyclerView) orders.findViewById(R.id.recycler)).getAdapter();
        // The new order makes four, and it is listed first with the thumbnail of goods 104.
        assertEquals(4, list.getData().size());
        assertEquals("images/points/104.png", list.getData().get(0).getGoods_thumb());
        // 500 − 300 = 200 on the server, and the newest entry in the points list is the -300
        // spend.
        assertEquals("200", points());
        assertEquals("-300", texts(open(MyIntegralActivity.class), R.id.lv_my_integral, R.id.tv_integral_points).get(0));
    }

    @Test
    public void exchangeWithTooFewPointsIsRefused() throws Exception {
        // Index 0 is the 800-point cup: 800 − 500 leaves 300 missing, the number in the toast, and
        // no confirm screen starts.
        ExchangeActivity cup = exchange(0);
        cup.findViewById(R.id.btn_exchange_now).performClick();
        TestSupport.settle();
        assertEquals("积分不足,还差300积分", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cup).getNextStartedActivity());

        // The points checked before the confirm screen are spent meanwhile: the server refuses.
        IntegralConfirmActivity confirm = confirm(exchange(1));
        // Spends 300 points directly on goods 104, the umbrella, while the confirm screen still
        // shows 500. That leaves 200 against a price of 300, so the tap below is short by 100 and
        // the balance stays at 200.
        TestSupport.post(API + "points/exchange_goods", "token", token, "goods_id", "104", "address_id", "1");
        confirm.findViewById(R.id.tv_confirm).performClick();
        TestSupport.settle();
        assertEquals("积分不足,还差100积分", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertEquals("200", points());
    }

    @Test
    public void exchangeWithoutAnAddressAsksForOneAndTakesThePickedOne() throws Exception {
        // Removes the seed's address 1, so the confirm screen opens with no address to ship to.
        TestSupport.post(API + "member/del_user_address", "token", token, "address_id", "1");
        IntegralConfirmActivity confirm = confirm(exchange(1));
        confirm.findViewById(R.id.tv_confirm).performClick();
        // Read without settling: the refusal comes straight from the tap, with no request waited
        // for.
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());

        // With address 1 deleted, this new address is the only one, so the picker lists it at row
        // 0.
        TestSupport.post(API + "member/add_user_address", "token", token, "consignee", "李四", "mobile", "13900000000",
                "address", "和平路1号", "coordinate_address", "示例市西城区", "lat", "39.9", "lng", "116.3");
        confirm.findViewById(R.id.flt_addrss).performClick();
        MyAddressActivity picker = TestSupport.next(confirm, MyAddressActivity.class);
        ListView addresses = (ListView) picker.findViewById(R.id.lv_my_address);
        addresses.performItemClick(row(addresses, 0), 0, 0);
        // Hands the picker's result back to the confirm screen as the system would after the
        // picker finishes; the address text then joins coordinate_address and address.
        shadowOf(confirm).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("示例市西城区和平路1号", text(confirm, R.id.tv_address_info));
        confirm.findViewById(R.id.tv_confirm).performClick();
        TestSupport.settle();
        assertEquals("完成订单", ShadowToast.getTextOfLatestToast());
        // Index 0 of the order list is taken to be the order just made; its details must carry the
        // picked consignee.
        String id = new JSONObject(TestSupport.post(API + "member/get_user_order", "token", token))
                .getJSONArray("res").getJSONObject(0).getString("order_id");
        String info = TestSupport.post(API + "member/order_goods_info", "token", token, "order_id", id);
        assertEquals("李四", new JSONObject(info).getJSONObject("res").getJSONObject("get_user_info").getString("consignee"));
    }

    @Test
    public void exchangeScreenExplainsAndFollowsAndTheBannerOpensTheFullList() throws Exception {
        ExchangeActivity detail = exchange(1);
        detail.findViewById(R.id.tv_explain).performClick();
        assertEquals("积分兑换商品不退不换，兑换成功后3个工作日内发货。",
                TestSupport.next(detail, IntegralExplainActivity.class).getIntent().getStringExtra("explain"));
        detail.findViewById(R.id.img_collect).performClick();
        TestSupport.settle();
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());
        String info = TestSupport.post(API + "points/get_point_good_info", "token", token, "goods_id", "104");
        // The follow tap is checked on the server: is_attention for goods 104 becomes "1".
        assertEquals("1", new JSONObject(info).getJSONObject("res").getString("is_attention"));

        MyNewIntegralStoreActivity store = open(MyNewIntegralStoreActivity.class);
        ListView floors = (ListView) store.findViewById(R.id.mlv_guide);
        // The first floor's ivImage opens IntegralStoreActivity, whose list holds the four goods
        // asserted below.
        row(floors, floors.getHeaderViewsCount()).findViewById(R.id.ivImage).performClick();
        IntegralStoreActivity all = TestSupport.next(store, IntegralStoreActivity.class);
        assertEquals("500", text(all, R.id.tv_my_integral));
        // Tapping tv_moods reloads the list, and the order asserted below follows from that tap,
        // not from the store floor's order.
        all.findViewById(R.id.tv_moods).performClick();
        TestSupport.settle();
        ListView list = (ListView) all.findViewById(R.id.lv_integral_store);
        assertEquals(asList("自动折叠雨伞", "智能电饭煲", "不粘炒锅", "不锈钢保温杯"), texts(list, R.id.tv_name_integral));
        row(list, 1).findViewById(R.id.tv_now_duihuan).performClick();
        // Row 1 is the rice cooker, whose button starts ExchangeActivity with goods_id "102".
        assertEquals("102", TestSupport.next(all, ExchangeActivity.class).getIntent().getStringExtra("goods_id"));
    }
}
