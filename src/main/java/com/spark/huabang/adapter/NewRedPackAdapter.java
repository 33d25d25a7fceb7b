/*
 * Lists red packets whose look is chosen by one adapter-wide flag. Flag "1" means usable: the row
 * is enabled, and the third line shows either a countdown computed from the receive time and
 * expireDays, or a start–end date range when no receive time exists. Flag "2" marks used rows and
 * "3" expired rows; both are disabled. setFlag must be called before the first getView. Tapping an
 * enabled row opens SelectInfoActivity.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.spark.huabang.Activity.SelectInfoActivity;
import com.spark.huabang.R;
import com.spark.huabang.model.MyRed_Data;
import com.spark.huabang.utils.CountDownTimerUtils;
import com.spark.huabang.utils.DateUtil;
import com.spark.huabang.utils.StringUtil;

import java.util.List;

public class NewRedPackAdapter extends android.widget.BaseAdapter {
    private Context context;
    private List<MyRed_Data> list;
    /**
     * It must be non-null before rows are drawn, because getView calls equals on it; values other
     * than "1", "2" or "3" leave the row's enabled state and background as they were.
     */
    private String flag;
    // 💡 有效期天数（默认30天）
    private int expireDays = 30;

    public NewRedPackAdapter(Context context, List<MyRed_Data> list) {
        this.context = context;
        this.list = list;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<MyRed_Data> getList() {
        return list;
    }

    public void setList(List<MyRed_Data> list) {
        // Only the reference is swapped; getCount and getView read the new list from their next
        // call onward.
        this.list = list;
    }

    // 💡 设置有效期天数
    public void setExpireDays(int days) {
        // Read only inside getView, so a new value applies to rows bound after this call.
        this.expireDays = days;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // It is inflated without a parent, so layout parameters on the root of the item layout
            // are not applied from a parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_new_red_pck, null);

            holder.tv1 = (TextView) convertView.findViewById(R.id.tv_1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv_2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tv_3);
            holder.CouponsBgView = (LinearLayout) convertView.findViewById(R.id.iv_bg);
            holder.mRlUser = (RelativeLayout) convertView.findViewById(R.id.rl_user);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Amount and name are set only when non-empty, so a recycled row with an empty value keeps
        // the previous record's text.
        if (StringUtil.isNotEmpty(list.get(position).getType_money())) {
            holder.tv1.setText("¥" + list.get(position).getType_money());
        }

        if (StringUtil.isNotEmpty(list.get(position).getType_name())) {
            holder.tv2.setText(list.get(position).getType_name());
        }

        if (flag.equals("1")) {
            holder.mRlUser.setEnabled(true);
            holder.CouponsBgView.setBackgroundResource(R.mipmap.ic_hb_bg);

            // 💡 倒计时显示
            String receiveTime = list.get(position).getGet_time_bonus();
            if (receiveTime != null && !receiveTime.isEmpty()) {
                // A positive result is treated as time still left and formatted as a countdown;
                // zero or less shows the expired label.
                long endTime = DateUtil.calculateRemainingTime(receiveTime, expireDays);
                if (endTime > 0) {
                    String timeStr = CountDownTimerUtils.formatExpireTime(endTime);
                    holder.tv3.setText(timeStr);
                    // The red colour is set only here and in the expired branch; other branches do
                    // not reset it.
                    holder.tv3.setTextColor(context.getResources().getColor(R.color.colorRed));
                } else {
                    holder.tv3.setText("已过期");
                }
            } else if (StringUtil.isNotEmpty(list.get(position).getUse_end_date())) {
                // 无领取时间时显示起止日期
                String use_start_date = DateUtil.getYearData(list.get(position).getUse_start_date());
                // Both ends are formatted by DateUtil.getYearData and joined with "--".
                String use_end_date = DateUtil.getYearData(list.get(position).getUse_end_date());
                String start_end_date = use_start_date + "--" + use_end_date;
                holder.tv3.setText(start_end_date);
            }

        } else if (flag.equals("2")) {
            // Used rows are disabled so their tap handler does not fire.
            holder.mRlUser.setEnabled(false);
            holder.CouponsBgView.setBackgroundResource(R.mipmap.ic_hb_bg_un);
            holder.tv3.setText("已使用");

        } else if (flag.equals("3")) {
            holder.mRlUser.setEnabled(false);
            holder.CouponsBgView.setBackgroundResource(R.mipmap.expire);
            holder.tv3.setText("已过期");
            holder.tv3.setTextColor(context.getResources().getColor(android.R.color.holo_red_light));
            // setTextSize with a bare float is in sp, so expired rows use 16 sp text.
            holder.tv3.setTextSize(16F);
        }

        // The listener is attached to every row, but Android does not deliver clicks to a view
        // disabled by setEnabled(false), so only flag "1" rows react.
        holder.mRlUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SelectInfoActivity.class);
                // The extra "activity" with value "2" is read by SelectInfoActivity, which decides
                // what it means.
                intent.putExtra("activity", "2");
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        private TextView tv1;
        private TextView tv2;
        private TextView tv3;
        private LinearLayout CouponsBgView;
        private RelativeLayout mRlUser;
    }
}
