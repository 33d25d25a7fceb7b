/*
 * Looks up the logged-in user's numeric id by sending the stored login token to a member-info
 * endpoint and reading "user_id" from the "res" object of the JSON reply. Each outcome ends in
 * exactly one callback call: onSuccess with the id, or onError with a message. A missing token, a
 * non-"0" code, a missing field, a parse failure, a network error or a cancellation all count as
 * errors. A null callback is allowed, and the result is then discarded.
 */
package com.spark.huabang.popup;

import com.spark.huabang.MyApp;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 用户信息辅助类
 * 通过 token 获取 user_id
 */
public class UserInfoHelper {
    
    /**
     * Receives the result of getUserId. Exactly one of the two methods is called per request.
     */
    public interface UserIdCallback {
        void onSuccess(int userId);
        void onError(String message);
    }
    
    /**
     * 获取用户ID
     */
    public static void getUserId(final UserIdCallback callback) {
        // The token comes from the shared login preferences. A missing key falls back to the
        // default, which counts as not logged in, and no request is made.
        String token = MyApp.loginMessage.getString("token", "");
        
        if (token == null || token.isEmpty()) {
            if (callback != null) {
                callback.onError("用户未登录");
            }
            return;
        }
        
        RequestParams params = new RequestParams("http://api.example/server/index.php/member/get_user_info");
        params.addBodyParameter("token", token);
        
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject root = new JSONObject(result);
                    // Android's org.json getString turns a numeric code into text, so a reply with
                    // 0 or "0" both count as success.
                    if ("0".equals(root.getString("code"))) {
                        JSONObject res = root.getJSONObject("res");
                        if (res.has("user_id")) {
                            // getInt also accepts a numeric string. Any other value throws a
                            // JSONException, which is reported through the catch below.
                            final int userId = res.getInt("user_id");
                            if (callback != null) {
                                callback.onSuccess(userId);
                            }
                        } else {
                            if (callback != null) {
                                callback.onError("接口返回数据中未找到user_id");
                            }
                        }
                    } else {
                        // For a failure code, the server's "msg" is passed on, or a default
                        // message when "msg" is absent.
                        String msg = root.optString("msg", "获取用户信息失败");
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }
                } catch (JSONException e) {
                    // This branch also covers replies that lack "code" or "res", since those
                    // getters throw.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("解析用户信息失败: " + e.getMessage());
                    }
                }
            }
            
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (callback != null) {
                    callback.onError("网络请求失败: " + ex.getMessage());
                }
            }
            
            @Override
            public void onCancelled(CancelledException cex) {
                if (callback != null) {
                    // A cancellation is reported as an error, so the caller still gets an answer.
                    callback.onError("请求已取消");
                }
            }
            
            @Override
            public void onFinished() {
                // 请求完成
            }
        });
    }
}
