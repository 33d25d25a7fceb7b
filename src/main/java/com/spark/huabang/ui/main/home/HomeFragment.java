/*
 * Runs the app's home screen. It loads the main home payload with a cached POST, parses it with
 * Gson on an AsyncTask, and then fills the header colors, the banner, the scrolling news line, the
 * paged icon grid, the activity floor list and the top icon from the parsed model. A separate
 * paged request fills the recommended-goods grid, and reaching the bottom of the NestedScrollView
 * triggers the next page. Clicks from the many adapter callbacks either open an activity or switch
 * to tab 1 and post a sticky HomeToShopEvent. Four flags keep requests from overlapping:
 * isDataLoading guards the main payload, while isLoading, hasMoreData and currentPage guard
 * recommend paging. The EventBus registration made in onCreateView is removed again in
 * onDestroyView.
 */
package com.spark.huabang.ui.main.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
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
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.GridViewAdapter3;
import com.spark.huabang.adapter.HomeALLGoodsAda;
import com.spark.huabang.adapter.HomeETypeGoodsAdapter;
import com.spark.huabang.adapter.HomeFTypeGoodsAdapter;
import com.spark.huabang.adapter.HomeHotAda;
import com.spark.huabang.adapter.HomeIconAda11;
import com.spark.huabang.adapter.HomeSelectGvAda;
import com.spark.huabang.adapter.HorizontalAdapter;
import com.spark.huabang.adapter.NewHomeAdapter;
import com.spark.huabang.adapter.RecommendGoodsAdapter;
import com.spark.huabang.adapter.RecyclerHomeSelectAdapter;
import com.spark.huabang.adapter.ViewPagerAdapter;
import com.spark.huabang.entity.AdvertisementObject;
import com.spark.huabang.event.EventMessage;
import com.spark.huabang.event.HomeToShopEvent;
import com.spark.huabang.event.ScrollEvent;
import com.spark.huabang.event.SwitchTabEvent;
import com.spark.huabang.floor.adapter.CommonTabPagerAdapter;
import com.spark.huabang.model.Cache_Img;
import com.spark.huabang.model.Goods_Data;
import com.spark.huabang.model.Goods_Info;
import com.spark.huabang.model.Home_Text;
import com.spark.huabang.model.InfoBean;
import com.spark.huabang.model.NewHomeInfoModel;
import com.spark.huabang.model.RecommendGoods;
import com.spark.huabang.model.TitleBarColor;
import com.spark.huabang.ui.base.BaseFragment;
import com.spark.huabang.utils.DisplayUtils;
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
import com.spark.huabang.view.MeasureGridView;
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
import org.xutils.x;

public class HomeFragment extends BaseFragment implements Handler.Callback, View.OnClickListener, HomeHotAda.MoreCheck, HomeSelectGvAda.SelectCheck, HomeIconAda11.IconCheck, HomeFTypeGoodsAdapter.SeeettCheck, HomeETypeGoodsAdapter.SeeettCheck, RecyclerHomeSelectAdapter.ClickListeners, SwipeRefreshLayout.OnRefreshListener, GridViewAdapter3.OnItemClickListener, HomeFragContact.View {

    /**
     * Used as the log tag for the LogUtils and Log calls in this class.
     */
    public static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Holds the icon list last passed to initViewPager20Icon. Each home reload replaces it rather
     * than appending to it.
     */
    List<NewHomeInfoModel.ResBean.CiconBean.ImgBean> cache_imgNews = new ArrayList<>();
    private boolean isDismiss = true;
    private CommonTabPagerAdapter adapter;
    private int differTime;
    private int open;
    private List<Cache_Img> cache_imgs;
    private List<Cache_Img> cache_imgs2;
    private Handler handler;
    private HomeHotAda hotAda;
    private List<Goods_Info> actives;
    private List<NewHomeInfoModel.ResBean.BannersBean> bns;
    private List<Home_Text> messageInfo;
    private List<Goods_Info> buys;
    private ViewPagerAdapter mAdapter;
    private String info;
    private View childView;
    private int lastY;
    private int total;
    MeasureListView lv_selectt;

    private float lmax;
    private int lmin;
    private boolean flag = true;

    NewHomeAdapter newHomeAdapter;

    int infoCount;
    private View view;
    private ConvenientBanner viewPagerBanner;
    //20个icon ViewPage
    private ViewPager viewPager20Icon;
    /**
     * Holds one GridView per icon page. initViewPager20Icon clears and rebuilds it each time icon
     * data arrives, then hands it to mAdapter.
     */
    private List<GridView> gridList = new ArrayList<>();
    private ImageView img_stick;
    private RecyclerView recyclerView;
    /**
     * The ivHome click compares this value with "3". The click does nothing only when the value
     * equals "3"; any other value, including null, opens JiuDianActivity.
     */
    private String order_by;
    private LinearLayout llt_search;
    private ImageView ivHome;
    private VerticalSwipeRefreshLayout refresh;
    private LinearLayout ll_vip;
    private LinearLayout ll_layout;
    private ImageView ivRecommend;
    private LinearLayout llayoutRecommend;
    private MainScrollUpAdvertisementView tv_Home;
    private TextView tv_instructions;
    private ImageView[] imageViews;
    private ImageView ivActiv1;
    private ImageView ivActiv2;
    private ImageView ivActiv3;
    private ImageView ivActiv4;
    private ImageView ivActiv5;
    private ImageView ivActiv6;
    private ImageView ivActiv7;
    private ImageView ivActiv8;
    private ImageView ivActiv9;
    private HomeALLGoodsAda homeALLAda;
    private HorizontalAdapter horizontalAdapter;
    /**
     * 第一页
     */
    private int currentPage = 1;
    private boolean isFrist = true;
    private int grade;
    /**
     * 一页多少个数据
     */
    private final int pageLimit = 50;
    private TextView tv_vip0;
    private TextView tv_vip1;
    private TextView tv_vip2;
    private TextView tv_vip3;
    private TextView tvSplace;
    /**
     * main(EventMessage) drops refresh events that arrive within 2000 ms of the last accepted one.
     */
    private final static long REFRESH_INTERVAL = 2 * 1000; // 2秒内不能重复刷新
    /**
     * Wall-clock millis of the last refresh event that was accepted. It starts at 0, so the first
     * event always passes the interval check.
     */
    private long lastRefreshTime = 0;

    private HorizontalProgressBar progressBar;

    ImageView new_ico;

    private HorizontalListView hlvRecommend;

    ImageView img_vip;
    /**
     * Each icon page holds item_grid_num icons laid out in number_columns columns, which gives two
     * rows of five. Both fields are public static, so a change to either affects the paging of
     * every instance.
     */
    public static int item_grid_num = 10;
    public static int number_columns = 5;
    LinearLayout title_bar;
    TextView tv_info;
    CoordinatorLayout coordinator;
    TabLayout tabLayout;
    ViewPager viewpager;
    LinearLayout layout_home;
    TextView edt_content;
    TextView tv_unread;
    LinearLayout topLayout;
    ImageView header_bg;
    AppBarLayout appbar;
    TranslateAnimation translateAnimationExit;
    TranslateAnimation translateAnimationEnter;
    ImageView iconTopImg;
    private float mLastX;
    private ImageView iv_viewpager_bg;
    /**
     * Set by both loadRecommendGoods and loadMoreRecommendGoods and cleared in their onFinished,
     * so repeated bottom-scroll callbacks cannot start a second page request while one is in
     * flight.
     */
    private boolean isLoading = false; // 加载状态标志，防止重复加载
    private boolean hasMoreData = true; // 是否还有更多数据标志
    private boolean isDataLoading = false; // 首页数据加载状态标志
    TextView tv_recommend_title;
    MeasureGridView gv_recommend_goods;
    RecommendGoodsAdapter recommendGoodsAdapter;
    NestedScrollView nestedScrollView;
    /**
     * Holds the most recently parsed home payload. updateUIWithParsedData assigns it first and
     * then reads every section from it.
     */
    NewHomeInfoModel home_info;
    ListView lv_huodong;
    HomeFragPresenter presenter;

    /**
     * Performs the first load of the main payload. onlyNeedBan is false, so the full UI update
     * runs.
     */
    @Override
    protected void lazyInitData() {
        initNewData(false, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroyView. EventBus throws if the
        // same subscriber registers twice, so the two calls must stay matched across view
        // re-creation.
        EventBus.getDefault().register(this);
        // The view returned by the base class must exist before initDataView runs, because every
        // lookup there goes through this field.
        view = super.onCreateView(inflater, container, savedInstanceState);
        if (getActivity() != null) {
            // Undoes the pauseRequests call made in onDestroyView, so images paused when an
            // earlier view was torn down can load again.
            Glide.with(getActivity()).resumeRequests();
        }
        initDataView();
        return view;
    }

    @Override
    protected void initView() {
        presenter = new HomeFragPresenter(this);
    }

    @Override
    public void onDestroyView() {
        // Tear-down reverses the work of onCreateView and of the data loads: it clears the flags,
        // stops adapter timers, pauses Glide, unregisters from EventBus and drops pending Handler
        // work.
        super.onDestroyView();
        // 重置加载状态
        cancelLoading();

        // 清理Adapter中的定时器
        if (newHomeAdapter != null) {
            // Stops the timers that the activity floor adapter runs, so they no longer touch views
            // that have been destroyed.
            newHomeAdapter.cancelAllTimers();
        }

        // Glide pausing is skipped while the activity is finishing, since its requests go away
        // with it.
        if (getActivity() != null && !getActivity().isFinishing()) {
            Glide.with(getActivity()).pauseRequests();
        }

        EventBus.getDefault().unregister(this);
        if (handler != null) {
            // Passing null removes every pending message and runnable for this handler, whatever
            // its token.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Looks up every view in the inflated layout and installs adapters and listeners with empty
     * data. The later payload callbacks only replace data and never look views up again, so every
     * field used there must be assigned in this method.
     */
    private void initDataView() {
        topLayout = view.findViewById(R.id.topLayout);
        coordinator = view.findViewById(R.id.coordinator);
        title_bar = view.findViewById(R.id.title_bar);
        layout_home = view.findViewById(R.id.layout_home);
        // The tabbed floor pager and its TabLayout stay hidden on this screen. The activity floors
        // are shown through lv_huodong instead.
        view.findViewById(R.id.tv_bh).setVisibility(View.GONE);
        tabLayout = view.findViewById(R.id.tabLayout);
        tabLayout.setVisibility(View.GONE);
        appbar = (AppBarLayout) view.findViewById(R.id.jianshu_appbar_layout);
        viewpager = view.findViewById(R.id.viewpager);
        viewpager.setVisibility(View.GONE);
        appbar = (AppBarLayout) view.findViewById(R.id.jianshu_appbar_layout);
        //只有AppBar完全展开时才允许下拉刷新
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticaloffset) {
                // verticaloffset is 0 when the AppBar is fully expanded and becomes negative as it
                // collapses, for example -120 after 120 px of collapse. Any negative value
                // disables pull-to-refresh, so the refresh gesture only starts from the fully
                // expanded state.
                if (verticaloffset >= 0) {
                    refresh.setEnabled(true);
                } else {
                    refresh.setEnabled(false);
                }
            }
        });
        AppBarLayout.Behavior mBehavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior();
        // Returning true from canDrag lets the user drag the AppBarLayout itself, even when the
        // scroll content below does not move.
        mBehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return true;
            }
        });
        tv_info = (TextView) view.findViewById(R.id.tv_info);
        // The notice entry opens InfoActivity only for a logged-in user. Otherwise it opens
        // LoginActivity with the "boolean" extra set to false.
        view.findViewById(R.id.layout_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UIUtil.isLogin()) {
                    startActivity(new Intent(getContext(), InfoActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("boolean", false));
                }
            }
        });

        tv_unread = (TextView) view.findViewById(R.id.tv_unread);
        header_bg = (ImageView) view.findViewById(R.id.header_bg);
        img_vip = (ImageView) view.findViewById(R.id.img_vip);
        new_ico = (ImageView) view.findViewById(R.id.new_ico);
        ivActiv1 = (ImageView) view.findViewById(R.id.ivActiv1);
        ivActiv2 = (ImageView) view.findViewById(R.id.ivActiv2);
        ivActiv3 = (ImageView) view.findViewById(R.id.ivActiv3);
        ivActiv4 = (ImageView) view.findViewById(R.id.ivActiv4);
        ivActiv5 = (ImageView) view.findViewById(R.id.ivActiv5);
        ivActiv6 = (ImageView) view.findViewById(R.id.ivActiv6);
        ivActiv7 = (ImageView) view.findViewById(R.id.ivActiv7);
        ivActiv8 = (ImageView) view.findViewById(R.id.ivActiv8);
        ivActiv9 = (ImageView) view.findViewById(R.id.ivActiv9);
        iv_viewpager_bg = view.findViewById(R.id.iv_viewpager_bg);
        viewPager20Icon = view.findViewById(R.id.view_pager_20);
        // The icon pager adapter starts empty. initViewPager20Icon later fills it through add with
        // one GridView per page.
        mAdapter = new ViewPagerAdapter();
        viewPager20Icon.setAdapter(mAdapter);
        ivRecommend = view.findViewById(R.id.iv_recommend);
        ivHome = view.findViewById(R.id.ivHome);
        ivHome.setOnClickListener(this);
        iconTopImg = view.findViewById(R.id.iconTopImg);
        hlvRecommend = view.findViewById(R.id.hlv_recommend);
        llayoutRecommend = (LinearLayout) view.findViewById(R.id.llayout_recommend);
        progressBar = (HorizontalProgressBar) view.findViewById(R.id.progress);
        tv_vip0 = (TextView) view.findViewById(R.id.tv_vip0);
        tv_vip1 = (TextView) view.findViewById(R.id.tv_vip1);
        tv_vip2 = (TextView) view.findViewById(R.id.tv_vip2);
        tv_vip3 = (TextView) view.findViewById(R.id.tv_vip3);
        tv_instructions = (TextView) view.findViewById(R.id.tv_instructions);
        ll_vip = (LinearLayout) view.findViewById(R.id.ll_vip);
        ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
        // The nine activity images are grouped so one loop can attach this fragment as their click
        // listener. onClick then maps ivActiv1 through ivActiv9 to indexes 0 to 8 of actives.
        imageViews = new ImageView[]{ivActiv1, ivActiv2, ivActiv3, ivActiv4, ivActiv5, ivActiv6, ivActiv7, ivActiv8, ivActiv9};
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i].setOnClickListener(this);
        }
        // The handler is built with this fragment as its Callback. onDestroyView clears its queue.
        handler = new Handler(this);
        llt_search = (LinearLayout) view.findViewById(R.id.llt_search);
        // Shows the back-to-top image whenever the AppBar is not fully expanded, meaning any
        // offset other than 0. img_stick is looked up later in this method, and the callback
        // relies on that lookup having happened by the time an offset change is dispatched.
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
        // Pull-to-refresh calls onRefresh on this fragment, which reloads the main payload.
        refresh = (VerticalSwipeRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setColorSchemeResources(R.color.backgroundRed);
        refresh.setProgressBackgroundColorSchemeResource(R.color.colorWhite);
        refresh.setOnRefreshListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager managers = new LinearLayoutManager(getActivity());
        managers.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(managers);

        viewPagerBanner = (ConvenientBanner) view.findViewById(R.id.vp_main_icon);
        tv_Home = (MainScrollUpAdvertisementView) view.findViewById(R.id.tvs_home);
        tvSplace = (TextView) view.findViewById(R.id.tvSplace);
        MeasureListView lv_home_tt = (MeasureListView) view.findViewById(R.id.lv_home_tt);
        // Starts with null data. ItemsChenck(int, int) later reads rows from this adapter by
        // position.
        hotAda = new HomeHotAda(getContext(), R.layout.home_hot_lv_items, null, this);
        lv_home_tt.setAdapter(hotAda);
        lv_home_tt.setFocusable(false); // 防止自动获得焦点滚动

        tv_recommend_title = (TextView) view.findViewById(R.id.tv_recommend_title);
        gv_recommend_goods = (MeasureGridView) view.findViewById(R.id.gv_recommend_goods);
        nestedScrollView = (NestedScrollView) view.findViewById(R.id.nsv1);
        // Starts empty. loadRecommendGoods replaces its data with page 1, and
        // loadMoreRecommendGoods appends later pages.
        recommendGoodsAdapter = new RecommendGoodsAdapter(getContext(), R.layout.item_recommend_goods_grid, null);
        gv_recommend_goods.setAdapter(recommendGoodsAdapter);
        gv_recommend_goods.setFocusable(false); // 防止自动获得焦点滚动

        // 设置商品点击监听
        recommendGoodsAdapter.setOnItemClickListener(new RecommendGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String goodsId, String catId) {
                // 点击商品后跳转到shop fragment
                EventBus.getDefault().post(new SwitchTabEvent(1));
                // The tab switch is posted first, then the goods as a sticky event with an empty
                // brand id. A sticky event stays available, so the shop screen still receives it
                // if it subscribes after this post.
                EventBus.getDefault().postSticky(new HomeToShopEvent("", goodsId, catId));
            }
        });

        // 添加滚动监听
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 检查是否滚动到底部
                boolean canScrollDown = v.canScrollVertically(1);

                LogUtils.e(TAG, "滚动监听 - canScrollDown: " + canScrollDown + ", hasMoreData: " + hasMoreData + ", isLoading: " + isLoading + ", currentPage: " + currentPage);

                // Scroll callbacks keep firing while the list rests at the bottom. The isLoading
                // check turns those repeats into a single page request, and hasMoreData stops
                // requests after the last page.
                if (!canScrollDown && hasMoreData && !isLoading) {
                    // 滚动到底部，加载更多数据
                    LogUtils.e(TAG, "触发分页加载");
                    loadMoreRecommendGoods();
                }
            }
        });

        TextView edt_content1 = (TextView) view.findViewById(R.id.edt_content1);
        edt_content = (TextView) view.findViewById(R.id.edt_content);
        edt_content1.setOnClickListener(this);
        edt_content.setOnClickListener(this);
        img_stick = (ImageView) view.findViewById(R.id.img_stick);
        img_stick.setOnClickListener(this);
        // Filled with a new NewHomeAdapter on every successful payload.
        lv_huodong = (ListView) view.findViewById(R.id.lv_huodong);

        // A fixed size means item changes do not force the RecyclerView to remeasure itself. With
        // the item animator removed, updates apply without change animations.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
    }

    @Override
    public void onClick(View view) {
        // Any exception thrown by a branch below is printed and swallowed, so a click on this
        // fragment's views does not crash the screen.
        try {
            switch (view.getId()) {
                // Both search fields open the same search activity.
                case R.id.edt_content1:
                    startActivity(new Intent(getContext(), SelectActivity.class));
                    break;
                case R.id.edt_content:
                    startActivity(new Intent(getContext(), SelectActivity.class));
                    break;
                case R.id.img_stick:
                    // setTopAndBottomOffset(0) snaps the AppBar straight to fully expanded. This
                    // branch only acts when the current offset is nonzero, and it hides the
                    // back-to-top image directly.
                    CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior();
                    if (behavior instanceof AppBarLayout.Behavior) {
                        AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                        int oldVerticalOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                        if (oldVerticalOffset != 0) {
                            appBarLayoutBehavior.setTopAndBottomOffset(0);
                            img_stick.setVisibility(View.GONE);
                        }
                    }
                    break;
                case R.id.ivActiv1:
                    // Each activity image reads the actives entry at its own index, for example
                    // ivActiv3 reads actives.get(2). An entry that is missing throws and is caught
                    // below.
                    intoActivity(actives.get(0).getOrderby(), actives.get(0).getAct_id());
                    break;
                case R.id.ivActiv2:
                    intoActivity(actives.get(1).getOrderby(), actives.get(1).getAct_id());
                    break;
                case R.id.ivActiv3:
                    intoActivity(actives.get(2).getOrderby(), actives.get(2).getAct_id());
                    break;
                case R.id.ivActiv4:
                    intoActivity(actives.get(3).getOrderby(), actives.get(3).getAct_id());
                    break;
                case R.id.ivActiv5:
                    intoActivity(actives.get(4).getOrderby(), actives.get(4).getAct_id());
                    break;
                case R.id.ivActiv6:
                    intoActivity(actives.get(5).getOrderby(), actives.get(5).getAct_id());
                    break;
                case R.id.ivActiv7:
                    intoActivity(actives.get(6).getOrderby(), actives.get(6).getAct_id());
                    break;
                case R.id.ivActiv8:
                    intoActivity(actives.get(7).getOrderby(), actives.get(7).getAct_id());
                    break;
                case R.id.ivActiv9:
                    intoActivity(actives.get(8).getOrderby(), actives.get(8).getAct_id());
                    break;

                case R.id.ivHome:
                    if (!"3".equals(order_by)) {
                        startActivity(new Intent(getContext(), JiuDianActivity.class));
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only an orderby of "0", "1" or "2" opens HouDongActivityA, with orderby and act_id as
     * extras. Any other value, including null, does nothing.
     */
    private void intoActivity(String orderby, String act_id) {
        if ("0".equals(orderby) || "1".equals(orderby) || "2".equals(orderby)) {
            Intent intent = new Intent(getActivity(), HouDongActivityA.class);
            intent.putExtra("orderby", orderby);
            intent.putExtra("act_id", act_id);
            startActivity(intent);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The unread badge is refreshed on every resume, not only when data loads.
        initInfoData();

        // Banner auto-turning restarts at 5000 ms only when banners exist. That pairs with
        // stopTurning in onPause.
        if (viewPagerBanner != null) {
            if (this.bns != null && this.bns.size() > 0) {
                viewPagerBanner.startTurning(5000);
            }
        }
        if (tv_Home != null) {
            tv_Home.start();
        }
        // Restores the search hint from the "search_words" preference, which
        // updateUIWithParsedData writes on each successful payload.
        edt_content.setText(SharedPreferenceUtil.getInstance(getContext()).getString("search_words"));
        Log.i("fragment---", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner and the news ticker so they do not run while the fragment is not
        // visible. onResume starts them again.
        if (viewPagerBanner != null) {
            viewPagerBanner.stopTurning();
        }
        if (tv_Home != null) {
            tv_Home.stop();
        }
        // 重置加载状态
        cancelLoading();
    }

    /**
     * 重置加载状态标志
     */
    private void cancelLoading() {
        isDataLoading = false;
        isLoading = false;
    }


    /**
     * Handles the '#' keys that icon data carries in place of a category id; click and onItemClick
     * forward them here. Keys that need a user check send a logged-out user to LoginActivity. For
     * "#3" and "#10" a logged-in user gets no further action, and an unknown key does nothing.
     */
    public void itemResponse(String key) {
        switch (key) {
            case "#1":
                if (UIUtil.isLogin()) {
                    startActivity(new Intent(getContext(), GameIntegralSignActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("boolean", false));
                }
                break;
            case "#2":
                if (UIUtil.isLogin()) {
                    startActivity(new Intent(getContext(), MyNewIntegralStoreActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("boolean", false));
                }
                break;
            case "#3":
                if (!UIUtil.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("boolean", false));
                    return;
                }
                break;
            case "#4":
                Intent intent = new Intent(getContext(), JiuDianActivity.class);
                startActivity(intent);
                break;
            case "#5":
                // "#5" only switches to tab 1 and posts no shop filter event.
                EventBus.getDefault().post(new SwitchTabEvent(1));
                break;
            case "#6":
                intent = new Intent(getContext(), SelectInfoActivity.class);
                intent.putExtra("activity", "1");
                startActivity(intent);
                break;
            case "#7":
                intent = new Intent(getContext(), SelectInfoActivity.class);
                intent.putExtra("activity", "2");
                startActivity(intent);
                break;
            case "#8":
                // "#8" asks the server for a page URL and opens WebViewActivity only when code is
                // "0" and the url is non-empty. Network errors and cancellation are ignored.
                RequestParams params = new RequestParams("http://shop-api.example/server" + URLString.vip);
                // When no token is stored, an empty string is sent in its place.
                params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("code");
                            if (code.equals("0")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("res");
                                String url = jsonObject1.optString("url");
                                // optString returns an empty string for a missing key, so this
                                // length check also covers an absent url.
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
                if (!UIUtil.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("boolean", false));
                    return;
                }
                break;
        }
    }

    /**
     * 点击查看更多进入某一个分类列表
     */
    @Override
    public void checkMore(int cat_id) {
        Intent intent = new Intent(getContext(), SelectInfoActivity.class);
        intent.putExtra("cat_id", cat_id + "");
        startActivity(intent);
    }

    /**
     * 进入某分类某品牌的商品列表
     */
    @Override
    public void ItemsChenck(int ptr, int ps) {
        LogUtils.e("dingyc", "============dingyc1===========");
        // 获取点击项的数据
        String goodsId = ((Goods_Info) ((Goods_Data) hotAda.getItem(ptr)).getItems().get(ps)).getGoods_id();
        String catId = ((Goods_Info) ((Goods_Data) hotAda.getItem(ptr)).getItems().get(ps)).getCat_id();
        // 切换到shop fragment
        EventBus.getDefault().post(new SwitchTabEvent(1));
        // 使用EventBus发送事件到shop fragment
        EventBus.getDefault().postSticky(new HomeToShopEvent("", goodsId, catId));
    }

    @Override
    public void setETypeShopHot(int ptr, int ps, TextView tv_num_add, String good_id, String act_id) {
        // The quantity is captured once as text, so edits made while the request runs do not
        // change what gets added.
        String num = tv_num_add.getText().toString().trim();
        RequestParams params = new RequestParams("http://shop-api.example/server/index.php/cart/limit_buy");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_id", good_id);
        params.addBodyParameter("goods_number", num + "");
        Log.i("log----", params.getUri());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        addShop(num, act_id, good_id);
                    } else if (code.equals("1")) {
                        final MyDialog myDialog = new MyDialog(getActivity(), R.style.MyBaseDialog);
                        // Code "1" means the item exceeds the purchase limit. Confirming calls
                        // addShop with the same quantity, and cancelling only closes the dialog.
                        myDialog.setMessage("当前商品已超出限购，是否以原价加入购物车?");
                        myDialog.setTitle("温馨提示");
                        myDialog.setYesOnclickListener("确认", new MyDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                addShop(num, act_id, good_id);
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
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                // Dismisses the shared loading dialog whatever the outcome.
                LoadingDialogUtils.dismiss();
            }
        });
    }

    @Override
    public void ItemsChenck(String goods_id, String cat_id) {
        Log.i("goods_id---", goods_id + "-----" + cat_id);

        EventBus.getDefault().post(new SwitchTabEvent(1));
        EventBus.getDefault().postSticky(new HomeToShopEvent("", goods_id, cat_id));
    }

    @Override
    public void setAddCheck(int ptr, TextView tv_num_add) {
        int num = Integer.parseInt(tv_num_add.getText().toString().trim());
        String num2 = "" + (num + 1);
        tv_num_add.setText(num2);
    }

    @Override
    public void setMinusCheck(int ptr, TextView tv_num_add, int min_number) {
        int num = Integer.parseInt(tv_num_add.getText().toString().trim());
        if (num != min_number) {
            String num2 = "" + (num - 1);
            tv_num_add.setText(num2);
        }
    }

    @Override
    public void setImgCheck(int ptr, TextView tv_num_add, final int stock) {
        final String num = tv_num_add.getText().toString().trim();
        String goods_id = homeALLAda.getItem(ptr).getGoods_id();
        final String act_id = homeALLAda.getItem(ptr).getAct_id();
        RequestParams params = new RequestParams("http://shop-api.example/server/index.php/cart/limit_buy");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_id", goods_id);
        params.addBodyParameter("goods_number", num + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        addShop(num, act_id, goods_id);
                    } else if (code.equals("1")) {
                        final MyDialog myDialog = new MyDialog(getActivity(), R.style.MyBaseDialog);
                        myDialog.setMessage("当前商品已超出限购，是否以原价加入购物车?");
                        myDialog.setTitle("温馨提示");
                        myDialog.setYesOnclickListener("确认", new MyDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                addShop(num, act_id, goods_id);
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
     * Final step of the cart flows, reached only after limit_buy answers. A logged-out user is
     * sent to LoginActivity and no request is made.
     */
    private void addShop(String num, String act_id, String goods_id) {
        if (!UIUtil.isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("boolean", false));
            return;
        }

        RequestParams params2 = new RequestParams("http://shop-api.example/server/index.php/cart/add_to_cart");
        params2.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params2.addBodyParameter("goods_number", num);
        params2.addBodyParameter("goods_id", goods_id);
        // A null act_id is sent as an empty string so the parameter is always present.
        params2.addBodyParameter("act_id", act_id == null ? "" : act_id);
        Log.i("add_shop----", params2.getUri());
        x.http().post(params2, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    // Code "0" shows the "added" toast, and any other code shows the server
                    // message. Network errors are ignored.
                    if (code.equals("0")) {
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
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void setShopHot(int ptr, int ps, TextView tv_num_add, String good_id, String act_id) {
        final String num = tv_num_add.getText().toString().trim();

        RequestParams params = new RequestParams("http://shop-api.example/server/index.php/cart/limit_buy");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_id", good_id);
        params.addBodyParameter("goods_number", num + "");
        Log.i("log----", params.getUri());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        addShop(num, act_id, good_id);
                    } else if (code.equals("1")) {
                        final MyDialog myDialog = new MyDialog(getActivity(), R.style.MyBaseDialog);
                        myDialog.setMessage("当前商品已超出限购，是否以原价加入购物车?");
                        myDialog.setTitle("温馨提示");
                        myDialog.setYesOnclickListener("确认", new MyDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                addShop(num, act_id, good_id);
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
    public void setIconCheck(int ptr) {
        String ad_id = bns.get(ptr).getAd_id();
        String act_id = bns.get(ptr).getAct_id();
        String ad_url = bns.get(ptr).getAd_url();
        String brand_name = bns.get(ptr).getBrand_name();
        Log.e(TAG, "act_id" + act_id);
        Log.e(TAG, "ad_id" + ad_id);
        boolean act = act_id != null;
        boolean ad = ad_id != null;
        Log.e(TAG, "position" + ptr + "\t" + act + "\t/act_id\t" + ad + "/ad_id");
        if (bns.get(ptr).getCat_id() == 0 && bns.get(ptr).getBrand_id() == 0 && bns.get(ptr).getGid() == 0) {
            if (ad_url.length() > 0) {
                Intent intent = new Intent(getActivity(), WebH5Activity.class);
                intent.putExtra("ad_url", ad_url);
                startActivity(intent);
            } else {
                if (act_id != null && act_id.length() > 0) {
                    intoActivity(bns.get(ptr).getOrderby(), bns.get(ptr).getAct_id());
                } else if (brand_name.length() > 0) {
                    if (brand_name.contains("#")) {
                        intoActivity(bns.get(ptr).getOrderby(), bns.get(ptr).getAct_id());
                    } else {
                        Intent intent = new Intent(getActivity(), SelectInfoActivity.class);
                        intent.putExtra("cat_id", brand_name);
                        startActivity(intent);
                    }
                }
            }

        } else {
            // Here zero ids are passed on as "0", unlike in click and onItemClick. For example,
            // brand 12, gid 0 and cat 0 give HomeToShopEvent("12", "0", "0").
            EventBus.getDefault().post(new SwitchTabEvent(1));
            EventBus.getDefault().postSticky(new HomeToShopEvent(
                            String.valueOf(bns.get(ptr).getBrand_id())
                            , String.valueOf(bns.get(ptr).getGid())
                            , String.valueOf(bns.get(ptr).getCat_id()))
            );
        }
    }

    @Override
    public void click(String pos, int brand_id, int cat_id) {
        LogUtils.e("dingyc", "===============dinyc==================");
        if (!pos.contains("#")) {
            if (brand_id == 0 && cat_id == 0) {
                Intent intent = new Intent(getContext(), SelectInfoActivity.class);
                intent.putExtra("cat_id", pos);
                startActivity(intent);
            } else {
                HomeToShopEvent event = new HomeToShopEvent();
                if (brand_id == 0) {
                    event.setBrand_id("");
                } else {
                    event.setBrand_id(brand_id + "");
                }
                if (cat_id == 0) {
                    event.setCat_id("");
                } else {
                    event.setCat_id(cat_id + "");
                }
                event.setGoods_id("");
                EventBus.getDefault().post(new SwitchTabEvent(1));
                EventBus.getDefault().postSticky(event);
            }

        } else {
            itemResponse(pos);
        }
    }

    @Override
    public void onRefresh() {
        initNewData(false, true);
    }

    /**
     * 点击icon
     */
    @Override
    public void onItemClick(String pos, int brand_id, int cat_id, String icon_name, String url) {
        Log.i("pos", pos + ">>" + brand_id + ">>" + cat_id + "===" + icon_name);
        if (url != null) {
            if (url.length() != 0) {
                Intent intent = new Intent(getActivity(), VipActivity.class);
                intent.putExtra("ad_url", String.valueOf(url));
                startActivity(intent);
                return;
            }
        }
        if (!pos.contains("#")) {
            if (brand_id == 0 && cat_id == 0) {
                Intent intent = new Intent(getContext(), SelectInfoActivity.class);
                intent.putExtra("cat_id", pos);
                startActivity(intent);
            } else {
                HomeToShopEvent event = new HomeToShopEvent();
                if (brand_id == 0) {
                    event.setBrand_id("");
                } else {
                    event.setBrand_id(brand_id + "");
                }
                if (cat_id == 0) {
                    event.setCat_id("");
                } else {
                    event.setCat_id(cat_id + "");
                }
                event.setGoods_id("");
                EventBus.getDefault().post(new SwitchTabEvent(1));
                EventBus.getDefault().postSticky(event);
            }
        } else {
            itemResponse(pos);
        }
    }

    /**
     * Only message 101 triggers a reload. The check is strictly greater than 2000 ms: after an
     * accepted event at 10000, an event at 11500 is dropped and one at 12001 is accepted. A reload
     * that passes this check can still be skipped by isDataLoading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void main(EventMessage eventMessage) {
        if (eventMessage.message == 101) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastRefreshTime > REFRESH_INTERVAL) {
                lastRefreshTime = currentTime;
                initNewData(false, true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSco(ScrollEvent scrollEvent) {
        boolean isScroll = scrollEvent.isScroll();

    }

    /**
     * Recomputes the unread badge from the notice list. A notice counts as unread when deal_time
     * equals "0".
     */
    private void initInfoData() {
        // The count is reset before the request, so each response counts from zero.
        infoCount = 0;
        RequestParams params = new RequestParams("http://shop-api.example/server/index.php/notice/notice_list");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        Log.i("log---", params.getUri());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        InfoBean infoBean = new Gson().fromJson(result, InfoBean.class);
                        for (int i = 0; i < infoBean.getRes().size(); i++) {
                            if (((InfoBean.ResBean) infoBean.getRes().get(i)).getDeal_time().equals("0")) {
                                infoCount += 1;
                            }
                        }
                        // With zero unread the badge is hidden. Otherwise it shows the count, for
                        // example "3".
                        if (infoCount == 0) {
                            tv_unread.setVisibility(View.GONE);
                        } else {
                            tv_unread.setVisibility(View.VISIBLE);
                            tv_unread.setText("" + infoCount);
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

            }
        });
    }

    /**
     * Loads the main home payload; every caller in this class passes onlyNeedBan false and newData
     * true. isDataLoading drops a call while another is in flight. The response is routed by code:
     * "0" goes to background parsing, "1" sends the user to login and finishes the activity, and
     * any other code shows the server message.
     */
    private void initNewData(final boolean onlyNeedBan, final boolean newData) {
        // 防止重复请求
        if (isDataLoading) {
            LogUtils.e(TAG, "数据正在加载中，跳过重复请求");
            return;
        }

        isDataLoading = true;
        RequestParams params = new RequestParams("http://shop-api.example/server/index.php/main");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        // Sends the app's version name along with the token.
        params.addBodyParameter("app_ver", AppUtils.getVersionName(getContext()));

        // 设置缓存参数，缓存时间：只允许缓存1分钟
        params.setCacheMaxAge(1 * 60 * 1000);

        x.http().post(params, new Callback.CacheCallback<String>() {
            // Carries the cached body from onCache to onSuccess. It stays null when no cache entry
            // was used.
            private String result = null;

            @Override
            public boolean onCache(String result) {
                // 得到缓存数据, 缓存过期后不会进入这个方法.
                this.result = result;
                // Returning true means no network request is made for a fresh cache hit. onSuccess
                // then receives null and falls back to the cached body.
                return true; // true: 信任缓存数据, 不在发起网络请求; false不信任缓存数据.
            }

            @Override
            public void onSuccess(String result) {
                // 信任缓存时不发起请求, result 为 null: 用 onCache 得到的缓存数据
                if (result == null) result = this.result;
                LogUtils.e(TAG, "---result111---" + params.getUri());
                LogUtils.e(TAG, "---result111---" + result);

                try {
                    // The refresh spinner stops before parsing starts. onFinished repeats this for
                    // the error paths.
                    if (refresh.isRefreshing()) {
                        refresh.setRefreshing(false);
                    }

                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        // 使用异步线程解析JSON数据，避免主线程阻塞
                        parseHomeDataAsync(result, onlyNeedBan, newData);

                    } else if (code.equals("1")) { //跳转到登录界面
                        ToastUtils.makeToastShort(jsonObject.getString("msg"));
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        // Finishing the host activity after starting LoginActivity leaves login as
                        // the only screen.
                        getActivity().finish();
                    } else {
                        try {
                            ToastUtils.makeToastShort(jsonObject.getString("msg"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The flag clears as soon as the response is dispatched, before the background
                    // parse and UI update finish, so a new load can start while the previous
                    // payload is still being applied.
                    isDataLoading = false; // 重置加载状态
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Each terminal callback clears the flag and the spinner, so a failed load does
                // not block later refreshes.
                isDataLoading = false; // 重置加载状态
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                isDataLoading = false; // 重置加载状态
            }

            @Override
            public void onFinished() {
                isDataLoading = false; // 重置加载状态，无论成功还是失败
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 异步解析HomeData数据
     */
    private void parseHomeDataAsync(final String result, final boolean onlyNeedBan, final boolean newData) {
        // Gson parsing runs in doInBackground, off the main thread. onPostExecute runs on the main
        // thread, where the views can be updated.
        new AsyncTask<Void, Void, ParseResult>() {
            @Override
            protected ParseResult doInBackground(Void... voids) {
                try {
                    ParseResult parseResult = new ParseResult();

                    // 解析JSON
                    JSONObject jsonObject = new JSONObject(result);
                    NewHomeInfoModel homeInfo = new Gson().fromJson(result, NewHomeInfoModel.class);

                    parseResult.homeInfo = homeInfo;
                    parseResult.jsonObject = jsonObject;
                    parseResult.success = true;

                    return parseResult;
                } catch (Exception e) {
                    e.printStackTrace();
                    ParseResult parseResult = new ParseResult();
                    parseResult.success = false;
                    return parseResult;
                }
            }

            @Override
            protected void onPostExecute(ParseResult result) {
                // The update is applied only when parsing succeeded and the host activity is still
                // present and not finishing, because the views belong to that activity.
                if (result.success && getActivity() != null && !getActivity().isFinishing()) {
                    updateUIWithParsedData(result.homeInfo, result.jsonObject, onlyNeedBan, newData);
                }
            }
        }.execute();
    }

    /**
     * 使用解析后的数据更新UI
     */
    private void updateUIWithParsedData(NewHomeInfoModel homeInfo, JSONObject jsonObject, final boolean onlyNeedBan, final boolean newData) {
        try {
            this.home_info = homeInfo;
            SharedPreferenceUtil instance = SharedPreferenceUtil.getInstance(getContext());
            // Icon scale factors are stored as ints times 100, truncated. An ico_size of "0.5" is
            // stored as 50, and a cxico_size of "1.25" as 125.
            int ico_size_other = (int) (100 * Double.parseDouble(home_info.getRes().getConfigs().getIco_size()));
            instance.setInt("metricsDis_biqiang", ico_size_other);
            double size_other = (int) (Double.parseDouble(home_info.getRes().getConfigs().getCxico_size()) * 100);
            instance.setInt("metricsDis_other", (int) size_other);
            String word = home_info.getRes().getConfigs().getSearch_words();
            instance.setString("search_words", word);
            edt_content.setText(word);

            bns = home_info.getRes().getBanners();
            // Color.parseColor throws for a malformed value. The outer catch then aborts the rest
            // of this update, including banner and recommend goods.
            int color = Color.parseColor(home_info.getRes().getConfigs().getHeader_color());
            layout_home.setBackgroundColor(color);
            title_bar.setBackgroundColor(color);

            try {
                // The header color is saved and a TitleBarColor event is posted so other screens
                // can pick up the new color. Failures here are caught locally and do not stop the
                // update.
                SharedPreferenceUtil.getInstance(getContext()).setString("header_color", home_info.getRes().getConfigs().getHeader_color());
                TitleBarColor titleBarColor = new TitleBarColor();
                EventBus.getDefault().post(titleBarColor);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // A new floor adapter is built on every payload, and this fragment is passed in for
            // its callbacks.
            newHomeAdapter = new NewHomeAdapter(getContext(), home_info.getRes().getFloor_act(), HomeFragment.this);
            lv_huodong.setAdapter(newHomeAdapter);
            final List<NewHomeInfoModel.ResBean.NewsBean> messageInfo = home_info.getRes().getNews();
            setNewMessage(messageInfo);
            initViewPager20Icon(home_info.getRes().getCicon().getImg());

            // The ivHome image comes from the fourth special entry, so at least four entries are
            // required.
            if (home_info.getRes().getSpecial() != null && home_info.getRes().getSpecial().size() > 3) {
                if (ivHome != null) {
                    Glide.with(getContext()).load(((NewHomeInfoModel.ResBean.SpecialBean) home_info.getRes().getSpecial().get(3)).getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().centerCrop().into(ivHome);
                }
            }

            if (home_info.getRes().getConfigs().getVip_img() != null) {
                if (img_vip != null) {
                    // The VIP image is decoded as a GIF at 200 by 200 px, with only the source
                    // data cached on disk.
                    Glide.with(getContext()).load(home_info.getRes().getConfigs().getVip_img()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().override(200, 200).into(img_vip);
                }
            }

            loadTopIconImage(home_info);

            // The banner is rebuilt only when banners exist. An empty list leaves the previous
            // banner in place.
            if (bns != null && bns.size() > 0) {
                setView(newData);
            }

            // Recommend goods always restart from page 1 on a payload, before the onlyNeedBan
            // cut-off below.
            loadRecommendGoods();

            // With onlyNeedBan true, the rank list click listener and the banner background image
            // are skipped.
            if (onlyNeedBan) {
                return;
            }

            if (hlvRecommend != null) {
                hlvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The tapped row index is passed to MySaleRankActivity as the "position"
                        // extra.
                        Intent intent = new Intent(getContext(), MySaleRankActivity.class);
                        intent.putExtra("position", i);
                        startActivity(intent);
                    }
                });
            }

            if (home_info.getRes().getConfigs().getBan_bgimg() != null) {
                // The bitmap target is sized with the value from
                // DisplayUtils.getRealScreenRelatedInformation as the width and 200 dp converted
                // to px as the height.
                int realY = DisplayUtils.getRealScreenRelatedInformation(getContext());
                int height = DisplayUtils.dip2px(getContext(), 200);
                Glide.with(getContext()).load(home_info.getRes().getConfigs().getBan_bgimg()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(new SimpleTarget<Bitmap>(realY, height) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The load finishes asynchronously, so topLayout is checked before the
                        // bitmap is wrapped and set as its background.
                        if (topLayout != null) {
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                            topLayout.setBackground(bitmapDrawable);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载顶部Icon图片
     */
    private void loadTopIconImage(NewHomeInfoModel homeInfo) {
        // 检查是否有顶部图标数据
        if (homeInfo.getRes().getFirst_img() == null || homeInfo.getRes().getFirst_img().getAd_code() == null) {
            if (iconTopImg != null) {
                iconTopImg.setVisibility(View.GONE);
            }
            return;
        }

        String imageUrl = homeInfo.getRes().getFirst_img().getAd_code();
        int width = homeInfo.getRes().getFirst_img().getWidth();
        int height = homeInfo.getRes().getFirst_img().getHeight();
        String turl = homeInfo.getRes().getFirst_img().getTurl();

        // 根据URL类型选择加载方式
        if (StringUtil.isEndGif(imageUrl)) {
            // GIF图片，固定尺寸加载
            Glide.with(getContext())
                    .load(imageUrl)
                    .asGif()
                    .override(width > 0 ? width : 200, height > 0 ? height : 200)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .into(iconTopImg);
        } else {
            // 普通图片，centerCrop加载
            Glide.with(getContext())
                    .load(imageUrl)
                    .override(width > 0 ? width : 200, height > 0 ? height : 200)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .centerCrop()
                    .into(iconTopImg);
        }

        // 设置点击事件
        if (iconTopImg != null && turl != null) {
            iconTopImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), WebH5Activity.class);
                    intent.putExtra("ad_url", turl);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 初始化20个Icon ViewPage
     *
     * @param cachedImg 20个Icon
     */
    private void initViewPager20Icon(List<NewHomeInfoModel.ResBean.CiconBean.ImgBean> cachedImg) {
        gridList.clear();
        cache_imgNews = cachedImg;
        //有多少个grid item
        int len = cachedImg.size();
        //多少页
        int pages = len % item_grid_num == 0 ? len / item_grid_num : len / item_grid_num + 1;
        //循环遍历，给盛放grid的集合遍历
        GridView grid_item = null;
        GridViewAdapter3 grid_item_ada = null;
        for (int i = 0; i < pages; i++) {
            grid_item = new GridView(getActivity());
            grid_item_ada = new GridViewAdapter3(cachedImg, i, getActivity());
            grid_item.setNumColumns(number_columns);
            //设置我们自己的点击事件的监听器
            grid_item_ada.setOnItemClickListener(this);
            //设置适配器
            grid_item.setAdapter(grid_item_ada);
            // The drawing cache is enabled at low quality for each page grid.
            grid_item.setDrawingCacheEnabled(true);
            grid_item.setDrawingCacheQuality(GridView.DRAWING_CACHE_QUALITY_LOW);
            //向grid集合中添加grid
            gridList.add(grid_item);

            // 空的条目点击监听
            grid_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
        }
        //把我们的数据设置给我们的ViewPager
        if (mAdapter != null) {
            // The whole page list is handed to the pager adapter, and the pager then shows the
            // first page.
            mAdapter.add(gridList);
        }
        viewPager20Icon.setCurrentItem(0);

        // 添加ViewPager滚动监听，更新指示器状态
        viewPager20Icon.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 更新指示器状态
                updatePageIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // 更新指示器状态
    private void updatePageIndicator(int position) {
        if (ll_layout == null) {
            return;
        }

        int childCount = ll_layout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View indicator = ll_layout.getChildAt(i);
            if (i == position) {
                // 当前页指示器
                indicator.setBackgroundColor(Color.parseColor("#cccccc"));
            } else {
                // 非当前页指示器
                indicator.setBackgroundColor(Color.parseColor("#000000"));
            }
        }
    }

    /**
     * 设置广告Banner
     */
    private void setView(final boolean isNewData) {
        List<String> networkImages = new ArrayList<>();
        for (int i = 0; i < bns.size(); i++) {
            networkImages.add(bns.get(i).getAd_code());
        }

        viewPagerBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, networkImages)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        setIconCheck(position);
                    }
                }).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void setFloor(List<NewHomeInfoModel.ResBean.FloorsBean> floorArray) {
        List lists = new ArrayList();
        for (int i = 0; i < floorArray.size(); i++) {
            String s = floorArray.get(i).getFloor_name();
            lists.add(s);
        }
        adapter = new CommonTabPagerAdapter(getChildFragmentManager(), floorArray.size(), lists, getActivity());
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
     * 设置最新信息
     */
    private void setNewMessage(List<NewHomeInfoModel.ResBean.NewsBean> data) {
        final List<NewHomeInfoModel.ResBean.NewsBean> messageInfo = data;
        ArrayList<AdvertisementObject> list = new ArrayList<>(data.size());
        for (int i = 0; i < messageInfo.size(); i++) {
            NewHomeInfoModel.ResBean.NewsBean newsBean = messageInfo.get(i);
            String string = newsBean.getTitle();
            if (string.indexOf(" ") != -1) {
                String[] split = string.split(" ", 2);
                list.add(new AdvertisementObject(split[0], split[1], newsBean.getColor()));
            } else {
                list.add(new AdvertisementObject("", string, newsBean.getColor()));
            }
        }
        tv_Home.setData(list);
        tv_Home.setOnItemClickListener(new BaseAutoScrollUpTextView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The click uses the list captured for this data set. A WebViewActivity opens only
                // when that item's url is non-empty.
                NewHomeInfoModel.ResBean.NewsBean home_text = messageInfo.get(position);
                if (home_text.getUrl().length() > 0) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("home_text_url", home_text.getUrl());
                    startActivity(intent);
                }
            }
        });
        // Sets the ticker interval value to 4800.
        tv_Home.setTimer(4800);
    }

    private void setMessage() {
        ArrayList<AdvertisementObject> list = new ArrayList<>();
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

    /**
     * 加载推荐商品
     */
    private void loadRecommendGoods() {
        LogUtils.e(TAG, "开始加载推荐商品首页");
        currentPage = 1;
        isLoading = true;
        hasMoreData = true;


        RequestParams params = new RequestParams("http://shop-api.example/server/index.php/main/getRecommendGoods");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("page", String.valueOf(currentPage));
        params.addBodyParameter("limit", String.valueOf(pageLimit));
        // 设置超时时间
        params.setConnectTimeout(10000);
        params.setReadTimeout(10000);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "推荐商品请求结果: " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        RecommendGoods recommendGoods = new Gson().fromJson(result, RecommendGoods.class);
                        if (recommendGoods != null && recommendGoods.getData() != null &&
                                recommendGoods.getData().getList() != null && recommendGoods.getData().getList().size() > 0) {
                            // 第一页数据，直接设置到adapter
                            if (currentPage == 1) {
                                recommendGoodsAdapter.updateRes(recommendGoods.getData().getList());
                            } else {
                                // 后续页面数据，追加到现有数据
                                recommendGoodsAdapter.adddateRes(recommendGoods.getData().getList());
                            }
                            tv_recommend_title.setVisibility(View.VISIBLE);
                            gv_recommend_goods.setVisibility(View.VISIBLE);
                            // 更新hasMoreData标志
                            hasMoreData = recommendGoods.getData().isHas_more();
                        } else {
                            // 第一页无数据时隐藏，后续页面不处理
                            if (currentPage == 1) {
                                tv_recommend_title.setVisibility(View.GONE);
                                gv_recommend_goods.setVisibility(View.GONE);
                            }
                            hasMoreData = false;
                        }
                    } else {
                        ToastUtils.makeToastShort(jsonObject.getString("msg"));
                        if (currentPage == 1) {
                            tv_recommend_title.setVisibility(View.GONE);
                            gv_recommend_goods.setVisibility(View.GONE);
                        }
                        hasMoreData = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "推荐商品数据解析异常: " + e.getMessage());
                    // 出现异常时隐藏Recommend Goods模块
                    if (currentPage == 1) {
                        tv_recommend_title.setVisibility(View.GONE);
                        gv_recommend_goods.setVisibility(View.GONE);
                    }
                    hasMoreData = false;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e(TAG, "推荐商品请求失败: " + ex.getMessage());
                // 请求失败时隐藏Recommend Goods模块
                if (currentPage == 1) {
                    tv_recommend_title.setVisibility(View.GONE);
                    gv_recommend_goods.setVisibility(View.GONE);
                }
                hasMoreData = false;
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.e(TAG, "推荐商品请求取消");
            }

            @Override
            public void onFinished() {
                // isLoading clears for every outcome, success, error or cancel, because onFinished
                // always runs last.
                isLoading = false;
            }
        });
    }

    /**
     * 加载更多推荐商品
     */
    private void loadMoreRecommendGoods() {
        LogUtils.e(TAG, "尝试加载更多推荐商品 - isLoading: " + isLoading + ", hasMoreData: " + hasMoreData);
        // This guard repeats the scroll listener's check, so the method is also safe to call on
        // its own.
        if (isLoading || !hasMoreData) {
            return; // 正在加载或没有更多数据时直接返回
        }

        isLoading = true;
        currentPage++;


        RequestParams params = new RequestParams("http://shop-api.example/server/index.php/main/getRecommendGoods");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("page", String.valueOf(currentPage));
        params.addBodyParameter("limit", String.valueOf(pageLimit));
        // 设置超时时间
        params.setConnectTimeout(10000);
        params.setReadTimeout(10000);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "推荐商品加载更多结果: " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        RecommendGoods recommendGoods = new Gson().fromJson(result, RecommendGoods.class);
                        if (recommendGoods != null && recommendGoods.getData() != null &&
                                recommendGoods.getData().getList() != null && recommendGoods.getData().getList().size() > 0) {
                            // 追加新数据到现有列表
                            recommendGoodsAdapter.adddateRes(recommendGoods.getData().getList());
                            // 更新hasMoreData标志
                            hasMoreData = recommendGoods.getData().isHas_more();
                        } else {
                            hasMoreData = false;
                        }
                    } else {
                        ToastUtils.makeToastShort(jsonObject.getString("msg"));
                        hasMoreData = false;
                        currentPage--; // 回退页码
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "推荐商品加载更多数据解析异常: " + e.getMessage());
                    hasMoreData = false;
                    currentPage--; // 回退页码
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e(TAG, "推荐商品加载更多请求失败: " + ex.getMessage());
                // Setting hasMoreData false stops further scroll-triggered loads until
                // loadRecommendGoods resets it on the next payload.
                hasMoreData = false;
                currentPage--; // 回退页码
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.e(TAG, "推荐商品加载更多请求取消");
                currentPage--; // 回退页码
            }

            @Override
            public void onFinished() {
                isLoading = false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // The home layout whose ids initDataView looks up.
        return R.layout.home_frg_new;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    // 存储解析结果
    private static class ParseResult {
        NewHomeInfoModel homeInfo;
        JSONObject jsonObject;
        boolean success;
    }
}
