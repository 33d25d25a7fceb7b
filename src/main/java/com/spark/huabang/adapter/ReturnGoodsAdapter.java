/*
 * Shows return records in a ListView, one row per entry with order id, amount, deal time and
 * confirm time. Rows are recycled through a ViewHolder kept in the view tag, and every field is
 * rewritten on each bind.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.entity.ReturnGoodsVo;
import com.spark.huabang.utils.StringUtil;

import java.util.List;

public class ReturnGoodsAdapter extends android.widget.BaseAdapter {
    private Context context;
    private List<ReturnGoodsVo.ResBean> list;

    public ReturnGoodsAdapter(Context c, List<ReturnGoodsVo.ResBean> list) {
        context = c;
        this.list = list;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the ListView to pick
     * up the new list.
     */
    public void setList(List<ReturnGoodsVo.ResBean> list) {
        this.list = list;
    }

    /**
     * The list must be non-null, or this throws NullPointerException.
     */
    public int getCount() {
        return list.size();
    }

    public ReturnGoodsVo.ResBean getItem(int position) {
        return list.get(position);
    }

    /**
     * The position doubles as the id, so ids do not stay stable when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its four TextViews cached only when the ListView offers no
        // recycled view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_return_goods, null);
            holder.tvDanHao = (TextView) convertView.findViewById(R.id.tv_order_sn);
            holder.tvCommitTime = (TextView) convertView.findViewById(R.id.tv_add_time);
            holder.tvHandleTime = (TextView) convertView.findViewById(R.id.tv_sure_time);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_order_amount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Empty fields are cleared, so a recycled row does not keep the previous row's text
        // for those fields.
        if (StringUtil.isNotEmpty(list.get(position).getOid())) {
            holder.tvDanHao.setText(list.get(position).getOid());
        } else {
            holder.tvDanHao.setText("");
        }

        if (StringUtil.isNotEmpty(list.get(position).getTotal())) {
            // The amount is shown with a yuan sign and a space, e.g. "¥ 35.00".
            holder.tvMoney.setText("¥ " + list.get(position).getTotal());
        } else {
            holder.tvMoney.setText("");
        }

        if (StringUtil.isNotEmpty(list.get(position).getConfirm_time())) {
            holder.tvHandleTime.setText(list.get(position).getConfirm_time());
        } else {
            holder.tvHandleTime.setText("");
        }

        if (StringUtil.isNotEmpty(list.get(position).getDealtime())) {
            holder.tvCommitTime.setText(list.get(position).getDealtime());
        } else {
            holder.tvCommitTime.setText("");
        }

        return convertView;
    }

    /**
     * Holds the looked-up TextViews so a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView tvDanHao;
        TextView tvCommitTime;
        TextView tvHandleTime;
        TextView tvMoney;
    }


}
