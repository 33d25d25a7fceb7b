/*
 * Robolectric tests that drive the address screens end to end: the list in MyAddressActivity, the
 * form in AddNewAddressActivity, and the map picker MapSelectAddressActivity. Each test checks
 * both the rows on screen and the server's own address list. setUp runs TestSupport.freshServer
 * and TestSupport.login first. The assertions rely on that start holding exactly one saved
 * address, 张三 with id 1. The helpers share the list controller field. open creates it, form leaves
 * the list stopped while a form is shown, and save brings the list back so its onStart reload can
 * be checked.
 */
package com.spark.huabang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.spark.huabang.Activity.MyAddressActivity;
import com.spark.huabang.Activity.address.AddNewAddressActivity;
import com.spark.huabang.Activity.address.MapSelectAddressActivity;
import com.spark.huabang.Activity.address.adapter.SelectMapAddressAdapter;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    private static final String URL = "http://api.shop.example/server/index.php/member/";
    /**
     * Set by open and reused by form and save, so each test must call open before either helper.
     */
    private ActivityController<MyAddressActivity> list;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        TestSupport.login();
    }

    /** The address list as MyFragment's "我的地址" opens it (or, without "flag", as the order screens do). */
    private MyAddressActivity open(boolean fromMyTab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAddressActivity.class);
        // setup() runs the list through create, start and resume, and settle lets its initial load
        // finish before the test reads rows.
        list = Robolectric.buildActivity(MyAddressActivity.class, fromMyTab ? intent.putExtra("flag", "true") : intent).setup();
        TestSupport.settle();
        return list.get();
    }

    private AddNewAddressActivity form(int row, int button) {
        ListView rows = list.get().findViewById(R.id.lv_my_address);
        // A negative row means the add button (tv_address) is clicked; otherwise a fresh row view
        // is built from the adapter and the given button on it is clicked.
        if (row < 0) {
            list.get().findViewById(R.id.tv_address).performClick();
        } else {
            rows.getAdapter().getView(row, null, rows).findViewById(button).performClick();
        }
        // The list is paused and stopped as it would be when the form covers it, and the started
        // form is picked up as the next activity.
        list.pause().stop();
        return TestSupport.next(list.get(), AddNewAddressActivity.class);
    }

    /** Saves the form, then returns to the list, which reloads in onStart. */
    private ListView save(AddNewAddressActivity form) {
        form.findViewById(R.id.btn_save).performClick();
        TestSupport.settle();
        // Restarting and resuming the list triggers its reload, and the second settle waits for
        // that reload before the rows are returned.
        list.restart().resume();
        TestSupport.settle();
        return list.get().findViewById(R.id.lv_my_address);
    }

    private static String text(ListView rows, int row, int id) {
        return ((TextView) rows.getAdapter().getView(row, null, rows).findViewById(id)).getText().toString();
    }

    private static JSONArray serverList() throws Exception {
        // Reads the server's stored list directly with the logged-in token, so assertions about
        // saving do not depend only on what the screen shows.
        return new JSONObject(TestSupport.post(URL + "get_user_adderss", "token", MyApp.loginMessage.getString("token", "")))
                .getJSONArray("res");
    }

    @Test
    public void newAddressPickedOnTheMapIsSavedAndListed() throws Exception {
        open(true);
        AddNewAddressActivity form = form(-1, 0);
        // Location permissions are granted before tv_address is clicked, so the click can open the
        // map picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        form.findViewById(R.id.tv_address).performClick();
        TestSupport.settle();
        MapSelectAddressActivity map = TestSupport.next(form, MapSelectAddressActivity.class);
        // a failed point-to-address lookup, as AMap answers it (an error code, no address), is passed over
        map.onRegeocodeSearched(new RegeocodeResult(null, null), 1804);
        // The AMap stand-in finds no place: the list gets one as AMap would list it, and the user taps it.
        RecyclerView places = map.findViewById(R.id.recycler);
        ((SelectMapAddressAdapter) places.getAdapter()).setNewData(Collections.singletonList(
                new PoiItem("阳光小区", "和平路1号", "安徽省", "合肥市", "蜀山区", new LatLonPoint(31.82, 117.22))));
        TestSupport.settle();
        // Tapping the only place ends the picker, and receiveResult then hands its result intent
        // back to the form by hand.
        places.getChildAt(0).performClick();
        assertTrue(map.isFinishing());
        shadowOf(form).receiveResult(map.getIntent(), Activity.RESULT_OK, shadowOf(map).getResultIntent());
        // The picked place is shown as province, city and district, followed by "和平路1号" and then
        // "阳光小区".
        assertEquals("安徽省合肥市蜀山区和平路1号阳光小区", ((TextView) form.findViewById(R.id.tv_address)).getText().toString());

        ((EditText) form.findViewById(R.id.et_detail_address)).setText("3栋201");
        ((EditText) form.findViewById(R.id.et_name)).setText("李四");
        ((EditText) form.findViewById(R.id.et_mobile)).setText("13900000000");
        form.findViewById(R.id.cb_woman).performClick();
        TestSupport.settle();
        // After saving, the new address is the second row, index 1, after the starting 张三 row.
        ListView rows = save(form);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        assertEquals(2, rows.getAdapter().getCount());
        // Checking cb_woman makes the row show the name followed by "女士", and the server stores
        // "女士" as gender.
        assertEquals("李四 女士", text(rows, 1, R.id.tv_address_name));
        assertEquals("安徽省合肥市蜀山区和平路1号阳光小区3栋201", text(rows, 1, R.id.tv_address_detail));
        JSONObject saved = serverList().getJSONObject(1);
        assertEquals("13900000000", saved.getString("mobile"));
        assertEquals("女士", saved.getString("gender"));
        // The latitude of the picked place is saved with the address, compared with a tolerance of
        // 1e-9.
        assertEquals(31.82, saved.getDouble("lat"), 1e-9);
    }

    @Test
    public void editMakeDefaultAndDeleteChangeTheServersList() throws Exception {
        // A second address is stored through the server's add endpoint before the list opens, so
        // the list starts with two rows and 李四 at index 1.
        TestSupport.post(URL + "add_user_address", "token", MyApp.loginMessage.getString("token", ""), "consignee", "李四",
                "mobile", "13900000000", "coordinate_address", "合肥市和平路", "address", "1号", "lat", "31.8", "lng", "117.2");
        open(true);
        AddNewAddressActivity form = form(1, R.id.tv_address_redact);
        // The edit form is prefilled from the row, so the detail field already holds "1号".
        assertEquals("1号", ((EditText) form.findViewById(R.id.et_detail_address)).getText().toString());
        ((EditText) form.findViewById(R.id.et_name)).setText("王五");
        ListView rows = save(form);
        assertEquals("王五", text(rows, 1, R.id.tv_address_name));
        assertEquals("王五", serverList().getJSONObject(1).getString("consignee"));

        rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_address_default).performClick();
        TestSupport.settle();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // After it becomes the default, 王五 moves to row 0 both on screen and on the server, where
        // is_default is "1".
        assertEquals("王五", text(rows, 0, R.id.tv_address_name));
        assertEquals("1", serverList().getJSONObject(0).getString("is_default"));

        // Row 1 now holds 张三, so this delete leaves only 王五, on the screen and on the server.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_address_delete).performClick();
        TestSupport.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(1, serverList().length());
        assertEquals("王五", serverList().getJSONObject(0).getString("consignee"));
    }

    @Test
    public void emptyFieldsAndABadPhoneAreRefused() throws Exception {
        open(true);
        AddNewAddressActivity form = form(-1, 0);
        ((EditText) form.findViewById(R.id.et_detail_address)).setText("3栋201");
        form.findViewById(R.id.btn_save).performClick();
        // The form refuses to save while no map address is picked, even with a detail filled in.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // The list is brought back, since form() left it stopped and the next form() call clicks a
        // row on it.
        list.restart().resume();

        form = form(0, R.id.tv_address_redact);
        ((EditText) form.findViewById(R.id.et_name)).setText("");
        form.findViewById(R.id.btn_save).performClick();
        TestSupport.settle();
        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_name)).setText("王五");
        ((EditText) form.findViewById(R.id.et_mobile)).setText("1390000");
        form.findViewById(R.id.btn_save).performClick();
        TestSupport.settle();
        // A seven-digit mobile number is refused, so the form stays open.
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // None of the refused saves reached the server, which still holds only the original 张三.
        assertEquals("张三", serverList().getJSONObject(0).getString("consignee"));
        assertEquals(1, serverList().length());
    }

    @Test
    public void rowPickedForAnOrderIsReturned() {
        // Opened without "flag", the list acts as the address picker used by the order screens.
        MyAddressActivity picker = open(false);
        ListView rows = picker.findViewById(R.id.lv_my_address);
        shadowOf(rows).performItemClick(0);
        assertTrue(picker.isFinishing());
        // Result code 2222 and the extras checked below are what
        // ConfirmOrderActivity.onActivityResult reads to replace its address.
        assertEquals(2222, shadowOf(picker).getResultCode());
        Intent back = shadowOf(picker).getResultIntent();
        assertEquals("1", back.getStringExtra("address_id"));
        assertEquals("张三", back.getStringExtra("name"));
        assertEquals("示例市东城区幸福路88号", back.getStringExtra("detail"));
    }
}
