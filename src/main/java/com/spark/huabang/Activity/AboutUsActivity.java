/*
 * Shows the about screen with the app version and a privacy-policy link. The title bar's back
 * button and the link both call this activity's onClick, which either opens the policy page in
 * WebViewActivity or closes the screen.
 */
package com.spark.huabang.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.base.BaseActivity;
import com.spark.huabang.utils.UIUtils;
import com.spark.huabang.view.TitleBarr;

/**
 * 关于我们: 应用名称、版本号, 用户隐私政策
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        TitleBarr tb_about_us = (TitleBarr) findViewById(R.id.tb_about_us);
        tb_about_us.setTvTitle("关于我们");
        tb_about_us.setRbBack(this);
        TextView tv_version = (TextView) findViewById(R.id.tv_version);
        // The label is built once at creation from UIUtils.getVersionName(), e.g. a version name
        // of "1.2" shows "版本号 V1.2".
        tv_version.setText("版本号 V" + UIUtils.getVersionName());
        findViewById(R.id.tv_privacy_policy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_privacy_policy://用户隐私政策, 与登录页隐私弹窗中的《隐私政策》同一页面
                Intent intent = new Intent(this, WebViewActivity.class);
                // The page address reaches WebViewActivity only through the "url" extra.
                intent.putExtra("url", "http://h5.shop.example:8088/apph5/privacy.html");
                startActivity(intent);
                break;
            case R.id.rb_back_titleBar:
                finish();
                break;
        }
    }
}
