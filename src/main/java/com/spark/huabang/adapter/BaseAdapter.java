/*
 * Keeps the context, the list and one layout inflater made at construction, and answers count,
 * item and id from the list. Subclasses write getView and use the getters to reach these.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

/**
 * List adapter over a list the caller owns: the caller changes that list and calls
 * notifyDataSetChanged. Subclasses write getView.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    private Context context;
    private List<T> data;
    private LayoutInflater layoutInflater;

    public BaseAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never asks getItem for a row.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when the list is reordered.
        return position;
    }
}
