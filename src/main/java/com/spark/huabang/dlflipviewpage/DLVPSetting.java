/*
 * getAdapter splits the items into pages of rows times columns, builds one GridView per page with
 * its own PageAdapter over that slice, and hands the GridViews to a DLViewPagerAdapter. Each
 * page's click listener adds the page's start offset to the tapped cell's position, so the
 * listener receives the index in the full list. The constructor settings are shared by every page
 * this instance builds.
 */
package com.spark.huabang.dlflipviewpage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pages a list of DLGridViewBean items over a ViewPager: each page is a GridView of rows x columns
 * pictures (cell height = cell width / aspectRatio, aspectRatio being width / height), and a tap
 * reports the item and its index in the whole list.
 */
public class DLVPSetting {
    private Context mContext;
    private int mRows;
    private int mColumns;
    private OnClickItemListener mOnClickItemListener;
    private float mAspectRatio;

    public DLVPSetting(Context context, int rows, int columns, OnClickItemListener onClickItemListener, float aspectRatio) {
        mContext = context;
        mRows = rows;
        mColumns = columns;
        mOnClickItemListener = onClickItemListener;
        mAspectRatio = aspectRatio;
    }

    public DLViewPagerAdapter getAdapter(List<DLGridViewBean> items) {
        // E.g. 2 rows by 4 columns give 8 cells per page, so 19 items make pages starting at 0, 8
        // and 16, the last holding 3.
        int pageSize = mRows * mColumns;
        List<GridView> gridList = new ArrayList<>();
        for (int start = 0; start < items.size(); start += pageSize) {
            // Copied into a final local so that each click listener keeps its own page start, e.g.
            // a tap on cell 2 of the third page of 8 reports 18.
            final int offset = start;
            // subList is a view over items, not a copy, so items must not be structurally changed
            // while these pages are in use.
            final List<DLGridViewBean> pageItems = items.subList(start, Math.min(start + pageSize, items.size()));
            GridView gridView = new GridView(mContext);
            gridView.setNumColumns(mColumns);
            // A transparent selector hides the default highlight behind tapped pictures.
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setAdapter(new PageAdapter(pageItems));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mOnClickItemListener != null) {
                        mOnClickItemListener.OnClickItem(offset + position, pageItems.get(position));
                    }
                }
            });
            gridList.add(gridView);
        }
        DLViewPagerAdapter adapter = new DLViewPagerAdapter();
        adapter.set(gridList);
        return adapter;
    }

    private class PageAdapter extends BaseAdapter {
        private List<DLGridViewBean> mItems;

        PageAdapter(List<DLGridViewBean> items) {
            mItems = items;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Any convertView given here is one of the ImageViews made below, so the cast lets it
            // be reused.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(mContext) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        int width = MeasureSpec.getSize(widthMeasureSpec);
                        // Height follows the measured width and the height spec is ignored; with
                        // aspect ratio 2, a 300 px wide cell is 150 px tall.
                        setMeasuredDimension(width, (int) (width / mAspectRatio));
                    }
                };
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            Glide.with(mContext).load(mItems.get(position).getImgUrl()).into(imageView);
            return imageView;
        }
    }

    public interface OnClickItemListener {
        /**
         * For items given as maps; this helper pages DLGridViewBean items, so it does not call it.
         */
        void OnClickItem(int pos, Map<String, Object> map);

        void OnClickItem(int position, DLGridViewBean item);
    }
}
