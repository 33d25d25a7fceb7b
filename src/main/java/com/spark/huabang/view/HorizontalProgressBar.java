/*
 * Custom View that draws a rounded track, a filled part up to mProgress percent, and two text
 * labels above the bar. The setters only store values and invalidate. onDraw works out every
 * position from the current size, padding, bar height and font metrics. The height it asks for is
 * one text line, a gap and the bar.
 */
package com.spark.huabang.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounded horizontal bar for the VIP progress: a track, the filled part up to the progress
 * (a percentage, clamped to 0..100 when drawn), the current value written above the end of the
 * filled part and the maximum written above the right end.
 */
public class HorizontalProgressBar extends View {
    private static final int PROGRESS_COLOR = 0xFFE4393C;
    private static final int TEXT_COLOR = 0xFF666666;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();
    private int mTrackColor = 0xFFE1E5E8;
    /**
     * A percentage; values outside 0..100 are kept as given but drawn clamped.
     */
    private float mProgress;
    private String mText = "";
    private String mTextMax = "";
    private float mBarHeight;
    private float mTextGap;
    private ValueAnimator mAnimator;

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // The bar is 6 dp high with the text 4 dp above it. The text size is 11 sp, so it follows
        // the user's font scale.
        mBarHeight = 6 * density;
        mTextGap = 4 * density;
        mTextPaint.setColor(TEXT_COLOR);
        mTextPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * The maximum shown above the right end of the bar.
     */
    public void setTextMax(float max) {
        // Whole values are written without a decimal: 100f gives "100", and 99.5f gives "99.5".
        mTextMax = max == (int) max ? String.valueOf((int) max) : String.valueOf(max);
        invalidate();
    }

    /**
     * The current value shown above the end of the filled part.
     */
    public void setTextString(String text) {
        mText = text;
        invalidate();
    }

    /**
     * Moves the filled part to the given percentage over a short animation.
     */
    public void setProgressWithAnimation(float progress) {
        if (mAnimator != null) {
            // Cancelling keeps an earlier animation from writing mProgress alongside the new one.
            mAnimator.cancel();
        }
        // The animation starts from the current value, which may be partway through a cancelled
        // one.
        mAnimator = ValueAnimator.ofFloat(mProgress, progress);
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    /**
     * Sets the track colour and the percentage at once, without animation.
     */
    public void setCurrentProgress(int trackColor, float progress) {
        mTrackColor = trackColor;
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // Text line height (font metrics bottom minus top), plus the gap, the bar and the vertical
        // padding.
        int height = (int) (metrics.bottom - metrics.top + mTextGap + mBarHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // The bar sits on the bottom padding, and the labels use the space above it.
        float top = bottom - mBarHeight;
        float radius = mBarHeight / 2;

        mPaint.setColor(mTrackColor);
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        float percent = Math.max(0, Math.min(100, mProgress)) / 100f;
        // With left 0 and right 200, progress 40 ends the fill at 80, and progress 150 is drawn as
        // 100.
        float end = left + (right - left) * percent;
        mPaint.setColor(PROGRESS_COLOR);
        mRect.set(left, top, end, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // The baseline is raised by the font's bottom, so descenders end one gap above the bar.
        float textBaseline = top - mTextGap - mTextPaint.getFontMetrics().bottom;
        float maxWidth = mTextPaint.measureText(mTextMax);
        canvas.drawText(mTextMax, right - maxWidth, textBaseline, mTextPaint);
        float textWidth = mTextPaint.measureText(mText);
        // The value label is centred on the fill's end but kept right of the left edge and left of
        // the max label. With right 200, a max label 20 wide and a value label 30 wide, an end at
        // 190 puts it at 150, and an end at 10 puts it at 0.
        float textLeft = Math.max(left, Math.min(end - textWidth / 2, right - maxWidth - textWidth));
        canvas.drawText(mText, textLeft, textBaseline, mTextPaint);
    }
}
