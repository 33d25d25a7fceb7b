/*
 * Renders the user's coupon wallet in recycled rows, each showing the amount, name, minimum order
 * and a status line. The flag set by the caller picks one mode for the whole list. Usable coupons
 * get a background chosen by use type and a countdown worked out from the receive time and
 * expireDays. Used and expired coupons get fixed backgrounds and text, and their tap area is
 * disabled. setList and setExpireDays only store values, so the caller must call
 * notifyDataSetChanged afterwards.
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
import com.spark.huabang.entity.CouponPackerVo;
import com.spark.huabang.utils.CountDownTimerUtils;
import com.spark.huabang.utils.DateUtil;
import com.spark.huabang.utils.StringUtil;

import java.util.List;

public class CouponPackerAdapter extends android.widget.BaseAdapter {
    private List<CouponPackerVo.ResBean> list;
    private Context context;
    /**
     * Validity period in days, counted from the receive time. It feeds
     * DateUtil.calculateRemainingTime and only affects rows in usable mode.
     */
    private int expireDays = 30; // 卡券过期天数，默认为30天
    /**
     * Must be set before the list is drawn, because getView calls equals on it. A value other than
     * 1, 2 or 3 leaves the status line and background as the row last showed them.
     */
    private String flag;

    public void setFlag(String mFlag) {
        this.flag = mFlag;
    }

    public void setList(List<CouponPackerVo.ResBean> list) {
        // Replaces the backing list without notifying the view. getCount reads the list directly,
        // so it must not be null.
        this.list = list;
    }

    public void setExpireDays(int days) {
        this.expireDays = days;
    }

    public CouponPackerAdapter(Context context, List<CouponPackerVo.ResBean> list) {
        this.context = context;
        this.list = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        View view = null;
        // Only new rows inflate the layout and look up their views; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_item_new_coupn_pck, null);
            holder.tv1 = (TextView) view.findViewById(R.id.tv_1);
            holder.mTvName = (TextView) view.findViewById(R.id.tv_name);
            holder.tv2 = (TextView) view.findViewById(R.id.tv_2);
            holder.tv3 = (TextView) view.findViewById(R.id.tv_3);
            holder.CouponsBgView = (LinearLayout) view.findViewById(R.id.iv_bg);
            holder.mRlUser = (RelativeLayout) view.findViewById(R.id.rl_user);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Each field is set only when its value is non-empty, so an empty value leaves whatever
        // text this view showed for its previous row.
        if (StringUtil.isNotEmpty(list.get(position).getType_money())) {
            holder.tv1.setText("¥" + list.get(position).getType_money());
        }
        if (StringUtil.isNotEmpty(list.get(position).getType_name())) {
            holder.mTvName.setText(list.get(position).getType_name());
        }

        if (StringUtil.isNotEmpty(list.get(position).getMin_goods_amount())) {
            holder.tv2.setText("订单满" + list.get(position).getMin_goods_amount() + "元可用");
        }

        if (flag.equals("1")) {//可用
            holder.mRlUser.setEnabled(true);
            if (StringUtil.isNotEmpty(list.get(position).getUse_type())) {
                // Use type 0 selects the general-coupon background and any other non-empty value
                // selects the other one. An empty use type keeps the previous background.
                if (list.get(position).getUse_type().equals("0")) {
                    holder.CouponsBgView.setBackgroundResource(R.mipmap.ic_coupon_bg1);//通用
                } else {
                    holder.CouponsBgView.setBackgroundResource(R.mipmap.ic_coupon_bg);
                }
            }

            // 处理过期时间显示
            String receiveTime = list.get(position).getGet_time_bonus();
            if (receiveTime != null && !receiveTime.isEmpty()) {
                // 计算剩余时间
                long remainingTime = DateUtil.calculateRemainingTime(receiveTime, expireDays);

                // A result above zero is formatted as a countdown in red; zero or less means the
                // validity period counted from the receive time has run out.
                if (remainingTime > 0) {
                    // 格式化剩余时间
                    String formattedTime = CountDownTimerUtils.formatExpireTime(remainingTime);
                    holder.tv3.setText(formattedTime);
                    holder.tv3.setTextColor(context.getResources().getColor(R.color.colorRed)); // 设置为红色
                } else {
                    // 已过期
                    holder.tv3.setText("已过期");
                }
            } else {
                // 如果没有领取时间，显示原始日期
                if (StringUtil.isNotEmpty(list.get(position).getUse_end_date())) {
                    // Without a receive time, the fixed validity window is shown as start and end
                    // dates joined by two dashes. This happens only when an end date exists.
                    String data = DateUtil.getYearData(list.get(position).getUse_start_date())
                            + "--" + DateUtil.getYearData(list.get(position).getUse_end_date());
                    holder.tv3.setText(data);
                }
            }
        } else if (flag.equals("2")) {//已使用
            // A disabled view does not deliver clicks, so the listener attached below only fires
            // for rows left enabled.
            holder.mRlUser.setEnabled(false);
            holder.CouponsBgView.setBackgroundResource(R.mipmap.ic_hb_bg_un);
            holder.tv3.setText("已使用");
        } else if (flag.equals("3")) {//已过期
            holder.mRlUser.setEnabled(false);
            holder.CouponsBgView.setBackgroundResource(R.mipmap.expire);
            holder.tv3.setText("已过期");
            holder.tv3.setTextColor(context.getResources().getColor(android.R.color.holo_red_light));
            // setTextSize with a plain number uses scaled pixels, so 16 here means 16sp.
            holder.tv3.setTextSize(16);
        }
        // A new listener is attached on every bind. It does not use the position, so every enabled
        // row opens SelectInfoActivity with activity set to 2.
        holder.mRlUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SelectInfoActivity.class);
                intent.putExtra("activity", "2");
                context.startActivity(intent);
            }
        });
        return view;
    }


    /**
     * Caches the row's views in the view tag so that recycled rows skip findViewById.
     */
    class ViewHolder {
        private TextView tv1;

        private TextView mTvName;
        private TextView tv2;
        private TextView tv3;
        private RelativeLayout mRlUser;
        private LinearLayout CouponsBgView;
    }

}
