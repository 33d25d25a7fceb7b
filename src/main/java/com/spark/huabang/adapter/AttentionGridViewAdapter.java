/*
 * Renders a grid of followed hot-sale goods and lets each cell add its product to the shopping
 * cart. bindData fills the image, name, optional activity icon, price text, struck-through market
 * price and refund badges. The price step decides whether the goods are priced per unit of a whole
 * pack, and that decision also fixes the quantity the cart button sends. addShopCart posts the
 * token, quantity and goods id to the cart endpoint and shows a toast built from the JSON reply.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.model.MyAttention_Data;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.StringUtil;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.utils.URLString;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AttentionGridViewAdapter extends MyBaseAdapter<MyAttention_Data.HotsaleBean> {

    /**
     * Kept for the Glide load of the activity icon.
     */
    private Context mContext;
    private List<MyAttention_Data.HotsaleBean> mdata;

    public AttentionGridViewAdapter(Context context, int layoutId, List<MyAttention_Data.HotsaleBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
        mdata = datas;
    }

    @Override
    public void bindData(int position, ViewHolder viewHolder, final MyAttention_Data.HotsaleBean hotsaleBean) {

        ImageView imgview = viewHolder.getView(R.id.img);
        x.image().bind(imgview, hotsaleBean.getGoods_thumb());

        TextView goods_name = viewHolder.getView(R.id.goods_name);
        goods_name.setText(hotsaleBean.getGoods_name());

        final TextView promotePrice = viewHolder.getView(R.id.promote_price);
        ImageView imgLitIcon = viewHolder.getView(R.id.img_lit_icon);

        // The icon URL is the actvityIcon base plus the tubiao value plus ".png"; when
        // StringUtil.isNotEmpty rejects tubiao, the icon is hidden.
        if (StringUtil.isNotEmpty(hotsaleBean.getTubiao())) {
            imgLitIcon.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(URLString.actvityIcon + hotsaleBean.getTubiao() + ".png").into(imgLitIcon);
        } else {
            imgLitIcon.setVisibility(View.GONE);
        }

        // 筹划类商品：整件购买
        // show_single=1，最小购买件数=min_sale_count，最小购买件数单位=min_sale_unit
        // 单品价格 = 会员价 / 最小购买件数
        boolean isValid = false;
        // minCount and minUnit keep 0 and "" unless pack pricing validates. Any exception along
        // the way, such as a non-numeric min_sale_count, turns pack pricing off.
        int minCount = 0;
        String minUnit = "";
        try {
            if (hotsaleBean.getShow_single() == 1) {
                isValid = true;
            }
            if (isValid) {
                minCount = Integer.parseInt(hotsaleBean.getMin_sale_count());
                minUnit = hotsaleBean.getMin_sale_unit();
                // A count of zero or less, or an empty unit, turns pack pricing off, which also
                // keeps a zero divisor out of the division below.
                if (minCount <= 0 || !StringUtil.isNotEmpty(minUnit)) {
                    isValid = false;
                }
            }
        } catch (Exception e) {
            isValid = false;
        }

        if (isValid) {
            try {
                double memberPrice;
                // Inside pack pricing, the promotion price is used only when flagged, non-empty
                // and not "0.00"; otherwise the shop price is used. Example: shop price "24.00"
                // with min_sale_count "12" gives 24.00 / 12 = 2.00, shown as "￥2.00/" followed by
                // the unit.
                if (hotsaleBean.getIs_promote() == 1 && StringUtil.isNotEmpty(hotsaleBean.getPromote_price()) && !"0.00".equals(hotsaleBean.getPromote_price())) {
                    memberPrice = Double.parseDouble(hotsaleBean.getPromote_price());
                } else {
                    memberPrice = Double.parseDouble(hotsaleBean.getShop_price());
                }
                double singlePrice = memberPrice / minCount;
                promotePrice.setText("\uffe5" + String.format("%.2f", singlePrice) + "/" + minUnit);
            } catch (Exception e) {
                // If a price string fails to parse, the plain shop price is shown without the
                // unit.
                promotePrice.setText("\uffe5" + hotsaleBean.getShop_price());
            }
        } else if (hotsaleBean.getIs_promote() == 1) {
            // Outside pack pricing, the is_promote flag alone selects the promotion price text.
            promotePrice.setText("\uffe5" + hotsaleBean.getPromote_price());
        } else {
            promotePrice.setText("\uffe5" + hotsaleBean.getShop_price());
        }

        TextView shop_price = viewHolder.getView(R.id.shop_price);
        shop_price.setText(hotsaleBean.getMarket_price());
        shop_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //0 有 1 无
        TextView tv_refund = viewHolder.getView(R.id.tv_refund);
        TextView tv_no_refund = viewHolder.getView(R.id.tv_no_refund);

        // An empty or missing refund value is handled like any non-"0" value and shows the
        // no-refund badge.
        if (StringUtil.isNotEmpty(hotsaleBean.getRefund())) {
            if ("0".equals(hotsaleBean.getRefund())) {
                tv_refund.setVisibility(View.VISIBLE);
                tv_no_refund.setVisibility(View.GONE);
            } else {
                tv_refund.setVisibility(View.GONE);
                tv_no_refund.setVisibility(View.VISIBLE);
            }
        } else {
            tv_refund.setVisibility(View.GONE);
            tv_no_refund.setVisibility(View.VISIBLE);
        }
        // The decisions made for this cell are copied into finals so the click listener below can
        // capture them.
        final boolean showSinglePriceFinal = isValid;
        final int minSaleCountFinal = minCount;
        ImageView imgShopCart = viewHolder.getView(R.id.img_add_shop_cart);
        imgShopCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int startCount = 1;
                if (showSinglePriceFinal) {
                    startCount = minSaleCountFinal;
                }
                // The start count sent is the minimum sale count for per-unit goods, otherwise "1".
                addShopCart(String.valueOf(startCount), hotsaleBean.getGoods_id());
            }
        });
    }

    /**
     * Sends the add-to-cart request asynchronously through xUtils. The token is read from
     * MyApp.loginMessage, and an empty string is sent when none is stored. A reply with code "0"
     * shows a fixed confirmation toast, and any other code shows the server's msg. Network errors
     * and cancellation show nothing.
     */
    private void addShopCart(String start_num, String goods_id) {

        RequestParams params = new RequestParams("https://app.shop.example/server/index.php/cart/add_to_cart");

        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("start_num", start_num);
        params.addBodyParameter("goods_id", goods_id);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("adapter", "---result---" + result);
                JSONObject jo;
                try {
                    jo = new JSONObject(result);
                    // If "code" or "msg" is missing, getString throws and the catch below only
                    // prints the trace, so no toast appears.
                    if (jo.getString("code").equals("0")) {
                        ToastUtils.makeToastShort("已添加");
                    } else {
                        ToastUtils.makeToastShort(jo.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
