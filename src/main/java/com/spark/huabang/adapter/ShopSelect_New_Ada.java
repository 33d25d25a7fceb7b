/*
 * Binds one goods row of a home-page floor, or, when the row's item is null, a grid of that
 * floor's categories instead. For goods rows it fills name, code, production date, thumbnail, unit
 * price and refund tags, and wires plus and minus buttons that step a quantity kept only in the
 * tv_number text. The cart button reads that text and checks it against the purchase limit with
 * one POST. The reply then opens the goods detail screen, asks whether to add at the normal price,
 * or calls addShop for a second POST. Category taps leave the adapter as a ShopSelectEvent on the
 * default EventBus.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.spark.huabang.Activity.GoodsInfoNewActivity;
import com.spark.huabang.Activity.LoginActivity;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.event.ShopSelectEvent;
import com.spark.huabang.model.NewHomeInfoModel;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.StringUtil;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.utils.UIUtil;
import com.spark.huabang.utils.URLString;
import com.spark.huabang.view.MyDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ShopSelect_New_Ada extends MyBaseAdapter<NewHomeInfoModel.ResBean.FloorsBean.GoodsBean> {

    /**
     * Floor that owns these rows; its category list and floor colour feed the category grid shown
     * when a row's item is null.
     */
    private NewHomeInfoModel.ResBean.FloorsBean homeSect_res;
    private OnShopSelectItemClickListener onItemClickListener;
    private Context context;

    public ShopSelect_New_Ada(Context context, int layoutId,
                              List<NewHomeInfoModel.ResBean.FloorsBean.GoodsBean> data, NewHomeInfoModel.ResBean.FloorsBean homeSect_res) {
        super(context, layoutId, data);
        this.homeSect_res = homeSect_res;
        this.context = context;
    }

    /**
     * Every row re-runs this on a recycled view, so each visibility or text it changes must be set
     * on every path or it carries over from the previous row.
     */
    @Override
    public void bindData(int position, ViewHolder holder, NewHomeInfoModel.ResBean.FloorsBean.GoodsBean datas) {
        GridView rc_select_icon = holder.getView(R.id.gv_select);
        rc_select_icon.setFocusable(false);
        LinearLayout llt_info = holder.getView(R.id.llt_info);
        ImageView img_select_icon = holder.getView(R.id.img_select_icon);
        ImageView img_lit_icon = holder.getView(R.id.img_lit_icon);
        ImageView ivIcon = holder.getView(R.id.icon_img);

        TextView tv_select_name = holder.getView(R.id.tv_select_name);
        TextView tv_select_tm = holder.getView(R.id.tv_select_tm);
        TextView tv_select_price = holder.getView(R.id.tv_select_price);
        TextView tv_refund_tag = holder.getView(R.id.tv_refund_tag);
        TextView tv_no_refund = holder.getView(R.id.tv_no_refund_tag);
        TextView tv_number = holder.getView(R.id.tv_number);
        TextView tv_add = holder.getView(R.id.tv_add);
        TextView tv_minus = holder.getView(R.id.tv_minus);
        ImageView img_shop_cart = holder.getView(R.id.img_shop_cart);
        TextView priceSingle = holder.getView(R.id.tv_single_price);
        TextView tvBard = holder.getView(R.id.tv_proudct_born);
        ImageView icon_video = holder.getView(R.id.icon_video);
        // Both refund tags start hidden so a recycled view never shows a tag from its last row;
        // the refund block at the end shows one of them again.
        tv_refund_tag.setVisibility(View.GONE);
        tv_no_refund.setVisibility(View.GONE);
        if (datas!=null) {
            // Only a non-null video string changes the icon: a non-empty string shows it and an
            // empty one hides it.
            if (datas.getGoods_video()!=null) {
                if (datas.getGoods_video().length() != 0) {
                    icon_video.setVisibility(View.VISIBLE);
                } else {
                    icon_video.setVisibility(View.GONE);
                }
            }
        }


        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The quantity lives only in the TextView, so it is read back and parsed on each
                // tap.
                int number = Integer.parseInt(tv_number.getText().toString().trim());
                // The step is 1 unless the item sells in packs (show_single 1 with min_sale_count
                // above 0); with a pack of 6, taps go 6, 12, 18.
                int stop = 1;
                if (datas.getShow_single() == 1 && datas.getMin_sale_count() > 0) {
                    stop = datas.getMin_sale_count();
                }
                number += stop;
                tv_number.setText(String.valueOf(number));
            }
        });

        tv_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = Integer.parseInt(tv_number.getText().toString().trim());

                // The floor and step follow the same pack rule; otherwise the floor is goods_start
                // when present, else 1, and the step stays 1.
                int stop = 1;
                int limitBuy = 1;
                if (datas.getShow_single() == 1 && datas.getMin_sale_count() > 0) {
                    limitBuy = datas.getMin_sale_count();
                    stop = datas.getMin_sale_count();
                } else {
                    if (StringUtil.isNotEmpty(datas.getGoods_start())) {
                        limitBuy = Integer.parseInt(datas.getGoods_start());
                    }
                }
                // Strict greater-than keeps the count at or above the floor: with goods_start 3, a
                // count of 4 drops to 3 and 3 stays 3; with a pack of 6, 12 drops to 6 and 6
                // stays.
                if (number > limitBuy) {
                    number -= stop;

                    tv_number.setText(String.valueOf(number));
                }

            }
        });
        img_shop_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in goes to the login screen and no request is sent,
                // since both POSTs carry the saved token.
                if (!UIUtil.isLogin()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                // The values are captured as finals here because the callbacks below run later,
                // when the count on screen may already differ.
                final String number = tv_number.getText().toString().trim();
                final String goods_id = datas.getGoods_id();
                final String act_id = datas.getCat_id();//活动id，这里借用cat_id
                // The first POST asks the server whether this quantity is within the item's
                // purchase limit; the reply's code decides the next step.
                RequestParams params = new RequestParams("http://app.mall.example/server/index.php/cart/limit_buy");
                params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
                params.addBodyParameter("goods_id", goods_id);
                params.addBodyParameter("goods_number", number + "");
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("code").equals("0")) {
                                // Code 0 means within the limit: items with check_attr 1 open the
                                // detail screen with the goods id instead of being added directly.
                                if (datas.getCheck_attr() == 1) {
                                    Intent intent = new Intent(context, GoodsInfoNewActivity.class);
                                    intent.putExtra("goods_id", goods_id);
                                    context.startActivity(intent);
                                } else {

                                    addShop(number, act_id, goods_id);
                                }
                            } else if (jsonObject.getString("code").equals("1")) {
                                final MyDialog myDialog = new MyDialog(context, R.style.MyBaseDialog);
                                myDialog.setMessage("当前商品已超出限购，是否以原价加入购物车?");
                                myDialog.setTitle("温馨提示");
                                myDialog.setYesOnclickListener("确认", new MyDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesOnclick() {

                                        addShop(number, act_id, goods_id);
                                        myDialog.dismiss();
                                    }
                                });
                                myDialog.setNoOnclickListener("取消", new MyDialog.onNoOnclickListener() {
                                    @Override
                                    public void onNoClick() {
                                        myDialog.dismiss();
                                    }
                                });
                                myDialog.show();
                            } else {
                                ToastUtils.makeToastShort(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinished() {
                        LoadingDialogUtils.dismiss();
                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {

                    }
                });
            }
        });

        // A null item marks the category row: the grid is shown, the goods block hidden, and a
        // fresh Select_New_Ada is built from the floor on each bind.
        if (datas == null) {
            rc_select_icon.setVisibility(View.VISIBLE);
            llt_info.setVisibility(View.GONE);
            final Select_New_Ada selectAda = new Select_New_Ada(context, R.layout.select_items,
                    homeSect_res.getCate(), homeSect_res.getFloorcolor());
            rc_select_icon.setAdapter(selectAda);
            rc_select_icon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped category's cat_id2, brand_id and gid are posted as strings in one
                    // event for whichever subscriber listens for it.
                    EventBus.getDefault().post(new ShopSelectEvent(String.valueOf(selectAda.getItem(
                            position).getCat_id2()), String.valueOf(selectAda.getItem(
                            position).getBrand_id()), String.valueOf(selectAda.getItem(position).getGid())));

                }
            });
        } else {
            // The small icon is hidden for a null or empty icon_img; otherwise Glide loads it with
            // the memory cache skipped but the disk cache kept.
            if ((datas.getIcon_img() == null) || "".equals(datas.getIcon_img())) {
                ivIcon.setVisibility(View.GONE);
            } else {
                ivIcon.setVisibility(View.VISIBLE);
                Glide.with(context).load("http://mall.example/" + datas.getIcon_img())
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivIcon);
            }
            rc_select_icon.setVisibility(View.GONE);
            llt_info.setVisibility(View.VISIBLE);

            // The starting count follows the same rule as the minus floor (pack size, else
            // goods_start, else 1), so the first minus tap cannot go below it.
            if (datas.getShow_single() == 1 && datas.getMin_sale_count() > 0) {
                tv_number.setText(String.valueOf(datas.getMin_sale_count()));
            } else {
                if (StringUtil.isNotEmpty(datas.getGoods_start())) {
                    tv_number.setText(datas.getGoods_start());
                } else {
                    tv_number.setText("1");
                }
            }

            tv_select_name.setText(datas.getGoods_name());
            tv_select_tm.setText(datas.getGoods_tm());
            if (StringUtil.isNotEmpty(datas.getProduct_date())) {
                tvBard.setVisibility(View.VISIBLE);
                tvBard.setText("生产日期：" + datas.getProduct_date());
            } else {
                tvBard.setVisibility(View.GONE);
            }
            // date_color must be a string Color.parseColor accepts, such as a #RRGGBB value.
            if (StringUtil.isNotEmpty(datas.getDate_color())) {
                tvBard.setBackgroundColor(Color.parseColor(datas.getDate_color()));
            }

            ImageOptions.Builder im = new ImageOptions.Builder();
            ImageOptions imageOptions = im.setCrop(false)
                    .setSize(img_select_icon.getWidth(),
                            img_select_icon.getHeight())
                    .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                    .build();
            String res = datas.getGoods_thumb();
            // onCache puts the cached drawable on the view itself and returns true to accept it;
            // the other callbacks do nothing.
            x.image().bind(img_select_icon, res, imageOptions, new Callback.CacheCallback<Drawable>() {
                @Override
                public boolean onCache(Drawable result) {
                    img_select_icon.setImageDrawable(result);
                    return true;
                }

                @Override
                public void onSuccess(Drawable result) {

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
            String tubiao = datas.getTubiao();

            // Per-unit pricing applies only to pack items that also name a unit.
            if (datas.getShow_single() == 1 && datas.getMin_sale_count() > 0
                    && StringUtil.isNotEmpty(datas.getMin_sale_unit())) {
                Double p;
                if (StringUtil.isNotEmpty(tubiao) && Integer.parseInt(tubiao) < 5) {
                    p = Double.parseDouble(datas.getPromote_price());
                } else {
                    p = Double.parseDouble(datas.getShop_price());
                }
                if (datas.getIs_promote() == 1) {
                    p = Double.parseDouble(datas.getPromote_price());
                } else {
                    p = Double.parseDouble(datas.getShop_price());
                }
                // The pack price is divided by the pack size: a price of 12.00 for a pack of 6
                // with unit box shows ¥2.00/box.
                tv_select_price.setText(String.format("¥%.2f/%s", (p / (double) datas.getMin_sale_count()), datas.getMin_sale_unit()));
            } else {
                if (StringUtil.isNotEmpty(tubiao) && Integer.parseInt(tubiao) < 5) {
                    tv_select_price.setText("¥" + datas.getPromote_price());
                } else {
                    tv_select_price.setText("¥" + datas.getShop_price());
                }
                if (datas.getIs_promote() == 1) {
                    tv_select_price.setText("¥" + datas.getPromote_price());
                } else {
                    tv_select_price.setText("¥" + datas.getShop_price());
                }
            }
            // Called after the price text is set and given is_showprice, so this helper has the
            // last word on what the price view shows.
            UIUtil.setIsLoginPrice(tv_select_price,datas.getIs_showprice());

            // The tubiao value plus .png is appended to URLString.actvityIcon to form the activity
            // icon address.
            if (StringUtil.isNotEmpty(datas.getTubiao())) {

                Glide.with(context).load(URLString.actvityIcon + datas.getTubiao() + ".png").into(img_lit_icon);

            }
            // The refund value decides which single tag shows; the early return for null ends only
            // this last block of the method.
            try {
                String isSeven = datas.getRefund();
                if (isSeven == null) {
                    tv_refund_tag.setVisibility(View.GONE);
                    tv_no_refund.setVisibility(View.VISIBLE);
                    return;
                }
                // "0" and "0.0" are matched as strings before parsing because
                // Integer.parseInt("0.0") throws; any other integer shows tv_no_refund, and
                // non-numeric text reaches the catch with the same result.
                if ("0".equals(isSeven) || "0.0".equals(isSeven) || (Integer.parseInt(isSeven) == 0)) {
                    tv_refund_tag.setVisibility(View.VISIBLE);
                    tv_no_refund.setVisibility(View.GONE);
                } else {
                    tv_refund_tag.setVisibility(View.GONE);
                    tv_no_refund.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                tv_refund_tag.setVisibility(View.GONE);
                tv_no_refund.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The second POST adds the item to the cart with token, quantity, goods id and act_id; it is
     * reached both from a within-limit reply and from the over-limit dialog's confirm.
     */
    private void addShop(String number, String act_id, String goods_id) {

        RequestParams params = new RequestParams("http://app.mall.example/server/index.php/cart/add_to_cart");

        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_number", number);
        params.addBodyParameter("goods_id", goods_id);
        params.addBodyParameter("act_id", act_id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.e("ContentValues", "---result---" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Code 0 shows a short toast; any other code shows the server's msg; network
                    // errors and cancellation show nothing.
                    if (jsonObject.getString("code").equals("0")) {
                        ToastUtils.makeToastShort("已添加");
                    } else {
                        ToastUtils.makeToastShort(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void setOnItemClickListener(OnShopSelectItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback type that receives a single name string.
     */
    public interface OnShopSelectItemClickListener {
        void onShopSelectAdaItemClick(String name);
    }

}
