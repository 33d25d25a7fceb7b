/*
 * Binds one related-goods entry to a BaseQuickAdapter row: it loads the thumbnail, origin and
 * activity icons with Glide, toggles the refund and production-date labels, and builds the price
 * text and starting quantity. The price path first decides whether to show a per-unit price, using
 * the minimum sale count and unit. That decision and the parsed count then also set the quantity
 * shown in select_num. The tv_add, tv_minus and img_shop_cart views are left to the host's
 * child-click callback.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.spark.huabang.R;
import com.spark.huabang.model.Select_Content;
import com.spark.huabang.utils.StringUtil;
import com.spark.huabang.utils.UIUtil;
import com.spark.huabang.utils.URLString;

/**
 * 相关商品的adapter
 */
public class RelGoodsAdapter extends BaseQuickAdapter<Select_Content, BaseViewHolder> {

    Context context;

    /**
     * Every row is inflated from item_rel_goods by the base adapter.
     */
    public RelGoodsAdapter(Context context) {
        super(R.layout.item_rel_goods);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Select_Content item) {
        ImageView iv = helper.getView(R.id.icon_video);
        iv.setVisibility(StringUtil.isNotEmpty(item.getGoods_video())?View.VISIBLE:View.GONE);
        // The thumbnail path from the item is appended to a fixed image host prefix to form the
        // URL.
        Glide.with(context).load("http://img.shop-images.example/" + item.getGoods_thumb()).into((ImageView) helper.getView(R.id.img_all_icon));

        ImageView ivOrginFlag = helper.getView(R.id.icon_img);
        ivOrginFlag.setVisibility(StringUtil.isNotEmpty(item.getIcon_img())?View.VISIBLE:View.GONE);
        Glide.with(context).load("http://img.shop-images.example/" + item.getIcon_img()).into(ivOrginFlag);

        String tubiao = item.getTubiao();
        ((ImageView) helper.getView(R.id.img_lit_icon)).setVisibility(StringUtil.isNotEmpty(tubiao)?View.VISIBLE:View.GONE);
        // The icon is loaded only when present, from actvityIcon plus the value plus ".png".
        if (StringUtil.isNotEmpty(tubiao)) {
            Glide.with(context).load(URLString.actvityIcon + tubiao + ".png").into((ImageView) helper.getView(R.id.img_lit_icon));
        }

        TextView tv_all_price = helper.getView(R.id.tv_all_price);
        TextView tv_single_price = helper.getView(R.id.tv_single_price);
        TextView tv_proudct_born = helper.getView(R.id.tv_proudct_born);
        helper.setText(R.id.tv_all_name, item.getGoods_name());
        helper.setText(R.id.tv_all_tm, item.getGoods_tm());


        TextView tv_refund = helper.getView(R.id.tv_refund);
        TextView tv_no_refund = helper.getView(R.id.tv_no_refund);
        // Only a refund value of exactly "0" shows tv_refund; null, empty or any other value shows
        // tv_no_refund instead.
        if(StringUtil.isNotEmpty(item.getRefund()) && ("0").equals(item.getRefund())){
            tv_refund.setVisibility(View.VISIBLE);
            tv_no_refund.setVisibility(View.GONE);
        }else{
            tv_refund.setVisibility(View.GONE);
            tv_no_refund.setVisibility(View.VISIBLE);
        }

        // A production date of "0" counts as absent and hides the label; the expiry date is only
        // written when a production date is shown.
        if(StringUtil.isNotEmpty(item.getProduct_date()) && !"0".equals(item.getProduct_date())){
            tv_proudct_born.setVisibility(View.VISIBLE);
            tv_proudct_born.setText("生产日期："+item.getProduct_date());
            if(StringUtil.isNotEmpty(item.getExpiry_date())){
                helper.setText(R.id.tv_expiry_date,item.getExpiry_date());
            }
        }else{
            tv_proudct_born.setVisibility(View.GONE);
        }

        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so
        // date_color must be a valid colour string such as "#RRGGBB" when present.
        if(StringUtil.isNotEmpty(item.getDate_color())){
            tv_proudct_born.setBackgroundColor(Color.parseColor(item.getDate_color()));
        }

        // Per-unit mode needs show_single equal to 1, a min_sale_count that parses to a positive
        // int and a non-empty unit. Any exception, such as NumberFormatException from a
        // non-numeric count, turns it off and leaves count at 0.
        int count=0;
        String unit="";
        boolean isShowSinglePrice = false;
        try {
            if(item.getShow_single()==1){
                isShowSinglePrice=true;
            }else{
                isShowSinglePrice=false;
            }
            if(!isShowSinglePrice){
                isShowSinglePrice = false;
            }else {
                count = Integer.parseInt(item.getMin_sale_count());
                unit = item.getMin_sale_unit();
                if(count > 0 && StringUtil.isNotEmpty(unit)){
                    isShowSinglePrice = true;
                }else{
                    isShowSinglePrice = false;
                }
            }

        }catch (Exception e){
            isShowSinglePrice = false;
        }

        if(isShowSinglePrice) {
            try {
                double price = 0.00;
                // A tubiao that parses to an integer below 5 selects the promote price; otherwise
                // the shop price is used. A non-numeric tubiao or price throws here and drops into
                // the catch block below.
                if (StringUtil.isNotEmpty(tubiao) && Integer.parseInt(tubiao) < 5) {
                    price = Double.parseDouble(item.getPromote_price());
                } else {
                    price = Double.parseDouble(item.getShop_price());
                }
                // The pack price is split per unit: a shop price of "12.00" with count 6 and unit
                // "box" shows "¥2.00/box". The single-price line is hidden because this text
                // already gives the unit price.
                price = price/count;
                tv_all_price.setText("¥" + String.format("%.2f", price) + "/" + unit);
                UIUtil.setIsLoginPrice(tv_all_price, item.getIs_showprice());
                tv_single_price.setVisibility(View.GONE);
            }catch (Exception e){
                // A non-numeric tubiao falls back to the shop price here.
                if (UIUtil.isPromoteTubiao(tubiao)) {
                    tv_all_price.setText("¥" + item.getPromote_price());
                }else{
                    tv_all_price.setText("¥" + item.getShop_price());
                }
                UIUtil.setIsLoginPrice(tv_all_price,item.getIs_showprice());
                // With no single price the extra line is hidden. Otherwise it shows the price,
                // unless the user is not logged in and is_showprice is not 1; in that case a ？
                // placeholder replaces the amount.
                if(item.getSingle_price() == null) {
                    tv_single_price.setVisibility(View.GONE);
                }else{
                    tv_single_price.setVisibility(View.VISIBLE);
                    if (UIUtil.isLogin()) {
                        tv_single_price.setText(item.getSingle_price() + "元/" + item.getSingle_attr());
                    } else if(item.getIs_showprice()==1){
                        tv_single_price.setText(item.getSingle_price() + "元/" + item.getSingle_attr());
                    }else{
                        tv_single_price.setText("？元/" + item.getSingle_attr());
                    }
                }
            }
        }else{
            // A non-numeric tubiao falls back to the shop price.
            if (UIUtil.isPromoteTubiao(tubiao)) {
                tv_all_price.setText("¥" + item.getPromote_price());
            }else{
                tv_all_price.setText("¥" + item.getShop_price());
            }
            UIUtil.setIsLoginPrice(tv_all_price,item.getIs_showprice());
            if(item.getSingle_price() == null) {
                tv_single_price.setVisibility(View.GONE);
            }else{
                tv_single_price.setVisibility(View.VISIBLE);
                if (UIUtil.isLogin()) {
                    tv_single_price.setText(item.getSingle_price() + "元/" + item.getSingle_attr());
                } else if(item.getIs_showprice()==1){
                    tv_single_price.setText(item.getSingle_price() + "元/" + item.getSingle_attr());
                }else{
                    tv_single_price.setText("？元/" + item.getSingle_attr());
                }
            }
        }

        // A non-numeric or null goods_start leaves num at 0.
        String selectNum = item.getGoods_start();
        int num=0;
        try {
            num= Integer.parseInt(selectNum);
        }catch (Exception e){
        }
        // In per-unit mode the starting quantity is at least the minimum sale count: goods_start
        // "2" with count 6 shows 6, while "10" shows 10.
        if(isShowSinglePrice && count > 0){
            if(num < count){
                helper.setText(R.id.select_num, String.valueOf(count));
            }else{
                helper.setText(R.id.select_num, String.valueOf(num));
            }
        }else {
            // Otherwise a positive number is shown normalised ("05" becomes "5"), a null or empty
            // value becomes "1", and any other text, such as "0", is shown as given.
            if (num > 0) {
                selectNum = String.valueOf(num);
            } else if (!StringUtil.isNotEmpty(selectNum)) {
                selectNum = "1";
            }
            helper.setText(R.id.select_num, selectNum);
        }
        // These three child views raise the adapter's item-child click callback, which the host
        // registers with the adapter.
        helper.addOnClickListener(R.id.tv_add);
        helper.addOnClickListener(R.id.tv_minus);
        helper.addOnClickListener(R.id.img_shop_cart);
    }
}
