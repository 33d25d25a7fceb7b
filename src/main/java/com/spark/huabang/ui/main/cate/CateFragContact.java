/*
 * Declares the contract for the category screen. The View shows a flattened, expandable left menu
 * plus the raw goods reply for the right side, and the Presenter only fixes its base class.
 */
package com.spark.huabang.ui.main.cate;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.spark.huabang.entity.CateChlidBean;
import com.spark.huabang.model.GoodsRight_Json;
import com.spark.huabang.ui.base.BasePresenter;
import com.spark.huabang.ui.base.BaseView;

import java.util.List;

public interface CateFragContact {


    interface View extends BaseView{
        /**
         * 展示左侧数据
         * @param chlidBeans
         * @param cateChlidBeansAll
         */
        void showLeftCate(List<MultiItemEntity> chlidBeans, List<CateChlidBean> cateChlidBeansAll);

        /**展示右侧数据*/
        void showRightInfo(GoodsRight_Json json);
    }

    abstract class Presenter extends BasePresenter{

    }
}
