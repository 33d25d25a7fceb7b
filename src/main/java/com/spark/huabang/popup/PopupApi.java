/*
 * Wraps calls to the popup backend through the xUtils HTTP client. getUserPopups fetches a user's
 * popups with a GET, and recordShow, recordClick and markRead each POST a user id and a config id.
 * Every request is asynchronous and reports to a callback that may be null. The response is parsed
 * as JSON, where a "code" of 0 means success, and any other code passes the server's "msg", or a
 * fixed fallback text, to onError. Network failure, cancellation and parse errors also end in
 * onError with a message. getNoticeH5DetailUrl only builds a URL string.
 */
package com.spark.huabang.popup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 公告弹窗API
 *
 * 提供获取用户弹窗列表、记录展示、记录点击、标记已读等功能。
 */
public class PopupApi {

    /**
     * Every endpoint path and the detail URL are appended to this base.
     */
    private static final String BASE_API = "https://popup.example/zhushou/public/index.php";

    // ==================== 回调接口 ====================

    public interface PopupListCallback {
        /**
         * On success the list is never null; it is empty when the response has no usable data.
         */
        void onSuccess(List<PopupModel> list);
        void onError(String message);
    }

    public interface SimpleCallback {
        /**
         * Carries no payload, so callers learn only whether the request succeeded or the error
         * text.
         */
        void onSuccess();
        void onError(String message);
    }

    // ==================== API方法 ====================

    /**
     * 获取用户的弹窗列表
     *
     * 接口: {BASE_API}/index/app_pop/getUserPopups
     * 参数: user_id（URL参数）
     *
     * @param userId  用户ID
     * @param callback 回调
     */
    public static void getUserPopups(int userId, final PopupListCallback callback) {
        RequestParams params = new RequestParams(BASE_API + "/index/app_pop/getUserPopups");
        // Sent in the query string because this request is a GET.
        params.addQueryStringParameter("user_id", String.valueOf(userId));

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // getInt throws when "code" is missing or cannot be read as a number. The
                    // catch below then reports a parse error instead of a server error.
                    int code = json.getInt("code");
                    if (code == 0) {
                        List<PopupModel> list = new ArrayList<>();
                        // A missing or JSON-null "data" gives an empty list rather than an error,
                        // so {"code":0,"data":null} calls onSuccess with zero items.
                        if (json.has("data") && !json.isNull("data")) {
                            JSONArray dataArray = json.getJSONArray("data");
                            for (int i = 0; i < dataArray.length(); i++) {
                                // If any element is not an object, getJSONObject throws and the
                                // whole list is dropped through the catch, even if earlier items
                                // parsed.
                                PopupModel model = PopupModel.fromJson(dataArray.getJSONObject(i));
                                list.add(model);
                            }
                        }
                        if (callback != null) {
                            callback.onSuccess(list);
                        }
                    } else {
                        // The fallback text is used when the response has no "msg" key.
                        String msg = json.optString("msg", "获取弹窗列表失败");
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("解析弹窗列表失败: " + e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (callback != null) {
                    // The exception message is appended as is, so an exception without one yields
                    // text ending in "null".
                    callback.onError("网络请求失败: " + ex.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // Cancellation is reported through onError as well, so callers tell it apart from
                // a failure only by the message text.
                if (callback != null) {
                    callback.onError("请求已取消");
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 记录弹窗展示
     *
     * 接口: {BASE_API}/index/app_pop/recordShow
     * 参数: user_id, config_id, popup_type（POST参数）
     *
     * @param userId    用户ID
     * @param configId  弹窗配置ID
     * @param popupType 弹窗类型
     * @param callback  回调
     */
    public static void recordShow(int userId, int configId, String popupType,
                                  final SimpleCallback callback) {
        RequestParams params = new RequestParams(BASE_API + "/index/app_pop/recordShow");
        // The ids are sent as form body fields of the POST, and popupType is passed through
        // unchanged.
        params.addBodyParameter("user_id", String.valueOf(userId));
        params.addBodyParameter("config_id", String.valueOf(configId));
        params.addBodyParameter("popup_type", popupType);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Same code and msg handling as getUserPopups, but success carries no data and
                    // non-zero codes use this call's own fallback text.
                    int code = json.getInt("code");
                    if (code == 0) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        String msg = json.optString("msg", "记录展示失败");
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("解析响应失败: " + e.getMessage());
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
            public void onCancelled(Callback.CancelledException cex) {
                if (callback != null) {
                    callback.onError("请求已取消");
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 记录弹窗点击
     *
     * 接口: {BASE_API}/index/app_pop/recordClick
     * 参数: user_id, config_id, popup_type, action_type（POST参数，action_type为空时不传）
     *
     * @param userId     用户ID
     * @param configId   弹窗配置ID
     * @param popupType  弹窗类型
     * @param actionType 操作标识
     * @param callback   回调
     */
    public static void recordClick(int userId, int configId, String popupType,
                                   String actionType, final SimpleCallback callback) {
        RequestParams params = new RequestParams(BASE_API + "/index/app_pop/recordClick");
        params.addBodyParameter("user_id", String.valueOf(userId));
        params.addBodyParameter("config_id", String.valueOf(configId));
        params.addBodyParameter("popup_type", popupType);
        // Both null and "" leave the action_type field out entirely, so the request carries only
        // the three fields above.
        if (actionType != null && !actionType.isEmpty()) {
            params.addBodyParameter("action_type", actionType);
        }

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // A non-zero code or an unreadable body goes to onError; only code 0 reaches
                    // onSuccess.
                    int code = json.getInt("code");
                    if (code == 0) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        String msg = json.optString("msg", "记录点击失败");
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("解析响应失败: " + e.getMessage());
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
            public void onCancelled(Callback.CancelledException cex) {
                if (callback != null) {
                    callback.onError("请求已取消");
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 标记公告为已读
     *
     * 接口: {BASE_API}/index/app_notice/markRead
     * 参数: user_id, config_id（POST参数）
     *
     * @param userId   用户ID
     * @param configId 弹窗配置ID
     * @param callback 回调
     */
    public static void markRead(int userId, int configId, final SimpleCallback callback) {
        // This call uses the notice path instead of the popup path and sends no popup type.
        RequestParams params = new RequestParams(BASE_API + "/index/app_notice/markRead");
        params.addBodyParameter("user_id", String.valueOf(userId));
        params.addBodyParameter("config_id", String.valueOf(configId));

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Parsed the same way as the other POST calls, with a fallback text of its own
                    // for a non-zero code.
                    int code = json.getInt("code");
                    if (code == 0) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        String msg = json.optString("msg", "标记已读失败");
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("解析响应失败: " + e.getMessage());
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
            public void onCancelled(Callback.CancelledException cex) {
                if (callback != null) {
                    callback.onError("请求已取消");
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 获取公告H5详情URL
     *
     * URL格式: {BASE_API}/index/app_notice/h5Detail?notice_id={noticeId}
     *
     * @param noticeId 公告ID
     * @return H5详情页URL
     */
    public static String getNoticeH5DetailUrl(int noticeId) {
        // An int needs no URL encoding, so a noticeId of 42 simply gives a URL ending in
        // h5Detail?notice_id=42. No request is made here.
        return BASE_API + "/index/app_notice/h5Detail?notice_id=" + noticeId;
    }
}
