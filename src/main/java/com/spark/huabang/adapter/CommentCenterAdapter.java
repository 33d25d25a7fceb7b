/*
 * Binds one completed order per row in the review centre list: order number, amount, item count
 * and finish time go into text views, and each row builds its own horizontal nested list of that
 * order's goods. Tapping any goods cell opens CommentCenterGoodsActivity with the order id. Taps
 * on the review button are only registered here, so whoever listens for this adapter's child
 * clicks must handle them. The button's label and colour switch on whether the order has already
 * been reviewed.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.spark.huabang.Activity.CommentCenterGoodsActivity;
import com.spark.huabang.R;
import com.spark.huabang.model.CommentCenterModel;
import com.spark.huabang.utils.DateUtil;

public class CommentCenterAdapter extends BaseQuickAdapter<CommentCenterModel, BaseViewHolder> {
    /**
     * Used both to start activities and to look up colours. Starting an activity without
     * FLAG_ACTIVITY_NEW_TASK only works from an Activity context.
     */
    Context context;

    public CommentCenterAdapter(Context context) {
        super(R.layout.adapter_comment_center);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentCenterModel item) {
        helper.setText(R.id.orderNo, "单号:" + item.getBillno());
        helper.setText(R.id.orderMoney, "￥" + item.getOrdermoney());
        helper.setText(R.id.goodsNum, "共" + item.getGoods_count() + "件");
        helper.setText(R.id.orderTime, DateUtil.getTimeData(item.getFinishtime()));
        // A fresh goods adapter and layout manager are created on every bind, so a recycled row
        // never keeps the previous order's goods.
        CommentCenterGoodsAdapter goodsAdapter = new CommentCenterGoodsAdapter(item.getGoods_info());
        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, CommentCenterGoodsActivity.class);
                // The order's id is passed, not the tapped goods position, so every goods cell in
                // a row opens the same screen.
                intent.putExtra("id", item.getId());
                context.startActivity(intent);
            }
        });
        RecyclerView goodsList = (RecyclerView) helper.getView(R.id.goodsListRc);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        goodsList.setLayoutManager(layoutManager);
        goodsList.setAdapter(goodsAdapter);
        // Registers the button for the adapter's child-click callback; the handling lives outside
        // this class.
        helper.addOnClickListener(R.id.goComment);
        TextView btn = helper.getView(R.id.goComment);
        // Only the exact string "0" means not yet reviewed. Null or any other value gets the
        // view-review label in gray.
        if ("0".equals(item.getIs_comment())) {
            btn.setText("去评价");
            btn.setTextColor(context.getResources().getColor(R.color.black_1e));
        } else {
            btn.setText("查看评价");
            btn.setTextColor(context.getResources().getColor(R.color.gray));
        }
    }
}
