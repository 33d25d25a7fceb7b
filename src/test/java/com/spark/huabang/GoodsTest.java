/*
 * Exercises the goods detail screen, opened the way the goods lists open it, against a server
 * reset and logged into before each test. Taps on the screen and on its popups and dialogs are
 * checked against toasts, started activities and the server's cart and favourites. Those are read
 * back with the token found in MyApp.loginMessage.
 */
package com.spark.huabang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dawn.videoplayerlibrary.JZVideoPlayerStandard;
import com.spark.huabang.Activity.GoodsInfoNewActivity;
import com.spark.huabang.Activity.LoginActivity;
import com.spark.huabang.Activity.PhotoViewActivity;
import com.spark.huabang.Activity.ServiceActivity;
import com.spark.huabang.ui.main.HomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
    private static final String API = "http://api.shop.example/server/index.php/";

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        TestSupport.login();
    }

    /** The detail page as the goods lists open it (extra "goods_id"). */
    private static GoodsInfoNewActivity open(String goodsId) {
        // The lists open the detail with the goods id as a string extra named goods_id; the screen
        // is set up and settled before being returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsInfoNewActivity.class).putExtra("goods_id", goodsId);
        GoodsInfoNewActivity detail = Robolectric.buildActivity(GoodsInfoNewActivity.class, intent).setup().get();
        TestSupport.settle();
        return detail;
    }

    private static void tap(GoodsInfoNewActivity detail, int id) {
        detail.findViewById(id).performClick();
        TestSupport.settle();
    }

    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static JSONArray mine(String route) throws Exception {
        // Falls back to an empty token when none is stored.
        String token = MyApp.loginMessage.getString("token", "");
        return new JSONObject(TestSupport.post(API + route, "token", token, "page", "1")).getJSONArray("res");
    }

    /** goods_id of each row, with its product_id and number when asked: "8/802x1". */
    private static String ids(JSONArray rows, boolean cart) throws Exception {
        // Ids are joined with commas. In cart mode each id also gets '/' product_id 'x' number, so
        // "8/802x1" is one of goods 8 as product 802, while goods with no product give "15/x1".
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            out.append(i == 0 ? "" : ",").append(row.getString("goods_id"));
            if (cart) {
                out.append('/').append(row.getString("product_id")).append('x').append(row.getString("goods_number"));
            }
        }
        return out.toString();
    }

    @Test
    public void detailShowsTheGoodsItsServiceNoteAndRelatedGoodsThatAddToTheCart() throws Exception {
        GoodsInfoNewActivity detail = open("1");
        assertEquals("华酿 浓香型白酒 52度 500ml", text(detail, R.id.tv_goods_name));
        assertTrue(TestSupport.overTls("goods/get_good_info"));
        assertEquals("¥79.00", text(detail, R.id.tv_dis_price));
        assertEquals("白酒满500减30", text(detail, R.id.tv_present));

        RecyclerView related = (RecyclerView) detail.findViewById(R.id.recycler);
        // The related list is measured and laid out by hand at 360 × 4000 so that holders exist
        // for findViewHolderForAdapterPosition.
        related.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        related.layout(0, 0, 360, 4000);
        View first = related.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("华酿 光瓶白酒 42度 450ml*12瓶", text(first, R.id.tv_all_name));
        first.findViewById(R.id.img_shop_cart).performClick();
        TestSupport.settle();
        assertEquals("已添加", ShadowToast.getTextOfLatestToast());
        assertEquals("15/x1", ids(mine("cart/get_cart_goods"), true));

        detail.findViewById(R.id.tv_service).performClick();
        ServiceActivity service = TestSupport.next(detail, ServiceActivity.class);
        assertTrue(text(service, R.id.tv_service_explain).startsWith("正品保障"));
    }

    @Test
    public void videoComesFirstAndAPictureOpensTheViewerWithThePictures() {
        GoodsInfoNewActivity detail = open("5");
        ViewPager pager = (ViewPager) detail.findViewById(R.id.vp_goods_info);
        // Four pages with the video player first. Tapping page 1, a picture, opens the viewer with
        // the three pictures alone.
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(pager.getChildAt(0) instanceof JZVideoPlayerStandard);

        pager.getChildAt(1).performClick();
        PhotoViewActivity viewer = TestSupport.next(detail, PhotoViewActivity.class);
        ViewPager photos = (ViewPager) viewer.findViewById(R.id.view_pager_photo);
        assertEquals(3, photos.getAdapter().getCount());
        assertEquals("http://img.shop.example/images/goods/5_1.png", viewer.getIntent().getStringArrayListExtra("urls").get(0));
    }

    @Test
    public void chosenSpecGoesIntoTheCart() throws Exception {
        GoodsInfoNewActivity detail = open("8");
        // The refresh is called directly and settled before the picker opens.
        detail.onRefresh();
        TestSupport.settle();
        tap(detail, R.id.btn_add_shop_cart);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView groups = (ListView) picker.getContentView().findViewById(R.id.listview);
        assertEquals(2, groups.getCount());
        // Choosing value 1 of the first group must disable value 1 of the second; choosing value 0
        // there sets the price shown.
        tag(groups, 0, 1).performClick();
        TestSupport.settle();
        assertFalse(tag(groups, 1, 1).isEnabled());
        tag(groups, 1, 0).performClick();
        TestSupport.settle();
        assertEquals("¥ 69.00", text(picker.getContentView(), R.id.tv_price));

        picker.getContentView().findViewById(R.id.tv_confirm).performClick();
        TestSupport.settle();
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        assertEquals("8/802x1", ids(mine("cart/get_cart_goods"), true));
    }

    /** The value at the index of the spec group at the row, as the picker's adapter draws it now. */
    private static View tag(ListView groups, int row, int index) {
        // Builds the group row afresh from the adapter on each call, so the tag reflects the
        // current choices, and clicking it acts on the picker's adapter.
        View group = groups.getAdapter().getView(row, null, groups);
        return ((ViewGroup) group.findViewById(R.id.id_flowlayout)).getChildAt(index);
    }

    @Test
    public void quantityOverTheLimitAsksFirst() throws Exception {
        GoodsInfoNewActivity detail = open("6");
        // Two adds from 1 give 3, which is over this goods' limit, so adding to the cart asks
        // first.
        tap(detail, R.id.tv_add);
        tap(detail, R.id.tv_add);
        assertEquals("3", text(detail, R.id.tv_number));
        tap(detail, R.id.btn_add_shop_cart);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("当前商品已超出限购，是否以原价加入购物车?", text(ask.getWindow().getDecorView(), R.id.tv_dialog_message));
        // Answering no sends nothing, so the cart stays empty. A second add asks again, and yes
        // sends all 3 at the original price.
        ask.findViewById(R.id.btn_dialog_no).performClick();
        TestSupport.settle();
        assertEquals(0, mine("cart/get_cart_goods").length());

        tap(detail, R.id.btn_add_shop_cart);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_yes).performClick();
        TestSupport.settle();
        assertEquals("6/x3", ids(mine("cart/get_cart_goods"), true));
    }

    @Test
    public void buyNowAddsAndOpensTheCartTab() throws Exception {
        GoodsInfoNewActivity detail = open("1");
        tap(detail, R.id.btn_bay_now);
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Tab index 3 is the cart tab, and the detail screen finishes after starting the main
        // screen.
        assertEquals(3, home.getIntExtra("tabIndex", 0));
        assertTrue(detail.isFinishing());
        assertEquals("1/x1", ids(mine("cart/get_cart_goods"), true));
    }

    @Test
    public void favouriteOnThenOff() throws Exception {
        GoodsInfoNewActivity detail = open("1");
        // The seeded favourites are 6 and 12. The star adds goods 1 to them and then takes it off
        // again.
        tap(detail, R.id.img_star);
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());
        assertEquals("1,6,12", ids(mine("member/get_attention_goods"), false));
        tap(detail, R.id.img_star);
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals("6,12", ids(mine("member/get_attention_goods"), false));
    }

    @Test
    public void outOfStockOffersTheArrivalReminderOnceAndRefusesTheCart() throws Exception {
        // Goods 10 has no stock, so the screen offers the reminder in place of buying now. A
        // second reminder is refused as already booked, and adding to the cart is refused too.
        GoodsInfoNewActivity detail = open("10");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_remind).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_bay_now).getVisibility());
        tap(detail, R.id.btn_remind);
        assertEquals("预约成功，到货后将通知您", ShadowToast.getTextOfLatestToast());
        tap(detail, R.id.btn_remind);
        assertEquals("您已预约过该商品，到货后会通知您", ShadowToast.getTextOfLatestToast());

        tap(detail, R.id.btn_add_shop_cart);
        assertEquals("库存不足，当前库存0件", ShadowToast.getTextOfLatestToast());
        assertEquals(0, mine("cart/get_cart_goods").length());
    }

    @Test
    public void withoutTokenTheAddOpensTheLoginScreen() throws Exception {
        // Clearing the stored login before opening leaves no token. The detail still loads, but
        // the add goes to the login screen.
        MyApp.loginMessage.edit().clear().commit();
        GoodsInfoNewActivity detail = open("1");
        assertEquals("华酿 浓香型白酒 52度 500ml", text(detail, R.id.tv_goods_name));
        detail.findViewById(R.id.btn_add_shop_cart).performClick();
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default of true means this passes only when the extra is present and set to false.
        assertFalse(login.getBooleanExtra("boolean", true));
    }
}
