/*
 * Fills a grid with IntegralStoreVo category entries, each cell showing an icon loaded with Glide
 * and the entry's name through the home_select_grid layout. Taps on the icon image alone, not on
 * the whole cell, are forwarded as the cell position to a ClickListener set through setListener.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.spark.huabang.R;
import com.spark.huabang.entity.IntegralStoreVo;

import java.util.List;

public class GridViewGuideAdapter extends BaseAdapter {

    private Context context;
    private List<IntegralStoreVo.CatBean> list;
    public GridViewGuideAdapter(Context context, List<IntegralStoreVo.CatBean> list) {
        this.context = context;
        this.list = list;
    }

    public List<IntegralStoreVo.CatBean> getList() {
        return list;
    }

    public void setList(List<IntegralStoreVo.CatBean> list) {
        // Replaces the backing list without refreshing; call notifyDataSetChanged afterwards so
        // the grid redraws with the new size and items.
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
        ViewHolder holder = null;
        if (convertView == null){
            holder =new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_select_grid, null);
            holder.ivLogo = (ImageView) convertView.findViewById(R.id.img_select);
            holder.tvText = (TextView) convertView.findViewById(R.id.tv_select);
            convertView.setTag(holder);
        }else
            holder = (ViewHolder) convertView.getTag();
        // The icon path is appended directly to the fixed host prefix with no separator added, so
        // the path must carry its own leading slash.
        Glide.with(context).load("http://img.flowermart.example"+list.get(position).getIco()).into(holder.ivLogo);
        holder.tvText.setText(list.get(position).getName());
        // The handler is replaced on each bind so recycled cells report their current position;
        // listener is checked at click time, so taps before setListener do nothing.
        holder.ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener !=null){
                    listener.click(position);
                }
            }
        });

        return convertView;
    }

    ClickListener listener;

    public ClickListener getListener() {
        return listener;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    class ViewHolder{

        private TextView tvText;
        private ImageView ivLogo;
    }
    public interface ClickListener{
        void click(int position);
    }
}
