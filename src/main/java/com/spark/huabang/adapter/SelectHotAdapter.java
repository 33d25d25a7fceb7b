/*
 * RecyclerView adapter over the hot search keywords: each item is a TextView with the keyword
 * name, and a tap calls the ClickListeners callback with that item's position.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.model.SearchString;

import java.util.List;

/**
 * Hot search keywords of the search screen; a tap reports the keyword's position to the caller.
 */
public class SelectHotAdapter extends RecyclerView.Adapter<SelectHotAdapter.ViewHolder> {

    private List<SearchString> list;
    private Context context;
    private ClickListeners listeners;

    public SelectHotAdapter(List<SearchString> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Optional; until it is set, taps on keywords do nothing.
     */
    public void setListeners(ClickListeners listeners) {
        this.listeners = listeners;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_select_hot, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvHot.setText(list.get(position).getName());
        // The position is captured at bind time, so a tap reports the position the item had when
        // it was last bound.
        holder.tvHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listeners != null) {
                    listeners.click(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing instead of failing.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvHot;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding only sets the text and the listener.
            tvHot = itemView.findViewById(R.id.tvHot);
        }
    }

    public interface ClickListeners {
        void click(int position);
    }
}
