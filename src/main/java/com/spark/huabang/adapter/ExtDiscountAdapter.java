/*
 * Binds each ExtDiscountModel into the row layout given to the constructor, which must contain
 * tv_ext_name and tv_ext_discount. The amount is shown as given, with a minus sign and the yuan
 * mark in front: a discount of "5.00" reads "-¥ 5.00".
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.model.ExtDiscountModel;

import java.util.List;

/**
 * Extra discounts of an order, one line each: the activity name and the amount taken off.
 */
public class ExtDiscountAdapter extends MyBaseAdapter<ExtDiscountModel> {

    public ExtDiscountAdapter(Context context, int layoutId, List<ExtDiscountModel> list) {
        super(context, layoutId, list);
    }

    @Override
    public void bindData(int position, ViewHolder holder, ExtDiscountModel model) {
        TextView tv_ext_name = holder.getView(R.id.tv_ext_name);
        tv_ext_name.setText(model.getAct_name());
        TextView tv_ext_discount = holder.getView(R.id.tv_ext_discount);
        tv_ext_discount.setText("-¥ " + model.getDiscount());
    }
}
