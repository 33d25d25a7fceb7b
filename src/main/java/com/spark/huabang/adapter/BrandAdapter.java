/*
 * Shows brand names in a RecyclerView and reports the tapped one through ClickListeners.click with
 * its adapter position. The caller's list is held by reference and read on every bind and count.
 * The Context argument is accepted but not stored.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.entity.Brand;

import java.util.List;

public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.ViewHolder> {

    List<Brand> list;

    public BrandAdapter(List<Brand> names, Context context, ClickListeners mListeners) {
        this.list = names;
        this.listeners = mListeners;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gv_brand, null);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only the brand name is shown; the rest of the Brand object is not read.
        Brand names = list.get(position);
        holder.tvBrand.setText(names.getBrand_name());
        holder.tvBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position passed is the one captured when this cell was last bound.
                listeners.click(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvBrand;

        public ViewHolder(View itemView) {
            super(itemView);
            tvBrand = itemView.findViewById(R.id.tvBrand);

        }
    }

    /**
     * Assigned only in the constructor, and taps call it without a null check, so the constructor
     * needs a non-null listener.
     */
    ClickListeners listeners;

    public interface ClickListeners {
        void click(int position);
    }
}
