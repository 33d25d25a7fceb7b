/*
 * Hosts the old page set: on creation it checks the home radio button and shows HomeFrg in
 * fl_main_content through switchPage, which other code can call with another tag and class to
 * change the visible page. Pages that have been added stay in the fragment manager and are only
 * hidden or shown, so each keeps its state between switches.
 */
package com.spark.huabang.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;

import com.spark.huabang.Fragment.HomeFrg;
import com.spark.huabang.R;

/**
 * 旧版主页: 切换 Fragment 包里旧页面的容器 (现用 ui/main/HomeActivity)
 */
public class MainActivity extends FragmentActivity {
    private RadioButton rb_main_home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rb_main_home = (RadioButton) findViewById(R.id.rb_main_home);
        rb_main_home.setChecked(true);
        switchPage(HomeFrg.TAG, HomeFrg.class);
    }

    /**
     * Returns the home radio button to callers outside this activity, which may check it again
     * when they return to the home page.
     */
    public RadioButton getRb_main_home() {
        return rb_main_home;
    }

    /**
     * 显示 tag 对应的页面(第一次时由 cls 创建), 隐藏其它页面
     */
    public void switchPage(String tag, Class<? extends Fragment> cls) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Hides every added fragment whose tag differs from the target, so only the target page is
        // visible after the commit.
        for (Fragment fragment : manager.getFragments()) {
            if (!tag.equals(fragment.getTag())) {
                transaction.hide(fragment);
            }
        }
        // The tag is the lookup key. A page is created from cls only the first time its tag is
        // seen; later calls show the same instance and ignore cls.
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = Fragment.instantiate(this, cls.getName());
            transaction.add(R.id.fl_main_content, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
    }
}
