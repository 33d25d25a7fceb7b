/*
 * Feeds a list view an endless loop over the winner records. The count is Integer.MAX_VALUE and
 * each position maps back to a record with a modulo. The text colour comes from the raffle
 * activity through the public constructor, or is passed directly through the protected one that
 * the subclass uses.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.spark.huabang.Activity.RaffleRulesActivity;
import com.spark.huabang.R;
import com.spark.huabang.entity.RaffleVo;

import java.util.List;

/**
 * Winners ticker of the raffle page: phone number and prize per row, in the page's colour. The
 * records repeat without end so that the activity's timer can keep scrolling the list.
 */
public class AutoFlowListViewAdapter extends BaseAdapter {

    private List<RaffleVo> list;
    private Context context;
    private String bgColor;

    public AutoFlowListViewAdapter(List<RaffleVo> list, Context context, RaffleRulesActivity activity) {
        this(list, context, activity.getBg_color());
    }

    protected AutoFlowListViewAdapter(List<RaffleVo> list, Context context, String bgColor) {
        this.list = list;
        this.context = context;
        this.bgColor = bgColor;
    }

    @Override
    public int getCount() {
        // A null or empty list gives no rows. This also keeps getItem from taking a modulo by
        // zero.
        return list == null || list.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public RaffleVo getItem(int position) {
        // Positions wrap around the records. For example, with 3 records, position 7 shows record
        // 7 % 3 = 1.
        return list.get(position % list.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are reused. bgColor is fixed for each adapter, so every row gets the same
            // colour on each bind.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_auto_flow, parent, false);
        }
        TextView tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
        TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        RaffleVo raffleVo = getItem(position);
        tv_phone.setText(raffleVo.getTellphone());
        tv_content.setText(raffleVo.getContent());
        if (!TextUtils.isEmpty(bgColor)) {
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // for a string it cannot read.
            tv_phone.setTextColor(Color.parseColor(bgColor));
            tv_content.setTextColor(Color.parseColor(bgColor));
        }
        return convertView;
    }
}
