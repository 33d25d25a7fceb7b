/*
 * Lists the goods of a return request in recycled rows, each showing product name, unit price,
 * returned quantity and subtotal. Each field is written only when its value is non-empty, so a
 * blank value leaves the text that a recycled row showed before. setList swaps the data without
 * notifying the view.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.entity.DetailReturnGoodsVo;
import com.spark.huabang.utils.StringUtil;

import java.util.List;

public class DetailReturnAdapter extends android.widget.BaseAdapter {
    private Context context;
    private List<DetailReturnGoodsVo> list;

    public DetailReturnAdapter(Context context, List<DetailReturnGoodsVo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null, because the constructor and setList store it exactly as
        // given.
        return list.size();
    }

    @Override
    public DetailReturnGoodsVo getItem(int position) {
        return list.get(position);
    }

    public void setList(List<DetailReturnGoodsVo> list) {
        this.list = list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // New rows inflate the layout and cache their views in a holder kept in the tag; recycled
        // rows read that holder back.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_item_detail_return_goods, null);
            holder.tvName = (TextView) view.findViewById(R.id.tv_goods_name);
            holder.tvSinglePrice = (TextView) view.findViewById(R.id.tv_single_price);
            holder.tvNum = (TextView) view.findViewById(R.id.tv_num);
            holder.tvTotalPrice = (TextView) view.findViewById(R.id.tv_total_momey);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        if (StringUtil.isNotEmpty(list.get(position).getProname())){
            holder.tvName.setText(list.get(position).getProname());
        }
        if (StringUtil.isNotEmpty(list.get(position).getProprice())){
            holder.tvSinglePrice.setText("单价："+ list.get(position).getProprice());
        }
        if (StringUtil.isNotEmpty(list.get(position).getReturnnumber())){
            holder.tvNum.setText("数量："+list.get(position).getReturnnumber());
        }
        // The value goes through String.valueOf before the check, and that turns a null into the
        // text null. So a missing subtotal still passes the check and is shown; a subtotal of 12.5
        // gives 小计：12.5 元.
        if (StringUtil.isNotEmpty(String.valueOf(list.get(position).getGprice()))){
            holder.tvTotalPrice.setText("小计："+list.get(position).getGprice()+" 元");
        }
        return view;
    }

    /**
     * Holds the four text views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tvName;
        TextView tvSinglePrice;
        TextView tvNum;
        TextView tvTotalPrice;

    }
}
