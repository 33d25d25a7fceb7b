/*
 * Generic ListView adapter: getView inflates the layout only for new rows, keeps a ViewHolder in
 * the row's tag and passes it to the subclass's bindData with the item at that position. The data
 * list is kept by reference, so every refresh replaces or changes that same list and then notifies
 * the view.
 */
package com.spark.huabang.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for one item layout: subclasses only bind a row in bindData. updateRes takes the
 * given list itself as the data (null means empty), adddateRes appends to it.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;

    public MyBaseAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        // A null list is swapped for an empty one, so getCount and the append method never see
        // null.
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public abstract void bindData(int position, ViewHolder holder, T item);

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder = new ViewHolder(convertView);
            // The holder travels with the row in its tag; a reused row gets it back in the else
            // branch, with its cached view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindData(position, holder, getItem(position));
        return convertView;
    }

    /**
     * 刷新数据
     */
    public void updateRes(List<T> datas) {
        // The given list itself becomes the data, so later changes the caller makes to it show up
        // at the next refresh.
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    /**
     * 加载更多
     */
    public void adddateRes(List<T> datas) {
        if (datas != null) {
            // Appends into the current list, which may be the caller's own list from the
            // constructor or updateRes, so that list grows too.
            this.mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void removeRes(int position) {
        this.mDatas.remove(position);
        notifyDataSetChanged();
    }

    public static class ViewHolder {

        public View layout;
        private SparseArray<View> views = new SparseArray<View>();

        public ViewHolder(View layout) {
            this.layout = layout;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            // Each id is found with findViewById once per row and then served from the
            // SparseArray; an id that is not in the layout caches null and is searched again on
            // the next call.
            View view = views.get(id);
            if (view == null) {
                view = layout.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }
}
