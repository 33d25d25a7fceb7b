/*
 * Pager adapter for a goods gallery that mixes HLS videos and images, choosing each page's kind
 * from its URL. A ".m3u8" URL becomes a video player whose thumbnail comes from goods_thumb. A URL
 * containing "gif" is loaded as an animated GIF. Anything else is a static image whose tap posts
 * ImageEvent(1) on the default EventBus to enter large-image mode. Whichever view is built is both
 * added to the container and returned, so destroyItem and the identity check in isViewFromObject
 * work for both kinds.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dawn.videoplayerlibrary.JZVideoPlayer;
import com.dawn.videoplayerlibrary.JZVideoPlayerStandard;
import com.spark.huabang.R;
import com.spark.huabang.event.ImageEvent;
import com.spark.huabang.model.GoodsVideoModel;
import com.spark.huabang.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.image.ImageOptions;
import org.xutils.x;

//首页轮播图
public class HomeIconAdaa extends PagerAdapter {

    private Context context;

    private final ImageOptions options;//图片
    private List<GoodsVideoModel> imgs;
    private List<String> ImgUrl = new ArrayList<>();

    public HomeIconAdaa(List<GoodsVideoModel> imgs, Context context) {
        this.imgs = imgs;
        this.context = context;

        // GIF animation is not ignored here; these options are used only for the video thumbnails.
        options = new ImageOptions.Builder()
                .setFailureDrawableId(R.mipmap.loading) //加载失败的图片资源
                .setFadeIn(true)
                .setUseMemCache(true)
                .setIgnoreGif(false)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .build();
    }


    @Override
    public int getCount() {
        return imgs.size();
    }

    //初始化图片或视频，返回viewpager中绘制的对象
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // All videos are released before any page is built, so creating a page, even one the user
        // has not swiped to, ends the current playback.
        JZVideoPlayer.releaseAllVideos();
        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);

        //把图片加入到容器里
        String url = imgs.get(position).getUrl();
        // The video test runs first, so a URL containing both ".m3u8" and "gif" becomes a video.
        if (url.contains(".m3u8")) {
            // Clearing saved progress makes the video start from the beginning each time its page
            // is created.
            JZVideoPlayer.clearSavedProgress(context, url);
            JZVideoPlayerStandard jzVideoPlayerStandard = new JZVideoPlayerStandard(context);
            JZVideoPlayerStandard.setVideoImageDisplayType(2); //设置大小缩放
            jzVideoPlayerStandard.setUp(url, 0, "");
            x.image().bind(jzVideoPlayerStandard.thumbImageView, "http://img.shop.example/" + imgs.get(position).getGoods_thumb(), options);
            JZVideoPlayer.setJzUserAction(null);
            container.addView(jzVideoPlayerStandard);
            return jzVideoPlayerStandard;
        } else {
            // This is a plain substring match anywhere in the URL.
            if (url.contains("gif")) {
                Glide.with(context).load("http://img.shop.example/" + url).
                        asGif().override(1080, 2480).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
                LogUtils.i("url...", "http://app.shop.example/server/" + url);
            } else {
                // Static images skip the memory cache but keep both the source and the resized
                // copies on disk.
                Glide.with(context).load("http://img.shop.example/" + url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate().into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //进入大图点击模式
                        EventBus.getDefault().post(new ImageEvent(1));
                    }
                });
            }
            container.addView(imageView);
            return imageView;
        }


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
