/*
 * Binds one home-page product cell: thumbnail, corner badge and optional icon, production date and
 * unit price when present, and a quantity stepper that starts at the minimum order amount. The
 * host fragment is cast to SeeettCheck in the constructor, so it must implement that interface. A
 * cart tap either opens the detail screen, for products that need attribute selection, or calls
 * setShopHot with this adapter's fragment index, the row position and the quantity TextView.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.spark.huabang.Activity.GoodsInfoNewActivity;
import com.spark.huabang.Activity.StartActivity;
import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.model.Goods_Info;
import com.spark.huabang.utils.SharedPreferenceUtil;
import com.spark.huabang.utils.StringUtil;

import java.util.List;

/**
 * 首页产品
 */
public class HomeHotLvGvAda extends MyBaseAdapter<Goods_Info> {
    private SeeettCheck seeettCheck;
    /**
     * Echoed back as fragmentPosition in setShopHot so the host can tell which of its lists was
     * tapped.
     */
    private int positio;
    private Context context;

    public HomeHotLvGvAda(Context context, int layoutId, List<Goods_Info> list, Fragment homeFragment, int positio) {
        super(context, layoutId, list);
        this.seeettCheck = (SeeettCheck) homeFragment;
        this.positio = positio;
        this.context=context;
    }

    @Override
    public void bindData(final int position, ViewHolder holder, final Goods_Info goods_info) {
        // 图标
        ImageView img_icon = (ImageView) holder.getView(R.id.img_icon);
        ImageView img_lit_icon = (ImageView) holder.getView(R.id.img_lit_icon);
        Glide.with(context).load("http://img.shop.example/" + goods_info.getGoods_thumb()).into(img_icon);
        Glide.with(context).load("http://img.shop.example/" + goods_info.getLit_img()).into(img_lit_icon);


        ImageView icon_img = (ImageView) holder.getView(R.id.icon_img);
        // Null or empty paths hide the icon. Otherwise the icon is made visible again, which a
        // reused row that had hidden it needs.
        if (goods_info.getIcon_img() == null || "".equals(goods_info.getIcon_img())) {
            icon_img.setVisibility(View.GONE);
        } else {
            icon_img.setVisibility(View.VISIBLE);
            Glide.with(context).load("http://img.shop.example/" + goods_info.getIcon_img()).into(icon_img);
        }


        // A stored percentage of 0, which is also the default, keeps the badge at its layout size.
        int visity1 = SharedPreferenceUtil.getInstance(context).getInt("metricsDis_biqiang", 0);
        if (visity1 != 0) {
            ViewGroup.LayoutParams layoutParams1 = img_lit_icon.getLayoutParams();
            int wid1 = StartActivity.widthMetrics / 3;
            // Side = (screen width / 3) * percent / 100 in integer maths; a width of 1080 and a
            // percent of 90 give 360 * 90 / 100 = 324 pixels, and the height uses the same value
            // so the badge stays square.
            layoutParams1.width = wid1 * (SharedPreferenceUtil.getInstance(context).getInt("metricsDis_biqiang")) / 100;
            layoutParams1.height = layoutParams1.width;
            img_lit_icon.setLayoutParams(layoutParams1);
        }
        final TextView tv_proudct_born = (TextView) holder.getView(R.id.tv_proudct_born);
        if (StringUtil.isNotEmpty(goods_info.getProduct_date())) {
            tv_proudct_born.setVisibility(View.VISIBLE);
            tv_proudct_born.setText("生产日期：" + goods_info.getProduct_date());
        } else {
            tv_proudct_born.setVisibility(View.GONE);
        }
        // The colour must be a string Color.parseColor accepts, or it throws
        // IllegalArgumentException; with no colour the background is left unchanged.
        if (StringUtil.isNotEmpty(goods_info.getDate_color())) {
            tv_proudct_born.setBackgroundColor(Color.parseColor(goods_info.getDate_color()));
        }
        //产品名称
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        tv_name.setText(goods_info.getGoods_name());

        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        TextView tv_single_price = (TextView) holder.getView(R.id.tv_single_price);
        tv_price.setText("¥" + goods_info.getPromote_price());
        // Only null hides the unit price; an empty string still shows it.
        if (goods_info.getSingle_price() == null) {

            tv_single_price.setVisibility(View.GONE);
        } else {
            tv_single_price.setVisibility(View.VISIBLE);
            tv_single_price.setText(goods_info.getSingle_price() + "元/" + goods_info.getSingle_attr());
        }
        final TextView tv_number = (TextView) holder.getView(R.id.tv_number);

        final String goods_start = goods_info.getGoods_start();
        tv_number.setText(goods_start);
        // goods_start must be numeric or parseInt throws NumberFormatException; it is both the
        // starting quantity and the floor for the minus button.
        final int startNumber = Integer.parseInt(goods_start);
        TextView tv_add = (TextView) holder.getView(R.id.tv_add);
        TextView tv_minus = (TextView) holder.getView(R.id.tv_minus);
        //加号数值
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The TextView itself holds the quantity, and plus has no upper bound, so 5
                // becomes 6.
                int anInt = Integer.parseInt(tv_number.getText().toString());
                tv_number.setText((anInt + 1) + "");
            }
        });
        //减号数值，不低于起订量
        tv_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int anInt = Integer.parseInt(tv_number.getText().toString());
                // With goods_start "5", minus at 5 does nothing, while 7 becomes 6.
                if (anInt == startNumber) {

                } else {
                    tv_number.setText((anInt - 1) + "");
                }
            }
        });
        ImageView img_shop_cart = (ImageView) holder.getView(R.id.img_shop_cart);
        img_shop_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //规格选择
                if ((goods_info.getCheck_attr() == 1)) {
                    Intent intent = new Intent(HomeHotLvGvAda.this.context, GoodsInfoNewActivity.class);
                    intent.putExtra("goods_id", goods_info.getGoods_id());
                    HomeHotLvGvAda.this.context.startActivity(intent);
                } else {
                    // The TextView is passed rather than a number so the host reads the quantity
                    // at tap time.
                    seeettCheck.setShopHot(positio, position, tv_number);
                }
            }
        });


    }

    public interface SeeettCheck {
        void setShopHot(int fragmentPosition, int gvOnItemId, TextView tv_number);
    }
}
