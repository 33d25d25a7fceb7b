/*
 * Drives a shop's home screen: it inflates one layout, wires its views once, then fills them from
 * server JSON fetched through POST requests. The main request in initNewData feeds most of the
 * screen and stores the banner list in bns and the parsed model in home_info, which banner taps
 * and floor pages later read back. Taps either start an activity directly or ask the host
 * activity, through SkipListener, to switch tabs and then post a sticky HomeToShopEvent for the
 * shop screen to pick up. The add-to-cart entry points share one pattern: a purchase-limit check,
 * an optional confirmation dialog, then addShop. Event-bus registration starts in onCreateView and
 * ends in onDestroyView, while banner turning and the news ticker start in onResume and stop in
 * onPause.
 */
package com.spark.huabang.Fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.spark.huabang.Activity.GameIntegralSignActivity;
import com.spark.huabang.Activity.HouDongActivityA;
import com.spark.huabang.Activity.InfoActivity;
import com.spark.huabang.Activity.JiuDianActivity;
import com.spark.huabang.Activity.LoginActivity;
import com.spark.huabang.Activity.MyNewIntegralStoreActivity;
import com.spark.huabang.Activity.MySaleRankActivity;
import com.spark.huabang.Activity.RaffleRulesActivity;
import com.spark.huabang.Activity.SelectActivity;
import com.spark.huabang.Activity.SelectInfoActivity;
import com.spark.huabang.Activity.VipActivity;
import com.spark.huabang.Activity.WebH5Activity;
import com.spark.huabang.Activity.WebViewActivity;
import com.spark.huabang.Activity.mine.activity.QuickReplenishActivity;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.GridViewAdapter3;
import com.spark.huabang.adapter.HomeALLGoodsAda;
import com.spark.huabang.adapter.HomeETypeGoodsAdapter;
import com.spark.huabang.adapter.HomeFTypeGoodsAdapter;
import com.spark.huabang.adapter.HomeHotAda;
import com.spark.huabang.adapter.HomeIconAda11;
import com.spark.huabang.adapter.HomeSelectGvAda;
import com.spark.huabang.adapter.HomeSelectLv_New_Ada;
import com.spark.huabang.adapter.HorizontalAdapter;
import com.spark.huabang.adapter.NewHomeAdapter;
import com.spark.huabang.adapter.RecyclerHomeSelectAdapter;
import com.spark.huabang.adapter.ViewPagerAdapter;
import com.spark.huabang.entity.AdvertisementObject;
import com.spark.huabang.event.EventMessage;
import com.spark.huabang.event.FloorEvent;
import com.spark.huabang.event.HomeToShopEvent;
import com.spark.huabang.event.ScrollEvent;
import com.spark.huabang.event.ShopSelectEvent;
import com.spark.huabang.floor.FloorFragment;
import com.spark.huabang.floor.adapter.CommonTabPagerAdapter;
import com.spark.huabang.model.Cache_Img;
import com.spark.huabang.model.Goods_Data;
import com.spark.huabang.model.Goods_Info;
import com.spark.huabang.model.Goods_Json;
import com.spark.huabang.model.HomeSect_Json;
import com.spark.huabang.model.HomeSect_Res;
import com.spark.huabang.model.Home_Info;
import com.spark.huabang.model.Home_Text;
import com.spark.huabang.model.InfoBean;
import com.spark.huabang.model.NewHomeInfoModel;
import com.spark.huabang.model.TitleBarColor;
import com.spark.huabang.utils.GlideCacheUtil;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.SharedPreferenceUtil;
import com.spark.huabang.utils.StringUtil;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.utils.UIUtil;
import com.spark.huabang.utils.URLString;
import com.spark.huabang.version.AppUtils;
import com.spark.huabang.view.HorizontalListView;
import com.spark.huabang.view.HorizontalProgressBar;
import com.spark.huabang.view.MeasureListView;
import com.spark.huabang.view.MyDialog;
import com.spark.huabang.view.NetworkImageHolderView;
import com.spark.huabang.view.VerticalSwipeRefreshLayout;
import com.spark.huabang.view.base.BaseAutoScrollUpTextView;
import com.spark.huabang.view.base.MainScrollUpAdvertisementView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Implements twelve listener interfaces so the adapters and views it creates can call back into
 * it; most of these callbacks end either in an activity start or in a tab switch followed by a
 * sticky HomeToShopEvent.
 */
public class HomeNewFrg extends Fragment implements Handler.Callback, View.OnClickListener, HomeHotAda.MoreCheck, HomeSelectGvAda.SelectCheck, HomeIconAda11.IconCheck, HomeFTypeGoodsAdapter.SeeettCheck, HomeETypeGoodsAdapter.SeeettCheck, RecyclerHomeSelectAdapter.ClickListeners, SwipeRefreshLayout.OnRefreshListener, GridViewAdapter3.OnItemClickListener, HomeSelectLv_New_Ada.OnHomeSelectLvItemClickListener, CommonTabPagerAdapter.TabPagerListener {
    public static final String TAG = HomeNewFrg.class.getSimpleName();
    /**
     * Host activity, cast in onAttach; every tab switch in this class (to ShopClassFrg,
     * MyCenterFrg or ShopCartFrg) goes through it, so it must be set before any click handler
     * runs.
     */
    private SkipListener skipFragment;
    /**
     * Icons per page of the icon pager; with number_columns at 5, each page shows two rows of
     * five. Both are public static, so a change from anywhere affects every instance and the page
     * count computed in initViewPager20Icon.
     */
    public static int item_grid_num = 10;
    public static int number_columns = 5;
    CoordinatorLayout coordinator;
    private CommonTabPagerAdapter adapter;
    TabLayout tabLayout;
    ViewPager viewpager;
    AppBarLayout appbar;
    TextView tv_info;
    TextView tv_unread;
    private ViewPagerAdapter mAdapter;
    /**
     * Holds one GridView per icon page; initViewPager20Icon replaces it with a fresh list on each
     * call rather than appending to the old one.
     */
    private List<GridView> gridList = new ArrayList<GridView>();
    private ViewPager viewPager20Icon;
    private ImageView iv_viewpager_bg;
    private ConvenientBanner viewPagerBanner;
    private View view;
    private VerticalSwipeRefreshLayout refresh;
    private HomeSelectLv_New_Ada homeSelectLvAda;
    /**
     * True while the fragment is shown and false while hidden; onHiddenChanged sets it together
     * with the app-wide MyApp.flag (1 when shown, -1 when hidden).
     */
    private boolean flag = true;
    LinearLayout layout_home;
    private HomeHotAda hotAda;
    private ImageView img_stick;
    LinearLayout title_bar;
    /**
     * Floor sections parsed by getSelectData on a successful response; that method stores them
     * here and does not push them to any view.
     */
    List<HomeSect_Res> res;
    private MainScrollUpAdvertisementView tv_Home;
    private ImageView ivHome;
    /**
     * Activity tiles from initData1. setList loads one image per entry into the nine tile views,
     * and onClick maps tile n to index n - 1, so both expect at least nine entries.
     */
    private List<Goods_Info> actives;
    private List<Goods_Info> buys;
    /**
     * Banner entries from the main response. setView builds the carousel from them and
     * setIconCheck reads the tapped position back from the same list, so the two must stay in
     * step; initData reuses them and skips the banner while they are still null.
     */
    private List<NewHomeInfoModel.ResBean.BannersBean> bns;
    private int differTime;
    private TextView tvSplace;
    private LinearLayout llt_search;
    private List<Home_Text> messageInfo;
    MeasureListView lv_selectt;
    private ImageView ivActiv1, ivActiv2, ivActiv3, ivActiv4, ivActiv5, ivActiv6, ivActiv7, ivActiv8, ivActiv9;
    private ImageView[] imageViews;
    TextView edt_content;
    /**
     * Order type of the supermarket image, set by initData; a tap on ivHome opens JiuDianActivity
     * unless this equals "3".
     */
    private String order_by;
    private boolean isFrist = true;
    private boolean isDismiss = true;
    private Handler handler;
    ImageView iconTopImg;
    private ImageView ivRecommend;
    private LinearLayout llayoutRecommend;
    private HorizontalProgressBar progressBar;
    private TextView tv_vip0, tv_vip1, tv_vip2, tv_vip3, tv_instructions;
    /**
     * VIP progress state from getVipProgress: lmin and lmax bound the current level, total is the
     * user's value, grade picks one of four levels (0 to 3) and open decides whether the panel
     * shows.
     */
    private float lmax;
    private float mLastX;
    private int grade;
    private int total;
    private int lmin;
    private int open;
    private String info;
    TranslateAnimation translateAnimationEnter;
    TranslateAnimation translateAnimationExit;
    private HorizontalAdapter horizontalAdapter;
    private HorizontalListView hlvRecommend;
    /**
     * Last parsed main response. getFragment reads floors from it when the tab pager asks for a
     * page, so pages created after a refresh use the newer data.
     */
    NewHomeInfoModel home_info;
    List<NewHomeInfoModel.ResBean.CiconBean.ImgBean> cache_imgNews = new ArrayList<NewHomeInfoModel.ResBean.CiconBean.ImgBean>();
    private RecyclerView recyclerView;
    private int lastY;
    /**
     * Badge counter, reset to zero at the start of each initInfoData call so repeated resumes do
     * not add up.
     */
    int infoCount = 0;
    private List<Cache_Img> cache_imgs;
    private List<Cache_Img> cache_imgs2;
    ListView lv_huodong;
    NewHomeAdapter newHomeAdapter;
    ImageView new_ico;
    private LinearLayout ll_vip;
    private LinearLayout ll_layout;
    private HomeALLGoodsAda homeALLAda;
    private View childView;
    ImageView header_bg;
    ImageView img_vip;

    /**
     * Registers for events before any request starts, so a reload request (EventMessage 101) can
     * arrive once the view exists; onDestroyView unregisters. Views are wired before the first
     * load because the main request's callback writes into them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.home_frg_new, container, false);

        initDataView(view);
        initNewData(false, true);
        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (newHomeAdapter != null)
            newHomeAdapter.cancelAllTimers();
    }

    /**
     * Rebuilds the paged icon grid from the server icon list. Each page gets its own GridView and
     * a GridViewAdapter3 that receives the whole list plus the page index. Item taps go through
     * the adapter's listener, which is this fragment, while the GridView's own item listener is
     * left empty.
     */
    private void initViewPager20Icon(List<NewHomeInfoModel.ResBean.CiconBean.ImgBean> cache_imgNews) {
        this.cache_imgNews = cache_imgNews;
        gridList = new ArrayList<GridView>();
        mAdapter = new ViewPagerAdapter();
        viewPager20Icon.setAdapter(mAdapter);
        // Page count is the ceiling of icons / item_grid_num: 23 icons give 23 % 10 = 3, so 23 /
        // 10 + 1 = 3 pages; 20 icons give exactly 2; an empty list gives 0 pages and an empty
        // pager.
        int total = cache_imgNews.size() % item_grid_num == 0 ? cache_imgNews.size() / item_grid_num : cache_imgNews.size() / item_grid_num + 1;
        for (int i = 0; i < total; i++) {
            GridView gridView = new GridView(getActivity());
            GridViewAdapter3 gridViewAdapter = new GridViewAdapter3(cache_imgNews, i, getActivity());
            gridView.setNumColumns(number_columns);
            gridViewAdapter.setOnItemClickListener(this);
            gridView.setAdapter(gridViewAdapter);
            gridList.add(gridView);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }

            });
        }
        mAdapter.add(gridList);

        // Returns to the first page, then clears earlier page listeners so repeated refreshes do
        // not stack one listener per call.
        viewPager20Icon.setCurrentItem(0);
        viewPager20Icon.clearOnPageChangeListeners();
        viewPager20Icon.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the indicator strip ll_layout in step with the page: every child is painted
            // black, then the child at the selected position light grey. If the strip has fewer
            // children than pages, getChildAt returns null and the resulting exception is caught
            // and printed, leaving all children black.
            @Override
            public void onPageSelected(int position) {
                // 取消圆点选中
                try {
                    for (int i = 0; i < ll_layout.getChildCount(); i++) {
                        ll_layout.getChildAt(i).setBackgroundColor(Color.parseColor("#000000"));
                    }
                    // 圆点选中
                    ll_layout.getChildAt(position).setBackgroundColor(Color.parseColor("#cccccc"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * VIP进度
     */
    public void getVipProgress() {
        RequestParams params = new RequestParams("https://api.store.example/server" + URLString.vip_progress);
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("code").equals("0")) {
                        JSONObject re = obj.getJSONObject("res");
                        lmax = re.getInt("lmax");
                        grade = re.getInt("grade");
                        total = re.getInt("total");
                        info = re.getString("info");
                        lmin = re.getInt("lmin");
                        open = re.getInt("open");
                        // open == 1 shows the panel and open == 0 hides it; any other value leaves
                        // its visibility as it was.
                        if (open == 1) {
                            ll_vip.setVisibility(View.VISIBLE);
                            tv_instructions.setText(info);
                            progressBar.setTextMax(lmax);
                            progressBar.setTextString("" + total);

                            // restAll greys all four labels before one is coloured, so only the
                            // current grade stays highlighted even when the grade changes between
                            // calls.
                            if (grade == 0) {//一级
                                restAll();
                                tv_vip0.setTextColor(getResources().getColor(R.color.progress_color_1));
                            }
                            if (grade == 1) {//二级
                                restAll();
                                tv_vip1.setTextColor(getResources().getColor(R.color.progress_color_1));
                            }
                            if (grade == 2) {//三级
                                restAll();
                                tv_vip2.setTextColor(getResources().getColor(R.color.progress_color_1));
                            }
                            if (grade == 3) {//四级
                                restAll();
                                tv_vip3.setTextColor(getResources().getColor(R.color.progress_color_1));
                            }
                            setAnimator(grade);
                        } else if (open == 0) {
                            ll_vip.setVisibility(View.GONE);
                        }
                    } else {
                        try {
                            ToastUtils.makeToastShort(obj.getString("msg"));
                        } catch (Exception e) {
                            e.printStackTrace();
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
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 设置VIP进度
     */
    private void setAnimator(int grade) {
        // Animates from a start value up to total over 2000 ms. Grade 0 starts at 0; grades 1, 2
        // and 3 start at -total minus 0.33, 0.66 and 1. For total = 3000 and grade 1, the value
        // runs from -3000.33 to 3000.
        ValueAnimator valueAnimator = null;
        if (grade == 0) {
            valueAnimator = ValueAnimator.ofFloat(0, total);
        } else if (grade == 1) {
            valueAnimator = ValueAnimator.ofFloat(-total - 0.33f, total);
        } else if (grade == 2) {
            valueAnimator = ValueAnimator.ofFloat(-total - 0.66f, total);
        } else if (grade == 3) {
            valueAnimator = ValueAnimator.ofFloat(-total - 1, total);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame shows the current value as text and maps it to a percentage: ((value
                // - lmin) / (lmax - lmin) * 0.33 + offset) * 100, with offsets 0, 0.33, 0.66 and
                // 1.0 for grades 0 to 3. Example: grade 1, lmin 1000, lmax 5000, value 3000 gives
                // (0.5 * 0.33 + 0.33) * 100 = 49.5.
                float animatedValue = (float) animation.getAnimatedValue();

                progressBar.setTextString(String.valueOf(animatedValue));
                if (grade == 0) {
                    progressBar.setProgressWithAnimation((float) (((animatedValue - lmin) / (lmax - lmin) * 0.33) * 100));
                    // setCurrentProgress receives the same percentage as setProgressWithAnimation,
                    // together with a fixed ARGB colour, so any change to the formula must be made
                    // in both calls of each branch.
                    progressBar.setCurrentProgress(0xFFE1E5E8, (float) (((animatedValue - lmin) / (lmax - lmin) * 0.33) * 100));
                } else if (grade == 1) {
                    progressBar.setProgressWithAnimation((float) ((((animatedValue - lmin) / (lmax - lmin) * 0.33) + 0.33) * 100));
                    progressBar.setCurrentProgress(0xFFE1E5E8, (float) ((((animatedValue - lmin) / (lmax - lmin) * 0.33) + 0.33) * 100));
                } else if (grade == 2) {
                    progressBar.setProgressWithAnimation((float) ((((animatedValue - lmin) / (lmax - lmin) * 0.33) + 0.66) * 100));
                    progressBar.setCurrentProgress(0xFFE1E5E8, (float) ((((animatedValue - lmin) / (lmax - lmin) * 0.33) + 0.66) * 100));
                } else if (grade == 3) {
                    progressBar.setProgressWithAnimation((float) ((((animatedValue - lmin) / (lmax - lmin) * 0.33) + 1.0) * 100));
                    progressBar.setCurrentProgress(0xFFE1E5E8, (float) ((((animatedValue - lmin) / (lmax - lmin) * 0.33) + 1.0) * 100));
                }
            }
        });
        valueAnimator.setDuration(2000);
        valueAnimator.start();
    }

    /**
     * Resets the four level labels to grey.
     */
    private void restAll() {
        tv_vip0.setTextColor(Color.GRAY);
        tv_vip1.setTextColor(Color.GRAY);
        tv_vip2.setTextColor(Color.GRAY);
        tv_vip3.setTextColor(Color.GRAY);
    }

    /**
     * Requests floor goods with new=1 and, on code "0", keeps the parsed list in res; any other
     * code shows the server message. Parse errors are printed and leave res unchanged. onFinished
     * stops the refresh spinner.
     */
    private void getSelectData() {
        RequestParams params = new RequestParams("https://api.store.example/server/index.php/index/get_floor_goods");
        params.addBodyParameter("new", "1");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getString("code").equals("0")) {
                        HomeSect_Json home_json = new Gson().fromJson(result, HomeSect_Json.class);
                        res = home_json.getRes();
                    } else {
                        try {
                            ToastUtils.makeToastShort(json.getString("msg"));
                        } catch (Exception e) {
                            e.printStackTrace();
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
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
            }
        });

    }

    /**
     * Loads the activity tiles and limited-time goods. The res value is read as text and parsed
     * again into Goods_Json. actives, buys and differTime are stored before setList reads them, so
     * that order matters. Other codes only toast, and parse errors are only printed.
     */
    private void initData1() {
        RequestParams params = new RequestParams("https://api.store.example/server/index.php/index/activity_category_goodslist");
        params.addBodyParameter("new", "1");
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String context) {
                LogUtils.e(TAG, "-hot--result---" + context);
                try {
                    JSONObject object = new JSONObject(context);
                    String code = object.optString("code");
                    if (code.equals("0")) {
                        String res = object.getString("res");
                        Goods_Json hot_data = new Gson().fromJson(res, Goods_Json.class);
                        actives = hot_data.getActivity_infos();
                        buys = hot_data.getBuy_goods_info();
                        differTime = hot_data.getDiff_time();

                        setList();
                    } else {
                        try {
                            ToastUtils.makeToastShort(object.getString("msg"));
                        } catch (Exception e) {
                            e.printStackTrace();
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
            }
        });
    }

    /**
     * Builds the single hot-goods row. Its icon comes from the third name in the hot_icon string
     * array, resolved to a mipmap id by name (getIdentifier returns 0 when no mipmap has that
     * name), and the row carries buys, type 2 and differTime.
     */
    private void setList() {

        Resources res = getContext().getResources();
        String[] img_name = res.getStringArray(R.array.hot_icon);                               //从资源文件数组获取图片名称
        List<Goods_Data> homeData = new ArrayList<Goods_Data>();

        homeData.add(new Goods_Data(res.getIdentifier(img_name[2], "mipmap", getContext().getPackageName()), buys, 2, differTime));
        hotAda.updateRes(homeData);

        // Tile images load in a runnable posted to ivActiv1, so they run on the main thread after
        // pending layout work. The loop covers all nine views and indexes actives by the same i,
        // so actives needs at least nine entries; each URL is the image host prefix plus the
        // entry's image path.
        ivActiv1.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < imageViews.length; i++) {
                    Glide.with(getActivity()).load("http://img.store.example/" + actives.get(i).getAct_wx_img()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageViews[i]);
                }
            }
        });
    }

    /**
     * Tracks visibility when the host switches fragments by show and hide. When shown again, it
     * redraws only the banner through initData(true, false) and sends message 1 to the handler
     * after 5 seconds.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            MyApp.flag = -1;
            flag = false;
        } else {
            MyApp.flag = 1;
            flag = true;
            initData(true, false);
            handler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    //获取主页banner & message
    private void initNewData(final boolean isOnlyNeedBan, final boolean isFirst) {
        RequestParams params = new RequestParams("https://api.store.example/server/index.php/main");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("app_ver", AppUtils.getVersionName(getContext()));
        params.setCacheMaxAge(1000 * 60);
        x.http().post(params, new Callback.CacheCallback<String>() {
            // Holds the cached body handed to onCache; onSuccess's parameter of the same name
            // shadows it, so the code below works on whatever onSuccess receives.
            private String result = null;

            @Override
            public boolean onCache(String result) {
                this.result = result;
                return true;// true: 信任缓存数据, 不在发起网络请求;false不信任缓存数据.
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result222---" + params.getUri());
                LogUtils.e(TAG, "---result222---" + result);
                // Stops the spinner before parsing, so it also stops when parsing later throws;
                // onFinished repeats the check.
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
                try {
                    JSONObject json = new JSONObject(result);
                    // Code "1" sends the user to the login screen and finishes the host activity.
                    if (json.getString("code").equals("1")) {
                        ToastUtils.makeToastShort(json.getString("msg"));
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        getActivity().finish();
                    }
                    if (json.getString("code").equals("0")) {
                        json.getString("res");
                        Gson gson = new Gson();
                        home_info = gson.fromJson(result, NewHomeInfoModel.class);
                        // Icon scale factors arrive as decimal strings and are stored as whole
                        // hundredths: "0.85" becomes 85. A value that does not parse throws
                        // NumberFormatException, which the JSONException catch below does not
                        // handle.
                        SharedPreferenceUtil.getInstance(getContext()).setInt("metricsDis_biqiang",(int)(Double.parseDouble(home_info.getRes().getConfigs().getIco_size())*100));
                        SharedPreferenceUtil.getInstance(getContext()).setInt("metricsDis_other",(int)(Double.parseDouble(home_info.getRes().getConfigs().getCxico_size())*100));
                        // Search hint words are saved first and then read back into edt_content.
                        // onResume reads the same preference, so the hint survives recreating the
                        // view.
                        SharedPreferenceUtil.getInstance(getContext()).setString("search_words",home_info.getRes().getConfigs().getSearch_words());
                        Log.i("search_words---",home_info.getRes().getConfigs().getSearch_words()+"------"+SharedPreferenceUtil.getInstance(getContext()).getString("search_words"));
                        edt_content.setText(SharedPreferenceUtil.getInstance(getContext()).getString("search_words"));
                        bns = home_info.getRes().getBanners();
                        // The header colour must be a string Color.parseColor accepts, such as
                        // #RRGGBB; an invalid one throws IllegalArgumentException.
                        layout_home.setBackgroundColor(Color.parseColor(home_info.getRes().getConfigs().getHeader_color()));
                        title_bar.setBackgroundColor(Color.parseColor(home_info.getRes().getConfigs().getHeader_color()));
                        Log.i("floor_show", "" + home_info.getRes().getConfigs().getFloor_show());

                        //存储当前Header 背景颜色
                        SharedPreferenceUtil.getInstance(getContext()).setString("header_color", home_info.getRes().getConfigs().getHeader_color());
                        // Posted after the colour is saved, so a subscriber that reads
                        // header_color from preferences on this event gets the new value.
                        EventBus.getDefault().post(new TitleBarColor());
                        LogUtils.e(TAG, "---存储header_color---");
                        // Fills, in order, the icon pages, the news ticker and the floor-activity
                        // list; the adapter created here is the one onDestroy later stops.
                        initViewPager20Icon(home_info.getRes().getCicon().getImg());// 设置一级菜单
                        setNewMessage(home_info.getRes().getNews());//公告
                        newHomeAdapter = new NewHomeAdapter(getContext(), home_info.getRes().getFloor_act(),HomeNewFrg.this);
                        lv_huodong.setAdapter(newHomeAdapter);

                        LogUtils.e(TAG, "---result111---bns.size---" + bns.size() + "---" + home_info.getRes().getFloors().size() + "----" + home_info.getRes().getCicon().getImg().size() + "----" + home_info.getRes().getSpecial().size());
                        // Takes the fourth special entry (index 3), so the response needs at least
                        // four special entries.
                        Glide.with(getContext()).load(home_info.getRes().getSpecial().get(3).getImg()).into(ivHome);
                        //VIP闪烁动图
                        Glide.with(getContext()).load(home_info.getRes().getConfigs().getVip_img()).asGif().into(img_vip);
                        // The top icon hides when there is no first_img or it has no target URL.
                        // Otherwise its ad_code loads at the server-given width and height, as an
                        // animated GIF with source caching when StringUtil.isEndGif accepts it. A
                        // tap opens WebH5Activity with turl, read from home_info at tap time.
                        if (home_info.getRes().getFirst_img()==null || home_info.getRes().getFirst_img().getTurl() == null) {
                            iconTopImg.setVisibility(View.GONE);
                        } else {
                            if (StringUtil.isEndGif(home_info.getRes().getFirst_img().getAd_code())) {
                                Glide.with(getContext()).load(home_info.getRes().getFirst_img().getAd_code()).asGif().override(home_info.getRes().getFirst_img().getWidth(), home_info.getRes().getFirst_img().getHeight()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iconTopImg);
                            } else {
                                Glide.with(getContext()).load(home_info.getRes().getFirst_img().getAd_code()).override(home_info.getRes().getFirst_img().getWidth(), home_info.getRes().getFirst_img().getHeight()).into(iconTopImg);
                            }
                            iconTopImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getContext(), WebH5Activity.class);
                                    intent.putExtra("ad_url", home_info.getRes().getFirst_img().getTurl());
                                    startActivity(intent);
                                }
                            });
                        }
                        // Both option sets take the target views' current size; before the first
                        // layout pass, getWidth and getHeight return 0.
                        ImageOptions imageOptions = new ImageOptions.Builder()
                                .setCrop(false)
                                .setSize(header_bg.getWidth(),header_bg.getHeight())
                                .setUseMemCache(true)
                                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                                .build();
                        ImageOptions imageOptions2 = new ImageOptions.Builder()
                                .setCrop(false)
                                .setSize(new_ico.getWidth(),new_ico.getHeight())
                                .setUseMemCache(true)
                                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                                .build();


                        x.image().bind(header_bg, home_info.getRes().getConfigs().getBan_bgimg(), imageOptions);
                        x.image().bind(new_ico, home_info.getRes().getConfigs().getNews_icon(), imageOptions2);
                        // The carousel is rebuilt only when the response has at least one banner;
                        // otherwise the previous pages stay.
                        if (bns != null && bns.size() > 0) {
                            setView(isFirst);//首页banner
                        }

                        // floor_show 1 shows the scrolling floor tabs backed by FloorFragment
                        // pages; any other value hides the tabs and hands the same floors to the
                        // list adapter instead.
                        if (home_info.getRes().getConfigs().getFloor_show()==1){
                            tabLayout.setVisibility(View.VISIBLE);
                            setFloor(home_info.getRes().getFloors());
                        }else {
                            tabLayout.setVisibility(View.GONE);
                            homeSelectLvAda.updateRes(home_info.getRes().getFloors());
                        }
                        // With isOnlyNeedBan true, the recommend-list click wiring below is
                        // skipped.
                        if (isOnlyNeedBan) {
                            return;
                        }
                        // Each recommend item opens the sales ranking screen with the tapped
                        // position.
                        hlvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                Intent intent = new Intent(getContext(), MySaleRankActivity.class);
                                intent.putExtra("position", position);
                                startActivity(intent);
                            }
                        });

                    } else {
                        try {
                            ToastUtils.makeToastShort(json.getString("msg"));
                        } catch (Exception e) {
                            e.printStackTrace();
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
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
            }
        });

    }

    /**
     * Loads the older index payload with jd=1. It first redraws the banner from bns, which only
     * initNewData fills, and with isOnlyNeedBan true it stops there; its one caller in this class,
     * onHiddenChanged, passes true.
     */
    private void initData(final boolean isOnlyNeedBan, final boolean isFirst) {
        RequestParams params = new RequestParams("https://api.store.example/server/index.php/index/index");
        params.addBodyParameter("jd", "1");
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String context) {
                LogUtils.e(TAG, "---result111---" + context);
                try {
                    JSONObject object = new JSONObject(context);
                    String code = object.getString("code");
                    if (code.equals("0")) {
                        String res = object.getString("res");
                        Home_Info home_json = new Gson().fromJson(res, Home_Info.class);
                        if (bns != null && bns.size() > 0) {
                            setView(isFirst);
                        }
                        if (isOnlyNeedBan) {
                            return;
                        }
                        // On first launch, the picture version id is saved. On later loads, a
                        // different id triggers GlideCacheUtil.clearImageAllCache before the new
                        // id is saved, so images cached under the older id are dropped.
                        if (SharedPreferenceUtil.getInstance(getContext()).getBoolean("isFirstIn", true)) {
                            SharedPreferenceUtil.getInstance(getContext()).setString("pic_id", home_json.getPic_id());
                            SharedPreferenceUtil.getInstance(getContext()).setBoolean("isFirstIn", false);
                        } else {
                            if (!home_json.getPic_id().equals(SharedPreferenceUtil.getInstance(getContext()).getString("pic_id"))) {
                                GlideCacheUtil.getInstance().clearImageAllCache(getContext());
                                SharedPreferenceUtil.getInstance(getContext()).setString("pic_id", home_json.getPic_id());
                            }
                        }
                        messageInfo = home_json.getAd_message_info();
                        cache_imgs = home_json.getCache_img();
                        // subList(0, 20) needs at least 20 entries and returns a view backed by
                        // the parsed list, not a copy.
                        cache_imgs2 = home_json.getCache_img2().subList(0, 20);


                        Glide.with(getContext()).load("http://img.store.example/" + home_json.getJd_img().getAct_bigimg()).into(ivHome);
                        // The supermarket image is loaded first and then hidden when jd_open is 0;
                        // nothing in this class makes it visible again.
                        if (home_json.getJd_open() == 0) {
                            ivHome.setVisibility(View.GONE);
                        }
                        order_by = home_json.getJd_img().getOrderby();

                        // The bg_color value is loaded as an image path. The drawable becomes the
                        // recommend block's background once ready, through a SimpleTarget, because
                        // the target is a LinearLayout rather than an ImageView.
                        Glide.with(getContext()).load("http://img.store.example/" + home_json.getPh_config().getBg_color()).into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                llayoutRecommend.setBackground(glideDrawable);
                            }
                        });

                        if (StringUtil.isNotEmpty(home_json.getTbbg2())) {
                            Glide.with(getContext()).load("http://img.store.example/" + home_json.getTbbg2()).into(iv_viewpager_bg);
                        }
                        Glide.with(getContext()).load("http://img.store.example/" + home_json.getPh_config().getTitle_pic()).into(ivRecommend);
                        horizontalAdapter = new HorizontalAdapter(home_json.getPh_img(), getContext(), getActivity());
                        hlvRecommend.setAdapter(horizontalAdapter);
                        hlvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                Intent intent = new Intent(getContext(), MySaleRankActivity.class);
                                intent.putExtra("position", position);
                                startActivity(intent);
                            }
                        });

                        RecyclerHomeSelectAdapter bannerAdapter = new RecyclerHomeSelectAdapter(cache_imgs2, getActivity(), HomeNewFrg.this);
                        recyclerView.setAdapter(bannerAdapter);

                        // The older ticker replaces the news ticker from setNewMessage only when
                        // this response has messages.
                        if (messageInfo != null && messageInfo.size() > 0) {
                            setMessage();
                        }
                    } else {
                        try {
                            ToastUtils.makeToastShort(object.getString("msg"));
                        } catch (Exception e) {
                            e.printStackTrace();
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
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
            }
        });
    }

    //首页滚动新闻消息
    private void setNewMessage(List<NewHomeInfoModel.ResBean.NewsBean> messageInfo) {
        final ArrayList<AdvertisementObject> list = new ArrayList<>();
        for (int i = 0; i < messageInfo.size(); i++) {
            if (messageInfo.get(i).getTitle().indexOf(" ") != -1) {
                String[] split = messageInfo.get(i).getTitle().split(" ", 2);
                list.add(new AdvertisementObject(split[0], split[1], messageInfo.get(i).getColor()));
            } else {
                list.add(new AdvertisementObject("", messageInfo.get(i).getTitle(), messageInfo.get(i).getColor()));
            }
        }
        tv_Home.setData(list);
        tv_Home.setOnItemClickListener(new BaseAutoScrollUpTextView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                NewHomeInfoModel.ResBean.NewsBean news_text = messageInfo.get(position);
                // Only items with a non-empty URL open the web view; a tap on any other item does
                // nothing.
                if (news_text.getUrl().length() > 0) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("home_text_url", news_text.getUrl());
                    startActivity(intent);
                }
            }
        });
        // Ticker interval of 4800 ms; onResume and onPause start and stop tv_Home.
        tv_Home.setTimer(4800);
    }


    /**
     * Same ticker feed for the older Home_Text list in the messageInfo field, but split(" ") has
     * no limit: "NEW Store opens" yields "NEW" and "Store", and everything after the second space
     * is dropped.
     */
    private void setMessage() {
        final ArrayList<AdvertisementObject> list = new ArrayList<>();
        for (int i = 0; i < messageInfo.size(); i++) {
            if (messageInfo.get(i).getTitle().indexOf(" ") != -1) {
                String[] split = messageInfo.get(i).getTitle().split(" ");
                list.add(new AdvertisementObject(split[0], split[1]));
            } else {
                list.add(new AdvertisementObject("", messageInfo.get(i).getTitle()));
            }
        }
        tv_Home.setData(list);
        tv_Home.setOnItemClickListener(new BaseAutoScrollUpTextView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Home_Text home_text = messageInfo.get(position);
                if (home_text.getUrl().length() > 0) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("home_text_url", home_text.getUrl());
                    startActivity(intent);
                }
            }
        });
        tv_Home.setTimer(4800);
    }

    //首页轮播图处理
    private void setView(boolean isFirst) {
        // Rebuilds the carousel from each banner's ad_code in bns order, so a page position equals
        // the index setIconCheck later reads.
        List<String> networkImages = new ArrayList<>();
        for (int i = 0; i < bns.size(); i++) {
            networkImages.add(bns.get(i).getAd_code());
        }
        // setPages takes a creator that makes one NetworkImageHolderView per page; the returned
        // banner is chained to set the two indicator drawables and the click and page listeners.
        viewPagerBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, networkImages)
                //设置点
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        setIconCheck(position);
                    }
                }).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    /**
     * One tab per floor, titled with the floor name. CommonTabPagerAdapter calls back getFragment
     * for each page it needs, and up to five pages on each side of the current one are kept alive.
     * Tab 0 is selected again two seconds later.
     */
    private void setFloor(final List<NewHomeInfoModel.ResBean.FloorsBean> list) {
        List<String> names=new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            names.add(list.get(i).getFloor_name());
        }
        adapter = new CommonTabPagerAdapter(getChildFragmentManager(), list.size(),names,getActivity());
        adapter.setListener(this);
        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewpager.setOffscreenPageLimit(5);
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabLayout.getTabAt(0).select();
            }
        }, 2000);
    }

    /**
     * Looks up and wires the views once per created view. Listeners registered here refer to
     * fields such as refresh and img_stick that are assigned further down; the app bar offset
     * callbacks fire during later layout, after this method has finished.
     */
    private void initDataView(final View view) {
        coordinator=(CoordinatorLayout)view.findViewById(R.id.coordinator);
        title_bar=(LinearLayout) view.findViewById(R.id.title_bar);
        layout_home=(LinearLayout) view.findViewById(R.id.layout_home);
        // Replenish shortcut: guests go to the login screen with the extra boolean set to false,
        // and logged-in users go to QuickReplenishActivity.
        view.findViewById(R.id.tv_bh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UIUtil.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("boolean", false));
                    return;
                }
                startActivity(new Intent(getActivity(), QuickReplenishActivity.class));
            }
        });
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        appbar = (AppBarLayout) view.findViewById(R.id.jianshu_appbar_layout);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        appbar = (AppBarLayout) view.findViewById(R.id.jianshu_appbar_layout);
        // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0 or above),
        // so with the bar collapsed a downward swipe is left to the scrolling views.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                if (offset >= 0) {
                    refresh.setEnabled(true);
                } else {
                    refresh.setEnabled(false);
                }
            }
        });
        // Casts the app bar's behavior to AppBarLayout.Behavior, which the layout must supply; the
        // drag callback lets the bar itself be dragged whatever the scrolling content.
        final AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior();

        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {

            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return true;
            }
        });

        tv_info = (TextView) view.findViewById(R.id.tv_info);
        // Message centre entry, gated on login in the same way as the replenish shortcut.
        view.findViewById(R.id.layout_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UIUtil.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("boolean", false));
                    return;
                }
                startActivity(new Intent(getContext(), InfoActivity.class));
            }
        });
        tv_unread = (TextView) view.findViewById(R.id.tv_unread);
        header_bg = (ImageView) view.findViewById(R.id.header_bg);
        img_vip = (ImageView) view.findViewById(R.id.img_vip);

        new_ico=(ImageView) view.findViewById(R.id.new_ico);
        ivActiv1 = (ImageView) view.findViewById(R.id.ivActiv1);
        ivActiv2 = (ImageView) view.findViewById(R.id.ivActiv2);
        ivActiv3 = (ImageView) view.findViewById(R.id.ivActiv3);
        ivActiv4 = (ImageView) view.findViewById(R.id.ivActiv4);
        ivActiv5 = (ImageView) view.findViewById(R.id.ivActiv5);
        ivActiv6 = (ImageView) view.findViewById(R.id.ivActiv6);
        ivActiv7 = (ImageView) view.findViewById(R.id.ivActiv7);
        ivActiv8 = (ImageView) view.findViewById(R.id.ivActiv8);
        ivActiv9 = (ImageView) view.findViewById(R.id.ivActiv9);
        iv_viewpager_bg = (ImageView) view.findViewById(R.id.iv_viewpager_bg);
        viewPager20Icon = (ViewPager) view.findViewById(R.id.view_pager_20);
        // An empty adapter is set now so the pager has one before the first response;
        // initViewPager20Icon later swaps in a filled one.
        mAdapter = new ViewPagerAdapter();
        viewPager20Icon.setAdapter(mAdapter);

        ivRecommend = (ImageView) view.findViewById(R.id.iv_recommend);

        ivHome = (ImageView) view.findViewById(R.id.ivHome);
        ivHome.setOnClickListener(this);
        iconTopImg = (ImageView) view.findViewById(R.id.iconTopImg);
        hlvRecommend = (HorizontalListView) view.findViewById(R.id.hlv_recommend);
        llayoutRecommend = (LinearLayout) view.findViewById(R.id.llayout_recommend);
        progressBar = (HorizontalProgressBar) view.findViewById(R.id.progress);
        tv_vip0 = (TextView) view.findViewById(R.id.tv_vip0);
        tv_vip1 = (TextView) view.findViewById(R.id.tv_vip1);
        tv_vip2 = (TextView) view.findViewById(R.id.tv_vip2);
        tv_vip3 = (TextView) view.findViewById(R.id.tv_vip3);
        tv_instructions = (TextView) view.findViewById(R.id.tv_instructions);
        ll_vip = (LinearLayout) view.findViewById(R.id.ll_vip);
        ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
        // The nine tile views share one click handler; onClick maps tile n to actives index n - 1.
        imageViews = new ImageView[]{ivActiv1, ivActiv2, ivActiv3, ivActiv4, ivActiv5, ivActiv6, ivActiv7, ivActiv8, ivActiv9};
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i].setOnClickListener(this);
        }
        // Handler whose messages are first offered to handleMessage below.
        handler = new Handler(this);

        //搜索
        llt_search = (LinearLayout) view.findViewById(R.id.llt_search);
        // Second offset listener: the back-to-top button shows whenever the bar is not fully
        // expanded (offset other than 0).
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                Log.i("verticaloffset---", i + "");
                if (i == 0) {
                    img_stick.setVisibility(View.GONE);
                } else {
                    img_stick.setVisibility(View.VISIBLE);
                }
            }
        });

        // A swipe down calls onRefresh, which reloads the main payload; the request callbacks turn
        // the spinner off.
        refresh = (VerticalSwipeRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setColorSchemeResources(R.color.backgroundRed);
        refresh.setProgressBackgroundColorSchemeResource(R.color.colorWhite);
        refresh.setOnRefreshListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // Horizontal list for the picture strip that initData fills.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        viewPagerBanner = (ConvenientBanner) view.findViewById(R.id.vp_main_icon);
        tv_Home = (MainScrollUpAdvertisementView) view.findViewById(R.id.tvs_home);
        tvSplace = (TextView) view.findViewById(R.id.tvSplace);

        // The hot-goods list starts with no data, and setList supplies it. Focus is disabled on
        // this list and the select list below so that neither takes focus.
        MeasureListView lv_home_tt = (MeasureListView) view.findViewById(R.id.lv_home_tt);
        hotAda = new HomeHotAda(getContext(), R.layout.home_hot_lv_items, null, this);
        lv_home_tt.setAdapter(hotAda);
        lv_home_tt.setFocusable(false);

        lv_selectt = (MeasureListView) view.findViewById(R.id.lv_selectt);
        // Floor list used when floor_show is not 1; it also starts empty and is filled from
        // initNewData.
        homeSelectLvAda = new HomeSelectLv_New_Ada(getContext(), R.layout.home_select_lv_items, null, getActivity());
        lv_selectt.setAdapter(homeSelectLvAda);
        homeSelectLvAda.setOnItemClickListener(this);


        lv_selectt.setFocusable(false);
        TextView edt_content1 = (TextView) view.findViewById(R.id.edt_content1);
        edt_content = (TextView) view.findViewById(R.id.edt_content);

        // Both search fields open the same search screen.
        edt_content1.setOnClickListener(this);
        edt_content.setOnClickListener(this);
        img_stick = (ImageView) view.findViewById(R.id.img_stick);
        img_stick.setOnClickListener(this);


        lv_huodong=(ListView) view.findViewById(R.id.lv_huodong);


    }

    /**
     * Routes taps by view id. The whole body sits inside a try, so an out-of-range actives index,
     * or a null actives before initData1 has loaded, is printed instead of crashing.
     */
    @Override
    public void onClick(View view) {
        try {
            int i = view.getId();
            if (i == R.id.img_stick) {
                // Back-to-top: when the app bar's offset is not 0, it is set to 0, which
                // re-expands the bar, and the button hides.
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
                CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                    int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                    if (topAndBottomOffset != 0) {
                        appBarLayoutBehavior.setTopAndBottomOffset(0);
                        img_stick.setVisibility(View.GONE);
                    }
                }
            } else if (i == R.id.ivHome) {
                // ivHome: order_by "3" does nothing; any other value, including null before
                // initData has run, opens JiuDianActivity.
                if (!"3".equals(order_by)) {
                    startActivity(new Intent(getContext(), JiuDianActivity.class));
                }
            } else if (i == R.id.edt_content) {
                startActivity(new Intent(getContext(), SelectActivity.class));
            } else if (i == R.id.edt_content1) {
                startActivity(new Intent(getContext(), SelectActivity.class));
            } else if (i == R.id.ivActiv1) {
                intoActivity(actives.get(0).getOrderby(), actives.get(0).getAct_id());
            } else if (i == R.id.ivActiv2) {
                intoActivity(actives.get(1).getOrderby(), actives.get(1).getAct_id());
            } else if (i == R.id.ivActiv3) {
                intoActivity(actives.get(2).getOrderby(), actives.get(2).getAct_id());
            } else if (i == R.id.ivActiv4) {
                intoActivity(actives.get(3).getOrderby(), actives.get(3).getAct_id());
            } else if (i == R.id.ivActiv5) {
                intoActivity(actives.get(4).getOrderby(), actives.get(4).getAct_id());
            } else if (i == R.id.ivActiv6) {
                intoActivity(actives.get(5).getOrderby(), actives.get(5).getAct_id());
            } else if (i == R.id.ivActiv7) {
                intoActivity(actives.get(6).getOrderby(), actives.get(6).getAct_id());
            } else if (i == R.id.ivActiv8) {
                intoActivity(actives.get(7).getOrderby(), actives.get(7).getAct_id());
            } else if (i == R.id.ivActiv9) {
                intoActivity(actives.get(8).getOrderby(), actives.get(8).getAct_id());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only order types "0", "1" and "2" open HouDongActivityA, passing orderby and act_id; any
     * other value, including null, is ignored.
     */
    private void intoActivity(String orderby, String act_id) {
        if ("0".equals(orderby) || "1".equals(orderby) || "2".equals(orderby)) {
            Intent intent = new Intent(getActivity(), HouDongActivityA.class);
            intent.putExtra("orderby", orderby);
            intent.putExtra("act_id", act_id);
            startActivity(intent);
        }
    }

    /**
     * Each resume refreshes the message badge, restarts banner turning at 5000 ms per page and the
     * ticker, and restores the search hint saved by initNewData.
     */
    @Override
    public void onResume() {
        super.onResume();
        initInfoData();
        viewPagerBanner.startTurning(5000);
        tv_Home.start();
        edt_content.setText(SharedPreferenceUtil.getInstance(getContext()).getString("search_words"));
        Log.i("fragment---", "onResume");
    }

    /**
     * Stops the two timers that onResume started.
     */
    @Override
    public void onPause() {
        super.onPause();
        viewPagerBanner.stopTurning();
        tv_Home.stop();

    }

    //home_item_icon 处理
    public void itemResponse(String code) {
        switch (code) {
            case "#1":
                if (!UIUtil.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("boolean", false));
                    return;
                }
                startActivity(new Intent(getContext(), GameIntegralSignActivity.class));
                break;
            case "#2":
                if (!UIUtil.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("boolean", false));
                    return;
                }
                startActivity(new Intent(getContext(), MyNewIntegralStoreActivity.class));
                break;
            case "#3":
                if (!UIUtil.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("boolean", false));
                    return;
                }
                skipFragment.setFragment(MyCenterFrg.TAG);
                break;
            case "#4":
                //九点超市
                startActivity(new Intent(getContext(), JiuDianActivity.class));
                break;
            case "#5":
                skipFragment.setFragment(ShopClassFrg.TAG);
                break;
            case "#6":
                Intent intent = new Intent(getContext(), SelectInfoActivity.class);
                intent.putExtra("activity", "1");
                startActivity(intent);
                break;
            case "#7":
                Intent intent1 = new Intent(getContext(), SelectInfoActivity.class);
                intent1.putExtra("activity", "2");
                startActivity(intent1);
                break;
            case "#8":
                // Code #8 posts the token and opens WebViewActivity only when the response's
                // res.url is non-empty; other codes and failures show nothing.
                RequestParams params = new RequestParams("https://api.store.example/server" + URLString.vip);
                params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            if (obj.getString("code").equals("0")) {
                                JSONObject re = obj.getJSONObject("res");
                                String url = re.optString("url");
                                if (url.length() > 0) {
                                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                                    intent.putExtra("vip_url", url);
                                    startActivity(intent);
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

                    }
                });
                break;
            case "#9":
                if (!UIUtil.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("boolean", false));
                    return;
                }
                startActivity(new Intent(getContext(), RaffleRulesActivity.class));
                break;
            case "#10":
                //我的购物车
                if (!UIUtil.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("boolean", false));
                    return;
                }
                skipFragment.setFragment(ShopCartFrg.TAG);
                break;
        }
    }


    /**
     * Opens the filtered goods list and passes the numeric category as text, e.g. 12 becomes "12".
     */
    @Override
    public void checkMore(int code) {
        Intent intent = new Intent(getContext(), SelectInfoActivity.class);
        intent.putExtra("cat_id", "" + code);
        startActivity(intent);
    }

    /**
     * Resolves the tapped goods from the hot adapter's row at position and item at clickPosition,
     * switches to the shop tab, then posts a sticky event with an empty brand, the goods id and
     * the category. Because the event is sticky, a sticky subscriber that registers after the post
     * can still receive it.
     */
    @Override
    public void ItemsChenck(int position, int clickPosition) {
        String goods_id = hotAda.getItem(position).getItems().get(clickPosition).getGoods_id();
        String cat_id = hotAda.getItem(position).getItems().get(clickPosition).getCat_id();
        skipFragment.setFragment(ShopClassFrg.TAG);
        EventBus.getDefault().postSticky(new HomeToShopEvent("", goods_id, cat_id));
    }


    /**
     * Add-to-cart path for one goods adapter: the quantity text goes to the limit check. Code "0"
     * adds at once; code "1" asks in a dialog whether to add at the original price and adds only
     * on confirm; any other code toasts the server message.
     */
    @Override
    public void setETypeShopHot(final int parentPos, final int childPos, final TextView textView, final String good_id, final String act_id) {
        final String number = textView.getText().toString().trim();
        RequestParams params = new RequestParams("https://api.store.example/server/index.php/cart/limit_buy");
        final String token = MyApp.loginMessage.getString("token", "");

        params.addBodyParameter("token", token);
        params.addBodyParameter("goods_id", good_id);
        params.addBodyParameter("goods_number", "" + number);
        Log.i("log----", params.getUri());
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("code").equals("0")) {
                        addShop(number, act_id, good_id);
                    } else if (obj.getString("code").equals("1")) {
                        final MyDialog myDialog = new MyDialog(getActivity(), R.style.MyBaseDialog);
                        myDialog.setMessage("当前商品已超出限购，是否以原价加入购物车?");
                        myDialog.setTitle("温馨提示");
                        myDialog.setYesOnclickListener("确认", new MyDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                addShop(number, act_id, good_id);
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
                        ToastUtils.makeToastShort(obj.getString("msg"));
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
                // Closes the shared loading dialog when the check finishes, whatever the outcome.
                LoadingDialogUtils.dismiss();
            }
        });
    }


    /**
     * Same routing as the hot-list version, but the ids are passed in directly.
     */
    @Override
    public void ItemsChenck(String goods_id, String cat_id) {
        Log.i("goods_id---", goods_id + "-----" + cat_id);
        skipFragment.setFragment(ShopClassFrg.TAG);
        EventBus.getDefault().postSticky(new HomeToShopEvent("", goods_id, cat_id));
    }


    /**
     * Raises the displayed quantity by one, e.g. "3" becomes "4"; the text must parse as an int,
     * or NumberFormatException is thrown. No upper bound is applied here.
     */
    @Override
    public void setAddCheck(int pos, TextView textView) {
        textView.setText("" + (Integer.parseInt(textView.getText().toString().trim()) + 1));
    }

    /**
     * Lowers the quantity by one unless it already equals limit_num, which acts as the floor: with
     * a limit of 1, "2" becomes "1" and "1" stays.
     */
    @Override
    public void setMinusCheck(int pos, TextView textView, int limit_num) {
        int number = Integer.parseInt(textView.getText().toString().trim());
        if (number != limit_num) {
            number--;
            textView.setText("" + number);
        }
    }

    /**
     * Same limit-check-then-add flow, but the goods and activity ids come from homeALLAda at pos
     * instead of from parameters.
     */
    @Override
    public void setImgCheck(int pos, TextView textView, int goodNum) {
        final String number = textView.getText().toString().trim();
        final String goods_id = homeALLAda.getItem(pos).getGoods_id();
        final String act_id = homeALLAda.getItem(pos).getAct_id();
        RequestParams params = new RequestParams("https://api.store.example/server/index.php/cart/limit_buy");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_id", goods_id);
        params.addBodyParameter("goods_number", "" + number);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("code").equals("0")) {
                        addShop(number, act_id, goods_id);
                    } else if (obj.getString("code").equals("1")) {
                        final MyDialog myDialog = new MyDialog(getActivity(), R.style.MyBaseDialog);
                        myDialog.setMessage("当前商品已超出限购，是否以原价加入购物车?");
                        myDialog.setTitle("温馨提示");
                        myDialog.setYesOnclickListener("确认", new MyDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                addShop(number, act_id, goods_id);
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
                        ToastUtils.makeToastShort(obj.getString("msg"));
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
     * Final add-to-cart call shared by every quantity path. Login is checked here too, so
     * confirming the dialog still sends a guest to login. A null act_id is sent as an empty
     * string. Success toasts a fixed confirmation, and any other code toasts the server message.
     */
    private void addShop(String number, String act_id, String goods_id) {
        if (!UIUtil.isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("boolean", false));
            return;
        }
        RequestParams params = new RequestParams("https://api.store.example/server/index.php/cart/add_to_cart");
        final String token = MyApp.loginMessage.getString("token", "");
        params.addBodyParameter("token", token);
        params.addBodyParameter("goods_number", number);
        params.addBodyParameter("goods_id", goods_id);
        params.addBodyParameter("act_id", act_id == null ? "" : act_id);
        Log.i("add_shop----", params.getUri());
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("code").equals("0")) {
                        ToastUtils.makeToastShort("已添加");
                    } else {
                        ToastUtils.makeToastShort(obj.getString("msg"));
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


    /**
     * Same flow as setETypeShopHot, for the other hot-goods callback.
     */
    @Override
    public void setShopHot(final int parentPos, final int childPos, final TextView textView, final String good_id, final String act_id) {
        final String number = textView.getText().toString().trim();
        RequestParams params = new RequestParams("https://api.store.example/server/index.php/cart/limit_buy");
        final String token = MyApp.loginMessage.getString("token", "");

        params.addBodyParameter("token", token);
        params.addBodyParameter("goods_id", good_id);
        params.addBodyParameter("goods_number", "" + number);
        Log.i("log----", params.getUri());
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("code").equals("0")) {
                        addShop(number, act_id, good_id);
                    } else if (obj.getString("code").equals("1")) {
                        final MyDialog myDialog = new MyDialog(getActivity(), R.style.MyBaseDialog);
                        myDialog.setMessage("当前商品已超出限购，是否以原价加入购物车?");
                        myDialog.setTitle("温馨提示");
                        myDialog.setYesOnclickListener("确认", new MyDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                addShop(number, act_id, good_id);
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
                        ToastUtils.makeToastShort(obj.getString("msg"));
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
     * Handles a banner tap by its position in bns. When cat_id, brand_id and gid are all 0, it
     * takes the first non-empty of ad_url (web page), act_id (intoActivity) and brand_name (a name
     * with "#" also goes to intoActivity; any other opens the filtered list with brand_name as the
     * category). Otherwise it switches to the shop tab with a sticky event holding all three ids
     * as text.
     */
    @Override
    public void setIconCheck(int position) {

        String ad_id = bns.get(position).getAd_id();
        String act_id = bns.get(position).getAct_id();
        String ad_url = bns.get(position).getAd_url();
        String brand_name = bns.get(position).getBrand_name();
        Log.e(TAG, "act_id" + act_id.length());
        Log.e(TAG, "ad_id" + ad_id);
        Log.e(TAG, "position" + position + "\t" + (act_id != null) + "\t/act_id\t" + (ad_id != null) + "/ad_id");

        if (bns.get(position).getCat_id() == 0 && bns.get(position).getBrand_id() == 0 && bns.get(position).getGid() == 0) {
            if (ad_url.length() > 0) {
                Intent intent = new Intent(getActivity(), WebH5Activity.class);
                intent.putExtra("ad_url", ad_url);
                startActivity(intent);
            } else if (act_id.length() > 0) {

                intoActivity(bns.get(position).getOrderby(), bns.get(position).getAct_id());

            } else if (brand_name.length() > 0) {
                if (brand_name.contains("#")) {
                    intoActivity(bns.get(position).getOrderby(), bns.get(position).getAct_id());
                } else {
                    Intent intent = new Intent(getActivity(), SelectInfoActivity.class);
                    intent.putExtra("cat_id", brand_name);
                    startActivity(intent);
                }
            }
            return;
        } else {
            // Example: brand_id 0, gid 0 and cat_id 12 give an event of brand "0", goods "0" and
            // category "12"; zeros stay "0" here, whereas click and onMessageEvent turn them into
            // empty strings.
            skipFragment.setFragment(ShopClassFrg.TAG);
            EventBus.getDefault().postSticky(new HomeToShopEvent(String.valueOf(bns.get(position).getBrand_id()), String.valueOf(bns.get(position).getGid()), String.valueOf(bns.get(position).getCat_id())));
        }

    }

    /**
     * Without "#", a name whose ids are both 0 opens the filtered list with the name as category.
     * Otherwise a sticky event carries the ids, with zeros turned into empty strings: brand 7 and
     * code 0 give brand "7", category "" and goods "". A name containing "#" is treated as an icon
     * code by itemResponse.
     */
    @Override
    public void click(String brand_name, int brand_id, int code) {
        if (!brand_name.contains("#")) {
            if (0 == brand_id && 0 == code) {
                Intent intent = new Intent(getContext(), SelectInfoActivity.class);
                intent.putExtra("cat_id", brand_name);
                startActivity(intent);
            } else {
                HomeToShopEvent event = new HomeToShopEvent();
                if (0 == brand_id) {
                    event.setBrand_id("");
                } else {
                    event.setBrand_id("" + brand_id);
                }
                if (0 == code) {
                    event.setCat_id("");
                } else {
                    event.setCat_id("" + code);
                }
                event.setGoods_id("");
                skipFragment.setFragment(ShopClassFrg.TAG);
                EventBus.getDefault().postSticky(event);
            }
        } else {
            itemResponse(brand_name);
        }

    }


    /**
     * Pull-to-refresh reloads only the main payload; that request's callbacks stop the spinner.
     */
    @Override
    public void onRefresh() {
        initNewData(false, true);
    }


    /**
     * Works like click, except that a non-empty ad_url comes first and opens VipActivity with it.
     */
    @Override
    public void onItemClick(String brand_name, int brand_id, int code, String desc, String ad_url) {
        Log.i("pos", brand_name + ">>" + brand_id + ">>" + code + "===" + desc);
        if (ad_url != null && ad_url.length() != 0) {
            Intent intent1 = new Intent(getActivity(), VipActivity.class);
            intent1.putExtra("ad_url", String.valueOf(ad_url));
            startActivity(intent1);
            return;
        }
        if (!brand_name.contains("#")) {
            if (0 == brand_id && 0 == code) {
                Intent intent = new Intent(getContext(), SelectInfoActivity.class);
                intent.putExtra("cat_id", brand_name);
                startActivity(intent);
            } else {
                HomeToShopEvent event = new HomeToShopEvent();
                if (0 == brand_id) {
                    event.setBrand_id("");
                } else {
                    event.setBrand_id("" + brand_id);
                }
                if (0 == code) {
                    event.setCat_id("");
                } else {
                    event.setCat_id("" + code);
                }
                event.setGoods_id("");
                skipFragment.setFragment(ShopClassFrg.TAG);
                EventBus.getDefault().postSticky(event);
            }
        } else {
            itemResponse(brand_name);
        }
    }

    /**
     * The list's code is passed as the goods id, with an empty brand.
     */
    @Override
    public void onHomeSelectLvItemClick(String code, String cat_id) {
        skipFragment.setFragment(ShopClassFrg.TAG);
        EventBus.getDefault().postSticky(new HomeToShopEvent("", code, cat_id));
    }

    /**
     * Banner taps in the floor list carry only a category; brand and goods keep the event's
     * defaults.
     */
    @Override
    public void onHomeSelectLvBrannerItemClick(String code) {
        HomeToShopEvent event = new HomeToShopEvent();
        event.setCat_id(code);
        skipFragment.setFragment(ShopClassFrg.TAG);
        EventBus.getDefault().postSticky(event);
    }

    /**
     * Forwards a shop selection to the shop tab. Each "0" id becomes an empty string and isClass
     * is set to 1: brand "0", category "15" and gid "0" give "", "15" and "". All three getters
     * must return non-null values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShopSelectEvent event) {
        Log.i("event---", event.getCat_id() + "---" + event.getCat_id() + "---" + event.getGid());
        HomeToShopEvent shopEvent = new HomeToShopEvent();
        if (event.getBrand_id().equals("0")) {
            shopEvent.setBrand_id("");
        } else {
            shopEvent.setBrand_id(event.getBrand_id());
        }
        if (event.getCat_id().equals("0")) {
            shopEvent.setCat_id("");
        } else {
            shopEvent.setCat_id(event.getCat_id());
        }
        if (event.getGid().equals("0")) {
            shopEvent.setGoods_id("");
        } else {
            shopEvent.setGoods_id(event.getGid());
        }
        shopEvent.setIsClass(1);
        skipFragment.setFragment(ShopClassFrg.TAG);
        EventBus.getDefault().postSticky(shopEvent);
    }

    /**
     * Called by CommonTabPagerAdapter for each tab page. It builds a FloorFragment from the floor
     * at that index of the current home_info, so home_info must be set before the pager asks.
     */
    @Override
    public Fragment getFragment(int child) {
        Log.i("pos-----", child + "");
        return FloorFragment.newInstance(child, (NewHomeInfoModel.ResBean.FloorsBean) home_info.getRes().getFloors().get(child));

    }

    /**
     * EventMessage 101 triggers a full reload of the main payload; other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void main(EventMessage messageEvent) {
        if (messageEvent.message == 101) {
            initNewData(false, true);
        }
    }

    /**
     * The host activity must implement SkipListener; otherwise this cast throws ClassCastException
     * when the fragment attaches.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        skipFragment = (SkipListener) activity;
    }

    /**
     * Unregisters before the view goes away, matching the registration in onCreateView, so each
     * new view registers once.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSco(ScrollEvent scrollEvent) {
        scrollEvent.isScroll();
    }

    /**
     * Floor pages report a goods and category choice through FloorEvent, which becomes the same
     * tab switch and sticky event as other goods taps.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFloorId(FloorEvent event) {
        Log.i("event---", event.getGoods_id() + "===" + event.getCat_id());
        skipFragment.setFragment(ShopClassFrg.TAG);
        EventBus.getDefault().postSticky(new HomeToShopEvent("", event.getGoods_id(), event.getCat_id()));
    }

    /**
     * Counts notices whose deal_time is "0" and shows that number on the badge, hiding it at 0:
     * three notices, two of them at "0", show "2". Any code other than "0" toasts the server
     * message.
     */
    private void initInfoData() {
        infoCount = 0;
        RequestParams params = new RequestParams("https://api.store.example/server/index.php/notice/notice_list");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        Log.i("log---", params.getUri());
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("code").equals("0")) {
                        InfoBean infoBean = new Gson().fromJson(result, InfoBean.class);
                        for (int i = 0; i < infoBean.getRes().size(); i++) {
                            if (infoBean.getRes().get(i).getDeal_time().equals("0")) {
                                infoCount++;
                            }
                        }

                        if (infoCount == 0) {
                            tv_unread.setVisibility(View.GONE);
                        } else {
                            tv_unread.setVisibility(View.VISIBLE);
                            tv_unread.setText("" + infoCount);
                        }
                    } else {
                        ToastUtils.makeToastShort(obj.getString("msg"));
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

    /**
     * Returns false for every message, including the delayed message 1 from onHiddenChanged, so
     * each one is passed on to the Handler's own handleMessage.
     */
    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    /**
     * Implemented by the host activity; setFragment receives the TAG of the fragment to switch to,
     * such as ShopClassFrg.TAG.
     */
    public interface SkipListener {
        void setFragment(String TAG);
    }
}
