/*
 * Gives fragments a common lifecycle: the view is inflated and bound, then dispatchVisible runs
 * once the view exists and the fragment is marked visible, whichever of the two comes last. The
 * flags isViewCreated and isDataLoaded tie onViewCreated, setUserVisibleHint and onDestroyView
 * together. The BaseView calls go to the shared loading dialog and toast helpers.
 */
package com.spark.huabang.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.ToastUtils;

/**
 * Fragment基类：加载 getLayoutId() 布局并绑定ButterKnife后调用 initView()；
 * 视图创建完成且对用户可见时回调 onVisible()，第一次可见时先调用 lazyInitData() 懒加载数据
 */
public abstract class BaseFragment extends Fragment implements BaseView {
    private View rootView;
    private Unbinder unbinder;
    private boolean isViewCreated;
    /**
     * Set before lazyInitData runs, so it runs once per created view; onDestroyView resets it so a
     * rebuilt view loads its data again.
     */
    private boolean isDataLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // Covers a hint that was already true when the view appeared; the support Fragment hint
        // defaults to true, so a fragment outside a pager dispatches here.
        if (getUserVisibleHint()) {
            dispatchVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hint changes that arrive before the view exists are ignored here and picked up by
        // onViewCreated instead.
        if (isVisibleToUser && isViewCreated) {
            dispatchVisible();
        }
    }

    private void dispatchVisible() {
        if (!isDataLoaded) {
            isDataLoaded = true;
            lazyInitData();
        }
        onVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isDataLoaded = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件，此时ButterKnife已绑定
     */
    protected abstract void initView();

    /**
     * 第一次对用户可见时加载数据
     */
    protected abstract void lazyInitData();

    /**
     * 每次对用户可见时回调
     */
    protected void onVisible() {
    }

    @Override
    public void showLoading() {
        LoadingDialogUtils.showProgress(getActivity(), "正在加载,请稍候...");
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
