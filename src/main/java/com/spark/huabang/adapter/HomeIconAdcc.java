/*
 * Carousel pager adapter for service images. Each string in the array is appended to the image
 * host prefix and bound through xUtils with a failure drawable, fade-in, memory caching, GIF
 * animation ignored and FIT_XY scaling. Pages are not clickable; each ImageView is its own page
 * object, added on instantiate and removed on destroy.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.spark.huabang.R;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 服务轮播
 */
public class HomeIconAdcc extends PagerAdapter {

    private String[] imgs;
    private Context context;
    private final ImageOptions options;

    public HomeIconAdcc(String[] imgs, Context context) {
        this.imgs = imgs;
        this.context = context;

        options = new ImageOptions.Builder()
                .setFailureDrawableId(R.mipmap.loading) //加载失败的图片资源
                .setFadeIn(true)
                .setUseMemCache(true)
                .setIgnoreGif(true)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .build();
    }


    @Override
    public int getCount() {
        // Pages map one-to-one to array entries, so position indexes imgs directly in
        // instantiateItem.
        return imgs.length;
    }

    //初始化图片，返回viewpager中绘制的对象
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        ImageView imageView = new ImageView(context);
        //把图片加入到容器里
        x.image().bind(imageView, "http://img.shop.example/" + imgs[position], options);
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
