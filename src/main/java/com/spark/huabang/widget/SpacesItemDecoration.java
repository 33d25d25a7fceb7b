/*
 * Pads every RecyclerView item equally on all sides by the pixel count fixed at construction.
 */
package com.spark.huabang.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given space in pixels on every side of each item.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own space. With space 8, two items sit 16 px apart
        // while the list edges get 8 px.
        outRect.set(space, space, space, space);
    }
}
