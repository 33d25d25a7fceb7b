/*
 * Runs the profile screen's network calls with xUtils and reports each result back through
 * MyFragContact.View. Every request sends the stored login token, and replies are parsed as JSON
 * where code "0" means success. Where loading is shown, onFinished hides it, and xUtils calls
 * onFinished after success, error or cancel alike.
 */
package com.spark.huabang.ui.main.my;

import com.spark.huabang.MyApp;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.utils.URLString;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

public class MyFragPresenter extends MyFragContact.Presenter {
    private static final String TAG = MyFragPresenter.class.getSimpleName();
    private MyFragContact.View view;

    public MyFragPresenter(MyFragContact.View view) {
        this.view = view;
    }

    /**
     * 请求用户信息，登录失效时前往登录页
     */
    public void requestUserInfo() {
        view.showLoading();
        RequestParams params = new RequestParams("http://app.shop.example/server/index.php/member/get_user_info");
        // A missing token is sent as an empty string rather than left out.
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // getString also returns a numeric code as text, so both 0 and "0" count as
                    // success.
                    if (object.getString("code").equals("0")) {
                        view.showUserInfo(object.getJSONObject("res"));
                    } else {
                        // Any non-zero code is taken as a lost login, not shown as a message.
                        view.goLoginActivity();
                    }
                } catch (JSONException e) {
                    // A malformed reply changes nothing on screen except onFinished hiding the
                    // loading dialog.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures are only logged; the user sees no message here.
                LogUtils.e(TAG, ex.toString());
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
     * 退出所有已登录设备，请求发出后即前往登录页
     */
    public void requestReLogin() {
        RequestParams params = new RequestParams("http://app.shop.example/server/index.php/index/logout");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("all", "1");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject o = new JSONObject(result);
                    // Shows whatever msg the server returns, whatever its code.
                    ToastUtils.makeToastShort(o.getString("msg"));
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
        // Runs as soon as the request is queued, without waiting for the reply, so the server's
        // toast may appear after the login page has opened.
        view.goLoginActivity();
    }

    /**
     * 上传新头像
     *
     * @param path 裁剪后的图片路径
     */
    public void requestUploadPic(String path) {
        view.showLoading();
        RequestParams params = new RequestParams("http://app.shop.example/server" + URLString.changeIcon);
        // Multipart is needed so the File under user_pic is sent as an upload.
        params.setMultipart(true);
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("user_pic", new File(path));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("code").equals("0")) {
                        // The new avatar URL is read from res.user_pic of the reply.
                        view.updateUserHead(object.getJSONObject("res").getString("user_pic"));
                    } else {
                        view.showtToast(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Unlike requestUserInfo, upload failures are shown to the user as a network
                // error.
                view.showNetError();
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
}
