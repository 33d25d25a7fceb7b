/*
 * Keeps its own copy of the URL list, and setImagesUrl rebuilds both the ViewPager adapter and the
 * dot row from it. Auto-play is one Runnable on a Handler of the thread that built the view, which
 * turns the page and posts itself again. startAutoPlay and stopAutoPlay always remove it first, so
 * at most one turn is pending. A page change repaints the dots, a drag stops the timer and the
 * return to idle restarts it, and attaching and detaching start and stop it too.
 */
package com.spark.huabang.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Image banner: a ViewPager of network images with a row of dots at the bottom. With more than one
 * image it turns the page every few seconds while attached, pausing while the user drags.
 */
public class FlyBanner extends FrameLayout {
    /**
     * Milliseconds between automatic page turns.
     */
    private static final long INTERVAL = 3000;

    private ViewPager mViewPager;
    private LinearLayout mPointLayout;
    private List<String> mImageUrls = new ArrayList<>();
    private OnItemClickListener1 mOnItemClickListener;
    private Handler mHandler = new Handler();

    private Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            // The modulo wraps from the last page to the first, so with 3 images index 2 moves to
            // 0.
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImageUrls.size(), true);
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public FlyBanner(Context context) {
        this(context, null);
    }

    public FlyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPointLayout = new LinearLayout(context);
        mPointLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams pointParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        pointParams.bottomMargin = dp(8);
        addView(mPointLayout, pointParams);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The idle state also follows every automatic turn once its scroll settles, so the
                // next turn is timed from then. A drag that ends resumes play the same way.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    stopAutoPlay();
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    startAutoPlay();
                }
            }
        });
    }

    /**
     * Replaces the images and starts again from the first one.
     */
    public void setImagesUrl(List<String> urls) {
        stopAutoPlay();
        mImageUrls.clear();
        // The list is copied, so later changes to the caller's list do not reach the adapter.
        mImageUrls.addAll(urls);
        mPointLayout.removeAllViews();
        // A single image gets no dots, and startAutoPlay schedules no turns for it.
        if (mImageUrls.size() > 1) {
            for (int i = 0; i < mImageUrls.size(); i++) {
                View point = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                mPointLayout.addView(point, params);
            }
        }
        // A fresh adapter makes the pager drop its old pages and go back to item 0.
        mViewPager.setAdapter(new BannerAdapter());
        // The dots are painted for item 0 here rather than waiting for a page callback.
        selectPoint(0);
        startAutoPlay();
    }

    public void setOnItemClickListener(OnItemClickListener1 onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private void startAutoPlay() {
        // Removing first keeps repeated calls from stacking several pending turns.
        mHandler.removeCallbacks(mAutoPlayTask);
        if (mImageUrls.size() > 1) {
            mHandler.postDelayed(mAutoPlayTask, INTERVAL);
        }
    }

    private void stopAutoPlay() {
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    private void selectPoint(int position) {
        for (int i = 0; i < mPointLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The current dot is opaque white and the others are half-transparent white.
            dot.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            mPointLayout.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        // Rounds dp to pixels: dp(3) at density 1.5 is 4.5 + 0.5, cut to 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            // FIT_XY stretches each image over the whole page, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(getContext()).load(mImageUrls.get(position)).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position passed on is the index into the URL list.
                        mOnItemClickListener.onItemClickBanner(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself.
            return view == object;
        }
    }

    public interface OnItemClickListener1 {
        void onItemClickBanner(int position);
    }
}
