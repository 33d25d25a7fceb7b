// Stand-in for ViewPagerIndicator (com.shizhefei.view), not served on Maven Central: only the members this app calls.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Horizontal row of equally wide tabs built from the adapter; a tapped tab becomes the selected
 * one.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {

    private IndicatorAdapter mAdapter;
    private int mSelected = 0;
    private OnItemSelectedListener mOnItemSelectedListener;
    private OnTransitionListener mOnTransitionListener;
    private OnIndicatorItemClickListener mOnIndicatorItemClickListener;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        int count = adapter.getCount();
        if (mSelected >= count) {
            mSelected = 0;
        }
        for (int i = 0; i < count; i++) {
            final int position = i;
            View tab = adapter.getView(i, null, this);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnIndicatorItemClickListener != null) {
                        mOnIndicatorItemClickListener.onItemClick(position);
                    } else {
                        setCurrentItem(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    @Override
    public void setCurrentItem(int item) {
        if (item == mSelected || item < 0 || item >= getChildCount()) {
            return;
        }
        int preSelect = mSelected;
        mSelected = item;
        updateTabs();
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(getChildAt(item), item, preSelect);
        }
    }

    @Override
    public int getCurrentItem() {
        return mSelected;
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        mOnTransitionListener = listener;
        updateTabs();
    }

    @Override
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener) {
        mOnIndicatorItemClickListener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == mSelected);
            if (mOnTransitionListener != null) {
                // Only 0 or 1 is ever passed, whereas the real indicator also passes fractions
                // while a page is dragged between tabs.
                mOnTransitionListener.onTransition(tab, i, i == mSelected ? 1f : 0f);
            }
        }
    }
}
