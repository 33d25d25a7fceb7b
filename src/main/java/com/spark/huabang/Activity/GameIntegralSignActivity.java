package com.spark.huabang.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.SignAda;
import com.spark.huabang.base.BaseActivity;
import com.spark.huabang.entity.NewIntegralSign;
import com.spark.huabang.model.Date_Model;
import com.spark.huabang.model.Sign_Data;
import com.spark.huabang.model.Sign_Json;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.TitleBarr;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 签到积分: 本月签到日历(IntegralSignActivity 的日历), 连续签到天数、规则说明和签到按钮
 * (NewIntegralSignActivity 的接口与参数), 签到成功弹出所得奖励
 */
public class GameIntegralSignActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = GameIntegralSignActivity.class.getSimpleName();
    private Context context;
    private SignAda signAda;
    private TextView tvSignDateNum, tv_explain;
    private Button btn_sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_integral_sign);
        context = this;
        TitleBarr tb_sign = (TitleBarr) findViewById(R.id.tb_sign);
        tb_sign.setTvTitle("签到积分");
        tb_sign.setRbBack(this);
        tvSignDateNum = (TextView) findViewById(R.id.tv_sign_date);//连续签到天数
        tv_explain = (TextView) findViewById(R.id.tv_explain);//规则说明
        GridView gv_date = (GridView) findViewById(R.id.gv_date);
        signAda = new SignAda(this, R.layout.gv_items, null);
        gv_date.setAdapter(signAda);
        btn_sign = (Button) findViewById(R.id.btn_sign);
        btn_sign.setOnClickListener(this);
        requestIntegralSignInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sign:
                requestSign();
                break;
            case R.id.rb_back_titleBar:
                finish();
                break;
        }
    }

    private void requestIntegralSignInfo() {
        LoadingDialogUtils.showProgress(context, "加载中，请稍候......");
        RequestParams params = new RequestParams("http://api.shop.example/server/index.php/points/get_sign_message");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optString("code").equals("0")) {
                        Gson gson = new Gson();
                        Sign_Data res = gson.fromJson(result, Sign_Json.class).getRes();
                        setDate(res);
                        // sign: 1 今天还可以签到, 0 今天已签到
                        btn_sign.setText("0".equals(res.getSign_day().getSign()) ? "今日已签到" : "签到");
                        NewIntegralSign newIntegralSign = gson.fromJson(result, NewIntegralSign.class);
                        tv_explain.setText(newIntegralSign.getRes().getRule());
                        tvSignDateNum.setText("已连续签到 " + newIntegralSign.getRes().getSigned_num() + " 天");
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
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                LoadingDialogUtils.dismiss();
            }
        });
    }

    /**
     * 日历: week(本月1号是星期几, 0=星期日)个空格, 然后 1..days 日; sign_days 中的日子标为已签到, today 标为今天
     */
    private void setDate(Sign_Data res) {
        int days = Integer.parseInt(res.getDays());
        int week = Integer.parseInt(res.getWeek());
        int today = Integer.parseInt(res.getToday());
        List<String> sign_days = res.getSign_days();
        List<Date_Model> dates = new ArrayList<>();
        for (int i = 0; i < week; i++) {
            dates.add(null);
        }
        for (int i = 1; i <= days; i++) {
            dates.add(new Date_Model("" + i, sign_days.contains("" + i), i == today));
        }
        signAda.updateRes(dates);
    }

    private void requestSign() {
        LoadingDialogUtils.showProgress(context, "签到中，请稍候......");
        RequestParams params = new RequestParams("http://api.shop.example/server/index.php/points/get_sign_points");
        params.addBodyParameter("new", "1");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optString("code").equals("0")) {
                        requestIntegralSignInfo();//刷新签到信息
                        new AlertDialog.Builder(context).setTitle("温馨提示").setMessage(jsonObject.optString("aword"))
                                .setCancelable(false).setPositiveButton("领取", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    } else {
                        ToastUtils.makeToastShort(jsonObject.optString("msg"));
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
}
