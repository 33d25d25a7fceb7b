/*
 * Shows one product's detail screen. A header view holds the gallery, prices, promotion countdown,
 * quantity stepper and HTML description, and it sits above a two-column grid of related goods.
 * initData starts two independent requests. getGoodsInfo fills the shared `res` model and, on
 * success, calls setView and then getRelGooodsList. getGoodsSize fills dictList, the attribute
 * groups that the spec picker popups show. Cart and buy actions first post a purchase-limit check
 * and then call addShop for this product or addShopCart for a related one. The network callbacks
 * write state such as res, product_id, allNumber and dictList, and the click handlers read it, so
 * several handlers return early while res is still null.
 */
package com.spark.huabang.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dawn.videoplayerlibrary.JZVideoPlayer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.HomeIconAdaa;
import com.spark.huabang.adapter.RelGoodsAdapter;
import com.spark.huabang.base.BaseTwoActivity;
import com.spark.huabang.entity.FiltrateBean;
import com.spark.huabang.entity.ProductVo;
import com.spark.huabang.event.EventMessage;
import com.spark.huabang.event.ImageEvent;
import com.spark.huabang.model.GoodsInfo_Data;
import com.spark.huabang.model.GoodsInfo_Json;
import com.spark.huabang.model.GoodsVideoModel;
import com.spark.huabang.model.Select_Content;
import com.spark.huabang.ui.main.HomeActivity;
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

/**
 * One instance serves as the refresh, click, gallery-page, load-more, item and item-child
 * listener, so every event on this screen arrives at a method of this class. The id of the view or
 * adapter child tells the events apart.
 */
public class GoodsInfoNewActivity extends BaseTwoActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ViewPager.OnPageChangeListener, BaseQuickAdapter.RequestLoadMoreListener,BaseQuickAdapter.OnItemChildClickListener,BaseQuickAdapter.OnItemClickListener {
    private static final String TAG = GoodsInfoNewActivity.class.getSimpleName();

    private Context context;
    /**
     * Read once from the launching intent. Every request about this product sends it, and none of
     * the shown code reassigns it.
     */
    private String goods_id;
    /**
     * Starts as the intent extra, but a successful getGoodsInfo replaces it with the server's
     * act_id. setView shows the promotion row when it is non-empty.
     */
    private String act_id;
    private TextView tvDay, tvHour, tvMin, tvSec, tvCutPrice;
    private RelativeLayout rlCut;
    private String single_price;
    private String single_attr;
    /**
     * Spec image of the first product_info entry. Both popups show it until a selection returns a
     * matching spec image.
     */
    private String imagePath;
    private LinearLayout ll_select_size;
    private LinearLayout llPuraseNumber;
    private LinearLayout llt_present;
    private TextView tv_present;
    private LinearLayout llt_dis;
    private TextView tv_dis_price;
    private LinearLayout llt_dian;
    private ImageView img_lit_icon;
    private TextView tv_goods_name;
    private TextView tv_whole_price;
    private TextView tv_all_price;
    private TextView tv_price;
    private TextView tv_standard;
    private TextView tv_integral;
    private TextView tv_unit;
    private TextView tv_number;
    private GifView iv_smile;
    private TextView tv_protection;
    private TextView tv_min_number;
    private TextView tv_integral_present;
    private WebView webView;
    private ViewPager viewPager;
    private ArrayList<ImageView> views;
    /**
     * Null until the first successful getGoodsInfo. The stepper, cart and buy handlers test it
     * before they read prices or goods_start.
     */
    private GoodsInfo_Data res;
    private TextView tvChooseSize;
    /**
     * The spec combination sent to limit_buy and add_to_cart. getGoodsSize sets it to the server
     * default, and every successful attribute selection in a popup overwrites it.
     */
    private String product_id;
    private String replace_sale_protection;
    private TextView tvExpiry_date;
    private List<GoodsVideoModel> imgs;
    /**
     * True when the user follows the goods. The follow handler uses it to pick the add or cancel
     * endpoint, and it flips only after the server answers code "0".
     */
    private boolean flag;
    /**
     * Refund code from the server. setView maps "0" to "3" to a text color for the protection
     * line; any other value leaves the color unchanged.
     */
    private String refund;
    /**
     * When 1, the goods has selectable specs. The cart and buy buttons then open a picker popup
     * instead of posting the page quantity directly.
     */
    private int checkAttr;
    private FlowPopWindow flowPopWindow;
    /**
     * Attribute groups handed to FlowPopWindow. getGoodsSize clears and refills this same list
     * object, while popup selections replace it with a new list.
     */
    public List<FiltrateBean> dictList = new ArrayList<>();
    private List<FiltrateBean.Children> childrenList;
    private TextView tv_single_price;
    private TextView tv_single_attr;
    private TextView singleprice;
    private ProductVo productvo;
    /**
     * Starting price shown in the popups. It is the spec promote price of the first product_info
     * entry when that entry's spec_is_promte is 1, otherwise its price_pro.
     */
    private String spec_promote_price1;
    private String price_Pro;
    private String goods_name;
    private ImageView icon_img;
    /**
     * Quantity used when the goods has no specs. initHeadView parses it from the layout text,
     * setView resets it to goods_start, and the plus and minus handlers change it.
     */
    private int allNumber;
    /**
     * Minimum purchase quantity as text. It sets the stepper floor and the popups' starting
     * quantity, and parseInt requires it to be integer text.
     */
    public String goods_start;
    /**
     * Icon code from the server, compared as text. Values "0" to "4" switch totals to the promote
     * price, and the code also forms the activity icon's file name.
     */
    private String tubiao;
    /**
     * Promotion countdown started by setView. onFinish clears it, and onDestroy cancels it so
     * ticks stop writing into views.
     */
    private CountDownTimer timer;
    private LinearLayout ll_warm_prompt;

    private LinearLayout llAll;
    private ImageView ivLeft;
    TextView tvPeijianName;
    TextView tvPrice;
    private LinearLayout llProduct;

    /**
     * 立即购买
     */
    Button btn_bay;
    View view9;
    private TextView tvProductBorn;

    /**
     * Related-goods page number. initData resets it to 1, and onLoadMoreRequested increments it
     * before each further request.
     */
    private int page = 1;
    private int page_size = 10;
    private RecyclerView mRecycler;
    private SwipeRefreshLayout refresh;
    private ImageView img_collect;
    private CustomDialog dialog;

    /**
     * Extras key that initDataIntent looks up when it logs an incoming intent.
     */
    private static final String MOB_PUSH_NORMAL_SCHEME_PLAYLOAD_KEY = "data";
    private Button btn_add;
    /**
     * Full URLs of the still gallery images, rebuilt on each successful getGoodsInfo. ShowMessage
     * hands them to PhotoViewActivity, and because the field is created as an ArrayList its cast
     * there succeeds.
     */
    private List<String> ImgUrl = new ArrayList<>();
    private Button btn_remind;
    RelGoodsAdapter relGoodsAdapter;
    View headView;
    LinearLayout relLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request so the ImageEvent and EventMessage subscribers below
        // receive events. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.actiivty_goodsinfo_new);
        CommonUtils.setStatusBarColor(this);
        goods_id = getIntent().getStringExtra("goods_id");
        act_id = getIntent().getStringExtra("act_id");
        context = this;
        // initView must come first: initData's callbacks write into the header views and the
        // adapter that initView creates.
        initView();
        initData();
    }

    private void initView() {
        // The header has to exist before addHeaderView, which is why it is inflated first.
        initHeadView();
        TitleBarr tb = (TitleBarr) findViewById(R.id.tb_goods_info);
        tb.setTvTitle("商品详情");
        tb.setRbBack(this);
        CommonUtils.setHeadColor(this, tb.getView(R.id.titleBarLayout));
        btn_remind = (Button) findViewById(R.id.btn_remind);
        btn_remind.setOnClickListener(this);

        img_collect = (ImageView) findViewById(R.id.img_star);
        img_collect.setOnClickListener(this);

        ImageView img_shop_cart = (ImageView) findViewById(R.id.img_shop_cart);
        img_shop_cart.setOnClickListener(this);

        btn_add = (Button) findViewById(R.id.btn_add_shop_cart);
        btn_add.setOnClickListener(this);
        btn_bay = (Button) findViewById(R.id.btn_bay_now);
        btn_bay.setOnClickListener(this);

        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refresh.setColorSchemeResources(R.color.backgroundRed);
        refresh.setProgressBackgroundColorSchemeResource(R.color.colorWhite);
        refresh.setOnRefreshListener(this);

        mRecycler = findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new GridLayoutManager(this,2));
        relGoodsAdapter = new RelGoodsAdapter(this);
        relGoodsAdapter.setOnItemChildClickListener(this);
        relGoodsAdapter.setOnItemClickListener(this);
        // Scrolling to the grid's end calls onLoadMoreRequested, which fetches the next
        // related-goods page.
        relGoodsAdapter.setOnLoadMoreListener(this, mRecycler);
        relGoodsAdapter.addHeaderView(headView);
        mRecycler.setAdapter(relGoodsAdapter);
    }

    private void initHeadView() {
        // Inflated without a parent, so it takes its layout parameters only when the adapter adds
        // it as the grid header.
        headView = LayoutInflater.from(this).inflate(R.layout.goods_info_scroll,null);
        tvDay = (TextView) headView.findViewById(R.id.tvDay);//天
        tvHour = (TextView) headView.findViewById(R.id.tvHour);//小时
        tvMin = (TextView) headView.findViewById(R.id.tvMin);//分
        tvSec = (TextView) headView.findViewById(R.id.tvSec);//秒
        tvCutPrice = (TextView) headView.findViewById(R.id.tvCutPrice);
        rlCut = (RelativeLayout) headView.findViewById(R.id.rlCut);
        tvExpiry_date = (TextView) headView.findViewById(R.id.tv_market_price);
        view9 = (View) headView.findViewById(R.id.view9);
        icon_img = (ImageView) headView.findViewById(R.id.icon_img);
        tvProductBorn = headView.findViewById(R.id.tv_product_born);
        tv_integral_present = headView.findViewById(R.id.tv_integral_present);
        ll_select_size = (LinearLayout) headView.findViewById(R.id.ll_select_size);
        ll_select_size.setOnClickListener(this);
        iv_smile = (GifView) headView.findViewById(R.id.iv_smile);
        llPuraseNumber = (LinearLayout) headView.findViewById(R.id.llPuraseNumber);
        llt_present = (LinearLayout) headView.findViewById(R.id.llt_present);
        llProduct = (LinearLayout) headView.findViewById(R.id.ll_product);


        tv_present = (TextView) headView.findViewById(R.id.tv_present);
        llt_dis = (LinearLayout) headView.findViewById(R.id.llt_dis);
        llAll = (LinearLayout) headView.findViewById(R.id.llAll);
        ivLeft = (ImageView) headView.findViewById(R.id.ivLeft);
        tvPeijianName = (TextView) headView.findViewById(R.id.tvName);
        tvPrice = (TextView) headView.findViewById(R.id.tvPrice);

        tv_dis_price = (TextView) headView.findViewById(R.id.tv_dis_price);
        tvChooseSize = (TextView) headView.findViewById(R.id.tvChooseSize);
        tvChooseSize.setOnClickListener(this);

        //viewpager设置为正方形
        viewPager = (ViewPager) headView.findViewById(R.id.vp_goods_info);
        // Screen width minus 30 px becomes the gallery height so the pager is roughly square. If
        // the stored width is 30 or less, the inflated height is kept.
        int ww = StartActivity.widthMetrics - 30;
        if (ww > 0) {
            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
            layoutParams.height = ww;
            viewPager.setLayoutParams(layoutParams);
        }

        viewPager.addOnPageChangeListener(this);
        llt_dian = (LinearLayout) headView.findViewById(R.id.llt_dian);
        img_lit_icon = (ImageView) headView.findViewById(R.id.img_lit_icon);
        tv_goods_name = (TextView) headView.findViewById(R.id.tv_goods_name);
        tv_whole_price = (TextView) headView.findViewById(R.id.tv_whole_price);
        tv_price = (TextView) headView.findViewById(R.id.tv_price);
        tv_standard = (TextView) headView.findViewById(R.id.tv_standard);
        tv_integral = (TextView) headView.findViewById(R.id.tv_integral);
        tv_unit = (TextView) headView.findViewById(R.id.tv_unit);
        tv_all_price = (TextView) headView.findViewById(R.id.tv_all_price);

        //webView  简介
        webView = (WebView) headView.findViewById(R.id.wb_goods_info);
        tv_single_price = (TextView) headView.findViewById(R.id.tv_single_price);
        tv_single_attr = (TextView) headView.findViewById(R.id.tv_single_attr);
        ll_warm_prompt = (LinearLayout) headView.findViewById(R.id.ll_warm_prompt);


        TextView tv_minus = (TextView) headView.findViewById(R.id.tv_minus);
        tv_minus.setOnClickListener(this);
        TextView tv_add = (TextView) headView.findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);
        singleprice = (TextView) headView.findViewById(R.id.singleprice);
        tv_min_number = (TextView) headView.findViewById(R.id.tv_min_number);
        tv_number = (TextView) headView.findViewById(R.id.tv_number);
        // Seeds the quantity from the layout's default text. parseInt throws if that text is not a
        // plain integer, and setView later overwrites the value with goods_start.
        allNumber = Integer.parseInt(tv_number.getText().toString().trim());

        TextView tvService = headView.findViewById(R.id.tv_service);
        tvService.setOnClickListener(this);

        tv_protection = (TextView) headView.findViewById(R.id.tv_protection);
        relLayout = (LinearLayout) headView.findViewById(R.id.relLayout);
    }

    private void initData() {
        // Resets paging so the related goods reload from page 1. getRelGooodsList runs only after
        // getGoodsInfo succeeds, while getGoodsSize runs in parallel with its own loading dialog.
        page = 1;
        getGoodsInfo();
        getGoodsSize();
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads everything through initData. The spinner is stopped only in
        // getRelGooodsList's onFinished.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvChooseSize:
                // Both the spec picker and the cart need a token, so users who are not logged in
                // are sent to LoginActivity with the "boolean" extra set to false.
                if (!UIUtil.isLogin()) {
                    startActivity(new Intent(GoodsInfoNewActivity.this, LoginActivity.class).putExtra("boolean", false));
                    return;
                }
                // Opens the add-to-cart picker whatever checkAttr is, unlike the cart and buy
                // buttons, which check it first.
                showPopAddCart();

                break;
            case R.id.rb_back_titleBar:
                finish();
                break;
            case R.id.img_star:   //关注
                if (!UIUtil.isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class).putExtra("boolean", false));
                    return;
                }
                LoadingDialogUtils.showProgress(GoodsInfoNewActivity.this, "正在加载,请稍候...");
                RequestParams star;
                // Picks the follow or unfollow endpoint from the current flag. Both requests send
                // the token and goods_id.
                if (!flag) {
                    star = new RequestParams("https://api.shop.example/server/index.php/member/add_attention_goods");

                } else {
                    star = new RequestParams("https://api.shop.example/server/index.php/member/cancel_attention_goods");
                }
                star.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
                star.addBodyParameter("goods_id", goods_id);
                x.http().post(star, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtils.e(TAG, "---关注返回---" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only code "0" flips flag and swaps the star icon; any other code
                            // shows the server's msg. onError is empty, so network failures just
                            // close the dialog in onFinished.
                            if (jsonObject.getString("code").equals("0")) {
                                if (!flag) {
                                    img_collect.setImageResource(R.mipmap.collect_yes);
                                    ToastUtils.makeToastShort("已关注");
                                    flag = true;
                                } else {
                                    img_collect.setImageResource(R.mipmap.collect);
                                    ToastUtils.makeToastShort("已取消关注");
                                    flag = false;
                                }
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
                        LoadingDialogUtils.dismiss();
                    }
                });
                break;
            case R.id.btn_add_shop_cart:  //加入购物车
                if (!UIUtil.isLogin()) {
                    startActivity(new Intent(GoodsInfoNewActivity.this, LoginActivity.class).putExtra("boolean", false));
                    return;
                }
                if (res == null) {
                    return;
                }
                // Goods with specs need a combination chosen first, so the picker opens. Otherwise
                // the page quantity and default product_id go straight to the limit check.
                if (checkAttr == 1) {
                    showPopAddCart();
                } else {
                    RequestParams params4 = new RequestParams("https://api.shop.example/server/index.php/cart/limit_buy");
                    params4.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
                    params4.addBodyParameter("goods_id", goods_id);
                    params4.addBodyParameter("goods_number", allNumber + "");
                    params4.addBodyParameter("product_id", product_id);
                    Log.d("TAG", params4.getUri());
                    x.http().post(params4, new org.xutils.common.Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtils.e(TAG, "---校验限购返回--btn_add_shop_cart-" + result);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(result);
                                // Code "0" means within the limit: addShop(false, false) adds
                                // allNumber and shows a toast. Code "1" means over the limit: a
                                // dialog asks whether to add at the original price, and confirming
                                // calls the same addShop. Other codes show msg.
                                if (jsonObject.getString("code").equals("0")) {
                                    addShop(false, false);
                                } else if (jsonObject.getString("code").equals("1")) {
                                    final MyDialog myDialog = new MyDialog(GoodsInfoNewActivity.this, R.style.MyBaseDialog);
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
                        public void onError(Throwable throwable, boolean b) {

                        }

                        @Override
                        public void onCancelled(org.xutils.common.Callback.CancelledException e) {

                        }

                        @Override
                        public void onFinished() {
                            LoadingDialogUtils.dismiss();
                        }
                    });
                }
                break;
            case R.id.btn_remind:
                addBook();
                break;
            case R.id.btn_bay_now: //立即购买

                if (!UIUtil.isLogin()) {
                    startActivity(new Intent(GoodsInfoNewActivity.this, LoginActivity.class).putExtra("boolean", false));
                    return;
                }
                if (res == null) {
                    return;
                }
                if (checkAttr == 1) {
                    showPopBuyNow();
                } else {
                    RequestParams params3 = new RequestParams("https://api.shop.example/server/index.php/cart/limit_buy");
                    params3.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
                    params3.addBodyParameter("goods_id", goods_id);
                    params3.addBodyParameter("goods_number", allNumber + "");
                    params3.addBodyParameter("product_id", product_id);
                    x.http().post(params3, new org.xutils.common.Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtils.e(TAG, "---校验限购 立即购买---" + result);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(result);
                                if (jsonObject.getString("code").equals("0")) {
                                    // Within the limit, addShop(true, false) adds allNumber and,
                                    // on success, opens the cart tab and finishes the activities.
                                    addShop(true, false);

                                } else if (jsonObject.getString("code").equals("1")) {
                                    final MyDialog myDialog = new MyDialog(context, R.style.MyBaseDialog);
                                    myDialog.setMessage("当前商品已超出限购，是否以原价加入购物车?");
                                    myDialog.setTitle("温馨提示");
                                    myDialog.setYesOnclickListener("确认", new MyDialog.onYesOnclickListener() {
                                        @Override
                                        public void onYesOnclick() {

                                            // Past the limit, confirming calls addShop(false,
                                            // false), which adds the item with a toast and does
                                            // not open the cart.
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
                        public void onError(Throwable throwable, boolean b) {

                        }

                        @Override
                        public void onCancelled(org.xutils.common.Callback.CancelledException e) {

                        }

                        @Override
                        public void onFinished() {
                            LoadingDialogUtils.dismiss();
                        }
                    });
                }
                break;
            case R.id.img_shop_cart:
                goShopCartActivity();  //购物车
                break;
            case R.id.tv_add:  //加
                if (res == null) {
                    return;
                }
                // Raises the page quantity by one with no upper bound.
                allNumber++;
                tv_number.setText(allNumber + "");

                // Tubiao "0" to "4" or is_promote "1" prices the total at promote_price, otherwise
                // at shop_price. For example, promote_price "12.5" with allNumber 3 gives 37.5
                // through FloatToStr.
                if ("0".equals(tubiao) || "1".equals(tubiao) || "2".equals(tubiao) || "3".equals(tubiao) || "4".equals(tubiao) || "1".equals(this.res.getIs_promote())) {
                    tv_all_price.setText("¥" + FloatToStr.toStr(Float.parseFloat(this.res.getPromote_price()) * allNumber));
                    LogUtils.e("价格", "¥" + FloatToStr.toStr(Float.parseFloat(this.res.getPromote_price()) * allNumber));
                } else {
                    tv_all_price.setText("¥" + FloatToStr.toStr(Float.parseFloat(this.res.getShop_price()) * allNumber)); //总价
                    LogUtils.e("价格", "¥" + FloatToStr.toStr(Float.parseFloat(this.res.getPromote_price()) * allNumber));
                }
                break;
            case R.id.tv_minus:  //减
                if (res == null) {
                    return;
                }

                // goods_start is the floor: the count drops only while it differs from that
                // minimum. With goods_start "2", a quantity of 3 becomes 2, and the next press
                // changes nothing.
                int xuyaomin = Integer.parseInt(res.getGoods_start());
                if (allNumber != xuyaomin) {
                    allNumber--;
                    tv_number.setText(allNumber + "");

                    // Recomputes the total with the same price rule as the plus button.
                    if ("0".equals(tubiao) || "1".equals(tubiao) || "2".equals(tubiao) || "3".equals(tubiao) || "4".equals(tubiao) || "1".equals(this.res.getIs_promote())) {
                        tv_all_price.setText("¥" + FloatToStr.toStr(Float.parseFloat(this.res.getPromote_price()) * allNumber));
                    } else {
                        tv_all_price.setText("¥" + FloatToStr.toStr(Float.parseFloat(this.res.getShop_price()) * allNumber));   //总价
                    }
                }
                break;

            case R.id.tv_service://客服
                Intent Intent = new Intent(GoodsInfoNewActivity.this, ServiceActivity.class);
                startActivity(Intent);
                break;
        }

    }

    /**
     * 跳转购物车
     */
    private void goShopCartActivity() {
        if (!UIUtil.isLogin()) {
            startActivity(new Intent(GoodsInfoNewActivity.this, LoginActivity.class).putExtra("boolean", false));
            return;
        }
        // The cart is a tab of HomeActivity, so tabIndex 3 is passed instead of opening a cart
        // screen directly.
        Intent i = new Intent(GoodsInfoNewActivity.this, HomeActivity.class);
        i.putExtra("tabIndex", 3);
        startActivity(i);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Updates the gallery dots: the selected page gets start_page_selector_no and the rest get
        // start_page_selector_yes, matching setView's first state. views is null until setView has
        // run.
        for (int position = 0; position < views.size(); position++) {
            if (i == position) {
                views.get(position).setImageResource(R.mipmap.start_page_selector_no);
            } else {
                views.get(position).setImageResource(R.mipmap.start_page_selector_yes);
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public void getGoodsSize() {
        LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
        // Fetches the goods' attribute groups. On code "0" the response res.spe holds the default
        // product_id and a goods_attr_id array of groups, each with a name and values carrying
        // label, id and disable.
        RequestParams params = new RequestParams("https://api.shop.example/server/index.php/goods/get_goods_properties");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_id", goods_id);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optString("code").equals("0")) {
                        // productvo keeps the whole typed response. The popup selection callbacks
                        // read its goods list after they replace it.
                        productvo = new Gson().fromJson(result, ProductVo.class);
                        JSONObject res = jsonObject.optJSONObject("res");
                        JSONObject spec = res.optJSONObject("spe");
                        product_id = spec.optString("product_id");
                        // Clears in place, so a popup built earlier on this same list sees the new
                        // groups.
                        dictList.clear();
                        JSONArray goods_attr_id = spec.getJSONArray("goods_attr_id");
                        for (int i = 0; i < goods_attr_id.length(); i++) {
                            JSONObject another = goods_attr_id.getJSONObject(i);
                            String name = another.optString("name");
                            FiltrateBean goodsInfoTitle = new FiltrateBean();
                            goodsInfoTitle.setTypeName(name);
                            Log.d("GoodsInfoName", "name====>" + name);
                            JSONArray values = another.getJSONArray("values");
                            childrenList = new ArrayList<>();
                            for (int j = 0; j < values.length(); j++) {
                                JSONObject lable = values.getJSONObject(j);
                                String label = lable.optString("label");
                                String id = lable.optString("id");
                                // getString throws when disable is missing. The catch then ends
                                // parsing, and dictList keeps only the groups finished so far.
                                String disable = lable.getString("disable");
                                childrenList.add(new FiltrateBean.Children(label, id, disable));
                                Log.d("GoodsInfoLabel", "label====>" + label);
                            }
                            goodsInfoTitle.setChildren(childrenList);
                            dictList.add(goodsInfoTitle);
                        }

                    } else {
                        ToastUtils.makeToastShort(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.d("TAG", throwable.toString());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                LoadingDialogUtils.dismiss();
            }
        });
    }


    private void getGoodsInfo() {
        LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
        // Loads the full goods record. Success fills res and the fields derived from it, then
        // drives setView and the related-goods load; failure codes show the server's msg.
        RequestParams params = new RequestParams("https://api.shop.example/server/index.php/goods/get_good_info");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_id", goods_id);
        LogUtils.e("商品详情的请求url--->", params.getUri());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.e(TAG, "获取商品详情的回执" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optString("code").equals("0")) {
                        GoodsInfo_Json goodsInfo_json = new Gson().fromJson(s, GoodsInfo_Json.class);
                        res = goodsInfo_json.getRes();
                        //==========是否支持预约
                        if (res.getGoods_number().equals("0")) {
                            btn_remind.setVisibility(View.VISIBLE);
                            btn_bay.setVisibility(View.GONE);
                        } else {
                            btn_remind.setVisibility(View.GONE);
                            btn_bay.setVisibility(View.VISIBLE);
                        }
                        Map<String, String> myMap = new HashMap();
                        myMap.put("商品名", res.getGoods_name());

                        // ===========video===========
                        imgs = new ArrayList<>();
                        if (!res.getGoods_video().equals("")) {
                            imgs.add(new GoodsVideoModel(res.getGoods_video(), res.getGoods_thumb()));
                        }

                        for (int i = 0; i < res.getGoods_img().size(); i++) {
                            String url = res.getGoods_img().get(i).getImg_url();
                            if (!TextUtils.isEmpty(url)) {
                                imgs.add(new GoodsVideoModel(url, res.getGoods_thumb()));
                            }
                        }
                        tubiao = res.getTubiao();
                        act_id = res.getAct_id();
                        single_price = res.getSingle_price();
                        single_attr = res.getSingle_attr();
                        refund = res.getRefund();
                        checkAttr = res.getCheck_attr();
                        // Goods with specs hide the page stepper and show the spec row. Image and
                        // starting price come from the first product_info entry, so that list must
                        // be non-empty here.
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

                        //==========配件==============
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

                        // A null single price hides the unit-price views. A non-null one shows it
                        // as "<price>元" followed by "/<attr>".
                        if (single_price == null) {
                            tv_single_price.setVisibility(View.GONE);
                            tv_single_attr.setVisibility(View.GONE);
                            singleprice.setVisibility(View.GONE);
                            Log.e(TAG, "single_price" + single_price + "/" + single_attr);
                        } else {
                            tv_single_price.setVisibility(View.VISIBLE);
                            tv_single_attr.setVisibility(View.VISIBLE);
                            singleprice.setVisibility(View.VISIBLE);
                            tv_single_price.setText(single_price + "元");
                            tv_single_attr.setText("/" + single_attr);
                        }

                        // Server-side follow state decides the star icon and the flag the follow
                        // button toggles.
                        if ("1".equals(res.getIs_attention())) {
                            flag = true;
                            img_collect.setImageResource(R.mipmap.collect_yes);
                        } else {
                            flag = false;
                            img_collect.setImageResource(R.mipmap.collect);
                        }
                        // Rebuilt on each load. URLs containing ".m3u8" or "gif" are left out, so
                        // the photo viewer gets only still images, each prefixed with the image
                        // host.
                        ImgUrl.clear();
                        if (imgs != null && imgs.size()>0){
                            for (int i = 0; i < imgs.size(); i++) {
                                if (!imgs.get(i).getUrl().contains(".m3u8") && !imgs.get(i).getUrl().contains("gif")) {
                                    ImgUrl.add("http://img.shop.example/" + imgs.get(i).getUrl());
                                }
                            }
                        }
                        // setView reads res, imgs, tubiao and the other fields just set, so it
                        // must follow them. The related goods load only after the detail succeeds.
                        setView();
                        getRelGooodsList();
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
                LoadingDialogUtils.dismiss();
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any gallery video when the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    private void setView() {
        views = new ArrayList<>();
        // Clearing the dots first keeps a refresh from stacking a second set beside the old one.
        llt_dian.removeAllViews();

        for (int i = 0; i < imgs.size(); i++) {
            ImageView imageView = new ImageView(this);
            if (i == 0) {
                imageView.setImageResource(R.mipmap.start_page_selector_no);
            } else {
                imageView.setImageResource(R.mipmap.start_page_selector_yes);
            }

            views.add(imageView);
            llt_dian.addView(imageView);
            // Layout params are read after addView because the container assigns them then; each
            // dot is set to 40 by 40 px.
            ViewGroup.LayoutParams imp = imageView.getLayoutParams();
            imp.height = 40;
            imp.width = 40;
            imageView.setLayoutParams(imp);
        }

        if (StringUtil.isNotEmpty(act_id)) {
            llt_present.setVisibility(View.VISIBLE);
            // The server sends literal backslash-n sequences, which are turned into real line
            // breaks before display.
            String actName = res.getAct_name().replace("\\n", "\n");
            tv_present.setText(actName);
        }

        // The && binds before the ||, so this reads (tubiao non-empty and below 5) or is_promote
        // "1". Tubiao "3" shows the discount row and strikes through the whole price; tubiao "7"
        // with is_promote "0" shows shop_price and hides the row.
        if (StringUtil.isNotEmpty(tubiao) && Integer.parseInt(tubiao) < 5 || "1".equals(res.getIs_promote())) {
            tv_dis_price.setText("¥" + res.getPromote_price());
            llt_dis.setVisibility(View.VISIBLE);
            tv_whole_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tv_dis_price.setText("¥" + res.getShop_price());
            llt_dis.setVisibility(View.GONE);
        }

        // Each price view is passed through UIUtil.setIsLoginPrice with is_showprice after its
        // text is set. The EventMessage handler repeats this for five price views.
        UIUtil.setIsLoginPrice(tv_dis_price, res.getIs_showprice());
        img_lit_icon.setVisibility(StringUtil.isNotEmpty(tubiao) ? View.VISIBLE : View.GONE);
        // The activity icon URL is URLString.actvityIcon + tubiao + ".png", and the icon is hidden
        // when tubiao is empty.
        Glide.with(context).load(URLString.actvityIcon + tubiao + ".png").into(img_lit_icon);
        if (res.getIcon_img() == null || "".equals(res.getIcon_img())) {
            icon_img.setVisibility(View.GONE);

        } else {
            icon_img.setVisibility(View.VISIBLE);
            Glide.with(context).load("http://img.shop.example/" + res.getIcon_img()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(icon_img);
        }

        // Only promoted goods get the cut-price block and the countdown; all others hide it.
        if (res.getIs_promote() != null && "1".equals(res.getIs_promote())){
            rlCut.setVisibility(View.VISIBLE);
            tvCutPrice.setText("¥" + res.getPromote_price());
            UIUtil.setIsLoginPrice(tvCutPrice,res.getIs_showprice());

            try {
                long end = System.currentTimeMillis();
                // promote_end_date is in seconds, so it is scaled by 1000 before the current time
                // in milliseconds is subtracted.
                long endTime = Long.parseLong(res.getPromote_end_date());
                long gap = endTime*1000-end;
                // more than one day left: one day is taken off the countdown, the day field then shows the rest
                final boolean isMoreOneDay = gap > 86400000L;
                if (isMoreOneDay) {
                    gap-= 86400000L;
                }
                timer = new CountDownTimer(gap,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The remaining time is formatted as a GMT date, so its day of month
                        // starts at 01. Taking one day off first makes the day field show whole
                        // days left. With 3 days 2 hours left, gap 74 h becomes 50 h, which
                        // formats as "03:02:00:00". With 5 h left, no day is taken off and the day
                        // shows "00".
                        SimpleDateFormat format = new SimpleDateFormat("dd:HH:mm:ss");
                        format.setTimeZone(TimeZone.getTimeZone("GMT"));
                        String[] timeArray = format.format(new Date(millisUntilFinished)).split(":");
                        if (timeArray != null && timeArray.length == 4){
                            if (isMoreOneDay){
                                tvDay.setText(timeArray[0]);
                            }else {
                                tvDay.setText("00");
                            }
                            tvHour.setText(timeArray[1]);
                            tvMin.setText(timeArray[2]);
                            tvSec.setText(timeArray[3]);
                        }
                    }

                    @Override
                    public void onFinish() {
                        timer.cancel();
                        timer = null;
                    }
                };
                timer.start();



            } catch (Exception e) {
                e.printStackTrace();
            }



        }else {
            rlCut.setVisibility(View.GONE);
        }


        HomeIconAdaa homeIconAdaa = new HomeIconAdaa(imgs, this);
        viewPager.setAdapter(homeIconAdaa);


        // ViewPager keeps this listener apart from those added with addOnPageChangeListener, so
        // both the dot updater and this video release run on each page change.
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

        replace_sale_protection = res.getSale_protection();

        // The protection text picks the sad animation when it contains one phrase and the smile
        // animation when it contains the other; otherwise the animation view is hidden.
        if (res.getSale_protection().contains("谨慎下单")) {
            iv_smile.setMovieResource(R.drawable.sad);
        } else if (res.getSale_protection().contains("放心下单")) {
            iv_smile.setMovieResource(R.drawable.smile);
        } else {
            iv_smile.setVisibility(View.GONE);
        }
        // A non-empty minps text shows the warm-prompt row with that text; null or empty hides it.
        String minps=res.getMinps();
        if(minps!=null&&minps.length()>0){
            tv_integral_present.setText(minps);
            ll_warm_prompt.setVisibility(View.VISIBLE);
        }else{
            ll_warm_prompt.setVisibility(View.GONE);
        }

        Log.e(TAG, res.toString());


        tv_protection.setText(replace_sale_protection);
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
        goods_name = res.getGoods_name();
        tv_goods_name.setText(res.getGoods_name());
        if (StringUtil.isNotEmpty(res.getExpiry_date())) {
            tvExpiry_date.setVisibility(View.VISIBLE);
            tvExpiry_date.setText("保质期：" + res.getExpiry_date());
        } else {
            tvExpiry_date.setVisibility(View.GONE);
        }
        tv_whole_price.setText("¥" + res.getShop_price());
        UIUtil.setIsLoginPrice(tv_whole_price, res.getIs_showprice());

        UIUtil.setIsLoginPrice(tv_all_price, res.getIs_showprice());
        UIUtil.setIsLoginPrice(tv_single_price, res.getIs_showprice());
        if (TextUtils.isEmpty(res.getProduct_date())) {
            llProduct.setVisibility(View.GONE);
        } else {
            llProduct.setVisibility(View.VISIBLE);
            tvProductBorn.setText(res.getProduct_date());
        }

        tv_price.setText("¥" + res.getMarket_price());

        tv_standard.setText(res.getGoods_tm());
        // give_integral may be fractional and is truncated for display: "12.8" shows as 12.
        String integral = Float.parseFloat(res.getGive_integral()) + "";
        int i = (int) Float.parseFloat(integral);
        tv_integral.setText(i + "");
        tv_unit.setText(res.getAttr_value());

        // Each load resets the stepper to goods_start, so a refresh discards any quantity the user
        // chose.
        goods_start = res.getGoods_start();
        tv_min_number.setText(goods_start);
        tv_number.setText(goods_start);
        allNumber = Integer.parseInt(goods_start);

        // Initial total for the reset quantity, with the same price rule as the stepper buttons:
        // goods_start "2" with promote_price "9.9" shows ¥19.8.
        if ("0".equals(tubiao) || "1".equals(tubiao) || "2".equals(tubiao) || "3".equals(tubiao) || "4".equals(tubiao) || "1".equals(this.res.getIs_promote())) {
            tv_all_price.setText("¥" + FloatToStr.toStr(Float.parseFloat(this.res.getPromote_price()) * allNumber));
        } else {
            tv_all_price.setText("¥" + FloatToStr.toStr(Float.parseFloat(this.res.getShop_price()) * allNumber));   //总价
        }
        setWebView(res.getGoods_desc());
    }

    private void setWebView(String info) {
        WebView feed_webView = webView;
        // JavaScript is switched on before loading. The image host as base URL lets relative image
        // paths in the description resolve.
        webView.getSettings().setJavaScriptEnabled(true);
        feed_webView.loadDataWithBaseURL("http://img.shop.example",getNewContent(info) , "text/html", "utf-8", null);
    }

    private String getNewContent(String htmltext) {
        // Jsoup gives every img tag width 100% and height auto so pictures scale to the web view's
        // width. The full rebuilt document is returned as HTML.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();

    }

    @Override
    protected void onDestroy() {
        // Cancelled before the superclass teardown so no further tick writes into views being
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShowMessage(ImageEvent in) {
        // Any ImageEvent opens the photo viewer with the current still-image list. Delivery is on
        // the main thread, as the annotation requests.
        Log.e("dingyc", "=======图片点击========" + ImgUrl);
        Intent intent = new Intent(GoodsInfoNewActivity.this, PhotoViewActivity.class);
        intent.putStringArrayListExtra("urls", (ArrayList<String>) ImgUrl);
        startActivity(intent);
    }

    //=================显示隐藏钱眼睛的eventbus==================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void main(EventMessage eventMessage) {
        // Message 101 re-applies is_showprice to the five price views. It reads res, so it relies
        // on getGoodsInfo having succeeded.
        if (eventMessage.message == 101) {
            UIUtil.setIsLoginPrice(tv_single_price, res.getIs_showprice());
            UIUtil.setIsLoginPrice(tv_all_price, res.getIs_showprice());
            UIUtil.setIsLoginPrice(tv_whole_price, res.getIs_showprice());
            UIUtil.setIsLoginPrice(tv_dis_price, res.getIs_showprice());
            UIUtil.setIsLoginPrice(tvCutPrice,res.getIs_showprice());
        }
    }

    private void showPopBuyNow() {
        // A new popup is created on each call, built on the current dictList. Quantity, name,
        // price and image start from goods_start, goods_name, spec_promote_price1 and imagePath.
        flowPopWindow = new FlowPopWindow(this, dictList);
        flowPopWindow.tv_price.setText("¥ " + spec_promote_price1);
        flowPopWindow.tv_number.setText(goods_start);
        flowPopWindow.tv_Name.setText(goods_name);
        flowPopWindow.allNumber = Integer.parseInt(goods_start);
        Glide.with(context).load("http://img.shop.example/" + imagePath).into(flowPopWindow.iv_pic);
        flowPopWindow.setOnConItemClickListener(new FlowPopWindow.OnConItemClickListener() {
            @Override
            public void onConItemClick(CheckBox checkBox, String attrId, String attrSize) {
                // Gathers the ids of every selected child across all groups into a comma list. Ids
                // 12 and 30 give "12,30". A single id "5," trims to "5", and no selection sends an
                // empty string.
                StringBuffer contentId = new StringBuffer();
                for (FiltrateBean filtrateBean : dictList) {
                    List<FiltrateBean.Children> children = filtrateBean.getChildren();
                    for (int i = 0; i < children.size(); i++) {
                        FiltrateBean.Children children1 = children.get(i);
                        if (children1.isSelected()) {
                            contentId.append(children1.getId() + ",");
                        }
                    }
                }

                StringBuffer deleteContentId = contentId;
                if (contentId.length() > 1) {
                    deleteContentId = contentId.deleteCharAt(contentId.length() - 1);
                }
                LoadingDialogUtils.showProgress(context, "正在加载,请稍候...");
                // Asks the server for the groups and matching product after the pick. It sends the
                // clicked attrId and the chosen ids, without a token.
                RequestParams params_choise = new RequestParams("https://api.shop.example/server/index.php/goods/get_goods_properties");
                params_choise.addBodyParameter("goods_id", goods_id);
                params_choise.addBodyParameter("attr", attrId);
                params_choise.addBodyParameter("choosed", deleteContentId.toString());
                Log.d("FlowPop Url==== >>>>>>", params_choise.toString());
                x.http().post(params_choise, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only code "0" updates anything; other codes are dropped without a
                            // message. On success dictList becomes a new list that the popup is
                            // told about, and product_id becomes the server's current combination.
                            if (jsonObject.optString("code").equals("0")) {
                                productvo = new Gson().fromJson(s, ProductVo.class);
                                dictList = new ArrayList<>();
                                JSONObject res = jsonObject.optJSONObject("res");
                                JSONObject spec = res.optJSONObject("spe");
                                product_id = spec.optString("product_id");
                                JSONArray goods_attr_id = spec.getJSONArray("goods_attr_id");
                                for (int i = 0; i < goods_attr_id.length(); i++) {
                                    JSONObject another = goods_attr_id.getJSONObject(i);
                                    String name = another.optString("name");
                                    FiltrateBean goodsInfoTitle = new FiltrateBean();
                                    goodsInfoTitle.setTypeName(name);
                                    JSONArray values = another.getJSONArray("values");
                                    childrenList = new ArrayList<>();
                                    for (int j = 0; j < values.length(); j++) {
                                        JSONObject lable = values.getJSONObject(j);
                                        String label = lable.optString("label");
                                        String id = lable.optString("id");
                                        // optString here turns a missing disable into an empty
                                        // string, where getGoodsSize throws instead.
                                        String disable = lable.optString("disable");
                                        LogUtils.d("disable","...."+disable);
                                        childrenList.add(new FiltrateBean.Children(label, id ,disable));
                                        Log.d("GoodsInfoLabel", "label====>" + label);
                                    }
                                    goodsInfoTitle.setChildren(childrenList);
                                    dictList.add(goodsInfoTitle);
                                }
                                flowPopWindow.nofityDataChangeed(dictList);
                                List<ProductVo.ResBean.GoodsBean> goods = productvo.getRes().getGoods();
                                // Looks for the goods entry whose product_id matches the new
                                // combination, then updates the page's unit price and attribute
                                // and the popup's price and image from it.
                                for (int i = 0; i < goods.size(); i++) {
                                    if (product_id.equals(goods.get(i).getProduct_id())) {
                                        tv_single_price.setVisibility(View.VISIBLE);
                                        tv_single_attr.setVisibility(View.VISIBLE);
                                        singleprice.setVisibility(View.VISIBLE);
                                        tv_single_price.setText(goods.get(i).getSingle_price() + "元/");
                                        tv_single_attr.setText("/" + goods.get(i).getSingle_attr());
                                        price_Pro = goods.get(i).getPrice_pro();
                                        flowPopWindow.tv_price.setText("¥ " + price_Pro);
                                        Glide.with(context).load("http://img.shop.example/" + (goods.get(i).getSpec_img())).into(flowPopWindow.iv_pic);
                                    }
                                }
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
                        LoadingDialogUtils.dismiss();
                    }
                });

            }
        });
        flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                // Confirming checks the limit with the popup's own quantity and the selected
                // product_id, not the page stepper's allNumber.
                RequestParams params3 = new RequestParams("https://api.shop.example/server/index.php/cart/limit_buy");
                params3.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
                params3.addBodyParameter("goods_id", goods_id);
                params3.addBodyParameter("goods_number", flowPopWindow.allNumber + "");
                params3.addBodyParameter("product_id", product_id);
                Log.d("TAG", params3.getUri());
                x.http().post(params3, new org.xutils.common.Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e(TAG, "--校验限购 flowPopWindow---" + result);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                            if (jsonObject.getString("code").equals("0")) {
                                // Within the limit this adds the popup quantity and then opens the
                                // cart. Over the limit, confirming the dialog adds it without
                                // leaving this screen.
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
                    public void onError(Throwable throwable, boolean b) {

                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException e) {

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
     * Builds the same picker as showPopBuyNow. Only the confirm step differs: every successful add
     * here stays on this screen with a toast.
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
            public void onConItemClick(CheckBox checkBox, String attrId, String attrSize) {
                StringBuffer contentId = new StringBuffer();
                for (FiltrateBean filtrateBean : dictList) {
                    List<FiltrateBean.Children> children = filtrateBean.getChildren();
                    for (int i = 0; i < children.size(); i++) {
                        FiltrateBean.Children children1 = children.get(i);
                        if (children1.isSelected()) {
                            contentId.append(children1.getId() + ",");
                        }
                    }
                }

                StringBuffer deleteContentId = contentId;
                if (contentId.length() > 1) {
                    deleteContentId = contentId.deleteCharAt(contentId.length() - 1);
                }
                LoadingDialogUtils.showProgress(context, "正在加载,请稍候...");
                RequestParams params_choise = new RequestParams("https://api.shop.example/server/index.php/goods/get_goods_properties");
                params_choise.addBodyParameter("goods_id", goods_id);
                params_choise.addBodyParameter("attr", attrId);
                params_choise.addBodyParameter("choosed", deleteContentId.toString());
                Log.d("FlowPop Url==== >>>>>>", params_choise.toString());
                x.http().post(params_choise, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.optString("code").equals("0")) {
                                productvo = new Gson().fromJson(s, ProductVo.class);
                                dictList = new ArrayList<>();
                                JSONObject res = jsonObject.optJSONObject("res");
                                JSONObject spec = res.optJSONObject("spe");
                                product_id = spec.optString("product_id");
                                JSONArray goods_attr_id = spec.getJSONArray("goods_attr_id");
                                for (int i = 0; i < goods_attr_id.length(); i++) {
                                    JSONObject another = goods_attr_id.getJSONObject(i);
                                    String name = another.optString("name");
                                    FiltrateBean goodsInfoTitle = new FiltrateBean();
                                    goodsInfoTitle.setTypeName(name);
                                    JSONArray values = another.getJSONArray("values");
                                    childrenList = new ArrayList<>();
                                    for (int j = 0; j < values.length(); j++) {
                                        JSONObject lable = values.getJSONObject(j);
                                        String label = lable.optString("label");
                                        String id = lable.optString("id");
                                        String disable = lable.optString("disable");
                                        LogUtils.d("disable","...."+disable);
                                        childrenList.add(new FiltrateBean.Children(label, id ,disable));
                                        Log.d("GoodsInfoLabel", "label====>" + label);
                                    }
                                    goodsInfoTitle.setChildren(childrenList);
                                    dictList.add(goodsInfoTitle);
                                }
                                flowPopWindow.nofityDataChangeed(dictList);
                                List<ProductVo.ResBean.GoodsBean> goods = productvo.getRes().getGoods();
                                for (int i = 0; i < goods.size(); i++) {
                                    if (product_id.equals(goods.get(i).getProduct_id())) {
                                        tv_single_price.setVisibility(View.VISIBLE);
                                        tv_single_attr.setVisibility(View.VISIBLE);
                                        singleprice.setVisibility(View.VISIBLE);
                                        tv_single_price.setText(goods.get(i).getSingle_price() + "元/");
                                        tv_single_attr.setText("/" + goods.get(i).getSingle_attr());
                                        price_Pro = goods.get(i).getPrice_pro();
                                        flowPopWindow.tv_price.setText("¥ " + price_Pro);
                                        Glide.with(context).load("http://img.shop.example/" + (goods.get(i).getSpec_img())).into(flowPopWindow.iv_pic);
                                    }
                                }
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
                        LoadingDialogUtils.dismiss();
                    }
                });

            }
        });
        flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                RequestParams params3 = new RequestParams("https://api.shop.example/server/index.php/cart/limit_buy");
                params3.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
                params3.addBodyParameter("goods_id", goods_id);
                params3.addBodyParameter("goods_number", flowPopWindow.allNumber + "");
                params3.addBodyParameter("product_id", product_id);
                Log.d("TAG", params3.getUri());
                x.http().post(params3, new org.xutils.common.Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e(TAG, "--校验限购-- flowPopWindow-" + result);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                            if (jsonObject.getString("code").equals("0")) {
                                // Both the within-limit path and the confirmed over-limit path
                                // call addShop(false, true).
                                addShop(false, true);

                            } else if (jsonObject.getString("code").equals("1")) {
                                final MyDialog myDialog = new MyDialog(GoodsInfoNewActivity.this, R.style.MyBaseDialog);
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
                    public void onError(Throwable throwable, boolean b) {

                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException e) {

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
     * skip=true opens the cart tab and finishes the activities after a successful add. isPopWindow
     * chooses the popup's quantity over the page's allNumber. product_id is sent and act_id is
     * not.
     */
    private void addShop(final boolean skip, boolean isPopWindow) {
        RequestParams params5 = new RequestParams("https://api.shop.example/server/index.php/cart/add_to_cart");
        params5.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params5.addBodyParameter("goods_id", goods_id);
        params5.addBodyParameter("product_id", product_id);
        if (isPopWindow){
            params5.addBodyParameter("goods_number", flowPopWindow.allNumber+ "");
        }else {
            params5.addBodyParameter("goods_number", allNumber + "");
        }
        x.http().post(params5, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---addShop 返回---" + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("0")) {
                        if (skip) {
                            MyApp.skip = true;
                            goShopCartActivity();
                            finishAllActivity();
                        }else {
                            ToastUtils.makeToastShort("已加入购物车");
                        }
                        // Any open picker closes after a successful add. On a failure code it
                        // stays open, so the user can change the selection and retry.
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
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                LoadingDialogUtils.dismiss();
            }
        });
    }

    private void addBook() {
        LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
        // Booking request used when stock is "0". The server's msg is shown whatever code comes
        // back.
        RequestParams params = new RequestParams("https://api.shop.example/server/index.php/member/add_booking");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_id", goods_id);
        LogUtils.e("商品详情的请求url--->", params.getUri());
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.e(TAG, "获取商品详情的回执" + s);
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(s);
                    ToastUtils.makeToastShort(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {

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
        // Only logs the scheme, host and "data" extra of getIntent(). Nothing on screen changes
        // and nothing is reloaded.
        initDataIntent();

    }

    private void initDataIntent() {
        Intent intent = getIntent();
        Uri data = intent.getData();
        StringBuilder sb = new StringBuilder();
        if (data != null) {
            sb.append(" scheme:" + data.getScheme() + "\n");
            sb.append(" host:" + data.getHost() + "\n");
        }
        // 获取EXTRA_EXTRA消息体
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey(MOB_PUSH_NORMAL_SCHEME_PLAYLOAD_KEY)) {
            sb.append(" extras:" + (bundle.containsKey(MOB_PUSH_NORMAL_SCHEME_PLAYLOAD_KEY) ? bundle.get(MOB_PUSH_NORMAL_SCHEME_PLAYLOAD_KEY).toString() : ""));
        }
        Log.i("goodInfo--push", sb.toString());

    }


    /**
     * 精选商品
     */
   private void getRelGooodsList() {
        // Fetches one page of up to page_size related goods for this product. Success hands the
        // list and current page to UIUtil.setListLoad.
        RequestParams requestParams = new RequestParams("https://api.shop.example/server/index.php/goods/related_goods");
        requestParams.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        requestParams.addBodyParameter("page", String.valueOf(page));
        requestParams.addBodyParameter("page_size", String.valueOf(page_size));
        requestParams.addBodyParameter("goods_id", goods_id);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(final String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getString("code").equals("0")) {
                        List<Select_Content> select_contentList = new Gson().fromJson(json.getJSONArray("res").toString(), new TypeToken<List<Select_Content>>() {
                        }.getType());

                        // The related block is revealed when the first page has items. Nothing in
                        // this method hides it again.
                        if (page == 1 && select_contentList != null && select_contentList.size() > 0) {
                            relLayout.setVisibility(View.VISIBLE);
                        }

                        UIUtil.setListLoad(relGoodsAdapter, page, select_contentList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                throwable.printStackTrace();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel alike, so pull-to-refresh ends once the
                // related list request settles.
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
            }
        });

    }

    @Override
    public void onLoadMoreRequested() {
        // The page advances before the request, so the request fetches the next page.
        page++;
        getRelGooodsList();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // goods_start holds each related item's chosen quantity. The step pc is min_sale_count
        // when show_single is 1 and the count is positive, otherwise 1. A step above 1 jumps a
        // smaller quantity up to the count: count 6, quantity 1 gives 6, and the next press gives
        // 12. Unparsable text falls back to 1.
        if (view.getId() == R.id.tv_add){
            Select_Content select_content = relGoodsAdapter.getData().get(position);
            int goodsstart = 1;
            try {
                goodsstart = Integer.parseInt(select_content.getGoods_start());
            } catch (Exception e) {
            }
            int pc = 1;
            int minSaleCount = 1;
            try {
                if (select_content.getShow_single() == 1) {
                    pc = Integer.parseInt(select_content.getMin_sale_count());
                    if (pc > 0) {
                        minSaleCount = pc;
                    } else {
                        pc = 1;
                    }
                }
            } catch (Exception ex) {
            }
            int newStart = goodsstart + pc;
            if (pc > 1) {
                if (goodsstart < minSaleCount) {
                    newStart = minSaleCount;
                }
            }
            select_content.setGoods_start(String.valueOf(newStart));
            relGoodsAdapter.notifyDataSetChanged();
        }else if (view.getId() == R.id.tv_minus){
            Select_Content select_content = relGoodsAdapter.getData().get(position);
            int goodsstart = 1;
            try {
                goodsstart = Integer.parseInt(select_content.getGoods_start());
            } catch (Exception e) {
            }
            int pc = 1;
            int minSaleCount = 1;
            try {
                if (select_content.getShow_single() == 1) {
                    pc = Integer.parseInt(select_content.getMin_sale_count());
                    if (pc > 0) {
                        minSaleCount = pc;
                    } else {
                        pc = 1;
                    }
                }
            } catch (Exception ex) {
            }
            // Decrements by the same step but never below minSaleCount: with count 6, 12 becomes 6
            // and 6 stays 6; with step 1 the floor is 1.
            int newStart = goodsstart - pc;
            if (newStart < minSaleCount) {
                newStart = minSaleCount;
            }
            select_content.setGoods_start(String.valueOf(newStart));
            relGoodsAdapter.notifyDataSetChanged();

        }else if (view.getId() == R.id.img_shop_cart){
            if (!UIUtil.isLogin()) {
                startActivity(new Intent(GoodsInfoNewActivity.this, LoginActivity.class));
                return;
            }
            // The local goods_id and act_id shadow the fields, so the requests below act on the
            // tapped related item, not this screen's product.
            Select_Content item = relGoodsAdapter.getData().get(position);
            String cartNumber = item.getGoods_start();
            String goods_id = item.getGoods_id();
            String act_id = item.getAct_id();
            try {
                // For single-sale items the quantity is turned into packs by integer division: 12
                // with count 6 sends "2", and 13 also sends "2". A parse failure sends the raw
                // goods_start.
                if (item.getShow_single() == 1) {
                    int number = Integer.parseInt(cartNumber);
                    int minSaleCount = Integer.parseInt(item.getMin_sale_count());
                    if (minSaleCount > 0) {
                        cartNumber =  String.valueOf(number / minSaleCount);
                    }
                }
            } catch (Exception ex) {
            }
            String cartNumberFinal = cartNumber;

            //=================1.校验限购=================


            RequestParams params4 = new RequestParams("https://api.shop.example/server/index.php/cart/limit_buy");
            params4.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
            params4.addBodyParameter("goods_id", goods_id);
            params4.addBodyParameter("goods_number", cartNumberFinal);
            x.http().post(params4, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.e(TAG, "---校验是否限购--onItemChildClick -" + s);

                    JSONObject jsonObject = null;
                    try {
                        LogUtils.e(TAG, "--11111111111-");
                        jsonObject = new JSONObject(s);
                        LogUtils.e(TAG, "--22222222-");
                        if (jsonObject.getString("code").equals("0")) {
                            LogUtils.e(TAG, "---item.getCheck_attr()---" + item.getCheck_attr());
                            // Within the limit, an item needing specs opens its own detail screen
                            // so a combination can be chosen, and this screen finishes; other
                            // items go straight to addShopCart.
                            if (item.getCheck_attr() == 1) {
                                LogUtils.e(TAG, "---跳转商品详情---");
                                Intent intent = new Intent(GoodsInfoNewActivity.this, GoodsInfoNewActivity.class);
                                intent.putExtra("goods_id", goods_id);
                                startActivity(intent);
                                finish();
                            }else {
                                LogUtils.e(TAG, "--44444444444-");
                                addShopCart(cartNumberFinal, act_id, goods_id);
                            }

                        } else if (jsonObject.getString("code").equals("1")) {
                            final MyDialog myDialog = new MyDialog(GoodsInfoNewActivity.this, R.style.MyBaseDialog);
                            myDialog.setMessage("当前商品已超出限购，是否以原价加入购物车?");
                            myDialog.setTitle("温馨提示");
                            myDialog.setYesOnclickListener("确认", new MyDialog.onYesOnclickListener() {
                                @Override
                                public void onYesOnclick() {
                                    // Confirming the over-limit dialog calls addShopCart directly,
                                    // without checking check_attr.
                                    addShopCart(cartNumberFinal, act_id, goods_id);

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
                        LogUtils.e(TAG, "--333333333-");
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
                    LoadingDialogUtils.dismiss();
                }
            });
        }
    }


    /**
     * Adds a related item by goods_id and quantity, with no product_id. act_id is sent only when
     * non-empty. Code "0" shows a toast; other codes show the server's msg.
     */
    private void addShopCart(String cartNumber,String act_id,String goods_id){
        LogUtils.e(TAG, "--555555555555555-");
        LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
        RequestParams params = new RequestParams("https://api.shop.example/server/index.php/cart/add_to_cart");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_number", cartNumber);
        params.addBodyParameter("goods_id", goods_id);
        if (StringUtil.isNotEmpty(act_id)) {
            params.addBodyParameter("act_id", act_id);
        }
        LogUtils.e(TAG, "--66666666666-");

        LogUtils.e(TAG, "---添加购物车参数---" + params.getUri());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                LogUtils.e(TAG, "---添加购物车返回---" + s);

                try {
                    JSONObject jsonObject = new JSONObject(s);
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
                throwable.printStackTrace();
                LogUtils.e(TAG, "--77777777777777-");

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                LoadingDialogUtils.dismiss();
            }
        });

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the tapped related item's detail, then finishes this screen so Back does not
        // return here.
        Intent intent = new Intent(this,GoodsInfoNewActivity.class);
        intent.putExtra("goods_id",relGoodsAdapter.getItem(position).getGoods_id());
        startActivity(intent);
        finish();
    }
}
