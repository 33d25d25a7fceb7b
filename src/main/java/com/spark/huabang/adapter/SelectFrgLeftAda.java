/*
 * Draws the left category list with one highlighted row. The row at currentPosition gets red text,
 * a white background and a visible line; all others get colorMyCenter text, a light grey
 * background and a hidden line. currentPosition starts at 0, so the first row is highlighted until
 * setCurrentPosition is called.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.model.Select_All;

import java.util.List;

public class SelectFrgLeftAda extends MyBaseAdapter<Select_All> {

    /**
     * Both colours are resolved from resources once, in the constructor, and reused for every row.
     */
    private final int red;
    private final int black;
    private int currentPosition;

    public SelectFrgLeftAda(Context ctx, int layoutId, List<Select_All> list) {
        super(ctx, layoutId, list);
        red = ctx.getResources().getColor(R.color.backgroundRed);
        black = ctx.getResources().getColor(R.color.colorMyCenter);
    }

    /**
     * Only stores the index; nothing here refreshes the list.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public void bindData(int position, ViewHolder holder, Select_All select_all) {
        TextView mTvLeft = (TextView) holder.getView(R.id.tv_left);
        View mLine = (View) holder.getView(R.id.line);

        mTvLeft.setText(select_all.getCat_name());
        // Both branches set text colour, background and line visibility, so every row is fully
        // restyled on each bind.
        if (currentPosition == position) {
            mTvLeft.setTextColor(red);
            mTvLeft.setBackgroundColor(Color.parseColor("#FFFFFF"));
            mLine.setVisibility(View.VISIBLE);
        } else {
            mTvLeft.setTextColor(black);
            mLine.setVisibility(View.GONE);
            mTvLeft.setBackgroundColor(Color.parseColor("#F8F8F8"));
        }

    }
}
