/*
 * Adds paged loading to a RecyclerView. A scroll listener calls the OnLoadMoreListener when a
 * downward scroll reaches the end. notifyData then closes that load by clearing the in-flight flag
 * and refreshing the adapter. Nothing loads until both setLoadMoreEnable(true) and
 * setOnLoadMoreListener have been called.
 */
package com.spark.huabang.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that asks its OnLoadMoreListener for more items when scrolled to the bottom, once
 * per load: the next request waits until notifyData reports that the data arrived.
 */
public class RefreshRecyclerView extends RecyclerView {
    /**
     * Starts false, so no load happens until the owner turns it on.
     */
    private boolean mLoadMoreEnable;
    /**
     * True from the moment a load is requested until notifyData runs; it stops repeated scroll
     * events at the bottom from asking again.
     */
    private boolean mLoading;
    private OnLoadMoreListener mOnLoadMoreListener;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 skips upward scrolls and passes that report no movement.
                // canScrollVertically(1) being false means the end of the list is on screen.
                if (dy > 0 && mLoadMoreEnable && !mLoading && mOnLoadMoreListener != null
                        && !recyclerView.canScrollVertically(1)) {
                    // Set before calling out, so a scroll event that arrives while the listener is
                    // working cannot start a second load.
                    mLoading = true;
                    mOnLoadMoreListener.loadMoreListener();
                }
            }
        });
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        mLoadMoreEnable = loadMoreEnable;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Refreshes the list after a load and allows the next one.
     */
    public void notifyData() {
        mLoading = false;
        // An adapter must have been set first; getAdapter() returns null before that.
        getAdapter().notifyDataSetChanged();
    }

    public interface OnLoadMoreListener {
        void loadMoreListener();
    }
}
