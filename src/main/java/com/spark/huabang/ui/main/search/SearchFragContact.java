/*
 * Declares what the search presenter reports back to its view: results with or without a keyword,
 * a purchase-limit prompt that carries the quantity, act_id and goods_id needed to add the item
 * anyway, or a redirect to goods details when the item has specs.
 */
package com.spark.huabang.ui.main.search;

import com.spark.huabang.model.SearchData;
import com.spark.huabang.ui.base.BasePresenter;
import com.spark.huabang.ui.base.BaseView;

public interface SearchFragContact {

    interface View extends BaseView {

        /**
         * 有关键词的搜索结果
         */
        void showHasKeyWordResult(SearchData data);

        /**
         * 无关键词时的热搜词与热销商品
         */
        void showNoKeyWordResult(SearchData data);

        /**
         * 超出限购，询问是否以原价加入购物车
         *
         * @param goods_number 数量
         * @param act_id       活动id
         * @param goods_id     商品id
         */
        void showXiangouDialog(int goods_number, String act_id, String goods_id);

        /**
         * 有规格的商品去详情页选择
         */
        void goGoodsInfoActivity(String goods_id);
    }

    abstract class Presenter extends BasePresenter {
    }
}
