/*
 * Loads the details of one comment-center entry, identified by the id extra. It shows that entry's
 * goods list plus a footer of amounts: discount, coupon, bonus, wlf, fav and total. initView
 * inflates the footer and a "more" row once. Each load, from onCreate or pull-to-refresh, posts
 * the token and id, parses res into CommentCenterGoodsData and passes it to showGooodsInfo. That
 * method hides the row of each missing or zero amount, then shows at most three goods plus the
 * "more" row; tapping that row swaps in the full list, which the goods field keeps between the
 * load and the tap.
 */
package com.spark.huabang.Activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.CommenCenterGoodsListAdapter;
import com.spark.huabang.base.BaseActivity;
import com.spark.huabang.entity.CommentCenterGoodsData;
import com.spark.huabang.model.CommentCenterGoodsModel;
import com.spark.huabang.utils.CommonUtils;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.StringUtil;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.TitleBarr;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommentCenterGoodsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = CommentCenterGoodsActivity.class.getSimpleName();
    private SwipeRefreshLayout refresh;
    private RecyclerView mRecycler;
    CommenCenterGoodsListAdapter mAdapter;
    /**
     * Entry id from the launching intent, sent with every request, including refreshes.
     */
    String id;
    //footView index
    TextView totalYouhuiTitleTv;
    TextView discountPriceTv;
    TextView youhuiPriceTv;
    TextView hongbaoPriceTv;
    TextView totalYouhuiPriceTv;
    TextView totalPriceTv;
    TextView wlfPriceTv;

    LinearLayout discountLayout;
    LinearLayout wlfLayout;
    LinearLayout youhuiLayout;
    LinearLayout hongbaoLayout;
    View buttomLineView;

    /**
     * Both views are inflated once with no parent and reused across loads. Every place that adds
     * them first removes all adapter footers, so the same view is never added twice.
     */
    View footView;
    View expandMoreView;
    private TitleBarr titleBarr;
    /**
     * Full goods list from the latest load, kept so the "more" row can later show every item
     * rather than only the first three.
     */
    List<CommentCenterGoodsModel> goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_comment_center_goods);

        CommonUtils.setStatusBarColor(this);
        id = getIntent().getStringExtra("id");
        initView();
        // Without a non-empty id no request is made, and the list stays empty.
        if (StringUtil.isNotEmpty(id))
            initData();
    }

    private void initView() {
        titleBarr = (TitleBarr) findViewById(R.id.tb_comment_center);
        titleBarr.setTvTitle(getString(R.string.comment_center));
        titleBarr.setRbBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refresh = findViewById(R.id.refresh);
        refresh.setColorSchemeResources(R.color.backgroundRed);
        refresh.setProgressBackgroundColorSchemeResource(R.color.colorWhite);
        refresh.setOnRefreshListener(this);

        // Both extra views must exist before any load, because showGooodsInfo and the "more" click
        // add them to the adapter.
        initExpandMoreView();
        initFootView();
        mRecycler = findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommenCenterGoodsListAdapter(this);
        mRecycler.setAdapter(mAdapter);
        CommonUtils.setHeadColor(this, findViewById(R.id.title_bar));
        CommonUtils.setHeadColor(this, titleBarr.getView(R.id.titleBarLayout));
    }

    private void initFootView() {
        footView = LayoutInflater.from(CommentCenterGoodsActivity.this).inflate(R.layout.buttom_comment_center_goods, null);

        youhuiLayout = footView.findViewById(R.id.youhuiLayout);
        youhuiPriceTv = footView.findViewById(R.id.youhuiPriceTv);
        hongbaoLayout = footView.findViewById(R.id.hongbaoLayout);
        hongbaoPriceTv = footView.findViewById(R.id.hongbaoPriceTv);
        totalYouhuiTitleTv = footView.findViewById(R.id.totalYouhuiTitleTv);
        totalYouhuiPriceTv = footView.findViewById(R.id.totalYouhuiPriceTv);
        totalPriceTv = footView.findViewById(R.id.totalPriceTv);
        buttomLineView = footView.findViewById(R.id.buttomLineView);
        discountLayout = footView.findViewById(R.id.discountLayout);
        discountPriceTv = footView.findViewById(R.id.discountPriceTv);
        wlfLayout = footView.findViewById(R.id.wlfLayout);
        wlfPriceTv = footView.findViewById(R.id.wlfPriceTv);
    }

    private void initExpandMoreView() {
        expandMoreView = LayoutInflater.from(this).inflate(R.layout.item_comment_center_goods_more, null);
        expandMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing all footers drops the "more" row, and re-adding only the summary keeps
                // it below the full list. Example: with 5 goods the screen shows 3 rows, "more"
                // and the summary; after the tap it shows 5 rows and the summary.
                mAdapter.removeAllFooterView();
                mAdapter.addFooterView(footView);
                mAdapter.setNewData(goods);
            }
        });
    }

    private void initData() {
        LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
        RequestParams params = new RequestParams("https://api.shop.example/server/index.php/member/clientlist_info");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("id", id);
        LogUtils.e(TAG, "---params---" + params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---评价中心商品列表---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("0")) {
                        CommentCenterGoodsData data = new Gson().fromJson(jsonObject.getJSONObject("res").toString(), CommentCenterGoodsData.class);
                        showGooodsInfo(data);

                    } else {
                        ToastUtils.makeToastShort(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a failed request the previous contents stay on screen and no message is
                // shown. onFinished still clears the dialog and the spinner.
                ex.printStackTrace();

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                LoadingDialogUtils.dismiss();
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }

            }
        });
    }

    private void showGooodsInfo(CommentCenterGoodsData goodsData) {
        if (goodsData == null)
            return;
        try {
            // Each amount row follows the same rule: null or exactly 0.0 hides the row, and any
            // other value is printed with a sign. For example, a discount of 5.5 shows "-￥5.5".
            if (goodsData.getDiscount() == null || goodsData.getDiscount() == 0.0) {
                discountLayout.setVisibility(View.GONE);
            } else {
                discountPriceTv.setText("-￥" + goodsData.getDiscount());
            }
            if (goodsData.getCoupon() == null || goodsData.getCoupon() == 0.0) {
                youhuiLayout.setVisibility(View.GONE);
            } else {
                youhuiPriceTv.setText("-￥" + goodsData.getCoupon());
            }

            if (goodsData.getBonus() == null || goodsData.getBonus() == 0.0) {
                hongbaoLayout.setVisibility(View.GONE);
            } else {
                hongbaoPriceTv.setText("-￥" + goodsData.getBonus());
            }

            if (goodsData.getWlf() == null || goodsData.getWlf() == 0.0) {
                wlfLayout.setVisibility(View.GONE);
            } else {
                // wlf is printed with a plus sign, where the other amounts use a minus.
                wlfPriceTv.setText("+￥" + goodsData.getWlf());
            }

            // For fav, both its title and its value are hidden, since they are separate views
            // rather than one layout.
            if (goodsData.getFav() == null || goodsData.getFav() == 0.0) {
                totalYouhuiTitleTv.setVisibility(View.GONE);
                totalYouhuiPriceTv.setVisibility(View.GONE);
            } else {
                totalYouhuiPriceTv.setText("￥" + goodsData.getFav());
            }

            // The divider is hidden only when both the coupon and the bonus rows are hidden.
            if ((goodsData.getCoupon() == null || goodsData.getCoupon() == 0.0) &&
                    (goodsData.getBonus() == null || goodsData.getBonus() == 0.0)) {
                buttomLineView.setVisibility(View.GONE);
            }

            totalPriceTv.setText("￥" + goodsData.getTotal());

            // Footers are cleared before re-adding so a refresh does not stack a second copy. The
            // order of the addFooterView calls sets the on-screen order, with "more" above the
            // summary.
            mAdapter.removeAllFooterView();
            goods = goodsData.getGoods();
            // More than three goods gives the collapsed view: 4 goods show 3 rows plus the "more"
            // row, while exactly 3 show all three with no "more" row.
            if (goods.size() > 3) {
                mAdapter.addFooterView(expandMoreView);
                mAdapter.addFooterView(footView);
                mAdapter.setNewData(fillter());
            } else {
                mAdapter.addFooterView(footView);
                mAdapter.setNewData(goods);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRefresh() {
        // Reloads the same id and rebuilds the footers and the list from the new reply.
        initData();
    }

    private List<CommentCenterGoodsModel> fillter() {
        // Returns a view of the first three items backed by goods, not a copy. It is only called
        // when goods has more than three entries.
        return goods.subList(0, 3);
    }

}
