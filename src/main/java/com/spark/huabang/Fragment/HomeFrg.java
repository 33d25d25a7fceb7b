/*
 * Builds and drives the app's home screen: after inflating its layout it sends four independent
 * POST requests (home index, activity goods, floor goods, VIP progress), and their callbacks fill
 * the banner, icon pager, ad ticker, flash-sale and floor lists, activity images and VIP progress
 * bar. A Handler polls the ScrollView's position to fade in a top search bar, show a back-to-top
 * button and slide a horizontal icon strip in or out. Clicks coming back from the adapters either
 * start activities or switch tabs through the host's SkipListener. For the shop-class tab, the
 * target ids are passed as sticky HomeToShopEvent posts on EventBus.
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
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.spark.huabang.Activity.JiuDianActivity;
import com.spark.huabang.Activity.MyNewIntegralStoreActivity;
import com.spark.huabang.Activity.MySaleRankActivity;
import com.spark.huabang.Activity.RaffleRulesActivity;
import com.spark.huabang.Activity.SelectInfoActivity;
import com.spark.huabang.Activity.WebViewActivity;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.GridViewAdapter2;
import com.spark.huabang.adapter.HomeALLGoodsAda;
import com.spark.huabang.adapter.HomeHotAda;
import com.spark.huabang.adapter.HomeHotLvGvAda;
import com.spark.huabang.adapter.HomeIconAda11;
import com.spark.huabang.adapter.HomeSelectGvAda;
import com.spark.huabang.adapter.HomeSelectLvAda;
import com.spark.huabang.adapter.HorizontalAdapter;
import com.spark.huabang.adapter.RecyclerHomeSelectAdapter;
import com.spark.huabang.adapter.ViewPagerAdapter;
import com.spark.huabang.entity.AdvertisementObject;
import com.spark.huabang.event.HomeToShopEvent;
import com.spark.huabang.event.ShopSelectEvent;
import com.spark.huabang.model.Cache_Img;
import com.spark.huabang.model.Goods_Data;
import com.spark.huabang.model.Goods_Info;
import com.spark.huabang.model.Goods_Json;
import com.spark.huabang.model.HomeSect_Json;
import com.spark.huabang.model.HomeSect_Res;
import com.spark.huabang.model.Home_Bns;
import com.spark.huabang.model.Home_Info;
import com.spark.huabang.model.Home_Text;
import com.spark.huabang.utils.GlideCacheUtil;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.SharedPreferenceUtil;
import com.spark.huabang.utils.StringUtil;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.utils.URLString;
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
import org.xutils.x;

/**
 * Implements the click callbacks of several adapters, swipe-to-refresh and Handler.Callback, so
 * every list on the page reports back into this one fragment.
 */
public class HomeFrg extends Fragment implements Handler.Callback, View.OnClickListener, HomeHotAda.MoreCheck, HomeSelectGvAda.SelectCheck, HomeIconAda11.IconCheck,
        HomeHotLvGvAda.SeeettCheck, RecyclerHomeSelectAdapter.ClickListeners, SwipeRefreshLayout.OnRefreshListener, GridViewAdapter2.OnItemClickListener, HomeSelectLvAda.OnHomeSelectLvItemClickListener {

    // 页面功能

    private ImageView ivHome;         // 首页，最新活动
    /**
     * Assigned in onAttach by casting the host activity, so the host must implement SkipListener
     * or the cast throws; every tab switch from this page goes through it.
     */
    private SkipListener skipFragment;              // 切换Fragment
    private TextView tv_vip0;
    private TextView tv_vip1;
    private TextView tv_vip2;
    private TextView tv_vip3;
    private TextView tv_instructions;
    private LinearLayout ll_vip;


    // 广告状态栏相关
    private MainScrollUpAdvertisementView tv_Home;    // 广告栏
    /**
     * Copied from the home index response's jd_img entry; a tap on ivHome opens the next screen
     * only when this is not "3", and before the response arrives it is null, so the tap ends in
     * onClick's catch block.
     */
    private String order_by;

    // Log打印TAG标记
    public static final String TAG = HomeFrg.class.getSimpleName();

    // 全局变量
    private boolean flag = true;    // 页面是否可见

    // 头部布局监听事件,导航栏颜色渐变
    private ScrollView scrollView;
    private LinearLayout llt_search;        // 搜索布局
    private View childView;         // 滚动布局的孩子View

    /**
     * Scroll offset seen by the previous poll; handleMessage compares it with the current offset
     * to decide whether scrolling has stopped.
     */
    private int lastY;              // 滚动监听相关变量
    /**
     * Uses this fragment as its Callback; handleMessage acts only on what == 5 (the scroll poll),
     * so the what == 1 message sent from onHiddenChanged falls straight through.
     */
    private Handler handler;        // 滚动监听Handler
    private RecyclerView recyclerView;
    private TextView tvSplace;

    /**
     * setImgCheck looks up goods and activity ids by list position in this adapter.
     */
    private HomeALLGoodsAda homeALLAda;

    private VerticalSwipeRefreshLayout refresh;

    private HorizontalAdapter horizontalAdapter;
    private HomeSelectLvAda homeSelectLvAda;
    private HomeHotAda hotAda;
    private ConvenientBanner viewPagerBanner;
    // 活动
    private ImageView ivActiv1;
    private ImageView ivActiv2;
    private ImageView ivActiv3;
    private ImageView ivActiv4;
    private ImageView ivActiv5;
    private ImageView ivActiv6;
    private ImageView ivActiv7;
    private ImageView ivActiv8;
    private ImageView ivActiv9;
    private HorizontalListView hlvRecommend;        // 排行推荐横向列表
    private HorizontalProgressBar progressBar;      // VIP进度条
    private ImageView iv_viewpager_bg;              // 四大板块的背景图
    private ViewPager viewPager20Icon;              // 首页20个图标展示的ViewPager
    private LinearLayout ll_layout;                 // 图标页的圆点指示
    private ImageView ivRecommend;                  // 图片推荐
    private ViewPagerAdapter mAdapter;

    private LinearLayout llayoutRecommend;          //文字推荐父容器布局
    /**
     * Activity entries from initData1; entry i is shown in imageViews[i] and opened by the
     * matching ivActiv(i+1) click.
     */
    private List<Goods_Info> actives;
    private List<Goods_Info> buys;
    /**
     * Server-supplied diff_time, passed unchanged into the single Goods_Data built in setList.
     */
    private int differTime;
    /**
     * Banner entries from the home index; a banner page's position is used as an index into this
     * list by setIconCheck.
     */
    private List<Home_Bns> bns;
    private List<Cache_Img> cache_imgs;
    private List<Cache_Img> cache_imgs2;
    /**
     * The nine activity image views in fixed order, so that index i here lines up with
     * actives.get(i).
     */
    private ImageView[] imageViews;
    /**
     * Lower and upper bounds of the current grade; setAnimator maps total into this range. lmax is
     * a float, so the fraction is computed in floating point.
     */
    private int lmin;
    private float lmax;
    /**
     * VIP level from the server; values 0 to 3 choose which label is highlighted and which third
     * of the bar the progress falls in.
     */
    private int grade;
    private int total;
    private String info;
    /**
     * Ad ticker entries; a ticker position clicked by the user indexes back into this list to find
     * its URL.
     */
    private List<Home_Text> messageInfo;
    private ImageView img_stick;


    /**
     * Implemented by the host activity; the tag names the fragment the host should show (search,
     * shop class, cart or personal centre).
     */
    public interface SkipListener {
        void setFragment(String tag);
    }

    /**
     * initView must run first because every request callback writes into the views it looks up;
     * initData(false, true) asks for the full home payload, not just the banner.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_frg, container, false);
        initView();
        initData(false, true);
        initData1();
        getSelectData();
        getVipProgress();
        return view;
    }

    /**
     * Ten icons per page in five columns gives two rows per page.
     */
    public static int item_grid_num = 10;            // 每页显示5*2个图标
    public static int number_columns = 5;           // 每行显示图标个数
    /**
     * Grid pages handed to the icon ViewPager's adapter; each call to initViewPager20Icon appends
     * to it.
     */
    private List<GridView> gridList = new ArrayList<>();
    List<Cache_Img> cache_imgNews = new ArrayList<>();

    private View view;

    /**
     * The page count is a ceiling division: 20 icons give 20 % 10 == 0, so 2 pages; 13 icons give
     * 13 / 10 + 1 = 2 pages; an empty list gives 0 pages and no grids.
     */
    private void initViewPager20Icon(final List<Cache_Img> listImg) {


        cache_imgNews = listImg;
        // 总共有几页
        final int pages = listImg.size() % item_grid_num == 0 ? listImg.size() / item_grid_num
                : listImg.size() / item_grid_num + 1;

        // 初始化显示导航栏的GridView
        for (int j = 0; j < pages; j++) {
            GridView gridView = new GridView(getActivity());
            // Each page's adapter receives the whole icon list together with its page index j, and
            // reports taps to this fragment's onItemClick(path, brand_id, cat_id, title).
            GridViewAdapter2 adapter2 = new GridViewAdapter2(listImg, j, getActivity());
            gridView.setNumColumns(number_columns);
            // 设置适配器
            adapter2.setOnItemClickListener(this);
            gridView.setAdapter(adapter2);

            gridList.add(gridView);
            // The GridView's own item listener is empty; icon taps reach the fragment only through
            // the adapter listener set just above.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                }
            });
        }
        // Adds the accumulated grid pages to the pager adapter that initView attached to
        // viewPager20Icon.
        mAdapter.add(gridList);

        //圆点指示器
        viewPager20Icon.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                //选中页的圆点设为浅灰色，其余圆点为黑色
                for (int j = 0; j < ll_layout.getChildCount(); j++) {
                    // Resets every indicator dot to black before highlighting the selected one, so
                    // exactly one dot is gray after each page change.
                    ll_layout.getChildAt(j).setBackgroundColor(Color.parseColor("#000000"));
                }
                // Relies on ll_layout holding a child at index i for page i.
                ll_layout.getChildAt(i).setBackgroundColor(Color.parseColor("#cccccc"));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Posts the login token and, on code "0", reads the VIP range, grade, total and description;
     * open == 1 shows and animates the VIP block, while open == 0 hides it. Any other code shows
     * the server's msg as a toast.
     */
    public void getVipProgress() {
        String vip_progress = URLString.vip_progress;
        RequestParams params = new RequestParams("https://api.mall.example/server" + vip_progress);
        // An empty token is sent when no login token has been stored.
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        JSONObject vipObj = jsonObject.getJSONObject("res");

                        // Range and total are read as ints, then kept in fields for setAnimator's
                        // per-frame arithmetic.
                        lmax = vipObj.getInt("lmax");
                        grade = vipObj.getInt("grade");
                        total = vipObj.getInt("total");
                        info = vipObj.getString("info");
                        lmin = vipObj.getInt("lmin");
                        open = vipObj.getInt("open");

                        // Only 1 and 0 change visibility; any other value leaves the VIP block as
                        // it was.
                        if (open == 1) {
                            ll_vip.setVisibility(View.VISIBLE);
                            tv_instructions.setText(info);// 中间说明
                            progressBar.setTextMax(lmax);
                            progressBar.setTextString(total + "");// 设置中间显示的值
                            // Each grade branch first grays all four labels and then colours one,
                            // so a grade outside 0 to 3 leaves the label colours unchanged.
                            if (grade == 0) {// 判断等级显示不同

                                restAll();
                                tv_vip0.setTextColor(HomeFrg.this.getResources().getColor(R.color.progress_color_1));
                            }
                            if (grade == 1) {

                                restAll();
                                tv_vip1.setTextColor(HomeFrg.this.getResources().getColor(R.color.progress_color_1));
                            }
                            if (grade == 2) {

                                restAll();
                                tv_vip2.setTextColor(HomeFrg.this.getResources().getColor(R.color.progress_color_1));
                            }
                            if (grade == 3) {

                                restAll();
                                tv_vip3.setTextColor(HomeFrg.this.getResources().getColor(R.color.progress_color_1));
                            }
                            // Runs after the static text is set, so the bar then counts up from
                            // the grade's starting value to total over two seconds.
                            setAnimator(grade);
                        } else if (open == 0) {
                            // Hides the whole VIP section, including the progress bar and labels.
                            ll_vip.setVisibility(View.GONE);
                        }
                    } else {
                        try {
                            ToastUtils.makeToastShort(jsonObject.getString("msg"));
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
                // onFinished runs after success, error or cancel alike, so the pull-to-refresh
                // spinner stops however this request ends.
                if (refresh.isRefreshing())
                    refresh.setRefreshing(false);
            }
        });
    }

    // 0 设置动画
    private void setAnimator(final int grade) {
        // The start value depends on grade (0 for grade 0, otherwise -total minus an offset) and
        // the end is always total. Each frame maps the value to a percentage: the fraction (v -
        // lmin) / (lmax - lmin), scaled into a 0.33 band, plus a band offset for the grade.
        // Example: grade 1, lmin 100, lmax 200, final value 150 gives (50 / 100) * 0.33 + 0.33 =
        // 0.495, so 49.5.
        ValueAnimator valueAnimator = null;

        if (grade == 0) {

            valueAnimator = ValueAnimator.ofFloat(0, (int) total);

        } else if (grade == 1) {

            valueAnimator = ValueAnimator.ofFloat(-total - 0.33f, (int) total);

        } else if (grade == 2) {

            valueAnimator = ValueAnimator.ofFloat(-total - 0.66f, (int) total);

        } else if (grade == 3) {

            valueAnimator = ValueAnimator.ofFloat(-total - 1, (int) total);

        }
        // The same listener both moves the bar and updates its centre text on every animation
        // frame.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float animatedValue = (float) animation.getAnimatedValue();
                // Shows the raw animated float, so the final frame reads like "150.0" rather than
                // "150".
                progressBar.setTextString(String.valueOf(animatedValue));
                if (grade == 0) {
                    // Grade 0 has no offset: lmin 0, lmax 1000, value 500 gives 0.5 * 0.33 * 100 =
                    // 16.5.
                    progressBar.setProgressWithAnimation((float) (((animatedValue - lmin) / (lmax - lmin)) * 0.33 * 100));
                    progressBar.setCurrentProgress(0xFFE1E5E8, (float) (((animatedValue - lmin) / (lmax - lmin)) * 0.33 * 100));


                } else if (grade == 1) {
                    // Grade 1 adds 0.33, so its progress sits in the second third of the bar.
                    progressBar.setProgressWithAnimation((float) ((((animatedValue - lmin) / (lmax - lmin)) * 0.33 + 0.33) * 100));
                    progressBar.setCurrentProgress(0xFFE1E5E8, (float) ((((animatedValue - lmin) / (lmax - lmin)) * 0.33 + 0.33) * 100));


                } else if (grade == 2) {
                    progressBar.setProgressWithAnimation((float) ((((animatedValue - lmin) / (lmax - lmin)) * 0.33 + 0.66) * 100));

                    progressBar.setCurrentProgress(0xFFE1E5E8, (float) ((((animatedValue - lmin) / (lmax - lmin)) * 0.33 + 0.66) * 100));
                } else if (grade == 3) {
                    progressBar.setProgressWithAnimation((float) ((((animatedValue - lmin) / (lmax - lmin)) * 0.33 + 1.0) * 100));
                    progressBar.setCurrentProgress(0xFFE1E5E8, (float) ((((animatedValue - lmin) / (lmax - lmin)) * 0.33 + 1.0) * 100));
                }
            }
        });
        // Two seconds from the start value to total.
        valueAnimator.setDuration(2000);
        valueAnimator.start();
    }

    /**
     * Grays all four grade labels before one is recoloured.
     */
    private void restAll() {
        tv_vip0.setTextColor(Color.GRAY);
        tv_vip1.setTextColor(Color.GRAY);
        tv_vip2.setTextColor(Color.GRAY);
        tv_vip3.setTextColor(Color.GRAY);
    }


    /**
     * Requests the floor goods (with new=1); on code "0" the whole response is parsed by Gson into
     * HomeSect_Json, and a non-null res list is pushed into the floor list adapter. Any other code
     * shows msg as a toast.
     */
    private void getSelectData() {
        String get_floor_goods = "/index.php/index/get_floor_goods";
        RequestParams params = new RequestParams("https://api.mall.example/server" + get_floor_goods);
        params.addBodyParameter("new", "1");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        Gson gson = new Gson();
                        HomeSect_Json homeSect_json = gson.fromJson(result, HomeSect_Json.class);
                        // Also kept in the res field, replacing any list from a previous refresh.
                        res = homeSect_json.getRes();
                        if (res != null) {
                            homeSelectLvAda.updateRes(res);
                        }
                    } else {
                        try {
                            ToastUtils.makeToastShort(jsonObject.getString("msg"));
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
                // Stops the spinner started by a pull-to-refresh; onRefresh calls this method too.
                if(refresh.isRefreshing()){
                    refresh.setRefreshing(false);
                }
            }
        });
    }


    /**
     * Latest floor list from getSelectData.
     */
    List<HomeSect_Res> res;

    /**
     * Loads activity entries, flash-sale goods and the time difference in one request, then
     * setList renders them. Its onFinished does nothing, so this request never stops the refresh
     * spinner.
     */
    private void initData1() {
        String activityCategoryGoodslist = "/index.php/index/activity_category_goodslist";
        RequestParams params = new RequestParams("https://api.mall.example/server" + activityCategoryGoodslist);
        params.addBodyParameter("new", "1");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "-hot--result---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString yields "" for a missing code, which drops into the error branch
                    // instead of throwing.
                    String code = jsonObject.optString("code");
                    if (code.equals("0")) {
                        // getString returns the nested res object as JSON text, which Gson then
                        // parses into Goods_Json.
                        String res = jsonObject.getString("res");
                        Gson gson = new Gson();

                        Goods_Json goods_json = gson.fromJson(res, Goods_Json.class);

                        // Replaces all three fields together before setList reads them.
                        actives = goods_json.getActivity_infos();
                        buys = goods_json.getBuy_goods_info();
                        differTime = goods_json.getDiff_time();
                        setList();

                    } else {
                        try {
                            ToastUtils.makeToastShort(jsonObject.getString("msg"));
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
     * Needs a live context and at least three entries in the hot_icon array; entry 2 is resolved
     * as a mipmap resource name.
     */
    private void setList() {
        Resources resources = getContext().getResources();
        String[] hotIcon = resources.getStringArray((R.array.hot_icon));
        List<Goods_Data> resHot = new ArrayList<>();
        // Builds a single flash-sale row: icon, the buy list, type 2 and the server time
        // difference.
        resHot.add(new Goods_Data(resources.getIdentifier(hotIcon[2], "mipmap", getContext().getPackageName()), buys, 2, differTime));
        // The flash-sale adapter always receives a list with exactly one element.
        hotAda.updateRes(resHot);


        // 活动信息
        ivActiv1.post(new Runnable() {
            @Override
            public void run() {
                // Bounded by both lengths: extra activities beyond nine are not shown, and with
                // fewer than nine the remaining image views keep whatever they had.
                for (int i = 0; i < imageViews.length && i < actives.size(); i++) {
                    // RESULT disk caching stores the decoded, resized image rather than the source
                    // file.
                    Glide.with(HomeFrg.this.getActivity()).load("http://img.mall.example/" + actives.get(i).getAct_wx_img()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageViews[i]);
                }
            }
        });
    }


    /**
     * Hidden sets both flags to the hidden state; when shown again it reloads only the banner
     * (initData(true, false)) and queues message 1 after five seconds.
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


    /**
     * 获取首页数据
     *
     * @param isOnlyNeedBan 为true时只刷新轮播广告
     */
    private void initData(final boolean isOnlyNeedBan, final boolean isFirst) {
        // isOnlyNeedBan stops the callback right after the banner is rebuilt; isFirst is passed
        // through to setView. The request carries jd=1.
        String index = "/index.php/index/index";
        RequestParams params = new RequestParams("https://api.mall.example/server" + index);
        params.addBodyParameter("jd", "1");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result111---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");

                    if (code.equals("0")) {
                        final String res = jsonObject.getString("res");
                        Gson gson = new Gson();
                        final Home_Info home_info = gson.fromJson(res, Home_Info.class);

                        // The banner is rebuilt only for a non-empty list, so an empty bns keeps
                        // the previous banner pages.
                        bns = home_info.getBns();
                        if (bns != null && bns.size() > 0)
                            setView(isFirst);        // 图片滚动广告布局添加

                        // 只需要轮播广告时直接退出方法
                        if (isOnlyNeedBan) {
                            // Banner-only refreshes skip image-version checks, icons, ticker and
                            // recommendations.
                            return;
                        }

                        // 判断是否是首次启动
                        if (SharedPreferenceUtil.getInstance(getContext()).getBoolean("isFirstIn", true)) {
                            // 保存图片版本标识
                            SharedPreferenceUtil.getInstance(getContext()).setString("pic_id", home_info.getPic_id());
                            // The first launch only records pic_id. On later loads, a pic_id that
                            // differs from the stored one clears Glide's caches so that updated
                            // images are fetched again.
                            SharedPreferenceUtil.getInstance(getContext()).setBoolean("isFirstIn", false);
                        } else if (!home_info.getPic_id().equals(SharedPreferenceUtil.getInstance(getContext()).getString("pic_id"))) {
                            // Clears every image cached by Glide, not just the home page's images,
                            // before storing the new pic_id.
                            GlideCacheUtil.getInstance().clearImageAllCache(getContext());
                            SharedPreferenceUtil.getInstance(getContext()).setString("pic_id", home_info.getPic_id());
                        }

                        // 首页广告滚动条
                        messageInfo = home_info.getAd_message_info();
                        cache_imgs = home_info.getCache_img();
                        // 首页20图标
                        cache_imgs2 = home_info.getCache_img2();

                        // Caps the icons at 20: 25 icons become the first 20, and 7 stay 7.
                        // subList returns a view backed by the server list.
                        cache_imgs2 = cache_imgs2.subList(0, Math.min(20, cache_imgs2.size()));
                        // The same capped list also feeds the horizontal strip further down.
                        initViewPager20Icon(cache_imgs2);


                        // 首页顶部图片加载
                        Glide.with(getContext()).load("http://img.mall.example/" + home_info.getJd_img().getAct_bigimg()).into(ivHome);
                        // The top image is loaded first and then hidden when jd_open is 0, so the
                        // request is made even when nothing is shown.
                        if (home_info.getJd_open() == 0) {
                            ivHome.setVisibility(View.GONE);
                        }
                        // Saved for the ivHome click check in onClick.
                        order_by = home_info.getJd_img().getOrderby();
                        // 热推推荐背景图片
                        Glide.with(getContext()).load("http://img.mall.example/" + home_info.getPh_config().getBg_color()).into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                // The loaded drawable becomes the background of the recommendation
                                // container once Glide delivers it.
                                llayoutRecommend.setBackground(resource);
                            }
                        });
                        // The background image is loaded only when tbbg2 is non-empty; otherwise
                        // the previous image stays.
                        if (StringUtil.isNotEmpty(home_info.getTbbg2()))
                            Glide.with(getContext()).load("http://img.mall.example/" + home_info.getTbbg2()).into(iv_viewpager_bg);
                        Glide.with(getContext()).load("http://img.mall.example/" + home_info.getPh_config().getTitle_pic()).into(ivRecommend);


                        // A new adapter is created on every full load, replacing the previous one.
                        horizontalAdapter = new HorizontalAdapter(home_info.getPh_img(), getContext(), getActivity());
                        hlvRecommend.setAdapter(horizontalAdapter);
                        // Passes the tapped index to the rank screen as "position".
                        hlvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(getContext(), MySaleRankActivity.class);
                                intent.putExtra("position", position);
                                startActivity(intent);
                            }
                        });

                        //默认ScrollView拦截点击事件,这里我让horizontal屏蔽掉ScrollView的触摸事件
                        hlvRecommend.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent ev) {
                                // Returns false in every case, so the horizontal list still
                                // handles the event; this listener only changes how its parents
                                // react to it.
                                switch (ev.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        mLastX = ev.getX();
                                        break;

                                    case MotionEvent.ACTION_MOVE:
                                        final float curX = ev.getX();
                                        final float deltaX = Math.abs(curX - mLastX);
                                        // A drag of more than 50 pixels sideways counts as a
                                        // horizontal scroll: down at x = 100 and move to x = 160
                                        // gives 60, which disables pull-to-refresh and stops the
                                        // ScrollView from taking the gesture.
                                        if (deltaX > 50) {
                                            //可以拖动
                                            refresh.setEnabled(false);
                                            scrollView.requestDisallowInterceptTouchEvent(true);
                                        }

                                        break;

                                    case MotionEvent.ACTION_UP:
                                        //恢复拦截和下拉刷新
                                        scrollView.requestDisallowInterceptTouchEvent(false);
                                        // On release, the ScrollView may intercept again and
                                        // pull-to-refresh is re-enabled.
                                        refresh.setEnabled(true);
                                        break;
                                }

                                return false;
                            }
                        });

                        // The sliding strip shows the same capped icons as the pager and reports
                        // taps through click(path, brand_id, cat_id).
                        RecyclerHomeSelectAdapter adapter = new RecyclerHomeSelectAdapter(cache_imgs2, getActivity(), HomeFrg.this);
                        recyclerView.setAdapter(adapter);

                        // The ticker is set up only when there are messages.
                        if (messageInfo != null && messageInfo.size() > 0)
                            setMessage();

                    } else {
                        try {
                            ToastUtils.makeToastShort(jsonObject.getString("msg"));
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
                if (refresh.isRefreshing())
                    refresh.setRefreshing(false);
            }
        });

    }

    /**
     * X position recorded at ACTION_DOWN on the recommendation list.
     */
    private float mLastX;



    /**
     * Each ticker title is split at spaces into a first part and a second part: "A B C" gives
     * ("A", "B") and drops "C", and a title with no space gives ("", title). The ticker positions
     * stay aligned with messageInfo because one object is added per entry.
     */
    private void setMessage() {
        ArrayList<AdvertisementObject> res = new ArrayList<>();
        for (int i = 0; i < messageInfo.size(); i++) {
            if (messageInfo.get(i).getTitle().indexOf(" ") != -1) {
                String title = messageInfo.get(i).getTitle();
                String[] ss = title.split(" ");
                res.add(new AdvertisementObject(ss[0], ss[1]));
            } else {
                res.add(new AdvertisementObject("", messageInfo.get(i).getTitle()));
            }
        }

        // Replaces the ticker content; clicks map back to messageInfo by the same position.
        tv_Home.setData(res);       // 设置广告内容
        tv_Home.setOnItemClickListener(new BaseAutoScrollUpTextView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Home_Text text = messageInfo.get(position);
                // Entries with an empty URL do nothing when tapped.
                if (text.getUrl().length() > 0) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("home_text_url", text.getUrl());
                    startActivity(intent);
                }
            }
        });
        // A new ticker line every 4800 ms.
        tv_Home.setTimer(4800);
    }

    /**
     * Each banner page shows one ad_code image, in bns order, so banner position i equals bns
     * index i; a tap is handled by setIconCheck with that index.
     */
    private void setView(boolean isFirst) {
        List<String> imageUrls = new ArrayList<String>();
        for (int i = 0; i < bns.size(); i++) {
            imageUrls.add(bns.get(i).getAd_code());
        }

        // setPages, the indicator and the listeners are chained on the same banner; each call
        // replaces the pages from the previous load.
        viewPagerBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, imageUrls)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        setIconCheck(position);
                    }
                })
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

    /**
     * Looks up every view and attaches the adapters with empty data; the request callbacks fill
     * them later. Must run before any request is sent.
     */
    private void initView() {

        // 初始化广告图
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
        mAdapter = new ViewPagerAdapter();
        viewPager20Icon.setAdapter(mAdapter);
        ivRecommend = (ImageView) view.findViewById(R.id.iv_recommend);
        // 首页最新活动图片
        ivHome = (ImageView) view.findViewById(R.id.ivHome);
        ivHome.setOnClickListener(this);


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
        // Order matches ivActiv1 to ivActiv9, which setList and onClick both rely on.
        imageViews = new ImageView[]{ivActiv1, ivActiv2, ivActiv3, ivActiv4, ivActiv5, ivActiv6, ivActiv7, ivActiv8, ivActiv9};
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i].setOnClickListener(this);
        }

        // Created here, before the scroll listener below posts to it.
        handler = new Handler(this);            // 信息管理器
        llt_search = (LinearLayout) view.findViewById(R.id.llt_search);
        scrollView = (ScrollView) view.findViewById(R.id.scroll);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Every touch event records the offset and queues a poll; handleMessage keeps
                // re-polling every 50 ms until the offset stops changing.
                lastY = scrollView.getScrollY();    // 判断是否更新
                handler.sendEmptyMessageDelayed(5, 50);
                return false;
            }
        });


        // Pull-to-refresh calls onRefresh, which reloads everything except the home index.
        refresh = (VerticalSwipeRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setColorSchemeResources(R.color.backgroundRed);
        refresh.setProgressBackgroundColorSchemeResource(R.color.colorWhite);
        refresh.setOnRefreshListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Horizontal layout for the sliding icon strip, which handleMessage shows and hides.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        //      ViewPager设置首页图片轮播
        viewPagerBanner = (ConvenientBanner) view.findViewById(R.id.vp_main_icon);  // 图片滚动广告布局
        // 首页滚动广告栏
        tv_Home = (MainScrollUpAdvertisementView) view.findViewById(R.id.tvs_home);
        tvSplace = (TextView) view.findViewById(R.id.tvSplace);//可能出现顶部遮挡

        MeasureListView lv_home_tt = (MeasureListView) view.findViewById(R.id.lv_home_tt);      // 抢购模块
        // Starts with no data; setList supplies the single flash-sale row.
        hotAda = new HomeHotAda(getContext(), R.layout.home_hot_lv_items, null, HomeFrg.this);
        lv_home_tt.setAdapter(hotAda);
        // Keeps the embedded list from taking focus inside the ScrollView.
        lv_home_tt.setFocusable(false);


        MeasureListView lv_home_t = (MeasureListView) view.findViewById(R.id.lv_selectt);      // 精选模块
        // Starts empty; getSelectData fills it, and taps return through onHomeSelectLvItemClick
        // and onHomeSelectLvBrannerItemClick.
        homeSelectLvAda = new HomeSelectLvAda(getContext(), R.layout.home_select_lv_items, null, getActivity());
        lv_home_t.setAdapter(homeSelectLvAda);
        homeSelectLvAda.setOnItemClickListener(this);
        lv_home_t.setFocusable(false);


        // The local names are swapped relative to their view ids; both views lead to the same
        // action in onClick.
        TextView edt_content = (TextView) view.findViewById(R.id.edt_content1);
        TextView edt_content1 = (TextView) view.findViewById(R.id.edt_content);

        edt_content.setOnClickListener(this);
        edt_content1.setOnClickListener(this);

        img_stick = (ImageView) view.findViewById(R.id.img_stick);
        img_stick.setOnClickListener(this);

    }


    /**
     * The try block means failures from data that has not loaded yet, such as a null actives or a
     * list shorter than the tapped slot, are printed rather than thrown.
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.ivHome:   // 首页最新活动图标
                    // Any order_by value other than "3" opens the hotel screen.
                    if (!order_by.equals("3")) {
                        startActivity(new Intent(getContext(), JiuDianActivity.class));
                    }
                    break;

                case R.id.ivActiv1:
                    // Slot N uses actives index N-1; with only three activities, a tap on ivActiv4
                    // throws IndexOutOfBounds, which the catch block absorbs.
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
                // Both search views switch to the search tab.
                case R.id.edt_content1:
                    skipFragment.setFragment(SearchFrg.TAG);
                    break;
                case R.id.edt_content:
                    skipFragment.setFragment(SearchFrg.TAG);
                    break;

                // Back-to-top hides the search bar (alpha 0), the button and the strip at once,
                // without waiting for the scroll poll.
                case R.id.img_stick:
                    scrollView.smoothScrollTo(0, 0);//滚动至顶端

                    llt_search.setAlpha(0);
                    img_stick.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }


    }


    /**
     * @param orderBy 标识
     * @param actId   活动id
     */
    private void intoActivity(String orderBy, String actId) {
        // Only order values "0", "1" and "2" open the activity screen; anything else, including
        // null, is ignored. Calling equals on the literal keeps a null orderBy from throwing.
        if ("0".equals(orderBy) || "1".equals(orderBy) || "2".equals(orderBy)) {
            Intent intent = new Intent(getActivity(), HouDongActivityA.class);
            intent.putExtra("orderby", orderBy);
            intent.putExtra("act_id", actId);
            startActivity(intent);
        }
    }

    /**
     * 加载轮播图，开启广告滚动条
     */
    @Override
    public void onResume() {
        super.onResume();
        // The banner advances every 5000 ms while resumed; onPause stops both the banner and the
        // ticker.
        viewPagerBanner.startTurning(5000);
        tv_Home.start();
    }

    /**
     * 关闭轮播图和广告滚动条
     */
    @Override
    public void onPause() {
        super.onPause();
        viewPagerBanner.stopTurning();
        tv_Home.stop();
    }


    /**
     * True while the strip is hidden; it ensures the enter and exit animations run only when the
     * state actually flips.
     */
    private boolean isDismiss = true;           // 是否显示

    TranslateAnimation translateAnimationEnter;         // 动画：没有消失就下来
    TranslateAnimation translateAnimationExit;          // 动画：消失就上去

    /**
     * Handles the scroll poll (what == 5). The strip shows once the scroll passes banner + top
     * image + icon pager heights minus the search bar height: with 400 + 200 + 300 - 100 = 800, a
     * scrollY of 850 shows it and 700 hides it.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 5) {
            // Animations are rebuilt on every poll from the strip's current height; they slide it
            // in from above and back out.
            translateAnimationEnter = new TranslateAnimation(0, 0, -recyclerView.getHeight(), 0);//平移动画
            translateAnimationExit = new TranslateAnimation(0, 0, 0, -recyclerView.getHeight());//平移动画
            translateAnimationExit.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The strip and spacer are hidden only after the exit slide finishes, so the
                    // slide stays visible.
                    tvSplace.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            //是否滚动到RecyclerView的上面
            if (viewPagerBanner.getMeasuredHeight() + ivHome.getMeasuredHeight() + viewPager20Icon.getMeasuredHeight()
                    - llt_search.getMeasuredHeight() <= scrollView.getScrollY()) {
                // The spacer and strip become visible on every poll past the threshold, but the
                // slide-in plays only on the hidden-to-shown change.
                tvSplace.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                if (isDismiss) {
                    translateAnimationEnter.setDuration(500);
                    recyclerView.startAnimation(translateAnimationEnter);
                    isDismiss = false;
                }
            } else {
                // The exit slide plays once, on the shown-to-hidden change.
                if (!isDismiss) {
                    translateAnimationExit.setDuration(500);
                    recyclerView.startAnimation(translateAnimationExit);
                    isDismiss = true;
                }
            }


            // Child of the ScrollView, used for the bottom-reached comparison.
            childView = scrollView.getChildAt(0);
            int scrollY = scrollView.getScrollY();
            // While the offset keeps changing, the poll re-queues itself every 50 ms. Once two
            // polls see the same offset, scrolling has stopped and the search bar and back-to-top
            // button are updated.
            if (lastY != scrollY) {             // ScrollView仍在滚动时继续轮询
                lastY = scrollView.getScrollY();
                handler.sendEmptyMessageDelayed(5, 50);
            } else {
                if (childView != null) {
                    // 当前ScrollView滑动的Y坐标 + ScrollView的高度 = 底部View的Height  滑到底部了
                    if (childView.getMeasuredHeight() <= scrollView.getScrollY() + scrollView.getHeight()) {

                    }
                }
                // Past the banner height, the search bar is fully opaque and the back-to-top
                // button shows.
                if (lastY >= viewPagerBanner.getMeasuredHeight()) {         // 当头部轮播滑出屏幕时显示顶部搜索栏和置顶按钮
                    llt_search.setAlpha(1f);        // 修改顶部状态栏的透明度
                    img_stick.setVisibility(View.VISIBLE);
                }

                // At exactly the banner height both checks match, and this one runs last, so for
                // example lastY 400 with a 400-pixel banner leaves the bar transparent and the
                // button hidden.
                if (lastY <= viewPagerBanner.getMeasuredHeight()) {
                    llt_search.setAlpha(0f);        // 修改顶部状态栏的透明度
                    img_stick.setVisibility(View.GONE);
                }
            }
        }

        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }


    /**
     * 首页item热购事件处理
     *
     * @param res
     */
    public void itemResponse(String res) {
        // Paths "#1" to "#10" each map to a screen, a tab or the VIP page; any other path does
        // nothing.
        switch (res) {
            case "#1":
                startActivity(new Intent(getContext(), GameIntegralSignActivity.class));
                break;
            case "#2":
                startActivity(new Intent(getContext(), MyNewIntegralStoreActivity.class));
                break;
            case "#3":
                skipFragment.setFragment(MyCenterFrg.TAG);
                break;
            case "#4":
                startActivity(new Intent(getContext(), JiuDianActivity.class));
                break;
            case "#5":
                skipFragment.setFragment(ShopClassFrg.TAG);
                break;
            case "#6":
                Intent intent6 = new Intent(getContext(), SelectInfoActivity.class);
                intent6.putExtra("activity", "1");
                startActivity(intent6);
                break;
            case "#7":
                Intent intent7 = new Intent(getContext(), SelectInfoActivity.class);
                intent7.putExtra("activity", "2");
                startActivity(intent7);
                break;
            case "#8":
                // "#8" first fetches the VIP page URL with the login token and opens the web view
                // only when code is "0" and the URL is non-empty; other results are silent.
                String vip = URLString.vip;
                RequestParams params = new RequestParams("https://api.mall.example/server" + vip);
                params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("code");
                            if (code.equals("0")) {
                                JSONObject res = jsonObject.getJSONObject("res");
                                String url = res.optString("url");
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
                startActivity(new Intent(getContext(), RaffleRulesActivity.class));
                break;

            case "#10":
                skipFragment.setFragment(ShopCartFrg.TAG);
                break;
        }
    }


    /**
     * The clicked position is sent to the category screen as its cat_id string, for example
     * position 3 becomes "3".
     */
    @Override
    public void checkMore(int position) {
        Intent intent = new Intent(getContext(), SelectInfoActivity.class);
        intent.putExtra("cat_id", position + "");
        startActivity(intent);
    }

    /**
     * The tab is switched first and the event is posted sticky, so the shop-class fragment still
     * receives it if it registers after this post.
     */
    @Override
    public void ItemsChenck(int pos, int itemPosition) {
        String goods_id = hotAda.getItem(pos).getItems().get(itemPosition).getGoods_id();
        String cat_id = hotAda.getItem(pos).getItems().get(itemPosition).getCat_id();
        skipFragment.setFragment(ShopClassFrg.TAG);
        // The constructor order is brand, goods, category; brand is left empty here.
        EventBus.getDefault().postSticky(new HomeToShopEvent("", goods_id, cat_id));
    }

    @Override
    public void setAddCheck(int position, TextView textView) {
        String trim = textView.getText().toString().trim();
        // Adds one to the displayed quantity; text that is not an integer throws
        // NumberFormatException.
        textView.setText((Integer.parseInt(trim) + 1) + "");
    }

    @Override
    public void setMinusCheck(int position, TextView textView, int sign) {
        String trim = textView.getText().toString().trim();
        // sign is the lower limit: with sign 1, "3" becomes "2", while "1" stays "1".
        if (Integer.parseInt(trim) != sign) {
            textView.setText((Integer.parseInt(trim) - 1) + "");
        }
    }

    /**
     * Checks the purchase limit for the quantity shown before adding to the cart: code "0" adds at
     * once, code "1" asks in a dialog whether to add at the original price, and any other code
     * shows msg. onFinished dismisses the shared loading dialog.
     */
    @Override
    public void setImgCheck(int position, final TextView textView, int pos) {
        // 判断当前商品是否超出限购
        final String number = textView.getText().toString().trim();
        // Goods and activity ids come from homeALLAda by position, and are captured as finals for
        // the callbacks.
        final String goods_id = homeALLAda.getItem(position).getGoods_id();
        final String act_id = homeALLAda.getItem(position).getAct_id();
        String add_cart = "/index.php/cart/limit_buy";
        RequestParams params = new RequestParams("https://api.mall.example/server" + add_cart);
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_id", goods_id);
        params.addBodyParameter("goods_number", number + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    // Both the direct path and the dialog's confirm button end in addShop with the
                    // same quantity and ids.
                    if (code.equals("0")) {
                        addShop(number, act_id, goods_id);
                    } else if (jsonObject.getString("code").equals("1")) {
                        // The dialog is shown only for code "1"; cancelling it adds nothing.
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
                // Runs however the request ends, so the loading dialog is never left open by this
                // call.
                LoadingDialogUtils.dismiss();
            }
        });


    }


    /**
     * Adds the quantity to the cart under the given activity; code "0" shows a confirmation toast
     * and anything else shows the server's msg.
     */
    private void addShop(String number, String act_id, String goods_id) {
        String add_to_cart = "/index.php/cart/add_to_cart";
        RequestParams params = new RequestParams("https://api.mall.example/server" + add_to_cart);
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_number", number);
        params.addBodyParameter("goods_id", goods_id);
        params.addBodyParameter("act_id", act_id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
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

    /**
     * Same limit-check flow as setImgCheck, but the ids come from item itemPosition of row pos in
     * the flash-sale adapter.
     */
    @Override
    public void setShopHot(int pos, int itemPosition, final TextView textView) {


        // 判断当前商品是否超出限购
        final String number = textView.getText().toString().trim();
        final String goods_id = hotAda.getItem(pos).getItems().get(itemPosition).getGoods_id();
        final String act_id = hotAda.getItem(pos).getItems().get(itemPosition).getAct_id();
        String add_cart = "/index.php/cart/limit_buy";
        RequestParams params = new RequestParams("https://api.mall.example/server" + add_cart);
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_id", goods_id);
        params.addBodyParameter("goods_number", number + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        addShop(number, act_id, goods_id);
                    } else if (jsonObject.getString("code").equals("1")) {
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

    /**
     * Routes a banner tap by priority: any non-zero category, brand or goods id goes to the shop
     * tab; otherwise a non-empty ad_url opens the web view; otherwise a non-empty act_id opens the
     * activity screen; otherwise brand_name decides between the activity screen and the category
     * screen.
     */
    @Override
    public void setIconCheck(int pos) {
        String ad_id = bns.get(pos).getAd_id();
        String act_id = bns.get(pos).getAct_id();
        String ad_url = bns.get(pos).getAd_url();
        String brand_name = bns.get(pos).getBrand_name();
        Log.e(TAG, "act_id" + act_id.length());
        Log.e(TAG, "ad_id" + ad_id);
        Log.e(TAG, "position" + pos + "\t" + (act_id != null) + "\t/act_id\t" + (ad_id != null) + "/ad_id");
        if (bns.get(pos).getCat_id() != 0 || bns.get(pos).getBrand_id() != 0 || bns.get(pos).getGid() != 0) {


            // 分类ID
            skipFragment.setFragment(ShopClassFrg.TAG);
            // Zero ids are sent as "0" here, unlike click and onItemClick, which send "" for zero:
            // brand 0 and category 5 give brand "0", goods "0", category "5".
            EventBus.getDefault().postSticky(new HomeToShopEvent(bns.get(pos).getBrand_id() + "", bns.get(pos).getGid() + "", bns.get(pos).getCat_id() + ""));

        } else {
            if (ad_url.length() > 0) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("ad_url", ad_url);
                startActivity(intent);
            } else if (act_id.length() > 0) {
                intoActivity(bns.get(pos).getOrderby(), bns.get(pos).getAct_id());

            } else if (brand_name.length() > 0) {
                // A brand_name containing "#" goes to the activity screen with the entry's own
                // orderby and act_id; otherwise the name itself is used as cat_id.
                if (brand_name.contains("#")) {
                    intoActivity(bns.get(pos).getOrderby(), bns.get(pos).getAct_id());

                } else {
                    Intent intent = new Intent(getActivity(), SelectInfoActivity.class);
                    intent.putExtra("cat_id", brand_name);
                    startActivity(intent);
                }
            }

        }
    }


    /**
     * Taps on the sliding strip: a path with "#" goes to itemResponse; otherwise a zero brand and
     * category open the category screen with the path as cat_id, and any other case switches to
     * the shop tab with the ids.
     */
    @Override
    public void click(String path, int brand_id, int cat_id) {
        if (!path.contains("#")) {

            // Example: path "12", brand 0 and category 0 open the category screen with cat_id
            // "12".
            if (brand_id == 0 && cat_id == 0) {
                Intent intent = new Intent(getContext(), SelectInfoActivity.class);
                intent.putExtra("cat_id", path);
                startActivity(intent);
            } else {
                HomeToShopEvent hotEvent = new HomeToShopEvent();
                // Zero ids become "": brand 0 and category 7 give brand "", category "7" and goods
                // "".
                if (brand_id == 0)
                    hotEvent.setBrand_id("");
                else
                    hotEvent.setBrand_id(brand_id + "");

                if (cat_id == 0)
                    hotEvent.setCat_id("");
                else
                    hotEvent.setCat_id(cat_id + "");

                hotEvent.setGoods_id("");

                skipFragment.setFragment(ShopClassFrg.TAG);
                // Posted sticky after the tab switch, so the shop-class fragment can pick it up
                // once it is showing.
                EventBus.getDefault().postSticky(hotEvent);
            }
        } else {
            itemResponse(path);
        }
    }

    @Override
    public void onRefresh() {
        //刷新
        initData1();
        // Three requests run in parallel; the spinner stops when either getSelectData or
        // getVipProgress finishes first, since initData1 does not stop it. The home index is not
        // reloaded.
        getSelectData();
        getVipProgress();
    }



    /**
     * Same routing as click, used by the icon pager pages; the title is only logged.
     */
    @Override
    public void onItemClick(String path, int brand_id, int cat_id, String title) {
        Log.i("pos", path + ">>" + brand_id + ">>" + cat_id+"==="+title);
        // A "#" anywhere in the path sends it to itemResponse, where only exact matches from "#1"
        // to "#10" act.
        if (!path.contains("#")) {

            if (brand_id == 0 && cat_id == 0) {
                Intent intent = new Intent(getContext(), SelectInfoActivity.class);
                intent.putExtra("cat_id", path);
                startActivity(intent);
            } else {
                HomeToShopEvent hotEvent = new HomeToShopEvent();
                if (brand_id == 0)
                    hotEvent.setBrand_id("");
                else
                    hotEvent.setBrand_id(brand_id + "");

                if (cat_id == 0)
                    hotEvent.setCat_id("");
                else
                    hotEvent.setCat_id(cat_id + "");

                hotEvent.setGoods_id("");

                skipFragment.setFragment(ShopClassFrg.TAG);
                EventBus.getDefault().postSticky(hotEvent);
            }
        } else {
            itemResponse(path);
        }
    }


    /**
     * A floor goods tap sends the goods id and category with an empty brand to the shop tab.
     */
    @Override
    public void onHomeSelectLvItemClick(String gid,String cat_id) {
        skipFragment.setFragment(ShopClassFrg.TAG);
        EventBus.getDefault().postSticky(new HomeToShopEvent("", gid,cat_id));

    }

    /**
     * A floor banner tap sets only the category on the event before switching tabs.
     */
    @Override
    public void onHomeSelectLvBrannerItemClick(String cat_id) {
        HomeToShopEvent hotEvent = new HomeToShopEvent();
        hotEvent.setCat_id(cat_id);
        skipFragment.setFragment(ShopClassFrg.TAG);
        EventBus.getDefault().postSticky(hotEvent);

    }

    /**
     * VIP switch from the server: 1 shows the VIP block and 0 hides it.
     */
    private int open;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws if the host does not implement SkipListener.
        skipFragment = (SkipListener) activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so ShopSelectEvent posts outside that window
        // do not reach this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Converts a ShopSelectEvent into a sticky HomeToShopEvent on the main thread: each "0" id
     * becomes "", so brand "0", category "7" and gid "0" give brand "", category "7" and goods "".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShopSelectEvent event) {
        HomeToShopEvent hotEvent = new HomeToShopEvent();
        if (event.getBrand_id().equals("0"))
            hotEvent.setBrand_id("");
        else
            hotEvent.setBrand_id(event.getBrand_id());

        if (event.getCat_id().equals("0"))
            hotEvent.setCat_id("");
        else
            hotEvent.setCat_id(event.getCat_id());

        if (event.getGid().equals("0"))
            hotEvent.setGoods_id("");
        else
            hotEvent.setGoods_id(event.getGid());
        // Marks the forwarded event with isClass 1, which the plain home taps never set.
        hotEvent.setIsClass(1);
        skipFragment.setFragment(ShopClassFrg.TAG);
        EventBus.getDefault().postSticky(hotEvent);
    }

}
