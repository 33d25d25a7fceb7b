/*
 * Template activity. onCreate sets the subclass layout, binds ButterKnife views, styles the status
 * bar red and then calls the subclass init, and onDestroy undoes the binding. Subclasses also get
 * a title bar helper whose back button finishes the activity. The sendPost overloads build an
 * xUtils POST with the saved token plus optional parameters and can show a loading dialog first.
 * Font scaling is pinned to 1 as in BaseActivity.
 */
package com.spark.huabang.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.spark.huabang.R;
import com.spark.huabang.base.callback.ResultCallBack;
import com.spark.huabang.utils.CommonUtils;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.UIUtil;
import com.spark.huabang.view.TitleBarr;

import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

public abstract class BaseLoadActivity extends BaseActivity {

    /**
     * Activity 解绑
     */
    private Unbinder mBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout ID of 0 skips both setContentView and binding, which leaves mBind null.
        if (getContentViewLayoutID() != 0) {
            setContentView(getContentViewLayoutID());
            mBind = ButterKnife.bind(this);
        }
        //设置沉浸式状态栏
        initImmersionBar();
        // init runs after binding, so bound view fields are already set when it starts.
        init();
    }


    /**
     * 初始化沉浸式状态栏
     */
    protected void initImmersionBar() {

        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.backgroundRed)
                .init();
    }

    /**
     * 通用标题栏
     *
     * @param title
     */

    protected void initTitleBar(String title) {

        TitleBarr titleBarr = (TitleBarr) findViewById(R.id.titleBar);
        // Layouts without a view whose id is titleBar are left untouched.
        if (titleBarr != null) {
            CommonUtils.setHeadColor(this, titleBarr.getView(R.id.titleBarLayout));
            titleBarr.setTvTitle(title);
            //返回
            titleBarr.setRbBack(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseLoadActivity.this.finish();
                }
            });
        }
    }

    /**
     * xUtils send post
     *
     * @param url
     * @param outCallBack
     */
    public void sendPost(String url, ResultCallBack outCallBack) {
        sendPost(url, null, outCallBack, false);
    }

    public void sendPost(String url, ResultCallBack outCallBack, boolean isShow) {
        sendPost(url, null, outCallBack, isShow);
    }

    public void sendPost(String url, Map<String, Object> paramsMap, ResultCallBack outCallBack) {
        sendPost(url, paramsMap, outCallBack, false);
    }


    /**
     * Every overload ends here. Missing arguments default to no parameters and no dialog.
     */
    public void sendPost(String url, Map<String, Object> paramsMap, ResultCallBack outCallBack, boolean isShow) {
        if (isShow) {
            LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
        }
        RequestParams requestParams = new RequestParams(url);
        String token = UIUtil.getToken();
        // The token is added only when it is non-empty, and it goes in before the caller's
        // parameters.
        if (!TextUtils.isEmpty(token)) {
            requestParams.addBodyParameter("token", token);
        }
        if (paramsMap != null) {
            for (String s : paramsMap.keySet()) {
                requestParams.addBodyParameter(s, paramsMap.get(s));
            }
        }
        // outCallBack must not be null. It learns whether a loading dialog was opened for this
        // request.
        outCallBack.setShowLoading(isShow);
        // The post runs asynchronously, and results arrive through outCallBack rather than as a
        // return value.
        x.http().post(requestParams, outCallBack);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mBind is null when the layout ID was 0, because binding never happened.
        if (mBind != null) {
            mBind.unbind();
            mBind = null;
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        // Same pinning as BaseActivity: a non-default font scale is reset to 1 and scaledDensity
        // is made equal to density.
        if (res != null && config.fontScale != 1) {//非默认值
            config.fontScale = 1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Context configurationContext = createConfigurationContext(config);
                res = configurationContext.getResources();
                dm.scaledDensity = dm.density * config.fontScale;
            } else {
                res.updateConfiguration(config, dm);
            }
        }
        return res;
    }
    /**
     * 返回资源文件中的layout
     *
     * @return
     */
    protected abstract int getContentViewLayoutID();

    /**
     * 初始化所有方法代码
     */
    protected abstract void init();

}
