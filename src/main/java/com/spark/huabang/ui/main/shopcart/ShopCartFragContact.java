/*
 * Lists the callbacks the cart presenter uses: cart pages, promotion info, delete and quantity
 * results, and failures. needLogin is true only when the server answered with a non-zero code
 * while the cart was visible; parse and network failures pass false. shopRefresh follows every
 * cart request, and deleteItemSuccess returns the position that was passed to the delete request.
 */
package com.spark.huabang.ui.main.shopcart;

import com.spark.huabang.entity.CartCouponInfo;
import com.spark.huabang.model.ShopCart_Json;
import com.spark.huabang.ui.base.BasePresenter;
import com.spark.huabang.ui.base.BaseView;

public interface ShopCartFragContact {

    interface View extends BaseView {

        /**
         * 显示一页购物车商品
         */
        void showShopCartInfo(ShopCart_Json shopCart_json);

        /**
         * 购物车请求失败
         *
         * @param needLogin true：服务器返回非0，需要登录
         */
        void requestShopCartFail(boolean needLogin);

        /**
         * 请求结束，收起下拉刷新
         */
        void shopRefresh();

        /**
         * 显示满减、优惠券、凑单等活动信息
         */
        void showCartCouponInfo(CartCouponInfo cartCouponInfo);

        /**
         * 活动信息请求失败
         */
        void requestCouponInfoFail(String msg);

        /**
         * 删除成功
         *
         * @param position 删除的行
         */
        void deleteItemSuccess(int position);

        /**
         * 超出限购，询问是否以原价修改数量
         */
        void showXiangouDialog(int number, String rec_id, String goods_id);

        /**
         * 数量修改成功，刷新购物车
         */
        void refreshShopCart();
    }

    abstract class Presenter extends BasePresenter {
    }
}
