/*
 * Binds a grid of Date_Model days, marking today and signed days with two drawables that are
 * loaded once in the constructor and shared by every cell.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.model.Date_Model;

import java.util.List;

public class SignAda extends MyBaseAdapter<Date_Model> {
    private final Drawable integralTextBackground;
    private final Drawable dateBackground;

    public SignAda(Context context, int layoutId, List<Date_Model> mListDatas) {
        super(context, layoutId, mListDatas);
        // Cache drawable objects in the constructor
        integralTextBackground = context.getResources().getDrawable(R.drawable.integral_text);
        dateBackground = context.getResources().getDrawable(R.drawable.date_text1);
    }

    @Override
    public void bindData(int i, ViewHolder holder, Date_Model dataBean) {
        LinearLayout llt_prant = holder.getView(R.id.llt_prant);
        TextView tv_date = holder.getView(R.id.tv_date);
        // Both backgrounds are cleared first because recycled cells would otherwise keep the marks
        // of their previous day.
        tv_date.setBackground(null);
        llt_prant.setBackground(null);
        if (dataBean != null) {
            tv_date.setText(dataBean.getDate());
            // Today always gets the container background, and a signed day gets the text
            // background whether it is today or not; so a signed today shows both and an unsigned
            // other day shows neither.
            if (dataBean.isTheDay()) {
                if (dataBean.isSign()) {
                    tv_date.setBackground(integralTextBackground);
                    llt_prant.setBackground(dateBackground);
                } else {
                    llt_prant.setBackground(dateBackground);
                }
            } else {
                if (dataBean.isSign()) {
                    tv_date.setBackground(integralTextBackground);
                }
            }
        }
    }
}
