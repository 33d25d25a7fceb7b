/*
 * Fragment base that inflates the subclass layout once, binds ButterKnife views to it and calls
 * init each time the view is created, then unbinds in onDestroyView. Its sendPost overloads build
 * the same token-bearing xUtils POST as BaseLoadActivity and use the host activity for the
 * optional loading dialog.
 */
package com.spark.huabang.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.spark.huabang.base.callback.ResultCallBack;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.UIUtil;

import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

public abstract class BaseLoadFragment extends Fragment {

    private Unbinder mBind;
    private View mView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in mView, so the layout is inflated only on the first call;
        // later calls reuse it and bind it again after onDestroyView has unbound it.
        if (mView == null && getContentViewLayoutID() != 0) {
            // A layout ID of 0 leaves mView null, so onCreateView returns null and the fragment
            // has no UI.
            mView = inflater.inflate(getContentViewLayoutID(), container, false);
        }
        // Checking mBind avoids binding the kept view twice. init below still runs on every call,
        // so it must tolerate repeated runs on the same view.
        if (mView != null && mBind == null) {
            mBind = ButterKnife.bind(this, mView);
        }
        // 初始化
        init();
        // 返回当前视图
        return mView;
    }

    /**
     * xUtils send post
     *
     * @param url
     * @param outCallBack
     */
    public void sendPost(String url, ResultCallBack outCallBack) {
        sendPost(url, null, outCallBack,false);
    }

    public void sendPost(String url, ResultCallBack outCallBack, boolean isShow) {
        sendPost(url, null, outCallBack,isShow);
    }
    public void sendPost(String url, Map<String, Object> paramsMap, ResultCallBack outCallBack) {
        sendPost(url, paramsMap, outCallBack,false);
    }


    /**
     * getActivity must be non-null when isShow is true, so call this only while the fragment is
     * attached. outCallBack must not be null.
     */
    public void sendPost(String url, Map<String, Object> paramsMap, ResultCallBack outCallBack,boolean isShow) {

        if (isShow){
            LoadingDialogUtils.showProgress(getActivity(), "正在加载,请稍候...");
        }

        RequestParams requestParams = new RequestParams(url);
        String token = UIUtil.getToken();
        // The token goes in first, then the caller's parameters, as in BaseLoadActivity.
        if(!TextUtils.isEmpty(token)){
            requestParams.addBodyParameter("token",token);
        }
        if (paramsMap != null) {
            for (String s : paramsMap.keySet()) {
                requestParams.addBodyParameter(s, paramsMap.get(s));
            }
        }
        outCallBack.setShowLoading(isShow);
        x.http().post(requestParams, outCallBack);

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBind != null) {
            // Clearing mBind lets the next onCreateView rebind the kept view.
            mBind.unbind();
            mBind = null;
        }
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
