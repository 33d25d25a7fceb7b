/*
 * Binds rows of the brand-grouped goods list with the same image, name, single-price and refund
 * display as the category list, but with simpler pricing and no split-unit conversion. Quantity
 * changes are handed to the hosting fragment through HomeSelectGvAda.SelectCheck, which receives
 * the row position and its counter view. The cart button follows the same chain: addShop checks
 * the purchase limit, then addShopCart posts the add, unless the detail screen or a confirmation
 * dialog takes over. Every bind also posts the row's brand id on EventBus.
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
import com.spark.huabang.event.ShopClassBrandsEvent;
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
 * 分类页右侧品牌商品列表Adapter
 */
public class GoodsRightBrandsAdapter extends MyBaseAdapter<GoodsRight_Json.ResBean.BlistBean.GoodsBeanX> {

    private Context context;
    /**
     * The plus and minus handlers call this, so the fragment passed in must implement SelectCheck
     * or the constructor throws ClassCastException.
     */
    private HomeSelectGvAda.SelectCheck selectCheck;
    /**
     * Read by position in addShop's callback to decide whether attributes must be chosen first.
     */
    List<GoodsRight_Json.ResBean.BlistBean.GoodsBeanX> mdata;

    public GoodsRightBrandsAdapter(Context context, int itemResId, List<GoodsRight_Json.ResBean.BlistBean.GoodsBeanX> data, Fragment fragment) {
        super(context, itemResId, data);
        this.context = context;
        this.selectCheck = (HomeSelectGvAda.SelectCheck) fragment;
        this.mdata = data;
    }

    @Override
    public void bindData(final int position, ViewHolder holder, final GoodsRight_Json.ResBean.BlistBean.GoodsBeanX select_content) {
        ImageView img_icon = holder.getView(R.id.img_all_icon);
        ImageView img_lit = holder.getView(R.id.img_lit_icon);
        ImageView video_icon = holder.getView(R.id.icon_video);

        // getGoods_video must not be null, since length() is called on it directly.
        if (select_content.getGoods_video().length() != 0) {
            video_icon.setVisibility(View.VISIBLE);
        } else {
            video_icon.setVisibility(View.GONE);
        }

        Glide.with(context).load("http://img.storefront.example/" + select_content.getGoods_thumb()).into(img_icon);
        ImageView img_tag = holder.getView(R.id.icon_img);
        // Hidden when empty so a recycled row does not keep the previous product's tag.
        if (select_content.getIcon_img() != null && !"".equals(select_content.getIcon_img())) {
            img_tag.setVisibility(View.VISIBLE);
            Glide.with(context).load("http://img.storefront.example/" + select_content.getIcon_img()).into(img_tag);
        } else {
            img_tag.setVisibility(View.GONE);
        }


        TextView tv_all_name = holder.getView(R.id.tv_all_name);
        TextView tv_all_tm = holder.getView(R.id.tv_all_tm);
        TextView tv_all_price = holder.getView(R.id.tv_all_price);
        TextView tv_single_price = holder.getView(R.id.tv_single_price);
        TextView tv_refund = holder.getView(R.id.tv_refund_tag);
        TextView tv_Norefund = holder.getView(R.id.tv_no_refund_tag);
        TextView tv_proudct_born = holder.getView(R.id.tv_proudct_born);


        tv_all_name.setText(select_content.getGoods_name());
        tv_all_tm.setText("(" + select_content.getGoods_tm() + ")");

        String tubiao = String.valueOf(select_content.getTubiao());
        TextView tv_shop_price = holder.getView(R.id.tv_shop_price);

        if (Integer.parseInt(tubiao) < 5 ){
            StringUtil.isNotEmpty(tubiao);
        }



        // Same rules as the category list: hidden when null, and the amount is replaced by "？" for
        // guests unless is_showprice is 1.
        if (select_content.getSingle_price() == null) {
            tv_single_price.setVisibility(View.GONE);
        } else {
            tv_single_price.setVisibility(View.VISIBLE);
            if(UIUtil.isLogin()){
                tv_single_price.setText("￥" + select_content.getSingle_price() + "元/" + select_content.getSingle_attr());
            }else {
                if(select_content.getIs_showprice()==1){
                    tv_single_price.setText("￥" +  select_content.getSingle_price() + "元/" + select_content.getSingle_attr());
                }else {
                    tv_single_price.setText("￥" +   "？元/" + select_content.getSingle_attr());
                }
            }
        }
        // Unlike the category list, the activity icon is requested for every row whatever tubiao
        // holds.
        Glide.with(context).load(URLString.actvityIcon+ tubiao + ".png").into(img_lit);
        tv_all_price.setText("零售¥" + select_content.getMarket_price());
        tv_all_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Only is_promote decides here; tubiao never switches the row to the promote price.
        if (1 == select_content.getIs_promote()) {
            tv_shop_price.setText("¥" + select_content.getPromote_price());
        } else {
            tv_shop_price.setText("¥" + select_content.getShop_price());
        }
        // Called after the price text is set, so it works on the final text and the is_showprice
        // flag.
        UIUtil.setIsLoginPrice(tv_shop_price, select_content.getIs_showprice());

        try {
            // Only "0" shows the refund tag; any other value, a null or an exception shows the
            // no-refund tag.
            if (select_content.getRefund() != null && "0".equals(select_content.getRefund())) {
                tv_refund.setVisibility(View.VISIBLE);
                tv_Norefund.setVisibility(View.GONE);

            } else {

                tv_refund.setVisibility(View.GONE);
                tv_Norefund.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            tv_refund.setVisibility(View.GONE);
            tv_Norefund.setVisibility(View.VISIBLE);
        }


        final TextView tv_number = holder.getView(R.id.tv_number);
        // Starts at goods_start exactly as given, with no fallback for an empty value.
        tv_number.setText(select_content.getGoods_start());
        //加数量
        TextView img_add = holder.getView(R.id.tv_add);
        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment decides the step and updates tv_number; this adapter keeps no count
                // of its own.
                selectCheck.setAddCheck(position,tv_number);
            }
        });
        //减数量
        TextView img_min = holder.getView(R.id.tv_minus);
        img_min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goods_start is parsed on every tap and passed as the minimum, so it must be a
                // numeric string or the tap throws.
                int number = Integer.parseInt(select_content.getGoods_start());
                selectCheck.setMinusCheck(position,tv_number,number);
            }
        });

        //添加到购物车
        ImageView img_shopcart = holder.getView(R.id.img_shop_cart);
        img_shopcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter text goes to addShop unchanged, with no pack conversion.
                addShop(position,select_content.getGoods_id(),tv_number.getText().toString());
            }
        });

        //跳转商品详情
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsInfoNewActivity.class);
                intent.putExtra("goods_id", String.valueOf(select_content.getGoods_id()));
                Log.i("adapter>>", "goodsRightAdapter----" + select_content.getGoods_id());
                context.startActivity(intent);
            }
        });
        // Posted on every bind, so subscribers get the brand id once per row shown and again on
        // each re-bind.
        EventBus.getDefault().post(new ShopClassBrandsEvent(select_content.getBrand_id()));
    }

    //加入购物车，先校验限购
    private void addShop(final int index, final int goodId, final String goodsNume) {
        // Guests are sent to LoginActivity and no limit request is made.
        if (!UIUtil.isLogin()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        RequestParams params = new RequestParams("http://app.storefront.example/server/index.php/cart/limit_buy");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_id", goodId + "");
        params.addBodyParameter("goods_number", goodsNume + "");//商品数量
        // Reply code "0" passes, "1" means over the limit, and any other code shows the server's
        // msg. JSON errors are only printed.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                LogUtils.e("rightAdapter", "---result---" + result);
                try {
                    JSONObject object = new JSONObject(result);

                    if (object.getString("code").equals("0")) {
                        //需要选择属性时跳转商品详情
                        if (mdata.get(index).getCheck_attr()==1) {
                            // For check_attr 1 the detail screen opens instead of adding, and the
                            // chosen quantity is dropped.
                            Intent intent = new Intent(context, GoodsInfoNewActivity.class);
                            intent.putExtra("goods_id", goodId + "");
                            context.startActivity(intent);
                        }else {
                            addShopCart(goodsNume,goodId+"");
                        }

                    } else if(object.getString("code").equals("1")){

                        // Confirming adds the same quantity at the original price through
                        // addShopCart; cancelling only closes the dialog.
                        final MyDialog dialog = new MyDialog(context, R.style.MyBaseDialog);
                        dialog.setMessage("当前商品已超出限购，是否以原价加入购物车?");
                        dialog.setTitle("温馨提示");
                        dialog.setYesOnclickListener("确认", new MyDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                addShopCart(goodsNume,goodId+"");
                                dialog.dismiss();
                            }
                        });
                        dialog.setNoOnclickListener("取消", new MyDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                    else{
                        ToastUtils.makeToastShort(object.getString("msg"));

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
                // Closes the shared loading dialog after success or failure, though this adapter
                // never opens it.
                LoadingDialogUtils.dismiss();
            }
        });
    }

    /**
     * Posts the cart add with no checks of its own, so callers must first pass the login and limit
     * checks in addShop. Code "0" toasts "已添加", and other codes toast the server's msg.
     */
    private void addShopCart(String goodsNume,String goods_id){
        //直接加入购物车
        RequestParams params = new RequestParams("http://app.storefront.example/server/index.php/cart/add_to_cart");
        params.addBodyParameter("token",MyApp.loginMessage.getString("token",""));
        params.addBodyParameter("goods_number",goodsNume);
        params.addBodyParameter("goods_id",goods_id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("addShopCart","---result---"+result);
                try {
                    JSONObject object = new JSONObject(result);
                    if(object.getString("code").equals("0")){
                        ToastUtils.makeToastShort("已添加");
                    }else {
                        ToastUtils.makeToastShort(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {}
            @Override
            public void onCancelled(CancelledException cex) {}
            @Override
            public void onFinished() {}
        });
    }
}
