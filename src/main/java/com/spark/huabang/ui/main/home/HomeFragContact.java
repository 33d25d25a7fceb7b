/*
 * Declares the home screen's view and presenter types; neither adds anything to BaseView or
 * BasePresenter.
 */
package com.spark.huabang.ui.main.home;

import com.spark.huabang.ui.base.BasePresenter;
import com.spark.huabang.ui.base.BaseView;

public interface HomeFragContact {

    /**
     * 首页的数据请求由 HomeFragment 自己完成，这里只有通用方法
     */
    interface View extends BaseView {
    }

    abstract class Presenter extends BasePresenter {
    }
}
