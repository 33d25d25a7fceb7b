/*
 * Shows the current user's popups on an activity through two chained asynchronous lookups. The
 * first finds the user id and the second fetches that user's popup list. A non-empty list goes to
 * the shared PopupQueueManager singleton, which queues the popups and starts showing them. An
 * error at either step is dropped, so nothing is shown.
 */
package com.spark.huabang.popup;

import android.app.Activity;

import java.util.List;

/**
 * 弹窗系统总入口类
 * 提供统一的弹窗管理接口
 */
public class PopupSystem {
    
    /**
     * 获取用户弹窗并开始显示
     * 
     * @param activity 当前的 Activity
     */
    public static void showPopups(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        
        // 获取用户ID
        UserInfoHelper.getUserId(new UserInfoHelper.UserIdCallback() {
            @Override
            public void onSuccess(final int userId) {
                // 获取弹窗列表
                PopupApi.getUserPopups(userId, new PopupApi.PopupListCallback() {
                    @Override
                    public void onSuccess(List<PopupModel> popups) {
                        // A null or empty list leaves whatever is already in the queue untouched.
                        if (popups != null && !popups.isEmpty()) {
                            // 将弹窗添加到队列并开始显示
                            PopupQueueManager queueManager = PopupQueueManager.getInstance();
                            // The order matters here: the id is set first, then the queue is
                            // cleared so that popups from an earlier call are not repeated, and
                            // the new list is added before showing starts.
                            queueManager.setUserId(userId);
                            queueManager.clearQueue(); // 先清空队列
                            queueManager.addPopups(popups);
                            queueManager.startShow(activity);
                        }
                    }
                    
                    @Override
                    public void onError(String message) {
                        // 忽略错误
                    }
                });
            }
            
            @Override
            public void onError(String message) {
                // 忽略错误
            }
        });
    }
    
    /**
     * 清空所有弹窗
     */
    public static void clearPopups() {
        // This empties the same singleton queue that showPopups fills.
        PopupQueueManager.getInstance().clearQueue();
    }
}
