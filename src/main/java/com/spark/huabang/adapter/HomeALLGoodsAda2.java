/*
 * Binds one product row for a fragment-hosted list. Glide loads the thumbnail, corner icon and
 * activity badge, then the dates, refund tag, price and starting quantity are filled in. The
 * show_type value decides per-unit pricing and is reused later for the final price override and
 * the starting count. The +, − and cart buttons do no arithmetic here: each passes the row
 * position and the count view to the fragment's SelectCheck callback.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.model.Select_Content;
import com.spark.huabang.utils.StringUtil;
import com.spark.huabang.utils.UIUtil;
import com.spark.huabang.utils.URLString;

import java.util.List;

public class HomeALLGoodsAda2 extends MyBaseAdapter<Select_Content> {

    private Context context;
    private HomeSelectGvAda.SelectCheck selectCheck;

    public HomeALLGoodsAda2(Context context, int layoutId, List<Select_Content> list, Fragment fragment) {
        super(context, layoutId, list);

        // The fragment must implement HomeSelectGvAda.SelectCheck or this cast throws
        // ClassCastException; the context is used only for Glide loads.
        selectCheck = (HomeSelectGvAda.SelectCheck) fragment;
        this.context = context;
    }

    @Override
    public void bindData(int position, ViewHolder holder, Select_Content s2) {
        ImageView all_img_icon = (ImageView) holder.getView(R.id.img_all_icon);
        ImageView lit_img_icon = (ImageView) holder.getView(R.id.img_lit_icon);
        ImageView videoIcon = (ImageView)holder.getView(R.id.icon_video);

        // Visibility changes only for a non-null goods_video: empty hides the icon and non-empty
        // shows it, while null leaves the previous state.
        if (s2.getGoods_video()!=null) {
            if (s2.getGoods_video().length() != 0) {
                videoIcon.setVisibility(View.VISIBLE);
            }else {
                videoIcon.setVisibility(View.GONE);
            }
        }

        Glide.with(context).load("http://img.shop.example/" + s2.getGoods_thumb()).into(all_img_icon);
        ImageView icon_img = (ImageView) holder.getView(R.id.icon_img);
        // The corner icon is hidden for a null or empty path and loaded otherwise.
        if (s2.getIcon_img() == null || "".equals(s2.getIcon_img())) {
            icon_img.setVisibility(View.GONE);
        } else {
            icon_img.setVisibility(View.VISIBLE);
            Glide.with(context).load("http://img.shop.example/" + s2.getIcon_img()).into(icon_img);
        }

        TextView tv_proudct_born = (TextView) holder.getView(R.id.tv_proudct_born);
        TextView tv_all_name = (TextView) holder.getView(R.id.tv_all_name);
        TextView tv_all_tm = (TextView) holder.getView(R.id.tv_all_tm);
        String tubiao = null;
        TextView tv_all_price = (TextView) holder.getView(R.id.tv_all_price);
        TextView tv_single_price = (TextView) holder.getView(R.id.tv_single_price);

        //能否退货
        TextView tv_refund_tag = (TextView) holder.getView(R.id.tv_refund_tag);
        TextView tv_no_refund_tag = (TextView) holder.getView(R.id.tv_no_refund_tag);
        // Both refund tags are hidden before the refund block below shows one of them.
        tv_refund_tag.setVisibility(View.GONE);
        tv_no_refund_tag.setVisibility(View.GONE);

        tubiao = s2.getTubiao();
        //生产日期
        if (StringUtil.isNotEmpty(s2.getProduct_date())) {
            tv_proudct_born.setVisibility(View.VISIBLE);
            tv_proudct_born.setText("生产日期：" + s2.getProduct_date());
        } else {
            tv_proudct_born.setVisibility(View.GONE);
        }
        // date_color must be a string Color.parseColor accepts, or this line throws
        // IllegalArgumentException.
        if (StringUtil.isNotEmpty(s2.getDate_color())) {
            tv_proudct_born.setBackgroundColor(Color.parseColor(s2.getDate_color()));
        }

        boolean show_type = false;
        int min_sale_int = 0;
        String min_sale_attr = "";

        // show_type is true only when show_single is 1, min_sale_count parses positive and
        // min_sale_unit is non-empty. A null or non-numeric count throws inside the try and yields
        // false. min_sale_int keeps the parsed count for the per-unit price and the starting
        // number; when show_single is not 1 it stays 0.
        try {
            show_type = s2.getShow_single() == 1;

            if (!show_type) {
                show_type = false;
            } else {
                min_sale_int = Integer.parseInt(s2.getMin_sale_count());
                min_sale_attr = s2.getMin_sale_unit();
                if (min_sale_int > 0
                        && StringUtil.isNotEmpty(min_sale_attr)) {
                    show_type = true;
                } else {
                    show_type = false;
                }
            }
        } catch (Exception e) {
            show_type = false;
        }
        //最小销售件
        if (show_type) {
            //判断是否有数值
            try {
                double All_price = 0.00d, per_price = 0.00d;
                // is_promote is not consulted here. A numeric tubiao below 5 picks promote_price
                // and any other value picks shop_price, while a non-numeric tubiao throws into the
                // catch. Example: shop_price "30" with min_sale_int 6 shows "¥5.00/" plus the
                // unit.
                if (StringUtil.isNotEmpty(tubiao) && Integer.parseInt(tubiao) < 5) {
                    All_price = Double.parseDouble(s2.getPromote_price());
                } else {
                    All_price = Double.parseDouble(s2.getShop_price());
                }
                per_price = All_price / min_sale_int;
                tv_all_price.setText("¥" + String.format("%.2f", per_price) + "/" + min_sale_attr);
                UIUtil.setIsLoginPrice(tv_all_price,s2.getIs_showprice());
                // The per-unit price takes the place of the single-price line, so that line is
                // hidden.
                tv_single_price.setVisibility(View.GONE);
            } catch (Exception e) {
                // Fallback for price text that is not a number: the whole price is shown along
                // with the single-price line, as in the non-per-unit branch.
                if(StringUtil.isNotEmpty(tubiao) && Integer.parseInt(tubiao) < 5) {
                    tv_all_price.setText("¥" + s2.getPromote_price());
                }else {
                    tv_all_price.setText("¥" + s2.getShop_price());
                }
                UIUtil.setIsLoginPrice(tv_all_price,s2.getIs_showprice());
                if (s2.getSingle_price() == null) {
                    tv_single_price.setVisibility(View.GONE);
                } else {
                    tv_single_price.setVisibility(View.VISIBLE);
                    if (UIUtil.isLogin()) {
                        tv_single_price.setText(s2.getSingle_price() + "元/" + s2.getSingle_attr());
                    } else {
                        if(s2.getIs_showprice() == 1){
                            tv_single_price.setText(s2.getSingle_price() + "元/" + s2.getSingle_attr());
                        }else {
                            tv_single_price.setText("？元/" + s2.getSingle_attr());
                        }
                    }

                }

            }
        } else {
            if (StringUtil.isNotEmpty(tubiao) && Integer.parseInt(tubiao) < 5) {
                tv_all_price.setText("¥" + s2.getPromote_price());
            } else {
                tv_all_price.setText("¥" + s2.getShop_price());
            }
            UIUtil.setIsLoginPrice(tv_all_price,s2.getIs_showprice());
            if (s2.getSingle_price() == null) {
                tv_single_price.setVisibility(View.GONE);
            } else {
                tv_single_price.setVisibility(View.VISIBLE);
                if (UIUtil.isLogin()) {
                    tv_single_price.setText(s2.getSingle_price() + "元/" + s2.getSingle_attr());
                } else {
                    if(s2.getIs_showprice() == 1){
                        tv_single_price.setText(s2.getSingle_price() + "元/" + s2.getSingle_attr());
                    }else {
                        tv_single_price.setText("？元/" + s2.getSingle_attr());
                    }
                }
            }
        }

        try {
            String refund = s2.getRefund();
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

        //查看是否显示标签
        if (StringUtil.isNotEmpty(tubiao)) {
            lit_img_icon.setVisibility(View.VISIBLE);
            Glide.with(context).load(URLString.actvityIcon + tubiao + ".png").into(lit_img_icon);
        } else {
            lit_img_icon.setVisibility(View.GONE);
        }
        // Runs after setIsLoginPrice and, for non-per-unit rows, replaces the text chosen by
        // tubiao, so the final price depends only on is_promote. Example: tubiao "3" with
        // is_promote "0" ends on shop_price.
        if (show_type == false) {
            if ("1".equals(s2.getIs_promote())) {
                tv_all_price.setText("¥" + s2.getPromote_price());
            } else {
                tv_all_price.setText("¥" + s2.getShop_price());
            }
        }

        //添加数量
        final TextView tv_number = (TextView) holder.getView(R.id.tv_number);
        //商品起售数
        try {
            // For per-unit rows the starting count is the larger of goods_start and min_sale_int:
            // goods_start 1 with a minimum of 6 gives 6, and goods_start 10 gives 10. When
            // goods_start is not an int, per-unit rows use min_sale_int and other rows show
            // goods_start as raw text.
            int min_int = Integer.parseInt(s2.getGoods_start());
            //最小销售件存在且起售数小于它时，用最小销售件数
            if (show_type && min_sale_int > 0 && min_int < min_sale_int) {
                tv_number.setText(String.valueOf(min_sale_int));
            } else {
                tv_number.setText(String.valueOf(min_int));
            }
        } catch (Exception e) {
            tv_number.setText(show_type && min_sale_int > 0 ? String.valueOf(min_sale_int) : s2.getGoods_start());
        }

        //加
        TextView tv_add = (TextView) holder.getView(R.id.tv_add);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stepping is left to the callback, which receives the row position and the count
                // view.
                selectCheck.setAddCheck(position, tv_number);
            }
        });
        //减
        TextView tv_minus = (TextView) holder.getView(R.id.tv_minus);
        tv_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //起售数作为下限
                int num;
                try {
                    // goods_start is passed as the lower bound; if it is not an int, the click is
                    // ignored.
                    num = Integer.parseInt(s2.getGoods_start());
                } catch (NumberFormatException e) {
                    return;
                }
                selectCheck.setMinusCheck(position, tv_number, num);
            }
        });

        //添加到购物车
        ImageView img_shop_cart = (ImageView) holder.getView(R.id.img_shop_cart);
        img_shop_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shown count view is passed as it is, with no conversion to pieces.
                selectCheck.setImgCheck(position, tv_number, 2);
            }
        });

    }


}
