/*
 * Builds a promotion page with a banner, a list of secondary ads, a horizontal strip of floor
 * names and a list of floor goods, all filled from one GET request keyed by act_id. onCreate
 * injects the views, sets up the immersive status bar, arranges the layout for orderby, then posts
 * loadContent. The success callback stores the parsed lists in fields and passes them to the
 * adapters. While the page scrolls, onScrollChanged fades the title bar toward red and moves the
 * floor-name strip between its in-page container and the pinned rlSelcet container, with hasRemove
 * tracking where it is. clickBrand scrolls to a floor, and ad or banner taps open
 * SelectInfoActivity with the ad's app_url as keyword.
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
import com.spark.huabang.adapter.ActiveGoodsAdapter1;
import com.spark.huabang.adapter.MiddleAdAdapter;
import com.spark.huabang.base.BaseTwoActivity;
import com.spark.huabang.entity.Adv_infos;
import com.spark.huabang.entity.Data;
import com.spark.huabang.entity.Floor_goods;
import com.spark.huabang.entity.Floor_names;
import com.spark.huabang.entity.Main_adv;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.ToastUtils;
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

public class JiuDianActivity extends BaseTwoActivity implements WonderfulScrollView.OnScrollChangeListener, ActiveAdapter.ClickListeners, View.OnClickListener, AdapterView.OnItemClickListener, FlyBanner.OnItemClickListener1 {
    /**
     * These fields are filled by x.view().inject in onCreate and stay null before that call.
     */
    @ViewInject(R.id.ivMainAd)
    private ImageView ivMainAd;
    @ViewInject(R.id.flybanner)
    private FlyBanner flyBanner;
    @ViewInject(R.id.ibBack)
    private ImageView ibBack;
    @ViewInject(R.id.etSearch)
    private TextView eteSearch;
    @ViewInject(R.id.tvBar)
    private TextView tvBar;
    @ViewInject(R.id.rlTitle)
    private RelativeLayout rlTitle;
    @ViewInject(R.id.scrollView)
    private WonderfulScrollView scrollView;
    @ViewInject(R.id.lvFuAd)
    private MeasureListView lvFuAd;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.llactName)
    private LinearLayout llactName;
    @ViewInject(R.id.lvGoods)
    private MeasureListView lvGoods;
    @ViewInject(R.id.titleSplace)
    private TextView titleSplace;
    @ViewInject(R.id.rlSelcet)
    private RelativeLayout rlSelcet;
    @ViewInject(R.id.tvCfillView)
    private TextView tvCfillView;

    private MiddleAdAdapter middleAdAdapter;
    private ActiveAdapter activeAdapter;
    private ActiveGoodsAdapter1 activeGoodsAdapter;
    private String orderby;// 0:轮播图和副广告都显示 1:只显示轮播图 2:都不显示
    /**
     * These lists are replaced as a whole on each successful load; they start empty so taps made
     * before loading finds nothing to open.
     */
    private List<Adv_infos> adv_infos = new ArrayList<>();
    private List<Floor_names> floor_names = new ArrayList<>();
    private List<Floor_goods> floor_doods = new ArrayList<>();
    private List<Main_adv> main_adv = new ArrayList<>();

    private Gson gson = new Gson();

    private String act_id;
    /**
     * True while recyclerView sits in rlSelcet, pinned under the title, and false while it sits in
     * llactName inside the scroll content.
     */
    private boolean hasRemove = false;
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hou_dong_one);
        // Injection must come before setRecyclerView, setviewListeners and showWhichLayout, which
        // all use the injected fields.
        x.view().inject(this);
        // These are the only assignments of orderby and act_id in this class.
        orderby = "0";
        act_id = "1";
        // The first call clears any earlier bar setup; the second registers tvBar as the view that
        // takes the status bar space.
        ImmersionBar.with(this).reset().init();
        ImmersionBar.with(this)
                .titleBar(tvBar)
                .init();
        setRecyclerView();
        setviewListeners();
        showWhichLayout(orderby);
        // Posting to a view defers the request until the view is attached and the first layout
        // pass is queued.
        ibBack.post(new Runnable() {
            @Override
            public void run() {
                loadContent(act_id);
            }
        });
    }

    private void setRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    //根据orderby切换布局
    private void showWhichLayout(String orderby) {
        if ("0".equals(orderby)) {
            // mutate() gives this view its own drawable state, so making it transparent does not
            // change other views that share the same drawable.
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
            // Layout 2 keeps the title opaque and pins the strip straight away, and removing the
            // scroll listener keeps it pinned. The 180 px top margin on lvGoods leaves room for
            // the pinned strip.
            rlTitle.getBackground().mutate().setAlpha(255);
            ivMainAd.setVisibility(View.GONE);
            flyBanner.setVisibility(View.GONE);
            lvFuAd.setVisibility(View.GONE);
            tvCfillView.setVisibility(View.VISIBLE);
            titleSplace.setVisibility(View.VISIBLE);
            llactName.removeView(recyclerView);
            rlSelcet.addView(recyclerView);
            scrollView.setOnScrollChangedListener(null);
            RelativeLayout.LayoutParams params =  (RelativeLayout.LayoutParams)lvGoods.getLayoutParams();
            params.setMargins(0,180,0,0);
            lvGoods.setLayoutParams(params);
            hasRemove = true;
            // Posted so rlTitle has been measured. Example: rlTitle 120 and tvBar 60 give a filler
            // height of 120 + 60 + 60 = 240.
            rlTitle.post(new Runnable() {
                @Override
                public void run() {
                    tvCfillView.setHeight(rlTitle.getHeight()+tvBar.getHeight()+tvBar.getHeight());
                }
            });
        }
    }

    private void loadContent(String act_id) {
        RequestParams params = new RequestParams("http://api.example/server/index.php/index/jd_module_detail");
        params.addQueryStringParameter("act_id",act_id);
        params.toString();
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jso = new JSONObject(result);
                    String code = jso.getString("code");
                    // Code "0" is success; any other code opens LoginActivity and shows the
                    // server's msg.
                    if (code.equals("0")) {
                        // Only the nested "data" object is parsed into Data; the outer code and
                        // msg are read above.
                        Data data = gson.fromJson(jso.getJSONObject("data").toString(), com.spark.huabang.entity.Data.class);
                        adv_infos = data.getAdv_infos();
                        main_adv = data.getMain_adv();
                        floor_names = data.getFloor_names();
                        floor_doods = data.getFloor_goods();
                        // The fields are assigned before these calls because each setter reads
                        // them rather than taking arguments.
                        setMainAdv();
                        setFuAds();
                        setGoodList();
                        setActiveAdapter();
                    } else {
                        startActivity(new Intent(JiuDianActivity.this, LoginActivity.class));
                        ToastUtils.makeToastShort(jso.getString("msg"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("出错了",String.valueOf(ex.getMessage()));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void setGoodList() {
        // The goods adapter is created on the first load; later loads only call
        // notifyDataSetChanged on it.
        if (activeGoodsAdapter == null) {
            activeGoodsAdapter = new ActiveGoodsAdapter1(this, floor_doods);
            lvGoods.setAdapter(activeGoodsAdapter);
        } else {
            activeGoodsAdapter.notifyDataSetChanged();
        }

    }

    private void setFuAds() {
        if ("0".equals(orderby)) {
            // A new adapter is built on each load, so the secondary ad list always shows the
            // adv_infos from the latest response.
            middleAdAdapter = new MiddleAdAdapter(adv_infos, this);
            lvFuAd.setAdapter(middleAdAdapter);
        } else if ("1".equals(orderby)) {
        } else if ("2".equals(orderby)) {
        }
    }

    private void setMainAdv() {
        if ("0".equals(orderby)) {
            // Each banner URL is the image host followed by the main ad's img path, in the same
            // order as main_adv.
            List<String> mainAd = new ArrayList<>();
            for (int i = 0; i < main_adv.size(); i++) {
                mainAd.add("http://img.example/" + main_adv.get(i).getImg());
            }
            flyBanner.setImagesUrl(mainAd);
            flyBanner.setOnItemClickListener(this);
        } else if ("1".equals(orderby)) {
            List<String> mainAd = new ArrayList<>();
            // In layout 1 the banner shows the secondary ads instead of the main ads.
            for (Adv_infos adv_infos : this.adv_infos) {
                mainAd.add("http://img.example/" + adv_infos.getImg());
            }
            flyBanner.setImagesUrl(mainAd);
            flyBanner.setOnItemClickListener(this);
        } else if ("2".equals(orderby)) {
        }
    }

    private void setActiveAdapter() {
        // Rebuilt on each load with this activity as the click listener, so tapping a floor name
        // reaches clickBrand.
        activeAdapter = new ActiveAdapter(floor_names, this, this);
        recyclerView.setAdapter(activeAdapter);
    }

    private void setviewListeners() {
        scrollView.setOnScrollChangedListener(this);
        ibBack.setOnClickListener(this);
        eteSearch.setOnClickListener(this);
        ivMainAd.setOnClickListener(this);
        lvFuAd.setOnItemClickListener(this);
    }

    @Override
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        // translucentHeight is the scroll distance over which the bar fades in. Example: ivMainAd
        // 600, rlTitle 120, tvBar 60, titleSplace 0 give 420, and top 210 gives alpha 210 / 420 =
        // 0.5.
        int translucentHeight = 0;
        if ("0".equals(orderby)) {
            translucentHeight = ivMainAd.getHeight() - rlTitle.getHeight() - tvBar.getHeight();
            translucentHeight -= titleSplace.getMeasuredHeight();
        } else if ("1".equals(orderby)) {
            translucentHeight = flyBanner.getHeight() - rlTitle.getHeight() - tvBar.getHeight();
            translucentHeight -= titleSplace.getMeasuredHeight();
        } else if ("2".equals(orderby)) {
            // With a height of 0, a non-negative top never falls below it, so the bar stays fully
            // opaque.
            translucentHeight = 0;
        }

        if (top < translucentHeight) {
            // Above the threshold the strip goes back into the scroll content if it is pinned; the
            // child count check makes sure there is something to remove.
            if (hasRemove && rlSelcet.getChildCount() > 0) {
                rlSelcet.removeView(recyclerView);
                llactName.addView(recyclerView);
                hasRemove = false;
                titleSplace.setVisibility(View.GONE);
            }
            ImmersionBar.with(this)
                    .addViewSupportTransformColor(tvBar, R.color.backgroundRed)
                    .addViewSupportTransformColor(rlTitle, R.color.backgroundRed)
                    .barAlpha((float) (1.0 * top / translucentHeight))
                    .init();
        } else {
            ImmersionBar.with(this)
                    .addViewSupportTransformColor(tvBar, R.color.backgroundRed)
                    .addViewSupportTransformColor(rlTitle, R.color.backgroundRed)
                    .barAlpha(1.0F)
                    .init();
            // Past the threshold the strip is pinned under the title once, and hasRemove stops it
            // from being added again on the next scroll event.
            if (!hasRemove && llactName.getChildCount() > 0) {
                titleSplace.setVisibility(View.VISIBLE);
                llactName.removeView(recyclerView);
                rlSelcet.addView(recyclerView);
                hasRemove = true;
            }
        }
    }

    @Override
    public void clickBrand(int position) {
        // Each goods row is found by its floor position used as a tag, and its parent's top is the
        // row's offset inside lvGoods.
        ViewGroup viewGroup = (ViewGroup) lvGoods.findViewWithTag(position).getParent();
        int top = viewGroup.getTop();
        int measuredHeight = titleSplace.getMeasuredHeight();
        int top0 = lvGoods.getTop();
        int measuredHeight1 = tvBar.getHeight();
        int measuredHeight2 = rlTitle.getHeight();
        int measuredHeight3 = recyclerView.getHeight();

        int i;
        // When the strip is pinned its height is subtracted once, otherwise twice, together with
        // the status bar, title and spacer heights, so the floor lands just below the header.
        if (hasRemove){
             i = top0 - measuredHeight1 - measuredHeight2-measuredHeight-measuredHeight3+top;
        }else {
            i = top0 - measuredHeight1 - measuredHeight2-measuredHeight-measuredHeight3*2+top;
        }
        scrollView.scrollTo(0, 1100);
       // The second scrollTo sets the final position to the computed offset i.
       scrollView.scrollTo(0, i);

    }

    public String getAct_id() {
        return act_id;
    }

    @Override
    protected void onDestroy() {
        // The bar settings are reset and released before super.onDestroy() so this activity's
        // settings are not left in place.
        ImmersionBar.with(this).reset().destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibBack:
                finish();
                break;
            case R.id.etSearch:
                // Sets the shared search flag in MyApp, then calls finishAllActivity from the base
                // class.
                MyApp.search = true;
                finishAllActivity();
                break;
            case R.id.ivMainAd:
                // Opens the first main ad whose app_url is non-null; the loop stops at that match.
                for (int i = 0; i < main_adv.size(); i++) {
                    String app_url = main_adv.get(i).getApp_url();
                    if (app_url != null) {
                        startActivityForkeyword(app_url);
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes adv_infos directly because lvFuAd is bound to the same list through
        // MiddleAdAdapter.
        if (adv_infos != null && adv_infos.size() > 0) {
            startActivityForkeyword(adv_infos.get(position).getApp_url());
        }
    }

    private void startActivityForkeyword(String app_url) {
        // A null or empty app_url opens nothing and is only logged.
        if (app_url != null && !"".equals(app_url)) {
            Intent intent = new Intent(this, SelectInfoActivity.class);
            intent.putExtra("keyword", app_url);
            LogUtils.e("HouDongActivity", app_url);
            startActivity(intent);
        } else {
            Log.e("HouDongActivity", String.valueOf(app_url));
        }
    }

    @Override
    public void onItemClickBanner(int i) {
        // The banner index maps into main_adv for layout 0 and into adv_infos otherwise, matching
        // the lists setMainAdv used for the images.
        if ("0".equals(orderby)) {
            if (main_adv != null && main_adv.size() > 0) {
                startActivityForkeyword(main_adv.get(i).getApp_url());
            }
        } else if (adv_infos != null && adv_infos.size() > 0) {
            startActivityForkeyword(adv_infos.get(i).getApp_url());
        }
    }

}
