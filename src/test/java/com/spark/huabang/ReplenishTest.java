/*
 * Drives the quick-replenish tab of HomeActivity under Robolectric and checks each of its pages
 * against what ShopServer itself reports through direct POSTs. setUp resets the server and logs in
 * through TestSupport, so the app and the test's own requests act as the same account. It then
 * builds HomeActivity and clicks the tab. Each test finds the tab fragment through tab() and a
 * child page through page(). Helpers lay out RecyclerViews so rows have view holders, pick entries
 * in the category pop-up and run keyword searches. Every UI action is followed by
 * TestSupport.settle so the app's requests have finished before anything is asserted.
 */
package com.spark.huabang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.spark.huabang.Activity.OrderInfoActivity;
import com.spark.huabang.Activity.SelectInfoActivity;
import com.spark.huabang.Activity.mine.fragment.BuyRecentlyFragment;
import com.spark.huabang.Activity.mine.fragment.MyAttentionFragment;
import com.spark.huabang.Activity.mine.fragment.MyOrderFragment;
import com.spark.huabang.ui.main.HomeActivity;
import com.spark.huabang.ui.main.quickreplenish.QuickReplenishFragment;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The 快速补货 tab (HomeActivity tab 2): recently bought goods, favourites, orders, 促销 and scan. */
@RunWith(RobolectricTestRunner.class)
public class ReplenishTest {
    /**
     * Base for the test's own POSTs, which work out expected values without going through the UI.
     */
    private static final String URL = "http://api.shop.example/server/index.php/";
    private String token;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        // Kept so the test's direct requests read the same orders, cart and favourites that the
        // logged-in app shows.
        token = TestSupport.login();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Settling before the click lets the activity's startup requests finish first, so the
        // tab's own loading is the only work left when settle runs again.
        TestSupport.settle();
        ((ViewGroup) home.findViewById(R.id.tabmain_indicator)).getChildAt(2).performClick();
        TestSupport.settle();
    }

    /**
     * Looks the fragment up in the activity's fragment manager on every call, so it returns the
     * instance attached after the tab click; the test fails if no such fragment was added.
     */
    private QuickReplenishFragment tab() {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuickReplenishFragment) {
                return (QuickReplenishFragment) f;
            }
        }
        throw new AssertionError("no replenish tab");
    }

    /**
     * Searches one level down, in the tab fragment's child fragment manager, and returns the
     * matching page's root view, which stays null until that fragment has created its view.
     */
    private View page(Class<? extends Fragment> type) {
        for (Fragment f : tab().getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * The exact 360 by 3000 measure and layout make the RecyclerView bind view holders; without a
     * layout pass findViewHolderForAdapterPosition returns null. Only rows that fit in 3000 pixels
     * get a holder.
     */
    private static List<String> names(RecyclerView rows, int id) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 360, 3000);
        List<String> names = new ArrayList<String>();
        // Reads one TextView per adapter position, in adapter order, so the result can be compared
        // directly with an expected ordered list.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            names.add(((TextView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return names;
    }

    /** Picks a row of the category pop-up by its text ("全部" or "name count"). */
    private void pickCategory(View page, String text) {
        page.findViewById(R.id.tv_category_filter).performClick();
        TestSupport.settle();
        // The pop-up is the newest PopupWindow known to the application shadow, and its content
        // view is the ListView of categories.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches the adapter item itself with equals, so the items must be the displayed
            // strings, such as "食用油 1" (name, space, count).
            if (text.equals(list.getAdapter().getItem(i))) {
                // No row view is passed; position and id are both i, which is enough for the
                // page's item-click listener in this test.
                list.performItemClick(null, i, i);
                TestSupport.settle();
                return;
            }
        }
        throw new AssertionError("no category " + text);
    }

    private void search(View page, String keyword) {
        ((EditText) page.findViewById(R.id.et_search)).setText(keyword);
        page.findViewById(R.id.iv_search).performClick();
        TestSupport.settle();
    }

    @Test
    public void listsWhatTheAccountBoughtNewestFirstAndFiltersByCategoryAndKeyword() throws Exception {
        // what the orders hold, newest order first, read back through the order endpoints
        Set<String> bought = new LinkedHashSet<String>();
        // Only page 1 of the orders is read, so the expected list covers just the orders the
        // server returns on that page.
        JSONArray orders = new JSONObject(TestSupport.post(URL + "member/get_user_order", "token", token, "page", "1")).getJSONArray("res");
        for (int o = 0; o < orders.length(); o++) {
            // The LinkedHashSet keeps first-seen order and drops repeats, so a name bought in
            // several orders appears once, at the place of its newest order.
            JSONArray goods = new JSONObject(TestSupport.post(URL + "member/order_goods_info", "token", token, "order_id",
                    orders.getJSONObject(o).getString("order_id"))).getJSONObject("res").getJSONArray("get_order_goods");
            for (int g = 0; g < goods.length(); g++) {
                bought.add(goods.getJSONObject(g).getString("goods_name"));
            }
        }
        View page = page(BuyRecentlyFragment.class);
        RecyclerView rows = (RecyclerView) page.findViewById(R.id.recycler);
        assertEquals(new ArrayList<String>(bought), names(rows, R.id.tv_name));
        // The count label of the third row (index 2) is expected to read 已购2次.
        assertEquals("已购2次", names(rows, R.id.tv_buy_count).get(2));

        pickCategory(page, "食用油 1");
        // After filtering, the label shows the category name followed by ▼, without the count that
        // the pop-up row carried.
        assertEquals("食用油▼", ((TextView) page.findViewById(R.id.tv_category_filter)).getText().toString());
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("金丰 压榨花生油 5L", names(rows, R.id.tv_name).get(0));

        // Resetting to 全部 first makes the keyword search run over all categories instead of inside
        // 食用油.
        pickCategory(page, "全部");
        search(page, "清泉");
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("清泉 可乐 330ml*24罐", names(rows, R.id.tv_name).get(0));
        assertEquals("￥1.88/罐", names(rows, R.id.tv_new_price).get(0));
        search(page, "牛奶");
        // A keyword that matches nothing leaves the adapter with zero items; it does not keep the
        // old rows.
        assertEquals(0, rows.getAdapter().getItemCount());

        // tv_sort_all clears the search text as well as the filter, and brings back every bought
        // name.
        page.findViewById(R.id.tv_sort_all).performClick();
        TestSupport.settle();
        assertEquals("", ((EditText) page.findViewById(R.id.et_search)).getText().toString());
        assertEquals(bought.size(), rows.getAdapter().getItemCount());
    }

    @Test
    public void checkedRowsGoToTheCart() throws Exception {
        View page = page(BuyRecentlyFragment.class);
        RecyclerView rows = (RecyclerView) page.findViewById(R.id.recycler);
        // Called only for its layout side effect, so that holders exist at positions 0 and 2
        // before their check icons are clicked.
        names(rows, R.id.tv_name);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_check).performClick();
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_check).performClick();
        page.findViewById(R.id.tv_add_cart).performClick();
        TestSupport.settle();
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        // The cart is read back from the server, so the assertions check what the add-to-cart
        // request stored, not what a screen shows.
        JSONArray cart = new JSONObject(TestSupport.post(URL + "cart/get_cart_goods", "token", token, "page", "1")).getJSONArray("res");
        assertEquals(2, cart.length());
        assertEquals("洁净家 薰衣草洗衣液 2kg*6瓶", cart.getJSONObject(0).getString("goods_name"));
        assertEquals("鲜味坊 特级生抽 500ml*12瓶", cart.getJSONObject(1).getString("goods_name"));
    }

    @Test
    public void otherPagesListTheFavouritesAndTheOrders() throws Exception {
        // The TabLayout belongs to the tab fragment's own view; index 1 is favourites, 2 is orders
        // and 3 is promotions.
        TabLayout tabs = (TabLayout) tab().getView().findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        TestSupport.settle();
        ListView favourites = (ListView) page(MyAttentionFragment.class).findViewById(R.id.lv_my_attention);
        // The number of favourite rows must equal the length of the server's attention list for
        // this account.
        assertEquals(new JSONObject(TestSupport.post(URL + "member/get_attention_goods", "token", token)).getJSONArray("res").length(),
                favourites.getAdapter().getCount());

        tabs.getTabAt(2).select();
        TestSupport.settle();
        RecyclerView orders = (RecyclerView) page(MyOrderFragment.class).findViewById(R.id.recycler);
        assertEquals(3, orders.getAdapter().getItemCount());
        // Called for layout only, so the first order row has a view holder that can be clicked.
        names(orders, R.id.tv_order_sn);
        orders.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The order id travels as a String extra, "3" for the first row.
        assertEquals("3", detail.getStringExtra("order_id"));
    }

    @Test
    public void promotionTabOpensTheDailyOffersAndScanSearchesTheCode() {
        TabLayout tabs = (TabLayout) tab().getView().findViewById(R.id.tab_layout);
        // Selecting index 3 opens no page: it starts SelectInfoActivity with activity "2", and the
        // selection goes back to index 0.
        tabs.getTabAt(3).select();
        TestSupport.settle();
        Intent offers = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectInfoActivity.class.getName(), offers.getComponent().getClassName());
        assertEquals("2", offers.getStringExtra("activity"));
        assertEquals(0, tabs.getSelectedTabPosition());

        View scanButton = tab().getView().findViewById(R.id.rb_message_titleBar);
        scanButton.performClick();
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // result_type 2 makes the page show a parse-failure toast and start nothing; result_type 1
        // with result_string makes it search for the code.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result_type", 2));
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        scanButton.performClick();
        // The second click starts a new CaptureActivity, and the result is delivered against that
        // intent.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", "6901234567890"));
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectInfoActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("6901234567890", search.getStringExtra("keyword"));
    }
}
