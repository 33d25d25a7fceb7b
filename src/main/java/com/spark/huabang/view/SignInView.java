/*
 * Draws a sign-in progress row entirely in onDraw from three pieces of state: the labels, the
 * count mCurrent of signed days, and an optional animation on day mAnimIndex. Callers set the
 * labels first, then the count, and call setSignInEvent when a new sign-in happens. The animator
 * only changes mAnimFraction and redraws, then folds the animated day into mCurrent when it ends.
 */
package com.spark.huabang.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of sign-in days: one circle per label joined by a line, with the label below. The first
 * "current" days are filled as signed; setSignInEvent fills the next day with a short animation.
 */
public class SignInView extends View {
    private static final int SIGNED_COLOR = 0xFFE4393C;
    private static final int UNSIGNED_COLOR = 0xFFDDDDDD;

    private List<String> mSignInData = new ArrayList<>();
    private int mCurrent;
    /**
     * -1 means no day is animating.
     */
    private int mAnimIndex = -1;
    /**
     * Scale of the growing fill's radius on day mAnimIndex, from 0 to 1.
     */
    private float mAnimFraction;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private float mLineWidth;
    private float mTextGap;

    public SignInView(Context context) {
        this(context, null);
    }

    public SignInView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignInView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 10 * density;
        mLineWidth = 2 * density;
        mTextGap = 6 * density;
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSignInData(List<String> signInData) {
        mSignInData.clear();
        // Copies the labels into the view's own list, so later changes to the caller's list do not
        // appear.
        mSignInData.addAll(signInData);
        requestLayout();
        invalidate();
    }

    /**
     * Number of days already signed; those days are filled.
     */
    public void setCurretn(int current) {
        // Clamped to the number of labels, so setSignInData must come first. With 7 labels, 9
        // becomes 7; before any labels are set, every value becomes 0.
        mCurrent = Math.min(current, mSignInData.size());
        invalidate();
    }

    /**
     * Fills the next day with an animation and counts it as signed (a setCurretn from the refreshed sign
     * information in the meantime already counts it).
     */
    public void setSignInEvent() {
        // There is nothing to animate when every day is already signed.
        if (mCurrent >= mSignInData.size()) {
            return;
        }
        mAnimIndex = mCurrent;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAnimFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimFraction = 0f;
                // max keeps a count raised in the meantime by setCurretn. With mCurrent 3 and day
                // 3 animating, a setCurretn(4) during the animation leaves 4 at the end, not 5.
                mCurrent = Math.max(mCurrent, mAnimIndex + 1);
                mAnimIndex = -1;
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // Height is the circle's diameter, plus the gap, plus the text's full font height (bottom
        // minus the negative top), plus padding. Width takes whatever the parent offers.
        int height = (int) (mRadius * 2 + mTextGap + metrics.bottom - metrics.top) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mSignInData.size();
        if (count == 0) {
            return;
        }
        // Days split the content width evenly, with each circle centred in its cell. 700px and 7
        // labels give 100px cells, with centres at 50, 150 and so on.
        float cellWidth = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / count;
        float cy = getPaddingTop() + mRadius;
        // FontMetrics.top is negative, so subtracting it places the top of the text mTextGap below
        // the circle.
        float textBaseline = cy + mRadius + mTextGap - mTextPaint.getFontMetrics().top;

        mPaint.setStrokeWidth(mLineWidth);
        for (int i = 0; i < count - 1; i++) {
            float cx = getPaddingLeft() + cellWidth * (i + 0.5f);
            // The link between days i and i + 1 turns signed only when both days are signed. With
            // mCurrent 3, links 0-1 and 1-2 are coloured and link 2-3 is not.
            mPaint.setColor(i + 1 < mCurrent ? SIGNED_COLOR : UNSIGNED_COLOR);
            // The line runs from the right edge of this circle to the left edge of the next one.
            canvas.drawLine(cx + mRadius, cy, cx + cellWidth - mRadius, cy, mPaint);
        }
        for (int i = 0; i < count; i++) {
            float cx = getPaddingLeft() + cellWidth * (i + 0.5f);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(UNSIGNED_COLOR);
            // The grey disc is drawn first, so an animating day shows its growing fill over grey.
            canvas.drawCircle(cx, cy, mRadius, mPaint);
            if (i < mCurrent) {
                mPaint.setColor(SIGNED_COLOR);
                canvas.drawCircle(cx, cy, mRadius, mPaint);
            } else if (i == mAnimIndex && mAnimFraction > 0) {
                mPaint.setColor(SIGNED_COLOR);
                canvas.drawCircle(cx, cy, mRadius * mAnimFraction, mPaint);
            }
            mTextPaint.setColor(i < mCurrent ? SIGNED_COLOR : 0xFF999999);
            canvas.drawText(mSignInData.get(i), cx, textBaseline, mTextPaint);
        }
    }
}
