/*
 * Shows two guide images in a pager and advances them with a Handler message every 2000 ms. After
 * the last page it opens the login screen if no token is stored, or the home screen otherwise, and
 * then closes itself.
 */
package com.spark.huabang.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.HomeIconAda;
import com.spark.huabang.base.BaseActivity;
import com.spark.huabang.ui.main.HomeActivity;

public class GuideActivity extends BaseActivity implements Handler.Callback {
    private ViewPager viewPager;
    private Handler handler;

    private int [] guideImages;
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initView();
    }

    private void initView() {
        handler=new Handler(this);
        viewPager= (ViewPager) findViewById(R.id.vp);
        // The adapter gets resource ids here, and handleMessage's bounds check uses this array's
        // length.
        guideImages =new int[]{R.mipmap.guide1,R.mipmap.guide2};
        HomeIconAda adapter=new HomeIconAda(guideImages,this);
        viewPager.setAdapter(adapter);

        // Starts the timer chain; each handled message schedules the next one until the last page
        // is reached.
        handler.sendEmptyMessageDelayed(0,2000);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (page<guideImages.length-1){
            // page starts at 0, so this makes it 1 (0 + 0 + 1), the last of the two pages; on the
            // next message the check fails and navigation runs.
            page+=page+1;
            viewPager.setCurrentItem(page);
            handler.sendEmptyMessageDelayed(0,2000);
        }else {
            //如果没有登录就跳转到登录界面否则跳转到首页
            String token = MyApp.loginMessage.getString("token", "");
            // An empty or missing token means the user is not logged in.
            if (TextUtils.isEmpty(token)){
                startActivity(new Intent(this,LoginActivity.class));
            }else {
                startActivity(new Intent(this, HomeActivity.class));
            }
            finish();
        }
        return false;
    }
}
