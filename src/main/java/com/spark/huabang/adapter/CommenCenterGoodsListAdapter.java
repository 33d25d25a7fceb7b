/*
 * Binds goods rows for the comment centre in a BaseQuickAdapter using the
 * item_comment_center_goods_list layout. Each row shows the product image via Glide, the name, the
 * attribute text, the total amount prefixed with "￥" and the quantity prefixed with "x". Rows come
 * through the base adapter's data, not the constructor, which takes only the Context that Glide
 * needs.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.spark.huabang.R;
import com.spark.huabang.model.CommentCenterGoodsModel;

public class CommenCenterGoodsListAdapter extends BaseQuickAdapter<CommentCenterGoodsModel, BaseViewHolder> {
    Context context;

    public CommenCenterGoodsListAdapter(Context context) {
        super(R.layout.item_comment_center_goods_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentCenterGoodsModel item) {
        // Glide loads getGoods_img exactly as given, with no host prefix added here.
        Glide.with(context).load(item.getGoods_img()).into((ImageView) helper.getView(R.id.img_order_icon));
        helper.setText(R.id.tvName, item.getGoods_name());
        helper.setText(R.id.tvDanwei, item.getGoods_attr());
        helper.setText(R.id.tvPrice, "￥" + item.getTotal_goods_amount());
        helper.setText(R.id.tvNum, "x" + item.getGoods_number());
    }


}
