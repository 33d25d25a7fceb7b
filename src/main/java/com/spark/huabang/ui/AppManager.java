/*
 * Tracks live activities in a static stack so the app can find the newest one or close them all.
 * addActivity pushes and removeActivity removes; AppExit either sends the task to the back or
 * finishes every tracked activity, plus the lists kept by BaseActivity and BaseTwoActivity.
 */
package com.spark.huabang.ui;

import android.app.Activity;
import android.content.Context;

import com.spark.huabang.base.BaseActivity;
import com.spark.huabang.base.BaseTwoActivity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity栈管理：BaseStyleActivity的页面在创建时入栈、销毁时出栈
 */
public class AppManager {
    /**
     * Static, so every AppManager instance shares one stack for the whole process.
     */
    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 栈顶（最后创建）的Activity，栈空时为null
     */
    public Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    public void finishAllActivity() {
        // 拷贝一份遍历，finish过程中不改动原栈
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        // Clearing here drops all references at once, without waiting for each activity's
        // onDestroy to call removeActivity, which is then a no-op.
        activityStack.clear();
    }

    /**
     * 退出应用
     *
     * @param isBackground true：只把应用退到后台，页面保留；false：关闭所有页面
     */
    public void AppExit(Context context, boolean isBackground) {
        if (isBackground) {
            if (context instanceof Activity) {
                ((Activity) context).moveTaskToBack(true);
            }
            return;
        }
        finishAllActivity();
        BaseActivity.finishAllActivity();
        BaseTwoActivity.finishAllActivity();
    }
}
