/*
 * Shows points-exchange goods inside one floor's grid: a name, the exchange points and a
 * Glide-loaded thumbnail from a fixed host prefix. Tapping the thumbnail or the exchange button
 * opens ExchangeActivity, passing the goods id in the "goods_id" extra. Views are recycled through
 * a ViewHolder in the view tag, and every field and listener is set again on each call.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.spark.huabang.Activity.ExchangeActivity;
import com.spark.huabang.R;
import com.spark.huabang.entity.IntegralStoreVo;

import java.util.List;

public class ListViewItemAdapter extends BaseAdapter{
    private List<IntegralStoreVo.FloorGoodsBean.GoodsBean> list;
    private Context context;

    /**
     * The list must not be null, because getCount reads its size.
     */
    public ListViewItemAdapter(Context context, List<IntegralStoreVo.FloorGoodsBean.GoodsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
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
            // Inflated only when no view can be reused; the holder lookups below run once per
            // view.
            convertView = LayoutInflater.from(context).inflate(R.layout.home_jifen, null);
            holder.ivShow = (ImageView) convertView.findViewById(R.id.ivShow);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvIntegral = (TextView) convertView.findViewById(R.id.tv_jifen);
            holder.tvDuiHuan = (TextView) convertView.findViewById(R.id.tvDuiHuan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(list.get(position).getGoods_name());
        // The exchange points go straight to setText.
        holder.tvIntegral.setText(list.get(position).getExchange_integral());
        Glide.with(context).load("http://img.shop.example/"+list.get(position).getGoods_thumb()).into(holder.ivShow);
        // The listener is replaced on each call, so a recycled view opens the goods at its current
        // position.
        holder.ivShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String goods_id = list.get(position).getGoods_id();
                Intent intent = new Intent(context, ExchangeActivity.class);
                // ExchangeActivity reads the chosen goods by this "goods_id" key.
                intent.putExtra("goods_id", goods_id);
                context.startActivity(intent);
            }
        });
        // Does the same as the thumbnail click: both open ExchangeActivity for this position's
        // goods.
        holder.tvDuiHuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String goods_id = list.get(position).getGoods_id();
                Intent intent = new Intent(context, ExchangeActivity.class);
                intent.putExtra("goods_id", goods_id);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private ImageView ivShow;
        private TextView tvIntegral;
        private TextView tvName;
        private TextView tvDuiHuan;

    }
}
