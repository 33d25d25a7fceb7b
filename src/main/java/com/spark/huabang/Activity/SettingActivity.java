/*
 * Shows the user name and phone number passed in the starting intent, and opens the password
 * change screen from its row. The activity is the single click listener for both the row and the
 * title bar's back button, and it tells them apart by view id.
 */
package com.spark.huabang.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.base.BaseActivity;
import com.spark.huabang.view.TitleBarr;

/**
 * 个人信息: 用户名、手机号(由"我的"页传入 name、mobilePhone), 修改密码入口
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        TitleBarr tb_setting = (TitleBarr) findViewById(R.id.tb_setting);
        tb_setting.setTvTitle("个人信息");
        tb_setting.setRbBack(this);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        TextView tv_phone = (TextView) findViewById(R.id.tv_phone);
        // A missing extra gives null, and the text view then shows nothing.
        tv_name.setText(getIntent().getStringExtra("name"));
        tv_phone.setText(getIntent().getStringExtra("mobilePhone"));
        findViewById(R.id.ll_change_pwk).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_change_pwk://修改密码
                startActivity(new Intent(this, ChangePwkActivity.class));
                break;
            case R.id.rb_back_titleBar:
                finish();
                break;
        }
    }
}
