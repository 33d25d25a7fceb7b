/*
 * Shows one page of a Cache_Img list in a grid: the constructor copies only that page's slice, and
 * getView loads each image with Glide from a fixed host prefix plus the item's img path, colors
 * and sets the label, and wires a click handler. A click passes the item's arrgs, brand and
 * category ids and name to the OnItemClickListener registered through setOnItemClickListener. The
 * listener is read only at click time, so it can be set after the grid is shown.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.spark.huabang.Fragment.HomeFrg;
import com.spark.huabang.R;
import com.spark.huabang.model.Cache_Img;
import com.spark.huabang.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter2 extends BaseAdapter {
    /**
     * Holds a private copy of one page, so later changes to the caller's list do not reach this
     * adapter.
     */
    private List<Cache_Img> dataList = new ArrayList<>();
    private Context context;


    public GridViewAdapter2(List<Cache_Img> dataList, int curPosition, Context context) {
        this.context = context;
        //当前页的起始位置
        int curIndex = curPosition * HomeFrg.item_grid_num;
        //当前页的结束位置
        int showNumber = curIndex + HomeFrg.item_grid_num;
        // Copies indices from curIndex up to but not including showNumber, stopping early at the
        // end of the source list; for a page size of 8, page 2 takes indices 16 to 23, and a page
        // past the end leaves the adapter empty.
        for (int i = curIndex; i < dataList.size(); i++) {
            if (i < showNumber) {
                this.dataList.add(dataList.get(i));
            } else
                break;
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank2, parent, false);
            holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_bank);
            holder.tv_text = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        Glide.with(context).load("http://img.flowermart.example/" + dataList.get(pos).getImg()).into(holder.iv_img);


        //设置文字颜色
        String color = dataList.get(pos).getColor();
        // Color.parseColor throws IllegalArgumentException when the color string is not in a
        // format it recognizes.
        holder.tv_text.setTextColor (Color.parseColor(color));
        //设置内容
        holder.tv_text.setText(dataList.get(pos).getName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("pos>", pos + ">>" + dataList.get(pos).getArrgs());
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(dataList.get(pos).getArrgs(), dataList.get(pos).getBrand_id(), dataList.get(pos).getCat_id(), dataList.get(pos).getName());
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_text;
        private ImageView iv_img;
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(String string, int brand_id, int cat_id,String name);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
