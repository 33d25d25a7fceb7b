/*
 * Builds points-store floors: each row shows a floor image and a measured grid of that floor's
 * goods, filled by a ListViewItemAdapter. Rows are recycled through a ViewHolder in the view tag,
 * but the grid adapter and click listener are set again on every getView. Tapping a floor image
 * opens IntegralStoreActivity, whichever floor was tapped.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.spark.huabang.Activity.IntegralStoreActivity;
import com.spark.huabang.R;
import com.spark.huabang.entity.IntegralStoreVo;
import com.spark.huabang.view.MeasureGridView;

import java.util.List;

public class ListViewAdapter extends BaseAdapter {

    private List<IntegralStoreVo.FloorGoodsBean> list;
    private Context context;


    public ListViewAdapter(Context context, List<IntegralStoreVo.FloorGoodsBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only swaps the list reference; the list view refreshes only after notifyDataSetChanged is
     * called.
     */
    public void setList(List<IntegralStoreVo.FloorGoodsBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public IntegralStoreVo.FloorGoodsBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with no parent drops the root layout's own layout parameters; the list
            // view assigns defaults instead.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_integral_store, null);
            holder.gridView = (MeasureGridView) convertView.findViewById(R.id.gvGoods);
            holder.ivShow = (ImageView) convertView.findViewById(R.id.ivImage);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image URL is the fixed host prefix plus the floor's image path.
        Glide.with(context).load("http://img.shop.example/"+list.get(position).getImg()).into(holder.ivShow);
        // A new nested adapter per call, so a recycled row shows the goods of its current floor.
        ListViewItemAdapter adapter = new ListViewItemAdapter(context, list.get(position).getGoods());
        holder.gridView.setAdapter(adapter);
        holder.ivShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts IntegralStoreActivity with no extras, so it gets no information about
                // which floor was tapped.
                context.startActivity(new Intent(context, IntegralStoreActivity.class));

            }
        });

        return convertView;
    }


    class ViewHolder {

        private MeasureGridView gridView;
        private ImageView ivShow;

    }
}
