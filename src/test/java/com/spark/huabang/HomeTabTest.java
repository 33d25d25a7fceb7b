/*
 * Drives the home tab of HomeActivity under Robolectric against a server that TestSupport resets
 * and logs into before each test. Most tests go through home(), which builds the activity, settles
 * and closes the start-up notice so later taps reach the tab. They then tap views, settle, and
 * check either the next started Intent or the server's own state read back with TestSupport.post.
 * The token kept from login is reused for those server reads, so it must be set before any cart or
 * notice query.
 */
package com.spark.huabang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.spark.huabang.Activity.GuideActivity;
import com.spark.huabang.Activity.HouDongActivityA;
import com.spark.huabang.Activity.InfoActivity;
import com.spark.huabang.Activity.JiuDianActivity;
import com.spark.huabang.Activity.MyNewIntegralStoreActivity;
import com.spark.huabang.Activity.SelectActivity;
import com.spark.huabang.Activity.StartActivity;
import com.spark.huabang.Activity.WebH5Activity;
import com.spark.huabang.ui.main.HomeActivity;
import com.spark.huabang.view.MyDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home tab: its content from the server, its goods rows, the message screen and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private static final String API = "http://api.shop.example/server/index.php/";
    /**
     * Set by home(); the tests that read the cart or notice list from the server rely on it, so
     * home() must run first.
     */
    private String token;

    private HomeActivity home() throws Exception {
        TestSupport.freshServer();
        token = TestSupport.login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.settle();
        // The member notice shown at start-up covers the tab; closing it here lets every test tap
        // the home views directly.
        TestSupport.shown(R.id.iv_close).performClick();
        TestSupport.settle();
        return home;
    }

    private static Intent opened(HomeActivity home, View tap) {
        tap.performClick();
        TestSupport.settle();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Returns null unless the MyDialog is showing, so a test that expects the dialog fails with a
     * NullPointerException at its next findViewById when the dialog never appeared.
     */
    private static MyDialog limitDialog() {
        MyDialog dialog = TestSupport.dialog(MyDialog.class);
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The launcher with a stored token: guide, then the main screen. */
    private static HomeActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        GuideActivity guide = TestSupport.next(start, GuideActivity.class);
        // The guide screen moves on only after time passes, so the main looper is advanced four
        // seconds before HomeActivity is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return TestSupport.next(guide, HomeActivity.class);
    }

    /**
     * Expected counts against the fresh server: 3 banner pages, 4 floors and a first goods page of
     * 10.
     */
    private static void assertHomeData(HomeActivity home) {
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.vp_main_icon)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(4, ((ListView) home.findViewById(R.id.lv_huodong)).getAdapter().getCount());
        assertEquals(10, ((GridView) home.findViewById(R.id.gv_recommend_goods)).getAdapter().getCount());
    }

    @Test
    public void aMainScreenLaunchedAgainWithinTheMinuteShowsTheCachedHomeData() throws Exception {
        TestSupport.freshServer();
        TestSupport.login();
        HomeActivity first = launch();
        assertHomeData(first);
        // The first HomeActivity is finished before the second launch, so the counts checked next
        // come from a new instance started with the same server and stored token.
        first.finish();
        assertHomeData(launch());
    }

    @Test
    public void homeTabShowsTheServersBannersFloorsAndGoodsAndLoadsTheNextPage() throws Exception {
        HomeActivity home = home();
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.vp_main_icon)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        // The unread badge shows the server's count as text, "2" here.
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_unread)).getText());
        ListView floors = (ListView) home.findViewById(R.id.lv_huodong);
        assertEquals(4, floors.getAdapter().getCount());
        assertEquals("限时特惠", ((TextView) floors.getChildAt(0).findViewById(R.id.title)).getText());
        GridView goods = (GridView) home.findViewById(R.id.gv_recommend_goods);
        assertEquals(10, goods.getAdapter().getCount());
        assertEquals("华酿 浓香型白酒 52度 500ml", ((TextView) goods.getChildAt(0).findViewById(R.id.tv_select_name)).getText());

        ((NestedScrollView) home.findViewById(R.id.nsv1)).scrollTo(0, 100000);
        TestSupport.settle();
        // Scrolling past the end loads the next goods page: the grid grows from 10 to 16 rows, so
        // the second page adds 6.
        assertEquals(16, goods.getAdapter().getCount());
    }

    @Test
    public void aGoodsRowGoesIntoTheCartAndOverItsLimitOnlyAfterAsking() throws Exception {
        HomeActivity home = home();
        View row = ((GridView) home.findViewById(R.id.gv_recommend_goods)).getChildAt(0);
        row.findViewById(R.id.img_shop_cart).performClick();
        TestSupport.settle();
        // A first tap adds one piece, and the server's cart must then hold goods_number 1.
        assertEquals("已添加", ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.post(API + "cart/get_cart_goods", "token", token).contains("\"goods_number\":\"1\""));

        ((TextView) row.findViewById(R.id.tv_number)).setText("7");
        // Typing 7 into the row's quantity takes the request over the purchase limit, so this tap
        // opens the limit dialog instead of adding.
        row.findViewById(R.id.img_shop_cart).performClick();
        TestSupport.settle();
        // Answering no leaves the cart at 1; only the second attempt, answered yes, adds the 7,
        // giving 1 + 7 = 8.
        limitDialog().findViewById(R.id.btn_dialog_no).performClick();
        TestSupport.settle();
        assertTrue(TestSupport.post(API + "cart/get_cart_goods", "token", token).contains("\"goods_number\":\"1\""));
        row.findViewById(R.id.img_shop_cart).performClick();
        TestSupport.settle();
        assertEquals("当前商品已超出限购，是否以原价加入购物车?", ((TextView) limitDialog().findViewById(R.id.tv_dialog_message)).getText());
        limitDialog().findViewById(R.id.btn_dialog_yes).performClick();
        TestSupport.settle();
        assertTrue(TestSupport.post(API + "cart/get_cart_goods", "token", token).contains("\"goods_number\":\"8\""));

        // The third floor holds a grid of its own; the cart button of its first item must add
        // goods 14.
        View hot = ((ListView) home.findViewById(R.id.lv_huodong)).getChildAt(2);
        ((ViewGroup) hot.findViewById(R.id.gv_hot)).getChildAt(0).findViewById(R.id.img_shop_cart).performClick();
        TestSupport.settle();
        assertTrue(TestSupport.post(API + "cart/get_cart_goods", "token", token).contains("\"goods_id\":\"14\""));
    }

    @Test
    public void messageScreenListsReadsAndDeletesOnlyReadNotices() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.layout_info).performClick();
        InfoActivity info = TestSupport.next(home, InfoActivity.class);
        ListView list = (ListView) info.findViewById(R.id.lv);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("新品上架", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText());
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        limitDialog().findViewById(R.id.btn_dialog_yes).performClick();
        TestSupport.settle();
        assertEquals(3, list.getAdapter().getCount());

        list.performItemClick(list.getChildAt(0), 0, 0);
        TestSupport.settle();
        assertEquals("13", shadowOf(info).getNextStartedActivity().getStringExtra("goods_id"));
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        limitDialog().findViewById(R.id.btn_dialog_yes).performClick();
        TestSupport.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(TestSupport.post(API + "notice/notice_list", "token", token).contains("新品上架"));
    }

    @Test
    public void iconsBannersFloorsAndTheSearchBoxOpenTheirScreens() throws Exception {
        HomeActivity home = home();
        ViewGroup icons = (ViewGroup) ((ViewGroup) home.findViewById(R.id.view_pager_20)).getChildAt(0);
        // Icons are read by index from the first page of view_pager_20. Each tap goes through
        // opened(), which returns the next started Intent, so each assertion sees only the screen
        // its own tap opened.
        assertEquals(MyNewIntegralStoreActivity.class.getName(), opened(home, icons.getChildAt(1)).getComponent().getClassName());
        assertEquals("2", opened(home, icons.getChildAt(5)).getStringExtra("activity"));
        assertEquals("11", opened(home, icons.getChildAt(8)).getStringExtra("cat_id"));
        assertEquals("http://h5.shop.example:8088/apph5/vip.html?user_id=1", opened(home, icons.getChildAt(6)).getStringExtra("vip_url"));
        assertEquals(SelectActivity.class.getName(), opened(home, home.findViewById(R.id.edt_content)).getComponent().getClassName());
        ViewGroup banner = (ViewGroup) ((ViewGroup) home.findViewById(R.id.vp_main_icon)).getChildAt(0);
        Intent act = opened(home, banner.getChildAt(0));
        // Class name and act_id are joined so one assertion checks both the target screen and the
        // activity it was given.
        assertEquals(HouDongActivityA.class.getName() + "2", act.getComponent().getClassName() + act.getStringExtra("act_id"));
        View floor = ((ListView) home.findViewById(R.id.lv_huodong)).getChildAt(0);
        assertEquals("32", opened(home, floor.findViewById(R.id.img1)).getStringExtra("floor_id"));
        assertEquals(WebH5Activity.class.getName(), opened(home, floor.findViewById(R.id.img2)).getComponent().getClassName());
        assertEquals(JiuDianActivity.class.getName(), opened(home, home.findViewById(R.id.ivHome)).getComponent().getClassName());

        // This icon switches the main pager to tab 1 instead of starting a screen, and the check
        // follows the tap with no settle.
        icons.getChildAt(3).performClick();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.tabmain_viewPager)).getCurrentItem());
    }
}
