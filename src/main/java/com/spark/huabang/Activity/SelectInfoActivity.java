/*
 * Runs a paged goods search. Intent extras and a typed or spoken keyword become POST parameters
 * for a search endpoint. Each reply fills both a grid adapter and a list adapter, and can also
 * rebuild a horizontal brand strip. The shared fields page, action, content, keyword and
 * currentBrandsId hold the query state, so every trigger first adjusts them and then calls
 * initData; triggers are the sort popup, a brand tap, pull-to-refresh, scrolling to the bottom and
 * returning from the keyword screen. Quantity steppers and the cart button call back from the
 * adapter, and adding to the cart asks a limit-purchase endpoint before a second request adds the
 * item.
 */
package com.spark.huabang.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.BrandAdapter;
import com.spark.huabang.adapter.HomeALLGoodsAda1;
import com.spark.huabang.adapter.HomeSelectGvAda;
import com.spark.huabang.adapter.LvSelectInfoAdapter;
import com.spark.huabang.base.BaseTwoActivity;
import com.spark.huabang.entity.Brand;
import com.spark.huabang.model.HomeAll_Json;
import com.spark.huabang.model.Select_Content;
import com.spark.huabang.utils.CommonUtils;
import com.spark.huabang.utils.JsonParser;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.SharedPreferenceUtil;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.utils.UIUtil;
import com.spark.huabang.view.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * One instance serves as listener for clicks, refresh, scrolling, text changes, item taps and both
 * adapter callbacks, so the grid, the list and the sort popup all route into the same onClick and
 * scroll handlers.
 */
public class SelectInfoActivity extends BaseTwoActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, TextWatcher, AdapterView.OnItemClickListener, HomeSelectGvAda.SelectCheck, BrandAdapter.ClickListeners {
    private static final String TAG = SelectInfoActivity.class.getSimpleName();
    private List<Select_Content> res1;
    private String cat_id;
    private String act_id;
    private String banner_id;
    private String goods_id;
    private String activity;
    private String keyword;
    private String ad_id;
    private String brand_id;
    private String id;
    private String top_ad_id;
    private String single_price;
    private String single_attr;
    private GridView gridView;
    private HomeALLGoodsAda1 adapter;
    private SwipeRefreshLayout refresh;
    private RelativeLayout rlEmpty;
    private TextView tv_search;
    private EditText edt_content;
    private TextView tv_screen;
    private TextView tv_default;
    private ImageView iv_voice;
    private PopupWindow popupWindow;
    private LinearLayout llt_shaixuan;
    private ImageView img_screen;
    private ListView lvSelectInfo;
    private LvSelectInfoAdapter lvSelectInfoAdapter;
    private ImageView iv_change_kind;
    private ImageView ivShop;
    private ImageView img_clear;
    private ImageView ivLeft;
    private ImageView ivRight;

    /**
     * One-based page number sent to the search endpoint; each new query resets it to 1 and
     * reaching the bottom of a view raises it by one.
     */
    private int page = 1;
    /**
     * Written by onScroll when the last item is on screen and read by onScrollStateChanged to
     * decide whether to load the next page.
     */
    private boolean isBottom;
    /**
     * Trimmed text of the search box, refreshed on every text change; when it is non-empty,
     * initData sends only the keyword and drops the intent filters.
     */
    private String content = "";
    /**
     * Sort key sent as "action"; an empty value sends no sort parameter. The popup entries set it
     * and the default tab clears it.
     */
    private String action = "";

    /**
     * This same list object is handed to BrandAdapter, so setBrandsAdapter refills it in place
     * rather than replacing it.
     */
    private List<Brand> brands = new ArrayList<>();
    private RecyclerView recyclerView;
    private BrandAdapter brandAdapter;
    /**
     * Brand picked in the strip. Sorting, refreshing and paging pass it back to initData so the
     * brand filter survives them, while a new search or the default tab clears it.
     */
    private String currentBrandsId;

    //语音识别结果，按sn保存
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();

    /**
     * Reads every filter from the launching intent before initView, because initView copies
     * keyword into the search box; only then does it load page 1 together with the brand strip.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The speech SDK is set up here, before showDialog can create a RecognizerDialog.
        SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
        setContentView(R.layout.activity_select_info);
        CommonUtils.setStatusBarColor(this);
        cat_id = getIntent().getStringExtra("cat_id");
        act_id = getIntent().getStringExtra("act_id");
        banner_id = getIntent().getStringExtra("banner_id");
        id = getIntent().getStringExtra("id");
        brand_id = getIntent().getStringExtra("brand_id");
        goods_id = getIntent().getStringExtra("goods_id");
        activity = getIntent().getStringExtra("activity");
        keyword = getIntent().getStringExtra("keyword");
        ad_id = getIntent().getStringExtra("ad_id");
        top_ad_id = getIntent().getStringExtra("top_ad_id");
        single_price = getIntent().getStringExtra("single_price");
        single_attr = getIntent().getStringExtra("single_attr");
        initView();
        // initView put any keyword into the box after the text watcher was attached, so content is
        // non-empty in that case and this first load sends only the keyword. With no keyword, it
        // sends every non-empty intent filter.
        initData(null, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the stored hint each time the screen comes back, so a value saved while another
        // screen was open shows up here.
        edt_content.setHint(SharedPreferenceUtil.getInstance(this).getString("search_words"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the keyword chosen in SelectActivity, which a tap on the search box starts with
        // request code 1001; an empty keyword changes nothing.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            String key = data.getStringExtra("keyword");
            if (!TextUtils.isEmpty(key)) {
                keyword = key;
                // setText fires afterTextChanged, which copies the keyword into content, so the
                // load below takes the keyword-only branch of initData.
                edt_content.setText(key);
                img_clear.setVisibility(View.VISIBLE);
                // A new keyword restarts paging and drops the brand filter, and the brand strip is
                // rebuilt from the new results.
                page = 1;
                currentBrandsId = null;
                initData(null, true);
            }
        }
    }

    private int getCartNumber(Select_Content content, int selectNumber) {
        if (content.getShow_single() == 1) {
            try {
                int min_num = Integer.parseInt(content.getMin_sale_count());
                if (min_num > 0) {
                    selectNumber = selectNumber / min_num;
                }
            } catch (Exception e) {
            }
        }
        return selectNumber;
    }

    /**
     * Builds one search request for the current page, sends it, and applies the reply. A non-null
     * brandId becomes currentBrandsId and is sent as brand_id2. needBrand decides whether the
     * brand strip is rebuilt from the reply. Example: after a search content is "tea"; tapping a
     * brand calls initData(id, false), which clears content. That request therefore sends
     * brand_id2 plus every non-empty intent extra including keyword, not the keyword alone.
     */
    private void initData(String brandId, final boolean needBrand) {
        LoadingDialogUtils.showProgress(SelectInfoActivity.this, "正在加载,请稍候......");
        final RequestParams params = new RequestParams("https://wx.store.example/zhushou/public/index.php/web/search/apiGetGoodsInfo");
        if (brandId != null) {
            currentBrandsId = brandId;
            params.addBodyParameter("brand_id2", brandId);
            // Clearing content sends a brand selection through the full-filter branch below, even
            // right after a typed search.
            content="";
        }
        // The two parameter sets exclude each other: with no typed text every non-empty intent
        // extra is sent, otherwise only keyword.
        if (TextUtils.isEmpty(content)) {
            if (!TextUtils.isEmpty(act_id)) {
                params.addBodyParameter("act_id", act_id);
            }
            if (!TextUtils.isEmpty(cat_id)) {
                params.addBodyParameter("cat_id", cat_id);
            }
            if (!TextUtils.isEmpty(id)) {
                params.addBodyParameter("id", id);
            }
            if (!TextUtils.isEmpty(banner_id)) {
                params.addBodyParameter("banner_id", banner_id);
            }
            if (!TextUtils.isEmpty(brand_id)) {
                params.addBodyParameter("brand_id", brand_id);
            }
            if (!TextUtils.isEmpty(goods_id)) {
                params.addBodyParameter("goods_id", goods_id);
            }
            if (!TextUtils.isEmpty(activity)) {
                params.addBodyParameter("activity", activity);
            }
            if (!TextUtils.isEmpty(ad_id)) {
                params.addBodyParameter("ad_id", ad_id);
            }
            if (!TextUtils.isEmpty(keyword)) {
                params.addBodyParameter("keyword", keyword);
            }
            if (!TextUtils.isEmpty(top_ad_id)) {
                params.addBodyParameter("top_ad_id", top_ad_id);
            }
            if (!TextUtils.isEmpty(single_price)) {
                params.addBodyParameter("single_price", single_price);
            }
            if (!TextUtils.isEmpty(single_attr)) {
                params.addBodyParameter("single_attr", single_attr);
            }
        } else if (!TextUtils.isEmpty(keyword)){
            params.addBodyParameter("keyword", keyword);
        }
        // The sort key and the paging values go with every request, whichever branch ran above.
        if (!TextUtils.isEmpty(action)) {
            params.addBodyParameter("action", action);
        }
        params.addBodyParameter("page", page + "");
        // Pages hold 30 items; the next page is requested only after the user scrolls to the end
        // of what is loaded.
        params.addBodyParameter("page_size", "30");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    LogUtils.e(TAG, result);
                    // Any code other than "0" opens the login screen and closes this one.
                    if (jsonObject.getString("code").equals("0")) {
                        List<Select_Content> res = new Gson().fromJson(result, HomeAll_Json.class).getRes();
                        if (res != null && res.size() >= 0) {
                            for (Select_Content res2 : res) {
                                // Goods flagged as on promotion show the promotion price in place
                                // of the shop price, in both views.
                                if ("1".equals(res2.getIs_promote())) {
                                   res2.setShop_price(res2.getPromote_price());
                                }
                            }

                            // Page 1 replaces the contents of both adapters and shows the empty
                            // view only when nothing came back; later pages append to both and
                            // always hide the empty view.
                            if (page == 1) {
                                if (res.size() == 0) {
                                    rlEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    rlEmpty.setVisibility(View.INVISIBLE);
                                }
                                adapter.updateRes(res);
                                lvSelectInfoAdapter.updateRes(res);
                            } else {
                                // res1 is a copy of res, so clearing res does not empty what the
                                // list adapter receives.
                                res1 = new ArrayList<>(res);
                                adapter.adddateRes(res);
                                res.clear();
                                lvSelectInfoAdapter.adddateRes(res1);
                                rlEmpty.setVisibility(View.INVISIBLE);
                            }
                        }
                        // Only requests made with needBrand rebuild the strip, so sorting, paging
                        // and brand taps keep the strip the user is working with. A missing
                        // "brand" array throws JSONException, which is caught after the goods are
                        // already shown.
                        if (needBrand) {
                            JSONArray jsonArray = jsonObject.getJSONArray("brand");
                            List<Brand> newBrands = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                newBrands.add(new Brand(object.getString("brand_id"), object.getString("brand_name")));
                            }
                            setBrandsAdapter(newBrands);
                        }
                    } else {
                        startActivity(new Intent(SelectInfoActivity.this, LoginActivity.class));
                        finish();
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

            // Runs after success, error or cancel alike, so the loading dialog and the
            // pull-to-refresh spinner are cleared on every outcome.
            @Override
            public void onFinished() {
                LoadingDialogUtils.dismiss();
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Replaces the strip contents. The adapter is created on the first call and only notified
     * afterwards, because it holds the brands list itself.
     */
    private void setBrandsAdapter(List<Brand> newBrands) {
        brands.clear();
        brands.addAll(newBrands);
        if (brandAdapter == null) {
            brandAdapter = new BrandAdapter(brands, this, this);
            recyclerView.setAdapter(brandAdapter);
        } else {
            brandAdapter.notifyDataSetChanged();
        }
    }

    /**
     * UI初始化
     */
    private void initView() {
        // Wires up the views. The grid and the list share this activity's scroll and item-click
        // handlers, and both adapters start with no data until initData fills them.
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivRight = (ImageView) findViewById(R.id.ivRight);
        // An alpha of 160 out of 255 leaves the two edge images partly transparent.
        ivLeft.setImageAlpha(160);
        ivRight.setImageAlpha(160);
        ivShop = (ImageView) findViewById(R.id.ivShop);
        ivShop.setOnClickListener(this);
        rlEmpty = (RelativeLayout) findViewById(R.id.rlEmpty);
        recyclerView = (RecyclerView) findViewById(R.id.gvBrand);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        findViewById(R.id.tv_back).setOnClickListener(this);
        tv_screen = (TextView) findViewById(R.id.tv_screen);
        tv_screen.setOnClickListener(this);
        llt_shaixuan = (LinearLayout) findViewById(R.id.llt_shaixuan);
        tv_default = (TextView) findViewById(R.id.tv_default);
        tv_default.setOnClickListener(this);
        iv_change_kind = (ImageView) findViewById(R.id.iv_change_kind);
        iv_change_kind.setOnClickListener(this);
        lvSelectInfo = (ListView) findViewById(R.id.lv_select_info);
        lvSelectInfoAdapter = new LvSelectInfoAdapter(this, R.layout.home_select_lv_item, null);
        lvSelectInfo.setAdapter(lvSelectInfoAdapter);
        // Both the list and the grid report scrolling here, so paging and the refresh toggle work
        // in whichever view is showing.
        lvSelectInfo.setOnScrollListener(this);
        lvSelectInfo.setOnItemClickListener(this);

        gridView = (GridView) findViewById(R.id.gv_select_info);
        adapter = new HomeALLGoodsAda1(this, R.layout.home_all_goods_items1, null);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(this);
        gridView.setOnItemClickListener(this);
        //初始化SwipeRefreshLayout
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        //设置进度条的颜色主题，最多能设置四种
        refresh.setColorSchemeResources(R.color.backgroundRed);
        //设置进度条背景色
        refresh.setProgressBackgroundColorSchemeResource(R.color.colorWhite);
        refresh.setOnRefreshListener(this);

        iv_voice = (ImageView) findViewById(R.id.iv_voice);
        iv_voice.setOnClickListener(this);
        edt_content = (EditText) findViewById(R.id.edt_content);
        edt_content.addTextChangedListener(this);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        img_screen = (ImageView) findViewById(R.id.img_screen);
        img_clear = (ImageView) findViewById(R.id.img_search_clear);
        img_clear.setOnClickListener(this);
        // This runs after the text watcher is attached, so filling in the keyword also sets
        // content and shows the search and clear buttons.
        if (!TextUtils.isEmpty(keyword)) {
            edt_content.setText(keyword);
            img_clear.setVisibility(View.VISIBLE);
        }
        // The box cannot take focus, so a tap opens SelectActivity for keyword entry and the
        // choice returns through onActivityResult. Any current keyword is passed along as
        // default_keyword.
        edt_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectInfoActivity.this, SelectActivity.class);
                if (!TextUtils.isEmpty(keyword)) {
                    intent.putExtra("default_keyword", keyword);
                }
                startActivityForResult(intent, 1001);
            }
        });
        edt_content.setFocusable(false);
        edt_content.setFocusableInTouchMode(false);
        edt_content.setCursorVisible(false);

        CommonUtils.setHeadColor(this, findViewById(R.id.llt_search));
    }

    @Override
    public void onClick(final View v) {
        // Every branch that reloads sets page, action or currentBrandsId first, because initData
        // reads the query state from fields.
        switch (v.getId()) {
            case R.id.ivShop:
                // Sets the app-wide skip flag before closing every open activity.
                MyApp.skip = true;
                finishAllActivity();
                break;
            //返回
            case R.id.tv_back:
                finish();
                break;
            case R.id.img_search_clear:
                // Clearing the text fires afterTextChanged, which empties content so the next load
                // sends the intent filters again; no request is made here.
                edt_content.setText("");
                img_clear.setVisibility(View.GONE);
                break;
            //筛选
            case R.id.tv_screen:
                // Highlights the filter tab and opens a popup of sort choices whose entries call
                // back into this same onClick.
                tv_default.setTextColor(getResources().getColor(R.color.colorMyCenter));
                tv_screen.setTextColor(getResources().getColor(R.color.backgroundRed));
                img_screen.setImageResource(R.mipmap.shan_yes);
                View contentView = LayoutInflater.from(this).inflate(R.layout.popu, null, false);
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView tv_sales = (TextView) contentView.findViewById(R.id.tv_sales);
                tv_sales.setOnClickListener(this);
                TextView tv_moods = (TextView) contentView.findViewById(R.id.tv_moods);
                tv_moods.setOnClickListener(this);
                TextView tv_price = (TextView) contentView.findViewById(R.id.tv_price);
                tv_price.setOnClickListener(this);
                TextView tv_brand = (TextView) contentView.findViewById(R.id.tv_brand);
                tv_brand.setOnClickListener(this);
                //设置PopupWindow的View
                popupWindow.setContentView(contentView);
                //设置PopupWindow弹出窗体可点击
                popupWindow.setOutsideTouchable(true);
                //设置PopupWindow弹出窗体可焦点
                popupWindow.setFocusable(true);
                // The window is dimmed to 0.7 while the popup is open, and the dismiss listener
                // sets it back to 1.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.7f;
                getWindow().setAttributes(lp);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
                // The showAsDropDown overload that takes a gravity argument exists from API level
                // 19.
                if (Build.VERSION.SDK_INT >= 19) {
                    popupWindow.showAsDropDown(llt_shaixuan, Gravity.END, 3, 0);
                }
                popupWindow.isShowing();
                break;
            //默认
            case R.id.tv_default:
                // The default tab drops both the sort key and the brand filter, then reloads page
                // 1 together with the brand strip.
                tv_default.setTextColor(getResources().getColor(R.color.backgroundRed));
                tv_screen.setTextColor(getResources().getColor(R.color.colorMyCenter));
                img_screen.setImageResource(R.mipmap.shan);
                action = "";
                page=1;
                currentBrandsId = null;
                initData(null, true);
                break;
            //销量
            case R.id.tv_sales:
                // Sorting by sales, popularity or price keeps the selected brand and leaves the
                // brand strip unchanged.
                action = "sales_count";
                page = 1;
                initData(currentBrandsId, false);
                // Dismissing the popup also runs its dismiss listener, which restores the window
                // brightness.
                popupWindow.dismiss();
                break;
            //人气
            case R.id.tv_moods:
                action = "click_count";
                page = 1;
                initData(currentBrandsId, false);
                popupWindow.dismiss();
                break;
            //价格
            case R.id.tv_price:
                action = "shop_price";
                page = 1;
                initData(currentBrandsId, false);
                popupWindow.dismiss();
                break;
            case R.id.tv_brand:
                // Sorting by brand sends brand_id as the action and reloads page 1 with the brand
                // strip rebuilt.
                action = "brand_id";
                page = 1;
                initData(null, true);
                popupWindow.dismiss();
                break;
            //搜索
            case R.id.tv_search:
                // A search drops the brand filter; an empty or blank box sends nothing.
                currentBrandsId = null;
                content = edt_content.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    keyword = content;
                    page = 1;
                    initData(null, true);
                }
                break;
            //语音
            case R.id.iv_voice:
                // From Android 6.0 the microphone permission is checked at run time. When it is
                // missing, it is requested with code 123 and the dialog does not open on this tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if ((ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO))
                            != PackageManager.PERMISSION_GRANTED) {
                        //权限还没有授予，申请录音权限
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                                .RECORD_AUDIO}, 123);
                    } else {
                        showDialog();
                    }
                } else {
                    showDialog();
                }
                break;
            case R.id.iv_change_kind:
                // Switches between grid and list. Both adapters already hold the same goods, so no
                // reload is needed.
                if (lvSelectInfo.getVisibility() == View.VISIBLE) {
                    gridView.setVisibility(View.VISIBLE);
                    lvSelectInfo.setVisibility(View.GONE);
                    iv_change_kind.setImageResource(R.mipmap.gridpic);
                } else {
                    gridView.setVisibility(View.GONE);
                    lvSelectInfo.setVisibility(View.VISIBLE);
                    iv_change_kind.setImageResource(R.mipmap.listpic);
                }
                break;
        }
    }

    /**
     * 语音初始化
     */
    private void showDialog() {
        //语音
        // 1.创建RecognizerDialog对象
        RecognizerDialog mDialog = new RecognizerDialog(this, new MyInitListener());
        // 2.设置accent、language等参数
        mDialog.setParameter("language", "zh_cn");// 设置中文
        mDialog.setParameter("accent", "mandarin");
        // 3.设置回调接口
        mDialog.setListener(new MyRecogizerDialogListener());
        // 4.显示dialog，接收语音输入
        mDialog.show();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 with the current sort and brand, but keeps the existing
        // brand strip.
        page = 1;
        initData(currentBrandsId, false);
    }

    /**
     * 上拉加载
     *
     * @param view
     * @param scrollState
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The next page loads only once scrolling stops with the last item on screen. page is
        // raised before the call so that initData sends the new number.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isBottom) {
            page++;
            initData(currentBrandsId, false);
        }

        // Pull-to-refresh is enabled only while the first row sits fully at the top, so dragging
        // down in the middle of the grid or list scrolls rather than refreshes.
        if (view.getChildCount() > 0
                && view.getFirstVisiblePosition() == 0
                && view.getChildAt(0).getTop() >= view.getPaddingTop()) {
            refresh.setEnabled(true);
        } else {
            refresh.setEnabled(false);

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with 30 items loaded, a first visible index of 24 and 6 rows visible, 24 + 6 =
        // 30, so the end has been reached.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            isBottom = true;
        } else {
            isBottom = false;
        }
    }


    /**
     * 监听输入框
     *
     * @param s
     * @param start
     * @param count
     * @param after
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs for typing and for every setText call, keeping content and the search, clear and
        // view-toggle buttons in step with the box.
        content = edt_content.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            tv_search.setVisibility(View.VISIBLE);
            img_clear.setVisibility(View.VISIBLE);
            iv_change_kind.setVisibility(View.GONE);
        } else {
            tv_search.setVisibility(View.GONE);
            img_clear.setVisibility(View.GONE);
            iv_change_kind.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 列表点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both views take the tapped item from the grid adapter. The list adapter is fed the same
        // pages, so the position picks the same goods in either view.
        String goodsId = adapter.getItem(position).getGoods_id();
        String actId = adapter.getItem(position).getAct_id();
        Intent intent = new Intent(this, GoodsInfoNewActivity.class);
        intent.putExtra("goods_id", goodsId);
        intent.putExtra("act_id", actId);
        startActivity(intent);
    }

    /**
     * 添加
     *
     * @param position
     * @param check_num
     */
    @Override
    public void setAddCheck(int position, TextView check_num) {
        // Raises the quantity by one step. The step is min_sale_count when show_single is 1,
        // otherwise 1. Example: a min_sale_count of "6" turns 6 into 12, while a count of zero,
        // below zero or not a number falls back to a step of 1. The displayed text must be an
        // integer, because parseInt throws otherwise.
        final String number = check_num.getText().toString().trim();
        int i = Integer.parseInt(number);
        int maxAmount = 1;
        Select_Content content = adapter.getItem(position);
        if (content.getShow_single() == 1) {
            try {
                maxAmount = Integer.parseInt(content.getMin_sale_count());
                if(maxAmount <= 0){
                    maxAmount = 1;
                }
            } catch (Exception e) {
                maxAmount = 1;
            }
        }
        int newg = i + maxAmount;
        check_num.setText(newg + "");
    }

    /**
     * 减少
     *
     * @param position
     * @param check_num
     * @param min
     */
    @Override
    public void setMinusCheck(int position, TextView check_num, int min) {

        // Lowers the quantity by one step but never below a floor. With show_single 1 and a
        // positive min_sale_count, both the step and the floor are that count; otherwise the step
        // is 1 and the floor is the min passed in by the adapter. Example: with a count of "6", a
        // quantity of 12 becomes 6, and 6 stays 6 because it is not above the floor.
        String number = check_num.getText().toString().trim();
        int i = Integer.parseInt(number);
        int minBuy = min;

        int minAmount = 1;
        Select_Content content = adapter.getItem(position);
        if (content.getShow_single() == 1) {
            try {
                minAmount = Integer.parseInt(content.getMin_sale_count());
                if(minAmount > 0){
                    minBuy = minAmount;
                }else{
                    minAmount = 1;
                }
            } catch (Exception e) {
                minAmount = 1;
            }
        }
        if (i > minBuy) {
            int newg = i - minAmount;
            check_num.setText(newg + "");
        }
    }

    /**
     * 添加到购物车
     *
     * @param position
     * @param check_num
     * @param goods_id
     */
    @Override
    public void setImgCheck(final int position, TextView check_num, final int goods_id) {
        // Without a login, the login screen opens and this screen closes before any request is
        // sent.
        if (!UIUtil.isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // The displayed quantity is sent to limit_buy as text and to add_to_cart as the parsed
        // number. The goods id and activity id come from the grid adapter at this position.
        String number = check_num.getText().toString().trim();
        final String goods_Id = adapter.getItem(position).getGoods_id();
        final String act_id = adapter.getItem(position).getAct_id();
        // The adapter hands over the count already converted into lots (HomeALLGoodsAda1
        // getCartNumber), so both requests send it as it is.
        final int cartNumber = Integer.parseInt(number);
        final String num = "" + cartNumber;
        // Asks the limit-purchase endpoint about this quantity first; the cart changes only in
        // reply to its answer.
        RequestParams params = new RequestParams("https://app.store.example/server/index.php/cart/limit_buy");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_id", goods_Id);
        params.addBodyParameter("goods_number", number + "");
        Log.e("TAG", params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("0")) {
                        // Goods with check_attr 1 open the details screen instead of being added
                        // here.
                        if (adapter.getItem(position).getCheck_attr() == 1) {
                            Intent intent = new Intent(SelectInfoActivity.this, GoodsInfoNewActivity.class);
                            intent.putExtra("goods_id", goods_Id);
                            startActivity(intent);
                        } else {
                            addShop(num, act_id, goods_Id);
                        }
                    } else if (jsonObject.getString("code").equals("1")) {
                        final MyDialog myDialog = new MyDialog(SelectInfoActivity.this, R.style.MyBaseDialog);
                        myDialog.setMessage("当前商品已超出限购，是否以原价加入购物车?");
                        myDialog.setTitle("温馨提示");
                        myDialog.setYesOnclickListener("确认", new MyDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                addShop(num, act_id, goods_Id);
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
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                LoadingDialogUtils.dismiss();
            }
        });
    }

    /**
     * 添加到购物车的方法
     *
     * @param num
     * @param act_id
     * @param goods_Id
     */
    private void addShop(String num, String act_id, String goods_Id) {
        // Posts the quantity, goods id and activity id together with the stored token. Code "0"
        // shows a short confirmation; any other code shows the server's msg.
        RequestParams params = new RequestParams("https://app.store.example/server/index.php/cart/add_to_cart");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_number", num);
        params.addBodyParameter("goods_id", goods_Id);
        params.addBodyParameter("act_id", act_id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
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
     * 品牌专区点击事件
     *
     * @param position
     */
    @Override
    public void click(int position) {
        // A brand tap restarts at page 1 filtered by that brand. initData records the brand in
        // currentBrandsId and does not reload the strip.
        page = 1;
        initData(brands.get(position).getBrand_id(), false);
    }


    /**
     * 语音
     */
    class MyInitListener implements InitListener {

        @Override
        public void onInit(int i) {
            // A non-zero init code means failure and only produces a toast.
            if (i != 0) {
                ToastUtils.makeToastShort("初始化失败！");
            }
        }
    }

    class MyRecogizerDialogListener implements RecognizerDialogListener {

        /**
         * Called for each recognition result. Every result that is not the last one replaces the
         * search box text with its parsed words and starts a search at once.
         */
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            String result = recognizerResult.getResultString();
            Log.e("MainActivity", "result ==" + result);
            final String text = JsonParser.parseIatResult(result);
            Log.e("MainActivity", "text ==" + text);
            String sn = null;
            try {
                JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
                sn = resultJson.optString("sn");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Texts are stored under their sn field in insertion order, so a repeated sn
            // overwrites its earlier text.
            mIatResults.put(sn, text);

            StringBuffer resultBuffer = new StringBuffer();
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }

            if (!isLast) {
                String value = parseVoice(recognizerResult.getResultString());
                edt_content.setText(value);
                edt_content.setSelection(edt_content.length());
                search();
            }
        }

        /**
         * Works like the search button: it drops the brand filter and searches only when the box
         * is not blank.
         */
        private void search() {
            currentBrandsId = null;
            content = edt_content.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                keyword = content;
                page = 1;
                initData(null, true);
            }
        }

        @Override
        public void onError(SpeechError speechError) {

        }


        /**
         * Joins the first candidate word of each ws entry into one string. Example: ws
         * [{cw:[{w:"a"}]},{cw:[{w:"b"}]}] gives "ab".
         */
        private String parseVoice(String resultString) {
            //解析数据时用到的容器，也就是最后解析出来的字符串
            StringBuffer sb = new StringBuffer();
            //使用的Gson解析数据
            Gson gson = new Gson();
            Voice voiceBean = gson.fromJson(resultString, Voice.class);
            ArrayList<Voice.WSBean> wsBeen = voiceBean.ws;
            for (Voice.WSBean wsBean : wsBeen) {
                sb.append(wsBean.cw.get(0).w);
            }
            return sb.toString();
        }

        /**
         * Gson fills these fields by name from the result JSON: ws holds the word entries, cw
         * holds the candidates of one entry, and w is a candidate's text.
         */
        public class Voice {

            public ArrayList<WSBean> ws;

            public class WSBean {
                public ArrayList<CWBean> cw;
            }

            public class CWBean {
                public String w;
            }
        }
    }
}
