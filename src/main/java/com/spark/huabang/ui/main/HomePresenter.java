/*
 * Presenter for the home screen. Each public method sends one request through xUtils' x.http(),
 * and on a response whose code field is "0" it hands parsed data to the HomeContact.View given to
 * the constructor. The message-centre call and the quick-comment check are chained:
 * requestMsgDialog only asks about uncommented orders when no message comes back, so one call
 * opens at most one of the two popups. The version check, ad fetch, read receipt and comment
 * submission each stand alone. Every error, cancel and finish callback is empty, so those outcomes
 * reach neither the view nor the user.
 */
package com.spark.huabang.ui.main;

import com.google.gson.Gson;
import com.spark.huabang.MyApp;
import com.spark.huabang.entity.Ad;
import com.spark.huabang.model.BaseModel;
import com.spark.huabang.model.HasNoQuickComment_Json;
import com.spark.huabang.model.HomeDialogBaseBean;
import com.spark.huabang.utils.FastJsonUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.utils.URLString;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HomePresenter extends HomeContact.Presenter {
    /**
     * Receives every result; it is set once in the constructor and called from inside the xUtils
     * callbacks.
     */
    private HomeContact.View view;

    public HomePresenter(HomeContact.View view) {
        this.view = view;
    }

    /**
     * 请求消息中心接口
     */
    public void requestMsgDialog() {
        RequestParams params = new RequestParams("https://app.shop.example/server/index.php/main/member_notice");
        // The login token is read when the request is built, so a token saved after this presenter
        // was created is still sent.
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                HomeDialogBaseBean json = FastJsonUtils.json2Bean(result, HomeDialogBaseBean.class);
                // A null res and a res of type 3 both count as having no message. Only then does
                // the second request start, so the quick-comment popup never competes with a
                // message popup.
                if ("0".equals(json.code)) {
                    if (null == json.res || json.res.type == 3) //没有消息时，再请求是否有待快速评论
                        checkHasNoQuickCommentOrder();
                    else
                        view.showHomePop(json.res);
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
     * 请求已读状态
     *
     * @param id 消息id
     */
    public void requestRedDialogOnRead(String id) {
        // The notice id goes out as mid and the response is ignored, so the view gets no
        // confirmation either way.
        RequestParams params = new RequestParams("https://app.shop.example/server/index.php/notice/notice_read");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("mid", id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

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
     * 检查是否有未快速评论的订单
     */
    public void checkHasNoQuickCommentOrder() {
        RequestParams params = new RequestParams("https://app.shop.example/server/index.php/member/new_clientlist");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                HasNoQuickComment_Json json = FastJsonUtils.json2Bean(result, HasNoQuickComment_Json.class);
                // The res payload is passed on unchanged, with no check here on whether it holds
                // any order.
                if ("0".equals(json.getCode())) {
                    view.showQuickCommentPop(json.getRes());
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
     * 请求app版本信息
     *
     * @param code 应用版本号
     */
    public void requestAppVersion(final int code) {
        RequestParams params = new RequestParams("https://app.shop.example/server/index.php/user/get_last_app");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String resultCode = jsonObject.getString("code");
                    if (resultCode.equals("0")) {
                        JSONObject res = jsonObject.getJSONObject("res");
                        // Dots are stripped and the remaining digits are read as one integer. For
                        // example, "1.2.3" becomes 123, and against a caller code of 122 the
                        // dialog appears. An equal or lower code shows nothing.
                        String version = res.getString("app_version").replace(".", "");
                        String url = res.getString("url");
                        String updateInfo = res.getString("update_info");
                        if (Integer.parseInt(version) > code) { //比较版本号
                            // Each escaped line break in the update text (two backslashes followed
                            // by n) is turned into a real newline before display.
                            view.showUpdateAppDialog(url, null == updateInfo ? "检测到新版本,是否更新？" : updateInfo.replace("\\\\n", "\n"));
                        }
                    }
                } catch (JSONException e) {
                    // A missing code, res, app_version, url or update_info key throws
                    // JSONException and ends here, so no dialog appears.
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
     * 请求提交快速评论
     *
     * @param orderid      订单id
     * @param simple_score 评分
     * @param options      评语
     */
    public void requestSubmitQuickCommentOrder(final String orderid, final String simple_score, final String options) {
        RequestParams params = new RequestParams("https://app.shop.example/server/index.php/member/refer_clientlist_comment");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        // The type is fixed to "0" for every quick comment. The order id, score and wording all
        // come from the caller unchanged.
        params.addBodyParameter("type", "0");
        params.addBodyParameter("id", orderid);
        params.addBodyParameter("simple_score", simple_score);
        params.addBodyParameter("options", options);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseModel json = FastJsonUtils.json2Bean(result, BaseModel.class);
                // The server's msg is toasted whatever code came back, so acceptance and rejection
                // both reach the user the same way.
                ToastUtils.makeToastShort(json.getMsg());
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
     * 请求广告信息
     */
    public void requestAds() {
        RequestParams params = new RequestParams("https://app.shop.example/server" + URLString.Ads);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString does not throw when code is absent, so a response without it
                    // simply fails the check.
                    String status = jsonObject.optString("code");
                    if (status.equals("0")) {
                        //开屏
                        JSONObject goodsAll = jsonObject.getJSONObject("full");
                        Gson gson = new Gson();
                        // Only the full-screen (splash) object is read. It is turned back into
                        // text so that Gson can map it onto Ad before the view stores it.
                        Ad ad = gson.fromJson(goodsAll.toString(), Ad.class);
                        view.saveAds(ad);
                    }
                } catch (JSONException e) {
                    // A response with code "0" but no full object throws JSONException here, and
                    // nothing is saved.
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
