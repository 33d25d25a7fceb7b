/*
 * Lets the user pay for an order by WeChat Pay, Alipay or offline, then checks with the server
 * that the payment went through. Callers start it through one of two actionStart overloads, and
 * the int type extra (1 cart, 2 buy now, 3 existing order) picks the endpoint, the request fields
 * and which total is shown. Each payment row posts an order request, and on code 0 the returned
 * order id goes into orderId. From there offline calls payResult at once, Alipay runs PayTask on a
 * worker thread and reports back through handler, and WeChat sends a PayReq that onResume follows
 * up via isWXPayed. payResult opens BuySuccessActivity on a SUCCESS answer.
 */
package com.spark.huabang.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.entity.PayResult;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.utils.UIUtils;
import com.spark.huabang.utils.URLString;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 支付页
 */
public class PayActivity extends AppCompatActivity {

    private TextView tvTotal;
    /**
     * The three payment rows are disabled in onResume before the result query and re-enabled in
     * payResult's onFinished, so they cannot be tapped again while that query runs.
     */
    private LinearLayout llWeiXin;
    private LinearLayout llZhiFuBao;
    private LinearLayout llOffLine;

    /**
     * Read from the type extra in onCreate, 0 if absent; per the branch comments in the request
     * builders, 1 is the cart, 2 is buy now and 3 is online payment of an order that already
     * exists.
     */
    private int type;
    /**
     * Public and static so that code outside this activity can set it; onResume is where it is
     * read and cleared.
     */
    public static boolean isWXPayed; //微信支付成功

    /**
     * Message what used by the Alipay worker thread to post its result to handler, and removed
     * again in onDestroy.
     */
    private static final int PAY_ZHIFUBAO = 1;

    /**
     * Written by whichever order request last returned code 0 (offLine from res.order_id, the
     * other two from the top-level order_id) and read by payResult and success; it stays empty
     * until then.
     */
    private String orderId = "";

    /**
     * Starts payment of an order that already exists, so callers pass type 3: setView then shows
     * the price extra and the request builders send order_sn, price and order_id. This overload
     * sets no total extra, which setView would read for any other type.
     */
    public static void actionStart(Context context, int type, String order_sn, String price, String order_id, String pay_id) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("order_sn", order_sn);
        intent.putExtra("price", price);
        intent.putExtra("order_id", order_id);
        intent.putExtra("pay_id", pay_id);
        context.startActivity(intent);
    }

    /**
     * Starts payment of a new order from the cart (type 1) or buy now (type 2). Every value is
     * passed through as a string extra, with rec stored under the key rec_id, and integral is read
     * only later by success for BuySuccessActivity.
     */
    public static void actionStart(Context context, int type, String goods_id, String goods_number, String total, String address_id,
                                   String rec, String integral, String act_id, String bonus_id, String note,
                                   String coupon_id, String orderDiscount, String disCountInfo) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("goods_id", goods_id);
        intent.putExtra("goods_number", goods_number);
        intent.putExtra("total", total);
        intent.putExtra("address_id", address_id);
        intent.putExtra("rec_id", rec);
        intent.putExtra("integral", integral);
        intent.putExtra("act_id", act_id);
        intent.putExtra("bonus_id", bonus_id);
        intent.putExtra("note", note);
        intent.putExtra("coupon_id", coupon_id);
        intent.putExtra("orderDiscount", orderDiscount);
        intent.putExtra("disCountInfo",disCountInfo);
        LogUtils.e("payActivity",  "type" +type+
                "goods_id" + goods_id +
                "goods_number" + goods_number +
                "total" + total +
                "address_id" + address_id +
                "rec_id" + rec +
                "integral" + integral +
                "act_id" + act_id +
                "==bonus_id==" +bonus_id +
                "note" + note +
                "coupon_id" + coupon_id +
                "orderDiscount" + orderDiscount+
                "disCountInfo" + disCountInfo );
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        type = getIntent().getIntExtra("type", 0);
        // type must be read before setView, which uses it to choose between the total and price
        // extras.
        setView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // startWeiXin does not report the WeChat outcome itself, so it is picked up here when the
        // user returns. The flag is cleared first so that a later resume does not repeat the
        // query, and the rows stay disabled until payResult finishes.
        if (isWXPayed) {
            isWXPayed = false;
            llWeiXin.setEnabled(false);
            llZhiFuBao.setEnabled(false);
            llOffLine.setEnabled(false);
            payResult();
        }
    }

    private void setView() {
        findViewById(R.id.ibBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvTotal = (TextView) findViewById(R.id.tvTotal);
        // For type 3 the amount comes from the price extra, otherwise from total; for example, a
        // total of 128.00 shows as 共128.00元.
        if (type != 3) {
            tvTotal.setText("共" + getIntent().getStringExtra("total") + "元");
        } else {
            tvTotal.setText("共" + getIntent().getStringExtra("price") + "元");
        }

        llWeiXin = (LinearLayout) findViewById(R.id.llWeiXin);
        llWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wenXinPay();
            }
        });
        llZhiFuBao = (LinearLayout) findViewById(R.id.llZhiFuBao);
        llZhiFuBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zhifubaoPay();
            }
        });
        llOffLine = (LinearLayout) findViewById(R.id.llOffLine);
        llOffLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offLine();
            }
        });
    }

    /**
     * Places the order as cash on delivery. The request has the same shape as for the other two
     * methods but uses pay_id 0 and pay_name 货到付款, and there is no payment SDK step. On code 0 the
     * id is read from the nested res object and the result query runs at once.
     */
    private void offLine() {
        RequestParams params = null;
        if (type == 1) {
            //购物车
            params = new RequestParams("https://app.shop.example/server" + URLString.payParams);
        } else if (type == 2) {
            //立即购买
            params = new RequestParams("https://app.shop.example/server/index.php/goods/buy_now");
        } else if (type == 3) {
            //在线支付
            params = new RequestParams("https://app.shop.example/server" + URLString.onLinePAY);
        }
        // Every request starts with the login token from MyApp.loginMessage (an empty string when
        // none is stored) and a mobile_type string made of Android, the device model, the OS
        // release and the app version.
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("mobile_type", "Android/" + Build.MODEL + "/" + Build.VERSION.RELEASE+ "/" + UIUtils.getVersionName());
        // Type 3 sends only what identifies the existing order; types 1 and 2 send the full
        // checkout fields instead.
        if (type == 3) {
            params.addBodyParameter("order_sn", getIntent().getStringExtra("order_sn"));
            params.addBodyParameter("price", getIntent().getStringExtra("price"));
            params.addBodyParameter("order_id", getIntent().getStringExtra("order_id"));
            params.addBodyParameter("pay_id", "0");
        } else {
            params.addBodyParameter("address_id", getIntent().getStringExtra("address_id"));
            // Cart orders send rec_id, while buy-now orders send goods_id and goods_number; for
            // example, type 2 posts goods_id and goods_number but no rec_id.
            if (type == 1) {
                params.addBodyParameter("rec_id", getIntent().getStringExtra("rec_id"));
            }
            if (type == 2) {
                params.addBodyParameter("goods_number", getIntent().getStringExtra("goods_number"));
            }
            if (type == 2) {
                params.addBodyParameter("goods_id", getIntent().getStringExtra("goods_id"));
            }
            params.addBodyParameter("shipping_name", "优选自营配送");
            params.addBodyParameter("pay_id", "0");
            params.addBodyParameter("pay_name", "货到付款");
            params.addBodyParameter("act_id", getIntent().getStringExtra("act_id"));
            params.addBodyParameter("bonus_id", getIntent().getStringExtra("bonus_id"));
            params.addBodyParameter("postscript", getIntent().getStringExtra("note"));
            params.addBodyParameter("coupon_id", getIntent().getStringExtra("coupon_id"));
            params.addBodyParameter("orderDiscount", getIntent().getStringExtra("orderDiscount"));
            params.addBodyParameter("info", getIntent().getStringExtra("disCountInfo"));
        }
        LogUtils.i("线下支付", params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("线下支付", result);
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    if (code == 0) {
                        JSONObject res = object.getJSONObject("res");
                        orderId = res.getString("order_id");
                        payResult();
                    } else {
                        // Any nonzero code shows the server's msg as a toast and leaves orderId
                        // unchanged.
                        String msg = object.getString("msg");
                        ToastUtils.makeToastShort(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.i("支付宝支付", ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Builds the same request as offLine but with pay_id 99 and pay_name 支付宝支付. On code 0 the
     * whole response goes to startZhiFuBao, which needs both its order_id and its data fields.
     */
    private void zhifubaoPay() {
        RequestParams params = null;
        Log.e("支付宝支付", "type==" + type);
        if (type == 1) {
            //购物车
            params = new RequestParams("https://app.shop.example/server" + URLString.payParams);
        } else if (type == 2) {
            //立即购买
            params = new RequestParams("https://app.shop.example/server/index.php/goods/buy_now");
        } else if (type == 3) {
            //在线支付
            params = new RequestParams("https://app.shop.example/server" + URLString.onLinePAY);
        }

        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("mobile_type", "Android/ " + Build.MODEL + "/" + Build.VERSION.RELEASE+ "/" + UIUtils.getVersionName());
        if (type == 3) {
            params.addBodyParameter("order_sn", getIntent().getStringExtra("order_sn"));
            params.addBodyParameter("price", getIntent().getStringExtra("price"));
            params.addBodyParameter("order_id", getIntent().getStringExtra("order_id"));
            params.addBodyParameter("pay_id", "99");
        } else {
            params.addBodyParameter("address_id", getIntent().getStringExtra("address_id"));
            if (type == 1) {
                params.addBodyParameter("rec_id", getIntent().getStringExtra("rec_id"));
            }
            if (type == 2) {
                params.addBodyParameter("goods_number", getIntent().getStringExtra("goods_number"));
            }
            if (type == 2) {
                params.addBodyParameter("goods_id", getIntent().getStringExtra("goods_id"));
            }
            params.addBodyParameter("shipping_name", "优选自营配送");
            params.addBodyParameter("pay_id", "99");
            params.addBodyParameter("pay_name", "支付宝支付");
            params.addBodyParameter("act_id", getIntent().getStringExtra("act_id"));
            params.addBodyParameter("bonus_id", getIntent().getStringExtra("bonus_id"));
            params.addBodyParameter("postscript", getIntent().getStringExtra("note"));
            params.addBodyParameter("coupon_id", getIntent().getStringExtra("coupon_id"));
            params.addBodyParameter("orderDiscount", getIntent().getStringExtra("orderDiscount"));
            params.addBodyParameter("info", getIntent().getStringExtra("disCountInfo"));
        }
        LogUtils.i("支付宝支付", params.toString());
        LogUtils.e("支付宝支付",
                "goods_number==" + getIntent().getStringExtra("goods_number") +
                "act_id==" + getIntent().getStringExtra("act_id") +
                "bonus_id==" +getIntent().getStringExtra("bonus_id")
                + "postscript==" +getIntent().getStringExtra("note")
                + "coupon_id==" +getIntent().getStringExtra("coupon_id")
                + "orderDiscount==" +getIntent().getStringExtra("orderDiscount")
                + "info==" +getIntent().getStringExtra("disCountInfo") );
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("支付宝支付", result);
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    if (code == 0) {
                        startZhiFuBao(object);
                    } else {
                        String msg = object.getString("msg");
                        ToastUtils.makeToastShort(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.i("支付宝支付", ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Created as a field with the no-argument constructor, so it is bound to the main thread's
     * Looper and handleMessage can show Toasts; it receives the result map that the Alipay worker
     * thread posts.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case PAY_ZHIFUBAO:
                    // msg.obj is the map that payV2 returned, put there by the payment thread in
                    // startZhiFuBao.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    LogUtils.e("支付宝", payResult.getResult());// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Only a SUCCESS answer from the server in payResult leads on to
                        // success(); 8000 and every other status leave the user on this page.
                        LogUtils.i("支付结果", "成功！");
                        // 向服务端查询该笔订单的支付结果
                        payResult();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(PayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(PayActivity.this, "支付宝支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

            }
        }

        ;
    };

    /**
     * @param object 服务端返回的下单结果，data 为订单信息
     */
    private void startZhiFuBao(JSONObject object) {
        // orderId is set on the calling thread before the worker starts, so the later payResult
        // call queries this order; if order_id is missing, the previous value stays.
        try {
            orderId = object.getString("order_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The anonymous Thread can capture only a final reference, and the parameter object is not
        // declared final.
        final JSONObject finalObject = object;
        Thread payThread = new Thread() {
            @Override
            public void run() {
                String orderInfo = null;
                try {
                    orderInfo = finalObject.getString("data");
                    Log.i("orderInfo>", orderInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                PayTask alipay = new PayTask(PayActivity.this);
                // payV2 blocks until the Alipay flow ends, which is why this runs off the main
                // thread. Each "amp;" is stripped so that an HTML-escaped "&amp;" in the order
                // string becomes a plain "&". If "data" was missing, orderInfo is still null here
                // and this line throws.
                Map<String, String> result = alipay.payV2(orderInfo.replace("amp;", ""), true);

                // Message.obtain reuses a pooled Message, and sending it through handler moves the
                // result back to the main thread.
                android.os.Message msg = android.os.Message.obtain();
                msg.what = PAY_ZHIFUBAO;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 必须异步调用
        payThread.start();
    }

    /**
     * Asks the server whether orderId has been paid. Only code 0 with res.result_code equal to
     * SUCCESS continues to success; code 0 with any other result_code ends without a message.
     */
    private void payResult() {
        RequestParams params = new RequestParams("https://app.shop.example/server" + URLString.payResult);
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("order_id", orderId);
        LogUtils.i("支付结果", params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("支付结果", result);
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    if (code == 0) {
                        JSONObject res=object.getJSONObject("res");
                        String result_code=res.getString("result_code");
                        if("SUCCESS".equals(result_code)){
                            success();
                        }
                    } else {
                        String msg = object.getString("msg");
                        ToastUtils.makeToastShort(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.i("支付结果", ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            // Runs after success, error or cancellation, undoing the disabling done in onResume.
            @Override
            public void onFinished() {
                llWeiXin.setEnabled(true);
                llZhiFuBao.setEnabled(true);
                llOffLine.setEnabled(true);
            }
        });
    }

    /**
     * Hands the order id and the integral extra on to BuySuccessActivity, then finishes this
     * activity so that Back does not return to the payment page.
     */
    private void success() {
        Intent intent = new Intent(PayActivity.this, BuySuccessActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("integral", getIntent().getStringExtra("integral"));
        startActivity(intent);
        finish();
    }

    /**
     * Sends the same order request as the other methods, with pay_id 100 and pay_name 微信支付. The
     * response carries order_id at the top level and the payment parameters in a data object,
     * which startWeiXin passes to the WeChat app.
     */
    private void wenXinPay() {
        RequestParams params = null;
        if (type == 1) {
            //购物车
            params = new RequestParams("https://app.shop.example/server" + URLString.payParams);
        } else if (type == 2) {
            //立即购买
            params = new RequestParams("https://app.shop.example/server/index.php/goods/buy_now");
        } else if (type == 3) {
            //在线支付
            params = new RequestParams("https://app.shop.example/server" + URLString.onLinePAY);
        }
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("mobile_type", "Android/ " + Build.MODEL + "/" + Build.VERSION.RELEASE+ "/" + UIUtils.getVersionName());
        if (type == 3) {
            params.addBodyParameter("order_sn", getIntent().getStringExtra("order_sn"));
            params.addBodyParameter("price", getIntent().getStringExtra("price"));
            params.addBodyParameter("order_id", getIntent().getStringExtra("order_id"));
            params.addBodyParameter("pay_id", "100");
        } else {
            params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
            params.addBodyParameter("address_id", getIntent().getStringExtra("address_id"));
            if (type == 1) {
                params.addBodyParameter("rec_id", getIntent().getStringExtra("rec_id"));
            }
            if (type == 2) {
                params.addBodyParameter("goods_number", getIntent().getStringExtra("goods_number"));
            }
            if (type == 2) {
                params.addBodyParameter("goods_id", getIntent().getStringExtra("goods_id"));
            }
            params.addBodyParameter("shipping_name", "优选自营配送");
            params.addBodyParameter("pay_id", "100");
            params.addBodyParameter("pay_name", "微信支付");
            params.addBodyParameter("act_id", getIntent().getStringExtra("act_id"));
            params.addBodyParameter("bonus_id", getIntent().getStringExtra("bonus_id"));
            params.addBodyParameter("postscript", getIntent().getStringExtra("note"));
            params.addBodyParameter("coupon_id", getIntent().getStringExtra("coupon_id"));
            params.addBodyParameter("orderDiscount", getIntent().getStringExtra("orderDiscount"));
            params.addBodyParameter("info", getIntent().getStringExtra("disCountInfo"));
        }
        LogUtils.i("微信支付", params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                LogUtils.i("微信支付1", result);
                try {

                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    if (code == 0) {

                        orderId = object.getString("order_id");
                        JSONObject data = object.getJSONObject("data");
                        startWeiXin(data);

                    } else {
                        String msg = object.getString("msg");
                        ToastUtils.makeToastShort(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.i("微信支付", ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * @param payInfo 微信支付信息
     */
    private void startWeiXin(final JSONObject payInfo) {
        // Runs off the main thread. A missing key in payInfo throws JSONException before sendReq
        // is reached, and since the exception is only printed, no request goes out.
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId = payInfo.getString("appid");
                    IWXAPI api = WXAPIFactory.createWXAPI(PayActivity.this, null);
                    api.registerApp(appId);//appId注册到微信
                    PayReq request = new PayReq();
                    request.appId = payInfo.getString("appid");
                    request.partnerId = payInfo.getString("partnerid");
                    request.prepayId = payInfo.getString("prepayid");
                    request.nonceStr = payInfo.getString("noncestr");
                    request.timeStamp = payInfo.getString("timestamp");
                    // packageValue is the fixed literal Sign=WXPay; every other field, sign
                    // included, is copied unchanged from the server's data object.
                    request.packageValue = "Sign=WXPay";
                    request.sign = payInfo.getString("sign");
                    // sendReq only reports whether the request was handed over; the payment
                    // outcome reaches this activity through isWXPayed in onResume.
                    boolean sendReq = api.sendReq(request);
                    LogUtils.i("微信支付", "是否成功" + sendReq);
                    LogUtils.i("微信支付", "appid==" + payInfo.getString("appid")
                            + "\npartnerid==" + payInfo.getString("partnerid")
                            + "\nprepayid==" + payInfo.getString("prepayid")
                            + "\nnoncestr==" + payInfo.getString("noncestr")
                            + "\ntimestamp==" + payInfo.getString("timestamp")
                            + "\nsign==" + payInfo.getString("sign"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending Alipay result so that handleMessage does not toast or query after the
        // activity is gone.
        handler.removeMessages(PAY_ZHIFUBAO);
    }

    /**
     * Forces a font scale of 1 so that text ignores the system font-size setting. On API 17 and
     * later it returns the resources of a configuration context and resets scaledDensity to
     * density; earlier versions update the existing resources in place. For example, with density
     * 3.0 and a system scale of 1.3, scaledDensity becomes 3.0 instead of 3.9, so sp sizes match
     * dp sizes.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics metrics = res.getDisplayMetrics();
        if (res != null && config.fontScale != 1) {
            config.fontScale = 1;
            if (Build.VERSION.SDK_INT >= 17) {
                Context localContext = createConfigurationContext(config);
                res = localContext.getResources();
                metrics.scaledDensity = metrics.density * config.fontScale;
            } else {
                res.updateConfiguration(config, metrics);
            }
        }
        return res;
    }

}
