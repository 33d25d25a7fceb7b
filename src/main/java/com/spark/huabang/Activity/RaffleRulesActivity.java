/*
 * Runs a twelve-tile lottery wheel screen: on creation it binds the views and dialogs, shows a
 * loading dialog, and fires three independent requests for the prize tiles and theme colors, the
 * scrolling winner history, and the user's points and remaining draws. Tapping the center button
 * starts a highlight that MyHandler walks around imageViews through getPrices and
 * getImageViewBorder, each step posting the message for the next tile, while BeganToDraw asks the
 * server for the result and stores it in lottery_id. The walk speeds up after the first lap and
 * counts laps in number_circle. Only at four completed laps does it compare each step with
 * lottery_id; a match stops the walk, shows the winning dialog and refreshes points and history.
 * Other buttons open the rules and the user's prize list in dialogs, guarded by a shared 500 ms
 * double-click check.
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
import com.spark.huabang.adapter.AutoFlowListViewAdapter;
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

/**
 * The activity is its own click listener; onClick below handles all five views that register it.
 */
public class RaffleRulesActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each message's what value is the tile index getPrices handles next; removing all its
     * callbacks and messages is how a spin is halted.
     */
    private MyHandler mHandler;
    public static final String TAG=RaffleRulesActivity.class.getSimpleName();
    private Button bt_rule;
    private ScrollView scrollView;
    AnimationDrawable anim = null;
    private CustomDialog dialog_winning;
    private AnimationDrawable animation;
    private AnimationDrawable animation1;
    private AutoFlowListViewAdapter autoAdapter;
    private AnimationDrawable animation2;
    private AnimationDrawable animation3;
    private AnimationDrawable animation4;
    private View view1;
    private View view2;
    private TextView tvjing;
    private TextView tvJifen;
    private TextView tvJiangPin;
    private TextView tvZhongjiang;
    private CustomDialog dialog;
    private MyPriceAdapter adapter;
    private List<my_price> myPrices;
    private ListView lv_myprice;
    private ImageView ivJifen;
    private TextView tv_price;
    /**
     * Server result of the current draw, compared as a string with step index + 12; set to null at
     * every spin start so a previous draw's id cannot stop the new spin.
     */
    private String lottery_id;
    private ImageView iv_price;
    /**
     * Completed laps of the highlight, bumped each time tile 11 is lit; the result check in
     * getPrices runs only while it equals 4, and it goes back to 0 when a spin ends or fails and
     * on destroy.
     */
    private int number_circle;
    private TextView tvRestTime;
    /**
     * Holds the twelve tiles in the order the highlight visits them; index i here lines up with
     * priceInfos index i.
     */
    private List<ImageView> imageViews=new ArrayList<ImageView>();
    private RadioButton radioButton;
    private Timer timer;
    private ListView autoListview;
    private ImageView ivJiangPin;
    private TextView tv_integral;
    private ImageView ivLeftTop;
    private ImageView ivLeftBottom;
    private ImageView ivRightTop;
    private ImageView ivRightBottom;
    private ImageView ivTop1;
    private ImageView ivTop2;
    private ImageView ivTop3;
    private ImageView ivTop4;
    private ImageView ivBottom1;
    private ImageView ivBottom2;
    private ImageView ivBottom3;
    private ImageView ivBottom4;
    private ImageView ll_background;
    /**
     * Time of the last accepted click, shared by every debounced button, so a tap on one button
     * can block a quick tap on another.
     */
    private long lastClickTime;
    private CustomDialog dialog_loading;
    private ImageView center_menu_button;
    private FrameLayout win_framelayout;
    /**
     * Filled in the response order of the prize request, so entry i describes the prize drawn on
     * tile i of imageViews.
     */
    private List<PriceInfo> priceInfos=new ArrayList<PriceInfo>();
    /**
     * Result flag from the draw; null or "0" keeps the celebration frame hidden, any other value
     * shows it and starts its animations.
     */
    private String is_big;
    private String lottery_name;
    private String bg_color;
    private CustomDialog dialog_yanhua;
    private ImageView fl_smallhappiness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_raffle);
        initView();
        initData();
    }

    /**
     * Handles one step of the spin for index i, called from MyHandler with the index the previous
     * step scheduled. Before lap four it only lights tile i and schedules the next index; at lap
     * four it first checks the draw result. The stop is decided before tile i is lit, so the tile
     * left bordered is i - 1, or tile 11 when i is 0, and the prize shown comes from that tile's
     * priceInfos entry.
     */
    public void getPrices(int i) {

            if (number_circle==4) {
                // Reaching lap four with no result yet ends the spin with a busy message; no next
                // message is posted, so the loop ends here.
                if (lottery_id==null){
                    ToastUtils.makeToastLong("服务器正在忙，请稍候");
                    clearAllBorder();
                    center_menu_button.setEnabled(true);
                    number_circle=0;
                }else if(lottery_id.equals(""+(i+12))){
                    mHandler.removeCallbacksAndMessages(null);
                    number_circle=0;
                    center_menu_button.setEnabled(true);
                    // For the prize named 谢谢参与 the spin ends quietly: no dialog, and points and
                    // history are not refreshed here.
                    if (lottery_name.equals("谢谢参与")){
                        return;
                    }else {
                        // Id "12" is matched at i = 0, whose lit tile is the last one, so the
                        // prize comes from index 11; every other match uses index i - 1, the tile
                        // lit by the previous step.
                        if (lottery_id.equals("12")) {
                            PriceInfo priceInfo = priceInfos.get(11);
                            Log.e(TAG, priceInfo.getLottery_img());
                            x.image().bind(iv_price, priceInfo.getLottery_img());
                            tv_price.setText("恭喜你获得" + priceInfo.getLottery_name());
                        } else {
                            PriceInfo priceInfo = priceInfos.get(i - 1);
                            Log.e(TAG, priceInfo.getLottery_img());
                            x.image().bind(iv_price, priceInfo.getLottery_img());
                            tv_price.setText("恭喜你获得" + priceInfo.getLottery_name());
                        }

                    if (is_big==null||is_big.equals("0")){
                        win_framelayout.setVisibility(View.GONE);
                        animation.stop();
                        animation1.stop();
                        animation2.stop();
                        animation3.stop();
                        animation4.stop();
                    }else{
                        win_framelayout.setVisibility(View.VISIBLE);
                        Log.e(TAG,is_big.equals("0")+"");
                        animation.start();
                        animation1.start();
                        animation2.start();
                        animation3.start();
                        animation4.start();
                    }
                        dialog_winning.show();
                    }
                    // Registered again on every win, replacing the earlier listener; dismissing
                    // the dialog stops all five animations whether or not they were started.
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


                    // Refreshes the points and remaining-draw text and reloads the winner history,
                    // which also restarts its scroll timer.
                    getIntegral();
                    getPriceName();
                }else if(i==imageViews.size()-1){
                    getImageViewBorder(i, 0,100);
                }
                else if (i==0&&number_circle==0){
                    getImageViewBorder(i, i+1,400);
                }
                else if (i==1&&number_circle==0){
                    getImageViewBorder(i, i+1,300);
                }else if (i==2&&number_circle==0){
                    getImageViewBorder(i, i+1,200);
                }
                else{
                    getImageViewBorder(i, i+1,100);
                }
            }else {
               if(i==imageViews.size()-1){
                    getImageViewBorder(i, 0,100);
            }
                else if (i==0&&number_circle==0){
                   getImageViewBorder(i, i+1,400);
                }
                else if (i==1&&number_circle==0){
                   getImageViewBorder(i, i+1, 300);
               }else if (i==2&&number_circle==0){
                   getImageViewBorder(i, i+1, 200);
               }
                else{
                   getImageViewBorder(i, i+1, 100);
               }
            }




    }

    /**
     * Lights tile i with the border drawable, resets the tile before it (tile 11 when i is 0) to
     * the plain background, and posts message i1 after the given delay in ms. Only the preceding
     * tile is reset, which is why clearAllBorder runs when a spin starts.
     */
    private void getImageViewBorder(int i, int i1, long SendEmptyMessageDelayed) {
        if (i==0){
            imageViews.get(i).setBackgroundResource(R.drawable.raffle_border);
            imageViews.get(imageViews.size()-1).setBackgroundResource(R.drawable.priceback1);
            mHandler.sendEmptyMessageDelayed(i1, SendEmptyMessageDelayed);
        }else{
            imageViews.get(i).setBackgroundResource(R.drawable.raffle_border);
            imageViews.get(i-1).setBackgroundResource(R.drawable.priceback1);
            mHandler.sendEmptyMessageDelayed(i1, SendEmptyMessageDelayed);
        }
        // Lighting tile 11 completes a lap; the count rises after the next step is posted, and
        // getPrices reads it when that step arrives.
        int ii=11;
        if (i==ii){
            number_circle++;
            Log.e(TAG,number_circle+"");
        }
    }

    /**
     * Binds the layout views, builds the tile ring and the loading and winning dialogs, and
     * registers click handlers; it runs before initData, whose callbacks write into these fields.
     */
    private void initView() {

        bt_rule = (Button) findViewById(R.id.bt_rule);
        myPrices = new ArrayList<>();
        scrollView = (ScrollView) findViewById(R.id.scrollview);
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
        radioButton = (RadioButton) findViewById(R.id.rb_back_titleBar);
        radioButton.setOnClickListener(this);
        bt_rule.setOnClickListener(this);
        // Add order fixes indices 0 to 11 as the path of the highlight: the four top tiles, right
        // top, right bottom, the bottom row from bottom4 to bottom1, then left bottom and left
        // top.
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
        // The loading dialog is shown now and dismissed only by the callbacks of the prize request
        // in getImageView.
        dialog_loading = new CustomDialog(this, 100, 100,
                R.layout.dialog_loading, R.style.Theme_dialog2,
                Gravity.CENTER);
        dialog_loading.show();
        dialog_winning = new CustomDialog(this, 600, 600,
                R.layout.dialog_price, R.style.Theme_dialog,
                Gravity.CENTER);
        // Views inside the winning dialog are looked up once and reused for every win.
        iv_price = (ImageView) dialog_winning.findViewById(R.id.iv_price);
        tvRestTime = (TextView) findViewById(R.id.tv_rest_num);
        tv_price = (TextView) dialog_winning.findViewById(R.id.tv_price);
        win_framelayout = (FrameLayout) dialog_winning.findViewById(R.id.win_frameLayout);
        ImageView img = (ImageView) dialog_winning.findViewById(R.id.gif);
        // Each gif view's background must be an AnimationDrawable for these casts to succeed; the
        // five animations are started and stopped together.
        animation = (AnimationDrawable) img.getBackground();
        ImageView img2 = (ImageView) dialog_winning.findViewById(R.id.gif2);
        animation2 = (AnimationDrawable) img2.getBackground();
        ImageView img3 = (ImageView) dialog_winning.findViewById(R.id.gif3);
        animation3 = (AnimationDrawable) img3.getBackground();
        ImageView gif1 = (ImageView) dialog_winning.findViewById(R.id.gif1);
        animation1 = (AnimationDrawable) gif1.getBackground();
        ImageView gif4= (ImageView) dialog_winning.findViewById(R.id.gif4);
        animation4 = (AnimationDrawable) gif4.getBackground();
        mHandler = new MyHandler();
        center_menu_button.setOnClickListener(this);
        ivJiangPin.setOnClickListener(this);
        number_circle=0;
        fl_smallhappiness = (ImageView) findViewById(R.id.fl_smallhappiness);
        fl_smallhappiness.setOnClickListener(this);
    }

    /**
     * Starts three requests that run asynchronously and update the screen independently as each
     * answer arrives.
     */
    private void initData() {
        getImageView();
        getPriceName();
        getIntegral();
        fl_smallhappiness.setFocusable(true);
        fl_smallhappiness.setFocusableInTouchMode(true);
        fl_smallhappiness.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returns the scroll view to the top each time the screen becomes visible.
        scrollView.smoothScrollTo(0,0);
    }

    /**
     * Posts the saved login token and fills the points and remaining-draw labels on code "0"; any
     * other code shows the server's msg, and network errors are ignored.
     */
    private void getIntegral() {
        RequestParams params=new RequestParams("https://app.example/server/index.php/change/gain_prize_times");
        if (MyApp.loginMessage.getString("token","")!=null){
            params.addBodyParameter("token",MyApp.loginMessage.getString("token",""));
            params.addBodyParameter("ad","1");
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e(TAG,"result"+result);
                    try {
                        JSONObject jsonObject=new JSONObject(result);
                        if (jsonObject.getString("code").equals("0")){
                            JSONObject res = jsonObject.getJSONObject("res");
                            tvJifen.setText("我的积分："+res.getString("pay_points"));
                            // optString gives an empty string when times is missing, while a
                            // missing pay_points throws and is caught below.
                            tvRestTime.setText("还有" + res.optString("times") + "次抽奖机会");
                        }else{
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

        }else{
            ToastUtils.makeToastLong("请重新登录");
        }
    }

    /**
     * Loads the recent winners list, keeps the config background color in bg_color, and sets up
     * the auto-scrolling list; a code other than "0" or a failed request leaves the list as it
     * was.
     */
    private void getPriceName() {
        RequestParams params = new RequestParams("https://app.example/server"+ URLString.priceHistory);
        params.addBodyParameter("ad","1");
        LogUtils.e("自动Listview",params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG,"我的奖品"+result);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    if (jsonObject.optString("code").equals("0")){
                        MyPriceVo myPriceVo = new Gson().fromJson(result, MyPriceVo.class);
                        bg_color = myPriceVo.getConfig().getBg_color();
                        autoAdapter = new AutoFlowListViewAdapter(myPriceVo.getRes(),RaffleRulesActivity.this,RaffleRulesActivity.this);
                        autoListview.setAdapter(autoAdapter);
                        // Each win calls this method again, so the old timer is cancelled before a
                        // new one is made; otherwise scroll tasks would pile up and the list would
                        // move faster with every win.
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer = new Timer();
                        // First run is immediate, then every 200 ms; each run scrolls the list by
                        // 5 pixels.
                        timer.schedule(new TimeTaskScroll(RaffleRulesActivity.this,autoListview), 0, 200);

                    }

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
     * Routes message what values 0 to 11 to getPrices with the same index; any other value is
     * ignored.
     */
    private class MyHandler extends Handler{
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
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
     * 自动滚动listview
     */
    public class TimeTaskScroll extends TimerTask {
        private ListView listView;

        public TimeTaskScroll(Context context, ListView listView) {
            this.listView = listView;
        }

        @Override
        public void run() {
            // run executes on the Timer's background thread, so it only posts a message and leaves
            // the view work to handler.
            Message message = handler.obtainMessage();
            handler.sendMessage(message);
        }

        /**
         * Created when the task is constructed, so it binds to the Looper of the constructing
         * thread, where the scroll then runs; getPriceName builds the task inside its request
         * callback.
         */
        private Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                // Scrolls 5 pixels with zero duration; at one tick per 200 ms that is about 25
                // pixels per second.
                listView.smoothScrollBy(5, 0);
            }
        };
    }
    /**
     * Returns the color from the latest successful history response; null until one arrives.
     */
    public String getBg_color() {
        return bg_color;
    }
    /**
     * Requests the prize tiles and theme: it tints the labels and dividers, loads the background,
     * button and icon images with Glide, and fills each tile and priceInfos entry. The answer
     * arrives asynchronously, so the method returns null.
     */
    public List<ImageView> getImageView() {
        RequestParams requestParams=new RequestParams("https://app.example/server"+ URLString.priceInfo);
        requestParams.addBodyParameter("ad","1");
        LogUtils.e("抽奖页面请求的url--->",requestParams.toString());
        x.http().post((requestParams), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG,result);
                JSONObject jsonObject=null;
                try {
                    jsonObject=new JSONObject(result);
                    // A code other than "0" sends the user to LoginActivity and closes this
                    // screen.
                    if (jsonObject.getString("code").equals("0")) {
                        // Only the first config object is read.
                        JSONArray config = jsonObject.getJSONArray("config");
                        String bg_image = config.getJSONObject(0).getString("bg_images");
                       String bg_color = config.getJSONObject(0).getString("bg_color");
                       String wd_color = config.getJSONObject(0).getString("wd_color");
                        String btn_img = config.getJSONObject(0).getString("btn_img");
                        String jp_img = config.getJSONObject(0).getString("jp_img");
                        String jf_img = config.getJSONObject(0).getString("jf_img");
                        // Color.parseColor takes forms such as #RRGGBB or #AARRGGBB; the same
                        // server color tints the texts and both divider views.
                        tvRestTime.setTextColor(Color.parseColor(bg_color));
                        tvjing.setTextColor(Color.parseColor(bg_color));
                        tvJifen.setTextColor(Color.parseColor(bg_color));
                        tvJiangPin.setTextColor(Color.parseColor(bg_color));
                        tvZhongjiang.setTextColor(Color.parseColor(bg_color));
                        view1.setBackgroundColor(Color.parseColor(bg_color));
                        view2.setBackgroundColor(Color.parseColor(bg_color));
                        Glide.with(RaffleRulesActivity.this).load("http://img.example/" + bg_image).into(ll_background);
                        // asGif makes Glide play the button image as an animation.
                        Glide.with(RaffleRulesActivity.this).load("http://img.example/" + btn_img).asGif().into(center_menu_button);
                        Glide.with(RaffleRulesActivity.this).load("http://img.example/" + jf_img).into(ivJifen);
                        Glide.with(RaffleRulesActivity.this).load("http://img.example/" + jp_img).into(ivJiangPin);
                        JSONArray res = jsonObject.getJSONArray("res");
                        // Response item i is drawn on tile i and appended to priceInfos, so the
                        // order of res decides which prize sits on which tile.
                        for (int i =0;i<res.length();i++) {
                            PriceInfo priceInfo=new PriceInfo();
                            JSONObject object = res.getJSONObject(i);
                            String lottery_name = object.getString("lottery_name");
                            String lottery_id = object.getString("lottery_id");
                            String lottery_img = object.getString("lottery_img");
                            priceInfo.setLottery_id(lottery_id);
                            priceInfo.setLottery_name(lottery_name);
                            // The stored URL already carries the image host prefix, so getPrices
                            // binds it as is.
                            priceInfo.setLottery_img("http://img.example/"+lottery_img);
                            Log.e(TAG, "http://img.example/" + lottery_img);
                            Glide.with(RaffleRulesActivity.this).load("http://img.example/" + lottery_img).into(imageViews.get(i));
                            priceInfos.add(priceInfo);
                        }
                        dialog_loading.dismiss();
                    }else{
                        startActivity(new Intent(RaffleRulesActivity.this,LoginActivity.class));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The loading dialog is dismissed on every outcome, including errors and
                // cancellation, so it cannot stay over the screen.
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
        super.onDestroy();
        // Drops queued spin steps so no handler message reaches this activity after destruction,
        // and stops the scroll timer's posts.
        mHandler.removeCallbacksAndMessages(null);
        number_circle=0;
        if (timer!=null) {
            timer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rb_back_titleBar:
               finish();
                break;
            case R.id.bt_rule:
                if(!isFastDoubleClick()){
                    myRole();
                }else{
                    ToastUtils.makeToastShort("请勿重复点击");
                }
                break;
            case R.id.tv_jiangpin:
                if(!isFastDoubleClick()){
                    getMyPrice();
                }else{
                    ToastUtils.makeToastShort("请勿重复点击");
                }
                break;
            case R.id.center_menu_button1:
                //屏蔽连续点击
                if (!isFastDoubleClick()){
                    center_menu_button.setEnabled(false);
                    clearAllBorder();
                    lottery_id = null;
                    mHandler.sendEmptyMessageDelayed(0, 500);
                    BeganToDraw();
                    break;
                }else{
                    ToastUtils.makeToastShort("请勿重复点击");
                }
                break;
            case R.id.fl_smallhappiness:
                // Switches to the other lottery screen with a custom transition and finishes this
                // one.
                startActivity(new Intent(RaffleRulesActivity.this,RaffleRulesActivity1.class));
                overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                finish();
                break;
        }

    }

    /**
     * Fetches the rules with a GET and shows them in a new dialog each time, replacing the dialog
     * field; the dialog's back button dismisses it.
     */
    private void myRole() {
        RequestParams requestParams=new RequestParams("https://app.example/server"+ URLString.raffleRules);
        requestParams.addBodyParameter("ad","1");
        x.http().get((requestParams), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG,"我的规则"+result);
                dialog = new CustomDialog(RaffleRulesActivity.this, 600, 600,
                        R.layout.dialog_rule, R.style.Theme_dialog,
                        Gravity.CENTER);
                TextView tv_rule = (TextView) dialog.findViewById(R.id.tv_rule);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    String res = jsonObject.getString("res");
                    // Turns literal backslash-n pairs in the text into real line breaks.
                    tv_rule.setText(res.replace("\\n","\n"));
                    Log.e(TAG,res);
                    dialog.show();
                    RadioButton rb_nam_leftSlide = (RadioButton) dialog.findViewById(R.id.rb_back_titleBar);
                    rb_nam_leftSlide.setOnClickListener(new View.OnClickListener() {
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
     * Resets every tile to the plain background; used when a spin starts or ends without a result.
     */
    private void clearAllBorder() {
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setBackgroundResource(R.drawable.priceback1);
        }
    }

    /**
     * Posts the token to draw once; on code "0" it refreshes points and stores lottery_id,
     * lottery_name and is_big for getPrices to pick up at lap four. Any other code ends the spin
     * at once by dropping queued steps, resetting the lap count and re-enabling the button.
     */
    private void BeganToDraw() {
        RequestParams requestParams =new RequestParams("https://app.example/server"+ URLString.startRaffle);
        requestParams.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        requestParams.addBodyParameter("ad","1");
        LogUtils.e("开始抽奖",requestParams.toString());
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
             Log.e(TAG,"res=="+result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optString("code").equals("0")){
                        getIntegral();
                        JSONObject res = jsonObject.getJSONObject("res");
                        lottery_id=res.optString("lottery_id");
                        lottery_name = res.optString("lottery_name");
                        // Id "24" is stored as "12", so it stops at i = 0 and shows priceInfos
                        // entry 11; ids 13 to 23 are kept as they are.
                        if (lottery_id.equals("24")){
                            lottery_id="12";
                        }
                        // getString throws when is_big is missing; the id and name are already set
                        // by then, so the wheel still stops on that result.
                        is_big=res.getString("is_big");
                    }else {
                        ToastUtils.makeToastShort(jsonObject.getString("msg"));
                        mHandler.removeCallbacksAndMessages(null);
                        number_circle=0;
                        center_menu_button.setEnabled(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only logs: lottery_id stays null, so getPrices ends the spin with the busy
                // message once lap four is reached.
                Log.d("TAG",ex.toString());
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
     * Posts the token, appends every returned prize to myPrices and shows them in a fresh dialog
     * with MyPriceAdapter; a missing res array is caught and no dialog appears.
     */
    private void getMyPrice() {
        RequestParams requestParams=new RequestParams("https://app.example/server"+ URLString.myPrice);
        requestParams.addBodyParameter("token",MyApp.loginMessage.getString("token",""));
        requestParams.addBodyParameter("ad","1");
        x.http().post((requestParams), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
             LogUtils.e(TAG,result);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    JSONArray res = jsonObject.getJSONArray("res");
                    for (int i=0;i<res.length();i++){
                        JSONObject o = (JSONObject) res.get(i);
                        my_price my_price=new my_price();
                        my_price.setLottery_name(o.getString("lottery_name"));
                        my_price.setAdd_time(o.getString("add_time"));
                        myPrices.add(my_price);
                    }
                    dialog = new CustomDialog(RaffleRulesActivity.this, 600, 600,
                            R.layout.dialog_raff, R.style.Theme_dialog,
                            Gravity.CENTER);
                    lv_myprice = (ListView) dialog.findViewById(R.id.raff_item);
                    RadioButton rb_nam_leftSlide = (RadioButton) dialog.findViewById(R.id.rb_back_titleBar);
                    adapter = new MyPriceAdapter(RaffleRulesActivity.this, myPrices);
                    lv_myprice.setAdapter(adapter);
                    dialog.show();
                    rb_nam_leftSlide.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                           // Empties the shared list so the next opening does not show these
                           // entries twice; the dismiss listener below clears it for any other way
                           // the dialog closes.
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
    //为了控制每次点击时间间隔
    private static final long MIN_DELAY_TIME= 500;  // 两次点击间隔不能少于500ms
    /**
     * 是否是快速点击
     */
    public boolean isFastDoubleClick() {
        // A click counts as fast when 0 < interval < 500 ms, and a fast click does not move
        // lastClickTime. Example: accepted at 1000 ms, a tap at 1300 ms is rejected, and one at
        // 1600 ms is accepted because it is measured from 1000. An interval of 0 or less counts as
        // a normal click.
        long currentClickTime = System.currentTimeMillis();
        long timeInterval = currentClickTime - lastClickTime;
        if (0 < timeInterval && timeInterval < MIN_DELAY_TIME) {
            return true;
        }
       lastClickTime = currentClickTime;
        return false;
    }


}
