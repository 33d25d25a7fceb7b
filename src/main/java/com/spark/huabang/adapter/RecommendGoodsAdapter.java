/*
 * Binds one recommended-goods row: it picks the picture, name, start quantity and price text from
 * a RecommendGoods.DataBean.GoodsBean, shows or hides the icon, video, production-date and refund
 * tags, and wires the plus, minus, cart and row-click handlers. The chosen quantity lives only in
 * tv_number's text, which the plus, minus and cart handlers read back and parse. A cart tap first
 * posts to the limit_buy endpoint. Its reply decides whether to open GoodsInfoNewActivity, call
 * addShop at once, or go through showLimitDialog, which calls addShop only on confirm. Row taps go
 * to the OnItemClickListener given through setOnItemClickListener.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.spark.huabang.Activity.GoodsInfoNewActivity;
import com.spark.huabang.Activity.LoginActivity;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.model.RecommendGoods;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.StringUtil;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.utils.UIUtil;
import com.spark.huabang.utils.URLString;
import com.spark.huabang.view.MyDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RecommendGoodsAdapter extends MyBaseAdapter<RecommendGoods.DataBean.GoodsBean> {

    /**
     * Kept because the click handlers and network callbacks run after bindData returns and still
     * need it to start activities, load images and build dialogs.
     */
    private Context context;
    /**
     * Stays null until setOnItemClickListener is called, and row taps do nothing while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public RecommendGoodsAdapter(Context context, int layoutItemId, List<RecommendGoods.DataBean.GoodsBean> datas) {
        super(context, layoutItemId, datas);
        this.context = context;
    }

    @Override
    public void bindData(int pos, ViewHolder holder, final RecommendGoods.DataBean.GoodsBean goods) {
        ImageView img_select_icon = (ImageView) holder.getView(R.id.img_select_icon);
        ImageView img_lit_icon = (ImageView) holder.getView(R.id.img_lit_icon);
        ImageView icon_img = (ImageView) holder.getView(R.id.icon_img);
        ImageView icon_video = (ImageView) holder.getView(R.id.icon_video);
        ImageView img_out_of_stock = (ImageView) holder.getView(R.id.img_out_of_stock);
        TextView tv_select_name = (TextView) holder.getView(R.id.tv_select_name);
        TextView tv_select_tm = (TextView) holder.getView(R.id.tv_select_tm);
        TextView tv_select_price = (TextView) holder.getView(R.id.tv_select_price);
        TextView tv_refund_tag = (TextView) holder.getView(R.id.tv_refund_tag);
        TextView tv_no_refund_tag = (TextView) holder.getView(R.id.tv_no_refund_tag);
        TextView tv_single_price = (TextView) holder.getView(R.id.tv_single_price);
        TextView tv_proudct_born = (TextView) holder.getView(R.id.tv_proudct_born);
        final TextView tv_number = (TextView) holder.getView(R.id.tv_number);
        TextView tv_add = (TextView) holder.getView(R.id.tv_add);
        TextView tv_minus = (TextView) holder.getView(R.id.tv_minus);
        ImageView img_shop_cart = (ImageView) holder.getView(R.id.img_shop_cart);
        // Every tag whose visibility varies starts out GONE, so a tag shown for earlier goods in
        // this holder stays hidden unless a branch below turns it back on.
        tv_refund_tag.setVisibility(View.GONE);
        icon_img.setVisibility(View.GONE);
        icon_video.setVisibility(View.GONE);
        tv_proudct_born.setVisibility(View.GONE);
        img_out_of_stock.setVisibility(View.GONE);
        //商品图片
        String thumb=null;
        // The thumbnail is preferred over the full image; when both are empty nothing is bound and
        // the image view keeps what it had.
        if (StringUtil.isNotEmpty(goods.getGoods_thumb())){
            thumb=goods.getGoods_thumb();
        }else {
            thumb=goods.getGoods_img();
        }
        if (StringUtil.isNotEmpty(thumb)){
            // FIT_CENTER without cropping keeps the whole picture inside the view bounds.
            ImageOptions iconImageOptions = new ImageOptions.Builder()
                    .setCrop(false).setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                    .build();
            x.image().bind(img_select_icon, thumb, iconImageOptions);
        }
        //商品名称
        tv_select_name.setText(goods.getGoods_name());
        // goods_tm wins over goods_brief; when both are empty the text view is left as it was.
        if (StringUtil.isNotEmpty(goods.getGoods_tm())){
            tv_select_tm.setText(goods.getGoods_tm());
        }else if (StringUtil.isNotEmpty(goods.getGoods_brief())){
            tv_select_tm.setText(goods.getGoods_brief());
        }
        //数量
        if ("1".equals(goods.getShow_single())&&StringUtil.isNotEmpty(goods.getMin_sale_count())){
            // For goods shown as single units the start quantity is counted in units, e.g.
            // min_sale_count "6" shows 6; otherwise goods_start is used, and 1 when that is empty
            // too.
            tv_number.setText(goods.getMin_sale_count());
        }else if (StringUtil.isNotEmpty(goods.getGoods_start())){
            tv_number.setText(goods.getGoods_start());
        }else {
            tv_number.setText("1");
        }
        //价格
        String price_tubiao=String.valueOf(goods.getTubiao());
        // The per-unit price is used only when show_single is "1" and both min_sale_count and
        // min_sale_unit are set; the other goods show the pack price.
        if ("1".equals(goods.getShow_single())&&StringUtil.isNotEmpty(goods.getMin_sale_count())&&StringUtil.isNotEmpty(goods.getMin_sale_unit())){
            double min_count=Double.parseDouble(goods.getMin_sale_count());
            double per_price=0.00;
            if (StringUtil.isNotEmpty(price_tubiao)) {
                if (Integer.parseInt(price_tubiao)<5){
                    if (StringUtil.isNotEmpty(goods.getPromote_price())) {
                        Double.parseDouble(goods.getPromote_price());
                    }
                }else {
                    Double.parseDouble(goods.getShop_price());
                }
            }else {
                Double.parseDouble(goods.getShop_price());
            }
            // Pack price divided by pack count: promote_price when is_promote is "1", else
            // shop_price; e.g. promote_price "24" with min_sale_count "12" gives 2.0.
            per_price=("1".equals(String.valueOf(goods.getIs_promote()))?Double.parseDouble(goods.getPromote_price()):Double.parseDouble(goods.getShop_price()))/min_count;
            // Two decimals and the unit follow the slash, so the example above prints ¥2.00/
            // followed by min_sale_unit.
            tv_select_price.setText(String.format("¥%.2f/%s", per_price,goods.getMin_sale_unit()));
        }else {
            if (StringUtil.isNotEmpty(price_tubiao)) {
                if (Integer.parseInt(price_tubiao)<5){
                    tv_select_price.setText("¥" + goods.getPromote_price());
                }else {
                    tv_select_price.setText("¥" + goods.getShop_price());
                }
            }
            // This check runs last, so it decides the price text: promote_price when is_promote is
            // "1", shop_price otherwise.
            if ("1".equals(String.valueOf(goods.getIs_promote()))){//是否促销
                tv_select_price.setText("¥"+goods.getPromote_price());
            }else {
                tv_select_price.setText("¥"+goods.getShop_price());
            }
        }
        //活动图标
        if (StringUtil.isNotEmpty(price_tubiao)) {
            // The activity badge file name is the tubiao value plus ".png" appended to
            // URLString.actvityIcon; no badge is loaded when the value is empty.
            Glide.with(context).load(URLString.actvityIcon+price_tubiao+".png").into(img_lit_icon);
        }
        //是否登陆显示价格
        try {
            // An empty is_showprice counts as 1, and a value that is not a whole number also ends
            // up as 1 through the catch below.
            int is_login=0;
            if (StringUtil.isNotEmpty(goods.getIs_showprice())){
                is_login=Integer.parseInt(goods.getIs_showprice());
            }else {
                is_login=1;
            }
            UIUtil.setIsLoginPrice(tv_select_price,is_login);
        }catch (NumberFormatException e){
            UIUtil.setIsLoginPrice(tv_select_price,1);
        }
        //单品价格
        if ((goods.getSingle_price()>0)&&StringUtil.isNotEmpty(goods.getSingle_attr())){
            tv_single_price.setVisibility(View.VISIBLE);
            tv_single_price.setText(goods.getSingle_price()+"元/"+goods.getSingle_attr());
        }else {
            tv_single_price.setVisibility(View.GONE);
        }
        //商品图标
        if (StringUtil.isNotEmpty(goods.getIcon_img())){
            icon_img.setVisibility(View.VISIBLE);
            // The icon path is appended to a fixed host; Glide skips its memory cache for it but
            // keeps it in the disk cache.
            Glide.with(context).load("http://shop.example/"+goods.getIcon_img())
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(icon_img);
        }else {
            icon_img.setVisibility(View.GONE);
        }
        //商品视频
        if (StringUtil.isNotEmpty(goods.getGoods_video())){
            // Only the indicator is shown here; nothing in this adapter plays the video.
            icon_video.setVisibility(View.VISIBLE);
        }else {
            icon_video.setVisibility(View.GONE);
        }
        //生产日期
        if (StringUtil.isNotEmpty(goods.getProduct_date())){
            tv_proudct_born.setVisibility(View.VISIBLE);
            tv_proudct_born.setText("生产日期："+goods.getProduct_date());
            // date_color is passed to Color.parseColor, so it must be a color string that method
            // accepts, such as "#FF0000"; when it is empty the background is not touched.
            if (StringUtil.isNotEmpty(goods.getDate_color())){
                tv_proudct_born.setBackgroundColor(Color.parseColor(goods.getDate_color()));
            }
        }else {
            tv_proudct_born.setVisibility(View.GONE);
        }
        //支持退货
        try {
            String refund= goods.getRefund();
            // Refund "0", "0.0" or any integer form of zero shows the refund tag; null, a non-zero
            // integer or text that is not an integer (such as "0.5", which throws) shows the
            // no-refund tag instead.
            if (refund!=null&&("0".equals(refund)||"0.0".equals(refund)||Integer.parseInt(refund)==0)){
                tv_refund_tag.setVisibility(View.VISIBLE);
                tv_no_refund_tag.setVisibility(View.GONE);
            }else {
                tv_refund_tag.setVisibility(View.GONE);
                tv_no_refund_tag.setVisibility(View.VISIBLE);
            }

        }catch (Exception e){
            tv_refund_tag.setVisibility(View.GONE);
            tv_no_refund_tag.setVisibility(View.VISIBLE);
        }

        //加减
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current quantity is read back from the text view, so it must hold a plain
                // integer.
                int number=Integer.parseInt(tv_number.getText().toString().trim());
                int add=1;
                if ("1".equals(goods.getShow_single())&&StringUtil.isNotEmpty(goods.getMin_sale_count())){
                    add=Integer.parseInt(goods.getMin_sale_count());
                }
                // For single-unit goods each tap adds a whole pack, e.g. 6 becomes 12 when
                // min_sale_count is "6"; otherwise it adds 1.
                tv_number.setText(String.valueOf(number+add));
            }
        });
        tv_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floor is min_sale_count for single-unit goods, else goods_start, else 1.
                int number=Integer.parseInt(tv_number.getText().toString().trim());
                int minus=1;
                int default_number=1;
                if ("1".equals(goods.getShow_single())&&StringUtil.isNotEmpty(goods.getMin_sale_count())){
                    minus=Integer.parseInt(goods.getMin_sale_count());
                    default_number=Integer.parseInt(goods.getMin_sale_count());
                }else {
                    if (StringUtil.isNotEmpty(goods.getGoods_start())){
                        default_number=Integer.parseInt(goods.getGoods_start());
                    }
                }
                // Decrements only while above the floor, e.g. with a pack of 6, 12 goes to 6 and a
                // further tap at 6 leaves it there.
                if (number>default_number){
                    tv_number.setText(String.valueOf(number-minus));
                }
            }
        });
        //加入购物车，需要判断属性选择规格//还要判断登录
        img_shop_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login the user is sent to LoginActivity and no request is made.
                if (!UIUtil.isLogin()) {
                    context.startActivity(new Intent(context,LoginActivity.class));
                    return;
                }
                final String cartNumber=tv_number.getText().toString().trim();
                final String goods_id=goods.getGoods_id();
                // act_id falls back to cat_id when the goods carry no act_id.
                String actId = StringUtil.isNotEmpty(goods.getAct_id())?goods.getAct_id():goods.getCat_id();
                String number=cartNumber;
                // For single-unit goods the shown unit count becomes a pack count by integer
                // division, e.g. 12 units with min_sale_count 6 sends 2, and 13 units also sends
                // 2.
                if ("1".equals(goods.getShow_single())&&StringUtil.isNotEmpty(goods.getMin_sale_count())){
                    int unit=Integer.parseInt(cartNumber);
                    int count=Integer.parseInt(goods.getMin_sale_count());
                    if (count>0){
                        number=String.valueOf(unit/count);
                    }
                }
                // Both copies hold the same converted number; one goes to the direct addShop path
                // and the other to the limit dialog.
                final String finalNumber = number;
                final String finalNumber1 = number;
                final String act_id=actId;
                // The server checks the purchase limit for this goods id and quantity; the token
                // is an empty string when none is stored.
                RequestParams params=new RequestParams("https://app.shop.example/server/index.php/cart/limit_buy");
                String token = MyApp.loginMessage.getString("token", "");
                params.addBodyParameter("token",token);
                params.addBodyParameter("goods_id",goods_id);
                params.addBodyParameter("goods_number", number);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(CancelledException arg0) {

                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {

                    }

                    @Override
                    public void onFinished() {
                        // Runs after success, error or cancel alike, closing the shared loading
                        // dialog.
                        LoadingDialogUtils.dismiss();
                    }

                    @Override
                    public void onSuccess(String arg0) {
                        try {
                            JSONObject jsonObject=new JSONObject(arg0);
                            // Code "0" means within the limit, "1" means over it, and any other
                            // code is shown to the user through the server's msg.
                            if (jsonObject.getString("code").equals("0")){
                                // check_attr 1 means a spec must be picked first, so the details
                                // screen opens instead of adding to the cart.
                                if (goods.getCheck_attr()==1){
                                    Intent in=new Intent(context,GoodsInfoNewActivity.class);
                                    in.putExtra("goods_id",goods_id);
                                    context.startActivity(in);
                                }else {
                                    addShop(finalNumber, act_id,goods_id);
                                }

                            }else if (jsonObject.getString("code").equals("1")){
                                showLimitDialog(finalNumber1, act_id, goods_id);
                            }else {
                                ToastUtils.makeToastShort(jsonObject.getString("msg"));
                            }
                        }catch (JSONException e){
                            // A reply that is not JSON or has no "code" or "msg" is only printed;
                            // the user sees nothing.
                            e.printStackTrace();
                        }
                    }

                });
            }
        });

        // Passes this row's goods_id and cat_id to the listener, if one is set.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(goods.getGoods_id(),goods.getCat_id());
                }
            }
        });
    }

    /**
     * Asks whether to add the over-limit goods at the original price; confirm calls addShop with
     * the same quantity, act_id and goods id and then closes the dialog, while cancel only closes
     * it.
     */
    private void showLimitDialog(final String number, final String act_id, final String goods_id) {
        final MyDialog myDialog = new MyDialog(context, R.style.MyBaseDialog);
        myDialog.setMessage("当前商品已超出限购，是否以原价加入购物车?");
        myDialog.setTitle("温馨提示");
        myDialog.setYesOnclickListener("确认", new MyDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                addShop(number,act_id,goods_id);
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
    }

    /**
     * Posts token, quantity, goods id and act_id to add_to_cart, then shows a short "已添加" toast on
     * code "0" and the server's msg otherwise; network errors and cancellation show no message.
     */
    private void addShop(String number, String actId, String goodsId) {
        RequestParams params = new RequestParams("https://app.shop.example/server/index.php/cart/add_to_cart");
        String token = MyApp.loginMessage.getString("token", "");
        params.addBodyParameter("token", token);
        params.addBodyParameter("goods_number", number);
        params.addBodyParameter("goods_id", goodsId);
        params.addBodyParameter("act_id", actId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    JSONObject jsonObject1 = new JSONObject(arg0);
                    if (jsonObject1.getString("code").equals("0")) {
                        ToastUtils.makeToastShort("已添加");
                    }else {
                        ToastUtils.makeToastShort(jsonObject1.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Receives the goods id and cat id of the tapped row.
     */
    public interface OnItemClickListener{
        void onItemClick(String goodsId,String catId);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
