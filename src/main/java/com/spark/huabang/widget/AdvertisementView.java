/*
 * Builds its children in code in init and runs a CountDownTimer that is started separately, so the
 * caller can load the picture through getImageView before the clock starts. Every way the ad can
 * end goes through onAction, which stops the timer first and then tells the listener; leaving the
 * window also stops the timer. init must come before startCountDown, because the timer uses the
 * times and the skip text set there.
 */
package com.spark.huabang.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Full-screen splash ad: the ad picture with a "跳过" button in the top right corner that counts
 * down the seconds left. The listener is told once how the ad ended: ACTION_CLICK (picture
 * tapped), ACTION_SKIP (skip tapped) or ACTION_TIME_UP (countdown over).
 */
public class AdvertisementView extends FrameLayout {
    /**
     * Action codes passed to the listener. They are private here, so listeners compare against the
     * numbers 0, 1 and 2.
     */
    private static final int ACTION_CLICK = 0;
    private static final int ACTION_SKIP = 1;
    private static final int ACTION_TIME_UP = 2;

    private ImageView mImageView;
    private TextView mTvSkip;
    private CountDownTimer mCountDownTimer;
    private long mTotalTime;
    private long mInterval;
    private OnComponentActionListener mListener;

    public AdvertisementView(Context context) {
        this(context, null);
    }

    public AdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the picture and the skip button; the countdown (totalTime, ticking every interval, in
     * milliseconds) waits for startCountDown.
     */
    public void init(long totalTime, long interval, OnComponentActionListener listener) {
        mTotalTime = totalTime;
        mInterval = interval;
        mListener = listener;
        // A second init stops any running countdown and replaces the old children rather than
        // stacking new ones.
        cancelCountDown();
        removeAllViews();

        mImageView = new ImageView(getContext());
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction(ACTION_CLICK);
            }
        });
        // Added first so the skip button, added later, is drawn on top of the picture.
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        float density = getResources().getDisplayMetrics().density;
        mTvSkip = new TextView(getContext());
        mTvSkip.setText("跳过");
        mTvSkip.setTextColor(Color.WHITE);
        mTvSkip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvSkip.setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x80000000);
        background.setCornerRadius(15 * density);
        mTvSkip.setBackground(background);
        mTvSkip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction(ACTION_SKIP);
            }
        });
        // Placed in the top-end corner, 30dp down and 15dp in from the right.
        LayoutParams skipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        skipParams.topMargin = (int) (30 * density);
        skipParams.rightMargin = (int) (15 * density);
        addView(mTvSkip, skipParams);
    }

    public void startCountDown() {
        // Restarting drops any earlier timer, so only one countdown runs at a time.
        cancelCountDown();
        mCountDownTimer = new CountDownTimer(mTotalTime, mInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds: 2400 ms shows 3s, 3000 ms shows
                // 3s, and 1 ms still shows 1s.
                mTvSkip.setText("跳过 " + (millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Reached only if neither tap has cancelled the timer first.
                onAction(ACTION_TIME_UP);
            }
        };
        mCountDownTimer.start();
    }

    public ImageView getImageView() {
        return mImageView;
    }

    private void onAction(int action) {
        // Stopping the timer first keeps ACTION_TIME_UP from following a click or a skip.
        cancelCountDown();
        if (mListener != null) {
            mListener.onComponentAction(action, this);
        }
    }

    private void cancelCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Keeps the timer from calling back after the view has left the window.
        cancelCountDown();
        super.onDetachedFromWindow();
    }

    public interface OnComponentActionListener {
        /**
         * @param action  0 the ad was tapped, 1 skip was tapped, 2 the countdown ran out
         * @param content this view
         */
        void onComponentAction(int action, View content);
    }
}
