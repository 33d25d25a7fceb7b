/*
 * Fills a grid of sale-rank floors, one cell per entry with the floor name, its icon loaded by
 * Glide and an optional background colour. Taps on the icon are passed to a registered
 * ClickListener along with the cell's position.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.spark.huabang.R;
import com.spark.huabang.entity.SaleRankVo;
import com.spark.huabang.utils.StringUtil;

import java.util.List;

public class SaleBrandAdapter extends android.widget.BaseAdapter {
    private Context context;
    private List<SaleRankVo.FloorNamesBean> brandList;
    /**
     * May stay null; clicks are then ignored.
     */
    ClickListener listener;

    public SaleBrandAdapter(Context c, List<SaleRankVo.FloorNamesBean> brandlist) {
        context = c;
        brandList = brandlist;
    }

    public int getCount() {
        return brandList.size();
    }

    public Object getItem(int position) {
        return brandList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Called with the index into brandList of the tapped icon.
     */
    public interface  ClickListener{
        void clickTop(int pos);
    }

    public void setListener(ClickListener listener){
        this.listener=listener;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_select_grid_items1, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_select);
            holder.ivShow = (ImageView) convertView.findViewById(R.id.img_select);
            holder.rlayout_main = (RelativeLayout) convertView.findViewById(R.id.rlayout_main);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The title is only set when non-empty, so an empty name leaves the cell's current text in
        // place.
        if (StringUtil.isNotEmpty(brandList.get(position).getFloor_name())) {
            holder.tvTitle.setText(brandList.get(position).getFloor_name());
        }

        Glide.with(context).load("http://img.shop-images.example/"+brandList.get(position).getIcon_img()).into(holder.ivShow);
        // A new listener is attached on every bind, so a recycled view reports its current
        // position rather than the one it was built for.
        holder.ivShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.clickTop(position);
                }
            }
        });

        // Color.parseColor throws IllegalArgumentException for an unreadable colour, so bg_color
        // must be a valid colour string when present.
        if (StringUtil.isNotEmpty(brandList.get(position).getBg_color())) {
            holder.rlayout_main.setBackgroundColor(Color.parseColor(brandList.get(position).getBg_color()));
        }
        return convertView;
    }

    /**
     * Caches the cell's views so recycled cells skip findViewById.
     */
    class ViewHolder {
        TextView tvTitle;
        ImageView ivShow;
        RelativeLayout rlayout_main;
    }

}
