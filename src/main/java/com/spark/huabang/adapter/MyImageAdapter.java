/*
 * Feeds an IndicatorViewPager: each tab is a dot whose drawable switches with the selected state,
 * and each page is a full-size ImageView that Glide fills from the URL at that position. Both
 * kinds of view are created only when no recycled one is given.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.spark.huabang.R;

import java.util.ArrayList;

/**
 * Pages of the photo viewer: one full-size picture per URL, with a small dot per page as its tab
 * (the selected dot is drawn focused).
 */
public class MyImageAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {

    private ArrayList<String> urls;
    private Context context;

    public MyImageAdapter(ArrayList<String> urls, Context context) {
        this.urls = urls;
        this.context = context;
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            ImageView dot = new ImageView(context);
            StateListDrawable drawable = new StateListDrawable();
            // StateListDrawable uses the first entry that matches, so the selected entry must come
            // before the empty catch-all state.
            drawable.addState(new int[]{android.R.attr.state_selected}, context.getResources().getDrawable(R.drawable.ic_page_indicator_focused));
            drawable.addState(new int[]{}, context.getResources().getDrawable(R.drawable.ic_page_indicator));
            dot.setImageDrawable(drawable);
            // Padding is in raw pixels, 6 on each side, so neighbouring dots are 12 px apart at
            // any screen density.
            dot.setPadding(6, 0, 6, 0);
            convertView = dot;
        }
        return convertView;
    }

    @Override
    public View getViewForPage(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            ImageView image = new ImageView(context);
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            convertView = image;
        }
        // Loaded on every call, so a reused page view gets the picture for its new position.
        Glide.with(context).load(urls.get(position)).into((ImageView) convertView);
        return convertView;
    }
}
