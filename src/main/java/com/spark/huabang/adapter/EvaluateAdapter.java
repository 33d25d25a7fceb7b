/*
 * Shows the photos picked for a review as bitmaps, each with a delete icon. Taps on the icon or on
 * the cell are passed by position to a DeleteListener set through setOnDeleteClickListener. The
 * adapter never removes anything itself, so the listener's owner edits the list and hands it back
 * through setDataChanger, which redraws every cell.
 */
package com.spark.huabang.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.spark.huabang.R;

import java.util.List;

public class EvaluateAdapter extends RecyclerView.Adapter<EvaluateAdapter.ViewHolder> {


    private List<Bitmap> list;

    /**
     * Replaces the list and redraws every cell, which also refreshes the positions captured by the
     * click listeners.
     */
    public void setDataChanger(List<Bitmap> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Click callbacks are set separately through setOnDeleteClickListener.
     */
    public EvaluateAdapter(List<Bitmap> list, Handler.Callback onDeleteListener) {
        this.list = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the item layout's own root layout parameters, and the
        // layout manager supplies default ones instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_evaluate_item, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.img.setImageBitmap(list.get(position));
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on the delete icon and on the cell do nothing.
                if (onDelClickListener != null) {
                    onDelClickListener.deleteImg(position);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(onDelClickListener!=null){
                   onDelClickListener.onItemClick(position);
               }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        ImageView del;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            del = (ImageView) itemView.findViewById(R.id.delete_img);
        }
    }

    public interface DeleteListener {
        void deleteImg(int position);
        void onItemClick(int position);
    }


    private DeleteListener onDelClickListener;

    public void setOnDeleteClickListener(DeleteListener onDelClickListener) {
        this.onDelClickListener = onDelClickListener;
    }
}
