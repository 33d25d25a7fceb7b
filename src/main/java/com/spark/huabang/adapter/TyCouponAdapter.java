/*
 * Lists category coupons, each showing its type name and either a usable label or the amount still
 * needed to reach the threshold.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.entity.TypeCoupon_info;

import java.util.List;

public class TyCouponAdapter extends BaseAdapter<TypeCoupon_info> {

    public TyCouponAdapter(Context context, List<TypeCoupon_info> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TypeCoupon_info couponInfo = getData().get(position);
        // A new row is inflated on every call; convertView is not reused.
        View view = getLayoutInflater().inflate(R.layout.adapter_type_coupon_reach, null);
        TextView actName = (TextView) view.findViewById(R.id.tvActName);
        TextView cutMoney = (TextView) view.findViewById(R.id.tvCutMoney);
        TextView tvActType = (TextView) view.findViewById(R.id.tvActType);

        tvActType.setText("【品类券】");
        actName.setText(couponInfo.getType_name());
        // need "0" means the threshold is met; otherwise, with need "20", the text reads 差20元, the
        // amount still short.
        if (couponInfo.getNeed().equals("0")) {
            cutMoney.setText("可使用");
        } else {
            cutMoney.setText("差" + couponInfo.getNeed() + "元");
        }

        return view;
    }
}
