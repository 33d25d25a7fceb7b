/*
 * Binds one product row of a list. Glide loads the thumbnail, corner icon and activity badge. The
 * row is then filled with name, dates, a refund tag and a price that is either whole or split per
 * minimum sale unit, and the +, − and cart buttons are wired up. The host context doubles as the
 * SelectCheck callback and receives each cart click with a count converted from the shown total to
 * pieces. getStepSize, getMinQuantity and getCartNumber read show_single and min_sale_count the
 * same way, so stepping, the lower bound and the cart conversion agree with the starting count set
 * in bindData.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.spark.huabang.Activity.StartActivity;
import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.model.Select_Content;
import com.spark.huabang.utils.SharedPreferenceUtil;
import com.spark.huabang.utils.StringUtil;
import com.spark.huabang.utils.UIUtil;
import com.spark.huabang.utils.URLString;

import java.util.List;

/**
 * Adapter over Select_Content rows: bindData runs for each bound row, and the private helpers
 * below back its quantity buttons.
 */
public class HomeALLGoodsAda1 extends MyBaseAdapter<Select_Content> {

    private Context context;
    /**
     * Host callback that receives the cart click for a row.
     */
    private HomeSelectGvAda.SelectCheck selectCheck;

    public HomeALLGoodsAda1(Context context, int layoutId, List<Select_Content> list) {
        super(context, layoutId, list);

        // The context must implement HomeSelectGvAda.SelectCheck, otherwise this cast throws
        // ClassCastException when the adapter is built.
        this.selectCheck = (HomeSelectGvAda.SelectCheck) context;
        this.context = context;
    }

    @Override
    public void bindData(int position, ViewHolder holder, Select_Content s) {
        ImageView all_img_icon = (ImageView) holder.getView(R.id.img_all_icon);
        final ImageView lit_img_icon = (ImageView) holder.getView(R.id.img_lit_icon);

        // The goods_thumb path is appended to a fixed image host.
        Glide.with(context).load("http://img.shop.example/" + s.getGoods_thumb()).into(all_img_icon);
        ImageView icon_img = (ImageView) holder.getView(R.id.icon_img);
        // icon_img is shown only for a non-null, non-empty path and is hidden otherwise, so a
        // recycled row does not keep the previous product's icon.
        if (s.getIcon_img() != null && !"".equals(s.getIcon_img())) {
            icon_img.setVisibility(View.VISIBLE);
            Glide.with(context).load("http://img.shop.example/" + s.getIcon_img()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(icon_img);
        } else {
            icon_img.setVisibility(View.GONE);
        }


        //活动一图
        if (SharedPreferenceUtil.getInstance(context).getInt("metricsDis_other", 0) != 0) {
            ViewGroup.LayoutParams params = lit_img_icon.getLayoutParams();
            params.width = StartActivity.widthMetrics / 2 * SharedPreferenceUtil.getInstance(context).getInt("metricsDis_other") / 100;
            params.height = params.width;
            lit_img_icon.setLayoutParams(params);
        }

        // The same square size is applied to the corner icon.
        if (SharedPreferenceUtil.getInstance(context).getInt("metricsDis_other", 0) != 0) {
            ViewGroup.LayoutParams params = icon_img.getLayoutParams();
            params.width = StartActivity.widthMetrics / 2 * SharedPreferenceUtil.getInstance(context).getInt("metricsDis_other") / 100;
            params.height = params.width;
            icon_img.setLayoutParams(params);
        }

        TextView tv_proudct_born = (TextView) holder.getView(R.id.tv_proudct_born);
        TextView tv_all_name = (TextView) holder.getView(R.id.tv_all_name);

        TextView tv_all_tm = (TextView) holder.getView(R.id.tv_all_tm);

        String tubiao = null;
        TextView tv_all_price = (TextView) holder.getView(R.id.tv_all_price);
        final TextView tv_single_price = (TextView) holder.getView(R.id.tv_single_price);
        TextView tv_expiry_date = (TextView) holder.getView(R.id.tv_expiry_date);
        //保质期
        TextView tv_ex_date = (TextView) holder.getView(R.id.tv_ex_date);

        //能否退货
        TextView tv_refund_tag = (TextView) holder.getView(R.id.tv_refund_tag);
        TextView tv_no_refund_tag = (TextView) holder.getView(R.id.tv_no_refund_tag);
        // Both refund tags are hidden first, and the block at the end of bindData then shows
        // exactly one of them.
        tv_refund_tag.setVisibility(View.GONE);
        tv_no_refund_tag.setVisibility(View.GONE);

        //建议零售价，划线显示，没有就隐藏
        if (StringUtil.isNotEmpty(s.getMarket_price())) {
            tv_expiry_date.setVisibility(View.VISIBLE);
            // setFlags replaces all paint flags with the strike-through flag alone.
            tv_expiry_date.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv_expiry_date.setText("建议零售价：¥" + s.getMarket_price());
        } else {
            tv_expiry_date.setVisibility(View.GONE);
        }
        //生产日期
        if (StringUtil.isNotEmpty(s.getProduct_date())) {
            tv_proudct_born.setVisibility(View.VISIBLE);
            tv_proudct_born.setText("生产日期：" + s.getProduct_date());
        } else {
            tv_proudct_born.setVisibility(View.GONE);
        }

        if (StringUtil.isNotEmpty(s.getExpiry_date())) {
            tv_ex_date.setVisibility(View.VISIBLE);
            tv_ex_date.setText("保质期：" + s.getExpiry_date());
        } else {
            tv_ex_date.setVisibility(View.GONE);
        }

        // date_color must be a string Color.parseColor accepts, such as "#RRGGBB", or this line
        // throws IllegalArgumentException.
        if (StringUtil.isNotEmpty(s.getDate_color())) {
            tv_proudct_born.setBackgroundColor(Color.parseColor(s.getDate_color()));
        }
        // Name and code are set only when non-empty, so an empty value leaves whatever text the
        // view already holds.
        if (StringUtil.isNotEmpty(s.getGoods_name())) {
            tv_all_name.setText(s.getGoods_name());
        }
        if (StringUtil.isNotEmpty(s.getGoods_tm())) {
            tv_all_tm.setText(s.getGoods_tm());
        }
        tubiao = s.getTubiao();
        if (StringUtil.isNotEmpty(tubiao)) {
            Glide.with(context).load(URLString.actvityIcon + tubiao + ".png").into(lit_img_icon);
        } else {
            // Clearing the Glide request before nulling the drawable stops a pending load from an
            // earlier row filling this recycled badge later.
            Glide.clear(lit_img_icon);
            lit_img_icon.setImageDrawable(null);
        }

        // flag is true only when show_single is 1, min_sale_count and min_sale_unit are both
        // non-empty, and min_sale_count parses to a positive int. A non-numeric count is caught
        // and yields false. The flag selects per-unit pricing below.
        boolean flag = false;
        int min_sale_count = 0;
        try {
            if (s.getShow_single() == 1) {
                if (StringUtil.isNotEmpty(s.getMin_sale_count()) && StringUtil.isNotEmpty(s.getMin_sale_unit())) {
                    min_sale_count = Integer.parseInt(s.getMin_sale_count());
                    if (min_sale_count > 0) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                } else {
                    flag = false;
                }

            } else {
                flag = false;
            }

        } catch (NumberFormatException e) {
            flag = false;
        }

        if (flag) {
            try {
                //判断是否有数值,有数值才走后面，没有数值走原价
                //总价换小单价,保留两位小数

                double All_price = 0.00d, per_price = 0.00d;
                // The base price is promote_price when is_promote is "1" or tubiao is a number
                // below 5, and shop_price otherwise. A non-numeric tubiao or price string throws
                // NumberFormatException and drops to the whole-price catch.
                if ("1".equals(s.getIs_promote())) {
                    All_price = Double.parseDouble(s.getPromote_price());
                } else if (StringUtil.isNotEmpty(tubiao) && Integer.parseInt(tubiao) < 5) {
                    All_price = Double.parseDouble(s.getPromote_price());
                } else {
                    All_price = Double.parseDouble(s.getShop_price());
                }
                // Example: promote_price "24.00" and min_sale_count 12 give 2.0, shown as "¥2.00/"
                // followed by min_sale_unit.
                per_price = All_price / min_sale_count;
                tv_all_price.setText(String.format("¥%.2f/%s", per_price, s.getMin_sale_unit()));
            } catch (NumberFormatException e) {
                //按原价显示
                if ("1".equals(s.getIs_promote())) {
                    // A tubiao that is not a number falls through to the shop price here.
                    tv_all_price.setText("¥" + s.getPromote_price());
                } else if (UIUtil.isPromoteTubiao(tubiao)) {
                    tv_all_price.setText("¥" + s.getPromote_price());
                } else {
                    tv_all_price.setText("¥" + s.getShop_price());
                }
            }
        }else{
            //按原价显示
            if ("1".equals(s.getIs_promote())) {
                tv_all_price.setText("¥" + s.getPromote_price());
            } else if (UIUtil.isPromoteTubiao(tubiao)) {
                tv_all_price.setText("¥" + s.getPromote_price());
            } else {
                tv_all_price.setText("¥" + s.getShop_price());
            }
        }

        // Runs on every path after the price text has been chosen, and receives the row's
        // is_showprice flag.
        UIUtil.setIsLoginPrice(tv_all_price,s.getIs_showprice());
        //如果商品对应的整箱单价为空，则不显示单价
        if (s.getSingle_price() == null) {
            tv_single_price.setVisibility(View.GONE);
        } else {
            //判断单价显不显示
            tv_single_price.setVisibility(View.VISIBLE);
            if (UIUtil.isLogin()) {
                tv_single_price.setText(s.getSingle_price() + "元/" + s.getSingle_attr());
            } else {
                if(s.getIs_showprice() == 1){
                    tv_single_price.setText(s.getSingle_price() + "元/" + s.getSingle_attr());
                }else {
                    tv_single_price.setText("?元/" + s.getSingle_attr());
                }
            }

        }

        //添加数量
        final TextView tv_number = (TextView) holder.getView(R.id.tv_number);
        //默认数量为1
        tv_number.setText("1");
        // The starting count is min_sale_count when show_single is 1 and the count parses
        // positive. Otherwise it is goods_start when non-empty, or else the default "1". Example:
        // min_sale_count "6" shows 6.
        if (s.getShow_single() == 1 && StringUtil.isNotEmpty(s.getMin_sale_count())) {
            try {
                int min_sale_count1 = Integer.parseInt(s.getMin_sale_count());
                if (min_sale_count1 > 0) {
                    tv_number.setText(s.getMin_sale_count());
                } else {
                    if (StringUtil.isNotEmpty(s.getGoods_start())) {
                        tv_number.setText(s.getGoods_start());
                    }
                }

            } catch (NumberFormatException e) {
                if (StringUtil.isNotEmpty(s.getGoods_start())) {
                    tv_number.setText(s.getGoods_start());
                }
            }
        } else {
            if (StringUtil.isNotEmpty(s.getGoods_start())) {
                tv_number.setText(s.getGoods_start());
            }
        }


        TextView tv_add = (TextView) holder.getView(R.id.tv_add);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //给显示数量赋值
                String str = tv_number.getText().toString();
                // The shown count is parsed as an int, so whatever text was set above must be
                // numeric.
                int num = Integer.parseInt(str);

                // + adds one step, which is min_sale_count for per-unit goods, so 6 becomes 12,
                // then 18 and so on.
                int stepSize = getStepSize(s);
                num += stepSize;
                tv_number.setText(String.valueOf(num));
            }
        });

        TextView tv_minus = (TextView) holder.getView(R.id.tv_minus);
        tv_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = tv_number.getText().toString();
                int num = Integer.parseInt(str);
                int stepSize = getStepSize(s);
                int minQuantity = getMinQuantity(s);

                // − subtracts one step only while the count is above the minimum. Example: with
                // minimum and step 6, 12 goes to 6 and 6 stays. With goods_start 3 and step 1, 3
                // stays.
                if (num > minQuantity) {
                    num -= stepSize;
                    tv_number.setText(String.valueOf(num));
                }
            }
        });

        ImageView img_shop_cart = (ImageView) holder.getView(R.id.img_shop_cart);
        img_shop_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String count = tv_number.getText().toString().trim();
                // 显示的是总数量，换算成件数后加入购物车
                String cartNumber = getCartNumber(s, count);
                // A throwaway TextView carries the converted number, so the callback reads pieces
                // while tv_number keeps showing the total.
                TextView tv = new TextView(context);
                tv.setText(cartNumber);
                selectCheck.setImgCheck(position, tv, 2);
            }
        });

        try {
            String refund = s.getRefund();
            // "0" and "0.0" are tested before parseInt because parseInt rejects decimals. Refund 0
            // shows the refundable tag, while null or any other integer shows the no-refund tag.
            // Text parseInt cannot read lands in the catch with the same no-refund result.
            if (refund != null &&
                ("0".equals(refund) || "0.0".equals(refund) || 0 == Integer.parseInt(refund))) {
                tv_refund_tag.setVisibility(View.VISIBLE);
                tv_no_refund_tag.setVisibility(View.GONE);
            }else {
                tv_refund_tag.setVisibility(View.GONE);
                tv_no_refund_tag.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            tv_refund_tag.setVisibility(View.GONE);
            tv_no_refund_tag.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 获取加减步长
     * @param s 商品数据
     * @return 步长
     */
    private int getStepSize(Select_Content s) {
        // 判断商品是否有最小销售数量限制
        if (s.getShow_single() == 1 && StringUtil.isNotEmpty(s.getMin_sale_count())) {
            // The step is min_sale_count when it parses positive; zero, negative or non-numeric
            // values give 1.
            try {
                int minSaleCount = Integer.parseInt(s.getMin_sale_count());
                // 如果最小销售数量有效，使用它作为步长
                return minSaleCount > 0 ? minSaleCount : 1;
            } catch (NumberFormatException e) {
                // 解析错误时使用默认步长1
                return 1;
            }
        }
        // 没有最小销售数量限制时使用默认步长1
        return 1;
    }

    /**
     * 获取最小数量限制
     * @param s 商品数据
     * @return 最小数量
     */
    private int getMinQuantity(Select_Content s) {
        // 判断商品是否有最小销售数量限制
        if (s.getShow_single() == 1 && StringUtil.isNotEmpty(s.getMin_sale_count())) {
            // The lower bound matches the step when min_sale_count is valid. Otherwise goods_start
            // is parsed, and a non-numeric goods_start throws NumberFormatException out to the
            // click handler. Example: show_single 0 with goods_start "5" returns 5.
            try {
                int minSaleCount = Integer.parseInt(s.getMin_sale_count());
                // 如果最小销售数量有效，使用它作为最小限制
                return minSaleCount > 0 ? minSaleCount : 1;
            } catch (NumberFormatException e) {
                // 解析错误时使用goods_start作为最小限制
                return StringUtil.isNotEmpty(s.getGoods_start()) ? Integer.parseInt(s.getGoods_start()) : 1;
            }
        }
        // 没有最小销售数量限制时使用goods_start作为最小限制
        return StringUtil.isNotEmpty(s.getGoods_start()) ? Integer.parseInt(s.getGoods_start()) : 1;
    }

    /**
     * 计算加入购物车的件数
     * @param s 商品数据
     * @param count 当前显示的总数量
     * @return 件数
     */
    private String getCartNumber(Select_Content s, String count) {
        // 判断商品是否有最小销售数量限制
        if (s.getShow_single() == 1 && StringUtil.isNotEmpty(s.getMin_sale_count())) {
            // 有最小销售数量限制，总数量除以最小销售数量得到件数
            try {
                // Integer division drops the remainder, so 25 with min_sale_count 12 returns "2".
                // A zero min_sale_count or non-numeric input skips the division and returns count
                // unchanged.
                int quantity = Integer.parseInt(count);
                int minSaleCount = Integer.parseInt(s.getMin_sale_count());
                if (minSaleCount > 0) {
                    return String.valueOf(quantity / minSaleCount);
                }
            } catch (NumberFormatException e) {
                // 解析错误时使用原始值
            }
        }
        // 没有最小销售数量限制，直接使用当前数量
        return count;
    }

    /**
     * Picks the whole price with the same rule as the price block above: promote_price for
     * is_promote "1" or a numeric tubiao below 5, else shop_price. A non-numeric tubiao throws
     * NumberFormatException to the caller.
     */
    private void applyOriginalPriceLogic(Select_Content s, String tubiao, TextView priceTextView) {
        if ("1".equals(s.getIs_promote())) {
            priceTextView.setText("¥" + s.getPromote_price());
        } else if (StringUtil.isNotEmpty(tubiao) && Integer.parseInt(tubiao) < 5) {
            priceTextView.setText("¥" + s.getPromote_price());
        } else {
            priceTextView.setText("¥" + s.getShop_price());
        }
    }
}
