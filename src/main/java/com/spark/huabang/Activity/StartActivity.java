/*
 * Records the screen width in pixels in a static field for other screens to read, then opens the
 * guide screen and finishes itself so that back does not return here.
 */
package com.spark.huabang.Activity;

import android.content.Intent;
import android.os.Bundle;

import com.spark.huabang.base.BaseActivity;

/**
 * 启动页: 记下屏幕宽度, 然后进入引导页
 */
public class StartActivity extends BaseActivity {
    /**
     * 屏幕宽度(px)
     */
    public static int widthMetrics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        widthMetrics = getResources().getDisplayMetrics().widthPixels;
        startActivity(new Intent(this, GuideActivity.class));
        finish();
    }
}
