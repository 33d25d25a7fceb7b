/*
 * Fills one goods line of an order detail. It shows a Glide-loaded thumbnail, the name with its
 * attributes, the unit price, the quantity and the subtotal. A refund control or a no-refund label
 * is chosen from the refund flag and the price. getBuy() decides whether an invalid marker is
 * shown and whether tapping the row opens GoodsInfoNewActivity for that goods id.
 */
package com.spark.huabang.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.spark.huabang.Activity.GoodsInfoNewActivity;
import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.model.OrderInfo_Goods;

import java.util.List;

public class OrderInfoAda extends MyBaseAdapter<OrderInfo_Goods> {
    private Context context;
    private Activity activity;

    public OrderInfoAda(Context context, int mLayoutId, List<OrderInfo_Goods> mDatas, Activity activity) {
        super(context, mLayoutId, mDatas);
        this.context = context;
        this.activity = activity;
    }


    @Override
    public void bindData(int position, ViewHolder holder, final OrderInfo_Goods orderInfo_goods) {
        ImageView img_shop_icon = (ImageView) holder.getView(R.id.img_shop_icon);
        // The thumbnail path is relative and is appended to the fixed image host before Glide
        // loads it.
        Glide.with(context).load("http://img.shop.example/" + orderInfo_goods.getGoods_thumb()).into(img_shop_icon);

        TextView tv_shop_name = (TextView) holder.getView(R.id.tv_shop_name);
        TextView tv_shop_price = (TextView) holder.getView(R.id.tv_shop_price);
        TextView tv_shop_number = (TextView) holder.getView(R.id.tv_shop_number);
        TextView tv_shop_all_price = (TextView) holder.getView(R.id.tv_shop_all_price);
        TextView tv_refund = (TextView) holder.getView(R.id.tv_refund);
        TextView tv_no_refund = (TextView) holder.getView(R.id.tv_no_refund);
        LinearLayout ll_background = (LinearLayout) holder.getView(R.id.ll_background);
        // Name and attributes are joined by four spaces on one line.
        tv_shop_name.setText(orderInfo_goods.getGoods_name() + "    " + orderInfo_goods.getGoods_attr());
        tv_shop_price.setText("¥" + orderInfo_goods.getGoods_price());
        tv_shop_number.setText(orderInfo_goods.getGoods_number());
        tv_shop_all_price.setText("¥" + orderInfo_goods.getGoods_sum());
        try {
            // A refund is offered only when the refund flag is 0 and the price text is neither "0"
            // nor "0.00"; the check is a string comparison, so "0.0" still counts as a non-zero
            // price.
            if (orderInfo_goods.getRefund() == 0 && (!"0".equals(orderInfo_goods.getGoods_price()) && !"0.00".equals(orderInfo_goods.getGoods_price()))) {
                tv_refund.setVisibility(View.VISIBLE);
                tv_no_refund.setVisibility(View.GONE);
            } else {
                tv_refund.setVisibility(View.GONE);
                tv_no_refund.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any exception while deciding falls back to the no-refund state.
            tv_refund.setVisibility(View.GONE);
            tv_no_refund.setVisibility(View.VISIBLE);
        }

        ImageView img_invalid = (ImageView) holder.getView(R.id.img_invalid);
        // A buy value of 0 shows the invalid marker; any other value hides it.
        if (orderInfo_goods.getBuy() == 0) {
            img_invalid.setVisibility(View.VISIBLE);
        } else {
            img_invalid.setVisibility(View.GONE);
        }

        // The listener is rebound on each bind and captures the current item, so a recycled row
        // opens the goods it now shows.
        ll_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int is_invalid = orderInfo_goods.getBuy();
                // Only a buy value of exactly 1 opens the goods page; other non-zero values hide
                // the marker but do nothing on tap.
                if (is_invalid == 1) {
                    Intent shopInfoIntent = new Intent(context, GoodsInfoNewActivity.class);
                    shopInfoIntent.putExtra("goods_id", orderInfo_goods.getGoods_id());
                    context.startActivity(shopInfoIntent);
                }
            }
        });
        orderInfo_goods.getBuy();
    }
}
