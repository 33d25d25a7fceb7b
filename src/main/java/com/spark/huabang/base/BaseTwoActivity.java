/*
 * Same base behaviour as BaseActivity but without the navigation bar workaround. Instances join a
 * static list on create and leave it on destroy, a missing network only triggers a toast on
 * resume, and the font scale is pinned to 1.
 */
package com.spark.huabang.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.spark.huabang.utils.CommonUtils;
import com.spark.huabang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseTwoActivity extends AppCompatActivity {
    private static final String TAG = BaseTwoActivity.class.getSimpleName();


    /**
     * This list is separate from BaseActivity.activities, so each finishAllActivity closes only
     * activities of its own base class.
     */
    public static List<Activity> activities = new ArrayList();

    //结束所有已打开的activity
    public static void finishAllActivity() {
        for (Activity activity : activities) {
            // finish is asynchronous, and entries leave the list only when each onDestroy runs.
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //将初始化的activity添加到列表中
        activities.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity stays open and usable, and only the toast is shown.
        if (!CommonUtils.isNetworkAvailable(this)) {
            ToastUtils.makeToastShort("请检查当前网络设置，谢谢");
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activities.remove(this);
    }


    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        // Example: a font scale of 0.85 with density 2.0 becomes scale 1 and scaledDensity 2.0.
        if (res != null && config.fontScale != 1) {//非默认值
            config.fontScale = 1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Context configurationContext = createConfigurationContext(config);
                res = configurationContext.getResources();
                dm.scaledDensity = dm.density * config.fontScale;
            } else {
                res.updateConfiguration(config, dm);
            }
        }
        return res;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
