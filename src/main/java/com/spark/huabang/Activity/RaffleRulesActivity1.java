/*
 * Runs a prize-wheel draw screen where twelve prize tiles form a ring and a highlight border walks
 * around it. On open, three requests load the tile images and theme colours, a scrolling list of
 * past winners, and the user's points and remaining draws. Pressing the centre button starts the
 * walk through the Handler and sends the draw request at the same time. The walk stops on the
 * server's chosen tile once four laps are done, then shows the prize dialog and refreshes points
 * and winners. A Timer keeps the winners list scrolling until the screen is destroyed.
 */
package com.spark.huabang.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.AutoFlowListViewAdapter1;
import com.spark.huabang.adapter.MyPriceAdapter;
import com.spark.huabang.base.BaseActivity;
import com.spark.huabang.entity.MyPriceVo;
import com.spark.huabang.entity.PriceInfo;
import com.spark.huabang.entity.my_price;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.utils.URLString;
import com.spark.huabang.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RaffleRulesActivity1 extends BaseActivity implements View.OnClickListener {

    public static final String TAG = RaffleRulesActivity.class.getSimpleName();
    AnimationDrawable anim = null;
    private Button bt_rule, bt_myprice;
    private ImageView ll_background;
    private ImageView ivLeftTop, ivLeftBottom, ivRightTop, ivRightBottom;
    private ImageView ivTop1, ivTop2, ivTop3, ivTop4;
    private ImageView ivBottom1, ivBottom2, ivBottom3, ivBottom4;
    private CustomDialog dialog;
    private CustomDialog dialog_loading;
    private MyHandler mHandler;
    private CustomDialog dialog_yanhua;
    private TextView tvRestTime;
    private ImageView center_menu_button, iv_price, ivJifen, ivJiangPin;
    private TextView tv_price;
    private CustomDialog dialog_winning;
    /**
     * Laps completed by the highlight in the current draw; it rises each time tile 11 is
     * highlighted, and the stop check runs only when it equals 4.
     */
    private int number_circle;
    /**
     * Target tile id from the draw response, with "12" already mapped to "0". It is null from the
     * moment a draw starts until the server answers, so a null here at the end of four laps means
     * no result has arrived.
     */
    private String lottery_id;
    /**
     * The draw response's is_big field; any value other than "0" plays the firework frames in the
     * win dialog.
     */
    private String is_big;
    /**
     * Drives the winners list's auto-scroll; it is replaced on every successful history load and
     * cancelled in onDestroy.
     */
    private Timer timer;
    private AutoFlowListViewAdapter1 autoAdapter;
    private ListView autoListview;
    private TextView tvJifen, tvJiangPin, tvZhongjiang;
    private FrameLayout win_framelayout;
    /**
     * The twelve tiles in walking order, filled in initView; a tile's index here is also the
     * message code MyHandler uses for it.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * Prize data parallel to imageViews: entry i describes the prize shown on tile i, in the order
     * the price-info response lists them.
     */
    private List<PriceInfo> priceInfos = new ArrayList<>();
    private AnimationDrawable animation;
    private AnimationDrawable animation1;
    private String lottery_name;
    private AnimationDrawable animation2;
    private FrameLayout fl_smallhappiness;
    private AnimationDrawable animation3;
    private AnimationDrawable animation4;
    private ScrollView scrollView;
    private View view1, view2;
    private TextView tvjing;
    private String bg_color;
    private ListView lv_myprice;
    private TextView tv_integral;
    /**
     * Rows for the my-prizes dialog; they are emptied whenever that dialog closes, so reopening it
     * does not repeat rows.
     */
    private List<my_price> myPrices;
    private MyPriceAdapter adapter;

    /**
     * Returns null until the first prize-history response has been parsed in getPriceName.
     */
    public String getBg_color() {
        return bg_color;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raffle1);
        initView();
        initData();
    }
    /**
     * Runs one step of the walk for the tile given by position. Outside the fourth lap it only
     * moves the border and schedules the next step. On the first lap, tiles 0, 1 and 2 wait 400,
     * 300 and 200 ms and all later steps wait 100 ms, which gives a slow start. At position, the
     * border still sits on the previous tile, so a stop at position k leaves tile k-1 lit.
     */
    public void getPrices(int position) {
        //判断运行圈数
        if (number_circle == 4) {
            // Four laps are done but the draw response has not arrived, or it failed. No further
            // step is scheduled, so the walk ends here and the button can be pressed again.
            if (lottery_id == null){
                ToastUtils.makeToastShort("服务器正在忙，请稍候......");
                clearAllBorder();
                number_circle = 0;
                center_menu_button.setEnabled(true);
            }
            else if (lottery_id.equals(position + "")) {
                //清空所有动画
                mHandler.removeCallbacksAndMessages(null);
                // Matched the target: with tile k-1 lit, the prize shown is priceInfos[k-1]. For
                // example, lottery_id "5" stops at getPrices(5) with tile 4 lit and shows
                // priceInfos[4]. Clearing the queued messages stops any step that is still
                // pending.
                number_circle = 0;
                center_menu_button.setEnabled(true);
                // A no-prize result only ends the walk; no dialog opens and points are not
                // refreshed.
                if (lottery_name.equals("谢谢参与")){


                }
                else {
                    // Id "0" stands for server id 12. It stops at getPrices(0), when tile 11, the
                    // last tile, is lit, so it reads priceInfos[11].
                    if (lottery_id.equals("0")) {
                        PriceInfo priceInfo = priceInfos.get(11);
                        Log.e(TAG,priceInfo.getLottery_img());
                        x.image().bind(iv_price, priceInfo.getLottery_img());
                        tv_price.setText("恭喜你获得" + priceInfo.getLottery_name());

                    } else {
                        PriceInfo priceInfo = priceInfos.get(position - 1);
                        Log.e(TAG,priceInfo.getLottery_img());
                        x.image().bind(iv_price, priceInfo.getLottery_img());
                        tv_price.setText("恭喜你获得" + priceInfo.getLottery_name());
                    }

                    // Firework frames run only for a big prize; otherwise the frame layout is
                    // hidden and any running frames are stopped, so the dialog starts plain.
                    if (!is_big.equals("0") && is_big != null) {
                        Log.e(TAG,is_big.equals("0")+"");
                        win_framelayout.setVisibility(View.VISIBLE);
                        //开启动画
                        animation.start();
                        animation1.start();
                        animation2.start();
                        animation3.start();
                        animation4.start();
                    } else {
                        win_framelayout.setVisibility(View.GONE);
                        //结束动画
                        animation.stop();
                        animation1.stop();
                        animation2.stop();
                        animation3.stop();
                        animation4.stop();
                    }
                    dialog_winning.show();
                    // The listener is set again on every win; dismissing the dialog always stops
                    // all five frame animations.
                    dialog_winning.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                                animation.stop();
                                animation1.stop();
                                animation2.stop();
                                animation3.stop();
                                animation4.stop();
                        }
                    });

                    //获取积分
                    getIntegral();
                    // Reloads the winners list so the new result appears, and restarts its scroll
                    // timer.
                    getPriceName();
                }
            } else if (position == imageViews.size() - 1) {
                // Not yet on the target: tile 11 wraps back to tile 0 after 100 ms, so the walk
                // keeps circling until the id matches.
                getImageViewBorder(position, 0, 100);
            } else if (position == 0&&number_circle==0) {
                getImageViewBorder(position, position + 1, 400);
            }else if (position ==1&&number_circle==0){
                getImageViewBorder(position, position + 1, 300);
            }else if (position ==2&&number_circle==0){
                getImageViewBorder(position, position + 1, 200);
            }
            else {
                getImageViewBorder(position, position + 1, 100);
            }
        } else if (position == imageViews.size() - 1) {
            // Lap 1 to 3 stepping: the last tile wraps to 0, and the first three tiles of lap one
            // use the slow start delays.
            getImageViewBorder(position, 0, 100);
        } else if (position == 0&&number_circle==0) {
            getImageViewBorder(position, position + 1, 400);
        }else if (position ==1&&number_circle==0){
            getImageViewBorder(position, position + 1, 300);
        }else if (position ==2&&number_circle==0){
            getImageViewBorder(position, position + 1, 200);
        }
        else {
            getImageViewBorder(position, position + 1, 100);
        }
    }

    /**
     * Lights the tile at position and resets the tile before it, wrapping from 0 to the last tile.
     * It then queues a message for position2 after time ms, so each step schedules the next.
     * Lighting tile 11 completes a lap, so the lap counter rises here.
     */
    private void getImageViewBorder(int position, int position2, long time) {
        if (position == 0) {
            imageViews.get(position).setBackgroundResource(R.drawable.raffle_border);
            imageViews.get(imageViews.size() - 1).setBackgroundResource(R.drawable.priceback1);
            mHandler.sendEmptyMessageDelayed(position2, time);
        } else {
            imageViews.get(position).setBackgroundResource(R.drawable.raffle_border);
            imageViews.get(position - 1).setBackgroundResource(R.drawable.priceback1);
            mHandler.sendEmptyMessageDelayed(position2, time);
        }
        if (position == 11) {
            number_circle++;
            Log.e(TAG, number_circle + "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returns the page to its top each time the screen comes back to the front.
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Binds the views and fills imageViews clockwise from the top-left: top1 to top4, right top,
     * right bottom, bottom4 back to bottom1, left bottom, then left top as index 11. Shows the
     * loading dialog, which the price-info request later closes. It also builds the single win
     * dialog that every draw reuses.
     */
    private void initView() {
        bt_rule = (Button) findViewById(R.id.bt_rule);
        myPrices = new ArrayList<>();
        ll_background = (ImageView) findViewById(R.id.ll_background);
        ivJifen = (ImageView) findViewById(R.id.iv_jifen);
        view1 = findViewById(R.id.view1);
        tvjing = (TextView) findViewById(R.id.tv_jiangpi);
        view2 = findViewById(R.id.view2);
        tvJifen = (TextView) findViewById(R.id.tv_jifen);
        tvJiangPin = (TextView) findViewById(R.id.tv_jifen);
        tvZhongjiang = (TextView) findViewById(R.id.tv_zhongjiang);
        autoListview = (ListView) findViewById(R.id.lv_auto);
        ivJiangPin = (ImageView) findViewById(R.id.tv_jiangpin);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        center_menu_button = (ImageView) findViewById(R.id.center_menu_button1);
        ivLeftTop = (ImageView) findViewById(R.id.iv_left_top);
        ivLeftBottom = (ImageView) findViewById(R.id.iv_left_bottom);
        ivRightTop = (ImageView) findViewById(R.id.iv_right_top);
        ivRightBottom = (ImageView) findViewById(R.id.iv_right_bottom);
        ivTop1 = (ImageView) findViewById(R.id.iv_top1);
        ivTop2 = (ImageView) findViewById(R.id.iv_top2);
        ivTop3 = (ImageView) findViewById(R.id.iv_top3);
        ivTop4 = (ImageView) findViewById(R.id.iv_top4);
        ivBottom1 = (ImageView) findViewById(R.id.iv_bottom1);
        ivBottom2 = (ImageView) findViewById(R.id.iv_bottom2);
        ivBottom3 = (ImageView) findViewById(R.id.iv_bottom3);
        ivBottom4 = (ImageView) findViewById(R.id.iv_bottom4);
        tv_integral = (TextView) findViewById(R.id.tv_integral);
        bt_rule.setOnClickListener(this);
        //顺序添加
        imageViews.add(ivTop1);
        imageViews.add(ivTop2);
        imageViews.add(ivTop3);
        imageViews.add(ivTop4);

        imageViews.add(ivRightTop);
        imageViews.add(ivRightBottom);

        imageViews.add(ivBottom4);
        imageViews.add(ivBottom3);
        imageViews.add(ivBottom2);
        imageViews.add(ivBottom1);
        imageViews.add(ivLeftBottom);
        imageViews.add(ivLeftTop);
        //显示动画的Dialog
        dialog_loading = new CustomDialog(this, 100, 100, R.layout.dialog_loading,
                R.style.Theme_dialog2, Gravity.CENTER);
        //动画加载中
        dialog_loading.show();
        //获奖的dialog
        dialog_winning = new CustomDialog(this, 600, 600, R.layout.dialog_price,
                R.style.Theme_dialog, Gravity.CENTER);
        // The prize image, text and firework views live inside the win dialog, so they are looked
        // up from it once here and reused for every win.
        iv_price = (ImageView) dialog_winning.findViewById(R.id.iv_price);
        tvRestTime = (TextView) findViewById(R.id.tv_rest_num);
        tv_price = (TextView) dialog_winning.findViewById(R.id.tv_price);
        win_framelayout = (FrameLayout) dialog_winning.findViewById(R.id.win_frameLayout);
        ImageView gif1 = (ImageView) dialog_winning.findViewById(R.id.gif);

        ImageView gif2 = (ImageView) dialog_winning.findViewById(R.id.gif2);
        ImageView gif3 = (ImageView) dialog_winning.findViewById(R.id.gif3);
        ImageView gif11 = (ImageView) dialog_winning.findViewById(R.id.gif1);
        ImageView gif4 = (ImageView) dialog_winning.findViewById(R.id.gif4);
        // The cast requires each firework view's background to be a frame animation; these five
        // are started and stopped together in getPrices.
        animation = (AnimationDrawable) gif1.getBackground();
        animation2 = (AnimationDrawable) gif2.getBackground();
        animation3 = (AnimationDrawable) gif3.getBackground();
        animation1 = (AnimationDrawable) gif11.getBackground();
        animation4 = (AnimationDrawable) gif4.getBackground();
        //绘制视图的Handler
        mHandler = new MyHandler();
        center_menu_button.setOnClickListener(this);
        ivJiangPin.setOnClickListener(this);
        //循环次数
        number_circle = 0;
        // This frame opens the other draw screen when tapped.
        fl_smallhappiness = (FrameLayout) findViewById(R.id.fl_smallhappiness);
        fl_smallhappiness.setOnClickListener(this);
    }

    private void initData() {
        getImageView();
        getPriceName();
        getIntegral();
        // Gives the frame focus when the screen opens.
        fl_smallhappiness.setFocusable(true);
        fl_smallhappiness.setFocusableInTouchMode(true);
        fl_smallhappiness.requestFocus();

    }

    /**
     * Posts the stored token and writes the returned points and remaining draw count into the
     * header texts. It runs on open, after each accepted draw and after a win.
     */
    private void getIntegral() {
        RequestParams requestParams = new RequestParams("http://app.example/server/index.php/change/gain_prize_times");
        // A missing token is read as "", which is not null, so the request is still sent with an
        // empty token in that case.
        if (MyApp.loginMessage.getString("token", "") != null) {
            requestParams.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
            requestParams.addBodyParameter("ad","0");
            x.http().post(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e(TAG, "result" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only code "0" carries the res object; any other code shows the server's
                        // message instead.
                        if (jsonObject.getString("code").equals("0")) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("res");
                            tvJifen.setText("我的积分：" + jsonObject1.optString("pay_points"));
                            tvRestTime.setText("还有 " + jsonObject1.optString("times") + " 次抽奖机会");
                        } else {
                            ToastUtils.makeToastShort(jsonObject.optString("msg"));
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
        } else {
            ToastUtils.makeToastShort("请重新登录");
        }
    }
    /**
     * Loads the prize history into the auto-scrolling list. It also keeps the returned background
     * colour for getBg_color.
     */
    private void getPriceName() {
        RequestParams requestParams = new RequestParams("http://app.example/server"+URLString.priceHistory);
        requestParams.addBodyParameter("ad","0");
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "我的奖品" + result);
                try {
                    MyPriceVo myPriceVo = new Gson().fromJson(result, MyPriceVo.class);
                    // Gson errors, missing config and Timer failures are all caught by the broad
                    // catch below, so a bad response leaves the list as it was.
                    bg_color = myPriceVo.getConfig().getBg_color();

                    autoAdapter = new AutoFlowListViewAdapter1(myPriceVo.getRes(), RaffleRulesActivity1.this, RaffleRulesActivity1.this);
                    autoListview.setAdapter(autoAdapter);
                    // Cancelling the old timer first means only one scroll task runs, even though
                    // this method is called again after each win.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    // One step right away and then every 200 ms; at 5 px per step the list moves
                    // about 25 px per second.
                    timer.schedule(new TimeTaskScroll(RaffleRulesActivity1.this, autoListview),
                            0, 200);
                } catch (Exception e) {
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
     * Loads the wheel's look and prizes: the first config entry supplies the theme colour and the
     * image paths for the background, centre button and icons. Each res entry i becomes a
     * PriceInfo and fills tile i. The result goes only into fields and views, and the method
     * itself returns null.
     */
    public List<ImageView> getImageView() {
        RequestParams requestParams = new RequestParams("http://app.example/server" + URLString.priceInfo);
        requestParams.addBodyParameter("ad","0");
        LogUtils.e("抽奖页面请求的url--->", requestParams.toString());
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //解析图片地址显示在ImageView上
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("0")){
                        // Only the first config object is read; its colour strings go to
                        // Color.parseColor, so they must be in a form it accepts, such as
                        // "#RRGGBB".
                        JSONArray configArray = jsonObject.getJSONArray("config");
                        String bg_images = configArray.getJSONObject(0).getString("bg_images");
                        String bg_color = configArray.getJSONObject(0).getString("bg_color");
                        configArray.getJSONObject(0).getString("wd_color");
                        String btn_img = configArray.getJSONObject(0).getString("btn_img");
                        String jp_img = configArray.getJSONObject(0).getString("jp_img");
                        String jf_img = configArray.getJSONObject(0).getString("jf_img");
                        //设置字体颜色
                        tvRestTime.setTextColor(Color.parseColor(bg_color));
                        tvjing.setTextColor(Color.parseColor(bg_color));
                        tvJifen.setTextColor(Color.parseColor(bg_color));
                        tvJiangPin.setTextColor(Color.parseColor(bg_color));
                        tvZhongjiang.setTextColor(Color.parseColor(bg_color));
                        //设置view的颜色
                        view1.setBackgroundColor(Color.parseColor(bg_color));
                        view2.setBackgroundColor(Color.parseColor(bg_color));

                        Glide.with(RaffleRulesActivity1.this).load("http://img.example/" + bg_images).into(ll_background);
                        Glide.with(RaffleRulesActivity1.this).load("http://img.example/" + btn_img).into(center_menu_button);
                        Glide.with(RaffleRulesActivity1.this).load("http://img.example/" + jf_img).into(ivJifen);
                        Glide.with(RaffleRulesActivity1.this).load("http://img.example/" + jp_img).into(ivJiangPin);
                        JSONArray jsonArray = jsonObject.getJSONArray("res");
                        // Entries are appended in response order, so the response order decides
                        // which prize sits on which tile and which prize a stop shows.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            PriceInfo priceInfo = new PriceInfo();
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            String lottery_name = jsonObject2.getString("lottery_name");
                            String lottery_id = jsonObject2.getString("lottery_id");
                            String lottery_img = jsonObject2.getString("lottery_img");
                            priceInfo.setLottery_id(lottery_id);
                            priceInfo.setLottery_name(lottery_name);
                            priceInfo.setLottery_img("http://img.example/" + lottery_img);
                            Log.e(TAG, "http://img.example/"+lottery_img);
                            // The PriceInfo keeps the full image URL built here; the win dialog
                            // later binds the same URL into iv_price.
                            Glide.with(RaffleRulesActivity1.this).load("http://img.example/" + lottery_img).into(imageViews.get(i));
                            priceInfos.add(priceInfo);
                        }
                        // onFinished below also dismisses, so the loading dialog closes on
                        // success, error, cancel and non-zero codes alike.
                        dialog_loading.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog_loading.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                dialog_loading.dismiss();
            }

            @Override
            public void onFinished() {
                dialog_loading.dismiss();
            }
        });
        return null;
    }

    @Override
    protected void onDestroy() {
        // Clears queued walk steps so no getPrices call runs after the screen is gone, and cancels
        // the scroll timer.
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        //设置次数
        number_circle = 0;
        if (timer!=null){
            //清空自动滚动
            timer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // bt_rule, the centre button and the prize icon share one double-click guard, so a tap on
        // one within 500 ms of an accepted tap on another is also rejected.
        switch (v.getId()) {
            case R.id.bt_rule:
                if (isFastDoubleClick()) {
                    ToastUtils.makeToastShort("请勿重复点击");
                } else {
                    myRole();
                }
                break;
            case R.id.center_menu_button1:
                if (isFastDoubleClick()) {
                    ToastUtils.makeToastShort("请勿重复点击");
                } else {
                    // Disabling the button blocks a second draw while one is running; every path
                    // that ends the walk enables it again.
                    center_menu_button.setEnabled(false);
                    // Clears the previous target so a stale id cannot stop the new walk before the
                    // new response arrives.
                    lottery_id = null;
                    clearAllBorder();
                    // The walk starts at tile 0 after 500 ms while the draw request runs in
                    // parallel. Four laps take well over four seconds, giving the response time to
                    // land before the stop check.
                    mHandler.sendEmptyMessageDelayed(0, 500);
                    BeganToDraw();
                }
                break;
            case R.id.fl_smallhappiness:
                // Switches to the other draw screen and finishes this one, which runs onDestroy
                // and stops the walk and the timer.
                Intent intent = new Intent(this, RaffleRulesActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
                finish();
                break;
            case R.id.tv_jiangpin:
                if (isFastDoubleClick()) {
                    ToastUtils.makeToastShort("请勿重复点击");
                } else {
                    getMyPrice();
                }
                break;
        }
    }

    /**
     * Fetches the rule text with GET and shows it in a new rule dialog; the dialog goes into the
     * shared dialog field, which the my-prizes dialog also uses.
     */
    private void myRole() {
        RequestParams requestParams = new RequestParams("http://app.example/server" + URLString.raffleRules);
        requestParams.addBodyParameter("ad","0");
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            //调用接口 获取json数据并赋值
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "我的规则" + result);
                //自定义dialog
                dialog = new CustomDialog(RaffleRulesActivity1.this, 600, 600, R.layout.dialog_rule,
                        R.style.Theme_dialog, Gravity.CENTER);
                // The rule dialog is built on every successful response, so each tap makes a fresh
                // one.
                TextView tv_role = (TextView) dialog.findViewById(R.id.tv_rule);
                String res = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    res = jsonObject.getString("res");
                    // Turns the two-character sequence backslash-n in the text into real line
                    // breaks for the TextView.
                    res = res.replace("\\n", "\n");
                    //将数据写入textView
                    tv_role.setText(res);
                    Log.e(TAG, res);
                    dialog.show();
                    RadioButton backButton = (RadioButton) dialog.findViewById(R.id.rb_back_titleBar);
                    backButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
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
     * Resets every tile to the plain background; used when a draw starts and when the walk ends
     * with no result.
     */
    private void clearAllBorder() {
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setBackgroundResource(R.drawable.priceback1);
        }
    }

    /**
     * Requests a draw with the stored token. On success it stores the target id, name and is_big,
     * which the walk's stop check reads on its fourth lap.
     */
    private void BeganToDraw() {
        RequestParams requestParams = new RequestParams("http://app.example/server"+URLString.startRaffle);
        requestParams.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        requestParams.addBodyParameter("ad","0");
        LogUtils.e("开始抽奖", requestParams.toString());
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "res==" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("code");
                    // An accepted draw uses up a chance, so the points and remaining count are
                    // reloaded right away rather than after the stop.
                    if (code.equals("0")) {
                        //获取新的积分
                        getIntegral();
                        JSONObject resObject = jsonObject.getJSONObject("res");
                        lottery_id = resObject.getString("lottery_id");
                        lottery_name = resObject.getString("lottery_name");
                        // Server ids run 1 to 12 but the stop test compares against positions 0 to
                        // 11. Id 12 is stored as "0", the position reached just after tile 11.
                        if (lottery_id.equals("12")) {
                            lottery_id = "0";
                        }
                        is_big = resObject.getString("is_big");
                        Log.e(TAG, "lottery_id==" + lottery_id + ";is_big==" + is_big + "," + is_big.length() + ";code==" + code);
                    } else {
                        ToastUtils.makeToastShort(jsonObject.getString("msg"));
                        // A refused draw stops the walk at once by dropping queued steps; the lit
                        // tile stays lit until the next draw clears it.
                        mHandler.removeCallbacksAndMessages(null);
                        number_circle = 0;
                        center_menu_button.setEnabled(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // lottery_id stays null on a failed request, so the walk runs its four laps and
                // then ends through the null branch in getPrices.
                Log.d("TAG", ex.toString());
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
     * Fetches the user's own prizes with the token and shows them, name and time, in a list dialog
     * that is built fresh on every successful response.
     */
    private void getMyPrice() {
        RequestParams requestParams = new RequestParams("http://app.example/server" + URLString.myPrice);
        requestParams.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        requestParams.addBodyParameter("ad","0");
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //显示在dialog中
                LogUtils.e(TAG, result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("res");
                    // Rows are appended to myPrices, which must be empty here; both the back
                    // button and the dismiss listener empty it.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                        my_price my_prices = new my_price();
                        my_prices.setLottery_name(jsonObject1.getString("lottery_name"));
                        my_prices.setAdd_time(jsonObject1.getString("add_time"));
                        myPrices.add(my_prices);
                    }
                    dialog = new CustomDialog(RaffleRulesActivity1.this, 600, 600,
                            R.layout.dialog_raff,
                            R.style.Theme_dialog, Gravity.CENTER);
                    lv_myprice = (ListView) dialog.findViewById(R.id.raff_item);
                    RadioButton backButton = (RadioButton) dialog.findViewById(R.id.rb_back_titleBar);
                    adapter = new MyPriceAdapter(RaffleRulesActivity1.this, myPrices);
                    lv_myprice.setAdapter(adapter);
                    dialog.show();
                    backButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // removeAll with the list itself empties it; dismiss also fires the
                            // listener below, which empties it again without effect.
                            myPrices.removeAll(myPrices);
                        }
                    });
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            myPrices.removeAll(myPrices);
                        }
                    });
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
     * 定义全局变量
     */
    private long lastClickTime;

    /**
     * Returns true for a tap within 500 ms after the last accepted tap. lastClickTime moves only
     * when a tap is accepted. For example, taps at 1000, 1300 and 1550 ms give accepted, rejected
     * (300 ms) and accepted (550 ms). A zero or negative gap also counts as accepted.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 绘制视图的handler
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is the tile position 0 to 11 that getImageViewBorder queued; any other code
            // is ignored.
            switch (msg.what) {
                case 0:
                    getPrices(0);
                    break;
                case 1:
                    getPrices(1);
                    break;
                case 2:
                    getPrices(2);
                    break;
                case 3:
                    getPrices(3);
                    break;
                case 4:
                    getPrices(4);
                    break;
                case 5:
                    getPrices(5);
                    break;
                case 6:
                    getPrices(6);
                    break;
                case 7:
                    getPrices(7);
                    break;
                case 8:
                    getPrices(8);
                    break;
                case 9:
                    getPrices(9);
                    break;
                case 10:
                    getPrices(10);
                    break;
                case 11:
                    getPrices(11);
                    break;
            }
        }
    }

    /**
     * 自动滚动类
     */
    public class TimeTaskScroll extends TimerTask {
        /**
         * The list this task scrolls; the Context argument is not kept.
         */
        private ListView listView;

        public TimeTaskScroll(Context mContext, ListView listView) {
            this.listView = listView;
        }

        /**
         * Created with the task, so it is bound to the looper of the thread that builds the task.
         * The scroll therefore runs there instead of on the Timer's background thread.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                //每次滚动5px
                listView.smoothScrollBy(5, 0);
            }
        };

        @Override
        public void run() {
            // Runs on the Timer thread; it only posts a message, and the handler above does the
            // scroll.
            Message msg = handler.obtainMessage();
            handler.sendMessage(msg);
        }
    }
}
