/*
 * Shows the coupons a user can pick, one freshly inflated row each, with the type name and a check
 * image that follows the item's select flag. getItem narrows the base result to MyRed_Data, so
 * callers can read and change the selection without casting.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.model.MyRed_Data;

import java.util.List;

public class CouponAdapter extends BaseAdapter<MyRed_Data> {

    public CouponAdapter(Context context, List<MyRed_Data> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final MyRed_Data red_data = getData().get(i);
        view = getLayoutInflater().inflate(R.layout.adapter_coupon_lv, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        tv.setText(red_data.getType_name());
        // The check image is chosen from the stored flag each time a row is inflated, so after
        // isSelect changes the list must be redrawn to show it.
        if (red_data.isSelect()) {
            image.setImageResource(R.mipmap.gougouy);
            image.setVisibility(View.VISIBLE);

        } else {
            image.setImageResource(R.mipmap.ungougou);
        }
        return view;
    }

    /**
     * Returns the entry at pos cast to MyRed_Data, so the position must be inside the data list.
     */
    public MyRed_Data getItem(int pos) {

        return (MyRed_Data) super.getItem(pos);


    }
}
