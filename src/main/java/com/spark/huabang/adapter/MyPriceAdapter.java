/*
 * Shows a list of my_price records, one row each with a lottery name and an add time. It uses the
 * usual convertView/ViewHolder reuse, so each row layout is inflated and its views looked up only
 * once.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.entity.my_price;

import java.util.List;

public class MyPriceAdapter extends android.widget.BaseAdapter {
    private Context context;
    private List<my_price> result;

    public MyPriceAdapter(Context context, List<my_price> result) {
        this.result = result;
        this.context = context;
    }


    @Override
    public int getCount() {
        // The list is read directly on every call, so it must be non-null.
        return result.size();
    }

    @Override
    public Object getItem(int i) {
        return result.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id, so ids are not stable if the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_myprice, null);
            holder = new ViewHolder();
            holder.lottery_name = (TextView) view.findViewById(R.id.lottery_name);
            // Despite its name, the mobile field is bound to the add_time view and shows the time.
            holder.mobile = (TextView) view.findViewById(R.id.add_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        my_price data = result.get(i);
        holder.lottery_name.setText(data.getLottery_name());
        holder.mobile.setText(data.getAdd_time());
        // Logs every row's add time at error level each time the row is bound.
        Log.e("MyPriceAdpater",data.getAdd_time());
        return view;
    }

    class ViewHolder {
        TextView lottery_name, mobile;
    }


}
