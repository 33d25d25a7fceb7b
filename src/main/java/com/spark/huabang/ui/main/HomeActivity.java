/*
 * Hosts the five-tab main screen: a pager that cannot be swiped, whose pages come from an inner
 * adapter, and a bottom indicator whose icons are swapped by hand on each selection. Startup runs
 * in a fixed order: bind views, register for bus events, build the presenter, set up the tabs,
 * register the push receiver and replay any push payload in the launch intent. It then either
 * shows a cached full-screen splash ad or goes straight to requesting ads, message dialogs and the
 * version check. Other screens and opened notifications steer it through tab switches and sticky
 * bus events, mostly toward the category tab at index 1. The presenter calls back into the View
 * methods to show dialogs and save the next ad. Shared popups are shown one second after a resume,
 * and are scheduled at most once per two seconds.
 */
package com.spark.huabang.ui.main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;
import com.spark.huabang.Activity.GoCommentActivity;
import com.spark.huabang.Activity.GoodsInfoNewActivity;
import com.spark.huabang.Activity.SelectActivity;
import com.spark.huabang.Activity.WebH5Activity;
import com.spark.huabang.Fragment.ShopClassFrg;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.entity.Ad;
import com.spark.huabang.event.FloorEvent;
import com.spark.huabang.event.HomeToShopEvent;
import com.spark.huabang.event.ShopSelectEvent;
import com.spark.huabang.event.SwitchTabEvent;
import com.spark.huabang.model.HasNoQuickComment;
import com.spark.huabang.model.HomeDialogBean;
import com.spark.huabang.pop.HomeDialogPop;
import com.spark.huabang.pop.QuickCommentPop;
import com.spark.huabang.popup.PopupSystem;
import com.spark.huabang.ui.AppManager;
import com.spark.huabang.ui.base.BaseStyleActivity;
import com.spark.huabang.ui.main.home.HomeFragment;
import com.spark.huabang.ui.main.my.MyFragment;
import com.spark.huabang.ui.main.quickreplenish.QuickReplenishFragment;
import com.spark.huabang.ui.main.shopcart.ShopCartFragment;
import com.spark.huabang.utils.AppConfig;
import com.spark.huabang.utils.CommonUtils;
import com.spark.huabang.utils.PlayloadDelegate;
import com.spark.huabang.utils.SharedPreferenceUtil;
import com.spark.huabang.utils.StringUtil;
import com.spark.huabang.utils.UIUtil;
import com.spark.huabang.version.AppUtils;
import com.spark.huabang.version.DownloadService;
import com.spark.huabang.widget.AdvertisementView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * 主页
 */
public class HomeActivity extends BaseStyleActivity implements HomeContact.View, AdvertisementView.OnComponentActionListener, MobPushReceiver {
    private final static String TAG = HomeActivity.class.getSimpleName();

    /**
     * Minimum gap in milliseconds between two popup schedules in showPopupWithDebounce; a resume
     * closer to the last one than this is dropped.
     */
    private static final long POPUP_INTERVAL = 2000;

    @BindView(R.id.tabmain_viewPager)
    SViewPager viewPager;
    @BindView(R.id.tabmain_indicator)
    FixedIndicatorView indicator;
    @BindView(R.id.advView)
    AdvertisementView advView;

    /**
     * Tab item views in position order, filled by the adapter's getViewForTab; both selection
     * handlers read them to swap icons, and a slot stays null until its tab view is built.
     */
    private View[] tabViews = new View[5];
    private IndicatorViewPager indicatorViewPager;

    /**
     * Both popups are dismissed in onDestroy so no window outlives the activity.
     */
    private HomeDialogPop mHomePop;
    private QuickCommentPop quickCommentPop;
    /**
     * Icons by tab position, unselected here and selected below; index 2 is a selector drawable
     * that follows its view's selected state, so both arrays hold the same entry there.
     */
    private int[] tabIconsUn = {R.mipmap.home_no, R.mipmap.select_no, R.drawable.bu_tab_selector, R.mipmap.shop_no, R.mipmap.myhome_no};
    private int[] tabIconsSelect = {R.mipmap.home_yes, R.mipmap.select_yes, R.drawable.bu_tab_selector, R.mipmap.shop_yes, R.mipmap.myhome_yes};

    /**
     * Created in onCreate before initView and showLocalAdv, which both depend on it; it makes the
     * server requests and calls back into the View methods of this activity.
     */
    HomePresenter presenter;

    /**
     * Set while a delayed popup task is pending and cleared when it runs or is cancelled, so a
     * second resume cannot queue another task.
     */
    private boolean isPopupShowing = false;
    private long lastPopupTime = 0;
    /**
     * Posts the delayed popup task on the thread that created the activity, so cancelPopupTask can
     * remove it.
     */
    private Handler popupHandler = new Handler();
    private Runnable popupRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        CommonUtils.setImmersionBar(this).init();
        presenter = new HomePresenter(this);
        initView();
        initMobPushInfo();
        showLocalAdv();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 其他页面关闭所有页面后要去购物车或搜索
        if (MyApp.skip) {
            MyApp.skip = false;
            indicatorViewPager.setCurrentItem(3, false);
        }
        if (MyApp.search) {
            MyApp.search = false;
            startActivity(new Intent(mContext, SelectActivity.class));
        }
        // Runs on every resume, including the first one after onCreate; the debounce decides
        // whether popups are actually scheduled.
        showPopupWithDebounce();
    }

    /**
     * Posts PopupSystem.showPopups one second later. Example: resumes at t=0 and t=1500 ms, and
     * the second is dropped since 1500 < 2000. A resume at t=2500 passes the time check but still
     * returns if the first task has not yet run.
     */
    private void showPopupWithDebounce() {
        long currentTime = System.currentTimeMillis();
        
        if (currentTime - lastPopupTime < POPUP_INTERVAL) {
            return;
        }
        
        if (isPopupShowing) {
            return;
        }
        
        // Timestamp and flag are set before posting, so any resume during the one-second delay is
        // rejected.
        lastPopupTime = currentTime;
        isPopupShowing = true;
        
        // Removes an earlier pending task, so at most one popup task is queued at a time.
        cancelPopupTask();
        
        // 延迟执行弹窗
        popupRunnable = new Runnable() {
            @Override
            public void run() {
                PopupSystem.showPopups(HomeActivity.this);
                // Cleared after showing, so the next resume past the interval can schedule again.
                isPopupShowing = false;
            }
        };
        
        popupHandler.postDelayed(popupRunnable, 1000);
    }

    private void initView() {
        // Tab text turns red when selected and gray otherwise; the listener tells the indicator
        // which child of each tab view holds the text.
        indicator.setOnTransitionListener(new OnTransitionTextListener() {
            @Override
            public TextView getTextView(View tabItemView, int position) {
                return (TextView) tabItemView.findViewById(R.id.tabTv);
            }
        }.setColor(Color.RED, Color.GRAY));

        // 监听切换
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                // 切换图片
                for (int i = 0; i < tabViews.length; i++) {
                    View v = tabViews[i];
                    if (v != null) {
                        ImageView iv = v.findViewById(R.id.tabImg);
                        if (iv != null) {
                            int resId = i == 2 ? 
                                R.drawable.bu_tab_selector : 
                                (i == select ? tabIconsSelect[i] : tabIconsUn[i]);
                            iv.setImageResource(resId);
                        }
                        v.setSelected(i == select);
                    }
                }
            }
        });

        // Links the indicator to the pager; as the indicator builds its tabs, the adapter's
        // getViewForTab fills tabViews.
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));

        // With swiping off, pages change only through the tabs or code. An offscreen limit of 5
        // keeps all five fragments alive once created.
        viewPager.setCanScroll(false);
        viewPager.setOffscreenPageLimit(5);

        // 初始化时设置默认状态
        indicator.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < tabViews.length; i++) {
                    View v = tabViews[i];
                    if (v != null) {
                        ImageView iv = v.findViewById(R.id.tabImg);
                        if (iv != null) {
                            int resId = i == 2 ? 
                                R.drawable.bu_tab_selector : 
                                (i == 0 ? tabIconsSelect[i] : tabIconsUn[i]);
                            iv.setImageResource(resId);
                        }
                        v.setSelected(i == 0);
                    }
                }
            }
        });
    }

    //设置推送别名
    private void initMobPushInfo() {
        // The push alias is the stored login token, so only logged-in users get one. The receiver
        // is added either way and is removed in onDestroy.
        if (UIUtil.isLogin()) {
            MobPush.setAlias(MyApp.loginMessage.getString("token", ""));
            MobPush.setShowBadge(true);
        }
        MobPush.addPushReceiver(this);
        // Hands the launch intent's extras to the payload delegate, the same path onNewIntent uses
        // for later intents.
        dealPushResponse(getIntent());
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending popup task and dismisses both popups before unregistering, so no
        // delayed callback or popup window outlives the activity.
        cancelPopupTask();
        if (mHomePop != null) {
            mHomePop.dismiss();
        }
        if (quickCommentPop != null) {
            quickCommentPop.dismiss();
        }
        EventBus.getDefault().unregister(this);
        MobPush.removePushReceiver(this);
        super.onDestroy();
    }

    /**
     * The alias, tag and message-received callbacks do nothing; of the push callbacks, only
     * onNotifyMessageOpenedReceive acts.
     */
    @Override
    public void onAliasCallback(Context context, String s, int i, int i1) {

    }

    @Override
    public void onTagsCallback(Context context, String[] strings, int i, int i1) {

    }

    @Override
    public void onNotifyMessageReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {

    }

    @Override
    public void onCustomMessageReceive(Context context, MobPushCustomMessage mobPushCustomMessage) {

    }

    /**
     * Routing when a notification is opened: ad_url wins and opens the H5 page; otherwise a
     * brand_name without '#' beginning with "r" switches to the category tab and sends it the
     * brand, category and goods ids as a sticky event, and one beginning with "g" opens goods
     * details. Any other payload is ignored.
     */
    @Override
    public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message) {
        Object event = message.getExtrasMap().get("brand_id");
        Object category = message.getExtrasMap().get("cat_id");
        Object goods = message.getExtrasMap().get("gid");
        Object adObject = message.getExtrasMap().get("ad_url");
        Object brandName = message.getExtrasMap().get("brand_name");
        if (adObject != null) {
            goWebH5Activity(String.valueOf(adObject));
        } else if (brandName != null && !String.valueOf(brandName).contains("#")) {
            if (String.valueOf(brandName).startsWith("r")) {
                HomeToShopEvent evet = new HomeToShopEvent();
                String brand_id = String.valueOf(event) == null ? "" : String.valueOf(event);
                evet.setBrand_id(brand_id);
                String cat_id = String.valueOf(category) == null ? "" : String.valueOf(category);
                evet.setCat_id(cat_id);
                String gid = String.valueOf(goods) == null ? "" : String.valueOf(goods);
                evet.setGoods_id(gid);
                // Switches to the category tab first. The event is sticky so the category fragment
                // receives it even if it subscribes later. Constructor order is brand, goods,
                // category, as in getFloorId.
                indicatorViewPager.setCurrentItem(1, false);
                EventBus.getDefault().postSticky(new HomeToShopEvent(evet.getBrand_id(), String.valueOf(goods), String.valueOf(category)));
            } else if (String.valueOf(brandName).startsWith("g")) {
                // The gid extra becomes the goods_id passed to the goods detail screen.
                goGoodsDetailActiity(String.valueOf(goods));
            }
        }
    }

    private void goGoodsDetailActiity(String content) {
        Intent intent = new Intent(mContext, GoodsInfoNewActivity.class);
        // The goods detail screen reads the id under the goods_id extra.
        intent.putExtra("goods_id", content);
        startActivity(intent);
    }

    /**
     * 跳转H5专场
     * @param content
     */
    private void goWebH5Activity(String content){
        Intent intent = new Intent(mContext, WebH5Activity.class);
        // The H5 screen reads the address under the ad_url extra; both the push path and the
        // splash ad tap pass through here.
        intent.putExtra("ad_url", content);
        startActivity(intent);
    }

    /**
     * 初始化底部bottom导航栏
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        /**
         * Names, fragments and both icon arrays share indexes 0 to 4: home, category, quick
         * replenish, cart, my.
         */
        private String[] tabNames = {"主页", "分类", "快速补货", "购物车", "我的"};
        /**
         * Fragments are created once with the adapter and returned by position, so each page keeps
         * a single instance.
         */
        private Fragment[] fragments = {new HomeFragment(), new ShopClassFrg(), new QuickReplenishFragment(), new ShopCartFragment(), new MyFragment()};
        private LayoutInflater inflater;


        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getCount() {
            return tabNames.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses a recycled tab view when given, otherwise inflates tab_main; both paths then
            // reset the text, icon and selected state.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_main, container, false);
            }

            TextView tabTv = convertView.findViewById(R.id.tabTv);
            tabTv.setText(tabNames[position]);
            ImageView tabImg = convertView.findViewById(R.id.tabImg);
            
            // 中间Tab使用自身的selector
            int resId;
            if (position == 2) {
                resId = R.drawable.bu_tab_selector;
            } else {
                // 默认使用未选中图标
                resId = tabIconsUn[position];
            }
            tabImg.setImageResource(resId);
            // The selected state comes from the indicator's current item, so a rebuilt tab matches
            // the active page.
            convertView.setSelected(indicator.getCurrentItem() == position);

            // 保存Tab视图引用
            if (position >= 0 && position < tabViews.length) {
                tabViews[position] = convertView;
            }

            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return fragments[position];
        }
    }

    /**
     * 显示首页推送的Dialog
     */
    @Override
    public void showHomePop(HomeDialogBean msgBean) {

        // The popup and its dismiss listener are created once and reused; later calls only swap in
        // new data.
        if (mHomePop == null) {
            mHomePop = new HomeDialogPop(HomeActivity.this);
            mHomePop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // On dismiss, every type except 3 reports its message ids as read, then asks
                    // whether an order still lacks a quick rating. Type 2 sends its single message
                    // id; other types join the list ids with commas, so ids 7 and 9 give "7,9".
                    if (mHomePop.getData() != null && mHomePop.getData().type != 3) {
                        StringBuilder stringBuilder = new StringBuilder();
                        if (mHomePop.getData().type == 2) {
                            stringBuilder.append(mHomePop.getData().msgobj.mid);
                        } else {
                            for (int i = 0; i < mHomePop.getData().list.size(); i++) {
                                if (stringBuilder.length() > 0) {
                                    stringBuilder.append(",");
                                }
                                stringBuilder.append(mHomePop.getData().list.get(i).mid);
                            }
                        }
                        presenter.requestRedDialogOnRead(stringBuilder.toString());
                        presenter.checkHasNoQuickCommentOrder();
                    }
                }
            });
        }
        mHomePop.setNewData(msgBean);
        mHomePop.showPopupWindow();
    }

    /**
     * 显示快速评价Dialog
     */
    @Override
    public void showQuickCommentPop(final HasNoQuickComment data) {
        // Rebuilt on each call, so the popup and listener always use the data object from the
        // latest call.
        if (quickCommentPop != null) {
            quickCommentPop.dismiss();
            quickCommentPop = null;
        }
        if (quickCommentPop == null) {
            quickCommentPop = new QuickCommentPop(this, data);
            quickCommentPop.setOnClickListener(new QuickCommentPop.OnClickListener() {
                @Override
                public void onClick(View v, String... values) {
                    // goCommentBtn opens the full comment screen; sumitBtn submits a quick rating
                    // using the first two values the popup passes.
                    switch (v.getId()) {
                        case R.id.goCommentBtn:
                            //前往评价
                            goDetailComment(data.getId());
                            break;
                        case R.id.sumitBtn:
                            //快速评分
                            presenter.requestSubmitQuickCommentOrder(data.getId(), values[0], values[1]);
                            break;
                    }
                }
            });
        }
        quickCommentPop.showPopupWindow();
    }

    /**
     * 保存广告地址并预加载图片
     * @param ad
     */

    @Override
    public void saveAds(Ad ad) {
        // The image URL is the ad code appended to a fixed image host.
        String url = "http://img.mall.example" + ad.getAd_code();
        String ad_link = ad.getAd_link();

        // The URL and link are written only when the URL differs from the saved one, so the link
        // stays paired with its image; showLocalAdv reads them on a later logged-in launch.
        if (!url.equals(SharedPreferenceUtil.getInstance(mContext).getString("localAdv"))) {
            SharedPreferenceUtil.getInstance(mContext).setString("localAdv", url);
            SharedPreferenceUtil.getInstance(mContext).setString("localAdvLink", ad_link);
        }

        if (url != null && !url.isEmpty()) {
            // Preloads at low priority with the source cached on disk, the same strategy
            // showLocalAdv uses, so the next splash can load from disk.
            Glide.with(mContext)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .priority(Priority.LOW) // 降低优先级
                    .preload(); // 预加载
        }
    }

    /**
     * 版本更新dialog
     * @param downloadUrl
     * @param desc
     */
    @Override
    public void showUpdateAppDialog(final String downloadUrl, String desc) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("版本更新")
                .setMessage(desc)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runtime permissions apply from Android 6.0. Without a grant, the request
                        // uses code 1 and the download does not start, so the user must tap update
                        // again.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            } else {
                                downloadApk(downloadUrl);
                            }
                        } else {
                            downloadApk(downloadUrl);
                        }

                    }
                })
                .setNegativeButton("下次再说", null)
                .show();
    }

    /**
     * 下载APK
     * @param downloadUrl
     */
    private void downloadApk(String downloadUrl) {
        Toast.makeText(this, "正在下载,请稍候...", Toast.LENGTH_SHORT).show();
        // Sets the shared AppConfig.IsCheck flag before the download service starts.
        AppConfig.IsCheck = true;
        Intent intent = new Intent(this, DownloadService.class);
        // DownloadService receives the URL under the downloadUrl extra.
        intent.putExtra("downloadUrl", downloadUrl);
        startService(intent);
    }

    /**
     * 授权后操作
     * @param requestCode
     * @param permissions
     * @param grantResults
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the storage request from the update dialog. A grant only prompts the user to
        // retry; a denial shows nothing.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "请重新点击更新按钮", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**执行快速评分跳转点页面详情业务
     * @param id
     */
    private void goDetailComment(String id) {
        Intent intent = new Intent(mContext, GoCommentActivity.class);
        intent.putExtra("id", id);
        // The comment screen receives the order id and is_comment set to "0".
        intent.putExtra("is_comment", "0");
        startActivity(intent);
    }

    @Override
    public void onComponentAction(int action, View content) {

        // Every ad action first leaves full screen. Action 0 (ad tapped) opens the saved link,
        // then runs the same follow-up requests; action 1 (skip) falls through to action 2
        // (countdown finished).
        quitFullScreen();

        switch (action) {
            case 0:
                //点击广告，跳转url
                goWebH5Activity(SharedPreferenceUtil.getInstance(mContext).getString("localAdvLink"));
                hideAdView();
                presenter.requestAds();
                presenter.requestMsgDialog();
                // The version name with its dots removed is parsed as an integer, so "1.2.3"
                // becomes 123.
                presenter.requestAppVersion(Integer.parseInt(AppUtils.getVersionName(this).replace(".", "")));
                break;
            case 1:
                //跳过
            case 2:
                //倒计时走完
                hideAdView();
                presenter.requestAds();
                presenter.requestMsgDialog();
                presenter.requestAppVersion(Integer.parseInt(AppUtils.getVersionName(this).replace(".", "")));
                break;
        }


    }

    private void hideAdView() {
        // Removes the ad's child views before hiding it.
        if (advView != null) {
            advView.removeAllViews();
            advView.setVisibility(View.GONE);
        }
    }

    /**
     * 楼层点击，跳转到分类
     *
     * @param floorEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFloorId(FloorEvent floorEvent) {
        Log.e("dingyc", floorEvent.getGoods_id() + "= 楼层点击事件==" + floorEvent.getCat_id());
        // Switches to the category tab and posts a sticky event with an empty brand, so the
        // category fragment gets it when it next subscribes.
        indicatorViewPager.setCurrentItem(1, false);
        EventBus.getDefault().postSticky(new HomeToShopEvent("", floorEvent.getGoods_id(), floorEvent.getCat_id()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWitchTabEvent(SwitchTabEvent event) {
        // The event's tab index is used as is, with the same pager indexes as the adapter.
        indicatorViewPager.setCurrentItem(event.getTabIndex(), false);
    }

    /**
     * 切换到分类页面
     */
    public void switchToCategoryTab() {
        // The null check covers a call made before initView has created the pager wrapper.
        if (indicatorViewPager != null) {
            indicatorViewPager.setCurrentItem(1, false);
        }
    }

    /**
     * 跳转到分类
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShopSelectEvent event) {
        Log.e("event---", event.getCat_id() + "--楼层点击-" + event.getCat_id() + "---" + event.getGid());

        HomeToShopEvent evet = new HomeToShopEvent();
        // An id of "0" becomes empty. Example: brand "0", cat "12" and gid "0" post brand "", cat
        // "12" and goods "". Only this path sets isClass to 1.
        if (event.getBrand_id().equals("0")) {
            evet.setBrand_id("");
        } else {
            evet.setBrand_id(event.getBrand_id());
        }
        if (event.getCat_id().equals("0")) {
            evet.setCat_id("");
        } else {
            evet.setCat_id(event.getCat_id());
        }
        if (event.getGid().equals("0")) {
            evet.setGoods_id("");
        } else {
            evet.setGoods_id(event.getGid());
        }
        evet.setIsClass(1);
        indicatorViewPager.setCurrentItem(1, false);
        EventBus.getDefault().postSticky(evet);

    }

    /**
     * 退出全屏显示
     */
    private void quitFullScreen() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears FLAG_FULLSCREEN by masking it out of the flags, then clears LAYOUT_NO_LIMITS so
        // the window is again kept within the screen bounds.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 全屏显示
     */
    private void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 显示开机广告
     */
    private void showLocalAdv() {

        // Guests skip the splash ad and go straight to the follow-up requests.
        if (!UIUtil.isLogin()) {
            //非全屏显示广告
            quitFullScreen();
            presenter.requestAds();
            presenter.requestMsgDialog();
            presenter.requestAppVersion(Integer.parseInt(AppUtils.getVersionName(this).replace(".", "")));
            return;
        }

        setFullScreen();
        // The URL saved by saveAds on an earlier launch; an empty value skips the ad.
        String localAdv = SharedPreferenceUtil.getInstance(this).getString("localAdv");
        //如果地址为空，不显示广告页，直接跳转首页
        if (StringUtil.isNotEmpty(localAdv)) {
            // init receives 5000 and 1000 with this activity as the listener, and its
            // onComponentAction ends the ad.
            advView.init(5 * 1000, 1000, this);
            advView.setVisibility(View.VISIBLE);
            // The countdown starts only once the image is ready. A load failure hides the ad and
            // runs the follow-up requests instead, so a broken image does not hold up the home
            // screen.
            Glide.with(this).load(localAdv)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            Log.e(TAG, "广告加载失败: " + e.getMessage());
                            // 加载失败时直接隐藏广告
                            hideAdViewAndLoadNext();
                            // Returning false leaves Glide to finish its own handling of the
                            // failure or result.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            advView.startCountDown();
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(advView.getImageView());
        } else {
            //非全屏显示广告
            quitFullScreen();
            presenter.requestAds();
            presenter.requestMsgDialog();
            presenter.requestAppVersion(Integer.parseInt(AppUtils.getVersionName(this).replace(".", "")));
        }
    }

    /**
     * Runs the same steps as the skip path of onComponentAction, for when the ad image fails to
     * load.
     */
    private void hideAdViewAndLoadNext() {
        hideAdView();
        quitFullScreen();
        presenter.requestAds();
        presenter.requestMsgDialog();
        presenter.requestAppVersion(Integer.parseInt(AppUtils.getVersionName(this).replace(".", "")));
    }

    /**
     * Time of the last back press that showed the exit hint.
     */
    private long exitTime = 0;

    /**
     * 点击两次间隔返回键退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {  // 按下的如果是BACK
            // Example: presses at t=0 and t=1500 ms exit the app; presses at t=0 and t=2500 ms
            // only show the hint again. Returning true consumes the key so the activity does not
            // finish on its own.
            if (System.currentTimeMillis() - exitTime > 2000) {// 提示用户再按一次
                showtToast("再按一次退出");
                exitTime = System.currentTimeMillis();
            } else {
                AppManager.getAppManager().AppExit(this, false);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理推送返回信息
     *
     * @param intent
     */
    private void dealPushResponse(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // PlayloadDelegate receives the extras bundle; a null intent is skipped.
            PlayloadDelegate delegate = new PlayloadDelegate();
            delegate.playload(this, bundle);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // A missing tabIndex extra selects tab 0. setIntent makes getIntent return this newer
            // intent. Any exception is swallowed, so a failure skips the remaining steps.
            int tabIndex = intent.getIntExtra("tabIndex", 0);
            indicatorViewPager.setCurrentItem(tabIndex, false);
            setIntent(intent);
            dealPushResponse(intent);
        } catch (Exception e) {

        }
    }

    private void cancelPopupTask() {
        if (popupHandler != null && popupRunnable != null) {
            popupHandler.removeCallbacks(popupRunnable);
        }
        // The flag is cleared even when nothing was pending, so a cancelled task cannot block
        // later popups.
        isPopupShowing = false;
    }
}
