/*
 * Shows address regions in a list by writing each AddAddress_Data's region name into the tv_popup
 * view. The row layout id and data list pass straight to MyBaseAdapter; this class only supplies
 * the per-row binding.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.model.AddAddress_Data;

import java.util.List;

public class AddressAdapter extends MyBaseAdapter<AddAddress_Data> {

    public AddressAdapter(Context context, int layoutId, List<AddAddress_Data> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void bindData(int position, ViewHolder viewHolder, final AddAddress_Data addAddress_data) {

        TextView textView = viewHolder.getView(R.id.tv_popup);
        textView.setText(addAddress_data.getRegion_name());
    }
}
