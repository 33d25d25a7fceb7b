/*
 * Binds each goods row in a category list, showing the image, name, prices, refund tags, a
 * quantity stepper and buttons that open the goods details or add the goods to the cart. Prices
 * switch between a per-piece mode and a whole-item mode: per-piece mode holds when show_single is
 * 1 and min_sale_count is above zero. The quantity lives only in the row's tv_number text, which
 * the add, minus and cart listeners all read. Adding to the cart takes two requests: a
 * purchase-limit check first, then the cart add, which may wait for the user to confirm in a
 * dialog.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.spark.huabang.Activity.GoodsInfoNewActivity;
import com.spark.huabang.Activity.LoginActivity;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.event.GoodsClassEvent;
import com.spark.huabang.model.GoodsRight_Json;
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
import org.xutils.x;

/**
 * Fills rows from GoodsBean items, with the view lookup and layout handled by MyBaseAdapter.
 */
public class GoodsClassAdapter extends MyBaseAdapter<GoodsRight_Json.ResBean.GlistBean.GoodsBean> {
    private Context context;
    /**
     * Set from the fragment passed to the constructor, so that fragment must implement
     * HomeSelectGvAda.SelectCheck or the constructor throws ClassCastException.
     */
    private HomeSelectGvAda.SelectCheck selectCheck;
    /**
     * The same list given to the superclass, read later by addShop to look up the tapped item's
     * check_attr.
     */
    List<GoodsRight_Json.ResBean.GlistBean.GoodsBean> mdata;

    public GoodsClassAdapter(Context context, int item_layout, List<GoodsRight_Json.ResBean.GlistBean.GoodsBean> data, Fragment fragment) {
        super(context, item_layout, data);
        this.context = context;
        selectCheck = (HomeSelectGvAda.SelectCheck) fragment;
        mdata = data;
    }

    @Override
    public void bindData(final int position, ViewHolder holder, final GoodsRight_Json.ResBean.GlistBean.GoodsBean select_content) {
        ImageView img_all_icon = holder.getView(R.id.img_all_icon);
        final ImageView img_lit_icon = holder.getView(R.id.img_lit_icon);
        ImageView icon_video = holder.getView(R.id.icon_video);
        // The video badge shows only when the video path is non-empty.
        if(select_content.getGoods_video().length() != 0){
            icon_video.setVisibility(View.VISIBLE);
        }else{
            icon_video.setVisibility(View.GONE);
        }
        Glide.with(context).load("http://img.shop.example/" + select_content.getGoods_thumb()).into(img_all_icon);
        final ImageView icon_img = holder.getView(R.id.icon_img);

        // The corner icon is hidden when icon_img is null or empty, which also clears any icon
        // left over from a reused row.
        if(select_content.getIcon_img()!=null&&!"".equals(select_content.getIcon_img())) {
            icon_img.setVisibility(View.VISIBLE);
            Glide.with(context).load("http://img.shop.example/" + select_content.getIcon_img()).into(icon_img);
        }else {
            icon_img.setVisibility(View.GONE);
        }
        TextView tv_all_name = holder.getView(R.id.tv_all_name);
        TextView tv_all_tm = holder.getView(R.id.tv_all_tm);
        TextView tv_all_price = holder.getView(R.id.tv_all_price);
        TextView tv_single_price = holder.getView(R.id.tv_single_price);
        TextView tv_refund_tag = holder.getView(R.id.tv_refund_tag);
        TextView tv_no_refund_tag = holder.getView(R.id.tv_no_refund_tag);
        TextView tv_proudct_born = (TextView) holder.getView(R.id.tv_proudct_born);

        tv_all_name.setText(select_content.getGoods_name());
        tv_all_tm.setText("(" + select_content.getGoods_tm() + ")");
        // tubiao names the activity icon file and also picks the price; values below 5 choose the
        // promotion price.
        final String tubiao = String.valueOf(select_content.getTubiao());
        final TextView tv_shop_price = holder.getView(R.id.tv_shop_price);
        if (StringUtil.isNotEmpty(tubiao)) {
            Glide.with(context).load(URLString.actvityIcon + tubiao + ".png").into(img_lit_icon);
        }
        //原价格
        tv_all_price.setText("零售¥" + select_content.getMarket_price());
        //设置中划线
        tv_all_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //单品价格
        if (select_content.getShow_single() == 1 && select_content.getMin_sale_count() > 0 && StringUtil.isNotEmpty(select_content.getMin_sale_unit())) {
            //设置单品和箱品价格
            double max_single_price;
            // The promotion price is used when is_promote is 1 or tubiao is below 5, and otherwise
            // the shop price is used; the non-per-piece branch below follows the same rule.
            if (1 == select_content.getIs_promote()) {
                max_single_price = Double.parseDouble(select_content.getPromote_price());
            } else if (StringUtil.isNotEmpty(tubiao) && Integer.parseInt(tubiao) < 5) {
                max_single_price = Double.parseDouble(select_content.getPromote_price());
            } else {
                max_single_price = Double.parseDouble(select_content.getShop_price());
            }
            // In per-piece mode the whole-item price is divided by min_sale_count, e.g. a price of
            // 30 and a count of 6 give "¥5.00/" followed by min_sale_unit.
            double min_single_price = Double.parseDouble(select_content.getMin_sale_count() + "");
            tv_shop_price.setText(String.format("¥%.2f/%s", max_single_price / min_single_price, select_content.getMin_sale_unit()));
        } else {
            if (1 == select_content.getIs_promote()) {
                tv_shop_price.setText("¥" + select_content.getPromote_price());
            } else if (StringUtil.isNotEmpty(tubiao) && Integer.parseInt(tubiao) < 5) {
                tv_shop_price.setText("¥" + select_content.getPromote_price());
            } else {
                tv_shop_price.setText("¥" + select_content.getShop_price());
            }
        }
        UIUtil.setIsLoginPrice(tv_shop_price, select_content.getIs_showprice());
        // The single price is hidden when it is null. It is shown in full when logged in or when
        // is_showprice is 1, and otherwise a question mark stands in for the amount.
        if (select_content.getSingle_price() == null) {
            tv_single_price.setVisibility(View.GONE);
        } else {
            tv_single_price.setVisibility(View.VISIBLE);
            if (UIUtil.isLogin()) {
                tv_single_price.setText("￥" + select_content.getSingle_price() + "元/" + select_content.getSingle_attr());
            } else {
                if (select_content.getIs_showprice() == 1) {
                    tv_single_price.setText("￥" + select_content.getSingle_price() + "元/" + select_content.getSingle_attr());
                } else {
                    tv_single_price.setText("￥？元/" + select_content.getSingle_attr());
                }
            }

        }

        //设置退换货
        try {
            // Only a refund value of exactly "0" shows the refund tag. A null or any other value
            // shows the no-refund tag, and so does an exception.
            if (select_content.getRefund() != null && "0".equals(select_content.getRefund())) {
                tv_refund_tag.setVisibility(View.VISIBLE);
                tv_no_refund_tag.setVisibility(View.GONE);
            } else {
                tv_refund_tag.setVisibility(View.GONE);
                tv_no_refund_tag.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            tv_refund_tag.setVisibility(View.GONE);
            tv_no_refund_tag.setVisibility(View.VISIBLE);
        }


        final TextView tv_number = holder.getView(R.id.tv_number);
        // The starting quantity is min_sale_count in per-piece mode. Otherwise it is goods_start,
        // or "1" when goods_start is empty.
        tv_number.setText((select_content.getShow_single() == 1 && select_content.getMin_sale_count() > 0 ? String.valueOf(select_content.getMin_sale_count()) : (StringUtil.isNotEmpty(select_content.getGoods_start()) ? select_content.getGoods_start() : "1")));

        holder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current quantity back from the TextView, since no other copy of the
                // count is kept.
                int number = Integer.parseInt(tv_number.getText().toString());
                int single_calc = 1;
                // Per-piece mode steps by min_sale_count, e.g. 6 → 12 → 18. Otherwise the step is
                // 1.
                if (select_content.getShow_single() == 1 && select_content.getMin_sale_count() > 0) {
                    single_calc = select_content.getMin_sale_count();
                }
                tv_number.setText(String.valueOf(number + single_calc));
            }
        });
        holder.getView(R.id.tv_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = Integer.parseInt(tv_number.getText().toString());
                int single_min = 1;
                int single_calc = 1;
                // In per-piece mode the floor and the step are both min_sale_count, so 12 drops to
                // 6 and then stops. Otherwise the floor is goods_start and the step is 1, e.g.
                // with goods_start "3" the count goes 5 → 4 → 3 and then stops.
                if (select_content.getShow_single() == 1 && select_content.getMin_sale_count() > 0) {
                    single_calc = select_content.getMin_sale_count();
                    single_min = select_content.getMin_sale_count();
                } else if (StringUtil.isNotEmpty(select_content.getGoods_start())) {
                    single_calc = Integer.parseInt(select_content.getGoods_start());
                }
                // The count decreases only while it is above the floor, so it never goes below the
                // starting quantity.
                if (number > single_calc) {
                    tv_number.setText(String.valueOf(number - single_min));
                }
            }
        });
        holder.getView(R.id.img_shop_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加入购物车
                String number;
                number = tv_number.getText().toString().trim();
                if (select_content.getShow_single() == 1 && select_content.getMin_sale_count() > 0) {
                    // In per-piece mode the displayed piece count is turned back into whole items
                    // before sending, e.g. 12 pieces with min_sale_count 6 send 2. Integer
                    // division drops any remainder.
                    number = String.valueOf(Integer.parseInt(number) / select_content.getMin_sale_count());
                }
                addShop(position, select_content.getGoods_id(), number);
            }
        });
        //点击进入详情
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsInfoNewActivity.class);
                intent.putExtra("goods_id", String.valueOf(select_content.getGoods_id()));
                Log.i("adapter>>", "goodsClassAdapter----" + select_content.getGoods_id());
                context.startActivity(intent);
            }
        });

        // Runs on every call to bindData, so subscribers get a GoodsClassEvent with this item's
        // category each time a row is bound.
        EventBus.getDefault().post(new GoodsClassEvent(select_content.getCat_id()));
    }

    /**
     * Checks the purchase limit for the goods and, depending on the reply, goes on to addShopCart,
     * opens the details screen or asks the user first.
     */
    private void addShop(final int postion, final int goods_id, final String number) {
        // When not logged in, the user is sent to the login screen and no request is made.
        if (!UIUtil.isLogin()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        // The token is read from MyApp.loginMessage and defaults to an empty string when none is
        // stored.
        RequestParams params = new RequestParams( "http://app.shop.example/server/index.php/cart/limit_buy");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_id", goods_id + "");
        params.addBodyParameter("goods_number",  number + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("rightAdapter", "---result---" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Code "0" means the goods is within its limit. Code "1" means the limit is
                    // exceeded, which opens the dialog below. Any other code shows the server's
                    // msg.
                    if (object.getString("code").equals("0")) {
                        // Goods with check_attr 1 open the details screen instead of being added
                        // directly, so the user can choose there. mdata is read when the reply
                        // arrives, using the position captured when the row was bound.
                        if (mdata.get(postion).getCheck_attr() == 1) {
                            Intent intent = new Intent(context, GoodsInfoNewActivity.class);
                            intent.putExtra("goods_id", "" + goods_id);
                            context.startActivity(intent);
                        } else addShopCart(number, "" + goods_id);
                    } else if (object.getString("code").equals("1")) {
                        // Asks whether to add the goods at the original price. Only the confirm
                        // button goes on to addShopCart, and both buttons dismiss the dialog.
                        final  MyDialog myDialog = new MyDialog(context, R.style.MyBaseDialog);
                        myDialog.setMessage("当前商品已超出限购，是否以原价加入购物车?");
                        myDialog.setTitle("温馨提示");
                        myDialog.setYesOnclickListener("确认", new MyDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                addShopCart(number, "" + goods_id);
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
                    } else
                        ToastUtils.makeToastShort(object.getString("msg"));
                } catch (JSONException e) {
                    // A malformed reply is only logged, and the user gets no message.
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
                // Dismisses any shown loading dialog whether the request succeeded, failed or was
                // cancelled.
                LoadingDialogUtils.dismiss();
            }
        });
    }

    /*添加到购物车*/
    private void addShopCart(String number, String goodsId) {
    // Sends the same token, goods_id and goods_number as the limit check, so the quantity here is
    // already converted to whole items when per-piece mode applies.
    RequestParams params = new RequestParams("http://app.shop.example/server/index.php/cart/add_to_cart");
        params.addBodyParameter("token",MyApp.loginMessage.getString("token",""));
        params.addBodyParameter("goods_number", number);
        params.addBodyParameter("goods_id", goodsId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("addShopCart", "---result---" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Code "0" shows a short "added" toast, and any other code shows the server's
                    // msg.
                    if (object.getString("code").equals("0"))
                        ToastUtils.makeToastShort("已添加");
                    else
                        ToastUtils.makeToastShort(object.getString("msg"));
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
