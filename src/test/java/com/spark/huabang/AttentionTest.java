/*
 * Tests the favourites screen against a fresh server. A favourite set on the goods detail page
 * must show up in the list. Ticked rows and the select-all box put goods in the cart, and the
 * hot-sale grid adds single goods. Tapping a row opens the right next screen. Every test reads the
 * cart back from the server through cartGoods, so the checks cover what was sent, not only what
 * was shown.
 */
package com.spark.huabang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.spark.huabang.Activity.ExchangeActivity;
import com.spark.huabang.Activity.GoodsInfoNewActivity;
import com.spark.huabang.Activity.MyAttentionActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AttentionTest {
    private static final String URL = "http://api.shop.example/server/index.php/";
    /**
     * The token from the login in setUp; cartGoods and the direct API calls need it.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        token = TestSupport.login();
    }

    /** Opened as MyFragment's "收藏" opens it. */
    private static MyAttentionActivity open() {
        MyAttentionActivity activity = Robolectric.buildActivity(MyAttentionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAttentionActivity.class)).setup().get();
        TestSupport.settle();
        return activity;
    }

    /**
     * Builds a fresh row view from the adapter, so rows can be checked and tapped without a layout
     * pass.
     */
    private static android.view.View row(ListView rows, int i) {
        return rows.getAdapter().getView(i, null, rows);
    }

    private List<String> cartGoods() throws Exception {
        // Reads page 1 of the server cart and keeps only the goods ids, in server order, so a
        // result can be compared through toString such as "[6, 12]".
        JSONArray res = new JSONObject(TestSupport.post(URL + "cart/get_cart_goods", "token", token, "page", "1")).getJSONArray("res");
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < res.length(); i++) {
            ids.add(res.getJSONObject(i).getString("goods_id"));
        }
        return ids;
    }

    @Test
    public void favouriteSetOnTheDetailPageIsListedAndCheckedRowsGoToTheCart() throws Exception {
        // Only goods_id is passed; the detail page loads everything else itself.
        GoodsInfoNewActivity detail = Robolectric.buildActivity(GoodsInfoNewActivity.class,
                new Intent().putExtra("goods_id", "3")).setup().get();
        TestSupport.settle();
        detail.findViewById(R.id.img_star).performClick();
        TestSupport.settle();
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());

        MyAttentionActivity attention = open();
        ListView rows = attention.findViewById(R.id.lv_my_attention);
        // Three rows: the newly starred goods 3 first, then the two seeded favourites, which the
        // select-all test finds as goods 6 and 12.
        assertEquals(3, rows.getAdapter().getCount());
        String name = new JSONObject(TestSupport.post(URL + "goods/get_good_info", "goods_id", "3")).getJSONObject("res")
                .getString("goods_name");
        assertEquals(name, ((TextView) row(rows, 0).findViewById(R.id.tv_attention_name)).getText().toString());
        // this screen adds through the ticked rows: no row cart icon that does nothing
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.img_attention_cart).getVisibility());
        assertTrue(cartGoods().isEmpty());

        // Ticks only the new row, so the cart must receive goods 3 alone.
        row(rows, 0).findViewById(R.id.cb_attention).performClick();
        attention.findViewById(R.id.tv_add_shop_cart).performClick();
        TestSupport.settle();
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[3]", cartGoods().toString());
    }

    @Test
    public void allCheckedSkipsSoldOutRowsAndNoneCheckedIsRefused() throws Exception {
        // Goods 10 is added as a favourite through the API. It lands at row 0, is marked as no
        // longer available, and has its checkbox disabled.
        TestSupport.post(URL + "member/add_attention_goods", "token", token, "goods_id", "10");
        MyAttentionActivity attention = open();
        ListView rows = attention.findViewById(R.id.lv_my_attention);
        assertFalse(row(rows, 0).findViewById(R.id.cb_attention).isEnabled());
        assertEquals(TextView.VISIBLE, row(rows, 0).findViewById(R.id.tv_attention_invalid).getVisibility());

        // Nothing is ticked yet, so adding is refused with a toast.
        attention.findViewById(R.id.tv_add_shop_cart).performClick();
        assertEquals("请选中商品", ShadowToast.getTextOfLatestToast());

        // Select-all ticks only enabled rows. Goods 10 stays out, so the cart gets 6 and 12.
        attention.findViewById(R.id.ch_full).performClick();
        assertTrue(((CheckBox) row(rows, 1).findViewById(R.id.cb_attention)).isChecked());
        attention.findViewById(R.id.tv_add_shop_cart).performClick();
        TestSupport.settle();
        assertEquals("[6, 12]", cartGoods().toString());
    }

    @Test
    public void hotSaleAddsToTheCartAndRowsOpenTheDetailOrTheExchange() throws Exception {
        // Goods 101 becomes row 0. A tap on it opens ExchangeActivity instead of the detail page,
        // unlike goods 6 at row 1.
        TestSupport.post(URL + "member/add_attention_goods", "token", token, "goods_id", "101");
        MyAttentionActivity attention = open();
        GridView hot = attention.findViewById(R.id.gridView);
        // The grid's first goods id is read from the same API the screen uses, so the test does
        // not depend on which goods the server lists as hot.
        String first = new JSONObject(TestSupport.post(URL + "member/get_attention_goods", "token", token))
                .getJSONArray("hotsale").getJSONObject(0).getString("goods_id");
        hot.getAdapter().getView(0, null, hot).findViewById(R.id.img_add_shop_cart).performClick();
        TestSupport.settle();
        assertEquals("已添加", ShadowToast.getTextOfLatestToast());
        assertEquals("[" + first + "]", cartGoods().toString());

        ListView rows = attention.findViewById(R.id.lv_my_attention);
        shadowOf(rows).performItemClick(0);
        // Taking this intent off the queue leaves the detail page's intent next in line for
        // TestSupport.next below.
        Intent exchange = shadowOf(attention).getNextStartedActivity();
        assertEquals(ExchangeActivity.class.getName(), exchange.getComponent().getClassName());
        assertEquals("101", exchange.getStringExtra("goods_id"));
        shadowOf(rows).performItemClick(1);
        assertEquals("6", TestSupport.next(attention, GoodsInfoNewActivity.class).getIntent().getStringExtra("goods_id"));
    }
}
