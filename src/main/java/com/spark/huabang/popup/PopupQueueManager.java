/*
 * Keeps one process-wide FIFO list of popups and shows them one at a time. Callers add popups and
 * set the user id, then call startShow. Each dialog's dismiss listener calls showNext, which
 * removes the head of the list and opens it, until the list is empty and isShowing drops back to
 * false.
 */
package com.spark.huabang.popup;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页弹窗队列管理器
 *  1. 队列逐个展示，关闭后自动显示下一个
 *  2. 使用 FIFO 队列管理多个弹窗
 *  3. 支持手动触发显示
 */
public class PopupQueueManager {
    private static PopupQueueManager instance;
    
    // 弹窗队列
    private List<PopupModel> popupQueue;
    
    // 当前正在显示的弹窗
    private PopupDialog currentDialog;
    
    // 是否正在显示弹窗
    private boolean isShowing = false;
    
    // 当前用户ID（用于上报）
    private int currentUserId;
    
    private PopupQueueManager() {
        this.popupQueue = new ArrayList<>();
    }
    
    /**
     * Created lazily under the class lock, so concurrent first calls still share one instance.
     */
    public static synchronized PopupQueueManager getInstance() {
        if (instance == null) {
            instance = new PopupQueueManager();
        }
        return instance;
    }
    
    /**
     * 设置当前用户ID
     */
    public void setUserId(int userId) {
        // Read when each dialog is created, so a change affects only popups shown after it.
        this.currentUserId = userId;
    }
    
    /**
     * 添加弹窗到队列
     */
    public void addPopups(List<PopupModel> popups) {
        // Adding only appends to the list; nothing is shown until startShow is called.
        if (popups == null || popups.isEmpty()) {
            return;
        }
        
        // 直接添加到队列，逐个展示
        popupQueue.addAll(popups);
    }
    
    /**
     * 清空队列
     */
    public void clearQueue() {
        // Resetting the flag lets startShow run again, while a dialog already on screen stays
        // open.
        popupQueue.clear();
        isShowing = false;
    }
    
    /**
     * 开始显示弹窗队列
     */
    public void startShow(Activity context) {
        if (context == null || context.isFinishing()) {
            return;
        }
        
        // Stops a second chain from starting while a popup is on screen.
        if (isShowing) {
            return; // 已经在显示了
        }
        
        if (popupQueue.isEmpty()) {
            return; // 队列为空
        }
        
        // 显示第一个弹窗
        showNext(context);
    }
    
    /**
     * 显示下一个弹窗
     */
    private void showNext(Activity context) {
        if (context == null || context.isFinishing()) {
            return;
        }
        
        if (popupQueue.isEmpty()) {
            isShowing = false;
            return; // 队列已空
        }
        
        // The head is removed before it is shown, so each entry is shown at most once and
        // getRemainingCount never counts the popup on screen.
        isShowing = true;
        
        // 取出第一个弹窗
        PopupModel popup = popupQueue.remove(0);
        
        // 创建并显示弹窗
        currentDialog = new PopupDialog(context, popup, currentUserId, new PopupDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 当前弹窗关闭后，显示下一个
                currentDialog = null;
                // Chains to the next popup on the same activity; if that activity is finishing by
                // then, the chain stops.
                showNext(context);
            }
        });
        
        currentDialog.show();
    }
    
    /**
     * 获取队列中剩余弹窗数量
     */
    public int getRemainingCount() {
        return popupQueue.size();
    }
    
    /**
     * 检查是否正在显示弹窗
     */
    public boolean isShowing() {
        return isShowing;
    }
}
