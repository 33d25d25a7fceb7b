/*
 * Fills one red-packet row: a 1-based serial number, a usage state, the amount, the name, the
 * minimum spend and a formatted end date. The state is "used" when used_time is not "0". Otherwise
 * the end date, stored in seconds, is compared with the current time to choose between unused and
 * expired. All binding sits in one try block.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.model.MyRed_Data;
import com.spark.huabang.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class MyRedAda extends MyBaseAdapter<MyRed_Data> {
    public MyRedAda(Context context, int mLayoutId, List<MyRed_Data> mDatas) {
        super(context, mLayoutId, mDatas);
    }

    @Override
    public void bindData(int position, ViewHolder holder, MyRed_Data model) {
        try {
            String use_end_date = model.getUse_end_date();
            Long mcU_e_d = Long.parseLong(use_end_date);
            // The end date arrives in seconds and is scaled to milliseconds for comparison with
            // Date.getTime; for example, 1,000 becomes 1,000,000.
            mcU_e_d = mcU_e_d * 1000;
            // mcU_e_d>当前时间,有效；否则已过期

            TextView tv_xuhao = (TextView) holder.getView(R.id.tv_xuhao);
            // The addition runs left to right, so position 0 gives 1 before the conversion to text
            // and the display reads "1".
            tv_xuhao.setText(position + 1 + "");
            TextView tv_is_use = (TextView) holder.getView(R.id.tv_is_use);

            // A used_time of "0" means not yet used, and only then does expiry matter; any other
            // value shows the used label whatever the end date.
            if ("0".equals(model.getUsed_time())) {
                if (mcU_e_d > new Date().getTime()) {
                    tv_is_use.setText("未使用");
                } else {
                    tv_is_use.setText("已过期");
                }
            } else {
                tv_is_use.setText("已使用");
            }
            TextView tv_red_price = (TextView) holder.getView(R.id.tv_red_price);
            tv_red_price.setText(model.getType_money());
            TextView tv_red_name = (TextView) holder.getView(R.id.tv_red_name);
            tv_red_name.setText(model.getType_name());
            TextView tv_min_price = (TextView) holder.getView(R.id.tv_min_price);
            tv_min_price.setText(model.getMin_goods_amount());
            TextView tv_end_time = (TextView) holder.getView(R.id.tv_end_time);
            String yearData = DateUtil.getYearData(use_end_date);
            tv_end_time.setText(yearData);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
