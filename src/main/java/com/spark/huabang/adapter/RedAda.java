/*
 * Binds one Red_Data row: its type name goes into tv_popup, and the image shows a checked or
 * unchecked mark by isSelect().
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.model.Red_Data;

import java.util.List;

public class RedAda extends MyBaseAdapter<Red_Data> {

    public RedAda(Context context1, int LayoutItemId, List<Red_Data> Datas) {
        super(context1, LayoutItemId, Datas);
    }

    @Override
    public void bindData(int pos, ViewHolder holder, Red_Data bean) {
        TextView tv_item_name = (TextView) holder.getView(R.id.tv_popup);
        ImageView image = (ImageView) holder.getView(R.id.image);
        tv_item_name.setText(bean.getType_name());
        // The image stays visible in both cases, so an unselected row still shows the empty mark.
        if (bean.isSelect()==true){
            image.setImageResource(R.mipmap.gougouy);
            image.setVisibility(View.VISIBLE);
        }else {
            image.setImageResource(R.mipmap.ungougou);
            image.setVisibility(View.VISIBLE);
        }
    }
}
