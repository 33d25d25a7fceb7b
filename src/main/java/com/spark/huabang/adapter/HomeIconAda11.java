/*
 * Carousel pager adapter that loads each page from a server image path through xUtils and reports
 * taps to the host fragment. The fragment is cast to IconCheck in the constructor, so it must
 * implement that interface. Each page's click listener captures its own position and passes it to
 * setIconCheck. Pages are their own page objects, added on instantiate and removed on destroy.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.spark.huabang.R;

import org.xutils.image.ImageOptions;
import org.xutils.x;

//首页轮播图，点击回调给页面
public class HomeIconAda11 extends PagerAdapter {

    private String[] imgs;
    private Context context;
    private IconCheck homeFrg;
    private final ImageOptions options;

    public HomeIconAda11(String[] imgs, Context context, Fragment frgHome) {
        this.imgs = imgs;
        this.context = context;
        this.homeFrg = (IconCheck) frgHome;

        // These options are shared by every page: the loading drawable appears on failure, GIF
        // animation is ignored and images are stretched with FIT_XY.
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
        return imgs.length;
    }

    //初始化图片，返回viewpager中绘制的对象
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        ImageView imageView = new ImageView(context);
        x.image().bind(imageView, "http://img.shop.example/" + imgs[position], options);
        container.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the array index of the tapped page.
                homeFrg.setIconCheck(position);

            }
        });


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


    public interface IconCheck {
        void setIconCheck(int position);
    }
}
