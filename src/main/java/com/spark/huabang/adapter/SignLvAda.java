/*
 * Lists day-and-points reward rows whose flag, parsed from a string, chooses the button image and
 * whether a tap calls back to the host through GetCheck.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.model.Sign_Integral_Data;

import java.util.List;

public class SignLvAda extends MyBaseAdapter<Sign_Integral_Data> {
   private   GetCheck getCheck;
    public SignLvAda(Context context, int layoutId, List<Sign_Integral_Data> mListDatas) {
        super(context, layoutId, mListDatas);
        // The context passed in must implement GetCheck, or this cast throws ClassCastException
        // when the adapter is built.
        this.getCheck=(GetCheck)context;
    }

    @Override
    public void bindData(int position, ViewHolder holder, Sign_Integral_Data sign_integral_data) {
        TextView tv_day=holder.getView(R.id.tv_day);
        TextView tv_integral=holder.getView(R.id.tv_integral);
        ImageView img_get=holder.getView(R.id.img_get);
        tv_day.setText(sign_integral_data.getDay());
        tv_integral.setText(sign_integral_data.getNumber());
        int flag=Integer.parseInt(sign_integral_data.getFlag());
        // The listener is cleared first so a recycled row that was flag 2 does not stay tappable;
        // flags other than 1, 2 or 3 keep whatever image the view last had.
        img_get.setOnClickListener(null);
        if (1==flag){//不可点击
            img_get.setImageResource(R.mipmap.get1);
        }
        if (2==flag){//可点击
            img_get.setImageResource(R.mipmap.get2);
            img_get.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bound row's position is handed back to the host, which decides what the
                    // tap does.
                    getCheck.setIcon(position);
                }
            });
        }
        if (3==flag){//已兑换
            img_get.setImageResource(R.mipmap.gettttt);
        }
    }
    public interface GetCheck{
        void setIcon(int position);
    }

}
