/*
 * Reuses the search grid's row binding for list mode; only the layout differs, and the constructor
 * passes the layout id and goods list straight to the parent.
 */
package com.spark.huabang.adapter;

import android.content.Context;

import com.spark.huabang.model.Select_Content;

import java.util.List;

/**
 * List-mode rows of the search results. They show the same goods as the grid cells of
 * HomeALLGoodsAda1 and bind the same views, so the row layout carries the grid cell's ids; the
 * context must implement HomeSelectGvAda.SelectCheck for the cart button.
 */
public class LvSelectInfoAdapter extends HomeALLGoodsAda1 {

    public LvSelectInfoAdapter(Context context, int layoutId, List<Select_Content> list) {
        super(context, layoutId, list);
    }
}
