/*
 * Shows the signed-in user's red packets in three tabs (unused, used, expired), each backed by its
 * own ListView and switched by a RadioGroup. onCreate builds the views and then asks the server
 * for the expiry-day setting. Whichever way that request ends, initData loads tab 1 and attaches
 * the tab listener. Every tab switch posts the tab code to the packet endpoint and feeds the
 * result into one shared NewRedPackAdapter, whose list and flag are replaced and which is then
 * attached to the visible ListView. The expireDays field is shared state pushed into that adapter
 * whenever it exists.
 */
package com.spark.huabang.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.NewRedPackAdapter;
import com.spark.huabang.model.ExpireInfoModel;
import com.spark.huabang.model.MyRed_Json;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.TitleBarr;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyNewRedPackActivity extends AppCompatActivity {

    private RadioGroup radioGroup;
    private RadioButton rbUnUsed, rbUsed, rbExpired;
    /**
     * Only one of these three lists is visible at a time; visibility is set both by the tab
     * listener and again when a response arrives.
     */
    private ListView lvUsed, lvUnUsed, lvExpired;
    private Context context;
    /**
     * A single adapter instance is shared by all three lists; it is created on the first
     * successful packet response and reused afterwards.
     */
    private NewRedPackAdapter adapter;
    /**
     * 有效期配置
     */
    private int expireDays=30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_new_red_pack);
        context = this;
        initView();
        // Runs after initView because the request callbacks call initData, which uses radioGroup,
        // the radio buttons and the lists found there.
        getExpireDays();
    }

    private void getExpireDays() {
        RequestParams params = new RequestParams("https://api.shop.example/server/index.php/user/get_expire_day");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The server answers with the literal string "nothing" when it has no value to
                    // return; that path skips parsing and goes straight to loading data.
                    if(!"nothing".equals(result)){
                        JSONObject object = new JSONObject(result);
                        String code = object.optString("code", "");
                        if(code.equals("0")){
                            Gson gson = new Gson();
                            ExpireInfoModel expireInfoModel = gson.fromJson(result, ExpireInfoModel.class);
                            if (null != expireInfoModel) {
                                // A zero or negative expiry from the server is ignored, so the
                                // default of 30 stays in effect.
                                if(expireInfoModel.getExpire_day() > 0){
                                    expireDays = expireInfoModel.getExpire_day();
                                    // On the first load the adapter usually does not exist yet; in
                                    // that case the new value is applied when the adapter is
                                    // created in requestNewRedPack.
                                    if(null != adapter) {
                                        adapter.setExpireDays(expireDays);
                                    }
                                }
                            }
                        }
                        // The finally block below still runs after this return, so the packet list
                        // is loaded on every path through onSuccess.
                        return;
                    }
                    initData();
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    initData();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed or cancelled expiry request still loads the packets, using the default
                // of 30 days.
                initData();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                initData();
            }

            @Override
            public void onFinished() {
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

        TitleBarr titleBarr = (TitleBarr) findViewById(R.id.tb_my_new_coupon_packer);
        titleBarr.setTvTitle("我的红包");
        titleBarr.setRbBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Requests tab 1 first and only then registers the listener, so the listener reacts only to
     * later tab changes.
     */
    private void initData() {
        //默认 1 为未使用，2为已使用，3为已失效，
        requestNewRedPack("1");
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Looks at which button is checked rather than at checkedId. It tests the buttons
                // in the order unused, used, expired and clears the other two, so only one tab
                // counts as selected.
                if (rbUnUsed.isChecked()) {                     //未使用
                    rbUsed.setChecked(false);
                    rbExpired.setChecked(false);

                    lvUnUsed.setVisibility(View.VISIBLE);
                    lvUsed.setVisibility(View.GONE);
                    lvExpired.setVisibility(View.GONE);
                    requestNewRedPack("1");

                } else if (rbUsed.isChecked()) {                //已使用
                    rbUnUsed.setChecked(false);
                    rbExpired.setChecked(false);

                    lvUsed.setVisibility(View.VISIBLE);
                    lvUnUsed.setVisibility(View.GONE);
                    lvExpired.setVisibility(View.GONE);
                    //得到数据进行更新适配器、
                    requestNewRedPack("2");
                } else if (rbExpired.isChecked()) {             //已过期
                    rbUnUsed.setChecked(false);
                    rbUsed.setChecked(false);

                    lvExpired.setVisibility(View.VISIBLE);
                    lvUnUsed.setVisibility(View.GONE);
                    lvUsed.setVisibility(View.GONE);

                    //得到数据进行更新适配器、
                    requestNewRedPack("3");
                }
            }
        });

    }

    /**
     * 默认 1 为未使用，2为已使用，3为已失效
     */
    private void requestNewRedPack(final String tab) {

        // Dismissed either in the finally block of onSuccess or in onError.
        LoadingDialogUtils.showProgress(context,"加载中，请稍候......");

        RequestParams params = new RequestParams("https://api.shop.example/server/index.php/member/get_user_packet");
        params.addBodyParameter("token",MyApp.loginMessage.getString("token",""));
        params.addBodyParameter("tab",tab);
        Log.d("red---","tab=" + tab);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    // An empty result clears the shared adapter. Because that adapter is the one
                    // attached to the lists, the visible tab shows no rows.
                    if ("nothing".equals(s)) {
                        ToastUtils.makeToastShort("暂无数据");
                        if (adapter != null) {
                            adapter.setList(new ArrayList<>());
                            adapter.notifyDataSetChanged();
                        }
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code","");
                    if(code.equals("0")){
                        Gson gson= new Gson();
                        MyRed_Json myRedJson = gson.fromJson(s, MyRed_Json.class);
                        // The first successful response creates the adapter with the current
                        // expireDays. Later responses, for any tab, only swap its list.
                        if(adapter ==null){
                            adapter=new NewRedPackAdapter(context,myRedJson.getRes());
                            adapter.setExpireDays(expireDays);
                        }else{
                            adapter.setList(myRedJson.getRes());
                            adapter.notifyDataSetChanged();
                        }
                        // The tab code picks the flag and the list. For example, tab "2" sets flag
                        // "2", shows only lvUsed and attaches the shared adapter to it, so the
                        // rows just loaded appear under "used".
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
                    }else{
                        // For a non-zero code the server's msg text is shown as a toast, and the
                        // adapter and lists are left as they were.
                        String msg = jsonObject.optString("msg");
                        ToastUtils.makeToastShort(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Shown when the body is not valid JSON; the lists keep their previous
                    // contents.
                    ToastUtils.makeToastShort("数据解析错误");
                }finally {
                    LoadingDialogUtils.dismiss();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A network error only closes the loading dialog; no message is shown and the
                // lists are not touched.
                LoadingDialogUtils.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
