/*
 * Shows one promotion page: the launching intent supplies "orderby" (layout mode "0", "1" or "2")
 * and "act_id", the layout is set up for that mode, and then one HTTP request fetches the activity
 * data. The response is parsed with Gson into four lists that feed a banner, an ad list, a goods
 * list and a horizontal brand strip. While the page scrolls, the title bar fades to red and the
 * brand strip moves between the scrolling content (llactName) and a pinned container (rlSelcet);
 * hasRemove records which one holds it. Ad and banner taps open SelectInfoActivity with the ad's
 * app_url as the keyword, and search and cart set MyApp flags and then call finishAllActivity.
 */
package com.spark.huabang.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.ActiveAdapter;
import com.spark.huabang.adapter.ActiveGoodsAdapter;
import com.spark.huabang.adapter.MiddleAdAdapter;
import com.spark.huabang.base.BaseTwoActivity;
import com.spark.huabang.entity.Adv_infos;
import com.spark.huabang.entity.Data;
import com.spark.huabang.entity.Floor_goods;
import com.spark.huabang.entity.Floor_names;
import com.spark.huabang.entity.Main_adv;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.utils.URLString;
import com.spark.huabang.view.FlyBanner;
import com.spark.huabang.view.MeasureListView;
import com.spark.huabang.view.WonderfulScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Every listener interface listed here is served by this one instance; setviewListeners,
 * setMainAdv and setActiveAdapter register it with the views and adapters.
 */
public class HouDongActivityA extends BaseTwoActivity implements WonderfulScrollView.OnScrollChangeListener, ActiveAdapter.ClickListeners, View.OnClickListener, AdapterView.OnItemClickListener, FlyBanner.OnItemClickListener1 {

    @ViewInject(R.id.tvBar)
    private TextView tvBar;
    @ViewInject(R.id.rlTitle)
    private RelativeLayout rlTitle;
    @ViewInject(R.id.rlSelcet)
    private RelativeLayout rlSelcet;

    @ViewInject(R.id.etSearch)
    private TextView eteSearch;
    @ViewInject(R.id.flybanner)
    private FlyBanner flyBanner;
    @ViewInject(R.id.ivMainAd)
    private ImageView ivMainAd;
    @ViewInject(R.id.img_shop_cart)
    private ImageView img_shop_cart;
    @ViewInject(R.id.lvGoods)
    private MeasureListView lvGoods;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.ibBack)
    private ImageView ibBack;
    @ViewInject(R.id.lvFuAd)
    private MeasureListView lvFuAd;
    @ViewInject(R.id.scrollView)
    private WonderfulScrollView scrollView;
    @ViewInject(R.id.llactName)
    private LinearLayout llactName;
    @ViewInject(R.id.tvCfillView)
    private TextView tvCfillView;
    @ViewInject(R.id.titleSplace)
    private TextView titleSplace;

    /**
     * These four lists are replaced as a whole by each successful load, so no code should keep an
     * older list reference.
     */
    private List<Adv_infos> adv_infos = new ArrayList<>();
    private List<Floor_names> floor_names = new ArrayList<>();
    private List<Floor_goods> floor_doods = new ArrayList<>();
    private List<Main_adv> main_adv = new ArrayList<>();
    private ActiveAdapter activeAdapter;
    private ActiveGoodsAdapter activeGoodsAdapter;
    private MiddleAdAdapter middleAdAdapter;
    private Gson gson = new Gson();

    private String act_id;
    private String orderby;
    /**
     * True while recyclerView is a child of rlSelcet (pinned), false while it is inside llactName.
     * onScrollChanged and clickBrand both depend on it matching the real parent.
     */
    private boolean hasRemove = false;
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hou_dong_one);
        // Fills every @ViewInject field; until this runs, all the view fields are null.
        x.view().inject(this);
        Intent intent = getIntent();
        orderby = intent.getStringExtra("orderby");
        act_id = intent.getStringExtra("act_id");
        // Clears any bar settings left from before, then registers tvBar as the view placed under
        // the status bar.
        ImmersionBar.with(this).reset().init();
        ImmersionBar.with(this).titleBar(tvBar).init();
        setRecyclerView();
        setviewListeners();
        // Layout mode is applied before any data arrives, so the adapters later bind to views that
        // are already shown or hidden.
        showWhichLayout(orderby);
        // Posting defers the request until the view hierarchy is attached, after onCreate has
        // returned.
        ibBack.post(new Runnable() {
            @Override
            public void run() {
                loadContent(act_id);
            }
        });
    }


    private void setRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
    }

    /**
     * An orderby value other than "0", "1" or "2", including null, leaves the XML defaults
     * unchanged.
     */
    private void showWhichLayout(String orderby) {
        if ("0".equals(orderby)) {
            rlTitle.getBackground().mutate().setAlpha(0);
            tvBar.getBackground().mutate().setAlpha(0);
            flyBanner.setVisibility(View.VISIBLE);
            lvFuAd.setVisibility(View.VISIBLE);
        } else if ("1".equals(orderby)) {
            tvBar.getBackground().mutate().setAlpha(0);
            rlTitle.getBackground().mutate().setAlpha(0);
            ivMainAd.setVisibility(View.GONE);
            flyBanner.setVisibility(View.VISIBLE);
            lvFuAd.setVisibility(View.GONE);

        } else if ("2".equals(orderby)) {
            rlTitle.getBackground().mutate().setAlpha(255);
            ivMainAd.setVisibility(View.GONE);
            flyBanner.setVisibility(View.GONE);
            lvFuAd.setVisibility(View.GONE);
            tvCfillView.setVisibility(View.VISIBLE);
            titleSplace.setVisibility(View.VISIBLE);
            // Mode "2" pins the brand strip at once and removes the scroll listener, so
            // onScrollChanged never moves the strip back.
            llactName.removeView(recyclerView);
            rlSelcet.addView(recyclerView);
            scrollView.setOnScrollChangedListener(null);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lvGoods.getLayoutParams();
            // setMargins takes pixels, so the 180 px top margin keeps the goods list below the
            // pinned strip.
            layoutParams.setMargins(0, 180, 0, 0);
            lvGoods.setLayoutParams(layoutParams);
            hasRemove = true;
            // Heights are only known after layout, hence the post. For example, a 150 px title and
            // a 60 px status bar give a 270 px spacer.
            rlTitle.post(new Runnable() {
                @Override
                public void run() {
                    tvCfillView.setHeight(rlTitle.getHeight() + tvBar.getHeight() + tvBar.getHeight());
                }
            });
        }
    }

    private void loadContent(String act_id) {
        RequestParams params = new RequestParams("https://api.shop.example/server" + URLString.activity_url);
        // The token comes from MyApp.loginMessage, and "" is sent when no token is stored.
        params.addQueryStringParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addQueryStringParameter("act_id", act_id);
        params.addQueryStringParameter("newpic", "1");
        params.addQueryStringParameter("new", "1");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    // Only code "0" counts as success; any other code shows the server's msg. A
                    // missing key throws JSONException, which is caught below and only printed.
                    if (code.equals("0")) {
                        // The "data" object is turned back into text so that Gson can map it onto
                        // Data in one pass.
                        String data = jsonObject.getJSONObject("data").toString();
                        Data dataBean = gson.fromJson(data, Data.class);
                        adv_infos = dataBean.getAdv_infos();
                        main_adv = dataBean.getMain_adv();
                        floor_names = dataBean.getFloor_names();
                        floor_doods = dataBean.getFloor_goods();
                        //设置首页广告
                        setMainAdv();
                        //设置附加广告
                        setFuAds();
                        //设置商品列表
                        setGoodList();
                        //设置品牌
                        setActiveAdapter();

                    } else {
                        ToastUtils.makeToastShort(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("出错了", ex.getMessage().toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });


    }

    /**
     * Only the first load creates the adapter; later loads just call notifyDataSetChanged on the
     * existing one.
     */
    private void setGoodList() {
        if (null == activeGoodsAdapter) {
            activeGoodsAdapter = new ActiveGoodsAdapter(this, floor_doods);
            lvGoods.setAdapter(activeGoodsAdapter);
        } else {
            activeGoodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only mode "0" shows the ad list, and each load builds a new adapter for it.
     */
    private void setFuAds() {
        if ("0".equals(orderby)) {
            middleAdAdapter = new MiddleAdAdapter(adv_infos, this);
            lvFuAd.setAdapter(middleAdAdapter);
        } else if ("1".equals(orderby)) {

        } else if ("2".equals(orderby)) {

        }
    }


    /**
     * In mode "0" the banner images come from main_adv, and in mode "1" from adv_infos. Each img
     * path is prefixed with the image host. Mode "2" hides the banner, so nothing is set.
     */
    private void setMainAdv() {
        if ("0".equals(orderby)) {
            List<String> imgList = new ArrayList<>();
            for (int i = 0; i < main_adv.size(); i++) {
                imgList.add("http://img.shop.example/" + main_adv.get(i).getImg());
            }
            flyBanner.setImagesUrl(imgList);
            flyBanner.setOnItemClickListener(this);
        } else if ("1".equals(orderby)) {
            List<String> imgList = new ArrayList<>();
            for (Adv_infos adv_info : adv_infos) {
                imgList.add("http://img.shop.example/" + adv_info.getImg());
            }
            flyBanner.setImagesUrl(imgList);
            flyBanner.setOnItemClickListener(this);
        } else if ("2".equals(orderby)) {


        }

    }


    private void setActiveAdapter() {
        // Passing this as the click listener routes taps on a brand to clickBrand.
        activeAdapter = new ActiveAdapter(floor_names, this, this);
        recyclerView.setAdapter(activeAdapter);
    }

    private void setviewListeners() {
        scrollView.setOnScrollChangedListener(this);
        ibBack.setOnClickListener(this);
        eteSearch.setOnClickListener(this);
        ivMainAd.setOnClickListener(this);
        lvFuAd.setOnItemClickListener(this); //广告列表
        img_shop_cart.setOnClickListener(this); //购物车

    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

        // The fade distance is the header height minus the title, the status bar and titleSplace.
        // For example, 600 − 150 − 60 − 0 = 390, so at t = 195 the alpha is 0.5. In any other mode
        // it stays 0, so a non-negative t always takes the else branch.
        int maxScrollHeight = 0;
        if ("0".equals(orderby)) {
            maxScrollHeight = ivMainAd.getHeight() - rlTitle.getHeight() - tvBar.getHeight() - titleSplace.getMeasuredHeight();
        } else if ("1".equals(orderby)) {
            maxScrollHeight = flyBanner.getHeight() - rlTitle.getHeight() - tvBar.getHeight() - titleSplace.getMeasuredHeight();

        } else if ("2".equals(orderby)) {

        }
        int MAXSCROLLHEIGHT = maxScrollHeight;
        // Above the threshold, the strip goes back into the scrolling content if it is pinned, and
        // the bar alpha follows t linearly.
        if (t < MAXSCROLLHEIGHT) {
            // The child-count check keeps a view from being removed from a container that is
            // empty.
            if ((hasRemove) && (rlSelcet.getChildCount() > 0)) {
                rlSelcet.removeView(recyclerView);
                llactName.addView(recyclerView);
                hasRemove = false;
                titleSplace.setVisibility(View.GONE);
            }
            ImmersionBar.with(this).
                    addViewSupportTransformColor(tvBar, R.color.backgroundRed)
                    .addViewSupportTransformColor(rlTitle, R.color.backgroundRed)
                    .barAlpha((float) ((t * 1.0) / (MAXSCROLLHEIGHT * 1.0)))
                    .init();
        } else {
            ImmersionBar.with(this).
                    addViewSupportTransformColor(tvBar, R.color.backgroundRed)
                    .addViewSupportTransformColor(rlTitle, R.color.backgroundRed)
                    .barAlpha(1.0f)
                    .init();
            // At or past the threshold, the bar is fully opaque and the strip is pinned once; the
            // hasRemove check stops it from being added again on every scroll event.
            if ((hasRemove == false) && (llactName.getChildCount() > 0)) {
                titleSplace.setVisibility(View.VISIBLE);
                llactName.removeView(recyclerView);
                rlSelcet.addView(recyclerView);
                hasRemove = true;
            }
        }
    }

    @Override
    public void clickBrand(int i) {
        // The goods row tagged with the brand index i is found, and the top of its parent gives
        // that row's offset inside the list.
        int parentTop = ((ViewGroup) lvGoods.findViewWithTag(i).getParent()).getTop();
        int lvTop = lvGoods.getTop() - tvBar.getHeight() - rlTitle.getHeight() - titleSplace.getMeasuredHeight(); // 高度差
        int brandHeight = recyclerView.getHeight();
        // While the strip still sits in the content, its height is counted twice when computing
        // the target.
        if (!hasRemove) {
            brandHeight *= 2;
        }
        scrollView.scrollTo(0, 1100);
        // Example: parentTop 800, lvTop 1200 − 60 − 150 − 0 = 990, and a pinned strip of 100 px
        // give a scroll target of 990 − 100 + 800 = 1690.
        scrollView.scrollTo(0, lvTop - brandHeight + parentTop);
    }


    public String getAct_id() {
        return act_id;
    }

    @Override
    protected void onDestroy() {
        ImmersionBar.with(this).reset().destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.etSearch:
                // MyApp.search (and MyApp.skip for the cart) is set before finishAllActivity is
                // called.
                MyApp.search = true;
                finishAllActivity();
                break;
            case R.id.ibBack:
                finish();
                break;
            case R.id.img_shop_cart:
                MyApp.skip = true;
                finishAllActivity();
                break;
            case R.id.ivMainAd:
                // Opens the first main_adv entry whose app_url is not null. An empty url passes
                // this check but is then only logged by startActivityForkeyword.
                for (int i = 0; i < main_adv.size(); i++) {
                    if (!(main_adv.get(i).getApp_url() == null)) {
                        startActivityForkeyword(main_adv.get(i).getApp_url());
                        break;
                    }
                }

                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // position indexes adv_infos directly, because the ad list adapter was built from this
        // same list.
        if (adv_infos != null && adv_infos.size() > 0) {
            startActivityForkeyword(adv_infos.get(position).getApp_url());

        }
    }

    private void startActivityForkeyword(String keyword) {
        // A null or empty keyword only writes a log entry; no activity is started.
        if (!(keyword == null || "".equals(keyword))) {
            Intent intent = new Intent(this, SelectInfoActivity.class);
            intent.putExtra("keyword", keyword);
            LogUtils.e("HouDongActivity", keyword);
            startActivity(intent);
        } else {
            Log.e("HouDongActivity", String.valueOf(keyword));
        }
    }

    @Override
    public void onItemClickBanner(int position) {

        if ("0".equals(orderby)) {
            // Mode "0" checks position against the size of main_adv. The other modes check only
            // that adv_infos is not empty before using position.
            if (main_adv != null && main_adv.size() > position) {
                startActivityForkeyword(main_adv.get(position).getApp_url());
            }
        } else if (adv_infos != null && adv_infos.size() > 0) {
            startActivityForkeyword(adv_infos.get(position).getApp_url());
        }
    }
}
