/*
 * Lists activities whose threshold has been reached. Each row shows the name, a range label parsed
 * from act_range, and the amount saved. Every getView call inflates a new row and ignores the
 * recycled view.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.entity.Activitys;
import com.spark.huabang.utils.DisplayUtils;

import java.util.List;

public class ReachAdapter extends BaseAdapter<Activitys> {
    public ReachAdapter(Context context, List<Activitys> data) {
        super(context, data);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        Activitys vo = getData().get(position);
        View v = getLayoutInflater().inflate(R.layout.adapter_reach, null);
        TextView tvActName = (TextView) v.findViewById(R.id.tvActName);
        TextView tvCutMoney = (TextView) v.findViewById(R.id.tvCutMoney);
        TextView tvActType = (TextView) v.findViewById(R.id.tvActType);
        int typeInt = -1;
        try {
            // A null or non-numeric range leaves typeInt at -1, so the goods label stays.
            typeInt = Integer.parseInt(vo.getAct_range());
        } catch (Exception e) {

        }
        String type = "商品";
        // As in NotReachAdapter, range 2 means brand; a range of 1 falls to the goods label.
        switch (typeInt) {
            // Range 0 means the whole store.
            case 0:
                type = "全场";
                break;
            case 2:
                type = "品牌";
                break;
        }
        tvActType.setText(type);
        tvActName.setText(vo.getAct_name());
        // When the discount is empty, act_type_ext is shown as the saved amount; otherwise the
        // discount is.
        if(DisplayUtils.isEmpty(vo.getDiscount()))
            tvCutMoney.setText("省" + vo.getAct_type_ext() + "元");
        else
            tvCutMoney.setText("省" + vo.getDiscount() + "元");
        return v;
    }
}
