/*
 * Declares the contract between the home screen and its presenter. The View receives ads to store
 * locally and the data for three pop-ups: message centre, quick comment and app update. The
 * Presenter type only fixes its base class.
 */
package com.spark.huabang.ui.main;

import com.spark.huabang.entity.Ad;
import com.spark.huabang.model.HasNoQuickComment;
import com.spark.huabang.model.HomeDialogBean;
import com.spark.huabang.ui.base.BasePresenter;
import com.spark.huabang.ui.base.BaseView;

public interface HomeContact {
    /**
     * View层及Presenter中View实现的子类都必须实现的父接口
     * 通用方法交给基类
     */
    interface View extends BaseView {

        /**
         * 保存广告到本地
         *
         * @param ad
         */
        void saveAds(Ad ad);

        /**
         * 展示信息中心的对话框
         *
         * @param homeBean
         */
        void showHomePop(HomeDialogBean homeBean);

        /**
         * 展示快速评论页的对话框
         *
         * @param res
         */
        void showQuickCommentPop(HasNoQuickComment res);

        /**
         * 展示更新弹框
         *
         * @param url     更新地址
         * @param content 提示内容
         */
        void showUpdateAppDialog(String url, String content);
    }

    /**
     * Presenter: 处理View的逻辑
     */
    abstract class Presenter extends BasePresenter {
    }
}
