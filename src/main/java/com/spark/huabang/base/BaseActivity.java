/*
 * Base activity that records every live instance in a shared static list so finishAllActivity can
 * close them all. It shows a toast on resume when there is no network and pins the font scale to
 * 1, so text ignores the system font size setting. It also applies the navigation bar workaround
 * on devices that have a navigation bar.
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

import com.spark.huabang.utils.AndroidWorkaround;
import com.spark.huabang.utils.CommonUtils;
import com.spark.huabang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();


    /**
     * Static and shared by all subclasses. Each instance adds itself in onCreate and removes
     * itself in onDestroy.
     */
    public static List<Activity> activities = new ArrayList();

    //结束所有已打开的activity
    public static void finishAllActivity() {
        for (Activity activity : activities) {
            // finish only requests closing, and the list shrinks later as each activity reaches
            // onDestroy.
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //将初始化的activity添加到列表中
        activities.add(this);

        //加载Android的虚拟键布局
        if(AndroidWorkaround.checkDeviceHasNavigationBar(this)){
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // Example: a system font scale of 1.3 with density 3.0 gives fontScale 1 and scaledDensity
        // 3.0, so sp sizes render like dp.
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
