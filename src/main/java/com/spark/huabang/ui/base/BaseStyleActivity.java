/*
 * Gives activities a context field and default BaseView behaviour, and keeps each one registered
 * with AppManager from onCreate to onDestroy, so AppManager can finish it.
 */
package com.spark.huabang.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.spark.huabang.ui.AppManager;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.ToastUtils;

/**
 * MVP页面的Activity基类：提供 mContext 与 BaseView 的通用实现，页面创建时加入 AppManager 的栈，销毁时移出。
 * 布局与ButterKnife绑定由子类在 setContentView 之后自行完成
 */
public abstract class BaseStyleActivity extends AppCompatActivity implements BaseView {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here keeps AppManager.currentActivity from returning an activity that is
        // being destroyed.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // Uses this activity as the dialog's host; the text matches the one BaseFragment shows.
        LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.dismiss();
    }

    @Override
    public void showNetError() {
        showtToast("请检查当前网络设置，谢谢");
    }

    @Override
    public void showtToast(String msg) {
        ToastUtils.makeToastShort(msg);
    }
}
