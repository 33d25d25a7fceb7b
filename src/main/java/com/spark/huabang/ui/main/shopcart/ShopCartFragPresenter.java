/*
 * Runs the cart tab's requests and hands the results to ShopCartFragContact.View.
 * requestShopCartInfo fires two independent posts, one for the promotion info and one for a cart
 * page, and their replies may arrive in either order. Quantity increases go through
 * requestIsXiangou: code 0 chains into requestUpdateGoodsNum, which then asks the view to refresh,
 * and code 1 asks the view to confirm first. Deleting shows the loading dialog and reports the
 * removed row by the position it was given.
 */
package com.spark.huabang.ui.main.shopcart;

import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.spark.huabang.MyApp;
import com.spark.huabang.entity.CartCouponInfo;
import com.spark.huabang.model.ShopCart_Json;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.URLString;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShopCartFragPresenter extends ShopCartFragContact.Presenter {
    private static final String TAG = ShopCartFragPresenter.class.getSimpleName();
    private ShopCartFragContact.View view;

    public ShopCartFragPresenter(ShopCartFragContact.View view) {
        this.view = view;
    }

    /**
     * 请求活动信息和一页购物车商品
     */
    public void requestShopCartInfo(final int page) {
        // Started first but not awaited; every page load, later pages included, also reloads the
        // promotion info.
        requestCouponInfo();
        // 购物车页在 onResume 时也会刷新（此时可能在别的tab），所以只用下拉刷新的圈，不弹加载框
        RequestParams params = new RequestParams("http://hbapp.shop.example/server/index.php/cart/get_cart_goods");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        // The page is sent as text, so 1 becomes "1"; no bounds check is applied.
        params.addBodyParameter("page", page + "");
        LogUtils.i("购物车接口请求url------>>", params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("购物车回执数据---->>", result);
                try {
                    JSONObject object = new JSONObject(result);
                    // The failure branch casts the view to Fragment, so any other View
                    // implementation throws ClassCastException there, and only JSONException is
                    // caught.
                    if (object.getString("code").equals("0")) {
                        // Gson parses the whole reply, not just res, into ShopCart_Json.
                        view.showShopCartInfo(new Gson().fromJson(result, ShopCart_Json.class));
                    } else {
                        // 旧版 ShopCartFrg 只在购物车页显示时刷新并前往登录；这里 onResume 时可能在别的tab，只在购物车页可见时前往登录
                        view.requestShopCartFail(((Fragment) view).getUserVisibleHint());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply counts as a failure but never sends the user to log in.
                    view.requestShopCartFail(false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures also pass false, so only a real non-zero code can lead to the
                // login page.
                view.requestShopCartFail(false);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error and cancel alike, so the pull-to-refresh spinner
                // always stops.
                view.shopRefresh();
            }
        });
    }

    /**
     * 满减、优惠券、凑单活动信息
     */
    private void requestCouponInfo() {
        RequestParams params = new RequestParams("http://hbapp.shop.example/server" + URLString.couponInfo);
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        LogUtils.e("优惠券的请求url----->>", params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("优惠信息：", result);
                try {
                    JSONObject js = new JSONObject(result);
                    // Here the code is read with getInt, so a non-numeric code throws and is only
                    // logged.
                    if (js.getInt("code") == 0) {
                        // Only res is parsed: it is turned back into text and handed to Gson as
                        // CartCouponInfo.
                        view.showCartCouponInfo(new Gson().fromJson(js.getJSONObject("res").toString(), CartCouponInfo.class));
                    } else {
                        view.requestCouponInfoFail(js.getString("msg"));
                    }
                } catch (JSONException e) {
                    // On a parse failure the view gets neither the info nor a failure callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 修改商品数量
     */
    public void requestUpdateGoodsNum(int number, String rec_id) {
        RequestParams params = new RequestParams("http://hbapp.shop.example/server/index.php/cart/update_cart_goods");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("rec_id", rec_id);
        params.addBodyParameter("goods_number", number + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("code").equals("0")) {
                        // The view is asked to reload the cart rather than being given the changed
                        // row.
                        view.refreshShopCart();
                    } else {
                        view.showtToast(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 删除购物车商品
     *
     * @param position 成功后从列表移除的行
     */
    public void requestDeleteItem(String rec_id, final int position) {
        // Unlike the cart load, deleting shows the loading dialog, and onFinished closes it
        // whatever the outcome.
        view.showLoading();
        RequestParams params = new RequestParams("http://hbapp.shop.example/server/index.php/cart/del_cart_goods");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("rec_id", rec_id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("code").equals("0")) {
                        // The position is returned exactly as it was passed in; nothing here
                        // checks it against rec_id.
                        view.deleteItemSuccess(position);
                    } else {
                        view.showtToast(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                view.hideLoading();
            }
        });
    }

    /**
     * 增加数量前检查限购：可买直接修改，超出限购时询问是否以原价修改
     */
    public void requestIsXiangou(final int number, final String rec_id, final String goods_id) {
        RequestParams params = new RequestParams("http://hbapp.shop.example/server/index.php/cart/limit_buy");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_id", goods_id);
        params.addBodyParameter("goods_number", number + "");
        // Unlike the search screen's limit check, this one also sends rec_id, the cart row being
        // changed.
        params.addBodyParameter("rec_id", rec_id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("code").equals("0")) {
                        // Code 0 goes straight on to the update with the same number and rec_id.
                        requestUpdateGoodsNum(number, rec_id);
                    } else if (object.getString("code").equals("1")) {
                        // Code 1 stops here; goods_id is passed back so the view can show the
                        // prompt for that item.
                        view.showXiangouDialog(number, rec_id, goods_id);
                    } else {
                        view.showtToast(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
