/*
 * Shows the signed-in user's coupons in three tabs, using tab codes "1", "2" and "3" for the left,
 * middle and right radio buttons. One CouponPackerAdapter is shared by three ListViews. onCreate
 * binds the views and then asks the server for the expiry-day setting. However that request ends,
 * initData loads tab "1" and only then installs the radio listener, so expireDays is settled
 * before the first coupon list is built. Each tab switch posts the token and tab code, refills the
 * shared adapter, sets its flag, and shows only the matching ListView. getResources pins font
 * scale to 1 so sp-sized text ignores the system font setting.
 */
package com.spark.huabang.Activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.CouponPackerAdapter;
import com.spark.huabang.entity.CouponPackerVo;
import com.spark.huabang.model.ExpireInfoModel;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.utils.URLString;
import com.spark.huabang.view.TitleBarr;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyNewCouponPackerActivity extends AppCompatActivity {
    private RadioGroup radioGroup;
    private ListView lvUsed, lvUnUsed, lvExpired;
    private RadioButton rbUnUsed, rbUsed, rbExpired;
    private Context context;
    private CouponPackerAdapter adapter;
    /**
     * Days value passed to the adapter. It stays 30 unless the server returns a positive
     * expire_day; a reply of 0 or a failed call keeps 30.
     */
    private int expireDays = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_new_coupon_packer);
        context = this;
        initView();
        // Coupon loading does not start here: initData is called from this request's callbacks, so
        // nothing loads until the request succeeds, fails or is cancelled.
        getExpireDays();
    }

    //请求优惠券有效期
    private void getExpireDays() {
        RequestParams params = new RequestParams("http://app.store.example/server/index.php/user/get_expire_day");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    // A bare "nothing" body means there is no setting. The return still runs the
                    // finally block, so the coupon list still loads with the default days.
                    if("nothing".equals(s)){
                        return;
                    }
                    JSONObject object = new JSONObject(s);
                    String code = object.optString("code","");
                    if (code.equals("0")){
                        ExpireInfoModel result = new Gson().fromJson(s,ExpireInfoModel.class);
                        if(result != null){
                            // Only a positive value replaces the default, so zero or negative days
                            // from the server are ignored.
                            if(result.getExpire_day() > 0){
                                expireDays = result.getExpire_day();
                                // On the first pass the adapter does not exist yet, because
                                // requestCouponPacker has not run. The new value is then picked up
                                // when that method constructs the adapter.
                                if(adapter != null){
                                    adapter.setExpireDays(expireDays);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    // Running initData in finally means a parse error or an early return still
                    // leads to the coupon list loading.
                    initData();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A network failure falls back to the 30-day default and still loads the list.
                initData();
            }

            @Override
            public void onCancelled(CancelledException e) {
                initData();
            }

            @Override
            public void onFinished() {

            }
        });


    }

    /**
     * The listener is attached only here, so taps on the radio buttons before the expiry request
     * ends do not change the list.
     */
    private void initData() {
        requestCouponPacker("1");
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The branch tests which button is checked rather than checkedId. The visibility
                // switch happens at once, before the request returns, and requestCouponPacker
                // repeats it on success.
                if (rbUnUsed.isChecked()) {
                    rbUsed.setChecked(false);
                    rbExpired.setChecked(false);
                    lvUnUsed.setVisibility(View.VISIBLE);
                    lvUsed.setVisibility(View.GONE);
                    lvExpired.setVisibility(View.GONE);
                    requestCouponPacker("1");
                } else if (rbUsed.isChecked()) {
                    rbUnUsed.setChecked(false);
                    rbExpired.setChecked(false);
                    lvUsed.setVisibility(View.VISIBLE);
                    lvUnUsed.setVisibility(View.GONE);
                    lvExpired.setVisibility(View.GONE);
                    requestCouponPacker("2");
                } else if (rbExpired.isChecked()) {
                    rbUnUsed.setChecked(false);
                    rbUsed.setChecked(false);
                    lvExpired.setVisibility(View.VISIBLE);
                    lvUnUsed.setVisibility(View.GONE);
                    lvUsed.setVisibility(View.GONE);
                    requestCouponPacker("3");
                }
            }
        });
    }

    /**
     * tab must be "1", "2" or "3", and the same value later picks the ListView and the adapter
     * flag. The loading dialog opened here is closed in onFinished, which xUtils calls after
     * success, error or cancel.
     */
    private void requestCouponPacker(final String tab) {
        LoadingDialogUtils.showProgress(context, "加载中，请稍候......");
        RequestParams params = new RequestParams("http://app.store.example/server" + URLString.myCoupon);
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("tab", tab);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                try {
                    if ("nothing".equals(s)) {
                        ToastUtils.makeToastShort("暂无数据");
                        // The "nothing" reply empties the shared adapter, which clears whichever
                        // ListView currently shows it. Before the first successful load there is
                        // no adapter, so only the toast appears.
                        if (adapter != null) {
                            adapter.setList(new ArrayList<>());
                            adapter.notifyDataSetChanged();
                        }

                        return;
                    }
                    JSONObject object = new JSONObject(s);
                    String code = object.optString("code");
                    if (code.equals("0")) {
                        CouponPackerVo couponPackerVo = new Gson().fromJson(s, CouponPackerVo.class);

                        // The first successful reply creates the adapter with the current
                        // expireDays; later replies only swap its list. setAdapter then attaches
                        // it to the chosen ListView. For example, going from tab 1 to tab 2 leaves
                        // lvUnUsed still holding the adapter but hidden.
                        if (adapter == null) {
                            adapter = new CouponPackerAdapter(context, couponPackerVo.getRes());
                            adapter.setExpireDays(expireDays);
                        } else {
                            adapter.setList(couponPackerVo.getRes());
                            adapter.notifyDataSetChanged();
                        }
                        if (tab.equals("1")) {
                            adapter.setFlag("1");
                            lvUnUsed.setVisibility(View.VISIBLE);
                            lvUsed.setVisibility(View.GONE);
                            lvExpired.setVisibility(View.GONE);
                            lvUnUsed.setAdapter(adapter);
                        } else if (tab.equals("2")) {
                            adapter.setFlag("2");
                            lvUnUsed.setVisibility(View.GONE);
                            lvUsed.setVisibility(View.VISIBLE);
                            lvExpired.setVisibility(View.GONE);
                            lvUsed.setAdapter(adapter);
                        } else if (tab.equals("3")) {
                            adapter.setFlag("3");
                            lvUnUsed.setVisibility(View.GONE);
                            lvUsed.setVisibility(View.GONE);
                            lvExpired.setVisibility(View.VISIBLE);
                            lvExpired.setAdapter(adapter);
                        }
                    } else {
                        // A non-zero code shows the server's msg text as the toast.
                        ToastUtils.makeToastShort(object.optString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed body gives a parse-error toast instead of leaving the screen
                    // silent.
                    e.printStackTrace();
                    ToastUtils.makeToastShort("数据解析错误");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Errors are only logged, so the previous list stays on screen.
                Log.d("TAG", throwable.toString());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                LoadingDialogUtils.dismiss();
            }
        });
    }

    private void initView() {
        radioGroup = (RadioGroup) findViewById(R.id.rg_all);
        lvUsed = (ListView) findViewById(R.id.lv_used);
        lvUnUsed = (ListView) findViewById(R.id.lv_un_used);
        lvExpired = (ListView) findViewById(R.id.lv_expired);
        rbUnUsed = (RadioButton) findViewById(R.id.rb_left);
        rbUsed = (RadioButton) findViewById(R.id.rb_middle);
        rbExpired = (RadioButton) findViewById(R.id.rb_right);


        TitleBarr tb = (TitleBarr) findViewById(R.id.tb_my_new_coupon_packer);
        tb.setTvTitle("我的优惠券");
        tb.setRbBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics metrics = res.getDisplayMetrics();
        if (res != null && config.fontScale != 1) {
            config.fontScale = 1;
            if (Build.VERSION.SDK_INT >= 17) {
                Configuration configuration = config;
                Context configurationContext = createConfigurationContext(configuration);
                res = configurationContext.getResources();
                metrics.scaledDensity = metrics.density * configuration.fontScale;
            } else {
                res.updateConfiguration(config, metrics);
            }
        }
        return res;
    }


}
