/*
 * Supplies square image cells for a horizontal strip, loading each entry's image with Glide from a
 * fixed host prefix plus the entry's image path. Cell size comes from the screen width stored in
 * StartActivity and is set once, when a view is first inflated; recycled views keep it through the
 * ViewHolder kept in the view tag.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.spark.huabang.Activity.StartActivity;
import com.spark.huabang.R;
import com.spark.huabang.model.Home_Info;

import java.util.List;

public class HorizontalAdapter extends BaseAdapter {

    private List<Home_Info.PH_IMG> list;
    private Context context;
    private int width;

    /**
     * The activity argument is ignored.
     */
    public HorizontalAdapter(List<Home_Info.PH_IMG> list, Context context, FragmentActivity activity) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_lv_salerank,null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();

            // Splits the screen width less 40 pixels into four cells, e.g. (1080 - 40) / 4 = 260
            // pixels each way.
            params.width = (StartActivity.widthMetrics - 40)/4; //设置图片宽度
            params.height = (StartActivity.widthMetrics - 40)/4;
            holder.imageView.setPadding(15,10,15,10);
            holder.imageView.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            // A recycled view already has its size and padding, so only the image is reloaded
            // below.
            holder = (ViewHolder) convertView.getTag();
        }
        Glide.with(context).load("http://img.shop.example/"+list.get(position).getIn_img()).into(holder.imageView);
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
    }

}
