/*
 * Binds one points record per row, putting the reason, the points value and the time text straight
 * into three TextViews.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.model.MyIntegral_Info;

import java.util.List;

/**
 * Points history rows: what the change was for, the points gained or spent, and when.
 */
public class MyIntegralAda extends MyBaseAdapter<MyIntegral_Info> {

    public MyIntegralAda(Context context, int layoutId, List<MyIntegral_Info> list) {
        super(context, layoutId, list);
    }

    @Override
    public void bindData(int position, ViewHolder holder, MyIntegral_Info info) {
        TextView tv_integral_desc = holder.getView(R.id.tv_integral_desc);
        // No sign or formatting is added here; each value is shown as the record holds it.
        tv_integral_desc.setText(info.getChange_desc());
        TextView tv_integral_points = holder.getView(R.id.tv_integral_points);
        tv_integral_points.setText(info.getPay_points());
        TextView tv_integral_time = holder.getView(R.id.tv_integral_time);
        // change_time comes formatted ("yyyy-MM-dd HH:mm:ss")
        tv_integral_time.setText(info.getChange_time());
    }
}
