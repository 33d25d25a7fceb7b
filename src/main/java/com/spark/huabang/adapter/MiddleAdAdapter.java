/*
 * Shows one advert picture per list row, loading it with Glide from the fixed image host prefix
 * joined to the advert's relative img path.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.spark.huabang.R;
import com.spark.huabang.entity.Adv_infos;

import java.util.List;

/**
 * The secondary adverts of an activity page, one picture per row; taps are handled by the list's
 * item click listener in the activity.
 */
public class MiddleAdAdapter extends BaseAdapter {

    private List<Adv_infos> list;
    private Context context;

    public MiddleAdAdapter(List<Adv_infos> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is given; the ImageView is looked up
            // again on every bind.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_middle_ad, parent, false);
        }
        ImageView ivAd = (ImageView) convertView.findViewById(R.id.ivAd);
        // The img field is a path relative to the image host, so the prefix is added here. Loading
        // into a reused row's ImageView puts the new picture where the old one was.
        Glide.with(context).load("http://img.shop.example/" + list.get(position).getImg()).into(ivAd);
        return convertView;
    }
}
