/*
 * Lets a logged-in user change their password. A click on the change button reads the old, new and
 * confirmation fields and checks them locally. It then posts the old and new values with the
 * stored login token to the change-password endpoint. A reply whose code is "0" shows a success
 * toast and closes the screen, while any other code shows the server's msg. The three EditText
 * fields are set in initView and read only in onClick, so initView must run from onCreate before
 * any click can arrive.
 */
package com.spark.huabang.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.base.BaseActivity;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.TitleBarr;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 修改密码
 */
public class ChangePwkActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ChangePwkActivity.class.getSimpleName();
    private EditText edt_old_pwk, edt_new_pwk, edt_yes_pwk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwk);
        initView();
    }

    private void initView() {
        TitleBarr tb_change_pwk = (TitleBarr) findViewById(R.id.tb_change_pwk);
        tb_change_pwk.setTvTitle("修改密码");
        // The activity itself is passed as the back listener here, which is why onClick also has
        // an rb_back_titleBar case that finishes the screen.
        tb_change_pwk.setRbBack(this);
        //获取控件
        edt_old_pwk = (EditText) findViewById(R.id.edt_old_pwk);
        edt_new_pwk = (EditText) findViewById(R.id.edt_new_pwk);
        edt_yes_pwk = (EditText) findViewById(R.id.edt_yes_pwk);
        Button btn_change = (Button) findViewById(R.id.btn_change);
        btn_change.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change:
                //确认修改
                String old_pwk = edt_old_pwk.getText().toString().trim();
                String new_pwk = edt_new_pwk.getText().toString().trim();
                String yes_pwk = edt_yes_pwk.getText().toString().trim();
                if (!TextUtils.isEmpty(old_pwk) && !TextUtils.isEmpty(new_pwk) && !TextUtils.isEmpty(yes_pwk)) {
                    //比较新密码
                    if (new_pwk.equals(yes_pwk)) {
                        RequestParams params = new RequestParams("https://api.shop.example/server/index.php/member/change_pass");
                        params.addBodyParameter("password", old_pwk);
                        params.addBodyParameter("newpassword", new_pwk);
                        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
                        x.http().post(params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                LogUtils.e(TAG, "---result---" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // A reply that isn't JSON or has no code field throws
                                    // JSONException, which is only printed. The screen then stays
                                    // open with no toast.
                                    if (jsonObject.getString("code").equals("0")) {
                                        ToastUtils.makeToastShort("修改成功");
                                        finish();
                                    } else {
                                        ToastUtils.makeToastShort(jsonObject.getString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            }

                            // No progress dialog was shown for this request, so failure, cancel
                            // and finish have nothing to dismiss. On a network failure the user
                            // sees no toast.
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
                    } else {
                        ToastUtils.makeToastShort("两次密码不一致");
                    }
                } else {
                    ToastUtils.makeToastShort("请填写完整信息");
                }

                break;
            case R.id.rb_back_titleBar:
                finish();
                break;
        }
    }

}
