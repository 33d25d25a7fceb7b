/*
 * Checks the home's module screens against a fresh server with a logged-in user: the sale-rank
 * boards, the activity and hotel zones, and a zone's search box. Screens are opened through open,
 * which binds the intent to the activity class, runs the full lifecycle and settles. rows builds
 * row views straight from an adapter, so assertions do not depend on which rows are laid out on
 * screen, and text reads a row's TextView. Cart effects are checked by asking the server for the
 * cart with the test's token.
 */
package com.spark.huabang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.spark.huabang.Activity.GoodsInfoNewActivity;
import com.spark.huabang.Activity.HouDongActivityA;
import com.spark.huabang.Activity.JiuDianActivity;
import com.spark.huabang.ui.main.HomeActivity;
import com.spark.huabang.Activity.SelectActivity;
import com.spark.huabang.Activity.MySaleRankActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home's modules: the sale rank (index/ph_module_detail) and the activity zones (activity_ / jd_module_detail). */
@RunWith(RobolectricTestRunner.class)
public class ModuleTest {
    /**
     * Base for the direct server calls that read or seed the cart.
     */
    private static final String URL = "http://api.shop.example/server/index.php/";
    /**
     * Set in setUp from the login and sent with every direct cart call.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        token = TestSupport.login();
    }

    /**
     * setClass overwrites any component already on the intent, so callers only supply extras.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        TestSupport.settle();
        return activity;
    }

    /** The views of a list's rows, made by its adapter. */
    private static List<View> rows(AdapterView<?> list) {
        // Passing null as the convert view makes the adapter inflate a fresh view for each row,
        // including rows that are off screen, and no view is reused.
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /**
     * Throws if the row has no view with this id or that view is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Only page 1 of the cart is read, which holds the one or two lines these tests add.
     */
    private JSONArray cart() throws Exception {
        return new JSONObject(TestSupport.post(URL + "cart/get_cart_goods", "token", token, "page", "1")).getJSONArray("res");
    }

    @Test
    public void saleRankListsEachBoardInSalesOrderOpensAtTheTappedBoardAndAddsToTheCart() throws Exception {
        // position 1 makes the rank screen open scrolled to its second board, seen as the first
        // visible position of the boards list.
        MySaleRankActivity rank = open(MySaleRankActivity.class, new Intent().putExtra("position", 1));
        List<View> brands = rows((AdapterView<?>) rank.findViewById(R.id.horizontalListview));
        assertEquals("粮油榜", text(brands.get(1), R.id.tv_select));
        ListView boards = (ListView) rank.findViewById(R.id.measureListview);
        assertEquals(3, boards.getAdapter().getCount());
        assertEquals(1, boards.getFirstVisiblePosition());

        // Board 0's goods rows must come in the order of bySales; the first shows the prize badge
        // and the fourth is labelled TOP 4 with its price.
        List<View> drinks = rows((AdapterView<?>) boards.getAdapter().getView(0, null, boards).findViewById(R.id.lvGoods));
        String[] bySales = {"清泉 饮用天然水 550ml*24瓶", "清泉 可乐 330ml*24罐", "清泉 柠檬汽水 330ml*24罐", "华酿 浓香型白酒 52度 500ml"};
        for (int i = 0; i < bySales.length; i++) {
            assertEquals(bySales[i], text(drinks.get(i), R.id.tv_select_name));
        }
        assertEquals(View.VISIBLE, drinks.get(0).findViewById(R.id.iv_prize).getVisibility());
        assertEquals("TOP 4", text(drinks.get(3), R.id.tv_prize));
        assertEquals("¥ 79.00", text(drinks.get(3), R.id.tv_select_price));

        // Adding the fourth drink puts goods 1 into the cart at the shown price of 79.00.
        drinks.get(3).findViewById(R.id.addCart).performClick();
        TestSupport.settle();
        assertEquals("已添加", ShadowToast.getTextOfLatestToast());
        assertEquals("1", cart().getJSONObject(0).getString("goods_id"));
        assertEquals("79.00", cart().getJSONObject(0).getString("goods_price"));
    }

    @Test
    public void saleRankAsksBeforeGoingOverThePurchaseLimitAndRefusesWhatIsOutOfStock() throws Exception {
        // Two of goods 6 are seeded first, so adding one more from the rank list would bring it to
        // 3, past its purchase limit.
        TestSupport.post(URL + "cart/add_to_cart", "token", token, "goods_id", "6", "goods_number", "2");
        MySaleRankActivity rank = open(MySaleRankActivity.class, new Intent().putExtra("position", 1));
        ListView boards = (ListView) rank.findViewById(R.id.measureListview);
        List<View> grain = rows((AdapterView<?>) boards.getAdapter().getView(1, null, boards).findViewById(R.id.lvGoods));
        assertEquals("金丰 压榨花生油 5L", text(grain.get(0), R.id.tv_select_name));
        grain.get(0).findViewById(R.id.addCart).performClick();
        TestSupport.settle();
        // The limit dialog asks whether to add at the original price; the cart stays at 2 until
        // yes is pressed and then holds 3.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("当前商品已超出限购，是否以原价加入购物车?", text(ask.getWindow().getDecorView(), R.id.tv_dialog_message));
        assertEquals(2, cart().getJSONObject(0).getInt("goods_number"));
        ask.findViewById(R.id.btn_dialog_yes).performClick();
        TestSupport.settle();
        assertEquals(3, cart().getJSONObject(0).getInt("goods_number"));

        // The fifth grain item has zero stock, so the add is refused with a toast and the cart
        // still holds one line.
        assertEquals("鲜味坊 老陈醋 500ml*12瓶", text(grain.get(4), R.id.tv_select_name));
        grain.get(4).findViewById(R.id.addCart).performClick();
        TestSupport.settle();
        assertEquals("库存不足，当前库存0件", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cart().length());
    }

    @Test
    public void activityZonesShowTheirBannersFloorsAndFloorGoods() throws Exception {
        // a home banner's activity (HomeFragment.intoActivity)
        HouDongActivityA act = open(HouDongActivityA.class, new Intent().putExtra("orderby", "0").putExtra("act_id", "2"));
        // The zone lists two activity names; the second one is bound by hand through
        // createViewHolder and bindViewHolder so its text can be read without relying on layout.
        RecyclerView names = (RecyclerView) act.findViewById(R.id.recyclerView);
        assertEquals(2, names.getAdapter().getItemCount());
        assertTrue(TestSupport.overTls("index/activity_module_detail"));
        RecyclerView.ViewHolder second = names.getAdapter().createViewHolder(names, 0);
        names.getAdapter().bindViewHolder(second, 1);
        assertEquals("饮料专场", text(second.itemView, R.id.tvBrand));
        ListView floors = (ListView) act.findViewById(R.id.lvGoods);
        // The first floor's grid holds three goods; tapping the first one's cart icon checks the
        // purchase limit with the server and adds one cart line.
        List<View> spirits = rows((AdapterView<?>) floors.getAdapter().getView(0, null, floors).findViewById(R.id.gvGoods));
        assertEquals(3, spirits.size());
        assertEquals("华酿 光瓶白酒 42度 450ml*12瓶", text(spirits.get(2), R.id.tv_select_name));
        spirits.get(0).findViewById(R.id.img_shop_cart).performClick();
        TestSupport.settle();
        assertTrue(TestSupport.overTls("cart/limit_buy"));
        assertEquals(1, cart().length());
        // The second floor has four goods and the side-ad list has one entry.
        assertEquals(4, ((AdapterView<?>) floors.getAdapter().getView(1, null, floors).findViewById(R.id.gvGoods)).getAdapter().getCount());
        assertEquals(1, ((ListView) act.findViewById(R.id.lvFuAd)).getAdapter().getCount());

        // Unlike the rows built above, getChildAt uses the laid-out grid; tapping its item 0 opens
        // goods 1's detail.
        AdapterView<?> grid = (AdapterView<?>) floors.getChildAt(0).findViewById(R.id.gvGoods);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(GoodsInfoNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("goods_id"));

        // the hotel zone ("#4" and the home's hotel picture)
        JiuDianActivity hotel = open(JiuDianActivity.class, new Intent());
        // The hotel zone has two floors; the second floor's first goods is the peanut oil also
        // seen on the grain board.
        floors = (ListView) hotel.findViewById(R.id.lvGoods);
        assertEquals(2, floors.getAdapter().getCount());
        List<View> kitchen = rows((AdapterView<?>) floors.getAdapter().getView(1, null, floors).findViewById(R.id.gvGoods));
        assertEquals("金丰 压榨花生油 5L", text(kitchen.get(0), R.id.tv_select_name));

        // An act_id the server does not know gives the 活动不存在 toast.
        open(HouDongActivityA.class, new Intent().putExtra("orderby", "0").putExtra("act_id", "99"));
        assertEquals("活动不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aZonesSearchBoxClosesThePagesAndTheMainScreenOpensTheSearch() {
        // Home is paused while the zone is in front; a tap on the zone's search box finishes the
        // zone, and once home resumes it starts SelectActivity itself.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        TestSupport.settle();
        home.pause();
        JiuDianActivity hotel = open(JiuDianActivity.class, new Intent());
        hotel.findViewById(R.id.etSearch).performClick();
        assertTrue(hotel.isFinishing());
        home.resume();
        assertEquals(SelectActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
