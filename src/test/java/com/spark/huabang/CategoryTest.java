/*
 * Exercises the category tab of the main screen, where an expandable tree of categories and
 * sub-categories on the left drives a goods list on the right. Each test resets the server, logs
 * in and builds a fresh main screen. The left tree and the right list are kept as fields, so
 * helpers and asserts share them. Results are checked on screen through the checked row, the
 * expanded groups, the scroll position and the heading, and for adds also in the server's cart.
 */
package com.spark.huabang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.spark.huabang.Activity.GoodsInfoNewActivity;
import com.spark.huabang.Activity.SelectActivity;
import com.spark.huabang.Fragment.ShopClassFrg;
import com.spark.huabang.adapter.GoodsRightBrandsAdapter;
import com.spark.huabang.dao.UserBean;
import com.spark.huabang.dao.UserDao;
import com.spark.huabang.model.GoodsRight_Json;
import com.spark.huabang.model.RecommendGoods;
import com.spark.huabang.ui.main.HomeActivity;
import com.spark.huabang.view.MyDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The category tab (ShopClassFrg, tab 1 of HomeActivity). */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    /**
     * Cart route that cart() polls to see what a tap really sent.
     */
    private static final String CART = "http://app.shop.example/server/index.php/cart/get_cart_goods";

    private String token;
    private HomeActivity home;
    private ExpandableListView left;
    private ListView right;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        // The default bus lives for the whole process, so sticky events left by an earlier test
        // would otherwise reach this test's new screens.
        EventBus.getDefault().removeAllStickyEvents();
        token = TestSupport.login();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.settle();
        left = (ExpandableListView) home.findViewById(R.id.lv_left);
        right = (ListView) home.findViewById(R.id.lv_right);
    }

    private void openTab() {
        ((ViewGroup) home.findViewById(R.id.tabmain_indicator)).getChildAt(1).performClick();
        TestSupport.settle();
    }

    /** Taps the row at this flat position of the left tree (a category or a sub-category). */
    private void tapLeft(int flat) {
        // Flat positions count groups and the children of expanded groups together. The on-screen
        // child is found by subtracting the first visible position, so the row must be on screen.
        left.performItemClick(left.getChildAt(flat - left.getFirstVisiblePosition()), flat, 0);
        TestSupport.settle();
    }

    private View row(int position) {
        // The live on-screen row, or null when it is scrolled out of view; this is why a test
        // scrolls with setSelection before reading row(2).
        return right.getChildAt(position - right.getFirstVisiblePosition());
    }

    private List<Integer> goodsIds() {
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < right.getAdapter().getCount(); i++) {
            Object item = right.getAdapter().getItem(i);
            // The category adapter holds GoodsBean items and the brand adapter holds GoodsBeanX
            // items, so each item is cast by its type to read the same goods id.
            ids.add(item instanceof GoodsRight_Json.ResBean.GlistBean.GoodsBean
                    ? ((GoodsRight_Json.ResBean.GlistBean.GoodsBean) item).getGoods_id()
                    : ((GoodsRight_Json.ResBean.BlistBean.GoodsBeanX) item).getGoods_id());
        }
        return ids;
    }

    private String heading() {
        // Heading over the goods list: the current sub-category or brand with its count, for
        // example "浓香型(2)".
        return ((TextView) home.findViewById(R.id.name)).getText().toString();
    }

    /** The cart as the server holds it: "goods_idxgoods_number ...". */
    private String cart() throws Exception {
        // Rows are joined as goods id 'x' number with spaces between them. For example, one row of
        // goods 9 with number 1 gives "9x1", and an empty cart gives "".
        JSONArray rows = new JSONObject(TestSupport.post(CART, "token", token)).getJSONArray("res");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows.length(); i++) {
            out.append(rows.getJSONObject(i).getString("goods_id")).append('x')
                    .append(rows.getJSONObject(i).getString("goods_number")).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void tabListsTheCategoriesAndAChosenCategorysGoodsAndAddsOneToTheCart() throws Exception {
        openTab();
        ExpandableListAdapter tree = left.getExpandableListAdapter();
        List<String> groups = new ArrayList<String>();
        for (int g = 0; g < tree.getGroupCount(); g++) {
            groups.add(((ShopClassFrg.LeftDate) tree.getGroup(g)).getCat_name());
        }
        assertEquals(Arrays.asList("白酒", "饮料", "粮油", "调味品", "清洁纸品"), groups);
        assertTrue(left.isGroupExpanded(0));
        // Opening the tab expands group 0 and checks its first sub-category at flat position 1,
        // whose goods are loaded.
        assertEquals(1, left.getCheckedItemPosition());
        assertEquals(Arrays.asList(1, 15, 2), goodsIds());
        assertTrue(TestSupport.overTls("cats/get_cats_goods"));
        assertEquals("浓香型(2)", heading());

        // Flat 2 is the second sub-category of group 0. The goods stay the same, and the list
        // scrolls so that this sub-category's goods end the visible rows.
        tapLeft(2);
        assertEquals(Arrays.asList(1, 15, 2), goodsIds());
        assertTrue(right.getFirstVisiblePosition() > 0 && right.getLastVisiblePosition() == 2);

        // With group 0 expanded by two children, flat 0 to 2 are that group and its children, and
        // 3, 4 and 5 are groups 1 to 3. So flat 5 is group 3. Tapping it collapses group 0,
        // expands group 3 and loads its goods under its first sub-category.
        tapLeft(5);
        assertFalse(left.isGroupExpanded(0));
        assertTrue(left.isGroupExpanded(3));
        assertEquals(Arrays.asList(9, 10, 11, 16), goodsIds());
        assertEquals("酱油醋(2)", heading());

        row(0).findViewById(R.id.img_shop_cart).performClick();
        TestSupport.settle();
        assertEquals("已添加", ShadowToast.getTextOfLatestToast());
        assertEquals("9x1", cart());

        // Now group 0 is collapsed, so groups take flat 0 to 3 and group 3's two children take 4
        // and 5. Flat 5 is its second sub-category, which scrolls the list to position 2 and
        // changes the heading.
        tapLeft(5);
        assertEquals(5, left.getCheckedItemPosition());
        assertEquals(2, right.getFirstVisiblePosition());
        assertEquals("调味料(2)", heading());
        assertEquals(Arrays.asList(9, 10, 11, 16), goodsIds());

        home.findViewById(R.id.layout_select).performClick();
        assertEquals(SelectActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBrandRegroupsTheGoodsByBrandAndJumpsToIt() {
        openTab();
        tapLeft(5);
        RecyclerView brands = (RecyclerView) home.findViewById(R.id.rv_index);
        assertEquals(2, brands.getAdapter().getItemCount());
        assertEquals("美味源", ((TextView) brands.getChildAt(1).findViewById(R.id.tv_brand)).getText().toString());

        // Tapping the second brand swaps in the brand adapter over the same goods, scrolls to that
        // brand's first goods at 3 and clears the left check to -1.
        brands.getChildAt(1).performClick();
        TestSupport.settle();
        assertTrue(right.getAdapter() instanceof GoodsRightBrandsAdapter);
        assertEquals(Arrays.asList(9, 10, 11, 16), goodsIds());
        assertEquals(3, right.getFirstVisiblePosition());
        assertEquals("美味源(1)", heading());
        assertEquals(-1, left.getCheckedItemPosition());

        brands.getChildAt(0).performClick();
        TestSupport.settle();
        assertEquals(0, right.getFirstVisiblePosition());
    }

    @Test
    public void overTheLimitAsksFirstAndGoodsWithSpecsOpenTheirPage() throws Exception {
        openTab();
        View first = row(0);
        // Row 0 is goods 1, limited to 6. Six adds from 1 reach 7, which shows on screen only, as
        // the cart stays empty until the dialog is answered.
        for (int i = 0; i < 6; i++) {
            first.findViewById(R.id.tv_add).performClick();
        }
        assertEquals("7", ((TextView) first.findViewById(R.id.tv_number)).getText().toString());
        first.findViewById(R.id.img_shop_cart).performClick();
        TestSupport.settle();
        Dialog ask = TestSupport.dialog(MyDialog.class);
        assertEquals("当前商品已超出限购，是否以原价加入购物车?",
                ((TextView) ask.findViewById(R.id.tv_dialog_message)).getText().toString());
        assertEquals("", cart());
        ask.findViewById(R.id.btn_dialog_yes).performClick();
        TestSupport.settle();
        assertEquals("1x7", cart());

        // Scrolls so row 2 is on screen. Goods 2 has specs, so its cart button opens the detail
        // page instead of adding, and the cart stays at 1x7.
        right.setSelection(2);
        TestSupport.settle();
        row(2).findViewById(R.id.img_shop_cart).performClick();
        TestSupport.settle();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodsInfoNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("goods_id"));
        assertEquals("1x7", cart());
    }

    @Test
    public void aGoodsTappedOnTheHomeTabOpensItsCategoryHere() {
        GridView grid = (GridView) home.findViewById(R.id.gv_recommend_goods);
        int at = 0;
        // Walks the recommend grid until goods 14 is found. If it is absent, getItem fails past
        // the end.
        while (!"14".equals(((RecommendGoods.DataBean.GoodsBean) grid.getAdapter().getItem(at)).getGoods_id())) {
            at++;
        }
        grid.getChildAt(at - grid.getFirstVisiblePosition()).performClick();
        TestSupport.settle();
        // The tap switches the pager to page 1, expands group 1 and scrolls so that goods 14, at
        // index 3, is the last visible row.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.tabmain_viewPager)).getCurrentItem());
        assertTrue(left.isGroupExpanded(1));
        assertEquals(Arrays.asList(3, 4, 5, 14), goodsIds());
        assertTrue(right.getFirstVisiblePosition() > 0 && right.getLastVisiblePosition() == 3);
    }

    @Test
    public void theGuideShowsOnTheFirstVisitOnly() {
        // A saved user record is set up before the tab opens, so the tab's first-visit check has a
        // user to read.
        UserBean user = new UserBean();
        user.setAccount(TestSupport.USER);
        UserDao.SaveUser(user);
        UserDao.UpDataUserInfo(0, TestSupport.USER);
        openTab();
        // The guide shows only after a delay, so the main looper is idled a second before the
        // latest popup is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(guide.isShowing());
        guide.getContentView().performClick();
        assertFalse(guide.isShowing());
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.tabmain_indicator);
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After leaving and reopening the tab, the latest popup is still the same instance, so no
        // second guide was made.
        assertTrue(guide == shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
