/*
 * Binds one goods entry of a home-page floor into a list row. It loads the thumbnail, badge and
 * icon images, and shows the production date, refund tag, retail price, sale price and a
 * unit-price line. It also sets up a quantity counter that starts at the entry's goods_start
 * value. The plus and minus buttons edit the counter text directly, and minus stops at that start
 * value. A cart tap either opens the goods detail screen or hands the live counter view and ids to
 * the hosting fragment through SeeettCheck, and a tap on the rest of the row goes to the same
 * interface.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.spark.huabang.Activity.GoodsInfoNewActivity;
import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.model.NewHomeInfoModel;
import com.spark.huabang.utils.StringUtil;
import com.spark.huabang.utils.UIUtil;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HomeETypeGoodsAdapter extends MyBaseAdapter<NewHomeInfoModel.ResBean.FloorActBean.GoodsBean> {
    private Context context;
    /**
     * Target for cart and row clicks; it is the hosting fragment itself, cast in the constructor.
     */
    private SeeettCheck seeettCheck;
    /**
     * Passed as the first argument of setETypeShopHot on cart taps.
     */
    private int positio;

    public HomeETypeGoodsAdapter(Context context, int itemLayoutId,
                                 List<NewHomeInfoModel.ResBean.FloorActBean.GoodsBean> datas, Fragment fragment) {
        super(context, itemLayoutId, datas);
        // The fragment must implement SeeettCheck, or this cast throws ClassCastException and the
        // adapter is never built.
        seeettCheck = (SeeettCheck) fragment;
        this.context = context;
        this.positio = positio;
    }

    @Override
    public void bindData(final int position, ViewHolder holder, final NewHomeInfoModel.ResBean.FloorActBean.GoodsBean goods_info) {
        ImageView img_icon = (ImageView) holder.getView(R.id.img_all_icon);
        final ImageView litIcon = (ImageView) holder.getView(R.id.img_lit_icon);
        ImageView videoIcon = (ImageView) holder.getView(R.id.icon_video);

        // getGoods_video must not be null here, since length() is called on it; an empty string
        // hides the video marker.
        if (goods_info.getGoods_video().length() != 0) {
            videoIcon.setVisibility(View.VISIBLE);
        } else {
            videoIcon.setVisibility(View.GONE);
        }
        // The size comes from the view's current width and height, which are 0 if the view has not
        // been laid out yet.
        org.xutils.image.ImageOptions imageOptions1 = new ImageOptions.Builder()
                .setCrop(false)
                .setSize(img_icon.getWidth(), img_icon.getHeight())
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .build();
        String image_url = goods_info.getGoods_thumb();
        // Only onCache sets the drawable by hand, and returning true accepts the cached image; the
        // other callbacks do nothing, so network loads rely on bind's own display.
        x.image().bind(img_icon, image_url, imageOptions1, new Callback.CacheCallback<Drawable>() {
            @Override
            public boolean onCache(Drawable drawable) {
                //从缓存取到图片时直接显示
                img_icon.setImageDrawable(drawable);
                return true;
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onSuccess(Drawable drawable) {

            }

            @Override
            public void onFinished() {

            }

        });
        if (!goods_info.getTubiao().equals("6") || !goods_info.getTubiao().equals("9")) {
            // The badge file name is the tubiao code, so tubiao "3" loads 3.png from the apgeCate
            // folder; the memory cache is skipped and the disk cache keeps all variants.
            Glide.with(context).load("http://shop.example/data/apgeCate/"
                    + goods_info.getTubiao() + ".png").skipMemoryCache
                    (true).diskCacheStrategy(DiskCacheStrategy.ALL).into(litIcon);
        }

        ImageView iconImg = holder.getView(R.id.icon_img);
        // icon_img is a relative path appended to the site root; a null or empty value hides the
        // icon view.
        if (!TextUtils.isEmpty(goods_info.getIcon_img())) {
            iconImg.setVisibility(View.VISIBLE);
            Glide.with(context).load("http://shop.example/" + goods_info.getIcon_img()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(iconImg);
        } else {
            iconImg.setVisibility(View.GONE);
        }

        TextView productBornView = holder.getView(R.id.tv_proudct_born);
        if (StringUtil.isNotEmpty(goods_info.getProduct_date())) {
            productBornView.setVisibility(View.VISIBLE);
            productBornView.setText("生产日期：" + goods_info.getProduct_date());
        } else {
            productBornView.setVisibility(View.GONE);
        }
        // date_color must be a string Color.parseColor accepts, such as "#FF0000"; any other
        // non-empty value throws IllegalArgumentException and ends the bind early.
        if (StringUtil.isNotEmpty(goods_info.getDate_color())){
            productBornView.setBackgroundColor(Color.parseColor(goods_info.getDate_color()));
        }

        TextView nameView = (TextView) holder.getView(R.id.tv_all_name);
        TextView tmView = (TextView) holder.getView(R.id.tv_all_tm);
        nameView.setText(goods_info.getGoods_name());
        TextView priceView = (TextView) holder.getView(R.id.tv_all_price);

        TextView refundTag = holder.getView(R.id.tv_refund_tag);
        TextView noRefundTag = holder.getView(R.id.tv_no_refund_tag);
        TextView singlePriceView = holder.getView(R.id.tv_single_price);
        // Both refund tags start hidden, and the block below then makes exactly one of them
        // visible.
        refundTag.setVisibility(View.GONE);
        noRefundTag.setVisibility(View.GONE);

        // The tubiao check further down sets this text again, choosing between promote and shop
        // price.
        priceView.setText("¥" + goods_info.getPromote_price());
        UIUtil.setIsLoginPrice(priceView, goods_info.getIs_showprice());
        UIUtil.setIsLoginPrice(singlePriceView, goods_info.getIs_showprice());

        TextView retailView = holder.getView(R.id.tv_retail);
        retailView.setText("零售价￥" + goods_info.getMarket_price());
        // setFlags replaces the paint's existing flags with strike-through plus anti-aliasing.
        retailView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        try {
            String refund = goods_info.getRefund();
            // A refund of "0" or "0.0", or any integer string equal to zero such as "00", shows
            // the refund tag. "1" or null shows the no-refund tag. A non-integer such as "0.5"
            // throws NumberFormatException, and the catch also shows the no-refund tag.
            if (refund != null &&
                    ("0".equals(refund) ||
                            "0.0".equals(refund) ||
                            0 == Integer.parseInt(refund))) {
                refundTag.setVisibility(View.VISIBLE);
                noRefundTag.setVisibility(View.GONE);
            } else {
                refundTag.setVisibility(View.GONE);
                noRefundTag.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            refundTag.setVisibility(View.GONE);
            noRefundTag.setVisibility(View.VISIBLE);
        }


        if (String.valueOf(goods_info.getSingle_price()) == null) {
            tmView.setText(goods_info.getGoods_tm());
        } else if (UIUtil.isLogin()) {
            tmView.setText(goods_info.getGoods_tm() + "|￥" + goods_info.getSingle_price() +
                    "元/" + goods_info.getSingle_attr());
        } else {
            // When the user is not logged in, the unit price shows only when is_showprice is 1;
            // otherwise "？" stands in for it, as in the F-type adapter.
            if (goods_info.getIs_showprice() == 1) {
                tmView.setText(goods_info.getGoods_tm() + "|￥" + goods_info.getSingle_price() + "元/" + goods_info.getSingle_attr());
            } else {
                tmView.setText(goods_info.getGoods_tm() + "|￥？/" + goods_info.getSingle_attr());
            }
        }


        String tubiao = goods_info.getTubiao();
        // The emptiness check runs before parseInt, so an empty or null tubiao shows the shop price. For
        // example, tubiao "3" shows the promote price, while "5" and above show the shop price.
        if (StringUtil.isNotEmpty(tubiao) && Integer.parseInt(tubiao) < 5) {
            if (StringUtil.isNotEmpty(tubiao)) {
                priceView.setText("¥" + goods_info.getPromote_price());
            } else {
                priceView.setText("¥" + goods_info.getShop_price());
            }
        } else {
            priceView.setText("¥" + goods_info.getShop_price());
        }

        final TextView tv_number = (TextView) holder.getView(R.id.tv_number);
        String goods_start = goods_info.getGoods_start();
        tv_number.setText(goods_start);
        // goods_start must be an integer string, or parseInt throws NumberFormatException during
        // binding; the parsed value is captured as the floor for the minus button.
        final int startCount = Integer.parseInt(goods_start);

        TextView addView = (TextView) holder.getView(R.id.tv_add);
        TextView minusView = (TextView) holder.getView(R.id.tv_minus);
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity lives only in the counter's text, so each click reads it back and
                // parses it.
                int count = Integer.parseInt(tv_number.getText().toString());
                tv_number.setText((count + 1) + "");
            }
        });
        minusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(tv_number.getText().toString());
                // Minus stops at the start quantity: with a start of 5, 6 becomes 5 and 5 stays 5.
                if (count != startCount) {
                    tv_number.setText((count - 1) + "");
                }
            }
        });
        ImageView imageView = (ImageView) holder.getView(R.id.img_shop_cart);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check_attr 1 opens GoodsInfoNewActivity with the goods id. Any other value
                // passes the row's live counter view, goods id and act id to the fragment.
                if (goods_info.getCheck_attr() == 1) {
                    Intent intent = new Intent(context, GoodsInfoNewActivity.class);
                    intent.putExtra("goods_id", goods_info.getGoods_id());
                    context.startActivity(intent);
                } else {
                    seeettCheck.setETypeShopHot(positio, position, tv_number, goods_info.getGoods_id(), goods_info.getAct_id());
                }
            }
        });

        // The row's layout view reports goods and category ids to the fragment.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seeettCheck.ItemsChenck(goods_info.getGoods_id(), goods_info.getCat_id());


            }
        });


    }


    /**
     * Implemented by the hosting fragment. setETypeShopHot gets the floor field, the row index,
     * the counter view and the goods and act ids; ItemsChenck gets goods and category ids for a
     * row tap.
     */
    public interface SeeettCheck {
        void setETypeShopHot(int position, int goodsPosition, TextView textView, String goodsId, String actId);

        void ItemsChenck(String goodId, String cat_id);
    }
}
