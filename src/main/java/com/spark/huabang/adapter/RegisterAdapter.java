/*
 * Fills each list row with one Register_Info's visit name, written into the tv_popup text view of
 * the item layout passed to the constructor.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.model.Register_Info;

import java.util.List;

public class RegisterAdapter extends MyBaseAdapter<Register_Info> {
    public RegisterAdapter(Context context, int iteamLayoutId, List<Register_Info> list) {
        super(context, iteamLayoutId, list);
    }

    @Override
    public void bindData(int pos, ViewHolder holder, Register_Info bean) {
        TextView tv_item = (TextView) holder.getView(R.id.tv_popup);
        tv_item.setText(bean.getVisit_name());
    }
}
