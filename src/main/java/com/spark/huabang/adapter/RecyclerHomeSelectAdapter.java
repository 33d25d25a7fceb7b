/*
 * Feeds a RecyclerView with home tiles from a list of Cache_Img: each tile loads its picture
 * through Glide by appending getImg() to a fixed image host, and shows getName() as its caption. A
 * tap on a tile passes that entry's arrgs, brand_id and cat_id to the ClickListeners given to the
 * constructor, when one was given. The list is held by reference, so getItemCount reports whatever
 * it holds at the time it is asked.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.spark.huabang.R;
import com.spark.huabang.model.Cache_Img;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.view.GifView;

import java.util.List;

public class RecyclerHomeSelectAdapter extends RecyclerView.Adapter<RecyclerHomeSelectAdapter.ViewHolder> {
    private List<Cache_Img> list;
    private Context context;
    private ClickListeners listeners;

    public RecyclerHomeSelectAdapter(List<Cache_Img> list, Context context, ClickListeners listeners) {
        this.list = list;
        this.context = context;
        this.listeners = listeners;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // With a null root, the layout_ attributes on the item's root view are not resolved
        // against the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_select_grid_items, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int pos) {
        final Cache_Img one = list.get(pos);
        // DiskCacheStrategy.RESULT keeps only the resized, transformed image on disk, not the
        // downloaded source.
        Glide.with(context).load("http://img.shop.example/" + one.getImg())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.img_select);
        LogUtils.e("home_select-url====>", "http://img.shop.example/" + one.getImg());
        holder.tv_select.setText(one.getName());
        holder.llHomeSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listeners != null) {
                    // pos is captured at bind time, so the click reads whatever entry sits at that
                    // index in the list when the tap happens.
                    listeners.click(list.get(pos).getArrgs(), list.get(pos).getBrand_id(), list.get(pos).getCat_id());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llHomeSelect;
        ImageView img_select;
        GifView gif_select;
        TextView tv_select;

        public ViewHolder(View itemView) {
            super(itemView);
            llHomeSelect = (LinearLayout) itemView.findViewById(R.id.llHomeSelect);
            img_select = (ImageView) itemView.findViewById(R.id.img_select);
            gif_select = (GifView) itemView.findViewById(R.id.gif_select);
            tv_select = (TextView) itemView.findViewById(R.id.tv_select);
        }
    }

    /**
     * Called with an entry's arrgs string, brand id and cat id.
     */
    public interface ClickListeners {
        void click(String args, int brand_id, int cat_id);
    }
}
