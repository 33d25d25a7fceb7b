/*
 * Shows one product's detail page: it loads the product and its spec options from the server, then
 * fills the image/video gallery, price rows, promotion countdown, service badge and HTML
 * description. It also lets the user follow the product, change the quantity, choose a spec
 * combination, and add to cart or buy now. onCreate reads goods_id and act_id from the intent,
 * binds every view in initView, then starts two independent requests. The getGoodsInfo callback
 * stores the parsed response in res and calls setView; most click handlers and event handlers read
 * res afterwards, so they assume that response has arrived. Spec groups live in dictList and the
 * resolved product in product_id; both are replaced each time a spec is picked in the pop-up. Cart
 * actions post to the purchase-limit check first and then add to the cart through addShop.
 */
package com.spark.huabang.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dawn.videoplayerlibrary.JZVideoPlayer;
import com.google.gson.Gson;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.HomeIconAdaa;
import com.spark.huabang.base.BaseTwoActivity;
import com.spark.huabang.entity.FiltrateBean;
import com.spark.huabang.entity.ProductVo;
import com.spark.huabang.event.EventMessage;
import com.spark.huabang.event.ImageEvent;
import com.spark.huabang.model.GoodsInfo_Data;
import com.spark.huabang.model.GoodsInfo_Json;
import com.spark.huabang.model.GoodsVideoModel;
import com.spark.huabang.utils.CommonUtils;
import com.spark.huabang.utils.FloatToStr;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.StringUtil;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.utils.UIUtil;
import com.spark.huabang.utils.URLString;
import com.spark.huabang.view.CustomDialog;
import com.spark.huabang.view.FlowPopWindow;
import com.spark.huabang.view.GifView;
import com.spark.huabang.view.MyDialog;
import com.spark.huabang.view.TitleBarr;
import com.spark.huabang.view.photoview.PhotoViewPop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GoodsInfoActivity extends BaseTwoActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * True while the current user follows this product. It is set from is_attention when the
     * product loads and flipped only after a follow or unfollow request returns code "0". It also
     * decides which of the two endpoints the star button posts to.
     */
    private boolean flag;
    private Button btn_add, btn_remind;
    private TextView tvMin, tvHour, tvDay, tvSec,tvCutPrice,tvExpiry_date;
    private RelativeLayout rlCut;
    View view9;
    /**
     * goods_id comes from the intent and is sent with every request here. act_id starts as the
     * intent value and is overwritten by the server's act_id when the product loads. tubiao is the
     * activity-icon code; it is used as an image file name and also selects the promotion price.
     */
    private String goods_id, tubiao, act_id, single_price;
    private ViewPager viewPager;
    /**
     * Promotion countdown started in setView. onFinish sets it back to null, and onDestroy cancels
     * it only when it is still non-null.
     */
    private CountDownTimer timer;
    /**
     * One indicator dot per gallery entry, in the same order as imgs, so a pager position is also
     * an index into this list.
     */
    private ArrayList<ImageView> views;
    /**
     * Parsed product data from get_good_info. It stays null until that request succeeds, and
     * setView, onClick and the EventBus handlers dereference it.
     */
    private GoodsInfo_Data res;
    /**
     * allNumber is the quantity shown on the page and sent for carts that skip the pop-up; it
     * starts at goods_start. checkAttr is 1 when the product needs a spec choice, which routes
     * cart actions through the pop-up.
     */
    private int allNumber, checkAttr;
    private LinearLayout llt_dian, llt_present, ll_select_size, llPuraseNumber, llt_dis, llProduct, llAll;
    private ImageView img_lit_icon, img_collect, icon_img;
    private TextView tv_protection, tv_single_attr, tv_single_price, tv_min_number, tv_all_price, tv_goods_name;
    private TextView tv_whole_price, tv_standard, tv_price, tv_integral, tv_unit, tv_dis_price;
    private TextView singleprice;
    private TextView tv_number, tv_integral_present;
    private WebView webView;
    private String goods_name;
    private String refund;
    private String replace_sale_protection;
    public String goods_start;
    private TextView tv_present;
    private GifView iv_smile;
    Button btn_bay;
    private LinearLayout ll_warm_prompt;
    private static final String TAG = GoodsInfoNewActivity.class.getSimpleName();
    private static final String MOB_PUSH_NORMAL_SCHEME_PLAYLOAD_KEY = "data";
    private String imagePath, single_attr;
    /**
     * Gallery entries for the pager adapter. The video, when present, is added first; image
     * entries follow, each paired with the same thumbnail.
     */
    private List<GoodsVideoModel> imgs;


    // selectsize
    private List<FiltrateBean.Children> childrenList;
    private CustomDialog dialog;
    private FlowPopWindow flowPopWindow;
    /**
     * product_id is the product the server resolved for the current spec selection and is posted
     * with every cart request. price_Pro is the resolved product's price shown in the pop-up.
     * spec_promote_price1 is the first spec's starting price that the pop-up opens with.
     */
    private String product_id, price_Pro, spec_promote_price1;
    private Context context;
    /**
     * Absolute URLs of the still images only, handed to the full-screen viewer. Entries are
     * appended when the product loads and are never cleared here.
     */
    private List<String> ImgUrl = new ArrayList<>();
    /**
     * Attribute groups, each with selectable children, that feed FlowPopWindow. Spec callbacks
     * replace this list with a new one instead of editing it in place.
     */
    public List<FiltrateBean> dictList = new ArrayList<>();
    private ProductVo productvo;
    private TextView tvChooseSize;

    private ImageView ivLeft;
    TextView tvPeijianName;
    TextView tvPrice;
    private TextView tvProductBorn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; without it the ImageEvent and EventMessage handlers
        // below would not be called.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_goods_info);
        //状态栏和标题栏的颜色联动
        CommonUtils.setStatusBarColor(this);
        // goods_id is posted as-is on every request, so the launching intent has to carry it.
        goods_id = getIntent().getStringExtra("goods_id");
        act_id = getIntent().getStringExtra("act_id");
        // Kept so the network callbacks and pop-up listeners can pass it to Glide and MyDialog.
        context = this;
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("onresume--", "返回了-----");
    }

    /**
     * Both requests are posted one after the other without waiting on each other. Each shows and
     * dismisses the same shared loading dialog.
     */
    private void initData() {
        getGoodsInfo();
        getGoodsSize();
    }

    /**
     * Posts token and goods_id to the properties endpoint. On code "0" it keeps the Gson model in
     * productvo and reads res.spe.product_id as the default product. It turns each entry of
     * res.spe.goods_attr_id into a FiltrateBean appended to dictList. Example: [{name:"Color",
     * values:[{label:"Red", id:"12", disable:"0"}]}] gives one group named Color with one child
     * (Red, 12, 0).
     */
    public void getGoodsSize() {

        LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");

        RequestParams params = new RequestParams("http://api.shop.example/server/index.php/goods/get_goods_properties");
        // The token is read from the saved login preferences and falls back to an empty string
        // when none is stored.
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_id", goods_id);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString returns an empty string for a missing code, so a reply without
                    // code is treated like a failure and its msg is shown.
                    if (jsonObject.optString("code").equals("0")) {
                        // Kept for later lookups of per-product price, unit and image once a spec
                        // is picked.
                        productvo = new Gson().fromJson(result, ProductVo.class);

                        JSONObject res = jsonObject.optJSONObject("res");
                        JSONObject spe = res.optJSONObject("spe");
                        product_id = spe.optString("product_id");

                        // getJSONArray throws when the key is absent. The catch below then stops
                        // parsing, and the groups added so far stay in dictList.
                        JSONArray goods_attr_id = spe.getJSONArray("goods_attr_id");
                        for (int a = 0; a < goods_attr_id.length(); a++) {
                            // 外层JSONObject
                            JSONObject jsonObject1 = goods_attr_id.getJSONObject(a);
                            // 名字字段
                            String name = jsonObject1.optString("name");
                            FiltrateBean filtrateBean = new FiltrateBean();
                            filtrateBean.setTypeName(name);
                            Log.d("GoodsInfoName", "name====>" + name);
                            // 内层JSONObject ,values
                            JSONArray values = jsonObject1.getJSONArray("values");
                            childrenList = new ArrayList<>();
                            for (int b = 0; b < values.length(); b++) {
                                // 内层的内层
                                JSONObject jsonObject2 = values.getJSONObject(b);
                                // label字段
                                String label = jsonObject2.optString("label");
                                String id = jsonObject2.optString("id");
                                // disable is read with getString here, so a value without that key
                                // throws and aborts the rest of the parse.
                                String disable = jsonObject2.getString("disable");
                                childrenList.add(new FiltrateBean.Children(label, id, disable));

                                Log.d("GoodsInfoLabel", "label====>" + label);
                            }
                            filtrateBean.setChildren(childrenList);
                            // Appended, not replaced; dictList starts as an empty list when the
                            // activity is constructed.
                            dictList.add(filtrateBean);
                        }
                    } else {
                        ToastUtils.makeToastShort(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("TAG", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the loading dialog closes in every
                // outcome.
                LoadingDialogUtils.dismiss();
            }
        });
    }


    /**
     * Posts token and goods_id, parses the whole reply with Gson into res, and sets up the
     * buttons, spec area, accessory panel, unit-price row, follow icon and image URL list. It then
     * calls setView to fill in everything else.
     */
    private void getGoodsInfo() {
        LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
        RequestParams params = new RequestParams("http://api.shop.example/server/index.php/goods/get_good_info");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_id", goods_id);
        LogUtils.e("商品详情的请求url--->", params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "获取商品详情的回执" + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optString("code").equals("0")) {
                        // GSON 解析
                        Gson gson = new Gson();
                        GoodsInfo_Json resObj = gson.fromJson(result, GoodsInfo_Json.class);
                        res = resObj.getRes();

                        // A stock count of exactly "0" swaps the buy-now button for the
                        // arrival-reminder button, which calls addBook.
                        if(res.getGoods_number().equals("0")){
                            btn_remind.setVisibility(View.VISIBLE);
                            btn_bay.setVisibility(View.GONE);
                        }else {
                            btn_remind.setVisibility(View.GONE);
                            btn_bay.setVisibility(View.VISIBLE);
                        }

                        String goods_number = res.getGoods_number();
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("商品名", res.getGoods_name());
                        imgs = new ArrayList<>();
                        // 提前将视频地址放入到 集合的前面
                        if (!res.getGoods_video().equals("")) {
                            imgs.add(new GoodsVideoModel(res.getGoods_video(), res.getGoods_thumb()));
                        }
                        for (int i = 0; i < res.getGoods_img().size(); i++) {
                            String img_url = res.getGoods_img().get(i).getImg_url();
                            // Blank image URLs are skipped, so every gallery page and dot has real
                            // content.
                            if (!TextUtils.isEmpty(img_url))
                                imgs.add(new GoodsVideoModel(img_url, res.getGoods_thumb()));
                        }
                        tubiao = res.getTubiao();
                        // The server's act_id replaces the intent value, and setView decides
                        // whether to show the activity row from this value.
                        act_id = res.getAct_id();
                        single_price = res.getSingle_price();
                        single_attr = res.getSingle_attr();
                        refund = res.getRefund();
                        checkAttr = res.getCheck_attr();

                        // For spec products the inline quantity stepper is hidden and the pop-up
                        // handles quantity. The first product_info entry supplies the pop-up's
                        // starting image and price: its promote price when spec_is_promte is 1,
                        // otherwise price_pro. This branch reads index 0, so product_info must be
                        // non-empty.
                        if (checkAttr == 1) {
                            ll_select_size.setVisibility(View.VISIBLE);
                            imagePath = res.getProduct_info().get(0).getSpec_img();
                            llPuraseNumber.setVisibility(View.GONE);
                            if (res.getProduct_info().get(0).getSpec_is_promte() == 1) {
                                spec_promote_price1 = res.getProduct_info().get(0).getSpec_promote_price();
                            } else {
                                spec_promote_price1 = res.getProduct_info().get(0).getPrice_pro();
                            }
                        } else {
                            ll_select_size.setVisibility(View.GONE);
                            llPuraseNumber.setVisibility(View.VISIBLE);
                        }

                        // An isparts value of 1 shows the accessory panel, filled from the first
                        // part entry; the thumbnail path is prefixed with the image host.
                        if (res.getIsparts() == 1) {
                            llAll.setVisibility(View.VISIBLE);

                            String goods_name = res.getPart().get(0).getGoods_name();
                            String shop_price = res.getPart().get(0).getShop_price();
                            String goods_thumb = res.getPart().get(0).getGoods_thumb();
                            Glide.with(context).load("http://img.shop.example/" + goods_thumb).into(ivLeft);
                            tvPeijianName.setText("名称: " + goods_name);
                            tvPrice.setText("单价：" + shop_price + " 元");
                        } else {
                            llAll.setVisibility(View.GONE);
                        }

                        // Only a null single_price hides the unit-price row; an empty string still
                        // shows it, as "元/".
                        if (single_price == null) {
                            tv_single_price.setVisibility(View.GONE);
                            tv_single_attr.setVisibility(View.GONE);
                            singleprice.setVisibility(View.GONE);
                            Log.e(TAG, "single_price" + single_price + "/" + single_attr);
                        } else {
                            tv_single_price.setVisibility(View.VISIBLE);
                            tv_single_attr.setVisibility(View.VISIBLE);
                            singleprice.setVisibility(View.VISIBLE);
                            tv_single_price.setText(single_price + "元/");
                            tv_single_attr.setText("/" + single_attr);
                        }

                        // 是否关注
                        if ("1".equals(res.getIs_attention())) {
                            flag = true;
                            img_collect.setImageResource(R.mipmap.collect_yes);
                        } else {
                            flag = false;
                            img_collect.setImageResource(R.mipmap.collect);
                        }
                        //处理商品大图
                        if (imgs != null && imgs.size() > 0) {
                            for (int i = 0; i < imgs.size(); i++) {
                                // URLs containing ".m3u8" or "gif" are left out of the viewer. For
                                // example, "a/b.gif" is skipped, while "a/b.jpg" is prefixed with
                                // the image host and added.
                                if (!imgs.get(i).getUrl().contains(".m3u8") && !imgs.get(i).getUrl().contains("gif")) {
                                    ImgUrl.add("http://img.shop.example/" + imgs.get(i).getUrl());
                                }
                            }
                        }
                        // Must come after the fields above are set, because setView reads imgs,
                        // act_id, tubiao and refund.
                        setView();

                    } else {
                        // Uses getString, so a failure reply without msg throws JSONException,
                        // which the catch below absorbs.
                        ToastUtils.makeToastShort(jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                LoadingDialogUtils.dismiss();
            }
        });
    }

    /**
     * 视频播放界面停止进入新界面的时候必须将视频停止
     */
    @Override
    protected void onPause() {
        // Stops the gallery video before another screen opens.
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Fills the page from res: indicator dots, activity row, discount and strike-through price,
     * activity icon, countdown, gallery adapter, service badge and colour, text fields, the
     * starting quantity with its total, and finally the description WebView.
     */
    private void setView() {
        views = new ArrayList<>();
        for (int i = 0; i < imgs.size(); i++) {
            ImageView dian = new ImageView(this);
            // The "no" drawable marks the current page, matching onPageSelected, so dot 0 starts
            // highlighted.
            if (i == 0) {
                dian.setImageResource(R.mipmap.start_page_selector_no);
            } else {
                dian.setImageResource(R.mipmap.start_page_selector_yes);
            }
            views.add(dian);
            llt_dian.addView(dian);
            // Layout params are read after addView because the parent supplies defaults when the
            // child is added; the dot is then fixed at 40×40 pixels.
            ViewGroup.LayoutParams mLayoutParams = dian.getLayoutParams();
            mLayoutParams.height = 40;
            mLayoutParams.width = 40;
            dian.setLayoutParams(mLayoutParams);
        }

        if (StringUtil.isNotEmpty(act_id)) {
            llt_present.setVisibility(View.VISIBLE);
            String act_name = res.getAct_name();
            // Turns the two-character sequence backslash-n in the activity name into real line
            // breaks. act_name must be non-null when act_id is non-empty.
            String replace = act_name.replace("\\n", "\n");
            tv_present.setText(replace);
        }

        // && binds tighter than ||, so this reads as (tubiao non-empty and below 5) or is_promote
        // is "1". For example, tubiao "3" shows the discount row, while tubiao "7" with is_promote
        // "0" shows the shop price. A non-numeric tubiao makes parseInt throw.
        if (StringUtil.isNotEmpty(tubiao) && Integer.parseInt(tubiao) < 5 || "1".equals(res.getIs_promote())) {
            tv_dis_price.setText("¥" + res.getPromote_price());
            llt_dis.setVisibility(View.VISIBLE);
            // Strikes through the whole price so it reads as replaced by the discount price shown
            // above it.
            tv_whole_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        } else {
            tv_dis_price.setText("¥" + res.getShop_price());
            llt_dis.setVisibility(View.GONE);
        }
        UIUtil.setIsLoginPrice(tv_dis_price, res.getIs_showprice());

        // The icon URL is URLString.actvityIcon followed by tubiao and ".png".
        Glide.with(context).load(URLString.actvityIcon + tubiao + ".png").into(img_lit_icon);

        // 商品主图标
        if (res.getIcon_img() != null && !"".equals(res.getIcon_img())) {
            icon_img.setVisibility(View.VISIBLE);
            Glide.with(context).load("http://img.shop.example/" + res.getIcon_img()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(icon_img);
        } else {
            icon_img.setVisibility(View.GONE);
        }
//倒计时
        String is_promote = res.getIs_promote();
        if (is_promote != null && "1".equals(is_promote)) {
            rlCut.setVisibility(View.VISIBLE);
            tvCutPrice.setText("¥" + res.getPromote_price());
            UIUtil.setIsLoginPrice(tvCutPrice, res.getIs_showprice());
            try {
                final long systemTime = System.currentTimeMillis();
                // promote_end_date is in Unix seconds; multiplying by 1000 gives milliseconds, the
                // same unit as currentTimeMillis. A non-numeric value throws and is caught below,
                // so no timer starts while the promotion panel stays visible.
                final long dieOutTime = Long.parseLong(res.getPromote_end_date()) * (long) 1000;
                long timeLength = dieOutTime - systemTime;
                boolean isMoreOneDay = false;
                // isMoreOneDay records whether more than 24 hours remained when the page opened.
                // It alone decides whether the day field shows a count or "00".
                if (timeLength > 24 * 60 * 60 * 1000) {
                    timeLength -= 24 * 60 * 60 * 1000;
                    isMoreOneDay = true;
                }
                final boolean finalIsMoreOneDay = isMoreOneDay;
                // Counts down the time left until the promotion ends, ticking once per second.
                timer = new CountDownTimer(dieOutTime - systemTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Formats the remaining milliseconds as a GMT date so the hour, minute and
                        // second fields equal the remainder. For example, 90,061,000 ms becomes
                        // "02:01:01:01". The dd field (02) is a day of the month, not a day count,
                        // so the day is computed by division instead: 90,061,000 / 86,400,000 = 1,
                        // shown as "01".
                        SimpleDateFormat formatter = new SimpleDateFormat("dd:HH:mm:ss");
                        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                        String[] split = formatter.format(new Date(millisUntilFinished - (long) 0)).split(":");
                        if (split != null && split.length == 4) {
                            if (finalIsMoreOneDay) {
                                tvDay.setText(String.format("%02d", millisUntilFinished / (24 * 60 * 60 * 1000L)));
                            } else {
                                tvDay.setText("00");
                            }
                            tvHour.setText(split[1]);
                            tvMin.setText(split[2]);
                            tvSec.setText(split[3]);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Clearing the field makes onDestroy skip cancel on a timer that has
                        // already finished.
                        timer.cancel();
                        timer = null;
                    }
                };
                timer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            rlCut.setVisibility(View.GONE);
        }

        // 图片轮播
        HomeIconAdaa iconAdaa = new HomeIconAdaa(imgs, this);
        viewPager.setAdapter(iconAdaa);
        // This listener is separate from the one added in initView, so both run: this one stops
        // the video when the user swipes away, and the activity's own onPageSelected moves the
        // dot.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                JZVideoPlayer.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 信誉服务 相关
        replace_sale_protection = res.getSale_protection();
        // The service-guarantee text picks the face animation: a sad GIF when it contains "谨慎下单"
        // (order with caution), a smile when it contains "放心下单" (order with confidence), otherwise
        // the face is hidden. sale_protection must be non-null.
        if (res.getSale_protection().contains("谨慎下单")) {
            iv_smile.setMovieResource(R.drawable.sad);
        } else if (res.getSale_protection().contains("放心下单")) {
            iv_smile.setMovieResource(R.drawable.smile);
        } else {
            iv_smile.setVisibility(View.GONE);
        }
        String minps = res.getMinps();
        // The warm-prompt row appears only for a non-null, non-empty minps.
        if (minps != null && minps.length() > 0) {
            tv_integral_present.setText(minps);
            ll_warm_prompt.setVisibility(View.VISIBLE);
        } else {
            ll_warm_prompt.setVisibility(View.GONE);
        }
        Log.e(TAG, res.toString());
        tv_protection.setText(replace_sale_protection);
        // Refund codes "0" to "3" each pick a text colour; any other value keeps the layout's
        // colour. refund must be non-null.
        if (refund.equals("0")) {
            tv_protection.setTextColor(getResources().getColor(R.color.darkgreen));
        } else if (refund.equals("1")) {
            tv_protection.setTextColor(getResources().getColor(R.color.darkgold));
        } else if (refund.equals("2")) {
            tv_protection.setTextColor(getResources().getColor(R.color.darkred));
        } else if (refund.equals("3")) {
            tv_protection.setTextColor(getResources().getColor(R.color.darkgreen1));
        }
        Log.e(TAG, "tv_protection" + res.getSale_protection());
        // 商品名称等和页面数据填充
        goods_name = res.getGoods_name();
        tv_goods_name.setText(goods_name);

        // The expiry date is written into the view bound to the tv_market_price id and hidden when
        // empty.
        if(StringUtil.isNotEmpty(res.getExpiry_date())) {
            tvExpiry_date.setVisibility(View.VISIBLE);
            tvExpiry_date.setText("保质期："+res.getExpiry_date());
        }
        else {
            tvExpiry_date.setVisibility(View.GONE);
        }
        tv_whole_price.setText("¥" + res.getShop_price());
        UIUtil.setIsLoginPrice(tv_whole_price, res.getIs_showprice());
        UIUtil.setIsLoginPrice(tv_all_price, res.getIs_showprice());
        UIUtil.setIsLoginPrice(tv_single_price, res.getIs_showprice());
        // TextUtils.isEmpty treats null and "" alike, hiding the production-date row for both.
        if(TextUtils.isEmpty(res.getProduct_date())){
            llProduct.setVisibility(View.GONE);
        }else {
            llProduct.setVisibility(View.VISIBLE);
            tvProductBorn.setText(res.getProduct_date());
        }
        tv_price.setText("¥" + res.getMarket_price());
        tv_standard.setText(res.getGoods_tm());
        // give_integral is parsed as a float and truncated for display, so "12.8" shows as "12". A
        // non-numeric value throws.
        float integral = Float.parseFloat(res.getGive_integral());
        tv_integral.setText("" + (int) integral);
        tv_unit.setText(res.getAttr_value());
        goods_start = res.getGoods_start();
        // 拿到起售量
        tv_min_number.setText(goods_start);
        tv_number.setText(goods_start);
        // goods_start becomes both the starting quantity and the floor used by the minus button,
        // so it must be an integer string.
        allNumber = Integer.parseInt(goods_start);
        // Chooses the unit price by the same rule as the discount row, with the codes "0" to "4"
        // spelled out. The total is unit price × quantity, formatted by FloatToStr; for example, a
        // promote price of 2.5 with a quantity of 4 passes 10.0.
        if ("0".equals(tubiao) || "1".equals(tubiao) || "2".equals(tubiao)
                || "3".equals(tubiao) || "4".equals(tubiao) || "1".equals(res.getIs_promote())) {
            tv_all_price.setText("¥" + FloatToStr.toStr(Float.parseFloat(res.getPromote_price()) * allNumber));
        } else {
            tv_all_price.setText("¥" + FloatToStr.toStr(Float.parseFloat(res.getShop_price()) * allNumber));
        }

        // 商品详情
        setWebView(res.getGoods_desc());
    }


    /**
     * 加载WebView
     *
     * @param html
     */
    private void setWebView(String html) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL("http://img.shop.example", getNewContent(html), "text/html", "utf-8", null);
    }

    // 让详情中的图片宽度撑满页面
    private String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        String toString = doc.toString();
        return toString;
    }


    /**
     * Binds every view and listener. Fields bound here are dereferenced unguarded by setView and
     * the callbacks, so each id must exist in activity_goods_info.
     */
    private void initView() {
        btn_remind = (Button) findViewById(R.id.btn_remind);
        btn_remind.setOnClickListener(this);
        tvDay = (TextView) findViewById(R.id.tvDay);
        tvHour = (TextView) findViewById(R.id.tvHour);
        tvMin = (TextView) findViewById(R.id.tvMin);
        tvSec = (TextView) findViewById(R.id.tvSec);
        tvCutPrice = (TextView) findViewById(R.id.tvCutPrice);
        rlCut = (RelativeLayout) findViewById(R.id.rlCut);

        tvExpiry_date = (TextView) findViewById(R.id.tv_market_price);
        view9 = findViewById(R.id.view9);
        icon_img = (ImageView) findViewById(R.id.icon_img);
        tvProductBorn = (TextView) findViewById(R.id.tv_product_born);
        tv_integral_present = (TextView) findViewById(R.id.tv_integral_present);
        TitleBarr tb_goods_info = (TitleBarr) findViewById(R.id.tb_goods_info);

        ll_select_size = (LinearLayout) findViewById(R.id.ll_select_size);
        ll_select_size.setOnClickListener(this);
        tb_goods_info.setTvTitle("商品详情");
        tb_goods_info.setRbBack(this);

        iv_smile = (GifView) findViewById(R.id.iv_smile);
        llPuraseNumber = (LinearLayout) findViewById(R.id.llPuraseNumber);

        llt_present = (LinearLayout) findViewById(R.id.llt_present);
        llProduct = (LinearLayout) findViewById(R.id.ll_product);
        tv_present = (TextView) findViewById(R.id.tv_present);
        llt_dis = (LinearLayout) findViewById(R.id.llt_dis);
        llAll = (LinearLayout) findViewById(R.id.llAll);
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        tvPeijianName = (TextView) findViewById(R.id.tvName);
        tvPrice = (TextView) findViewById(R.id.tvPrice);

        tv_dis_price = (TextView) findViewById(R.id.tv_dis_price);

        tvChooseSize = (TextView) findViewById(R.id.tvChooseSize);
        tvChooseSize.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.vp_goods_info);
        // 设置 viewPager 高度
        int width = StartActivity.widthMetrics;
        int height = width - 30;
        if (height > 0) {
            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
            layoutParams.height = height;
            viewPager.setLayoutParams(layoutParams);
        }
        // Adds the activity itself as a listener so onPageSelected moves the indicator dot.
        viewPager.addOnPageChangeListener(this);
        llt_dian = (LinearLayout) findViewById(R.id.llt_dian);
        img_lit_icon = (ImageView) findViewById(R.id.img_lit_icon);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_whole_price = (TextView) findViewById(R.id.tv_whole_price);

        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_standard = (TextView) findViewById(R.id.tv_standard);
        tv_integral = (TextView) findViewById(R.id.tv_integral);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        tv_all_price = (TextView) findViewById(R.id.tv_all_price);
        webView = (WebView) findViewById(R.id.wb_goods_info);
        tv_single_price = (TextView) findViewById(R.id.tv_single_price);
        tv_single_attr = (TextView) findViewById(R.id.tv_single_attr);

        img_collect = (ImageView) findViewById(R.id.img_star);
        img_collect.setOnClickListener(this);
        ImageView img_shop_cart = (ImageView) findViewById(R.id.img_shop_cart);
        img_shop_cart.setOnClickListener(this);

        ll_warm_prompt = (LinearLayout) findViewById(R.id.ll_warm_prompt);

        btn_add = (Button) findViewById(R.id.btn_add_shop_cart);
        btn_add.setOnClickListener(this);
        btn_bay = (Button) findViewById(R.id.btn_bay_now);
        btn_bay.setOnClickListener(this);
        TextView tv_minus = (TextView) findViewById(R.id.tv_minus);
        tv_minus.setOnClickListener(this);
        TextView tv_add = (TextView) findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);

        singleprice = (TextView) findViewById(R.id.singleprice);
        tv_min_number = (TextView) findViewById(R.id.tv_min_number);
        tv_number = (TextView) findViewById(R.id.tv_number);
        // The starting quantity comes from the layout's default text, which must parse as an
        // integer; setView later replaces it with goods_start.
        allNumber = Integer.parseInt(tv_number.getText().toString().trim());
        TextView tv_service = (TextView) findViewById(R.id.tv_service);
        tv_service.setOnClickListener(this);
        tv_protection = (TextView) findViewById(R.id.tv_protection);
        CommonUtils.setHeadColor(this, tb_goods_info.getView(R.id.titleBarLayout));
    }

    @Override
    protected void onDestroy() {
        if (timer != null)
            timer.cancel();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any ImageEvent opens the full-screen viewer over ImgUrl, which contains only the still
     * images and no video or GIF.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShowMessage(ImageEvent message) {
        new PhotoViewPop(this,ImgUrl).showPopupWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void main(EventMessage message) {
        if (message.message == 101){
            UIUtil.setIsLoginPrice(tv_single_price, res.getIs_showprice());
            UIUtil.setIsLoginPrice(tv_all_price, res.getIs_showprice());
            UIUtil.setIsLoginPrice(tv_whole_price, res.getIs_showprice());
            UIUtil.setIsLoginPrice(tv_dis_price, res.getIs_showprice());
            UIUtil.setIsLoginPrice(tvCutPrice,res.getIs_showprice());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_shop_cart:
                if (!UIUtil.isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class).putExtra("boolean", false));
                    return;
                }
                // Spec products go through the add-to-cart pop-up. Other products post the page
                // quantity straight to the purchase-limit check.
                if (checkAttr == 1) {
                    showPopAddCart();

                } else {
                    RequestParams params = new RequestParams("http://api.shop.example/server/index.php/cart/limit_buy");
                    params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
                    params.addBodyParameter("goods_id", goods_id);
                    params.addBodyParameter("goods_number", allNumber + "");
                    params.addBodyParameter("product_id", product_id);
                    Log.d("TAG", params.toString());
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtils.e(TAG, "---result---" + result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Code "0" means within the limit, so addShop adds the page
                                // quantity and stays on the page. Code "1" means over the limit,
                                // and the dialog asks whether to add at the original price. Any
                                // other code shows the server message.
                                if (jsonObject.getString("code").equals("0")) {
                                    addShop(false, false);
                                } else if (jsonObject.getString("code").equals("1")) {
                                    final MyDialog myDialog = new MyDialog(GoodsInfoActivity.this, R.style.MyBaseDialog);
                                    myDialog.setMessage("当前商品已超出限购，是否以原价加入购物车?");
                                    myDialog.setTitle("温馨提示");
                                    myDialog.setYesOnclickListener("确认", new MyDialog.onYesOnclickListener() {
                                        @Override
                                        public void onYesOnclick() {
                                            addShop(false, false);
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
                break;
            case R.id.btn_remind:
                // Shown instead of buy now when stock is "0"; it asks the server to register an
                // arrival reminder.
                addBook();
                break;
            case R.id.btn_bay_now:
                if (!UIUtil.isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class).putExtra("boolean", false));
                    return;
                }
                // Same routing as add to cart, but through the buy-now pop-up. On code "0"
                // addShop(true, false) leaves for the cart.
                if (checkAttr == 1) {
                    showPopBuyNow();
                } else {
                    RequestParams params = new RequestParams("http://api.shop.example/server/index.php/cart/limit_buy");
                    params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
                    params.addBodyParameter("goods_id", goods_id);
                    params.addBodyParameter("goods_number", allNumber + "");
                    params.addBodyParameter("product_id", product_id);
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtils.e(TAG, "---result---" + result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.getString("code").equals("0")) {
                                    addShop(true, false);
                                } else if (jsonObject.getString("code").equals("1")) {
                                    final MyDialog myDialog = new MyDialog(context, R.style.MyBaseDialog);
                                    myDialog.setMessage("当前商品已超出限购，是否以原价加入购物车?");
                                    myDialog.setTitle("温馨提示");
                                    myDialog.setYesOnclickListener("确认", new MyDialog.onYesOnclickListener() {
                                        @Override
                                        public void onYesOnclick() {
                                            addShop(false, false);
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
                break;
            case R.id.img_shop_cart:
                if (!UIUtil.isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class).putExtra("boolean", false));
                    return;
                }
                // 跳转到购物车
                MyApp.skip = true;
                finishAllActivity();
                break;
            case R.id.img_star:
                if (!UIUtil.isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class).putExtra("boolean", false));
                    return;
                } else {
                    LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
                    RequestParams params;
                    // The current follow state picks the add or cancel endpoint. The icon and flag
                    // change only when the reply's code is "0", so a failed request leaves both as
                    // they were.
                    if (!flag) {
                        params = new RequestParams("http://api.shop.example/server/index.php/member/add_attention_goods");
                    } else {
                        params = new RequestParams("http://api.shop.example/server/index.php/member/cancel_attention_goods");
                    }
                    params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
                    params.addBodyParameter("goods_id", goods_id);
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtils.e(TAG, "---result---" + result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.getString("code").equals("0")) {
                                    if (!flag) {
                                        img_collect.setImageResource(R.mipmap.collect_yes);
                                        ToastUtils.makeToastShort("已关注");
                                        flag = true;
                                    } else {
                                        img_collect.setImageResource(R.mipmap.collect);
                                        flag = false;
                                        ToastUtils.makeToastShort("已取消关注");
                                    }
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
                            LoadingDialogUtils.dismiss();
                        }
                    });
                }
                break;
            case R.id.rb_back_titleBar:
                finish();
                break;
            case R.id.tvChooseSize:
                if (!UIUtil.isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class).putExtra("boolean", false));
                    return;
                }
                // Opens the add-to-cart pop-up whatever checkAttr is, after the login check.
                showPopAddCart();
                break;
            case R.id.tv_add:
                // The quantity has no upper bound here; the server's limit check runs when the
                // item is added.
                allNumber++;
                tv_number.setText(allNumber + "");

                // Recomputes the total with the same unit-price rule as setView, so the shown
                // total follows the quantity.
                if ("0".equals(tubiao) || "1".equals(tubiao) || "2".equals(tubiao)
                        || "3".equals(tubiao) || "4".equals(tubiao) || "1".equals(res.getIs_promote())) {
                    tv_all_price.setText("¥" + FloatToStr.toStr(Float.parseFloat(res.getPromote_price()) * allNumber));
                    LogUtils.e("价格", "¥" + FloatToStr.toStr(Float.parseFloat(res.getPromote_price()) * allNumber));
                } else {
                    tv_all_price.setText("¥" + FloatToStr.toStr(Float.parseFloat(res.getShop_price()) * allNumber));
                    LogUtils.e("价格", "¥" + FloatToStr.toStr(Float.parseFloat(res.getPromote_price()) * allNumber));
                }

                break;
            case R.id.tv_minus:
                int goods_start = Integer.parseInt(res.getGoods_start());
                // allNumber 不为起购数量的时候 才进行 减一
                if (allNumber != goods_start) {
                    allNumber--;
                    tv_number.setText(allNumber + "");
                    if ("0".equals(tubiao) || "1".equals(tubiao) || "2".equals(tubiao)
                            || "3".equals(tubiao) || "4".equals(tubiao) || "1".equals(res.getIs_promote())) {
                        tv_all_price.setText("¥" + FloatToStr.toStr(Float.parseFloat(res.getPromote_price()) * allNumber));
                    } else {
                        tv_all_price.setText("¥" + FloatToStr.toStr(Float.parseFloat(res.getShop_price()) * allNumber));
                    }

                }
                break;
            case R.id.tv_service:
                startActivity(new Intent(this, ServiceActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Builds the buy-now spec pop-up from dictList, seeded with the starting price, quantity, name
     * and image. Each option click asks the server to resolve the selection and refreshes the
     * pop-up. Confirm checks the purchase limit and adds the chosen product, then leaves for the
     * cart when it is within the limit.
     */
    private void showPopBuyNow() {
        flowPopWindow = new FlowPopWindow(this, dictList);
        flowPopWindow.tv_price.setText("¥ " + spec_promote_price1);
        flowPopWindow.tv_number.setText(goods_start);
        flowPopWindow.tv_Name.setText(goods_name);
        // The pop-up keeps its own quantity, starting at goods_start; addShop posts it when called
        // with addcart true.
        flowPopWindow.allNumber = Integer.parseInt(goods_start);
        Glide.with(context).load("http://img.shop.example/" + imagePath).into(flowPopWindow.iv_pic);
        flowPopWindow.setOnConItemClickListener(new FlowPopWindow.OnConItemClickListener() {
            @Override
            public void onConItemClick(CheckBox checkBox, String attr, String choosed) {
                /**
                 * 拿到已选择的 规格 id 等信息
                 */
                StringBuffer sb = new StringBuffer();
                // Joins the ids of all selected children in group order. For example, ids 12 and
                // 31 give "12,31," and the trailing comma is removed below, leaving "12,31". An
                // empty selection stays an empty string.
                for (FiltrateBean bean : dictList) {
                    List<FiltrateBean.Children> children2 = bean.getChildren();
                    for (int x = 0; x < children2.size(); x++) {
                        FiltrateBean.Children dict = children2.get(x);
                        if (dict.isSelected()) {
                            sb.append(dict.getId() + ",");
                        }
                    }
                }
                StringBuffer preBuffer = sb;
                if (preBuffer.length() > 1) {
                    preBuffer = preBuffer.deleteCharAt(preBuffer.length() - 1);
                }
                LoadingDialogUtils.showProgress(context, "正在加载,请稍候...");

                // 请求接口
                RequestParams params = new RequestParams("http://api.shop.example/server/index.php/goods/get_goods_properties");

                params.addBodyParameter("goods_id", goods_id);
                params.addBodyParameter("attr", attr);
                params.addBodyParameter("choosed", preBuffer.toString());

                Log.d("FlowPop Url==== >>>>>>", params.toString());
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.optString("code").equals("0")) {
                                productvo = new Gson().fromJson(result, ProductVo.class);
                                // dictList is replaced by a new list and passed to the pop-up
                                // through nofityDataChangeed, so the groups, their enabled state
                                // and the selections all come from this reply.
                                dictList = new ArrayList<>();
                                JSONObject res = jsonObject.optJSONObject("res");
                                JSONObject spe = res.optJSONObject("spe");
                                // product_id now names the product for the chosen combination, and
                                // the confirm step and addShop post it.
                                product_id = spe.optString("product_id");
                                JSONArray goods_attr_id = spe.getJSONArray("goods_attr_id");

                                for (int a = 0; a < goods_attr_id.length(); a++) {
                                    // 外层JSONObject
                                    JSONObject jsonObject1 = goods_attr_id.getJSONObject(a);
                                    // 名字字段
                                    String name = jsonObject1.optString("name");
                                    FiltrateBean filtrateBean = new FiltrateBean();
                                    filtrateBean.setTypeName(name);
                                    // 内层JSONObject ,values
                                    JSONArray values = jsonObject1.getJSONArray("values");
                                    childrenList = new ArrayList<>();
                                    for (int b = 0; b < values.length(); b++) {
                                        // 内层的内层
                                        JSONObject jsonObject2 = values.getJSONObject(b);
                                        // label字段
                                        String label = jsonObject2.optString("label");
                                        String id = jsonObject2.optString("id");
                                        String disable = jsonObject2.optString("disable");
                                        LogUtils.d("disable", "...." + disable);
                                        childrenList.add(new FiltrateBean.Children(label, id, disable));

                                        Log.d("GoodsInfoLabel", "label====>" + label);
                                    }
                                    filtrateBean.setChildren(childrenList);
                                    dictList.add(filtrateBean);
                                }
                                flowPopWindow.nofityDataChangeed(dictList);

                                // Finds the goods entry whose product_id matches. It shows that
                                // entry's unit price and unit on the page, and its price and image
                                // in the pop-up. With no match, the page and pop-up keep their
                                // previous values.
                                List<ProductVo.ResBean.GoodsBean> goods = productvo.getRes().getGoods();
                                for (int a = 0; a < goods.size(); a++) {
                                    if (product_id.equals(goods.get(a).getProduct_id())) {
                                        tv_single_price.setVisibility(View.VISIBLE);
                                        tv_single_attr.setVisibility(View.VISIBLE);
                                        singleprice.setVisibility(View.VISIBLE);
                                        tv_single_price.setText(goods.get(a).getSingle_price() + "元/");
                                        tv_single_attr.setText("/" + goods.get(a).getSingle_attr());
                                        price_Pro = goods.get(a).getPrice_pro();
                                        flowPopWindow.tv_price.setText("¥ " + price_Pro);
                                        Glide.with(context).load("http://img.shop.example/" + goods.get(a).getSpec_img()).into(flowPopWindow.iv_pic);
                                    }
                                }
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
        });

        flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                RequestParams params = new RequestParams("http://api.shop.example/server/index.php/cart/limit_buy");
                params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
                params.addBodyParameter("goods_id", goods_id);
                // Posts the pop-up's quantity, not the page quantity, because the stepper in the
                // pop-up is the one the user changed.
                params.addBodyParameter("goods_number", flowPopWindow.allNumber + "");
                params.addBodyParameter("product_id", product_id);
                Log.d("TAG", params.toString());
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e(TAG, "---result---" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getString("code").equals("0")) {
                                // Within the limit, addShop(true, true) adds the pop-up quantity
                                // and then leaves for the cart.
                                addShop(true, true);
                            } else if (jsonObject.getString("code").equals("1")) {
                                final MyDialog myDialog = new MyDialog(context, R.style.MyBaseDialog);
                                myDialog.setMessage("当前商品已超出限购，是否以原价加入购物车?");
                                myDialog.setTitle("温馨提示");
                                myDialog.setYesOnclickListener("确认", new MyDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesOnclick() {
                                        addShop(false, true);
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
        });
    }

    /**
     * Same pop-up and spec-resolution flow as showPopBuyNow. Here confirm only adds to the cart,
     * stays on the page, shows a toast and closes the pop-up.
     */
    private void showPopAddCart() {
        flowPopWindow = new FlowPopWindow(this, dictList);
        flowPopWindow.tv_price.setText("¥ " + spec_promote_price1);
        flowPopWindow.tv_number.setText(goods_start);
        flowPopWindow.tv_Name.setText(goods_name);
        flowPopWindow.allNumber = Integer.parseInt(goods_start);
        Glide.with(context).load("http://img.shop.example/" + imagePath).into(flowPopWindow.iv_pic);
        flowPopWindow.setOnConItemClickListener(new FlowPopWindow.OnConItemClickListener() {
            @Override
            public void onConItemClick(CheckBox checkBox, String attr, String choosed) {
                /**
                 * 拿到已选择的 规格 id 等信息
                 */
                StringBuffer sb = new StringBuffer();
                for (FiltrateBean bean : dictList) {
                    List<FiltrateBean.Children> children2 = bean.getChildren();
                    for (int x = 0; x < children2.size(); x++) {
                        FiltrateBean.Children dict = children2.get(x);
                        if (dict.isSelected()) {
                            sb.append(dict.getId() + ",");
                        }
                    }
                }
                StringBuffer preBuffer = sb;
                if (preBuffer.length() > 1) {
                    preBuffer = preBuffer.deleteCharAt(preBuffer.length() - 1);
                }
                LoadingDialogUtils.showProgress(context, "正在加载,请稍候...");

                // 请求接口
                RequestParams params = new RequestParams("http://api.shop.example/server/index.php/goods/get_goods_properties");

                params.addBodyParameter("goods_id", goods_id);
                params.addBodyParameter("attr", attr);
                params.addBodyParameter("choosed", preBuffer.toString());

                Log.d("FlowPop Url==== >>>>>>", params.toString());
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.optString("code").equals("0")) {
                                productvo = new Gson().fromJson(result, ProductVo.class);
                                dictList = new ArrayList<>();
                                JSONObject res = jsonObject.optJSONObject("res");
                                JSONObject spe = res.optJSONObject("spe");
                                product_id = spe.optString("product_id");
                                JSONArray goods_attr_id = spe.getJSONArray("goods_attr_id");

                                for (int a = 0; a < goods_attr_id.length(); a++) {
                                    // 外层JSONObject
                                    JSONObject jsonObject1 = goods_attr_id.getJSONObject(a);
                                    // 名字字段
                                    String name = jsonObject1.optString("name");
                                    FiltrateBean filtrateBean = new FiltrateBean();
                                    filtrateBean.setTypeName(name);
                                    // 内层JSONObject ,values
                                    JSONArray values = jsonObject1.getJSONArray("values");
                                    childrenList = new ArrayList<>();
                                    for (int b = 0; b < values.length(); b++) {
                                        // 内层的内层
                                        JSONObject jsonObject2 = values.getJSONObject(b);
                                        // label字段
                                        String label = jsonObject2.optString("label");
                                        String id = jsonObject2.optString("id");
                                        String disable = jsonObject2.optString("disable");
                                        LogUtils.d("disable", "...." + disable);
                                        childrenList.add(new FiltrateBean.Children(label, id, disable));

                                        Log.d("GoodsInfoLabel", "label====>" + label);
                                    }
                                    filtrateBean.setChildren(childrenList);

                                    dictList.add(filtrateBean);
                                }
                                flowPopWindow.nofityDataChangeed(dictList);

                                List<ProductVo.ResBean.GoodsBean> goods = productvo.getRes().getGoods();
                                for (int a = 0; a < goods.size(); a++) {
                                    if (product_id.equals(goods.get(a).getProduct_id())) {
                                        tv_single_price.setVisibility(View.VISIBLE);
                                        tv_single_attr.setVisibility(View.VISIBLE);
                                        singleprice.setVisibility(View.VISIBLE);
                                        tv_single_price.setText(goods.get(a).getSingle_price() + "元/");
                                        tv_single_attr.setText("/" + goods.get(a).getSingle_attr());
                                        price_Pro = goods.get(a).getPrice_pro();
                                        flowPopWindow.tv_price.setText("¥ " + price_Pro);
                                        Glide.with(context).load("http://img.shop.example/" + goods.get(a).getSpec_img()).into(flowPopWindow.iv_pic);
                                    }
                                }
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
        });

        flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                RequestParams params = new RequestParams("http://api.shop.example/server/index.php/cart/limit_buy");
                params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
                params.addBodyParameter("goods_id", goods_id);
                params.addBodyParameter("goods_number", flowPopWindow.allNumber + "");
                params.addBodyParameter("product_id", product_id);
                Log.d("TAG", params.toString());
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e(TAG, "---result---" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getString("code").equals("0")) {
                                // Both the within-limit and the confirmed over-limit paths call
                                // addShop(false, true), adding the pop-up quantity without leaving
                                // the page.
                                addShop(false, true);
                            } else if (jsonObject.getString("code").equals("1")) {
                                final MyDialog myDialog = new MyDialog(GoodsInfoActivity.this, R.style.MyBaseDialog);
                                myDialog.setMessage("当前商品已超出限购，是否以原价加入购物车?");
                                myDialog.setTitle("温馨提示");
                                myDialog.setYesOnclickListener("确认", new MyDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesOnclick() {
                                        addShop(false, true);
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
        });
    }

    /**
     * Posts token, goods_id, product_id and a quantity to add_to_cart. addcart picks the pop-up's
     * quantity, otherwise the page quantity is sent. needToShopcart decides whether success leaves
     * for the cart or only shows a toast.
     */
    private void addShop(final boolean needToShopcart, final boolean addcart) {
        RequestParams params = new RequestParams("http://api.shop.example/server/index.php/cart/add_to_cart");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_id", goods_id);
        params.addBodyParameter("product_id", product_id);
        if (addcart) {
            // Reads the pop-up's field, so addcart may be true only after one of the pop-up
            // builders has created flowPopWindow.
            params.addBodyParameter("goods_number", flowPopWindow.allNumber + "");
        } else {
            params.addBodyParameter("goods_number", allNumber + "");
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("0")) {
                        // For buy now, the shared skip flag is set and the activity stack is
                        // closed; plain add-to-cart only confirms with a toast.
                        if (needToShopcart) {
                            MyApp.skip = true;
                            finishAllActivity();
                        } else {
                            ToastUtils.makeToastShort("已加入购物车");
                        }
                        // Any pop-up created earlier is dismissed after a successful add; the null
                        // check covers the case where no pop-up was opened.
                        if (flowPopWindow != null) {
                            flowPopWindow.dismiss();
                        }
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
                LoadingDialogUtils.dismiss();
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < views.size(); i++) {
            if (position == i) {
                views.get(i).setImageResource(R.mipmap.start_page_selector_no);
            } else {
                views.get(i).setImageResource(R.mipmap.start_page_selector_yes);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Posts token and goods_id to the booking endpoint and shows the server's msg whatever the
     * reply's code is.
     */
    private void addBook() {
        LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
        RequestParams params = new RequestParams("http://api.shop.example/server/index.php/member/add_booking");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_id", goods_id);
        LogUtils.e("商品详情的请求url--->", params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "获取商品详情的回执" + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    ToastUtils.makeToastShort(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                LoadingDialogUtils.dismiss();
            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initDataIntent();
    }

    /**
     * Builds a log line from the URI's scheme and host and the "data" extra when present, then
     * writes it to the log. No page state changes.
     */
    private void initDataIntent() {
        Intent intent = getIntent();
        Uri uri = intent.getData();

        StringBuilder openUrl = new StringBuilder();

        if (uri != null) {
            openUrl.append(" scheme:").append(uri.getScheme()).append("\n");

            openUrl.append(" host:").append(uri.getHost()).append("\n");
        }

        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey(MOB_PUSH_NORMAL_SCHEME_PLAYLOAD_KEY)) {
            openUrl.append(" extras:").append(bundle.containsKey(MOB_PUSH_NORMAL_SCHEME_PLAYLOAD_KEY) ? bundle.get(MOB_PUSH_NORMAL_SCHEME_PLAYLOAD_KEY).toString() : "");
        }
        Log.i("goodInfo--push", openUrl.toString());
    }

}
