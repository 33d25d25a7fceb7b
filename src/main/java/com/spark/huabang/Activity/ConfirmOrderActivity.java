/*
 * Builds the order confirmation screen for the cart rows whose comma-separated ids arrive in the
 * "rec_id" extra, then hands the chosen amounts to PayActivity. onCreate sends four independent
 * POSTs. The paged cart fetch fills goodsList, the default-address fetch sets address_id and the
 * address block, and two more fill the red-packet and coupon lists that can be used with these
 * rows. Red packets and coupons each allow at most one selected entry. Every selection change, and
 * the end of the cart fetch, calls setTotal, which recomputes the price, discount and total text
 * from the current lists. The confirm button needs an address_id and at least one goods row.
 * MyAddressActivity can replace the address through onActivityResult.
 */
package com.spark.huabang.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.ConfirmOrderAda;
import com.spark.huabang.adapter.CouponAdapter;
import com.spark.huabang.adapter.DiscountInfoAdapter;
import com.spark.huabang.adapter.RedAda;
import com.spark.huabang.base.BaseActivity;
import com.spark.huabang.model.DiscountInfoModel;
import com.spark.huabang.model.MyRed_Data;
import com.spark.huabang.model.MyRed_Json;
import com.spark.huabang.model.Red_Data;
import com.spark.huabang.model.ShopCart_Info;
import com.spark.huabang.model.ShopCart_Json;
import com.spark.huabang.utils.FloatToStr;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.StringUtil;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.MeasureListView;
import com.spark.huabang.view.TitleBarr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 确认订单: 购物车结算的商品("rec_id")、收货地址、可用红包和优惠券、优惠活动("disCountInfo")、备注和合计,
 * 提交后到 PayActivity (type 1 购物车)
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ConfirmOrderActivity.class.getSimpleName();
    private LinearLayout lLt_address;
    private LinearLayout lLt_add_address;
    private TextView tv_name_phone;
    private TextView tv_address_info;
    private TextView tv_no_red;
    private TextView tv_no_coupon;
    private LinearLayout llt_discount;
    private TextView tv_goods_price;
    private TextView tv_order_discount;
    private TextView tv_total;
    private EditText ed_note;
    private ConfirmOrderAda confirmOrderAda;
    private RedAda redAda;
    private CouponAdapter couponAdapter;
    /**
     * These three lists are the same instances the adapters were built with in initView, so they
     * are only cleared and refilled, never reassigned, and each change is followed by
     * notifyDataSetChanged.
     */
    private List<ShopCart_Info> goodsList = new ArrayList<>();
    private List<Red_Data> redList = new ArrayList<>();
    private List<MyRed_Data> couponList = new ArrayList<>();
    private String rec_id;
    /**
     * The set of cart row ids to keep while paging through the cart; its size is the target count
     * that decides when getCartGoods stops asking for more pages.
     */
    private List<String> recIds;
    /**
     * The activity discount passed in by the caller as text; getTotal reads it through toFloat, so
     * a missing or non-numeric value counts as 0. It is also forwarded unchanged to PayActivity.
     */
    private String orderDiscount;
    private String disCountInfo;
    /**
     * Stays null until the default-address fetch or an address picked in MyAddressActivity sets
     * it, and the confirm button refuses to submit while it is empty.
     */
    private String address_id;
    /**
     * The next cart page to request. getCartGoods increments it before each follow-up request, and
     * its onFinished compares it with the page that request was sent for.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        rec_id = getIntent().getStringExtra("rec_id");
        // The "rec_id" extra must be present, because split runs on it directly. For example
        // "12,15" gives recIds ["12","15"], and the cart fetch then stops once two matching rows
        // are collected.
        recIds = Arrays.asList(rec_id.split(","));
        orderDiscount = getIntent().getStringExtra("orderDiscount");
        disCountInfo = getIntent().getStringExtra("disCountInfo");
        initView();
        setDiscountInfo();
        // One loading dialog covers all four requests, but only the cart request closes it, so the
        // screen unblocks when the goods list is complete, whatever the state of the other three.
        LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
        getCartGoods();
        getDefaultAddress();
        getUsableRed();
        getUsableCoupon();
    }

    private void initView() {
        TitleBarr titleBarr = (TitleBarr) findViewById(R.id.tb_confirm_order);
        titleBarr.setTvTitle("确认订单");
        titleBarr.setRbBack(this);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.flt_addrss);
        frameLayout.setOnClickListener(this);
        lLt_address = (LinearLayout) findViewById(R.id.llt_address);
        lLt_add_address = (LinearLayout) findViewById(R.id.llt_add_address);
        tv_name_phone = (TextView) findViewById(R.id.tv_name_phone);
        tv_address_info = (TextView) findViewById(R.id.tv_address_info);

        MeasureListView lv_confirm_goods = (MeasureListView) findViewById(R.id.lv_confirm_goods);
        confirmOrderAda = new ConfirmOrderAda(this, R.layout.confirm_order_lv, goodsList);
        lv_confirm_goods.setAdapter(confirmOrderAda);

        tv_no_red = (TextView) findViewById(R.id.tv_no_red);
        MeasureListView lv_red = (MeasureListView) findViewById(R.id.lv_red);
        redAda = new RedAda(this, R.layout.confirm_red_lv, redList);
        lv_red.setAdapter(redAda);
        lv_red.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 红包只能选一个, 再点一次取消
                for (int i = 0; i < redList.size(); i++) {
                    // Selecting is exclusive and toggling. If row 0 is selected and row 1 is
                    // tapped, row 0 becomes false and row 1 true; tapping row 1 again sets every
                    // row false, leaving no red packet chosen.
                    redList.get(i).setSelect(i == position && !redList.get(i).isSelect());
                }
                redAda.notifyDataSetChanged();
                // The total depends on which red packet is selected, so it is refreshed right
                // after the selection changes.
                setTotal();
            }
        });

        tv_no_coupon = (TextView) findViewById(R.id.tv_no_coupon);
        MeasureListView lv_coupon = (MeasureListView) findViewById(R.id.lv_coupon);
        couponAdapter = new CouponAdapter(this, couponList);
        lv_coupon.setAdapter(couponAdapter);
        lv_coupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 优惠券只能选一张, 再点一次取消
                for (int i = 0; i < couponList.size(); i++) {
                    // Same exclusive toggle as the red packets. Tapping the selected coupon clears
                    // all of them, so getCouponId returns an empty string.
                    couponList.get(i).setSelect(i == position && !couponList.get(i).isSelect());
                }
                couponAdapter.notifyDataSetChanged();
                setTotal();
            }
        });

        llt_discount = (LinearLayout) findViewById(R.id.llt_discount);
        tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);
        tv_order_discount = (TextView) findViewById(R.id.tv_order_discount);
        tv_total = (TextView) findViewById(R.id.tv_total);
        ed_note = (EditText) findViewById(R.id.ed_note);
        TextView tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
    }

    /**
     * disCountInfo 形如 "满100减10  省10元；满200减30  省30元；", 每个活动一行
     */
    private void setDiscountInfo() {
        List<DiscountInfoModel> list = new ArrayList<>();
        if (StringUtil.isNotEmpty(disCountInfo)) {
            // Entries are separated by the full-width semicolon, and the trailing one leaves an
            // empty piece that the trim check below skips.
            for (String info : disCountInfo.split("；")) {
                if (info.trim().length() == 0) {
                    continue;
                }
                // lastIndexOf splits at the final "省", so text before it becomes the first model
                // field and text after it the second. "满100减10  省10元" gives "满100减10  " and "10元".
                int index = info.lastIndexOf("省");
                if (index >= 0) {
                    list.add(new DiscountInfoModel(info.substring(0, index), info.substring(index + 1)));
                } else {
                    // An entry without "省" is still listed, with its whole text as the first field
                    // and null as the second.
                    list.add(new DiscountInfoModel(info, null));
                }
            }
        }
        // The discount section is hidden entirely when the extra is missing or holds only
        // separators.
        if (list.size() > 0) {
            llt_discount.setVisibility(View.VISIBLE);
            MeasureListView lv_discount = (MeasureListView) findViewById(R.id.lv_discount);
            lv_discount.setAdapter(new DiscountInfoAdapter(this, R.layout.confirm_discount_lv, list));
        } else {
            llt_discount.setVisibility(View.GONE);
        }
    }

    /**
     * 购物车是分页的: 逐页取, 留下 rec_id 在结算列表里的商品, 直到取齐或没有下一页
     */
    private void getCartGoods() {
        // Captures the page this request is for, so onFinished can tell whether a follow-up page
        // request has since been started.
        final int thisPage = page;
        RequestParams params = new RequestParams("https://api.shop.example/server/index.php/cart/get_cart_goods");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("page", page + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---cart---" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("code").equals("0")) {
                        ShopCart_Json shopCart_json = new Gson().fromJson(result, ShopCart_Json.class);
                        List<ShopCart_Info> res = shopCart_json.getRes();
                        if (res != null && res.size() > 0) {
                            for (ShopCart_Info info : res) {
                                // Only rows whose rec_id is in the checkout set are kept; other
                                // cart rows on the same page are ignored. Rows accumulate in
                                // goodsList across pages.
                                if (recIds.contains(info.getRec_id())) {
                                    goodsList.add(info);
                                }
                            }
                            confirmOrderAda.notifyDataSetChanged();
                            // Still short of the requested rows, so the next page is requested and
                            // this callback returns without calling setTotal. Paging ends when
                            // enough rows are found or a page comes back empty or null.
                            if (goodsList.size() < recIds.size()) {
                                page++;
                                getCartGoods();
                                return;
                            }
                        }
                        // Reached when all rows are found or no more pages exist. Only here is the
                        // total first computed, so the price lines stay unset while paging
                        // continues.
                        confirmOrderAda.notifyDataSetChanged();
                        setTotal();
                    } else {
                        // On a non-zero code the message is shown and setTotal is not called.
                        // Since page is unchanged, onFinished still closes the loading dialog.
                        ToastUtils.makeToastShort(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // 还要取下一页时加载框留着
                if (page == thisPage) {
                    // onFinished runs after onSuccess. When onSuccess has already incremented page
                    // for the next request, page no longer equals thisPage and the dialog stays
                    // open for that request.
                    LoadingDialogUtils.dismiss();
                }
            }
        });
    }

    private void getDefaultAddress() {
        RequestParams requestParams = new RequestParams("https://api.shop.example/server/index.php/member/get_user_default_address");
        requestParams.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---address---" + result);
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getString("code").equals("0")) {
                        JSONObject object = json.getJSONObject("res");
                        // Only a code of "0" reveals the address block. Any other code leaves
                        // address_id null, so confirming shows the add-address prompt.
                        address_id = object.getString("address_id");
                        String consignee = object.getString("consignee");
                        String mobile = object.getString("mobile");
                        String detail_address_str = object.getString("detail_address_str");
                        lLt_address.setVisibility(View.VISIBLE);
                        lLt_add_address.setVisibility(View.GONE);
                        tv_name_phone.setText(consignee + "    " + mobile);
                        tv_address_info.setText(detail_address_str);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void getUsableRed() {
        RequestParams params = new RequestParams("https://api.shop.example/server/index.php/cart/get_unuse_packet");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("rec_id", rec_id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---red---" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("code").equals("0")) {
                        List<Red_Data> res = new Gson().fromJson(object.getJSONArray("res").toString(),
                                new TypeToken<List<Red_Data>>() {
                                }.getType());
                        // The list is replaced as a whole, so any earlier selection is dropped.
                        // Gson builds fresh Red_Data objects whose select flag starts unset.
                        redList.clear();
                        redList.addAll(res);
                        redAda.notifyDataSetChanged();
                    } else {
                        ToastUtils.makeToastShort(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the "no red packet" text also appears when the code
                // is non-zero or the JSON fails to parse and the list is still empty.
                tv_no_red.setVisibility(redList.size() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void getUsableCoupon() {
        RequestParams params = new RequestParams("https://api.shop.example/server/index.php/cart/get_unuse_coupon");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("rec_id", rec_id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---coupon---" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("code").equals("0")) {
                        MyRed_Json myRed_json = new Gson().fromJson(result, MyRed_Json.class);
                        couponList.clear();
                        // Guards against a null "res", which would otherwise break addAll; an
                        // absent list simply leaves couponList empty.
                        if (myRed_json.getRes() != null) {
                            couponList.addAll(myRed_json.getRes());
                        }
                        couponAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.makeToastShort(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                tv_no_coupon.setVisibility(couponList.size() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private float getGoodsPrice() {
        float allPrice = 0.0f;
        for (ShopCart_Info info : goodsList) {
            // Sums quantity times unit price for each kept row, such as 2 × 9.5 + 1 × 3 = 22. Both
            // fields must parse as floats, or Float.parseFloat throws.
            allPrice += Float.parseFloat(info.getGoods_number()) * Float.parseFloat(info.getGoods_price());
        }
        return allPrice;
    }

    private int getAllIntegral() {
        int allIntegral = 0;
        for (ShopCart_Info info : goodsList) {
            // The compound assignment narrows each row's float product to int before adding, so 3
            // × 1.5 adds 4, not 4.5.
            allIntegral += Float.parseFloat(info.getGoods_number()) * Float.parseFloat(info.getGive_integral());
        }
        return allIntegral;
    }

    private String getBonusId() {
        for (Red_Data red : redList) {
            if (red.isSelect()) {
                return red.getBonus_id();
            }
        }
        // An empty string, not null, means nothing is selected, and this is what PayActivity
        // receives in that case.
        return "";
    }

    private String getCouponId() {
        for (MyRed_Data coupon : couponList) {
            if (coupon.isSelect()) {
                return coupon.getCoupon_id();
            }
        }
        return "";
    }

    /**
     * 金额字符串转数字, 空或不是数字时为 0
     */
    private float toFloat(String money) {
        // Example: null or "" gives 0, "abc" gives 0 through the caught exception, and "12.5"
        // gives 12.5.
        if (StringUtil.isEmpty(money)) {
            return 0;
        }
        try {
            return Float.parseFloat(money);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 合计 = 商品金额 - 活动优惠(orderDiscount) - 所选红包 - 所选优惠券, 不低于 0
     */
    private String getTotal() {
        // The discounts add up before being subtracted. With orderDiscount "10", a 5 red packet
        // and a 3 coupon, discount is 18, so a goods price of 50 gives "32".
        float discount = toFloat(orderDiscount);
        for (Red_Data red : redList) {
            if (red.isSelect()) {
                discount += toFloat(red.getType_money());
            }
        }
        for (MyRed_Data coupon : couponList) {
            if (coupon.isSelect()) {
                discount += toFloat(coupon.getType_money());
            }
        }
        float total = getGoodsPrice() - discount;
        // Clamps at zero. With goods 50 and discounts 60, total is 0, not -10.
        return FloatToStr.toStr(total > 0 ? total : 0);
    }

    private void setTotal() {
        tv_goods_price.setText("¥" + FloatToStr.toStr(getGoodsPrice()));
        // The discount shown is derived from the clamped total, not from the raw sum. With goods
        // 50 and discounts 60, it reads "-¥50", matching the "¥0" total.
        tv_order_discount.setText("-¥" + FloatToStr.toStr(getGoodsPrice() - Float.parseFloat(getTotal())));
        tv_total.setText("¥" + getTotal());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flt_addrss:
                Intent intent = new Intent(this, MyAddressActivity.class);
                // Request code 0 is not checked on return; onActivityResult reacts only to the
                // result code.
                startActivityForResult(intent, 0);
                break;
            case R.id.rb_back_titleBar:
                finish();
                break;
            case R.id.tv_confirm:
                // The address check comes first, so with neither address nor goods only the
                // address prompt appears.
                if (TextUtils.isEmpty(address_id)) {
                    ToastUtils.makeToastShort("请添加收货地址");
                } else if (goodsList.size() == 0) {
                    ToastUtils.makeToastShort("请选择商品");
                } else {
                    String note = ed_note.getText().toString().trim();
                    // The total is computed again from the current selections at the moment of
                    // submitting, and the selected red packet and coupon ids go along, each empty
                    // when none is chosen.
                    PayActivity.actionStart(this, 1, "", "", getTotal(), address_id,
                            rec_id, getAllIntegral() + "", "", getBonusId(), note,
                            getCouponId(), orderDiscount, disCountInfo);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2222: 在地址列表里选了地址
        if (resultCode == 2222) {
            // MyAddressActivity, opened without its "flag" extra, finishes with result code 2222
            // and the extras "address_id", "name", "detail" and "phone". These replace the default
            // address both for display and for submission.
            address_id = data.getStringExtra("address_id");
            String name = data.getStringExtra("name");
            String detailAddress = data.getStringExtra("detail");
            String phone = data.getStringExtra("phone");
            lLt_address.setVisibility(View.VISIBLE);
            lLt_add_address.setVisibility(View.GONE);
            tv_name_phone.setText(name + "    " + phone);
            tv_address_info.setText(detailAddress);
        }
    }
}
