/*
 * Binds the rows of a sales ranking list, and turns a tap on a row's cart icon into a chain of
 * network requests. Each row shows a rank badge or rank text, a thumbnail, name, spec, a refund
 * label and a price. The price takes one of two paths: items with show_single 1 and a valid
 * minimum sale count and unit get a per-unit price from applyOriginalPriceLogic, and all other
 * items show the raw promote or shop price plus a separate single-price line. A cart tap checks
 * login, posts a purchase-limit check, and only then calls addShop, either directly or after the
 * user confirms in a dialog.
 */
package com.spark.huabang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.spark.huabang.Activity.GoodsInfoNewActivity;
import com.spark.huabang.Activity.LoginActivity;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.entity.SaleRankVo;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.StringUtil;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.utils.UIUtil;
import com.spark.huabang.view.MyDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SaleGoodsDetailAdapter extends MyBaseAdapter<SaleRankVo.FloorGoodsBean.GoodsInfoBean> {

    /**
     * Kept as an Activity and not a plain Context because addCart calls finish() on it and builds
     * dialogs and intents from it.
     */
    private Activity context;

    public SaleGoodsDetailAdapter(Activity ctx, int layoutId, List<SaleRankVo.FloorGoodsBean.GoodsInfoBean> list) {
        super(ctx, layoutId, list);
        this.context=ctx;
    }


    /**
     * Every branch below sets visibility on both views of each pair (refund labels, badge image
     * and rank text), so a row's result does not depend on what its views showed before.
     */
    @Override
    public void bindData(final int position, ViewHolder holder, final SaleRankVo.FloorGoodsBean.GoodsInfoBean goods_info) {
        TextView mTvPrize = (TextView) holder.getView(R.id.tv_prize);
        ImageView mIvPrize = (ImageView) holder.getView(R.id.iv_prize);
        ImageView mIvGoodsOne = (ImageView) holder.getView(R.id.image_left);
        TextView mTvSelectName = (TextView) holder.getView(R.id.tv_select_name);
        TextView mTvSelectGuige = (TextView) holder.getView(R.id.tv_select_guige);
        TextView mTvSelectPrice = (TextView) holder.getView(R.id.tv_select_price);
        TextView mTvSinglePrice = (TextView) holder.getView(R.id.tv_single_price);
        ImageView mAddCart = (ImageView) holder.getView(R.id.addCart);


        TextView mTvRefund = (TextView) holder.getView(R.id.tv_refund);//是否可退时
        TextView mTvNoRefund = (TextView) holder.getView(R.id.tv_no_refund);//是否可退时


        // A refund value of 0 shows tv_refund; any other value, including unexpected ones, shows
        // tv_no_refund.
        if (goods_info.getRefund() == 0) {
            mTvRefund.setVisibility(View.VISIBLE);
            mTvNoRefund.setVisibility(View.GONE);
        } else {
            mTvRefund.setVisibility(View.GONE);
            mTvNoRefund.setVisibility(View.VISIBLE);
        }


        //前三名显示名次图片，其余显示名次文字
        if (position == 0) {
            // Positions are zero-based, so 0, 1 and 2 each load their own badge image into
            // iv_prize and hide the rank text.
            mIvPrize.setVisibility(View.VISIBLE);
            Glide.with(context).load("http://img.shop.example/data/appfile/top1.png").into(mIvPrize);
            mTvPrize.setVisibility(View.GONE);
        } else if (position == 1) {
            mIvPrize.setVisibility(View.VISIBLE);
            Glide.with(context).load("http://img.shop.example/data/appfile/top2.png").into(mIvPrize);
            mTvPrize.setVisibility(View.GONE);
        } else if (position == 2) {
            mIvPrize.setVisibility(View.VISIBLE);
            Glide.with(context).load("http://img.shop.example/data/appfile/top3.png").into(mIvPrize);
            mTvPrize.setVisibility(View.GONE);
        } else {
            mIvPrize.setVisibility(View.GONE);
            mTvPrize.setVisibility(View.VISIBLE);
            // Rank text is one-based: position 3 shows "TOP 4" and position 9 shows "TOP 10".
            mTvPrize.setText("TOP " + (position + 1));
        }

        // The thumbnail value is appended to a fixed image host prefix, so it is treated as a path
        // under that host.
        Glide.with(context).load("http://img.shop.example/" + goods_info.getGoods_thumb()).into(mIvGoodsOne);
        // Name and spec are set only when they are non-empty, so an empty value leaves the
        // TextView's current text as it was.
        if (StringUtil.isNotEmpty(goods_info.getGoods_name())) {
            mTvSelectName.setText(goods_info.getGoods_name());
        }

        if (StringUtil.isNotEmpty(goods_info.getGoods_tm())) {
            mTvSelectGuige.setText("规格:" + goods_info.getGoods_tm());
        }


        //单品商品按最小销售数量换算单价
        boolean hasSingleSpec = goods_info.getShow_single() == 1;
        // minCount stays 0 unless parsing succeeds, and a parse failure also clears hasSingleSpec.
        // For example, show_single 1 with min_sale_count "abc" falls through to the plain price
        // path.
        int minCount = 0;
        String minUnit = "";
        if (hasSingleSpec) {
            try {
                minCount = Integer.parseInt(goods_info.getMin_sale_count());
                minUnit  = goods_info.getMin_sale_unit();
            } catch (Exception e) {
                hasSingleSpec = false;
            }
        }
        // All three checks must pass. count > 0 also keeps a division by zero out of
        // applyOriginalPriceLogic: a min_sale_count of "0" parses but fails here, so the plain
        // path is taken.
        if (hasSingleSpec && minCount > 0 && StringUtil.isNotEmpty(minUnit)) {
            //显示换算后的单价
            applyOriginalPriceLogic(goods_info, mTvSelectPrice, minCount, minUnit);
            // On the converted path the single-price line is always hidden.
            mTvSinglePrice.setVisibility(View.GONE);
        } else {
            //不换算，直接显示价格
            if (goods_info.getTubiao() < 5) {
                // tubiao below 5 selects promote_price and anything else selects shop_price, the
                // same rule applyOriginalPriceLogic uses.
                mTvSelectPrice.setText("¥ " + goods_info.getPromote_price());
            } else {
                mTvSelectPrice.setText("¥ " + goods_info.getShop_price());
            }
            // Both price paths end with this same call and the same is_showprice flag, after the
            // price text has been written.
            UIUtil.setIsLoginPrice(mTvSelectPrice, goods_info.getIs_showprice());
            //显示单独售卖价格
            if (StringUtil.isNotEmpty(String.valueOf(goods_info.getSingle_price()))) {
                // The number is shown to logged-in users or when is_showprice is 1; otherwise "？"
                // takes its place. single_attr is appended in all three cases.
                mTvSinglePrice.setVisibility(View.VISIBLE);
                if (UIUtil.isLogin()) {
                    mTvSinglePrice.setText(goods_info.getSingle_price() + "元/" + goods_info.getSingle_attr());

                } else if (goods_info.getIs_showprice() == 1) {
                    mTvSinglePrice.setText(goods_info.getSingle_price() + "元/" + goods_info.getSingle_attr());

                } else {
                    mTvSinglePrice.setText("？元/" + goods_info.getSingle_attr());
                }

            } else {
                mTvSinglePrice.setVisibility(View.GONE);
            }
        }


        // The listener is created on each bind and captures this row's goods_info, so a tap acts
        // on the item currently bound to the row.
        mAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCart(context, goods_info);
            }
        });

    }

    /**
     * 加入购物车的时候的逻辑
     */
    private void addCart(final Activity context, final SaleRankVo.FloorGoodsBean.GoodsInfoBean goods_info) {
        //如果未登录，直接跳转至登录页面
        if (!UIUtil.isLogin()) {
            // When not logged in, the login screen opens, the current Activity finishes, and no
            // request is sent.
            context.startActivity(new Intent(context, LoginActivity.class));
            context.finish();
        } else {//已登录，请求限购的数值
            // The limit check is posted with the same token, goods_id and quantity that addShop
            // later sends.
            RequestParams params = new RequestParams("http://api.shop.example/server/index.php/cart/limit_buy");
            params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
            params.addBodyParameter("goods_id", goods_info.getGoods_id());
            // number is computed once, so the limit check and the add request use the same
            // quantity. For example, show_single 1 with min_sale_count "6" gives "6"; otherwise it
            // is "1".
            final String number = "" + getCartNumber(goods_info);
            params.addBodyParameter("goods_number", number);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // The code is compared as a string. "0" means no limit applies, "1" means
                        // the limit is exceeded and needs confirmation, and any other code shows
                        // the server's msg. A response without "code" throws JSONException, which
                        // is only printed.
                        if (jsonObject.getString("code").equals("0")) {
                            //不是限购商品
                            if ("1".equals(goods_info.getSingle_attr())) {
                                //为单品，进入商品详情页选择数量
                                Intent intent = new Intent(context, GoodsInfoNewActivity.class);
                                // When single_attr equals "1", nothing is added here; the detail
                                // page opens with only goods_id.
                                intent.putExtra("goods_id", goods_info.getGoods_id());
                                context.startActivity(intent);
                            } else {
                                //不为单品，直接加入购物车
                                addShop(number, goods_info.getAct_id().toString(), goods_info.getGoods_id());
                            }

                        } else if (jsonObject.getString("code").equals("1")) {
                            //跳转dialog，确认添加
                            final MyDialog myDialog = new MyDialog(context, R.style.MyBaseDialog);
                            // The dialog asks whether to add the item at the original price even
                            // though it is over the limit.
                            myDialog.setMessage("当前商品已超出限购，是否以原价加入购物车?");
                            myDialog.setTitle("温馨提示");
                            myDialog.setYesOnclickListener("确认", new MyDialog.onYesOnclickListener() {
                                @Override
                                public void onYesOnclick() {
                                    // Confirming adds with the same number and act_id as the
                                    // no-limit path; cancelling only dismisses, so nothing is
                                    // added.
                                    addShop(number, goods_info.getAct_id().toString(), goods_info.getGoods_id());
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
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {
                    // xUtils calls onFinished after success, error or cancel, so the loading
                    // dialog is dismissed on every outcome of the limit check.
                    LoadingDialogUtils.dismiss();
                }
            });
        }
    }

    /**
     * 添加购物车方法
     *
     * @param goods_number 数量
     * @param act_id       活动id
     * @param goods_id     商品id
     */
    private void addShop(final String goods_number, final String act_id, final String goods_id) {
        // Posts token, quantity, goods_id and act_id; the only feedback is a toast.
        RequestParams params1 = new RequestParams("http://api.shop.example/server/index.php/cart/add_to_cart");
        params1.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params1.addBodyParameter("goods_number", goods_number);
        params1.addBodyParameter("goods_id", goods_id);
        params1.addBodyParameter("act_id", act_id);
        x.http().post(params1, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    // Code "0" shows "已添加"; any other code shows the server's msg.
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
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Returns 1 by default. For show_single 1 items it returns the parsed min_sale_count; a value
     * that parses, including "0", is returned as is.
     */
    private int getCartNumber(SaleRankVo.FloorGoodsBean.GoodsInfoBean goods_info) {
        int num = 1;
        if (goods_info.getShow_single() == 1) {
            try {
                num = Integer.parseInt(goods_info.getMin_sale_count());
            } catch (Exception e) {
                num = 1;//转化Int型失败的处理，非0
            }
        }
        return num;

    }
    /**
     * 按最小销售数量换算单价并显示：
     * - 不把“是否登录/是否显示价格”纳入分支决策；
     * - 抛异常时兜底显示商品价。
     */
    private void applyOriginalPriceLogic(SaleRankVo.FloorGoodsBean.GoodsInfoBean bean, TextView tvSelectPrice, int min_sale_count, String min_sale_unit) {
        // promote_price is used when tubiao is below 5, otherwise shop_price, and either is
        // divided by min_sale_count, which the caller has checked is above 0.
        try {
            double price;
            if (bean.getTubiao() < 5) {
                price = Double.parseDouble(bean.getPromote_price());
            } else {
                price = Double.parseDouble(bean.getShop_price());
            }
            // Example: tubiao 3, promote_price "12.00" and a count of 6 give 2.0, shown as
            // "¥2.00/" followed by the unit.
            double newPrice = price / min_sale_count;
            //显示换算后价格/单位
            tvSelectPrice.setText("¥"+String.format("%.2f", newPrice) + "/" + min_sale_unit);

            UIUtil.setIsLoginPrice(tvSelectPrice, bean.getIs_showprice());
        } catch (NumberFormatException e) {
            //异常时使用原价（bean.getShop_price()）
            tvSelectPrice.setText("¥"+bean.getShop_price());
            // The fallback always uses shop_price, written as received, with no unit and no
            // two-decimal formatting.
            UIUtil.setIsLoginPrice(tvSelectPrice, bean.getIs_showprice());
        }
    }


}
