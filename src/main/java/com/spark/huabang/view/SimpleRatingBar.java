/*
 * Keeps one float rating between 0 and 5 and derives everything from it. onDraw fills each star by
 * how much of it the rating covers, and touches turn an x position into a whole-star rating. Every
 * change goes through changeRating, which clamps the value, redraws and notifies the listener. Its
 * fromUser flag separates touch changes from setRating calls.
 */
package com.spark.huabang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five-star rating bar. While clickable, touching or dragging over it sets a whole-star rating
 * (1 to 5); setClickable(false) makes it read-only. Every change, from the user or from
 * setRating, is reported to the OnRatingBarChangeListener.
 */
public class SimpleRatingBar extends View {
    private static final int NUM_STARS = 5;
    private static final int FILLED_COLOR = 0xFFFFB400;
    private static final int EMPTY_COLOR = 0xFFDDDDDD;

    private float mRating;
    private float mStarSize;
    private float mStarSpacing;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mStarPath = new Path();
    private OnRatingBarChangeListener mOnRatingBarChangeListener;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mStarSize = 24 * density;
        mStarSpacing = 6 * density;
        setClickable(true);
    }

    public float getRating() {
        return mRating;
    }

    public void setRating(float rating) {
        changeRating(rating, false);
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        mOnRatingBarChangeListener = listener;
    }

    private void changeRating(float rating, boolean fromUser) {
        // Clamps to 0..5, so setRating(7) stores 5 and setRating(-1) stores 0. The listener gets
        // the clamped value and is called even when the value did not change.
        mRating = Math.max(0, Math.min(NUM_STARS, rating));
        invalidate();
        if (mOnRatingBarChangeListener != null) {
            mOnRatingBarChangeListener.onRatingChanged(this, mRating, fromUser);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // Stops a scrolling parent from taking over the gesture, so dragging across the stars
            // keeps updating the rating.
            getParent().requestDisallowInterceptTouchEvent(true);
            float x = event.getX() - getPaddingLeft();
            // Each star owns its width plus the spacing after it. With 24dp stars and 6dp spacing
            // at density 1 the step is 30px, so x = 45 gives ceil(1.5) = 2 stars.
            int rating = (int) Math.ceil(x / (mStarSize + mStarSpacing));
            // Clamped to at least 1, so a touch at x = 0 or in the left padding still gives one
            // star, and a touch past the last star gives 5.
            rating = Math.max(1, Math.min(NUM_STARS, rating));
            // Avoids repeated notifications while a drag stays over the same star.
            if (rating != mRating) {
                changeRating(rating, true);
            }
        }
        // Consumes the whole gesture, so the later MOVE and UP events arrive here.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Content width is five stars and four gaps: 24dp stars and 6dp gaps give 144dp, plus
        // padding.
        int width = (int) (mStarSize * NUM_STARS + mStarSpacing * (NUM_STARS - 1)) + getPaddingLeft() + getPaddingRight();
        int height = (int) mStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < NUM_STARS; i++) {
            float left = getPaddingLeft() + i * (mStarSize + mStarSpacing);
            float top = getPaddingTop();
            buildStar(left, top);
            mPaint.setColor(EMPTY_COLOR);
            canvas.drawPath(mStarPath, mPaint);
            // Fraction of star i to fill. A rating of 3.5 gives 1 for stars 0 to 2, 0.5 for star 3
            // and 0 for star 4.
            float filled = Math.max(0, Math.min(1, mRating - i));
            if (filled > 0) {
                canvas.save();
                // Clipping to the left part of the star's square lets the same path draw a partly
                // filled star.
                canvas.clipRect(left, top, left + mStarSize * filled, top + mStarSize);
                mPaint.setColor(FILLED_COLOR);
                canvas.drawPath(mStarPath, mPaint);
                canvas.restore();
            }
        }
    }

    /**
     * Five-pointed star inside the square at (left, top) of side mStarSize.
     */
    private void buildStar(float left, float top) {
        mStarPath.reset();
        float cx = left + mStarSize / 2;
        float cy = top + mStarSize / 2;
        float outer = mStarSize / 2;
        // Inner vertices sit at 40% of the outer radius, which sets how thin the points are.
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten vertices 36 degrees apart alternate between the outer and inner radius. They
            // start at -90 degrees, which points straight up because screen y grows downward.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }
}
