/*
 * Binds each cart entry on the order confirmation screen to its row, showing the thumbnail, name,
 * quantity and unit price. The row layout id is handed to MyBaseAdapter, and bindData fills the
 * views found through the holder for one position.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.model.ShopCart_Info;

import java.util.List;

import org.xutils.x;

public class ConfirmOrderAda extends MyBaseAdapter<ShopCart_Info> {
    public ConfirmOrderAda(Context context, int res, List<ShopCart_Info> list) {
        super(context, res, list);
    }

    @Override
    public void bindData(int position, ViewHolder holder, ShopCart_Info info) {
        ImageView mImageView = (ImageView) holder.getView(R.id.img_confirm);
        // The image address is a fixed host prefix joined to the thumbnail path from the cart
        // entry, so getGoods_thumb must hold a relative path rather than a full address.
        x.image().bind(mImageView, "http://img.shop.example/" + info.getGoods_thumb());
        TextView mTvContent = (TextView) holder.getView(R.id.tv_confirm_name);
        mTvContent.setText(info.getGoods_name());
        TextView mTvNumber = (TextView) holder.getView(R.id.tv_confirm_number);
        // The quantity is prefixed with a multiplication sign, so 3 is shown as ×3.
        mTvNumber.setText("×" + info.getGoods_number());
        TextView mTvMoney = (TextView) holder.getView(R.id.tv_confirm_price);
        mTvMoney.setText("¥" + info.getGoods_price());
    }
}
