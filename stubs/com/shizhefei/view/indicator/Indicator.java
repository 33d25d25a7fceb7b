// Stand-in for ViewPagerIndicator (com.shizhefei.view), not served on Maven Central: only the members this app calls.
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

/**
 * A row of tabs, one per page, with one of them selected.
 */
public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    /**
     * Selects the tab and reports it to the OnItemSelectedListener when it changes.
     */
    void setCurrentItem(int item);

    int getCurrentItem();

    void setOnItemSelectListener(OnItemSelectedListener listener);

    void setOnTransitionListener(OnTransitionListener listener);

    /**
     * Gets tab taps instead of the indicator selecting the tab itself (IndicatorViewPager turns the
     * pager, which then selects the tab).
     */
    void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener);

    interface IndicatorAdapter {
        int getCount();

        View getView(int position, View convertView, ViewGroup parent);
    }

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    interface OnTransitionListener {
        /**
         * selectPercent is 1 for the selected tab and 0 for the others.
         */
        void onTransition(View view, int position, float selectPercent);
    }

    interface OnIndicatorItemClickListener {
        void onItemClick(int position);
    }
}
