/*
 * Renders a RecyclerView list of floor names as plain text cells and hands taps back to the host
 * through ClickListeners. The list and listener come in through the constructor and are held by
 * reference, so the adapter shows whatever the caller's list holds when the RecyclerView next
 * binds. Each bound cell reports its position to clickBrand when tapped.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.entity.Floor_names;

import java.util.List;

public class ActiveAdapter extends RecyclerView.Adapter<ActiveAdapter.ViewHolder> {

    List<Floor_names> list;
    ClickListeners listeners;

    public ActiveAdapter(List<Floor_names> names, Context context,ClickListeners mListeners) {
        this.list = names;
        this.context = context;
        this.listeners=mListeners;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gv_active, null);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Floor_names names = list.get(position);
        holder.tvBrand.setText(names.getFloor_name());
        // A new listener is attached on every bind, so a recycled cell always reports the position
        // it was last bound to.
        holder.tvBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time, and it indexes the same list the
                // constructor received.
                listeners.clickBrand(position);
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

    private Context context;

    /**
     * The host implements this to react to a tapped floor name; the int is the index into the
     * constructor's list.
     */
    public interface ClickListeners {
        void clickBrand(int position);
    }
}
