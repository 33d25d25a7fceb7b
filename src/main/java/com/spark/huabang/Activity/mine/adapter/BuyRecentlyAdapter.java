/*
 * Renders recently bought goods as rows with a thumbnail, check mark, name, spec, purchase count,
 * optional activity icon and a current and struck-through old price. For some activity icons the
 * shown price switches to the promotion price. For items sold in packs, the price is divided down
 * to a per-unit price. Clicks on the check mark go to the adapter's child click listener rather
 * than being handled here.
 */
package com.spark.huabang.Activity.mine.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.spark.huabang.Activity.mine.bean.BuyRecentlyBean;
import com.spark.huabang.R;
import com.spark.huabang.utils.StringUtil;
import com.spark.huabang.utils.URLString;

import org.xutils.x;

public class BuyRecentlyAdapter extends BaseQuickAdapter<BuyRecentlyBean, BaseViewHolder> {

    public BuyRecentlyAdapter() {
        super(R.layout.item_buy_recently);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyRecentlyBean item) {
        x.image().bind((ImageView) helper.getView(R.id.iv_img), "http://img.shop.example/" + item.goodsThumb);
        helper.setImageResource(R.id.iv_check, item.isCheck ? R.drawable.ic_check_on : R.drawable.ic_check_un);
        helper.setText(R.id.tv_name, item.goodsName);
        helper.setText(R.id.tv_unit, item.goodsAttr);
        // A null or empty count leaves the label blank.
        helper.setText(R.id.tv_buy_count, item.goodsNumber != null && !item.goodsNumber.isEmpty() ? "已购" + item.goodsNumber + "次" : "");

        //活动
        ImageView imgLogo = helper.getView(R.id.img_lit_icon);
        if (StringUtil.isNotEmpty(item.tubiao)) {
            imgLogo.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(URLString.actvityIcon + item.tubiao + ".png").into(imgLogo);
        } else {
            imgLogo.setVisibility(View.GONE);
        }


        String goodsPrice = item.goodsPrice;
        String marketPrice = item.marketPrice;
        try {
            // Only a numeric icon code below 5, with a non-empty promotion price, swaps in that
            // price. A non-numeric code throws NumberFormatException, which is swallowed, so
            // goodsPrice stays.
            if (StringUtil.isNotEmpty(item.tubiao) && Integer.parseInt(item.tubiao) < 5) {
                if (StringUtil.isNotEmpty(item.promotePrice)) {
                    goodsPrice = item.promotePrice;
                }
            }
        } catch (NumberFormatException e) {
        }
        // Per-unit pricing applies only when showSingle is 1 and minSaleCount is set and is not
        // "0".
        if (item.showSingle == 1 && item.minSaleCount != null && !item.minSaleCount.isEmpty() && !"0".equals(item.minSaleCount)) {
            try {
                // Everything except digits and dots is stripped before parsing. For example,
                // goodsPrice "￥12.00" with minSaleCount "6" gives 12.00 / 6 = 2.00. That is shown
                // with two decimals and the unit from minSaleUnit, or the default unit string when
                // it is null.
                String replace_goods = goodsPrice.replaceAll("[^\\d.]", "");
                String replace_market = marketPrice.replaceAll("[^\\d.]", "");
                double a1 = Double.parseDouble(replace_goods);
                double a2 = Double.parseDouble(replace_market);
                int saleCount = Integer.parseInt(item.minSaleCount);
                if (saleCount <= 0) {
                    helper.setText(R.id.tv_new_price, goodsPrice);
                    helper.setText(R.id.tv_old_price, marketPrice);
                } else {
                    double p1 = a1 / saleCount;
                    double p2 = a2 / saleCount;

                    try {
                        helper.setText(R.id.tv_new_price, String.format("￥%.2f/%s", p1, item.minSaleUnit != null ? item.minSaleUnit : "件"));
                        helper.setText(R.id.tv_old_price, String.format("￥%.2f/%s", p2, item.minSaleUnit != null ? item.minSaleUnit : "件"));
                    } catch (Exception e) {

                        helper.setText(R.id.tv_new_price, goodsPrice);
                        helper.setText(R.id.tv_old_price, marketPrice);
                    }
                }


            } catch (Exception e) {
                // Any parse failure, such as an empty price string or a non-numeric count, falls
                // back to the raw price strings.
                helper.setText(R.id.tv_new_price, goodsPrice);
                helper.setText(R.id.tv_old_price, marketPrice);
            }

        } else {
            helper.setText(R.id.tv_new_price, goodsPrice);
            helper.setText(R.id.tv_old_price, marketPrice);
        }

        ((TextView) helper.getView(R.id.tv_old_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        helper.addOnClickListener(R.id.iv_check);
    }
}
