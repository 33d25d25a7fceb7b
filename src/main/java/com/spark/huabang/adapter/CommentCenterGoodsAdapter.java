/*
 * Fills each cell of the horizontal goods strip inside a review-centre order row with the goods
 * name and an image that xUtils loads from the goods image address, using the list passed to the
 * constructor as its data.
 */
package com.spark.huabang.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.spark.huabang.R;
import com.spark.huabang.model.CommentCenterGoodsModel;

import java.util.List;

import org.xutils.x;

public class CommentCenterGoodsAdapter extends BaseQuickAdapter<CommentCenterGoodsModel, BaseViewHolder> {

    public CommentCenterGoodsAdapter(List<CommentCenterGoodsModel> data) {
        super(R.layout.item_comment_center_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentCenterGoodsModel item) {
        helper.setText(R.id.tv_content, item.getGoods_name());
        ImageView icon = helper.getView(R.id.img_order_icon);
        x.image().bind(icon, item.getGoods_img());
    }
}
