/*
 * Runs the search screen's calls: the goods search, a purchase-limit check, and adding to the
 * cart. The limit check picks the next step from its code: 0 leads either to the details page or
 * straight into requestAddShopCart, 1 asks the view to confirm, and anything else shows the server
 * message. Replies are JSON whose code is compared as a string, and network errors are dropped
 * without telling the user.
 */
package com.spark.huabang.ui.main.search;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.spark.huabang.MyApp;
import com.spark.huabang.model.SearchData;
import com.spark.huabang.model.Search_Json;
import com.spark.huabang.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SearchFragPresenter extends SearchFragContact.Presenter {
    private static final String TAG = SearchFragPresenter.class.getSimpleName();
    private SearchFragContact.View view;

    public SearchFragPresenter(SearchFragContact.View view) {
        this.view = view;
    }

    /**
     * 搜索商品；关键词为空时返回热搜词和热销商品
     */
    public void requestSearch(final String keyword, int page) {
        // 边输入边搜索时不弹加载框，以免打断输入
        final boolean showLoading = TextUtils.isEmpty(keyword);
        // For example, keyword "" shows the dialog and later hides it, while keyword "tea" does
        // neither, because onFinished checks the same flag.
        if (showLoading) {
            view.showLoading();
        }
        RequestParams params = new RequestParams("http://shop-api.example/server/index.php/search/search_goods");
        // A null keyword is left out, but an empty one is still sent as an empty value; both count
        // as no keyword when the reply arrives.
        if (keyword != null) {
            params.addBodyParameter("keyword", keyword);
        }
        // The page is passed through as given; no lower bound is applied here.
        params.addBodyParameter("page", page + "");
        LogUtils.e(TAG, "--参数---" + params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject j = new JSONObject(result);
                    // The reply is parsed twice: first with org.json to read the code, then with
                    // Gson into Search_Json for the data.
                    if (j.getString("code").equals("0")) {
                        SearchData searchData = new Gson().fromJson(result, Search_Json.class).getRes();
                        // Uses the keyword captured when this request was made, so each reply is
                        // routed by its own request even if the user has typed more since.
                        if (TextUtils.isEmpty(keyword)) {
                            view.showNoKeyWordResult(searchData);
                        } else {
                            view.showHasKeyWordResult(searchData);
                        }
                    } else {
                        view.showtToast(j.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, and the loading flag is still handled in
                    // onFinished.
                    e.printStackTrace();
                }
            }

            // Network errors reach neither the view nor a toast.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Uses the same captured flag, so a hide is issued only for a request that showed
                // the dialog.
                if (showLoading) {
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * 限购检查：可买时有规格的商品去详情页、无规格的直接加入购物车；超出限购时询问是否以原价加入
     *
     * @param check_attr 1：商品有规格
     */
    public void requestIsXiangou(final int goods_number, final String act_id, final String goods_id, final int check_attr) {
        // Only goods_id and the quantity are checked; act_id is held for the follow-up add.
        RequestParams params = new RequestParams("http://shop-api.example/server/index.php/cart/limit_buy");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_id", goods_id);
        params.addBodyParameter("goods_number", goods_number + "");//添加的数量
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject j = new JSONObject(result);
                    if (j.getString("code").equals("0")) {
                        // Items with specs go to the details page even when the limit allows the
                        // purchase, because the spec is chosen there.
                        if (check_attr == 1) {
                            view.goGoodsInfoActivity(goods_id);
                        } else {
                            // Turns the quantity back into text for the add request; neither call
                            // shows a loading dialog.
                            requestAddShopCart(goods_number + "", act_id, goods_id);
                        }
                    } else if (j.getString("code").equals("1")) {
                        // Code 1 means the limit is exceeded; the view gets the quantity, act_id
                        // and goods_id it needs to add the item once the user confirms.
                        view.showXiangouDialog(goods_number, act_id, goods_id);
                    } else {
                        view.showtToast(j.getString("msg"));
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
     * 加入购物车
     */
    public void requestAddShopCart(String goods_number, String act_id, String goods_id) {
        // Sends the quantity, goods_id and act_id as received; success only shows a toast, and
        // nothing is refreshed here.
        RequestParams params = new RequestParams("http://shop-api.example/server/index.php/cart/add_to_cart");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_number", goods_number);//添加的数量
        params.addBodyParameter("goods_id", goods_id);//添加的id
        params.addBodyParameter("act_id", act_id);//act_id
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject j = new JSONObject(result);
                    if (j.getString("code").equals("0")) {
                        view.showtToast("已添加");
                    } else {
                        view.showtToast(j.getString("msg"));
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
