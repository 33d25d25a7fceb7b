/*
 * Binds followed goods rows and reports two kinds of taps through optional listeners: check box
 * toggles with the row position, and cart taps with the goods id. Whether an item can be bought
 * decides the check box, the invalid label and the cart button together, and the stored checked
 * flag is shown only for buyable rows.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.model.MyAttention_Data;

import java.util.List;

import org.xutils.x;

/**
 * Followed goods rows: a check box for the batch add to cart, picture, name, price and a cart
 * button where the screen joins one (setOnClick). Goods that can no longer be bought (buy != 1)
 * show as invalid and cannot be checked.
 */
public class MyAttentionAda extends MyBaseAdapter<MyAttention_Data.ResBean> {

    /**
     * Both listeners are optional and set after construction. While isCheckListener is null, check
     * toggles are not reported; while addCartListener is null, the cart button is hidden when a
     * row is bound.
     */
    private onIsCheckListener isCheckListener;
    private AddCartListener addCartListener;

    public interface onIsCheckListener {
        void setCheckPos(int pos, boolean isChecked);
    }

    public interface AddCartListener {
        void setOnClick(String goods_id);
    }

    public MyAttentionAda(Context context, int layoutId, List<MyAttention_Data.ResBean> list) {
        super(context, layoutId, list);
    }

    public void setDateIsChecked(onIsCheckListener isCheckListener) {
        this.isCheckListener = isCheckListener;
    }

    /**
     * Cart button visibility is decided in bindData, so rows bound before this call keep their
     * hidden buttons until they are bound again.
     */
    public void setOnClick(AddCartListener addCartListener) {
        this.addCartListener = addCartListener;
    }

    @Override
    public void bindData(final int position, ViewHolder holder, final MyAttention_Data.ResBean bean) {
        final CheckBox cb_attention = holder.getView(R.id.cb_attention);
        // A focusable check box would keep the list from receiving row clicks.
        cb_attention.setFocusable(false);
        ImageView img_attention = holder.getView(R.id.img_attention);
        TextView tv_attention_name = holder.getView(R.id.tv_attention_name);
        TextView tv_attention_price = holder.getView(R.id.tv_attention_price);
        TextView tv_attention_invalid = holder.getView(R.id.tv_attention_invalid);
        ImageView img_attention_cart = holder.getView(R.id.img_attention_cart);

        x.image().bind(img_attention, "http://img.shop.example/" + bean.getGoods_thumb());
        tv_attention_name.setText(bean.getGoods_name());
        tv_attention_price.setText("¥" + bean.getShop_price());

        boolean canBuy = bean.getBuy() == 1;
        cb_attention.setEnabled(canBuy);
        // The checked state is restored from the item on every bind because the CheckBox may be
        // reused from another row; an item that cannot be bought always shows unchecked, even if
        // its flag is set.
        cb_attention.setChecked(canBuy && bean.isMChlicked());
        tv_attention_invalid.setVisibility(canBuy ? View.GONE : View.VISIBLE);
        img_attention_cart.setVisibility(canBuy && addCartListener != null ? View.VISIBLE : View.GONE);

        cb_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCheckListener != null) {
                    // Only the new state is reported; the item's flag is not changed here, so
                    // unless the listener updates it, the box reverts the next time the row is
                    // bound.
                    isCheckListener.setCheckPos(position, cb_attention.isChecked());
                }
            }
        });
        img_attention_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addCartListener != null) {
                    addCartListener.setOnClick(bean.getGoods_id());
                }
            }
        });
    }
}
