/*
 * Shows a points-exchange product, loaded by the "goods_id" intent extra, and lets the user follow
 * it or start an exchange. onCreate binds the views and then posts a detail request. A response
 * with code "0" is parsed by Gson into res, and setView fills the image carousel, its indicator
 * dots, the name, points and unit texts, the attention icon, and the HTML description in the
 * WebView. res is shared state: the explanation and exchange clicks do nothing until it is set.
 * Exchange fetches the user's current points and either reports the shortfall or opens the confirm
 * screen with res.
 */
package com.spark.huabang.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.HomeIconAdcc;
import com.spark.huabang.base.BaseTwoActivity;
import com.spark.huabang.model.Exchange_Data;
import com.spark.huabang.model.Exchange_Imgs;
import com.spark.huabang.model.Exchange_json;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.TitleBarr;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The activity is its own click listener for the title-bar back button, the attention icon, the
 * exchange button and the explanation text, and its own page listener so it can keep the indicator
 * dots in step with the carousel.
 */
public class ExchangeActivity extends BaseTwoActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private static final String TAG = ExchangeActivity.class.getSimpleName();
    private ViewPager viewPager;
    /**
     * Holds one indicator dot per product image, in the same order as the pager pages, so a page
     * position is also an index into this list; it stays null until setView runs.
     */
    private ArrayList<ImageView> views;

    private LinearLayout llt_dian;
    /**
     * Mirrors the server's attention state: it is first set from is_attention in setView, and
     * afterwards it changes only when a toggle request comes back with code "0".
     */
    private boolean isCollected;

    private TextView tv_name_integral;
    private TextView tv_integral_number;
    private TextView tv_unit;
    private ImageView img_collect;
    private WebView webView;

    private String goods_id;
    /**
     * Remains null until the detail request succeeds; onClick checks this field before the
     * explanation and exchange actions use it.
     */
    private Exchange_Data res;
    private TextView tv_explain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        goods_id = getIntent().getStringExtra("goods_id");
        initView();
        // initView must come first, because the request callback writes into the view fields that
        // initView looks up.
        initData();
    }

    //初始化数据
    private void initData() {
        // The dialog is closed in onFinished, which xUtils calls after success, error or
        // cancellation alike.
        LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
        RequestParams params = new RequestParams("https://api.mall.example/server/index.php/points/get_point_good_info");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_id", goods_id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Only code "0" counts as success; the same raw string is then parsed again by
                    // Gson into the model. A missing "code" key throws JSONException, which is
                    // only printed, so the screen stays empty.
                    if (object.getString("code").equals("0")) {
                        Exchange_json exchange = new Gson().fromJson(result, Exchange_json.class);
                        res = exchange.getRes();
                        setView();
                    } else {
                        ToastUtils.makeToastShort(object.getString("msg"));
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
     * Builds the screen from res: it makes one dot per image, passes the image URLs to the pager
     * adapter, fills in the texts and the attention icon, and then renders the description.
     */
    private void setView() {
        views = new ArrayList<>();
        //顶部商品图片轮播
        List<Exchange_Imgs> img_list = res.getGoods_img();
        // imgArr and views are filled in the same loop, so image i and dot i always share an
        // index.
        String[] imgArr = new String[img_list.size()];

        for (int i = 0; i < img_list.size(); i++) {
            imgArr[i] = img_list.get(i).getImg_url();
            ImageView imageView = new ImageView(this);
            //第一页设为选中的小点，其他为未选中
            if (i == 0) {
                // start_page_selector_no is the resource onPageSelected also gives the current
                // page, so at start it marks page 0 as the selected one.
                imageView.setImageResource(R.mipmap.start_page_selector_no);
            } else {
                imageView.setImageResource(R.mipmap.start_page_selector_yes);
            }
            views.add(imageView);
            llt_dian.addView(imageView);
            // getLayoutParams returns usable params only after addView has attached the view to
            // llt_dian, which is why the size is set after adding; each dot ends up 40 by 40
            // pixels.
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height = 40;
            params.width = 40;
            imageView.setLayoutParams(params);
        }
        HomeIconAdcc adapter = new HomeIconAdcc(imgArr, this);
        viewPager.setAdapter(adapter);
        tv_name_integral.setText(res.getGoods_name());
        tv_integral_number.setText(res.getExchange_integral());
        tv_unit.setText(res.getAttr_value());
        // Only the exact string "1" means already followed; any other value, including null, shows
        // the not-followed icon.
        if ("1".equals(res.getIs_attention())) {
            isCollected = true;
            img_collect.setImageResource(R.mipmap.collect_yes);
        } else {
            isCollected = false;
            img_collect.setImageResource(R.mipmap.collect);
        }
        setWebView(res.getGoods_desc());
    }

    private void setWebView(String html_content) {
        webView.getSettings().setJavaScriptEnabled(true);
        String baseURL = "http://img.mall.example";
        String mimeType = "text/html";
        String encoding = "utf-8";
        // The cleaned HTML is loaded with this base URL, so relative image paths kept by the
        // cleaner resolve against the image host.
        String content = getNewContent(html_content);
        webView.loadDataWithBaseURL(baseURL, content, mimeType, encoding, null);
    }

    //根据传过来的正文htmlText, 利用Jsoup将img标签替换一下宽高, 使图片可以正常显示在webView界面(图片宽度和webView宽度一致)
    private String getNewContent(String htmlText) {
        // The relaxed whitelist strips any tags and attributes it does not allow, such as scripts.
        // preserveRelativeLinks(true) keeps relative src values relative instead of dropping them.
        String bodyHtml = Jsoup.clean(htmlText, "http://img.mall.example", Whitelist.relaxed().preserveRelativeLinks(true));
        Document doc = Jsoup.parse(bodyHtml);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            // Overwrites any width or height the description carried, so each image scales to the
            // WebView's width and keeps its aspect ratio.
            element.attr("width", "100%").attr("height", "auto");
        }
        // Returns a full document with html, head and body wrappers, since Jsoup.parse adds them
        // around the cleaned fragment.
        return doc.toString();
    }


    private void initView() {
        TitleBarr titleBarr = (TitleBarr) findViewById(R.id.tb_info);
        titleBarr.setTvTitle("商品详情");
        titleBarr.setRbBack(this);

        viewPager = (ViewPager) findViewById(R.id.vp_goods_info);
        llt_dian = (LinearLayout) findViewById(R.id.llt_dian);
        viewPager.setOnPageChangeListener(this);


        tv_name_integral = (TextView) findViewById(R.id.tv_name_integral);
        tv_integral_number = (TextView) findViewById(R.id.tv_integral_number);
        tv_unit = (TextView) findViewById(R.id.tv_unit);

        img_collect = (ImageView) findViewById(R.id.img_collect);
        img_collect.setOnClickListener(this);

        Button btn_exchange = (Button) findViewById(R.id.btn_exchange_now);
        btn_exchange.setOnClickListener(this);

        tv_explain = (TextView) findViewById(R.id.tv_explain);
        tv_explain.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.wb_goods_info);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_back_titleBar:
                finish();
                break;
            case R.id.img_collect:
                LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
                //收藏就是关注,id是商品id
                RequestParams params;
                //未收藏,点击之后收藏
                if (!isCollected) {
                    params = new RequestParams("https://api.mall.example/server/index.php/member/add_attention_goods");
                    //已经收藏,点击后取消
                } else {
                    params = new RequestParams("https://api.mall.example/server/index.php/member/cancel_attention_goods");
                }
                params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
                params.addBodyParameter("goods_id", goods_id);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e(TAG, "---result---" + result);
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.getString("code").equals("0")) {
                                // The branch reads isCollected as it was when the request was
                                // sent, because nothing else changes it in between; it swaps the
                                // icon, shows a toast and flips the flag to match the server.
                                if (!isCollected) {
                                    img_collect.setImageResource(R.mipmap.collect_yes);
                                    ToastUtils.makeToastShort("已关注");
                                    isCollected = true;
                                } else {
                                    img_collect.setImageResource(R.mipmap.collect);
                                    ToastUtils.makeToastShort("已取消关注");
                                    isCollected = false;
                                }
                            } else {
                                ToastUtils.makeToastShort(object.getString("msg"));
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

                break;
            case R.id.tv_explain:
                // Ignores taps before the product has loaded, because the explanation text comes
                // from res.
                if (res == null) {
                    break;
                }
                String explain = res.getPoint_explain();
                Intent i = new Intent(this, IntegralExplainActivity.class);
                i.putExtra("explain", explain);
                startActivity(i);
                break;
            // Exchange checks only that res is loaded; getPoints does the balance check.
            case R.id.btn_exchange_now:
                if (res != null) {
                    getPoints();
                }
                break;
        }
    }

    /**
     * Fetches the user's info by GET with the stored token and compares the pay_points it returns
     * against the product's exchange_integral.
     */
    private void getPoints() {
        RequestParams params = new RequestParams("https://api.mall.example/server/index.php/member/get_user_info");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("code").equals("0")) {
                        JSONObject res_json = object.getJSONObject("res");
                        String pay_points = res_json.getString("pay_points");
                        // Both values are parsed as integers. For example, with exchange_integral
                        // "500" and pay_points "320", 500 > 320, so the toast says 180 points are
                        // missing. Equal values such as 500 and 500 go on to the confirm screen.
                        if (Integer.parseInt(res.getExchange_integral()) > Integer.parseInt(pay_points)) {
                            ToastUtils.makeToastShort("积分不足,还差" + (Integer.parseInt(res.getExchange_integral()) - Integer.parseInt(pay_points)) + "积分");
                        } else {
                            Intent i = new Intent(ExchangeActivity.this, IntegralConfirmActivity.class);
                            // Passes the whole loaded product to the confirm screen as the "res"
                            // extra.
                            i.putExtra("res", res);
                            startActivity(i);
                        }
                    } else {
                        ToastUtils.makeToastShort(object.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure is only logged, so the user sees no message.
                LogUtils.e("ExchangeAcitivity", ex.toString());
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


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Shows every dot as unselected and then marks the one at position as selected, using the same
     * resource pair that setView used for the first page.
     */
    @Override
    public void onPageSelected(int position) {
        //选中position的小点,其余设为未选中
        for (int i = 0; i < views.size(); i++) {
            if (position == i) {
                views.get(i).setImageResource(R.mipmap.start_page_selector_no);
            } else {
                views.get(i).setImageResource(R.mipmap.start_page_selector_yes);
            }
        }
    }
}
