/*
 * List adapter for home-page category entries, each showing a name and a Fresco icon; tapping the
 * icon opens SelectInfoActivity with that row's cat_id. It uses convertView recycling with a
 * ViewHolder stored in the view tag. Layouts are inflated only for new rows, and each bind
 * overwrites the text, the image and the listener.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.spark.huabang.Activity.SelectInfoActivity;
import com.spark.huabang.R;
import com.spark.huabang.model.Select_Info_Three;

import java.util.List;

/**
 * 首页第二行列表
 */
public class HomeItemAdapter extends BaseAdapter {

    private List<Select_Info_Three> list;
    private Context context;// 上下文

    public HomeItemAdapter(Context context, List<Select_Info_Three> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view asks for no items.
        return list == null ? 0 : list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;// 创建内部类引用
        if (convertView == null) {
            holder = new ViewHolder();// 创建内部类实例
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_category, null);// 创建单个Item布局实例
            holder.tv_name = (TextView) convertView.findViewById(R.id.item_home_name);// 获取创建的item布局上控件实例
            holder.iv_icon = (SimpleDraweeView) convertView.findViewById(R.id.item_album);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(list.get(position).getCat_name());// 设置相应的数据到相应的控件中

        // The icon path is appended directly to the host prefix with no separator added, so
        // cat_ico has to carry its own leading slash.
        Uri uri = Uri.parse("http://img.shop.example" + list.get(position).getCat_ico());
        holder.iv_icon.setImageURI(uri);
        // A new listener is set on every bind, so a recycled row opens the category of its current
        // position, not the one it was first created for.
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SelectInfoActivity.class);
                intent.putExtra("cat_id", list.get(position).getCat_id());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private static class ViewHolder {// 复用ListView下拉列表中布局ListView
        private SimpleDraweeView iv_icon;
        private TextView tv_name;
    }
}
