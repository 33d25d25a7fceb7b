/*
 * Loads the user's check-in state and shows it as a month calendar grid (SignAda) and a seven-day
 * reward list (SignLvAda). initData posts the login token and maps the reply with Gson into
 * Sign_Data. setDate then builds the calendar cells, and setIsSign flags the reward rows and
 * stores sign. A claim is posted either from a calendar cell click or from setIcon, the
 * SignLvAda.GetCheck callback. On code "0", both paths turn flag "2" rows into "1", and
 * refreshSign marks today's cell signed. initView creates the adapters empty and must run before
 * initData so the callbacks find them.
 */
package com.spark.huabang.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.SignAda;
import com.spark.huabang.adapter.SignLvAda;
import com.spark.huabang.base.BaseActivity;
import com.spark.huabang.model.Date_Model;
import com.spark.huabang.model.Sign_Data;
import com.spark.huabang.model.Sign_Day;
import com.spark.huabang.model.Sign_Integral_Data;
import com.spark.huabang.model.Sign_Json;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class IntegralSignActivity extends BaseActivity implements SignLvAda.GetCheck {

    private static final String TAG = IntegralSignActivity.class.getSimpleName();
    private SignAda signAda;
    private GridView gv_date;
    private ListView lv_sign;
    private SignLvAda signLvAda;
    private RadioButton rb_back_titleBar;
    private RadioButton rb_search_titleBar;
    /**
     * Parsed reply body, replaced on each initData success; setDate reads year, days, week, today
     * and sign_days from it.
     */
    private Sign_Data res;
    private Sign_Day signDay;
    /**
     * Parsed from the reply by setIsSign and 0 before the first reply arrives. setIcon only claims
     * when it is not 0, and setIsSign gives today's row flag "2" only when it is 1.
     */
    private int sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_sign);
        //状态栏
        StatusBarUtils.setImage(this);
        initView();
        initData();
    }

    private void initData() {
        RequestParams requestParams = new RequestParams("https://api.shop.example/server/index.php/points/get_sign_message");
        // The token falls back to an empty string when none is stored.
        requestParams.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Gson parses the same text a second time into Sign_Json. Only code "0"
                    // rebuilds the views; other codes show the server's msg.
                    if (jsonObject.getString("code").equals("0")) {
                        Gson gson = new Gson();
                        Sign_Json sign_json = gson.fromJson(result, Sign_Json.class);
                        res = sign_json.getRes();
                        signDay = res.getSign_day();
                        setDate();
                        setIsSign();
                    } else {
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

            }
        });
    }

    private void setIsSign() {
        // All three counts must be decimal integer strings, as Integer.parseInt requires.
        int noSign = Integer.parseInt(signDay.getNosign());
        sign = Integer.parseInt(signDay.getSign());
        int signed = Integer.parseInt(signDay.getSigned());
        List<Sign_Integral_Data> list = new ArrayList<>();
        // Reward labels are fixed text: 5 to 30 in steps of 5 for days 1 to 6, then 50 on day 7.
        // The third argument is the flag, which stays empty until the loop below sets it.
        list.add(new Sign_Integral_Data("第1天", "5 积分", ""));
        list.add(new Sign_Integral_Data("第2天", "10 积分", ""));
        list.add(new Sign_Integral_Data("第3天", "15 积分", ""));
        list.add(new Sign_Integral_Data("第4天", "20 积分", ""));
        list.add(new Sign_Integral_Data("第5天", "25 积分", ""));
        list.add(new Sign_Integral_Data("第6天", "30 积分", ""));
        list.add(new Sign_Integral_Data("第7天", "50 积分", ""));
        // Trace with signed = 3: rows 0 to 2 get "1"; row 3 is today and gets "2" if sign is 1,
        // else "3"; rows 4 to 6 get "3". With signed of 7 or more, every row is "1". "2" is the
        // only flag setIcon acts on, and a successful claim turns it into "1".
        for (int i = 0; i < list.size(); i++) {
            //前一天
            if (i < signed) {
                list.get(i).setFlag("1");
            }
            //今天
            if (i == signed) {
                if (sign == 1) {
                    list.get(i).setFlag("2");
                } else {
                    list.get(i).setFlag("3");
                }
            }
            //后一天
            if (i > signed) {
                list.get(i).setFlag("3");
            }
        }
        signLvAda.updateRes(list);
    }

    private void setDate() {
        int year = Integer.parseInt(res.getYear());
        // Despite the local name, month holds the number of days in the month and serves as the
        // last day placed in the grid.
        int month = Integer.parseInt(res.getDays());
        // week is the number of empty cells before day 1, so day 1 lands in column week of the
        // first row.
        int week = Integer.parseInt(res.getWeek());
        int day = Integer.parseInt(res.getToday());
        List<String> sign_days = res.getSign_days();
        ArrayList<Date_Model> dates = new ArrayList<>();
        // Every case from 0 to 6 makes the same call. A week outside 0 to 6 matches none, and the
        // grid is set to an empty list.
        switch (week) {
            case 0:
                setListItems(dates, week, month, day, sign_days);
                break;
            case 1:
                setListItems(dates, week, month, day, sign_days);
                break;
            case 2:
                setListItems(dates, week, month, day, sign_days);
                break;
            case 3:
                setListItems(dates, week, month, day, sign_days);
                break;
            case 4:
                setListItems(dates, week, month, day, sign_days);
                break;
            case 5:
                setListItems(dates, week, month, day, sign_days);
                break;
            case 6:
                setListItems(dates, week, month, day, sign_days);
                break;
        }
        signAda.updateRes(dates);

    }

    /**
     * Trace with week = 3, month = 30, day = 15: indices 0 to 2 are null, and days 1 to 30 fill
     * indices 3 to 32, with day 15 at index 17 built with true as its third argument. Then 42 - 3
     * - 30 + 1 = 10 trailing nulls bring the total to 43 entries.
     */
    private void setListItems(List<Date_Model> dates, int week, int month, int day,
                              List<String> sign_days) {
        for (int i = 0; i < week; i++) {
            dates.add(null);
        }
        for (int i = 1; i <= month; i++) {
            if (i == day) {
                // Membership is a string match on the plain number, so sign_days must list days as
                // "5", not "05". The second constructor argument records membership and the third
                // marks today.
                if (sign_days.contains("" + i)) {
                    dates.add(new Date_Model("" + i, true, true));
                } else {
                    dates.add(new Date_Model("" + i, false, true));
                }
            } else {
                if (sign_days.contains("" + i)) {
                    dates.add(new Date_Model("" + i, true, false));
                } else {
                    dates.add(new Date_Model("" + i, false, false));
                }
            }
        }
        // With week at most 6 and a month of at most 31 days, the count stays positive; if week +
        // month exceeded 43, the loop would add nothing.
        for (int i = 0; i < 42 - week - month + 1; i++) {
            dates.add(null);
        }
    }

    private void initView() {
        gv_date = (GridView) findViewById(R.id.gv_date);
        // Both adapters start with null data and are filled by updateRes once initData's reply
        // arrives.
        signAda = new SignAda(this, R.layout.gv_items, null);
        gv_date.setAdapter(signAda);

        gv_date.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
                signLvAda.notifyDataSetChanged();
                if (sign == 0) {
                    ToastUtils.makeToastShort("今日不能再次领取");
                }
                // The claim posts only the token; the tapped position is not sent, and the
                // server's code decides the result.
                RequestParams requestParams = new RequestParams("https://api.shop.example/server/index.php/points/get_sign_points");
                requestParams.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
                x.http().post(requestParams, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e(TAG, "---result---" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getString("code").equals("0")) {
                                // Every row still flagged "2" becomes "1"; setIsSign gives that
                                // flag to at most one row.
                                for (int i = 0; i < signLvAda.getCount(); i++) {
                                    if ("2".equals(signLvAda.getItem(i).getFlag())) {
                                        signLvAda.getItem(i).setFlag("1");
                                    }
                                }
                                signLvAda.notifyDataSetChanged();
                                refreshSign();
                                ToastUtils.makeToastShort("获得积分" + jsonObject.getString("points"));
                                // Reloading replaces the local flag and calendar changes with the
                                // server's state, including a fresh value of sign.
                                initData();
                            } else {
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

                    }
                });
            }
        });


        rb_search_titleBar = (RadioButton) findViewById(R.id.rb_search_titleBar);
        rb_back_titleBar = (RadioButton) findViewById(R.id.rb_back_titleBar);
        lv_sign = (ListView) findViewById(R.id.lv_sign);
        // Created with this activity, which also implements SignLvAda.GetCheck.
        signLvAda = new SignLvAda(this, R.layout.sign_lv_items, null);
        lv_sign.setAdapter(signLvAda);

        // Both title-bar buttons, including the search one, only finish the screen.
        rb_search_titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rb_back_titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Callback with a reward-row position; rows whose flag is not "2" are ignored without a
     * message. On success, only that row turns "1" and today's calendar cell is marked, with no
     * reload. sign keeps its value, so a second tap finds flag "1" and does nothing.
     */
    @Override
    public void setIcon(final int pos) {
        if (signLvAda.getItem(pos).getFlag().equals("2")) {
            if (sign == 0) {
                ToastUtils.makeToastShort("今日不能再次领取");
            } else {
                RequestParams requestParams = new RequestParams("https://api.shop.example/server/index.php/points/get_sign_points");
                requestParams.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
                x.http().post(requestParams, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e(TAG, "---result---" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getString("code").equals("0")) {
                                signLvAda.getItem(pos).setFlag("1");
                                signLvAda.notifyDataSetChanged();
                                refreshSign();
                                ToastUtils.makeToastShort("获得积分" + jsonObject.getString("points"));
                            } else {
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

                    }
                });
            }
        }
    }

    //刷新日历
    private void refreshSign() {
        // Null padding cells are skipped, and the cell built as today is marked signed. The
        // adapter is redrawn once per match, and setListItems builds at most one such cell.
        for (int i = 0; i < signAda.getCount(); i++) {
            Date_Model item = signAda.getItem(i);
            if (item != null) {
                if (item.isTheDay()) {
                    item.setSign(true);
                    signAda.notifyDataSetChanged();
                }
            }
        }
    }
}
