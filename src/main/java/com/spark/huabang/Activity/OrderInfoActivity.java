/*
 * Shows one order's detail screen: onCreate reads the order id and an optional search keyword from
 * the launching intent, binds the views, then posts the id with the stored login token to fetch
 * the order. On a "0" result code the response is mapped with Gson, the goods whose name first
 * contains the keyword is moved to the top, and the goods and extra-discount adapters plus the
 * status, amount, coupon and consignee fields are filled. The loaded orderGoods and orderInfo are
 * then shared state, read later by the title bar's rebuy action, which posts the ids of goods
 * flagged buy == 1 to the cart, and by the pay button, which hands the order's number, amount, id
 * and pay id to PayActivity.
 */
package com.spark.huabang.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.ExtDiscountAdapter;
import com.spark.huabang.adapter.OrderInfoAda;
import com.spark.huabang.base.BaseActivity;
import com.spark.huabang.model.OrderInfo;
import com.spark.huabang.model.OrderInfo_Data;
import com.spark.huabang.model.OrderInfo_Goods;
import com.spark.huabang.model.OrderInfo_Json;
import com.spark.huabang.model.UseInfo;
import com.spark.huabang.utils.DateUtil;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.StringUtil;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.MeasureListView;
import com.spark.huabang.view.TitleBarr;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OrderInfoActivity extends BaseActivity implements
        View.OnClickListener {
    private static final String TAG = OrderInfoActivity.class.getSimpleName();
    private Button btContinuePay;
    private OrderInfoAda adapter;
    /**
     * Labels picked by the numeric order_status code, so code "2" shows the third entry; the order
     * here must match the server's numbering.
     */
    private String[] orderStatus = { "未确认", "已确认", "已取消", "无效", "退货",
            "已分单", "部分分单" };
    /**
     * Labels picked by the numeric shipping_status code; several codes share the same label.
     */
    private String[] shippingStatus = { "未发货", "已发货", "已收货", "备货中", "已发货",
            "发货中", "已发货" };
    /**
     * Labels picked by the numeric pay_status code, 0 to 2.
     */
    private String[] payStatus = { "未付款", "付款中", "已付款" };
    private String order_id;
    /**
     * Set only by a successful load; sorted in place, shown by the adapter, and read again by
     * getGoodsId when the rebuy action runs.
     */
    List<OrderInfo_Goods> orderGoods;
    /**
     * Whole parsed response, kept so setView can read the top-level topay flag.
     */
    OrderInfo_Json orderInfo_json;
    private UseInfo userInfo;
    private OrderInfo orderInfo;
    private TextView tv_state1;
    private TextView tv_state2;
    private TextView tv_state3;
    private TextView tv_order_sn;
    private TextView tv_redbao;
    private TextView tv_youhuiquan;
    private TextView tv_order_amount;
    private TextView tv_order_jifen;
    private TextView tv_add_time;
    private TextView tv_order_name;
    private TextView tv_order_phone;
    private TextView tv_order_time;
    private TextView tv_order_address;
    private TextView tv_order_remark;
    private TextView tv_goods_amount;
    private TextView tv_brandYouhuiquan;
    private TextView tv_discount;
    private TextView tv_order_amount1;
    private TextView tv_pay_name1;
    private TextView tv_order_amount2;
    private LinearLayout layout_redbao;
    private LinearLayout layout_discount;
    private TextView tv_city;
    private TextView tv_district;
    private TextView tv_shipping_name;
    private TextView tv_pay_name;
    private TextView tv_how_oos;
    private ExtDiscountAdapter extDiscountAdapter;
    private MeasureListView lv_ext_discount;
    // 从搜索页传过来的检索关键词
    private String searchKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        order_id = getIntent().getStringExtra("order_id");
        searchKeyword = getIntent().getStringExtra("search_keyword"); // 获取检索关键词
        // initView must run before initData, because the response callback writes into the
        // adapters and text views that initView creates.
        initView();
        initData();
    }

    private void initData() {
        // The dialog stays up until onFinished dismisses it.
        LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
        RequestParams params = new RequestParams(
                "http://shop-api.example/server/index.php/member/order_goods_info");
        params.addBodyParameter("token",
                MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("order_id", order_id);
        // The token falls back to an empty string when no login is stored.
        Log.i("log---", "order_id=" + order_id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    LogUtils.e(TAG, "---result---" + result);
                    JSONObject json = new JSONObject(result);
                    // The body is parsed twice: first as a raw JSONObject to check the string
                    // code, then as a whole through Gson; any other code only toasts the server's
                    // msg and leaves the screen unfilled.
                    if (json.getString("code").equals("0")) {
                        Gson gson = new Gson();
                        orderInfo_json = gson.fromJson(result,
                                OrderInfo_Json.class);
                        OrderInfo_Data data = orderInfo_json.getRes();
                        orderGoods = data.getGet_order_goods();
                        // An empty or missing goods list leaves the adapter on the null data it
                        // was created with.
                        if (orderGoods != null && orderGoods.size() > 0) {
                            // 如果订单中有检索关键词，则商品列表中与之匹配的商品应显示在首位
                            if (searchKeyword != null && !searchKeyword.isEmpty()) {
                                sortGoodsBySearchKeyword(orderGoods, searchKeyword);
                            }
                            adapter.updateRes(orderGoods);
                        }
                        // When there are no extra discounts, the discount list keeps the null data
                        // it was created with.
                        if (orderInfo_json.getRes().getExt_discount().size() > 0) {
                            extDiscountAdapter.updateRes(orderInfo_json.getRes().getExt_discount());
                        }
                        orderInfo = data.getGet_order_info();
                        userInfo = data.getGet_user_info();
                        // setView relies on orderInfo, userInfo and orderInfo_json all being set
                        // just above.
                        setView();
                    } else {
                        ToastUtils.makeToastShort(json.getString("msg"));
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
                LoadingDialogUtils.dismiss();
            }

        });

    }

    private void setView() {
        // Only the exact string "0" hides the continue-pay button; any other value leaves it as
        // laid out.
        if ("0".equals(orderInfo_json.getTopay())) {
            btContinuePay.setVisibility(View.GONE);
        }
        // Each status code string is parsed to an int and used as an index into the matching label
        // array.
        tv_state1.setText(orderStatus[Integer.parseInt(orderInfo
                .getOrder_status())]);
        tv_state2.setText(shippingStatus[Integer.parseInt(orderInfo
                .getShipping_status())]);
        tv_state3.setText(payStatus[Integer.parseInt(orderInfo.getPay_status())]);
        tv_order_sn.setText(orderInfo.getOrder_sn());
        tv_order_amount.setText("¥" + orderInfo.getOrder_amount());
        tv_add_time.setText(DateUtil.getTimeData(orderInfo.getAdd_time()));
        tv_order_jifen.setText(orderInfo.getJifen_sum());
        // The red-packet row is shown only when the bonus is non-empty and parses to a non-zero
        // number, so "0.00" hides the text.
        if (StringUtil.isNotEmpty(orderInfo.getBonus())
                && !(Double.parseDouble(orderInfo.getBonus()) == 0)) {
            tv_redbao.setVisibility(View.VISIBLE);
            tv_redbao.setText("红包：¥" + orderInfo.getBonus());
            // layout_redbao is only ever made visible here; when there is no bonus it keeps
            // whatever visibility the layout gives it.
            layout_redbao.setVisibility(View.VISIBLE);
        } else {
            tv_redbao.setVisibility(View.GONE);
        }

        // Same non-empty, non-zero rule as the bonus, applied to the order coupon and then to the
        // category coupon below.
        if (StringUtil.isNotEmpty(orderInfo.getCoupon())
                && !(Double.parseDouble(orderInfo.getCoupon()) == 0)) {
            tv_youhuiquan.setVisibility(View.VISIBLE);
            tv_youhuiquan.setText(" 优惠券：¥" + orderInfo.getCoupon());
        } else {
            tv_youhuiquan.setVisibility(View.GONE);
        }
        if (StringUtil.isNotEmpty(orderInfo.getGoods_coupon())
                && !(Double.parseDouble(orderInfo.getGoods_coupon()) == 0)) {
            tv_brandYouhuiquan.setVisibility(View.VISIBLE);
            tv_brandYouhuiquan.setText(" 品类券：¥" + orderInfo.getGoods_coupon());
        } else {
            tv_brandYouhuiquan.setVisibility(View.GONE);
        }
        tv_order_name.setText(userInfo.getConsignee());
        tv_order_phone.setText(userInfo.getMobile());
        tv_order_time.setText(userInfo.getBest_time());
        tv_goods_amount.setText("¥ " + userInfo.getGoods_amount());
        tv_order_amount1.setText("¥ " + userInfo.getOrder_amount());
        tv_order_amount2.setText("¥ " + userInfo.getOrder_amount());
        if (userInfo.getDiscount() != null) {// 折扣是否为零
            // A discount string starting with "0", such as "0.00", leaves the discount row as laid
            // out; "5.00" makes it visible; the text is set either way.
            if (!userInfo.getDiscount().startsWith("0")) {
                layout_discount.setVisibility(View.VISIBLE);
            }

            tv_discount.setText("-¥ " + userInfo.getDiscount());
        }
        tv_pay_name.setText(userInfo.getPay_name());
        tv_pay_name1.setText(userInfo.getPay_name());
        tv_city.setText(userInfo.getCity());
        tv_district.setText(userInfo.getDistrict());
        tv_shipping_name.setText(userInfo.getShipping_name());
        tv_how_oos.setText(userInfo.getHow_oos());
        tv_order_address.setText(userInfo.getDetail_address_str());
        tv_order_remark.setText(userInfo.getPostscript());

    }

    private void initView() {
        TitleBarr title = (TitleBarr) findViewById(R.id.tb_order_info);
        title.setTvTitle("订单详情");
        // Back and rebuy clicks from the title bar both reach this activity's onClick.
        title.setRbBack(this);
        title.setRbMessage(this, "再次购买");
        layout_redbao = (LinearLayout) findViewById(R.id.layout_redbao);
        layout_discount = (LinearLayout) findViewById(R.id.layout_discount);
        btContinuePay = (Button) findViewById(R.id.btContinuePay);
        btContinuePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPay();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_order_info);
        // Created with null data and filled by updateRes once the order loads.
        adapter = new OrderInfoAda(this, R.layout.order_info_lv, null, this);
        listView.setAdapter(adapter);

        lv_ext_discount = (MeasureListView) findViewById(R.id.lv_ext_discount);
        // Wrapped in MeasureListView, fed with the response's ext_discount entries.
        extDiscountAdapter = new ExtDiscountAdapter(this,
                R.layout.layout_ext_discount_item, null);
        lv_ext_discount.setAdapter(extDiscountAdapter);

        tv_state1 = (TextView) findViewById(R.id.tv_state1);
        tv_state2 = (TextView) findViewById(R.id.tv_state2);
        tv_state3 = (TextView) findViewById(R.id.tv_state3);
        tv_order_sn = (TextView) findViewById(R.id.tv_order_sn);
        tv_redbao = (TextView) findViewById(R.id.tv_redbao);
        tv_youhuiquan = (TextView) findViewById(R.id.tv_youhuiquan);
        tv_order_amount = (TextView) findViewById(R.id.tv_order_amount);
        tv_order_jifen = (TextView) findViewById(R.id.tv_order_jifen);
        tv_add_time = (TextView) findViewById(R.id.tv_add_time);
        tv_order_name = (TextView) findViewById(R.id.tv_order_name);
        tv_order_phone = (TextView) findViewById(R.id.tv_order_phone);
        tv_order_address = (TextView) findViewById(R.id.tv_order_address);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_order_remark = (TextView) findViewById(R.id.tv_order_remark);
        tv_goods_amount = (TextView) findViewById(R.id.tv_goods_amount);
        tv_brandYouhuiquan = (TextView) findViewById(R.id.tv_brandYouhuiquan);
        tv_discount = (TextView) findViewById(R.id.tv_discount);
        tv_order_amount1 = (TextView) findViewById(R.id.tv_order_amount1);
        tv_pay_name1 = (TextView) findViewById(R.id.tv_pay_name1);
        tv_order_amount2 = (TextView) findViewById(R.id.tv_order_amount2);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_district = (TextView) findViewById(R.id.tv_district);
        tv_shipping_name = (TextView) findViewById(R.id.tv_shipping_name);
        tv_pay_name = (TextView) findViewById(R.id.tv_pay_name);
        tv_how_oos = (TextView) findViewById(R.id.tv_how_oos);

    }

    /**
     * 跳转付款
     */
    private void toPay() {
        PayActivity.actionStart(OrderInfoActivity.this, 3,
                orderInfo.getOrder_sn(), orderInfo.getOrder_amount(),
                orderInfo.getOrder_id(), orderInfo.getPay_id());
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back and rebuy buttons are handled; any other view id that reaches
        // here is ignored.
        switch (v.getId()) {
            case R.id.rb_back_titleBar:
                finish();
                break;
            case R.id.rb_message_titleBar:
                // Rebuys the goods of this order by adding them to the cart.
                addShopCart();
                break;
            default:
                break;
        }

    }

    /**
     * Joins the ids of goods whose buy flag is 1 into a comma list: ids 5, 7, 9 with flags 1, 0, 1
     * build ",5,9", returned as "5,9"; empty when nothing is flagged or nothing has loaded.
     */
    private String getGoodsId() {
        if (orderGoods == null) {
            return "";
        }
        String goodsId = "";
        for (int i = 0; i < orderGoods.size(); i++) {
            if (orderGoods.get(i).getBuy() == 1) {
                goodsId = goodsId + "," + orderGoods.get(i).getGoods_id();
            }
        }
        Log.i(TAG, goodsId);
        if (goodsId.equals("") || goodsId.length() == 0) {
            return "";
        } else {
            Log.i(TAG, goodsId.substring(1, goodsId.length()));
            // Drops the leading comma that every appended id brings with it.
            return goodsId.substring(1, goodsId.length());
        }
    }

    private void addShopCart() {
        LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
        RequestParams params = new RequestParams(
                "http://shop-api.example/server/index.php/cart/batch_add");
        params.addBodyParameter("token",
                MyApp.loginMessage.getString("token", ""));
        // May be an empty string, which is still posted as goods_ids.
        String goodsIds = getGoodsId();
        params.addBodyParameter("goods_ids", goodsIds);
        Log.i(TAG, "goods_ids=" + goodsIds);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("resulr", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    // Only a "0" code gives feedback; other codes and parse failures stay silent
                    // apart from the stack trace.
                    if (code.equals("0")) {
                        ToastUtils.makeToastLong("加入购物车");
                    }
                } catch (Exception e) {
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
                LoadingDialogUtils.dismiss();
            }

        });
    }

    /**
     * 将订单中包含搜索检索关键词的商品排在商品列表的第一位显示
     */
    private void sortGoodsBySearchKeyword(List<OrderInfo_Goods> goods, String keyword) {
        if (goods == null || goods.isEmpty() || keyword == null || keyword.isEmpty()) {
            return;
        }
        for (int i = 0; i < goods.size(); i++) {
            OrderInfo_Goods item = goods.get(i);
            if (item.getGoods_name() != null && item.getGoods_name().contains(keyword)) {
                // A match already at index 0 needs no move, and the break stops after the first
                // match, so the loop never sees the shifted indexes.
                if (i > 0) {
                    goods.remove(i);
                    goods.add(0, item);
                }
                break;
            }
        }
    }
}
