/*
 * Confirms and submits a points exchange for a single item. onCreate reads an Exchange_Data
 * parcelable from the launching Intent and fills the item views from it. It then posts the login
 * token to fetch the user's default address, and an address picked in MyAddressActivity can
 * replace that later. Both address paths set address_id, which the confirm click needs before it
 * posts the exchange with the token, goods id, fixed shipping and payment names and the trimmed
 * note. A response code of "0" opens MyOrderActivity and closes this screen, while any other code
 * shows the server's msg.
 */
package com.spark.huabang.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.base.BaseActivity;
import com.spark.huabang.model.Exchange_Data;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.TitleBarr;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class IntegralConfirmActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = IntegralConfirmActivity.class.getSimpleName();
    private LinearLayout lLt_address;
    private LinearLayout lLt_add_address;
    private TextView tv_name_phone;
    private TextView tv_address_info;
    private ImageView img_confirm;
    private TextView tv_confirm_name;
    private TextView tv_confirm_number;
    private TextView tv_confirm_integral;
    private TextView tv_need_integral;
    private TextView tv_all_integral;
    private EditText ed_note;
    /**
     * Item being exchanged, read from the "res" extra. setView and the confirm click dereference
     * it, so the launching Intent must carry that extra.
     */
    private Exchange_Data res;
    /**
     * Stays null until the default-address reply has code "0" or an address comes back from
     * MyAddressActivity. The confirm click will not submit while it is null or empty, and
     * whichever of the two writes happens last wins.
     */
    private String address_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_confirm);
        res = getIntent().getParcelableExtra("res");
        // initView must run before setView, since setView writes into the views it looks up. The
        // address request goes last so its callback finds the address views ready.
        initView();
        setView();
        getDefaultAddress();
    }

    private void setView() {
        // The item's thumbnail path is appended to a fixed image host prefix and loaded
        // asynchronously by xUtils.
        x.image().bind(img_confirm, "http://img.shop.example/" + res.getGoods_thumb());
        tv_confirm_name.setText(res.getGoods_name());
        // Quantity is fixed at one, so the unit price, the amount needed and the total all show
        // the same exchange_integral value.
        tv_confirm_number.setText("×1");
        tv_confirm_integral.setText(res.getExchange_integral());
        tv_need_integral.setText(res.getExchange_integral());
        tv_all_integral.setText(res.getExchange_integral());
    }

    private void initView() {
        TitleBarr titleBarr = (TitleBarr) findViewById(R.id.tb_integral_confirm);
        titleBarr.setTvTitle("确认订单");
        // Routes the title bar's back button to onClick, where the rb_back_titleBar case finishes
        // the screen.
        titleBarr.setRbBack(this);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.flt_addrss);
        frameLayout.setOnClickListener(this);
        lLt_address = (LinearLayout) findViewById(R.id.llt_address);
        lLt_add_address = (LinearLayout) findViewById(R.id.llt_add_address);
        tv_name_phone = (TextView) findViewById(R.id.tv_name_phone);
        tv_address_info = (TextView) findViewById(R.id.tv_address_info);
        img_confirm = (ImageView) findViewById(R.id.img_confirm);
        tv_confirm_name = (TextView) findViewById(R.id.tv_confirm_name);
        tv_confirm_number = (TextView) findViewById(R.id.tv_confirm_number);
        tv_confirm_integral = (TextView) findViewById(R.id.tv_confirm_integral);
        tv_need_integral = (TextView) findViewById(R.id.tv_need_integral);
        tv_all_integral = (TextView) findViewById(R.id.tv_all_integral);
        ed_note = (EditText) findViewById(R.id.ed_note);
        TextView tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
    }

    private void getDefaultAddress() {
        RequestParams requestParams = new RequestParams("http://api.shop.example/server/index.php/member/get_user_default_address");
        // Falls back to an empty token when none is stored, and the server's code then decides the
        // outcome.
        requestParams.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---111result---" + result);
                try {
                    JSONObject json = new JSONObject(result);
                    // Only code "0" shows the address; any other code keeps the add-address panel
                    // and leaves address_id unset. A missing field throws JSONException, which is
                    // caught and only printed.
                    if (json.getString("code").equals("0")) {
                        JSONObject object = json.getJSONObject("res");
                        address_id = object.getString("address_id");
                        String consignee = object.getString("consignee");
                        String mobile = object.getString("mobile");
                        String detail_address_str = object.getString("detail_address_str");
                        // Swaps the add-address prompt for the filled address panel.
                        lLt_address.setVisibility(View.VISIBLE);
                        lLt_add_address.setVisibility(View.GONE);
                        tv_name_phone.setText(consignee + "    " + mobile);
                        tv_address_info.setText(detail_address_str);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network errors and cancellation are ignored, so the add-address prompt simply stays.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancel, so the loading dialog is
                // dismissed in every case.
                LoadingDialogUtils.dismiss();
            }
        });
    }

    /**
     * Time in milliseconds of the last confirm click that was either submitted or throttled; 0
     * means nothing has been submitted yet.
     */
    private long gap;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flt_addrss:
                Intent intent = new Intent(this, MyAddressActivity.class);
                // Request code 0 is not checked on return, because onActivityResult filters on the
                // result code alone.
                startActivityForResult(intent, 0);
                break;
            case R.id.rb_back_titleBar:
                finish();
                break;
            case R.id.tv_confirm:
                //5秒内重复点击只提示，不重复提交
                String note = ed_note.getText().toString().trim();
                // Throttle trace: a submit at 10000 ms sets gap to 10000. A tap at 13000 is 3000
                // ms later, so it only shows a toast and moves gap to 13000. A tap at 17000 is
                // again within 5000 ms and is refused. Each refused tap restarts the window, so
                // another submit needs a 5 s pause. A click rejected for a missing address does
                // not touch gap.
                long c_time = new Date().getTime();
                if (gap != 0 && c_time - gap < 5000) {
                    ToastUtils.makeToastShort("正在提交订单，请稍后");
                    gap = c_time;
                } else if (TextUtils.isEmpty(address_id)) {
                    ToastUtils.makeToastShort("请添加收货地址");
                } else {
                    // gap is set before the request is sent, so the window counts from the send
                    // and does not track whether the previous reply has arrived.
                    gap = c_time;
                    RequestParams params = new RequestParams("http://api.shop.example/server/index.php/points/exchange_goods");
                    params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
                    params.addBodyParameter("address_id", address_id);
                    params.addBodyParameter("goods_id", res.getGoods_id());
                    // Shipping and payment names are constant strings sent as-is with every
                    // exchange.
                    params.addBodyParameter("shipping_name", "示例自营配送");
                    params.addBodyParameter("pay_name", "货到付款");
                    // The note is trimmed and may be an empty string.
                    params.addBodyParameter("postscript", note);
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtils.e(TAG, "---result---" + result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.getString("code").equals("0")) {
                                    ToastUtils.makeToastShort("完成订单");
                                    // Opening the order list and then finishing means Back from
                                    // there skips this confirmation.
                                    Intent intent = new Intent(IntegralConfirmActivity.this, MyOrderActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // Non-zero codes show the server's msg and leave the screen as
                                    // it is; gap still blocks a retry for 5 s from the last click.
                                    ToastUtils.makeToastShort(jsonObject.getString("msg"));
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
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2222 carries an address. Any other result, including backing out,
        // leaves the current address and address_id as they were. The Intent must hold the
        // address_id, name, detail and phone extras.
        if (resultCode == 2222) {
            address_id = data.getStringExtra("address_id");
            String name = data.getStringExtra("name");
            String detailAddress = data.getStringExtra("detail");
            String phone = data.getStringExtra("phone");
            lLt_address.setVisibility(View.VISIBLE);
            lLt_add_address.setVisibility(View.GONE);
            // Uses the same layout as the default-address reply: name and phone joined by four
            // spaces.
            tv_name_phone.setText(name + "    " + phone);
            tv_address_info.setText(detailAddress);
        }
    }
}
