/*
 * Renders order list rows with order, shipping and payment status labels, a thumbnail, the order
 * number, the amount and a formatted creation time.
 */
package com.spark.huabang.Activity.mine.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.spark.huabang.R;
import com.spark.huabang.model.MyOrder_List;
import com.spark.huabang.utils.DateUtil;

import org.xutils.x;

public class MyOrderAdapter extends BaseQuickAdapter<MyOrder_List,BaseViewHolder> {
    /**
     * Each status code is parsed as an integer and used directly as an index into these arrays.
     * Order and shipping codes must therefore lie in 0 to 6, and pay codes in 0 to 2; for example,
     * a pay status of "2" picks the third label.
     */
    private String order_status[]={"未确认","已确认","已取消","无效","退货","已分单","部分分单"};
    private String shipping_status[]={"未发货","已发货","已收货","备货中","已发货","发货中","已发货"};
    private String pay_status[]={"未付款","付款中","已付款"};

    public MyOrderAdapter() {
        super(R.layout.my_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrder_List item) {

        ((TextView)helper.getView(R.id.tv_state1)).setText(order_status[(Integer.parseInt(item.getOrder_status()))]);
        ((TextView)helper.getView(R.id.tv_state2)).setText(shipping_status[(Integer.parseInt(item.getShipping_status()))]);
        ((TextView)helper.getView(R.id.tv_state3)).setText(pay_status[(Integer.parseInt(item.getPay_status()))]);
        ImageView view=helper.getView(R.id.img_order_icon);
        x.image().bind(view, "http://img.shop.example/"+item.getGoods_thumb());
        ((TextView)helper.getView(R.id.tv_order_sn)).setText(item.getOrder_sn());
        ((TextView)helper.getView(R.id.tv_order_amount)).setText("¥"+item.getOrder_amount());
        ((TextView)helper.getView(R.id.tv_add_time)).setText(DateUtil.getTimeData(item.getAdd_time()));
    }
}
