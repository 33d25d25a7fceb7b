/*
 * Shows a swipeable set of images. The caller passes a list of image URLs and a start index,
 * MyImageAdapter supplies the pages, and an IndicatorViewPager keeps the indicator in step with
 * the PhotoViewPager.
 */
package com.spark.huabang.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.jaeger.library.StatusBarUtil;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.spark.huabang.R;
import com.spark.huabang.adapter.MyImageAdapter;
import com.spark.huabang.adapter.PhotoViewPager;
import com.spark.huabang.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewActivity extends BaseActivity {

    private PhotoViewPager mViewPager;
    private MyImageAdapter adapter;
    private LayoutInflater inflate;
    private int currentPosition;
    private List<String> Urls;
    private IndicatorViewPager indicatorViewPager;
    public static final String TAG = PhotoViewActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black_3f),0);
        initView();
        initData();

    }

    private void initView() {
        mViewPager = (PhotoViewPager) findViewById(R.id.view_pager_photo);
        Indicator indicator = (Indicator) findViewById(R.id.guide_indicator);
        // initView must run before initData, because initData sets the adapter and the position
        // through indicatorViewPager, which is created here from the indicator and the pager.
        indicatorViewPager = new IndicatorViewPager(indicator, mViewPager);
        inflate = LayoutInflater.from(getApplicationContext());
    }

    private void initData() {
        // currentPosition defaults to 0 when the extra is absent, and is applied to the pager
        // once the adapter is set.
        currentPosition = getIntent().getIntExtra("currentPosition", 0);
        // The urls extra is expected as an ArrayList of strings; the cast on the next line is
        // needed only because the field is declared as a List.
        Urls = getIntent().getStringArrayListExtra("urls");
        adapter = new MyImageAdapter((ArrayList<String>) Urls, this);
        indicatorViewPager.setAdapter(adapter);
        indicatorViewPager.setCurrentItem(currentPosition, false);
    }
}
