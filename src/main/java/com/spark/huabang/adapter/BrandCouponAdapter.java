/*
 * Lists brand coupons by type name, with a check image that reflects each ResBean's isSelect flag.
 * Each getView call inflates a new adapter_coupon_lv row for the bean at that position. The
 * adapter reads isSelect but never changes it.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.model.MyBrandDisCoupon;

import java.util.List;

public class BrandCouponAdapter extends BaseAdapter<MyBrandDisCoupon.ResBean> {
    public BrandCouponAdapter(Context context, List<MyBrandDisCoupon.ResBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MyBrandDisCoupon.ResBean resBean =getData().get(position);
        View item = getLayoutInflater().inflate(R.layout.adapter_coupon_lv, null);
        TextView tv=item.findViewById(R.id.tv);
        ImageView image=item.findViewById(R.id.image);
        tv.setText(resBean.getType_name());
        // Selected rows get the checked image and are forced visible; unselected rows get the
        // unchecked image and keep the layout's own visibility.
        if (resBean.isSelect()){
            image.setImageResource(R.mipmap.gougouy);
            image.setVisibility(View.VISIBLE);
        }else {
            image.setImageResource(R.mipmap.ungougou);
        }
        return item;
    }
}
