package com.spark.huabang.ui.base;

/**
 * View基类接口
 */
public interface BaseView {
    
    /**
     * 显示加载中
     */
    void showLoading();
    
    /**
     * 隐藏加载中
     */
    void hideLoading();
    
    /**
     * 显示网络错误
     */
    void showNetError();
    
    /**
     * 显示Toast提示
     */
    void showtToast(String msg);
}
