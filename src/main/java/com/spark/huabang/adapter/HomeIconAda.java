/*
 * Pager adapter for a carousel of local drawable resources. Each page is a new ImageView stretched
 * with FIT_XY, added to the container on instantiate and removed on destroy. Because the page
 * object is the view itself, isViewFromObject is a plain identity check.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

//首页轮播图
public class HomeIconAda extends PagerAdapter {

    private int[] imgs;
    private Context context;

    public HomeIconAda(int[] imgs, Context context) {
        this.imgs = imgs;
        this.context = context;
    }


    @Override
    public int getCount() {
        return imgs.length;
    }

    //初始化图片，返回viewpager中绘制的对象
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(imgs[position]);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        //把图片加入到容器里
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
