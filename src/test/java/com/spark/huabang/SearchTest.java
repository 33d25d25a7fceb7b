/*
 * Tests the search page (SelectActivity) and the goods list (SelectInfoActivity) against
 * ShopServer, each test starting from a reset server and a fresh login. goodsList opens the list
 * with one extra, as its callers do. rows and name read the list's adapter items as
 * Select_Content. historySize counts the search history stored for TestSupport.USER through
 * HistoryDao, and cart reads the cart back from the server with the test's token. Each test
 * performs clicks or text input, waits with TestSupport.settle, and then checks rows, toasts,
 * dialogs, started intents or stored history.
 */
package com.spark.huabang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.spark.huabang.Activity.LoginActivity;
import com.spark.huabang.Activity.SelectActivity;
import com.spark.huabang.Activity.SelectInfoActivity;
import com.spark.huabang.dao.HistoryDao;
import com.spark.huabang.model.Select_Content;
import com.spark.huabang.ui.main.HomeActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Search (SelectActivity) and the goods list (SelectInfoActivity). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * The test reads the cart straight from the server, so cart assertions do not rely on any cart
     * screen.
     */
    private static final String CART = "http://app.shop.example/server/index.php/cart/get_cart_goods";

    private String token;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        token = TestSupport.login();
    }

    /** The goods list as HomeFragment, MyFragment and the coupons open it: with the caller's extra. */
    private static SelectInfoActivity goodsList(String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectInfoActivity.class).putExtra(extra, value);
        // setup() takes the activity through create, start and resume; the settle that follows
        // waits for the list's first request.
        SelectInfoActivity list = Robolectric.buildActivity(SelectInfoActivity.class, intent).setup().get();
        TestSupport.settle();
        return list;
    }

    private static ListView rows(SelectInfoActivity list) {
        return (ListView) list.findViewById(R.id.lv_select_info);
    }

    private static String name(ListView rows, int i) {
        // Reads the name from the adapter item instead of the row view, so it also works for rows
        // that were never laid out.
        return ((Select_Content) rows.getAdapter().getItem(i)).getGoods_name();
    }

    private static int historySize() {
        java.util.List<?> history = HistoryDao.SelectListHistoryForCondition(TestSupport.USER);
        // HistoryDao may return null when nothing is stored; that counts as 0, so before/after
        // comparisons also work on an empty store.
        return history == null ? 0 : history.size();
    }

    private static JSONArray cart(String token) throws Exception {
        return new JSONObject(TestSupport.post(CART, "token", token)).getJSONArray("res");
    }

    @Test
    public void searchSuggestsSavesTheKeywordAndListsTheMatchingGoods() throws Exception {
        // Counted before the search, so the later check is relative and holds whatever history is
        // already stored.
        int before = historySize();
        ActivityController<SelectActivity> controller = Robolectric.buildActivity(SelectActivity.class).setup();
        SelectActivity search = controller.get();
        TestSupport.settle();
        // The hot-word RecyclerView shows six entries from the server's seed data.
        assertEquals(6, ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        ((EditText) search.findViewById(R.id.edt_content)).setText("清泉");
        // The main-looper clock is moved on 300 ms so that work posted after typing becomes due,
        // and the settle that follows waits for the suggestion request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestSupport.settle();
        ListView suggestions = (ListView) search.findViewById(R.id.lv_suggestions);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertEquals(4, suggestions.getAdapter().getCount());

        search.findViewById(R.id.img_search).performClick();
        // TestSupport.next starts the intent the search page fired, which fails the test if
        // something other than SelectInfoActivity was started.
        SelectInfoActivity list = TestSupport.next(search, SelectInfoActivity.class);
        ListView rows = rows(list);
        assertEquals(4, rows.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            assertTrue(name(rows, i).contains("清泉"));
        }
        // Exactly one history entry is added per successful search.
        assertEquals(before + 1, historySize());

        // Back on the search page the keyword is the first history tag.
        list.finish();
        // The controller is taken through pause, stop, restart, start and resume so the search
        // page runs its return-to-front callbacks and rebuilds the history tags.
        controller.pause().stop().restart().start().resume();
        TagFlowLayout history = (TagFlowLayout) search.findViewById(R.id.id_flowlayout);
        assertEquals("清泉", ((TextView) history.getChildAt(0)).getText().toString());
        // The server counted the search among its hot words.
        String hot = TestSupport.post("http://app.shop.example/server/index.php/search/search_goods", "page", "1");
        // The raw JSON is checked as text for a "name" entry equal to the keyword.
        assertTrue(hot.contains("\"name\":\"清泉\""));
    }

    @Test
    public void emptyKeywordSavesAndSearchesNothing() {
        int before = historySize();
        SelectActivity search = Robolectric.buildActivity(SelectActivity.class).setup().get();
        TestSupport.settle();
        ((EditText) search.findViewById(R.id.edt_content)).setText("   ");
        // A keyword of spaces only counts as empty.
        search.findViewById(R.id.img_search).performClick();
        TestSupport.settle();
        assertEquals("输入框不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        // Nothing is written to history when the keyword is rejected.
        assertEquals(before, historySize());
    }

    @Test
    public void hotWordOpensItsGoodsAndVoiceRecognisesNothing() {
        SelectActivity search = Robolectric.buildActivity(SelectActivity.class).setup().get();
        TestSupport.settle();
        RecyclerView hot = (RecyclerView) search.findViewById(R.id.recyclerView);
        // getChildAt(0) works because setup() attached the activity and laid out the first
        // hot-word row; clicking it opens the list with that word.
        hot.getChildAt(0).findViewById(R.id.tvHot).performClick();
        SelectInfoActivity list = TestSupport.next(search, SelectInfoActivity.class);
        assertEquals("白酒", ((EditText) list.findViewById(R.id.edt_content)).getText().toString());
        assertEquals(3, rows(list).getAdapter().getCount());

        // Without the microphone permission the page says so; with it the dialog says it recognises nothing.
        search.findViewById(R.id.iv_voice).performClick();
        // Robolectric grants no runtime permissions by default, so the first tap takes the
        // refused-permission path and shows this toast.
        assertEquals("您已拒绝了录音权限，如需使用请到权限管理中开启权限！", ShadowToast.getTextOfLatestToast());
        // Granting RECORD_AUDIO on the application shadow makes the second tap reach the
        // recognition dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        search.findViewById(R.id.iv_voice).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the dialog is showing, the search box stays empty and no activity has started.
        assertEquals("", ((EditText) search.findViewById(R.id.edt_content)).getText().toString());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void brandFilterNarrowsACategorysListAndASortKeepsIt() {
        // Category "1" lists seven goods across two brands in the seed data.
        SelectInfoActivity list = goodsList("cat_id", "1");
        ListView rows = rows(list);
        assertEquals(7, rows.getAdapter().getCount());
        RecyclerView brands = (RecyclerView) list.findViewById(R.id.gvBrand);
        assertEquals(2, brands.getAdapter().getItemCount());
        // The brand at index 1 is 清泉, and its rows are the ones that remain after filtering.
        TextView brand = (TextView) brands.getChildAt(1).findViewById(R.id.tvBrand);
        assertEquals("清泉", brand.getText().toString());

        brand.performClick();
        TestSupport.settle();
        assertEquals(4, rows.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            assertTrue(name(rows, i).startsWith("清泉"));
        }
        // The sort pop-up is the newest PopupWindow; choosing tv_price keeps the brand filter, so
        // the count stays 4 and the cheapest 清泉 item comes first.
        list.findViewById(R.id.tv_screen).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_price).performClick();
        TestSupport.settle();
        assertEquals(4, rows.getAdapter().getCount());
        assertEquals("清泉 饮用天然水 550ml*24瓶", name(rows, 0));
    }

    @Test
    public void sortByPriceAndPagingStopsAtTheEnd() {
        SelectInfoActivity list = goodsList("cat_id", "1");
        list.findViewById(R.id.tv_screen).performClick();
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sort.getContentView().findViewById(R.id.tv_price).performClick();
        TestSupport.settle();
        ListView rows = rows(list);
        assertEquals(7, rows.getAdapter().getCount());
        // After the price sort, 清泉 water comes first and the 华酿 liquor comes last (index 6) among
        // the seven goods.
        assertEquals("清泉 饮用天然水 550ml*24瓶", name(rows, 0));
        assertEquals("华酿 光瓶白酒 42度 450ml*12瓶", name(rows, 6));

        // Scrolling stops at the bottom: page 2 is asked for and is empty, so the list stays.
        list.onScrollStateChanged(rows, 0);
        TestSupport.settle();
        assertEquals(7, rows.getAdapter().getCount());
    }

    @Test
    public void addToCartPutsLotsInTheCart() throws Exception {
        SelectInfoActivity list = goodsList("keyword", "可乐");
        // The first row's view comes from the ListView's children, which exist because setup()
        // laid the list out.
        View row = rows(list).getChildAt(0);
        assertEquals("24", ((TextView) row.findViewById(R.id.tv_number)).getText().toString());
        row.findViewById(R.id.img_shop_cart).performClick();
        TestSupport.settle();
        assertEquals("已添加", ShadowToast.getTextOfLatestToast());
        JSONObject line = cart(token).getJSONObject(0);
        // One tap adds goods_id "3" with a quantity of "1".
        assertEquals("3", line.getString("goods_id"));
        assertEquals("1", line.getString("goods_number"));
    }

    @Test
    public void purchaseLimitStockAndLoginAreChecked() throws Exception {
        // Out of stock: the server's message, nothing added.
        SelectInfoActivity list = goodsList("keyword", "老陈醋");
        // Clicking the cart icon of an out-of-stock row sends the request, and the server's
        // refusal becomes the toast.
        rows(list).getChildAt(0).findViewById(R.id.img_shop_cart).performClick();
        TestSupport.settle();
        assertEquals("库存不足，当前库存0件", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the cart empty.
        assertEquals(0, cart(token).length());

        // Over the limit of 2: asked first, then added at the original price.
        list = goodsList("keyword", "花生油");
        View row = rows(list).getChildAt(0);
        // Two taps on tv_add raise the quantity from 1 to 3, which is over the limit of 2, so the
        // add asks for confirmation first.
        row.findViewById(R.id.tv_add).performClick();
        row.findViewById(R.id.tv_add).performClick();
        row.findViewById(R.id.img_shop_cart).performClick();
        TestSupport.settle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("当前商品已超出限购，是否以原价加入购物车?",
                ((TextView) ask.findViewById(R.id.tv_dialog_message)).getText().toString());
        // Confirming with btn_dialog_yes adds the item anyway, and the cart line holds 3, the full
        // quantity picked.
        ask.findViewById(R.id.btn_dialog_yes).performClick();
        TestSupport.settle();
        assertEquals("3", cart(token).getJSONObject(0).getString("goods_number"));

        // Logged out: the cart button opens the login screen and closes the list.
        MyApp.loginMessage.edit().remove("token").commit();
        list = goodsList("keyword", "花生油");
        rows(list).getChildAt(0).findViewById(R.id.img_shop_cart).performClick();
        // The list finishes itself and starts LoginActivity instead of sending a cart request.
        assertTrue(list.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchingAgainFromTheListReloadsIt() {
        // The list opened with activity "2" shows two rows, like the promotions entry.
        SelectInfoActivity list = goodsList("activity", "2");
        assertEquals(2, rows(list).getAdapter().getCount());
        list.findViewById(R.id.edt_content).performClick();
        // Tapping the search field does not search in place: it starts SelectActivity for a
        // result, and that intent is captured here.
        ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        ActivityController<SelectActivity> controller = Robolectric.buildActivity(SelectActivity.class, asked.intent);
        // The calling activity must be set before setup() so the search page returns its keyword
        // as a result to the list, instead of starting a new list.
        shadowOf(controller.get()).setCallingActivity(list.getComponentName());
        SelectActivity search = controller.setup().get();
        TestSupport.settle();
        ((EditText) search.findViewById(R.id.edt_content)).setText("大米");
        search.findViewById(R.id.img_search).performClick();
        // With a caller set, the search finishes instead of opening another list.
        assertTrue(search.isFinishing());

        // Robolectric does not deliver the result on its own, so the search page's result code and
        // intent are passed back to the list by hand.
        shadowOf(list).receiveResult(asked.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        TestSupport.settle();
        assertEquals(1, rows(list).getAdapter().getCount());
        assertEquals("金丰 东北大米", name(rows(list), 0));
    }

    @Test
    public void theGoodsListsCartIconClosesThePagesAndTheMainScreenShowsTheCart() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        TestSupport.settle();
        // Home is paused while the list is in front, so that resume() later runs its
        // return-to-front logic.
        home.pause();
        SelectInfoActivity list = goodsList("keyword", "清泉");
        // The cart icon finishes the list, and when home resumes it is on pager index 3, the cart.
        list.findViewById(R.id.ivShop).performClick();
        assertTrue(list.isFinishing());
        home.resume();
        TestSupport.settle();
        assertEquals(3, ((ViewPager) home.get().findViewById(R.id.tabmain_viewPager)).getCurrentItem());
    }
}
