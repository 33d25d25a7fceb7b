/*
 * Runs a daily sign-in screen. On creation it binds the views, passes seven day labels to the
 * sign-in view and requests the current sign-in state, which fills the background image, streak
 * count, rule text and current day. Tapping the sign button posts a sign request. When that
 * request succeeds it starts the view's sign event, refreshes the state and, three seconds later,
 * shows either a text prompt with the returned "aword" or, once signNum reaches 6, a reward
 * dialog. The state request writes signNum and the delayed popup reads it. getResources is
 * overridden to pin the font scale to 1.
 */
package com.spark.huabang.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.entity.NewIntegralSign;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.SignInView;
import com.spark.huabang.view.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 签到积分新的样式
 */
public class NewIntegralSignActivity extends AppCompatActivity {

    private LinearLayout LinearBg;
    private SignInView signInView;
    private ImageView ivSign;
    private TextView tv_explain, tvSignDateNum, tvBack;
    //签到天数标签
    private List<String> signInData = new ArrayList<>();
    /**
     * Set to the activity in onCreate before any request or dialog is built, because both network
     * callbacks and all dialogs use it.
     */
    private Context context;
    /**
     * Holds the reward dialog from setDialog. Its click listeners are created before create() but
     * read this field only when clicked, which is after the assignment.
     */
    private AlertDialog dialog;
    /**
     * Consecutive signed days from the latest state response. It stays 0 until the first response
     * arrives.
     */
    private int signNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_integral_sign);
        StatusBarUtils.setImage(this);
        context = this;
        // initView must run first: initData attaches listeners to these views, and its request
        // callback writes into them.
        initView();
        initData();

    }

    private void initView() {
        signInView = (SignInView) findViewById(R.id.signview);
        tvSignDateNum = (TextView) findViewById(R.id.tv_sign_date);//连续签到天数
        ivSign = (ImageView) findViewById(R.id.iv_sign_in);//签到btn
        tv_explain = (TextView) findViewById(R.id.tv_explain);//规则说明
        LinearBg = (LinearLayout) findViewById(R.id.LinearBg);//背景图片
        tvBack = (TextView) findViewById(R.id.tv_back);//返回
        // The list is never cleared, so a second call to initView would append another seven
        // labels.
        signInData.add("第一天");
        signInData.add("第二天");
        signInData.add("第三天");
        signInData.add("第四天");
        signInData.add("第五天");
        signInData.add("第六天");
        signInData.add("第七天");
        signInView.setSignInData(signInData);
    }

    private void initData() {
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The state request is asynchronous, so the sign button is live before the state has
        // loaded.
        requestIntegralSignInfo();
        ivSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestSign();
            }
        });
    }

    /***
     * 新版签到积分接口
     */
    private void requestSign() {
        LoadingDialogUtils.showProgress(context, "签到中，请稍候......");
        RequestParams params = new RequestParams("https://api.shop.example/server/index.php/points/get_sign_points");
        // The "new" flag is sent as "1" with the login token; the sign-info request sends only the
        // token.
        params.addBodyParameter("new", "1");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    // optString gives "" when "code" is absent, so a response without a code takes
                    // the toast branch.
                    if (jsonObject.optString("code").equals("0")) {
                        signInView.setSignInEvent();
                        requestIntegralSignInfo();//刷新签到信息
                        //等签到动画结束后再弹窗
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The user may leave during the delay, and showing a dialog on a
                                // finishing activity would fail.
                                if (isFinishing()) {
                                    return;
                                }
                                // signNum is read when the runnable fires, so it holds the
                                // refreshed value only if the refresh arrived within the 3 s. For
                                // example, 3 gives the text prompt and 6 gives the reward dialog.
                                if (signNum < 6) {
                                    TextView tvTitle = new TextView(context);
                                    tvTitle.setText("温馨提示");
                                    tvTitle.setPadding(30, 30, 20, 20);
                                    tvTitle.setGravity(Gravity.LEFT);
                                    tvTitle.setTextColor(Color.parseColor("#000000"));
                                    tvTitle.setTextSize(18);
                                    TextView textView = new TextView(context);
                                    // jsonObject is final so the runnable can read this sign
                                    // response's "aword" after the delay.
                                    textView.setText(jsonObject.optString("aword"));
                                    textView.setPadding(55, 55, 55, 85);
                                    textView.setGravity(Gravity.CENTER);
                                    textView.setTextColor(context.getResources().getColor(R.color.backgroundRed));
                                    textView.setTextSize(15);
                                    // setCancelable(false) means neither back nor an outside touch
                                    // closes the prompt; only the "领取" button dismisses it.
                                    new AlertDialog.Builder(context).setCustomTitle(tvTitle).setView(textView).setCancelable(false).setPositiveButton("领取", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int i) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                                } else {
                                    setDialog();
                                }
                            }
                        }, 3000);
                    } else {
                        ToastUtils.makeToastShort(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                LoadingDialogUtils.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

        });
    }

    /*****
     * 签到奖励红包弹窗
     **/
    private void setDialog() {
        // The custom layout is inflated without a parent and is shown only through this dialog.
        AlertDialog.Builder mdialog = new AlertDialog.Builder(this, R.style.Home);
        View view = LayoutInflater.from(this).inflate(R.layout.home_dialog, null);
        mdialog.setView(view);
        ImageView img_close = (ImageView) view.findViewById(R.id.img_close);
        ImageView img_home_red = (ImageView) view.findViewById(R.id.img_home_red);
        //点击关闭
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing and tapping the red packet both dismiss the dialog and show the same
                // toast.
                dialog.dismiss();
                ToastUtils.makeToastShort("已领取");
            }
        });
        //点击红包
        img_home_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ToastUtils.makeToastShort("已领取");
            }
        });
        dialog = mdialog.create();
        // Unlike the text prompt, this dialog can also be closed by touching outside it, which
        // shows no toast.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public Resources getResources() {
        // The fontScale check runs on every call, so any system font scale other than 1 is
        // overridden each time.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        if (res != null && config.fontScale != 1.0f) {
            // The Configuration object is taken from res and changed in place before it is used.
            config.fontScale = 1.0f;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // On API 17 and above, the returned resources come from a new configuration
                // context. scaledDensity is set to density × 1.0, so sp sizes render like dp. For
                // example, density 3.0 gives scaledDensity 3.0.
                res = createConfigurationContext(config).getResources();
                displayMetrics.scaledDensity = displayMetrics.density * config.fontScale;
            } else res.updateConfiguration(config, displayMetrics);
        }
        return res;
    }

    private void requestIntegralSignInfo() {
        // This can run while the sign request's progress is still showing, because a successful
        // sign calls it from inside its own callback.
        LoadingDialogUtils.showProgress(context, "加载中，请稍候......");
        RequestParams params;
        params = new RequestParams("https://api.shop.example/server/index.php/points/get_sign_message");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.d("新的签到积分界面请求响应值====" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optString("code").equals("0")) {
                        // The whole response is parsed a second time with Gson; the fields used
                        // are read from getRes().
                        NewIntegralSign newIntegralSign = new Gson().fromJson(result, NewIntegralSign.class);
                        if (newIntegralSign != null) {
                            // The background image path from the response is appended to an image
                            // host. A SimpleTarget is used because the image is set as a
                            // LinearLayout background, not into an ImageView.
                            Glide.with(context).load("http://img.shop.example/" + newIntegralSign.getRes().getBgimg()).into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    LinearBg.setBackground(resource);
                                }
                            });

                            // Stored for the delayed popup in requestSign, which compares it with
                            // 6.
                            signNum = newIntegralSign.getRes().getSigned_num();
                            signInView.setCurretn(signNum);
                            //设置规则说明
                            tv_explain.setText(newIntegralSign.getRes().getRule());
                            // The streak text uses the same signed count that is passed to
                            // setCurretn.
                            tvSignDateNum.setText("已连续签到 " + newIntegralSign.getRes().getSigned_num() + " 天");
                        }
                    } else {
                        ToastUtils.makeToastShort(object.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Dismissing in onFinished rather than onSuccess closes the progress on error and
                // cancel paths too, since both of those callbacks are empty.
                LoadingDialogUtils.dismiss();
            }
        });
    }

}
