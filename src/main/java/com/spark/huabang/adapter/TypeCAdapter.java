/*
 * Shows a RecyclerView of images, one per Home_Info.PH_IMG, loading each item's in_img address
 * with Glide into the row's image view. The ClickListeners passed in are kept in a field, and its
 * clickBrand callback takes a row position.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.spark.huabang.R;
import com.spark.huabang.model.Home_Info;

import java.util.List;

public class TypeCAdapter extends RecyclerView.Adapter<TypeCAdapter.ViewHolder> {
    private List<Home_Info.PH_IMG> list;
    private Context context;
    private ClickListeners listeners;

    public TypeCAdapter(List<Home_Info.PH_IMG> list, Context context, ClickListeners clickListeners) {
        this.list = list;
        this.context = context;
        this.listeners = clickListeners;
    }

    @Override
    public TypeCAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_type__c_item, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(TypeCAdapter.ViewHolder holder, int position) {

        // Glide is tied to the adapter's context; loading into a recycled holder's view replaces
        // the request it held for its previous position.
        Glide.with(context).load(list.get(position).getIn_img()).into(holder.tvBrand);
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, not copied, so changes made by the caller show only after
        // the adapter is notified.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {


        ImageView tvBrand;

        public ViewHolder(View itemView) {
            super(itemView);
            tvBrand = itemView.findViewById(R.id.img);
        }
    }

    public interface ClickListeners {
        void clickBrand(int position);
    }
}
