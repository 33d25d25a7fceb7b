/*
 * Drives a countdown shown in a TextView. While running, each tick disables clicks on the view and
 * shows text chosen by the tick type. On finish it shows the finish text and makes the view
 * clickable again. The view is held weakly, and every callback cancels the timer once the view has
 * been collected. The static formatExpireTime turns a duration into a short expiry message.
 */
package com.spark.huabang.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class CountDownTimerUtils extends CountDownTimer {

    /**
     * Held weakly so a pending timer does not keep the view, and whatever holds it, in memory.
     */
    WeakReference<TextView> mTextView;
    private int mTickType;
    private String mFinishTxt;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = new WeakReference<>(textView);
    }

    /**
     * 0, the default, always shows a fixed zero clock. 1 shows hours:minutes:seconds. Any other
     * value shows an empty string.
     */
    public void setTickType(int typeSecond) {
        mTickType = typeSecond;
    }

    public void setFinishTxt(String txt) {
        mFinishTxt = txt;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mTextView.get() == null) {
            cancle();
            return;
        }
        mTextView.get().setClickable(false);
        mTextView.get().setText(formatTick(millisUntilFinished));
        mTextView.get().setText(mTextView.get().getText().toString());
    }

    @Override
    public void onFinish() {
        if (mTextView.get() == null) {
            cancle();
            return;
        }
        mTextView.get().setText(mFinishTxt);
        mTextView.get().setClickable(true);
    }

    private void cancle() {
        this.cancel();
    }

    private String formatTick(long millisUntilFinished) {
        switch (mTickType) {
            case 0: {
                return "00:00:00";
            }
            case 1: {
                return formatTime(millisUntilFinished);
            }
            default: {
                return "";
            }
        }
    }

    /**
     * Days are split off and dropped, and fields are not zero-padded. For example, 3,725,000 ms
     * gives "1:2:5".
     */
    private String formatTime(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        mss -= days * (1000 * 60 * 60 * 24);
        long hours = (mss) / (1000 * 60 * 60);
        mss -= hours * (1000 * 60 * 60);
        long minutes = (mss) / (1000 * 60);
        mss -= minutes * (1000 * 60);
        long seconds = mss / 1000;
        return hours + ":" + minutes + ":" + seconds;
    }

    /**
     * Shows only the largest one or two units. Over one day it shows the day count alone. Exactly
     * one day adds hours, so 90,061,000 ms, which is 1 day, 1 hour, 1 minute and 1 second, shows
     * days and hours only. Under a day it shows hours and minutes, then minutes and seconds, then
     * seconds alone.
     */
    public static String formatExpireTime(long millisInFuture) {
        long mss = millisInFuture;
        long days = mss / (1000 * 60 * 60 * 24);
        mss -= days * (1000 * 60 * 60 * 24);
        long hours = (mss) / (1000 * 60 * 60);
        mss -= hours * (1000 * 60 * 60);
        long minutes = (mss) / (1000 * 60);
        mss -= minutes * (1000 * 60);
        long seconds = mss / 1000;
        if (days > 1) {
            return days + "天后到期";
        } else if (days > 0) {
            return days + "天" + hours + "小时后到期";
        } else if (hours > 0) {
            return hours + "小时" + minutes + "分后到期";
        } else if (minutes > 0) {
            return minutes + "分" + seconds + "秒后到期";
        } else {
            return seconds + "秒后到期";
        }
    }
}
