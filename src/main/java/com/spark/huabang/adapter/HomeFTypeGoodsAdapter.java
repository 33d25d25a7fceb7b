/*
 * Binds one goods entry of a home-page floor into a list row, like the E-type adapter but with
 * optional per-unit pricing. When show_single is 1 and min_sale_count is positive, the price is
 * shown per minimum sale unit. In that mode the counter also starts at and steps by
 * min_sale_count, and the quantity sent to the cart is divided back into whole sale units.
 * Otherwise the counter starts at goods_start, or 1 when that is empty, and steps by one. A cart
 * tap either opens the goods detail screen or passes a new TextView holding the computed quantity
 * to the hosting fragment through SeeettCheck.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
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

public class HomeFTypeGoodsAdapter extends MyBaseAdapter<NewHomeInfoModel.ResBean.FloorActBean.GoodsBean>{
    private Context context;
    /**
     * Target for cart and row clicks; it is the hosting fragment itself.
     */
    private SeeettCheck seeettCheck;
    /**
     * Passed as the first argument of setShopHot on cart taps.
     */
    private int positio;

    public HomeFTypeGoodsAdapter(Context context, int itemLayoutId,
                                 List<NewHomeInfoModel.ResBean.FloorActBean.GoodsBean> datas, Fragment fragment) {
        super(context, itemLayoutId, datas);
        // The fragment must implement SeeettCheck, or this cast throws ClassCastException.
        seeettCheck=(SeeettCheck)fragment;
        this.context=context;
        this.positio=positio;
    }

    @Override
    public void bindData(final int position, ViewHolder holder, final NewHomeInfoModel.ResBean.FloorActBean.GoodsBean goods_info) {
        ImageView img_icon=(ImageView)holder.getView(R.id.img_icon);
        final ImageView litIcon = (ImageView) holder.getView(R.id.img_lit_icon);
        ImageView videoIcon=(ImageView)holder.getView(R.id.icon_video);

        // getGoods_video must be non-null; an empty string hides the video marker.
        if (goods_info.getGoods_video().length()!=0){
            videoIcon.setVisibility(View.VISIBLE);
        }else{
            videoIcon.setVisibility(View.GONE);
        }
        ImageOptions imageOptions1 = new ImageOptions.Builder()
                .setCrop(false)
                .setSize(img_icon.getWidth(), img_icon.getHeight())
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .build();
        String image_url = goods_info.getGoods_thumb();
        // Only onCache sets the drawable by hand, and returning true accepts the cached image; the
        // empty callbacks leave network results to bind itself.
        x.image().bind(img_icon, image_url, imageOptions1, new Callback.CacheCallback<Drawable>() {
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

            @Override
            public boolean onCache(Drawable drawable) {
                //从缓存取到图片时直接显示
                img_icon.setImageDrawable(drawable);
                return true;
            }
        });
        TextView goodsTmView = (TextView) holder.getView(R.id.tv_goods_tm);
        ImageOptions.Builder builder = new ImageOptions.Builder();
        ImageOptions image = builder.setCrop(false).setUseMemCache(true).build();
        if (!goods_info.getTubiao().equals("6")||!goods_info.getTubiao().equals("9")){
            // The badge file is named after the tubiao code, as in "3.png", and is loaded at
            // Glide's low priority so it yields to other requests.
            Glide.with(context).load("http://shop.example/data/apgeCate/"
                    + goods_info.getTubiao() + ".png").skipMemoryCache
                    (true).priority(Priority.LOW).diskCacheStrategy(DiskCacheStrategy.ALL).into(litIcon);
        }

        ImageView iconImg=holder.getView(R.id.icon_img);
        if(!TextUtils.isEmpty(goods_info.getIcon_img())){
            iconImg.setVisibility(View.VISIBLE);
            Glide.with(context).load("http://shop.example/"+ goods_info.getIcon_img()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(iconImg);
        }else{
            iconImg.setVisibility(View.GONE);
        }

        TextView productBornView= (TextView) holder.getView(R.id.tv_proudct_born);
        if (StringUtil.isNotEmpty(goods_info.getProduct_date())){
            productBornView.setVisibility(View.VISIBLE);
            productBornView.setText("生产日期："+goods_info.getProduct_date());
        }else {
            productBornView.setVisibility(View.GONE);
        }
        if (StringUtil.isNotEmpty(goods_info.getDate_color())){
            // date_color must be a colour string Color.parseColor accepts, or
            // IllegalArgumentException ends the bind.
            productBornView.setBackgroundColor(Color.parseColor(goods_info.getDate_color()));
        }

        TextView textView=(TextView)holder.getView(R.id.tv_name);
        textView.setText(goods_info.getGoods_name());
        TextView priceView = (TextView) holder.getView(R.id.tv_price);

        TextView refundTag = holder.getView(R.id.tv_refund_tag);
        TextView noRefundTag = holder.getView(R.id.tv_no_refund_tag);
        TextView singlePriceView = holder.getView(R.id.tv_single_price);
        refundTag.setVisibility(View.GONE);
        noRefundTag.setVisibility(View.GONE);

        // The per-unit price divides the promote price by min_sale_count: promote "24.00", count 6
        // and unit "box" show "¥4.00/box". promote_price must parse as a double, and the format
        // uses the default locale.
        if (goods_info.getShow_single()==1&&goods_info.getMin_sale_count()>0&&StringUtil.isNotEmpty(goods_info.getMin_sale_unit())){
            // 按最小销售单位显示单价
            double promotePrice = Double.parseDouble(goods_info.getPromote_price());
            priceView.setText(String.format("¥%.2f/%s", promotePrice / goods_info.getMin_sale_count(), goods_info.getMin_sale_unit()));
        }else{
            priceView.setText("¥"+goods_info.getPromote_price());
        }
        UIUtil.setIsLoginPrice(priceView,goods_info.getIs_showprice());
        UIUtil.setIsLoginPrice(singlePriceView,goods_info.getIs_showprice());

        try {
            String refund = goods_info.getRefund();
            // A zero refund ("0", "0.0", "00") shows the refund tag. Null, non-zero or unparsable
            // values show the no-refund tag.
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

        if (String.valueOf(goods_info.getSingle_price())==null){
            goodsTmView.setText(goods_info.getGoods_tm());
        }else{
            if (UIUtil.isLogin()){
                // Unlike the E-type line, no 元 sits between price and unit; for example,
                // "A|￥3.5/kg".
                goodsTmView.setText(goods_info.getGoods_tm()+"|￥"+goods_info.getSingle_price()+"/"+ goods_info.getSingle_attr());
            }else{
                if (goods_info.getIs_showprice()==1){
                    goodsTmView.setText(goods_info.getGoods_tm()+"|￥"+goods_info.getSingle_price()+"/"+goods_info.getSingle_attr());
                }else{
                    // When the user is not logged in and is_showprice is not 1, the unit price is
                    // replaced with "?".
                    goodsTmView.setText(goods_info.getGoods_tm()+"|￥？/"+goods_info.getSingle_attr());
                }
            }
        }
        final TextView tv_number = (TextView) holder.getView(R.id.tv_number);
        String goods_start;
        // Start quantity: in per-unit mode with min_sale_count 6 the counter starts at "6";
        // otherwise goods_start "3" starts at "3", and an empty goods_start falls back to "1".
        if (goods_info.getShow_single() == 1 && goods_info.getMin_sale_count() > 0) {
            goods_start = String.valueOf(goods_info.getMin_sale_count());
        } else if (StringUtil.isNotEmpty(goods_info.getGoods_start())) {
            goods_start = goods_info.getGoods_start();
        } else {
            goods_start = "1";
        }
        tv_number.setText(goods_start);
        // 起批量须为整数
        Integer.parseInt(goods_start);
        TextView addView = (TextView) holder.getView(R.id.tv_add);
        TextView minusView = (TextView) holder.getView(R.id.tv_minus);
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(tv_number.getText().toString());
                // The step is min_sale_count in per-unit mode, else 1; with a count of 6 the
                // counter goes 6, 12, 18.
                int step = goods_info.getShow_single() == 1 && goods_info.getMin_sale_count() > 0 ? goods_info.getMin_sale_count() : 1;
                tv_number.setText(String.valueOf(count + step));
            }
        });
        minusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(tv_number.getText().toString());
                // This nested ternary yields the same step as the plus button.
                int step = goods_info.getShow_single() == 1 ? goods_info.getMin_sale_count() > 0 ? goods_info.getMin_sale_count() : 1 : 1;
                int min; // 起批量
                // min repeats the start-quantity rule above, parsing goods_start again, so it
                // matches the value first shown.
                if (goods_info.getShow_single() == 1 && goods_info.getMin_sale_count() > 0) {
                    min = goods_info.getMin_sale_count();
                } else if (StringUtil.isNotEmpty(goods_info.getGoods_start())) {
                    min = Integer.parseInt(goods_info.getGoods_start());
                } else {
                    min = 1;
                }
                // The counter drops only while above min: with min 6 and step 6, 12 becomes 6 and
                // 6 stays 6.
                if (count > min) {
                    tv_number.setText(String.valueOf(count - step));
                }
            }
        });

        ImageView imageView = (ImageView) holder.getView(R.id.img_shop_cart);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goods_info.getCheck_attr() == 1) {
                    Intent intent = new Intent(context, GoodsInfoNewActivity.class);
                    intent.putExtra("goods_id", goods_info.getGoods_id());
                    context.startActivity(intent);
                } else {
                    // In per-unit mode the counted pieces become sale units by integer division,
                    // so 18 with min_sale_count 6 sends "3".
                    String newNumber = tv_number.getText().toString().trim();
                    if (goods_info.getShow_single() == 1 && goods_info.getMin_sale_count() > 0) {
                        newNumber = String.valueOf(Integer.parseInt(newNumber) / goods_info.getMin_sale_count());
                    }
                    // The fragment receives this new detached TextView holding the converted
                    // value, not the row's counter.
                    TextView textView = new TextView(context);
                    textView.setText(newNumber);
                    seeettCheck.setShopHot(positio, position, textView, goods_info.getGoods_id(), goods_info.getAct_id());

                }

            }
        });

        // A row tap reports goods and category ids to the fragment.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seeettCheck.ItemsChenck(goods_info.getGoods_id(), goods_info.getCat_id());

            }
        });



    }
    /**
     * Implemented by the hosting fragment. setShopHot gets the floor field, the row index, a view
     * holding the quantity and the goods and act ids.
     */
    public interface SeeettCheck{
        public void setShopHot(int position, int goodsPosition, TextView textView, String goodsId, String actId);
        public void ItemsChenck(String goodId, String cat_id);
    }
}
