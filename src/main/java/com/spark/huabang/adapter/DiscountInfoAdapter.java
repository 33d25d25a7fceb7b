/*
 * Shows one text line per discount applied to an order, built by bindData from the activity name
 * and the amount saved.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.model.DiscountInfoModel;

import java.util.List;

public class DiscountInfoAdapter extends MyBaseAdapter<DiscountInfoModel> {


    public DiscountInfoAdapter(Context context, int res, List<DiscountInfoModel> list) {
        super(context, res, list);
    }

    @Override
    public void bindData(final int position, ViewHolder holder, DiscountInfoModel data) {
        TextView tvDisCountInfo = (TextView) holder.getView(R.id.tvDisCountInfo);
        // Only a null discount drops the saving part. An empty string still appends 省 with nothing
        // after it, and name A with discount 5 gives A省5.
        if (data.getDiscount() != null) {
            tvDisCountInfo.setText(data.getAct_name() + "省" + data.getDiscount());
        } else {
            tvDisCountInfo.setText(data.getAct_name());
        }
    }
}
