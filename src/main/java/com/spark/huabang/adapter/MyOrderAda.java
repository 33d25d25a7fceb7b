/*
 * Fills one order row from a MyOrder_List record, with views fetched from the holder in bindData.
 * Three status codes are read as text, parsed to integers and used as indexes into fixed label
 * arrays. The goods thumbnail is loaded through xUtils from a fixed host plus the record's path.
 * The order number, the yuan-prefixed amount and the add time (formatted by DateUtil.getTimeData)
 * fill the remaining views.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.model.MyOrder_List;
import com.spark.huabang.utils.DateUtil;

import java.util.List;

import org.xutils.x;

public class MyOrderAda extends MyBaseAdapter<MyOrder_List> {
    /**
     * The array index is the status code, so code "2" selects the third label; codes 0–6 are
     * accepted here.
     */
    private String order_status[] = {"未确认", "已确认", "已取消", "无效", "退货", "已分单", "部分分单"};
    /**
     * Codes 1, 4 and 6 share the same label, so several backend states display identically.
     */
    private String shipping_status[] = {"未发货", "已发货", "已收货", "备货中", "已发货", "发货中", "已发货"};
    private String pay_status[] = {"未付款", "付款中", "已付款"};
    private Context mcon;

    public MyOrderAda(Context mcon, int mLayoutId, List<MyOrder_List> mDatas) {
        super(mcon, mLayoutId, mDatas);
        this.mcon = mcon;
    }

    @Override
    public void bindData(int position, ViewHolder holder, MyOrder_List MyOrder_List) {
        TextView tv_state1 = (TextView) holder.getView(R.id.tv_state1);
        // The status string must be a decimal number inside the array bounds, or parseInt or the
        // array lookup throws.
        int order_status_pos = Integer.parseInt(MyOrder_List.getOrder_status());
        tv_state1.setText(order_status[order_status_pos]);
        TextView tv_state2 = (TextView) holder.getView(R.id.tv_state2);
        int shipping_status_pos = Integer.parseInt(MyOrder_List.getShipping_status());
        tv_state2.setText(shipping_status[shipping_status_pos]);
        TextView tv_state3 = (TextView) holder.getView(R.id.tv_state3);
        int pay_status_pos = Integer.parseInt(MyOrder_List.getPay_status());
        tv_state3.setText(pay_status[pay_status_pos]);
        ImageView img_order_icon = (ImageView) holder.getView(R.id.img_order_icon);
        String goods_thumb = MyOrder_List.getGoods_thumb();
        // The record holds only a relative path, which is appended to the fixed image host.
        x.image().bind(img_order_icon, "http://img.shop.example/" + goods_thumb);
        TextView tv_ordersn = (TextView) holder.getView(R.id.tv_order_sn);
        tv_ordersn.setText(MyOrder_List.getOrder_sn());
        TextView tv_order_amount = (TextView) holder.getView(R.id.tv_order_amount);
        tv_order_amount.setText("¥" + MyOrder_List.getOrder_amount());
        TextView tv_add_time = (TextView) holder.getView(R.id.tv_add_time);
        String str_add_time = MyOrder_List.getAdd_time();
        String add_time = DateUtil.getTimeData(str_add_time);
        tv_add_time.setText(add_time);
    }
}
