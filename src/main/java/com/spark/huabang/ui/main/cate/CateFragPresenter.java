/*
 * Loads the category screen in two stages. requestCateLeftInfo fetches the whole category tree,
 * flattens it into an expandable list for the left menu and marks a default selection.
 * requestCateRightInfo then fetches goods for whatever brand, goods or category id the caller
 * chooses. Both post through xUtils and report to the CateFragContact.View given to the
 * constructor. Only the left request drives the loading indicator: it is shown before sending and
 * hidden in onFinished, which xUtils calls once the request ends.
 */
package com.spark.huabang.ui.main.cate;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.spark.huabang.MyApp;
import com.spark.huabang.entity.CateBean;
import com.spark.huabang.entity.CateChlidBean;
import com.spark.huabang.entity.CateChlidChlidbean;
import com.spark.huabang.entity.CateResultBean;
import com.spark.huabang.model.GoodsRight_Json;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CateFragPresenter extends CateFragContact.Presenter {
    CateFragContact.View view;

    public CateFragPresenter(CateFragContact.View view) {
        this.view = view;
    }

    /**
     * 请求分类数据
     */
    public void requestCateLeftInfo() {
        view.showLoading();
        RequestParams params = new RequestParams("https://app.shop.example/server/index.php/cats/get_cats");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Any parse or shape problem lands in the broad catch below, including an
                    // empty tree that makes get(0) throw. In that case the left menu is not shown,
                    // but onFinished still hides the loading view.
                    CateResultBean json = new Gson().fromJson(result, CateResultBean.class);
                    if ("0".equals(json.getCode())) {
                        List<MultiItemEntity> mEntityList = new ArrayList<>();
                        List<CateBean> cateBeans = json.getRes();
                        //左侧菜单数据处理
                        List<CateChlidBean> cateChlidBeans = new ArrayList<>();
                        // Top-level entries are not added themselves; their second-level children
                        // are joined in order. With parents holding [A, B] and [C], the list
                        // becomes A, B, C. A and C start expanded, because each is first under its
                        // own parent.
                        for (CateBean cateBean : cateBeans) {
                            List<CateChlidBean> cateChlidBeanList = cateBean.getObject();
                            for (int i = 0; i < cateChlidBeanList.size(); i++) {
                                CateChlidBean bean = cateChlidBeanList.get(i);
                                if (i == 0) {
                                    bean.setExpanded(true);//默认展开状态
                                }
                                //遍历添加子类，与父类id
                                List<CateChlidChlidbean> child = bean.getObject();
                                for (CateChlidChlidbean chlidbean : child) {
                                    chlidbean.setP_id(bean.getCat_id());
                                    bean.addSubItem(chlidbean);
                                }
                                cateChlidBeans.add(bean);
                            }
                        }
                        // The first entry overall becomes the default and its first sub-item
                        // starts checked. Both calls need at least one second-level entry that has
                        // at least one child.
                        cateChlidBeans.get(0).setDefault(true);
                        cateChlidBeans.get(0).getSubItem(0).setCheck(true);
                        mEntityList.addAll(cateChlidBeans);
                        // The same bean objects are passed twice: once as the MultiItemEntity list
                        // and once as the typed list.
                        view.showLeftCate(mEntityList, cateChlidBeans);
                    } else {
                        view.showtToast(json.getMsg());
                    }
                } catch (Exception e) {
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
     * 请求右侧数据
     *
     * @param brand_id
     * @param goods_id
     * @param cat_id
     */
    public void requestCateRightInfo(final String brand_id, final String goods_id, final String cat_id) {
        RequestParams params = new RequestParams("https://app.shop.example/server/index.php/cats/get_cats_goods");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        // Each filter is sent only when it is non-null and non-empty, so the caller can pass any
        // mix of brand, goods and category id. The token is always sent.
        if (null != brand_id && !brand_id.equals(""))
            params.addBodyParameter("brand_id", brand_id);//品牌id
        if (null != goods_id && !goods_id.equals(""))
            params.addBodyParameter("goods_id", goods_id);//商品id
        if (null != cat_id && !cat_id.equals(""))
            params.addBodyParameter("cat_id", cat_id);//分类id
        LogUtils.e("dingyc", "右侧数据====》brand_id=" + brand_id + ", goods_id=" + goods_id + ", cat_id=" + cat_id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The code is checked through a plain JSONObject first, and only a "0"
                    // response is mapped in full onto GoodsRight_Json by Gson. Otherwise the
                    // server msg is toasted directly, not through the view.
                    JSONObject resultobj = new JSONObject(result);
                    String code = resultobj.getString("code");
                    if (code.equals("0")) {
                        Gson gson = new Gson();
                        GoodsRight_Json succ = gson.fromJson(result, GoodsRight_Json.class);
                        view.showRightInfo(succ);
                    } else {
                        ToastUtils.makeToastShort(resultobj.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A missing code or msg key ends here without any call to the view.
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
