/*
 * Lists activities whose spending threshold is not yet reached. Each row shows the activity name,
 * a range label and the remaining amount needed. A goto button passes the row position to a
 * ViewClickListener. Every getView call inflates a new row and ignores the recycled view.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.entity.Activity_info;

import java.util.List;

public class NotReachAdapter extends BaseAdapter<Activity_info> {

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    /**
     * It must be set before any goto button is tapped, because the click handler calls it without
     * a null check.
     */
    private ViewClickListener viewClickListener;

    public NotReachAdapter(Context context, List<Activity_info> data) {
        super(context, data);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        Activity_info vo = getData().get(position);
        // A new layout is inflated on every call, so rows are never reused.
        View v = getLayoutInflater().inflate(R.layout.adapter_not_reach, null);
        TextView tvActName = (TextView) v.findViewById(R.id.tvActName);
        TextView tvNeedNumber = (TextView) v.findViewById(R.id.tvNeedNumber);
        TextView tvGoto = (TextView) v.findViewById(R.id.tvGoto);
        TextView tvActType=(TextView)v.findViewById(R.id.tvActType);
        tvActName.setText(vo.getAct_name());
        int typeInt = -1;
        // A null or non-numeric range leaves typeInt at -1, which keeps the default goods label.
        try {
            typeInt = Integer.parseInt(vo.getAct_range());
        } catch (Exception e) {

        }
        String type = "商品";
        // As in ReachAdapter, a range of 2 means brand; any other value falls back to the goods
        // label.
        switch (typeInt) {
            // Range 0 means the activity covers the whole store.
            case 0:
                type = "全场";
                break;
            case 2:
                type = "品牌";
                break;
        }
        tvActType.setText(type);
        // The balance is shown between the "差" prefix and the yuan suffix.
        tvNeedNumber.setText("差" + vo.getBalance() + "元");
        tvGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured as final, so each button reports the row it was created
                // for.
                viewClickListener.viewClick(position);
            }
        });

        return v;
    }

    public interface ViewClickListener {
        void viewClick(int position);
    }

}
