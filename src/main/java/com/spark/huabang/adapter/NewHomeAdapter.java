/*
 * Builds each row of a home-page list from a floor model whose type letter ("A", "B", "B1", "C",
 * "D", "E", "F") picks a layout, then fills the row's header, countdown, "more" link and either
 * images or a goods grid. getView stores the row index in myPosition before calling a TypeX
 * builder, and every builder reads its floor through that shared field. Taps on images and links
 * hand a target string to setJump, or to setJumpC for the type C pager, which either opens an
 * activity or posts sticky EventBus events for the shop tab. Type C rows run an auto-advancing
 * pager driven by Runnables on a main-thread Handler. The pager is timed by an interval fetched
 * from the server in the constructor, and cancelAllTimers clears it.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.spark.huabang.Activity.MySaleRankActivity;
import com.spark.huabang.Activity.WebH5Activity;
import com.spark.huabang.R;
import com.spark.huabang.dlflipviewpage.CirclePageIndicator;
import com.spark.huabang.dlflipviewpage.DLGridViewBean;
import com.spark.huabang.dlflipviewpage.DLVPSetting;
import com.spark.huabang.event.HomeToShopEvent;
import com.spark.huabang.event.ShopSelectEvent;
import com.spark.huabang.event.SwitchTabEvent;
import com.spark.huabang.model.NewHomeInfoModel;
import com.spark.huabang.utils.CountDownTimerUtils;
import com.spark.huabang.utils.LogUtil;
import com.spark.huabang.utils.SplitsUtils;
import com.spark.huabang.utils.StringUtil;
import com.spark.huabang.view.MeasureGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Each row is one FloorActBean, read through getData() every time a row is built, so the builders
 * always see the list as it is at that moment.
 */
public class NewHomeAdapter extends BaseAdapter<NewHomeInfoModel.ResBean.FloorActBean> {
    /**
     * View references for a type A row, which has four image slots; getView tags each new row with
     * its holder, but because every call inflates a fresh row the tag is only stored, never read
     * back here.
     */
    public class ViewHolder1 {
        ImageView imageView1, imageView2, imageView3, imageView4, title_img;
        TextView tv_more, title;
        CountdownView countdownView;
        View frameLayout;
        View titleImgLayout;
    }

    /**
     * Holder for type B1 rows; it has the same fields as ViewHolder2 but is filled from layout_b1.
     */
    public class ViewHolder2B {
        ImageView imageView1, imageView2, imageView3, title_img;
        TextView tv_more, title;
        CountdownView countdownView;
        View frameLayout;
        View titleImgLayout;
    }

    public class ViewHolder2 {
        ImageView imageView1, imageView2, imageView3, title_img;
        TextView tv_more, title;
        CountdownView countdownView;
        View frameLayout;
        View titleImgLayout;
    }

    /**
     * TypeC links view_pager and indicator, so the indicator follows the pager's current page.
     */
    public class ViewHolder3 {
        TextView tv_more, title;
        CountdownView countdownView;
        ViewPager view_pager;
        CirclePageIndicator indicator;
        ImageView title_img;
        View frameLayout;
        View titleImgLayout;

    }

    /**
     * Type D has layout_header where the other holders have frameLayout; TypeD hides it together
     * with the title when the header is switched off.
     */
    public class ViewHolder4 {
        TextView tv_more, title, title_time;
        ImageView imageView1, title_img;
        CountdownView countdownView;
        View layout_header;
        View titleImgLayout;
    }

    /**
     * For type E, frameLayout is filled from the layout_header id, so hiding it hides the whole
     * header.
     */
    public class ViewHolder5 {
        TextView title, tv_more;
        MeasureGridView measureGridView;
        CountdownView countdownView;
        ImageView title_img;
        View frameLayout;
        View titleImgLayout;
    }

    /**
     * Same as ViewHolder5 plus title_time, which TypeF looks up but sets no text on.
     */
    public class ViewHolder6 {
        TextView title, tv_more, title_time;
        MeasureGridView measureGridView;
        CountdownView countdownView;
        ImageView title_img;
        View frameLayout;
        View titleImgLayout;
    }

    private LayoutInflater mInflater;
    /**
     * Index of the row being built; it is set at the start of getView and read by every TypeX
     * builder instead of a parameter, so a builder must only run from getView after it is set.
     */
    private int myPosition;
    private Fragment fragment;
    private ImageView[] tips;
    /**
     * Bound to the main looper, so carousel Runnables run on the UI thread, where ViewPager page
     * changes have to happen.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Carousel delay in seconds; it starts at 5 and is replaced by a positive server value once
     * fetchCarouselTime succeeds. Each postDelayed reads the field when it posts, so an update
     * takes effect from the next page change.
     */
    private int carouselIntervalSeconds = 5;
    /**
     * Carousel Runnables whose pagers are currently attached to a window; cancelAllTimers walks
     * this list to unpost them.
     */
    private List<Runnable> carouselRunnables = new ArrayList<>();

    /**
     * The carousel-time request is sent once per adapter, before any row is built; rows that start
     * before it answers use the 5-second default.
     */
    public NewHomeAdapter(Context context, List<NewHomeInfoModel.ResBean.FloorActBean> list, Fragment fragment) {
        super(context, list);
        mInflater = getLayoutInflater();
        this.fragment = fragment;
        fetchCarouselTime();
    }

    private void fetchCarouselTime() {
        String url = "http://api.example/server/index.php/main/getCarouselTime";
        RequestParams params = new RequestParams(url);
        // The callback reaches the adapter only through carouselIntervalSeconds; no row is redrawn
        // when that value changes.
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // optString renders a numeric code as text as well, so both 0 and "0" pass
                    // this check.
                    if ("0".equals(json.optString("code"))) {
                        // A missing or non-numeric res gives 5; for example, res 8 makes later
                        // carousel posts wait 8 × 1000 = 8000 ms.
                        int seconds = json.optInt("res", 5);
                        // Zero or negative values are ignored, so the interval always stays
                        // positive.
                        if (seconds > 0) {
                            carouselIntervalSeconds = seconds;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // 使用默认时间
            }

            // Cancellation and completion need no handling; the interval keeps whatever value it
            // already has.
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Keyed by TextView; cancelAllTimers only logs its size and returns early when it is null.
     */
    private Map<TextView, CountDownTimerUtils> countDownCounters = new HashMap();

    /**
     * Unposts every listed carousel Runnable and empties the list, which stops type C
     * auto-advance. A pager that is attached again afterwards reposts its Runnable through its own
     * attach listener.
     */
    public void cancelAllTimers() {
        if (countDownCounters == null) {
            return;
        }

        Log.e("TAG", "size :  " + countDownCounters.size());
        
        // 清理轮播 Runnable
        if (carouselRunnables != null) {
            for (Runnable runnable : carouselRunnables) {
                mHandler.removeCallbacks(runnable);
            }
            carouselRunnables.clear();
        }
    }

    /**
     * Each call inflates a new row for the floor's type and replaces convertView, so recycled rows
     * are not reused. A type outside the seven cases returns convertView unchanged.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This must happen before the switch, because the TypeX builders read the current floor
        // only through this field.
        myPosition = position;
        switch (getData().get(position).getType()) {
            case "A":
                ViewHolder1 viewHolder1 = new ViewHolder1();
                convertView = TypeA(parent, viewHolder1);
                convertView.setTag(viewHolder1);
                break;
            case "B":
                ViewHolder2 viewHolder2 = new ViewHolder2();
                convertView = TypeB(parent, viewHolder2);
                convertView.setTag(viewHolder2);
                break;
            case "B1":
                ViewHolder2B viewHolder2b = new ViewHolder2B();
                convertView = TypeB1(parent, viewHolder2b);
                convertView.setTag(viewHolder2b);
                break;
            case "C":
                ViewHolder3 viewHolder3 = new ViewHolder3();
                convertView = TypeC(parent, viewHolder3);
                convertView.setTag(viewHolder3);
                break;
            case "D":
                ViewHolder4 viewHolder4 = new ViewHolder4();
                convertView = TypeD(parent, viewHolder4);
                convertView.setTag(viewHolder4);
                break;
            case "E":
                ViewHolder5 viewHolder5 = new ViewHolder5();
                convertView = TypeE(parent, viewHolder5);
                convertView.setTag(viewHolder5);
                break;
            case "F":
                ViewHolder6 viewHolder6 = new ViewHolder6();
                // Only type F also receives position, which its "more" click log uses.
                convertView = TypeF(parent, viewHolder6, position);
                convertView.setTag(viewHolder6);
                break;
        }
        return convertView;
    }

    /**
     * Requires at least four ads on the floor; ads 0 to 3 fill img1 to img4 in order, and a
     * shorter list throws IndexOutOfBoundsException.
     */
    private View TypeA(ViewGroup parent, ViewHolder1 viewHolder1) {
        View shopView = mInflater.inflate(R.layout.layout_a, parent, false);
        viewHolder1.imageView1 = shopView.findViewById(R.id.img1);
        viewHolder1.imageView2 = shopView.findViewById(R.id.img2);
        viewHolder1.imageView3 = shopView.findViewById(R.id.img3);
        viewHolder1.imageView4 = shopView.findViewById(R.id.img4);
        viewHolder1.title_img = shopView.findViewById(R.id.title_img);
        viewHolder1.title = shopView.findViewById(R.id.title);
        viewHolder1.countdownView = shopView.findViewById(R.id.countdownview);
        viewHolder1.tv_more = shopView.findViewById(R.id.tv_more);
        viewHolder1.frameLayout = shopView.findViewById(R.id.frameLayout);
        viewHolder1.titleImgLayout = shopView.findViewById(R.id.titleImgLayout);

        // Only "0" hides the countdown; any other is_time value shows it.
        if (getData().get(myPosition).getIs_time().equals("0")) {
            viewHolder1.countdownView.setVisibility(View.GONE);
        } else {
            viewHolder1.countdownView.setVisibility(View.VISIBLE);

        }


        // differtime is in seconds and the view takes milliseconds, so "3600" starts a one-hour
        // countdown of 3,600,000 ms. The countdown starts even when hidden, and a non-numeric
        // value throws NumberFormatException.
        viewHolder1.countdownView.start(Long.valueOf(getData().get(myPosition).getDiffertime()) * 1000);
        //显示或隐藏更多
        if (getData().get(myPosition).getIs_more().equals("0")) {
            viewHolder1.tv_more.setVisibility(View.GONE);
        } else {
            viewHolder1.tv_more.setVisibility(View.VISIBLE);
        }
        // The link is captured now, so the click opens this floor's URL even after myPosition has
        // moved on to later rows.
        final String url = getData().get(myPosition).getIs_moreurl();
        viewHolder1.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setJump(url);
            }
        });

        viewHolder1.title.setText(getData().get(myPosition).getFloor_title());
        // Only "1" shows the header. Inside it, an empty floor_title still hides the text, while
        // the frame and the title image stay visible.
        if (getData().get(myPosition).getIs_show().equals("1")) {
            viewHolder1.frameLayout.setVisibility(View.VISIBLE);
            viewHolder1.title.setVisibility(View.VISIBLE);
            viewHolder1.title_img.setVisibility(View.VISIBLE);
            if (getData().get(myPosition).getFloor_title().length() != 0) {
                viewHolder1.title.setVisibility(View.VISIBLE);
            } else {
                viewHolder1.title.setVisibility(View.GONE);
            }
        } else {
            viewHolder1.frameLayout.setVisibility(View.GONE);
            viewHolder1.title.setVisibility(View.GONE);
            viewHolder1.title_img.setVisibility(View.GONE);
        }
        // The row was just inflated and has not been laid out, so these getWidth/getHeight calls
        // return 0.
        ImageOptions imageOptions1 = new ImageOptions.Builder()
                .setCrop(false)
                .setSize(viewHolder1.imageView1.getWidth(), viewHolder1.imageView1.getHeight())
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .build();

        ImageOptions imageOptions2 = new ImageOptions.Builder()
                .setCrop(false)
                .setSize(viewHolder1.imageView2.getWidth(), viewHolder1.imageView2.getHeight())
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .build();
        ImageOptions imageOptions3 = new ImageOptions.Builder()
                .setCrop(false)
                .setSize(viewHolder1.imageView3.getWidth(), viewHolder1.imageView3.getHeight())
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .build();
        ImageOptions imageOptions4 = new ImageOptions.Builder()
                .setCrop(false)
                .setSize(viewHolder1.imageView4.getWidth(), viewHolder1.imageView4.getHeight())
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .build();
        // Type A loads its images through xUtils, while the B-type rows use Glide with GIF
        // handling.
        x.image().bind(viewHolder1.imageView1, getData().get(myPosition).getAds().get(0).getAd_code(), imageOptions1);
        x.image().bind(viewHolder1.imageView2, getData().get(myPosition).getAds().get(1).getAd_code(), imageOptions2);
        x.image().bind(viewHolder1.imageView3, getData().get(myPosition).getAds().get(2).getAd_code(), imageOptions3);
        x.image().bind(viewHolder1.imageView4, getData().get(myPosition).getAds().get(3).getAd_code(), imageOptions4);

        // Runs after the is_show block and controls titleImgLayout, which is a different view from
        // title_img, so both settings apply.
        showTitleImg(getData().get(myPosition).getTitle_img(), 
                     viewHolder1.title_img, viewHolder1.titleImgLayout);

        // Targets are read into finals for the click listeners, and setJump routes each one by its
        // prefix.
        final String turl1 = getData().get(myPosition).getAds().get(0).getTurl();
        final String turl2 = getData().get(myPosition).getAds().get(1).getTurl();
        final String turl3 = getData().get(myPosition).getAds().get(2).getTurl();
        final String turl4 = getData().get(myPosition).getAds().get(3).getTurl();

        viewHolder1.imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setJump(turl1);
            }
        });
        viewHolder1.imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setJump(turl2);
            }
        });
        viewHolder1.imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setJump(turl3);
            }
        });
        viewHolder1.imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setJump(turl4);
            }
        });
        return shopView;
    }

    /**
     * 显示标题图片，如果为空则隐藏
     * @param titleImgUrl 图片URL
     * @param imageView 图片控件
     * @param layout 标题布局
     */
    private void showTitleImg(String titleImgUrl, ImageView imageView, View layout) {
        // An empty or null URL hides the layout, but the Glide request below is still issued; if
        // that load fails, the listener hides the layout again.
        if (StringUtil.isNotEmpty(titleImgUrl)) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
        // StringUtil.isEndGif picks the branch. GIFs load with asGif so they animate, and
        // DiskCacheStrategy.SOURCE keeps the downloaded source data rather than a transformed
        // result.
        if (StringUtil.isEndGif(titleImgUrl)) {
            Glide.with(getContext())
                    .load(titleImgUrl)
                    .asGif()
                    .listener(new RequestListener<String, GifDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                            // 加载失败时隐藏标题布局
                            layout.setVisibility(View.GONE);
                            // Returning false lets Glide carry on with its own failure handling on
                            // the target; this runs asynchronously, after showTitleImg has
                            // returned.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Returning false leaves Glide to put the drawable into imageView as
                            // usual.
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
        } else {
            // Non-GIF URLs use Glide's default decoding and caching, and the failure path is the
            // same as in the GIF branch.
            Glide.with(getContext())
                    .load(titleImgUrl)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // 加载失败时隐藏标题布局
                            layout.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

    /**
     * Requires at least three ads. Each slot is loaded with Glide, as a GIF when
     * StringUtil.isEndGif accepts its ad_code.
     */
    private View TypeB(ViewGroup parent, ViewHolder2 viewHolder2) {
        View shopView = mInflater.inflate(R.layout.layout_b, parent, false);
        viewHolder2.imageView1 = shopView.findViewById(R.id.ivActiv1);
        viewHolder2.imageView2 = shopView.findViewById(R.id.ivActiv2);
        viewHolder2.imageView3 = shopView.findViewById(R.id.ivActiv3);
        viewHolder2.title_img = shopView.findViewById(R.id.title_img);
        viewHolder2.title = shopView.findViewById(R.id.title);
        // The title text is set before the visibility checks below, which may hide it.
        viewHolder2.title.setText(getData().get(myPosition).getFloor_title());
        viewHolder2.countdownView = shopView.findViewById(R.id.countdownview);
        viewHolder2.tv_more = shopView.findViewById(R.id.tv_more);
        viewHolder2.frameLayout = shopView.findViewById(R.id.frameLayout);
        viewHolder2.titleImgLayout = shopView.findViewById(R.id.titleImgLayout);

        //显示隐藏倒计时
        if (getData().get(myPosition).getIs_time().equals("0")) {
            viewHolder2.countdownView.setVisibility(View.GONE);
        } else {
            viewHolder2.countdownView.setVisibility(View.VISIBLE);

        }
        viewHolder2.countdownView.start(Long.valueOf(getData().get(myPosition).getDiffertime()) * 1000);
        //显示或隐藏更多
        if (getData().get(myPosition).getIs_more().equals("0")) {
            viewHolder2.tv_more.setVisibility(View.GONE);
        } else {
            viewHolder2.tv_more.setVisibility(View.VISIBLE);
        }
        final String url = getData().get(myPosition).getIs_moreurl();
        viewHolder2.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setJump(url);
            }
        });

        //标题是否显示
        if (getData().get(myPosition).getIs_show().equals("1")) {
            viewHolder2.frameLayout.setVisibility(View.VISIBLE);
            viewHolder2.title.setVisibility(View.VISIBLE);
            viewHolder2.title_img.setVisibility(View.VISIBLE);
            if (getData().get(myPosition).getFloor_title().length() != 0) {
                viewHolder2.title.setVisibility(View.VISIBLE);
            } else {
                viewHolder2.title.setVisibility(View.GONE);
            }
        } else {
            viewHolder2.frameLayout.setVisibility(View.GONE);
            viewHolder2.title.setVisibility(View.GONE);
            viewHolder2.title_img.setVisibility(View.GONE);
        }
        // Each ad is checked on its own, so one row can mix animated and still images.
        if (StringUtil.isEndGif(getData().get(myPosition).getAds().get(0).getAd_code())){
            Glide.with(getContext()).load(getData().get(myPosition).getAds().get(0).getAd_code()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder2.imageView1);
        }else{
            Glide.with(getContext()).load(getData().get(myPosition).getAds().get(0).getAd_code()).into(viewHolder2.imageView1);
        }
        if (StringUtil.isEndGif(getData().get(myPosition).getAds().get(1).getAd_code())){
            Glide.with(getContext()).load(getData().get(myPosition).getAds().get(1).getAd_code()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder2.imageView2);
        }else{
            Glide.with(getContext()).load(getData().get(myPosition).getAds().get(1).getAd_code()).into(viewHolder2.imageView2);
        }
        if (StringUtil.isEndGif(getData().get(myPosition).getAds().get(2).getAd_code())){
            Glide.with(getContext()).load(getData().get(myPosition).getAds().get(2).getAd_code()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder2.imageView3);
        }else{
            Glide.with(getContext()).load(getData().get(myPosition).getAds().get(2).getAd_code()).into(viewHolder2.imageView3);
        }

        // 显示标题图片
        showTitleImg(getData().get(myPosition).getTitle_img(), 
                     viewHolder2.title_img, viewHolder2.titleImgLayout);

        // Only the first three ads get click targets; any further ads on the floor are not shown
        // or linked.
        final String turl1 = getData().get(myPosition).getAds().get(0).getTurl();
        final String turl2 = getData().get(myPosition).getAds().get(1).getTurl();
        final String turl3 = getData().get(myPosition).getAds().get(2).getTurl();
        viewHolder2.imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setJump(turl1);
            }
        });
        viewHolder2.imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setJump(turl2);
            }
        });
        viewHolder2.imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setJump(turl3);
            }
        });

        return shopView;
    }

    /**
     * Same flow as TypeB, using layout_b1 and the ViewHolder2B holder; at least three ads are
     * required.
     */
    private View TypeB1(ViewGroup parent, ViewHolder2B viewHolder2b) {
        View shopView = mInflater.inflate(R.layout.layout_b1, parent, false);
        viewHolder2b.imageView1 = (ImageView) shopView.findViewById(R.id.ivActiv1);
        viewHolder2b.imageView2 = (ImageView) shopView.findViewById(R.id.ivActiv2);
        viewHolder2b.imageView3 = (ImageView) shopView.findViewById(R.id.ivActiv3);
        viewHolder2b.title_img = (ImageView) shopView.findViewById(R.id.title_img);
        viewHolder2b.title = (TextView) shopView.findViewById(R.id.title);
        viewHolder2b.title.setText(getData().get(myPosition).getFloor_title());
        viewHolder2b.countdownView = shopView.findViewById(R.id.countdownview);
        viewHolder2b.tv_more = shopView.findViewById(R.id.tv_more);
        viewHolder2b.frameLayout = shopView.findViewById(R.id.frameLayout);
        viewHolder2b.titleImgLayout = shopView.findViewById(R.id.titleImgLayout);

        //显示隐藏倒计时
        if (getData().get(myPosition).getIs_time().equals("0")) {
            viewHolder2b.countdownView.setVisibility(View.GONE);
        } else {
            viewHolder2b.countdownView.setVisibility(View.VISIBLE);
        }

        viewHolder2b.countdownView.start(Long.valueOf(getData().get(myPosition).getDiffertime()) * 1000);
        //显示或隐藏更多
        if (getData().get(myPosition).getIs_more().equals("0")) {
            viewHolder2b.tv_more.setVisibility(View.GONE);
        } else {
            viewHolder2b.tv_more.setVisibility(View.VISIBLE);
        }
        final String url = getData().get(myPosition).getIs_moreurl();
        viewHolder2b.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setJump(url);
            }
        });

        //标题是否显示
        if (getData().get(myPosition).getIs_show().equals("1")) {
            viewHolder2b.frameLayout.setVisibility(View.VISIBLE);
            viewHolder2b.title.setVisibility(View.VISIBLE);
            viewHolder2b.title_img.setVisibility(View.VISIBLE);
            if (getData().get(myPosition).getFloor_title().length() != 0) {
                viewHolder2b.title.setVisibility(View.VISIBLE);
            } else {
                viewHolder2b.title.setVisibility(View.GONE);
            }
        } else {
            viewHolder2b.frameLayout.setVisibility(View.GONE);
            viewHolder2b.title.setVisibility(View.GONE);
            viewHolder2b.title_img.setVisibility(View.GONE);
        }
        ImageOptions title_IMG = new ImageOptions.Builder()
                .setCrop(false)
                .setSize(viewHolder2b.title_img.getWidth(), viewHolder2b.title_img.getHeight())
                .setUseMemCache(true)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .build();
        if (StringUtil.isEndGif(getData().get(myPosition).getAds().get(0).getAd_code())){
            Glide.with(getContext()).load(getData().get(myPosition).getAds().get(0).getAd_code()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder2b.imageView1);
        }else{
            Glide.with(getContext()).load(getData().get(myPosition).getAds().get(0).getAd_code()).into(viewHolder2b.imageView1);
        }
        if (StringUtil.isEndGif(getData().get(myPosition).getAds().get(1).getAd_code())){
            Glide.with(getContext()).load(getData().get(myPosition).getAds().get(1).getAd_code()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder2b.imageView2);
        }else{
            Glide.with(getContext()).load(getData().get(myPosition).getAds().get(1).getAd_code()).into(viewHolder2b.imageView2);
        }
        if (StringUtil.isEndGif(getData().get(myPosition).getAds().get(2).getAd_code())){
            Glide.with(getContext()).load(getData().get(myPosition).getAds().get(2).getAd_code()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder2b.imageView3);
        }else{
            Glide.with(getContext()).load(getData().get(myPosition).getAds().get(2).getAd_code()).into(viewHolder2b.imageView3);
        }

        // 显示标题图片
        showTitleImg(getData().get(myPosition).getTitle_img(), 
                     viewHolder2b.title_img, viewHolder2b.titleImgLayout);

        final String turl1 = getData().get(myPosition).getAds().get(0).getTurl();
        final String turl2 = getData().get(myPosition).getAds().get(1).getTurl();
        final String turl3 = getData().get(myPosition).getAds().get(2).getTurl();
        viewHolder2b.imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setJump(turl1);
            }
        });
        viewHolder2b.imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setJump(turl2);
            }
        });
        viewHolder2b.imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setJump(turl3);
            }
        });
        return shopView;
    }

    /**
    * 轮播图
    */
    private View TypeC(ViewGroup parent, ViewHolder3 viewHolder3) {
        // Builds a paged banner: every ad becomes a DLGridViewBean, the pager gets DLVPSetting's
        // adapter, and auto-advance is started at the end.
        View editLayout = mInflater.inflate(R.layout.layout_c, parent, false);
        viewHolder3.view_pager = (ViewPager) editLayout.findViewById(R.id.viewPager);
        viewHolder3.indicator = (CirclePageIndicator) editLayout.findViewById(R.id.indicator);
        viewHolder3.title = (TextView) editLayout.findViewById(R.id.title);
        viewHolder3.title_img = (ImageView) editLayout.findViewById(R.id.title_img);
        viewHolder3.title.setText(getData().get(myPosition).getFloor_title());
        viewHolder3.countdownView = editLayout.findViewById(R.id.countdownview);
        viewHolder3.frameLayout = editLayout.findViewById(R.id.frameLayout);
        viewHolder3.titleImgLayout = editLayout.findViewById(R.id.titleImgLayout);
        // Color.parseColor accepts forms such as "#FF0000". A null or unparseable floor_color
        // throws, and the header falls back to white.
        try {
            String color = getData().get(myPosition).getFloor_color();
            viewHolder3.frameLayout.setBackgroundColor(Color.parseColor(color));
        } catch (Exception e) {
            viewHolder3.frameLayout.setBackgroundColor(Color.WHITE);
        }
        //显示隐藏倒计时
        if (getData().get(myPosition).getIs_time().equals("0")) {
            viewHolder3.countdownView.setVisibility(View.GONE);
        } else {
            viewHolder3.countdownView.setVisibility(View.VISIBLE);
        }
        viewHolder3.countdownView.start(Long.valueOf(getData().get(myPosition).getDiffertime()) * 1000);


        // Same is_show rule as the other rows; title_img is made visible here, while showTitleImg
        // below decides titleImgLayout.
        if (getData().get(myPosition).getIs_show().equals("1")) {
            viewHolder3.frameLayout.setVisibility(View.VISIBLE);
            viewHolder3.title.setVisibility(View.VISIBLE);
            viewHolder3.title_img.setVisibility(View.VISIBLE);
            if (getData().get(myPosition).getFloor_title().length() != 0) {
                viewHolder3.title.setVisibility(View.VISIBLE);
            } else {
                viewHolder3.title.setVisibility(View.GONE);
            }
        } else {
            viewHolder3.frameLayout.setVisibility(View.GONE);
            viewHolder3.title.setVisibility(View.GONE);
            viewHolder3.title_img.setVisibility(View.GONE);
        }

        // 显示标题图片
        showTitleImg(getData().get(myPosition).getTitle_img(), 
                     viewHolder3.title_img, viewHolder3.titleImgLayout);

        // One bean per ad, in ad order, carrying the image URL, the target and the floor_id that
        // setJumpC later receives.
        List<DLGridViewBean> dlGridViewBeans = new ArrayList<>();
        
        // 取第一个非零的 banner 宽高比
        float widthHeightRatio = 0f;
        
        for (int i = 0; i < getData().get(myPosition).getAds().size(); i++) {
            DLGridViewBean dlGridViewBean = new DLGridViewBean();
            dlGridViewBean.setImgUrl(getData().get(myPosition).getAds().get(i).getAd_code());
            dlGridViewBean.setTurl(getData().get(myPosition).getAds().get(i).getTurl());
            dlGridViewBean.setFloor_id(getData().get(myPosition).getAds().get(i).getFloor_id());
            dlGridViewBeans.add(dlGridViewBean);
            
            if (widthHeightRatio == 0f) {
                // The float cast on the width makes this real division rather than integer
                // division. Example: ads sized 750x300 then 640x640 give 750 / 300 = 2.5 from the
                // first ad, and the second is skipped. A width of "0" leaves the ratio at 0, so
                // the next ad is tried. Non-numeric sizes throw NumberFormatException.
                widthHeightRatio = (float) Integer.parseInt(getData().get(myPosition).getAds().get(i).getWidth())
                        / Integer.parseInt(getData().get(myPosition).getAds().get(i).getHeight());
            }
        }
        
        // 没有宽高比时使用默认宽高比
        float targetAspectRatio = (widthHeightRatio == 0) ? 0.87f : widthHeightRatio;
        // An empty ad list also reaches here with a ratio of 0, so 0.87 is passed. Only the
        // DLGridViewBean overload of OnClickItem acts: it sends the bean's target and floor_id to
        // setJumpC.
        DLVPSetting dlvpSetting = new DLVPSetting(getContext(), 1, 3, new DLVPSetting.OnClickItemListener() {
            @Override
            public void OnClickItem(int pos, Map<String, Object> map) {

            }

            @Override
            public void OnClickItem(int position, DLGridViewBean item) {
                Log.i("count===", item.getTurl() + "---" + item.getFloor_id());
                setJumpC(item.getTurl(), item.getFloor_id());
            }
        }, targetAspectRatio);

        // The adapter has to be in place before startTypeCCarousel runs, which returns without
        // starting a carousel when getAdapter() is null.
        viewHolder3.view_pager.setAdapter(dlvpSetting.getAdapter(dlGridViewBeans));
        // 切换页面时保持完全不透明
        viewHolder3.view_pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                if (view == null) {
                    return;
                }
                view.setAlpha(1.0f);
            }
        });
        viewHolder3.indicator.setViewPager(viewHolder3.view_pager);

        // tv_more is looked up here, after the pager setup, and follows the same is_more rule as
        // the other rows.
        viewHolder3.tv_more = (TextView) editLayout.findViewById(R.id.tv_more);
        //显示或隐藏更多
        if (getData().get(myPosition).getIs_more().equals("0")) {
            viewHolder3.tv_more.setVisibility(View.GONE);
        } else {
            viewHolder3.tv_more.setVisibility(View.VISIBLE);
        }
        final String url = getData().get(myPosition).getIs_moreurl();
        viewHolder3.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setJump(url);
            }
        });
        
        // 实现轮播效果：每隔几秒自动切换到下一个
        startTypeCCarousel(viewHolder3.view_pager);
        
        return editLayout;
    }
    
    /**
     * 启动 Type C 的轮播
     * @param viewPager ViewPager 控件
     */
    private void startTypeCCarousel(ViewPager viewPager) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        
        // The page count is read once, so wrap-around keeps using this number even if the
        // adapter's data changes later.
        final int pageCount = viewPager.getAdapter().getCount();
        if (pageCount <= 1) {
            // 只有一页，不需要轮播
            return;
        }
        
        // 创建轮播 Runnable
        Runnable carouselRunnable = new Runnable() {
            @Override
            public void run() {
                int currentItem = viewPager.getCurrentItem();
                // Wraps from the last page to the first: with 4 pages, item 3 goes to (3 + 1) % 4
                // = 0.
                int nextItem = (currentItem + 1) % pageCount;
                // The Runnable does not repost itself. The onPageSelected call that this change
                // triggers schedules the next step, and that keeps the loop going.
                viewPager.setCurrentItem(nextItem, true);
            }
        };
        
        
        // 添加页面切换监听器，切换后重置定时器
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            
            // Also fires on a user swipe, so a manual page change restarts the full interval
            // instead of letting the pager advance early.
            @Override
            public void onPageSelected(int position) {
                // 重置定时器
                mHandler.removeCallbacks(carouselRunnable);
                mHandler.postDelayed(carouselRunnable, carouselIntervalSeconds * 1000L);
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        
        // 启动自动轮播
        viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            // Posting starts only once the pager is on screen, so a row that is built but never
            // shown schedules nothing.
            @Override
            public void onViewAttachedToWindow(View v) {
                // The contains check keeps one list entry per Runnable when a row is detached and
                // attached again while scrolling.
                if (!carouselRunnables.contains(carouselRunnable)) {
                    carouselRunnables.add(carouselRunnable);
                }
                // Removing first leaves a single pending post, even if attach fires twice in a
                // row.
                mHandler.removeCallbacks(carouselRunnable);
                mHandler.postDelayed(carouselRunnable, carouselIntervalSeconds * 1000L);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Off-screen rows stop advancing and drop out of the list, so the list, and with
                // it cancelAllTimers, only covers attached pagers.
                mHandler.removeCallbacks(carouselRunnable);
                carouselRunnables.remove(carouselRunnable);
            }
        });
    }

    /**
     * 单排单列
     */
    private View TypeD(ViewGroup parent, ViewHolder4 viewHolder4) {
        // Single-ad row: it requires at least one ad, loads that ad with xUtils and links it
        // through setJump.
        View shopView = mInflater.inflate(R.layout.layout_d, parent, false);
        viewHolder4.imageView1 = (ImageView) shopView.findViewById(R.id.ivActiv1);
        viewHolder4.title_img = shopView.findViewById(R.id.title_img);
        viewHolder4.title = (TextView) shopView.findViewById(R.id.title);
        viewHolder4.title.setText(getData().get(myPosition).getFloor_title());
        viewHolder4.title_time = (TextView) shopView.findViewById(R.id.title_time);
        viewHolder4.countdownView = shopView.findViewById(R.id.countdownview);
        viewHolder4.tv_more = (TextView) shopView.findViewById(R.id.tv_more);
        viewHolder4.layout_header = shopView.findViewById(R.id.layout_header);
        viewHolder4.titleImgLayout = shopView.findViewById(R.id.titleImgLayout);
        // When is_show is not "1", the whole layout_header is hidden along with the title and the
        // title image.
        if (getData().get(myPosition).getIs_show().equals("1")) {
            viewHolder4.title.setVisibility(View.VISIBLE);
            viewHolder4.title_img.setVisibility(View.VISIBLE);
            viewHolder4.layout_header.setVisibility(View.VISIBLE);
            if (getData().get(myPosition).getFloor_title().length() != 0) {
                viewHolder4.title.setVisibility(View.VISIBLE);
            } else {
                viewHolder4.title.setVisibility(View.GONE);
            }
        } else {
            viewHolder4.title.setVisibility(View.GONE);
            viewHolder4.title_img.setVisibility(View.GONE);
            viewHolder4.layout_header.setVisibility(View.GONE);

        }

        if (getData().get(myPosition).getIs_more().equals("0")) {
            viewHolder4.tv_more.setVisibility(View.GONE);
        } else {
            viewHolder4.tv_more.setVisibility(View.VISIBLE);
        }
        ImageOptions title_IMG = new ImageOptions.Builder()
                .setCrop(false)
                .setSize(viewHolder4.title_img.getWidth(), viewHolder4.title_img.getHeight())
                .setUseMemCache(true)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .build();

        // Built from a view that has not been laid out, so the size passed is 0 x 0;
        // setUseMemCache lets xUtils reuse a decoded copy from memory.
        ImageOptions imageOptions1 = new ImageOptions.Builder()
                .setCrop(false)
                .setSize(viewHolder4.imageView1.getWidth(), viewHolder4.imageView1.getHeight())
                .setUseMemCache(true)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .build();
        x.image().bind(viewHolder4.imageView1, getData().get(myPosition).getAds().get(0).getAd_code(), imageOptions1);
        // 显示标题图片
        showTitleImg(getData().get(myPosition).getTitle_img(), 
                     viewHolder4.title_img, viewHolder4.titleImgLayout);

        //显示隐藏倒计时
        if (getData().get(myPosition).getIs_time().equals("0")) {
            viewHolder4.countdownView.setVisibility(View.GONE);
        } else {
            viewHolder4.countdownView.setVisibility(View.VISIBLE);
        }
        viewHolder4.countdownView.start(Long.valueOf(getData().get(myPosition).getDiffertime()) * 1000);

        // The "more" listener is attached whatever tv_more's visibility is; a hidden view simply
        // receives no taps.
        final String url = getData().get(myPosition).getIs_moreurl();
        final String turl1 = getData().get(myPosition).getAds().get(0).getTurl();
        viewHolder4.imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setJump(turl1);
            }
        });
        viewHolder4.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setJump(url);
            }
        });
        return shopView;
    }

    /**
     * Builds a goods grid: each row gets a new HomeETypeGoodsAdapter, created with null data and
     * then filled through updateRes with the floor's goods.
     */
    private View TypeE(ViewGroup parent, ViewHolder5 viewHolder5) {
        View typeE = mInflater.inflate(R.layout.layout_e, parent, false);
        viewHolder5.measureGridView = (MeasureGridView) typeE.findViewById(R.id.gv_hot);
        eHotAda = new HomeETypeGoodsAdapter(getContext(), R.layout.home_e_items, null, fragment);
        viewHolder5.measureGridView.setAdapter(eHotAda);
        viewHolder5.measureGridView.setFocusable(false);
        eHotAda.updateRes(getData().get(myPosition).getGoods());
        viewHolder5.title = (TextView) typeE.findViewById(R.id.title);
        viewHolder5.title.setText(getData().get(myPosition).getFloor_title());
        viewHolder5.tv_more = (TextView) typeE.findViewById(R.id.tv_more);
        viewHolder5.countdownView = (CountdownView) typeE.findViewById(R.id.countdownview);
        viewHolder5.title_img = (ImageView) typeE.findViewById(R.id.title_img);
        // frameLayout holds layout_header here, so the is_show check below hides the whole header.
        viewHolder5.frameLayout = typeE.findViewById(R.id.layout_header);
        viewHolder5.titleImgLayout = typeE.findViewById(R.id.titleImgLayout);
        
        // 显示标题图片
        showTitleImg(getData().get(myPosition).getTitle_img(), 
                     viewHolder5.title_img, viewHolder5.titleImgLayout);
        
        //显示隐藏倒计时
        if (getData().get(myPosition).getIs_time().equals("0")) {
            viewHolder5.countdownView.setVisibility(View.GONE);
        } else {
            viewHolder5.countdownView.setVisibility(View.VISIBLE);
        }
        viewHolder5.countdownView.start(Long.valueOf(getData().get(myPosition).getDiffertime()) * 1000);
        //标题是否显示
        if (getData().get(myPosition).getIs_show().equals("1")) {
            viewHolder5.title.setVisibility(View.VISIBLE);
            viewHolder5.frameLayout.setVisibility(View.VISIBLE);
            if (getData().get(myPosition).getFloor_title().length() != 0) {
                viewHolder5.title.setVisibility(View.VISIBLE);
            } else {
                viewHolder5.title.setVisibility(View.GONE);
            }
        } else {
            viewHolder5.title.setVisibility(View.GONE);
            viewHolder5.frameLayout.setVisibility(View.GONE);

        }
        //显示或隐藏更多
        if (getData().get(myPosition).getIs_more().equals("0")) {
            viewHolder5.tv_more.setVisibility(View.GONE);
        } else {
            viewHolder5.tv_more.setVisibility(View.VISIBLE);
        }
        final String url = getData().get(myPosition).getIs_moreurl();
        viewHolder5.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("is_more>>>", getData().get(myPosition).getIs_more() + "--" + url);
                setJump(url);
            }
        });
        return typeE;
    }

    /**
     * 多商品Item
     */
    HomeFTypeGoodsAdapter hotAda;
    /**
     * Reassigned by every type E row, so it refers only to the adapter of the most recently built
     * E row.
     */
    HomeETypeGoodsAdapter eHotAda;
    HorizontalAdapter horizontalAdapter;

    /**
     * Same shape as TypeE, using layout_f and HomeFTypeGoodsAdapter; the position argument is
     * captured for the click log.
     */
    private View TypeF(ViewGroup parent, ViewHolder6 viewHolder6, int position) {
    LogUtil.e("dingyc", "TypeF=======");
    View typeF = mInflater.inflate(R.layout.layout_f, parent, false);
    viewHolder6.measureGridView = typeF.findViewById(R.id.gv_hot);
    // Each F row gets its own grid adapter, and the hotAda field keeps only the latest one.
    hotAda = new HomeFTypeGoodsAdapter(getContext(), R.layout.home_f_items, null, fragment);
    viewHolder6.measureGridView.setAdapter(hotAda);
    viewHolder6.measureGridView.setFocusable(false);
    hotAda.updateRes(getData().get(myPosition).getGoods());
    viewHolder6.title = typeF.findViewById(R.id.title);
    viewHolder6.title.setText(getData().get(myPosition).getFloor_title());
    viewHolder6.title_time = (TextView) typeF.findViewById(R.id.title_time);
    viewHolder6.countdownView = (CountdownView) typeF.findViewById(R.id.countdownview);
    viewHolder6.title_img = (ImageView) typeF.findViewById(R.id.title_img);
    viewHolder6.frameLayout = typeF.findViewById(R.id.layout_header);
    viewHolder6.titleImgLayout = typeF.findViewById(R.id.titleImgLayout);
    
    // 显示标题图片
    showTitleImg(getData().get(myPosition).getTitle_img(), 
                 viewHolder6.title_img, viewHolder6.titleImgLayout);
    
    //标题是否显示
    if (getData().get(myPosition).getIs_show().equals("1")) {
        viewHolder6.title.setVisibility(View.VISIBLE);
        viewHolder6.frameLayout.setVisibility(View.VISIBLE);
        if (getData().get(myPosition).getFloor_title().length() != 0) {
            viewHolder6.title.setVisibility(View.VISIBLE);
        } else {
            viewHolder6.title.setVisibility(View.GONE);
        }
    } else {
        viewHolder6.title.setVisibility(View.GONE);
        viewHolder6.frameLayout.setVisibility(View.GONE);
    }

    if (getData().get(myPosition).getIs_time().equals("0")) {
        viewHolder6.countdownView.setVisibility(View.GONE);
    } else {
        viewHolder6.countdownView.setVisibility(View.VISIBLE);
    }
    // The is_time rule matches the other rows: "0" hides the countdown, which starts anyway with
    // differtime × 1000 ms.
    viewHolder6.countdownView.start(Long.valueOf(getData().get(myPosition).getDiffertime()) * 1000);

    //显示或隐藏更多
    viewHolder6.tv_more = typeF.findViewById(R.id.tv_more);
    if (getData().get(myPosition).getIs_more().equals("0")) {
        viewHolder6.tv_more.setVisibility(View.GONE);
    } else {
        viewHolder6.tv_more.setVisibility(View.VISIBLE);
    }
    final String url = getData().get(myPosition).getIs_moreurl();
    viewHolder6.tv_more.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.i("is_more>>>",
                    getData().get(position).getIs_more()
                            + "--" + url);
            setJump(url);
        }
    });
    return typeF;
}

    /**
     * Routes a target string by prefix, checked in this order: "http" opens WebH5Activity with the
     * URL as ad_url, "top" opens MySaleRankActivity, "c" posts a ShopSelectEvent, and "r" and "g"
     * switch tab and post a HomeToShopEvent. An empty string or an unmatched prefix does nothing,
     * and turl must be non-null because length() is called on it.
     */
    private void setJump(String turl) {
        Log.e("turl---", turl);
        if (turl.length() > 0) {
            if (turl.startsWith("http")) {
                Intent intent = new Intent(getContext(), WebH5Activity.class);
                intent.putExtra("ad_url", turl);
                getContext().startActivity(intent);
            } else if (turl.startsWith("top")) {
                // Everything after "top" is the floor id, so "top12" passes "12".
                Log.i("---", turl + "------" + turl.substring(3, turl.length()));
                Intent intent = new Intent(getContext(), MySaleRankActivity.class);
                intent.putExtra("floor_id", turl.substring(3, turl.length()));
                getContext().startActivity(intent);
            } else if (turl.startsWith("c")) {
                // Drops the leading "c"; SplitsUtils.getNum then breaks the rest into parts.
                String str = turl.substring(1, turl.length());
                SplitsUtils utils = new SplitsUtils(str);
                String[] num = utils.getNum();
                for (int i = 0; i < num.length; i++) {
                    Log.i("count----", num.length + "---" + num[i]);
                }
                // Missing trailing parts are padded with "0", so two parts a and b post (a, b,
                // "0"). Zero parts or more than three post nothing.
                if (num.length == 3) {

                    EventBus.getDefault().postSticky(new ShopSelectEvent(
                            num[0],
                            num[1],
                            num[2]));
                } else if (num.length == 2) {
                    EventBus.getDefault().postSticky(new ShopSelectEvent(
                            num[0],
                            num[1],
                            "0"));
                } else if (num.length == 1) {
                    EventBus.getDefault().postSticky(new ShopSelectEvent(
                            num[0],
                            "0",
                            "0"));
                }

            } else if (turl.startsWith("r")) {
                // Sticky posting keeps the last event of each type for subscribers that register
                // later; the tab switch is posted before the shop event.
                EventBus.getDefault().postSticky(new SwitchTabEvent(1));
                HomeToShopEvent homeToShopEvent = new HomeToShopEvent();
                homeToShopEvent.setBrand_id("");
                // replace removes every "r" in the string, not only the prefix, so "r12" gives
                // "12".
                homeToShopEvent.setCat_id(turl.replace("r", ""));
                homeToShopEvent.setGoods_id("");
                EventBus.getDefault().postSticky(homeToShopEvent);
            } else if (turl.startsWith("g")) {
                EventBus.getDefault().postSticky(new SwitchTabEvent(1));
                HomeToShopEvent homeToShopEvent = new HomeToShopEvent();
                homeToShopEvent.setBrand_id("");
                homeToShopEvent.setCat_id("");
                // Every "g" is removed in the same way, so "g345" gives "345", and brand and
                // category stay empty.
                homeToShopEvent.setGoods_id(turl.replace("g", ""));
                EventBus.getDefault().postSticky(homeToShopEvent);
            }
        }
    }

    /**
     * Same routing as setJump except for "top", where the floor id comes from the floor_id
     * argument rather than from the text after "top".
     */
    private void setJumpC(String turl, String floor_id) {
        Log.i("turl---", turl);
        if (turl.length() > 0) {
            if (turl.startsWith("http")) {
                Intent intent = new Intent(getContext(), WebH5Activity.class);
                intent.putExtra("ad_url", turl);
                getContext().startActivity(intent);
            } else if (turl.startsWith("top")) {
                Log.i("---", turl + "------" + floor_id);
                Intent intent = new Intent(getContext(), MySaleRankActivity.class);
                // For "top5" with floor_id "9", the activity receives "9".
                intent.putExtra("floor_id", floor_id);
                getContext().startActivity(intent);
            } else if (turl.startsWith("c")) {
                String str = turl.substring(1, turl.length());
                SplitsUtils utils = new SplitsUtils(str);
                String[] num = utils.getNum();
                for (int i = 0; i < num.length; i++) {
                    Log.i("count----", num.length + "---" + num[i]);
                }
                if (num.length == 3) {

                    EventBus.getDefault().postSticky(new ShopSelectEvent(
                            num[0],
                            num[1],
                            num[2]));
                } else if (num.length == 2) {
                    EventBus.getDefault().postSticky(new ShopSelectEvent(
                            num[0],
                            num[1],
                            "0"));
                } else if (num.length == 1) {
                    EventBus.getDefault().postSticky(new ShopSelectEvent(
                            num[0],
                            "0",
                            "0"));
                }

            } else if (turl.startsWith("r")) {
                EventBus.getDefault().postSticky(new SwitchTabEvent(1));
                HomeToShopEvent homeToShopEvent = new HomeToShopEvent();
                homeToShopEvent.setBrand_id("");
                homeToShopEvent.setCat_id(turl.replace("r", ""));
                homeToShopEvent.setGoods_id("");
                EventBus.getDefault().postSticky(homeToShopEvent);
            } else if (turl.startsWith("g")) {
                EventBus.getDefault().postSticky(new SwitchTabEvent(1));
                HomeToShopEvent homeToShopEvent = new HomeToShopEvent();
                homeToShopEvent.setBrand_id("");
                homeToShopEvent.setCat_id("");
                homeToShopEvent.setGoods_id(turl.replace("g", ""));
                EventBus.getDefault().postSticky(homeToShopEvent);
            }
        }
    }
}
