/*
 * Shows the user's comment-center list, paged and filtered by an optional keyword, with
 * pull-to-refresh and load-more. Every entry point (onStart, search, clearing the keyword, refresh
 * and load-more) sets the shared page counter and then calls initData. initData posts the token,
 * page and keyword, and hands the parsed list to UIUtil.setListLoad together with that page.
 * Tapping a row opens CommentCenterGoodsActivity for its id, while the row's goComment child opens
 * GoCommentActivity with the id and is_comment flag. Because page is shared, a request's callbacks
 * read whatever value page holds when they run.
 */
package com.spark.huabang.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.CommentCenterAdapter;
import com.spark.huabang.base.BaseActivity;
import com.spark.huabang.model.CommentCenterModel;
import com.spark.huabang.model.CommentCenter_Json;
import com.spark.huabang.utils.CommonUtils;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.utils.UIUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommentCenterActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    private static final String TAG = CommentCenterActivity.class.getSimpleName();
    private SwipeRefreshLayout refresh;
    private RecyclerView mRecycler;
    private CommentCenterAdapter mAdapter;
    /**
     * Page number of the latest request, starting at 1. Load-more raises it, and only a failed
     * load-more lowers it again.
     */
    private int page = 1;
    EditText edt_content;
    private ImageView img_clear;
    private TextView tv_search, tv_gone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_center);

        CommonUtils.setStatusBarColor(this);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The list reloads every time the screen becomes visible again, for example on return from
        // the review screen. This keeps each item's comment state current; it starts again from the
        // first page, since load-more has usually moved page on by then.
        page = 1;
        initData();
    }

    private void initView() {
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        edt_content = (EditText) findViewById(R.id.edt_content);
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Reads the field itself rather than the callback argument. The clear icon shows
                // whenever the field holds at least one character, spaces included.
                if (!TextUtils.isEmpty(edt_content.getText().toString())) {
                    img_clear.setVisibility(View.VISIBLE);
                } else {
                    img_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new search restarts at page 1, so the new keyword's results are requested from
                // the first page.
                page = 1;
                initData();
            }
        });

        img_clear = (ImageView) findViewById(R.id.img_search_clear);
        img_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the keyword also reloads, so the unfiltered list returns from page 1
                // without pressing search.
                edt_content.setText("");
                img_clear.setVisibility(View.GONE);

                page = 1;
                initData();
            }
        });
        tv_gone = (TextView) findViewById(R.id.tv_gone);
        refresh = findViewById(R.id.refresh);
        refresh.setColorSchemeResources(R.color.backgroundRed);
        refresh.setProgressBackgroundColorSchemeResource(R.color.colorWhite);
        refresh.setOnRefreshListener(this);
        mRecycler = findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommentCenterAdapter(this);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecycler);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent i = new Intent(CommentCenterActivity.this, CommentCenterGoodsActivity.class);
                // getItem(position) is read at click time, so the id matches the row currently
                // shown at that position.
                i.putExtra("id", mAdapter.getItem(position).getId());
                startActivity(i);
            }
        });

        CommonUtils.setHeadColor(this, findViewById(R.id.llt_search));
    }

    private void initData() {
        // The progress dialog is shown for every request, including load-more and pull-to-refresh,
        // and onFinished dismisses it.
        LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
        RequestParams params = new RequestParams("https://api.shop.example/server/index.php/member/clientlist");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("page", page + "");
        // The trimmed keyword goes with every request, so load-more and refresh keep the current
        // filter.
        params.addBodyParameter("keywords", edt_content.getText().toString().trim());
        LogUtils.e(TAG, "---params---" + params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---评价中心列表---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("0")) {
                        List<CommentCenterModel> data = new Gson().fromJson(result, CommentCenter_Json.class).getRes();
                        // tv_gone is only hidden here, when a non-empty page arrives. An empty or
                        // null list leaves its visibility unchanged.
                        if (data != null && data.size() > 0) {
                            tv_gone.setVisibility(View.GONE);
                        }
                        UIUtil.setListLoad(mAdapter, page, data);
                    } else {
                        // A non-zero code on a later page is treated as the end of the list, while
                        // on page 1 the server's msg is shown instead.
                        if (page != 1) {
                            mAdapter.loadMoreEnd();
                        } else {
                            ToastUtils.makeToastShort(jsonObject.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparseable replies also end load-more on later pages. On page 1 the failure
                    // is only printed.
                    if (page != 1) {
                        mAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                // Example: load-more raises page from 2 to 3 and the request fails. Page drops
                // back to 2 and loadMoreFail lets the user retry. Page 1 is never decremented, so
                // page cannot reach 0.
                if (page != 1) {
                    page--;
                    mAdapter.loadMoreFail();
                }

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel alike, so the dialog and the refresh spinner
                // are cleared in each case.
                LoadingDialogUtils.dismiss();
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // A failed request rolls page back, so the next load-more asks for the same page again.
        page++;
        initData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // Only the goComment child is handled; clicks on any other child id do nothing.
            case R.id.goComment:
                Intent goCommentIntent = new Intent(this, GoCommentActivity.class);
                goCommentIntent.putExtra("id", mAdapter.getItem(position).getId());
                goCommentIntent.putExtra("is_comment", mAdapter.getItem(position).getIs_comment());
                startActivity(goCommentIntent);
                break;
        }
    }
}
