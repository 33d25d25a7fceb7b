/*
 * Binds goods cells in a grid layout shared with another mode, and wires each cell's quantity
 * stepper and cart button. The chosen quantity lives only in the cell's tv_number text. The cart
 * button reads that text and sends it first to checkLimit, which asks the server about the
 * purchase limit. Depending on the answer, it opens the goods detail screen, calls addShop, or
 * asks the user before calling addShop. Each network step reports its result with a toast.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.spark.huabang.Activity.GoodsInfoNewActivity;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.entity.Goods_info;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.StringUtil;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.utils.URLString;
import com.spark.huabang.view.MyDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Goods cells of an activity floor (home_select_gv_items): picture, name, price, a quantity
 * stepper that stays at or above goods_start, and a cart button that checks the purchase limit
 * before adding.
 */
public class GoodsAdapter extends MyBaseAdapter<Goods_info> {

    /**
     * Kept for Glide loads, dialogs, toasts and starting GoodsInfoNewActivity from the click
     * handlers.
     */
    private Context context;

    public GoodsAdapter(Context context, int layoutId, List<Goods_info> list) {
        super(context, layoutId, list);
        this.context = context;
    }

    @Override
    public void bindData(int position, ViewHolder holder, final Goods_info item) {
        // The layout holds a nested grid and an info block; this adapter always hides the grid and
        // shows the info block, so a recycled cell never keeps the other mode.
        GridView gv_select = holder.getView(R.id.gv_select);
        gv_select.setVisibility(View.GONE);
        LinearLayout llt_info = holder.getView(R.id.llt_info);
        llt_info.setVisibility(View.VISIBLE);

        ImageView img_select_icon = holder.getView(R.id.img_select_icon);
        ImageView img_lit_icon = holder.getView(R.id.img_lit_icon);
        ImageView icon_img = holder.getView(R.id.icon_img);
        TextView tv_select_name = holder.getView(R.id.tv_select_name);
        TextView tv_select_tm = holder.getView(R.id.tv_select_tm);
        TextView tv_select_price = holder.getView(R.id.tv_select_price);
        TextView tv_single_price = holder.getView(R.id.tv_single_price);
        TextView tv_proudct_born = holder.getView(R.id.tv_proudct_born);
        final TextView tv_number = holder.getView(R.id.tv_number);

        // The thumbnail and corner icon paths from the item are relative and get the image host
        // prefixed here.
        Glide.with(context).load("http://img.shop.example/" + item.getGoods_thumb()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(img_select_icon);
        if (StringUtil.isNotEmpty(item.getIcon_img())) {
            icon_img.setVisibility(View.VISIBLE);
            Glide.with(context).load("http://img.shop.example/" + item.getIcon_img()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(icon_img);
        } else {
            icon_img.setVisibility(View.GONE);
        }
        tv_select_name.setText(item.getGoods_name());
        tv_select_tm.setText(item.getGoods_tm());
        if (StringUtil.isNotEmpty(item.getProduct_date())) {
            tv_proudct_born.setVisibility(View.VISIBLE);
            tv_proudct_born.setText("生产日期：" + item.getProduct_date());
        } else {
            tv_proudct_born.setVisibility(View.GONE);
        }
        if (StringUtil.isNotEmpty(item.getDate_color())) {
            // Color.parseColor needs a value such as "#FF0000" and throws on text it cannot read.
            // An empty date_color leaves the background as the recycled view had it.
            tv_proudct_born.setBackgroundColor(Color.parseColor(item.getDate_color()));
        }

        // 图标编号小于5为促销商品，显示促销价
        String tubiao = item.getTubiao();
        // tubiao must be numeric when present, since Integer.parseInt throws otherwise. "3" shows
        // promote_price, "7" shows shop_price, and an empty value shows shop_price.
        if (StringUtil.isNotEmpty(tubiao) && Integer.parseInt(tubiao) < 5) {
            tv_select_price.setText("¥" + item.getPromote_price());
        } else {
            tv_select_price.setText("¥" + item.getShop_price());
        }
        // The icon is shown for any non-empty tubiao, promotional or not, loaded from
        // URLString.actvityIcon plus the number and ".png".
        if (StringUtil.isNotEmpty(tubiao)) {
            img_lit_icon.setVisibility(View.VISIBLE);
            Glide.with(context).load(URLString.actvityIcon + tubiao + ".png").into(img_lit_icon);
        } else {
            img_lit_icon.setVisibility(View.GONE);
        }
        // Only null hides the unit price line; an empty string still shows it as "元/" plus the
        // attribute.
        if (item.getSingle_price() != null) {
            tv_single_price.setVisibility(View.VISIBLE);
            tv_single_price.setText(item.getSingle_price() + "元/" + item.getSingle_attr());
        } else {
            tv_single_price.setVisibility(View.GONE);
        }

        // The minimum quantity defaults to 1 when goods_start is empty. Each bind resets the
        // counter to this value, so a quantity typed into a recycled cell is not kept.
        final int start = StringUtil.isNotEmpty(item.getGoods_start()) ? Integer.parseInt(item.getGoods_start()) : 1;
        tv_number.setText(String.valueOf(start));
        holder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(tv_number.getText().toString().trim());
                // No upper bound is checked here; the limit is left to the server in checkLimit.
                tv_number.setText(String.valueOf(count + 1));
            }
        });
        holder.getView(R.id.tv_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(tv_number.getText().toString().trim());
                // 不能少于起购数量
                if (count > start) {
                    tv_number.setText(String.valueOf(count - 1));
                }
            }
        });
        holder.getView(R.id.img_shop_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the quantity as currently shown, as a string, so any change made with the
                // stepper is what the server checks.
                checkLimit(item, tv_number.getText().toString().trim());
            }
        });
    }

    /**
     * 校验限购：未超出时加入购物车（有规格的商品进详情页选择），超出时询问是否以原价加入
     */
    private void checkLimit(final Goods_info item, final String number) {
        // The loading dialog stays up until the limit reply arrives and is closed in onFinished,
        // whatever the outcome.
        LoadingDialogUtils.showProgress(context, "正在加载,请稍候...");
        RequestParams params = new RequestParams("https://app.mall.example/server" + URLString.isXianGou);
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_id", item.getGoods_id());
        params.addBodyParameter("goods_number", number);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    if ("0".equals(code)) {
                        // Within the limit, goods with check_attr 1 go to the detail screen with
                        // only the goods_id, so nothing is added here and the chosen quantity is
                        // not passed on. Other goods are added directly.
                        if (item.getCheck_attr() == 1) {
                            Intent intent = new Intent(context, GoodsInfoNewActivity.class);
                            intent.putExtra("goods_id", item.getGoods_id());
                            context.startActivity(intent);
                        } else {
                            addShop(item, number);
                        }
                    } else if ("1".equals(code)) {
                        final MyDialog myDialog = new MyDialog(context, R.style.MyBaseDialog);
                        myDialog.setTitle("温馨提示");
                        myDialog.setMessage("当前商品已超出限购，是否以原价加入购物车?");
                        myDialog.setYesOnclickListener("确认", new MyDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                addShop(item, number);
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
                        // Any other code shows the server message and adds nothing.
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
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                LoadingDialogUtils.dismiss();
            }
        });
    }

    /**
     * Posts the quantity, goods id and the item's act_id. Success shows "已添加", and a non-zero code
     * shows the server message. No loading dialog is shown for this request.
     */
    private void addShop(Goods_info item, String number) {
        RequestParams params = new RequestParams("https://app.mall.example/server" + URLString.addShopCart);
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_number", number);
        params.addBodyParameter("goods_id", item.getGoods_id());
        params.addBodyParameter("act_id", item.getAct_id());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("0".equals(jsonObject.getString("code"))) {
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
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
