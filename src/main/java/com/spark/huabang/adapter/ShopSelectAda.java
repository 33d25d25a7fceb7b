/*
 * Binds rows of a home-section goods list. Each row shows a goods image, name, price, optional
 * production date and unit price, plus a quantity counter kept only in tv_number's text. Tapping
 * the cart icon first posts the quantity to a limit_buy endpoint. Code "0" either opens
 * GoodsInfoNewActivity, for items whose attributes must be chosen, or adds through addShop. Code
 * "1" asks the user to confirm adding at the original price. Any other code toasts the server
 * message. A null item instead fills an embedded GridView from homeSect_res's categories and posts
 * a ShopSelectEvent when one is tapped.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.spark.huabang.Activity.GoodsInfoNewActivity;
import com.spark.huabang.Activity.StartActivity;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.event.ShopSelectEvent;
import com.spark.huabang.model.HomeSect_Cate;
import com.spark.huabang.model.HomeSect_Goods;
import com.spark.huabang.model.HomeSect_Res;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.SharedPreferenceUtil;
import com.spark.huabang.utils.StringUtil;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.utils.URLString;
import com.spark.huabang.view.MyDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShopSelectAda extends MyBaseAdapter<HomeSect_Goods> {

    /**
     * Used for image loading, the confirmation dialog and starting the detail activity.
     */
    private Context context;
    private OnShopSelectItemClickListener onItemClickListener;
    /**
     * Supplies the category list and floor color for the category-grid row.
     */
    private HomeSect_Res homeSect_res;

    public interface OnShopSelectItemClickListener {
        void onShopSelectAdaItemClick(String id);
    }

    /**
     * homeSect_res is kept only for building SelectAda in the null-item branch.
     */
    public ShopSelectAda(Context context, int layoutId, List<HomeSect_Goods> allData, HomeSect_Res homeSect_res) {
        super(context, layoutId, allData);
        this.homeSect_res = homeSect_res;
        this.context = context;
    }

    /**
     * The quantity lives only in tv_number's text and is never written back to the item. Rebinding
     * a row therefore resets the counter to goods_start.
     */
    @Override
    public void bindData(int position, ViewHolder holder, final HomeSect_Goods item) {
        final GridView gv_select = (GridView) holder.getView(R.id.gv_select);
        // Keeps the nested grid from taking focus away from the enclosing list row.
        gv_select.setFocusable(false);

        LinearLayout llt_info = (LinearLayout) holder.getView(R.id.llt_info);
        final ImageView img_select_icon = (ImageView) holder.getView(R.id.img_select_icon);
        final ImageView img_lit_icon = (ImageView) holder.getView(R.id.img_lit_icon);
        final ImageView icon_img = (ImageView) holder.getView(R.id.icon_img);
        TextView tv_select_name = (TextView) holder.getView(R.id.tv_select_name);
        TextView tv_select_tm = (TextView) holder.getView(R.id.tv_select_tm);
        TextView tv_select_price = (TextView) holder.getView(R.id.tv_select_price);
        TextView tv_single_price = (TextView) holder.getView(R.id.tv_single_price);
        TextView tv_proudct_born = (TextView) holder.getView(R.id.tv_proudct_born);
        final TextView tv_number = (TextView) holder.getView(R.id.tv_number);
        TextView tv_add = (TextView) holder.getView(R.id.tv_add);

        // metricsDis_other is treated as a percentage of half the screen width, and the icon is
        // made square. For example, widthMetrics 1080 and value 40 give 1080 / 2 = 540, then 540 *
        // 40 / 100 = 216 px. A stored 0, or no stored value, leaves the layout size unchanged.
        int icon_height = SharedPreferenceUtil.getInstance(context).getInt("metricsDis_other", 0);
        if (icon_height != 0) {
            ViewGroup.LayoutParams para = img_lit_icon.getLayoutParams();
            para.width = StartActivity.widthMetrics / 2 * SharedPreferenceUtil.getInstance(context).getInt("metricsDis_other") / 100;
            para.height = para.width;
            img_lit_icon.setLayoutParams(para);
        }

        // Applies the same size calculation to icon_img.
        int icon_height_ = SharedPreferenceUtil.getInstance(context).getInt("metricsDis_other", 0);
        if (icon_height_ != 0) {
            ViewGroup.LayoutParams para2 = icon_img.getLayoutParams();
            para2.width = StartActivity.widthMetrics / 2 * SharedPreferenceUtil.getInstance(context).getInt("metricsDis_other") / 100;
            para2.height = para2.width;
            icon_img.setLayoutParams(para2);
        }

        // Increments have no upper bound here. Purchase limits are only checked by the server when
        // the cart icon is tapped.
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = tv_number.getText().toString().trim();
                int count = Integer.parseInt(number);
                count = count + 1;
                tv_number.setText("" + count);
            }
        });

        TextView tv_minus = (TextView) holder.getView(R.id.tv_minus);
        tv_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = tv_number.getText().toString().trim();
                int count = Integer.parseInt(number);
                // 不能少于起购数量
                if (count != Integer.parseInt(item.getGoods_start())) {
                    count = count - 1;
                    tv_number.setText("" + count);
                }
            }
        });

        final ImageView img_shop_cart = (ImageView) holder.getView(R.id.img_shop_cart);

        // Sends the current counter text, not the item's stored quantity, as goods_number.
        img_shop_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = tv_number.getText().toString().trim();
                final String goods_id = item.getGoods_id();
                final String act_id = item.getAct_id();

                org.xutils.http.RequestParams params = new org.xutils.http.RequestParams("http://app.mall.example/server/index.php/cart/limit_buy");
                String token = MyApp.loginMessage.getString("token", "");
                params.addBodyParameter("token", token);
                params.addBodyParameter("goods_id", goods_id);
                params.addBodyParameter("goods_number", "" + number);
                // Copied into a final variable so the asynchronous callback and the dialog
                // listener can use it.
                final String finalNumber = number;
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);

                            if (jsonObject.getString("code").equals("0")) {
                                // When check_attr is 1, the detail screen opens with only
                                // goods_id. The chosen quantity is not carried over.
                                if (item.getCheck_attr() == 1) {
                                    Intent intent = new Intent(context, GoodsInfoNewActivity.class);
                                    intent.putExtra("goods_id", goods_id);
                                    context.startActivity(intent);
                                } else {
                                    addShop(finalNumber, act_id, goods_id);
                                }
                            } else if (jsonObject.getString("code").equals("1")) {
                                // Code "1" means over the purchase limit. Confirming still calls
                                // addShop with the same quantity, and cancelling only closes the
                                // dialog.
                                final MyDialog myDialog = new MyDialog(context, R.style.MyBaseDialog);
                                myDialog.setMessage("当前商品已超出限购，是否以原价加入购物车?");
                                myDialog.setTitle("温馨提示");
                                myDialog.setYesOnclickListener("确认", new MyDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesOnclick() {
                                        addShop(finalNumber, act_id, goods_id);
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
                                // Any other code shows the server's msg. A reply without code or
                                // msg throws JSONException, which is only printed.
                                ToastUtils.makeToastShort(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        // Dismisses the shared loading dialog after every outcome, including
                        // errors and cancellation.
                        LoadingDialogUtils.dismiss();
                    }
                });
            }
        });
        // The null-item row shows only the category grid, built from homeSect_res rather than from
        // the item.
        if (item == null) {
            gv_select.setVisibility(View.VISIBLE);
            llt_info.setVisibility(View.GONE);
            final SelectAda selectAda = new SelectAda(context, R.layout.select_items, homeSect_res.getCate(), homeSect_res.getFloorcolor());
            gv_select.setAdapter(selectAda);
            gv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The event carries the tapped category's cat_id2, brand_id and gid, each
                    // converted to a string.
                    EventBus.getDefault().post(new ShopSelectEvent(String.valueOf(((HomeSect_Cate) selectAda.getItem(position)).getCat_id2()), String.valueOf(((HomeSect_Cate) selectAda.getItem(position)).getBrand_id()), String.valueOf(((HomeSect_Cate) selectAda.getItem(position)).getGid())));
                }
            });
        } else {
            // The corner icon appears only for a non-null, non-empty icon_img. Otherwise it is
            // hidden, so a recycled row drops the previous icon.
            if (item.getIcon_img()!=null&&!"".equals(item.getIcon_img())){
                icon_img.setVisibility(View.VISIBLE);
                Glide.with(context).load("http://img.mall.example/" + item.getIcon_img()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(icon_img);
            }else {
                icon_img.setVisibility(View.GONE);
            }
            gv_select.setVisibility(View.GONE);
            llt_info.setVisibility(View.VISIBLE);
            // The counter starts at the minimum purchase quantity, which the minus button treats
            // as its floor.
            tv_number.setText(item.getGoods_start());
            tv_select_name.setText(item.getGoods_name());
            tv_select_tm.setText(item.getGoods_tm());
            if (StringUtil.isNotEmpty(item.getProduct_date())) {
                tv_proudct_born.setVisibility(View.VISIBLE);
                tv_proudct_born.setText("生产日期：" + item.getProduct_date());
            } else {
                tv_proudct_born.setVisibility(View.GONE);
            }
            if (StringUtil.isNotEmpty(item.getDate_color())) {
                // date_color must be a string Color.parseColor accepts. An unknown format throws
                // IllegalArgumentException during binding.
                tv_proudct_born.setBackgroundColor(Color.parseColor(item.getDate_color()));
            }
            Glide.with(context).load("http://img.mall.example/" + item.getGoods_thumb()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(img_select_icon);

            final String tubiao = item.getTubiao();
            if (StringUtil.isNotEmpty(tubiao)) {
                // A numeric tubiao below 5 selects the promotion price, and any other value
                // selects the shop price. A non-numeric tubiao throws NumberFormatException.
                if (Integer.parseInt(tubiao) < 5) {
                    tv_select_price.setText("¥" + item.getPromote_price());//促销价
                } else {
                    tv_select_price.setText("¥" + item.getShop_price());
                }
            } else {
                tv_select_price.setText("¥" + item.getShop_price());
            }

            if (item.getSingle_price() != null) {
                tv_single_price.setVisibility(View.VISIBLE);
                tv_single_price.setText(item.getSingle_price() + "元/" + item.getSingle_attr());
            } else {
                tv_single_price.setVisibility(View.GONE);
            }

            // tubiao also names the activity badge image, built as actvityIcon + tubiao + ".png".
            Glide.with(context).load(URLString.actvityIcon + tubiao + ".png").into(img_lit_icon);

            // This runs after the tubiao choice and overwrites it: is_promote "1" always shows the
            // promotion price and anything else the shop price. is_promote therefore decides the
            // final price shown.
            if ("1".equals(item.getIs_promote())) {
                tv_select_price.setText("¥" + item.getPromote_price());
                if (item.getSingle_price() != null) {
                    tv_single_price.setVisibility(View.VISIBLE);
                    tv_single_price.setText(item.getSingle_price() + "元/" + item.getSingle_attr());
                } else {
                    tv_single_price.setVisibility(View.GONE);
                }
            } else {
                tv_select_price.setText("¥" + item.getShop_price());
            }
        }
    }

    /**
     * Posts the token, quantity, goods id and activity id. Code "0" toasts "已添加", and any other
     * code toasts the server's msg. Network errors and cancellation produce no feedback.
     */
    private void addShop(String number, String act_id, String goods_id) {
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams("http://app.mall.example/server/index.php/cart/add_to_cart");
        String token = MyApp.loginMessage.getString("token", "");
        params.addBodyParameter("token", token);
        params.addBodyParameter("goods_number", number);
        params.addBodyParameter("goods_id", goods_id);
        params.addBodyParameter("act_id", act_id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("ContentValues", "---result---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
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
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Stores the listener for later use by callers.
     */
    public void setOnItemClickListener(OnShopSelectItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
