/*
 * Shows the user's recently bought goods in a paged list with keyword search, a purchase-count
 * sort, a "bou" filter, a category filter and batch add-to-cart. Every filter control writes into
 * shared fields (keyword, orderBy, isBouSelected, selectedCatId, page). Then refreshData or
 * performSearch resets page to 1, empties the adapter and calls getData, which posts all of those
 * fields to the server. Load-more increments page and calls getData again, which passes the parsed
 * results and the page number to UIUtil.setListLoad. Row check flags live on the beans, so a
 * refresh that clears the list also drops the selection.
 */
package com.spark.huabang.Activity.mine.fragment;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.spark.huabang.Activity.mine.adapter.BuyRecentlyAdapter;
import com.spark.huabang.Activity.mine.bean.BuyRecentlyBean;
import com.spark.huabang.Activity.mine.bean.CategoryBean;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.base.BaseLoadFragment;
import com.spark.huabang.base.callback.BaseResponse;
import com.spark.huabang.base.callback.BaseResponseCallBack;
import com.spark.huabang.base.callback.ResultCallBack;
import com.spark.huabang.utils.DisplayUtils;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.utils.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Serves as the adapter's own load-more listener and row child-click listener; init registers
 * both.
 */
public class BuyRecentlyFragment extends BaseLoadFragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.cb_all)
    CheckBox mCbAll;
    @BindView(R.id.tv_add_cart)
    TextView mTvAddCart;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.tv_sort_count)
    TextView mTvSortCount;
    @BindView(R.id.tv_sort_all)
    TextView mTvSortAll;
    @BindView(R.id.tv_sort_quality)
    TextView mTvSortQuality;
    @BindView(R.id.tv_category_filter)
    TextView mTvCategoryFilter;

    private BuyRecentlyAdapter mAdapter;
    /**
     * 1-based page of the latest request; every search or filter change resets it to 1, and a
     * failed load-more rolls it back.
     */
    private int page = 1;
    private String keyword = "";
    /**
     * Sent as order_by; the count button cycles it 0 → 2 → 1 → 0, and only 1 or 2 marks that
     * button as selected.
     */
    private int orderBy = 0; // 0: 默认, 1: 降序, 2: 升序
    private boolean isCountAscending = false; // true: 升序 ↑, false: 降序 ↓
    /**
     * When true, is_bou is sent as "1"; otherwise it is sent as an empty string.
     */
    private boolean isBouSelected = false;
    /**
     * Only a display flag: it drives the highlight of the 全部 button and is never sent to the
     * server.
     */
    private boolean isAllSelected = true; // 全部默认选中
    
    // 分类相关
    private String selectedCatId = "";
    /**
     * Cache filled by getCategoryList; while it is empty, a tap on the filter fetches instead of
     * opening the popup, so an empty server result is fetched again on the next tap.
     */
    private List<CategoryBean> categoryList = new ArrayList<>();
    /**
     * Kept so a second tap on the filter, or picking an item, can dismiss the popup that is
     * showing.
     */
    private PopupWindow categoryPopupWindow;
    private ArrayAdapter<String> categoryAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_buy_recently;
    }

    @Override
    protected void init() {
        mAdapter = new BuyRecentlyAdapter();
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecycler);
        mAdapter.setOnItemChildClickListener(this);
        
        // 初始化搜索功能
        initSearchFunction();
        
        // 初始化排序筛选功能
        initSortFunction();
        
        // 初始化分类筛选功能
        initCategoryFunction();
        
        // Loads page 1 with the defaults: empty keyword, orderBy 0, no bou filter and no category.
        getData(page);
    }

    /**
     * The page argument, not the field, is what gets sent and what the error callback compares
     * against, so each request remembers which page it asked for.
     */
    private void getData(int page) {
        LoadingDialogUtils.showProgress(getActivity(), "正在加载,请稍候...");
        RequestParams params = new RequestParams("https://shop.example/server/index.php/member/get_recent_buy_goods_history");
        // The token is read from the stored login data, with "" passed as the fallback.
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("keyword", keyword);
        params.addBodyParameter("order_by", orderBy + "");
        params.addBodyParameter("is_bou", isBouSelected ? "1" : "");
        // An empty selectedCatId means no category, which matches the 全部 entry in the popup.
        params.addBodyParameter("cat_id", selectedCatId); // 添加分类参数
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("1111111", "---result---" + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    // Only code "0" is handled; any other code leaves the list untouched, and
                    // onFinished just closes the dialog.
                    if (jsonObject.getString("code").equals("0")) {
                        // fastjson maps each element of the res array onto BuyRecentlyBean using
                        // the @JSONField names.
                        List<BuyRecentlyBean> resList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getString("res"), BuyRecentlyBean.class);
                        UIUtil.setListLoad(mAdapter, page, resList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed load-more rolls page back and marks the footer as failed so it can retry.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed first page gets no footer state and no rollback; only the loading
                // dialog is closed.
                if (page > 1) {
                    // The field is rolled back only if it still equals this request's page. For
                    // example, if a page-3 load fails after a filter reset the field to 1, the
                    // field stays at 1.
                    if (BuyRecentlyFragment.this.page == page) {
                        BuyRecentlyFragment.this.page = page - 1;
                    }
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Closes the dialog that getData opened at its start, whichever way the request
                // ended.
                LoadingDialogUtils.dismiss();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Increments before the request; a failed request rolls it back.
        getData(++page);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        BuyRecentlyBean itemBean = (BuyRecentlyBean) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.iv_check:
                // 切换选中状态
                itemBean.isCheck = !itemBean.isCheck;
                // Redraws just this row so the check icon shows the flipped flag.
                adapter.notifyItemChanged(position);
                break;
            default:
                break;
        }
    }


    /**
     * 全选点击
     */
    @OnClick(R.id.cb_all)
    void allClick() {
        // On an empty list nothing else happens, though the box itself has already toggled.
        if (mAdapter.getData().isEmpty()) {
            return;
        }
        for (BuyRecentlyBean bean : mAdapter.getData()) {
            // Each row copies the box's state after the click, so checking the box checks every
            // row and unchecking clears them all.
            bean.isCheck = mCbAll.isChecked();
        }
        mAdapter.notifyDataSetChanged();

    }

    /**
     * 加入购物车
     */
    @OnClick(R.id.tv_add_cart)
    void addCartClick() {
        if (mAdapter.getData().isEmpty()) {
            return;
        }
        // Joins the goods ids of checked rows with commas; the empty-builder test decides whether
        // a comma comes first. For example, checked rows with ids 12 and 30 give "12,30".
        StringBuilder sb = new StringBuilder();
        for (BuyRecentlyBean bean : mAdapter.getData()) {
            if (bean.isCheck && TextUtils.isEmpty(sb.toString())) {
                sb.append(bean.goodsId);
            } else if (bean.isCheck) {
                sb.append(",");
                sb.append(bean.goodsId);
            }
        }
        addCart(sb.toString());
    }

    /**
     * 加入购物车
     */
    private void addCart(String goods_ids) {
        Map<String, Object> param = new HashMap<>();
        param.put("goods_ids", goods_ids);
        // Only success gives feedback, a long toast; onFault does nothing.
        sendPost("https://shop.example/server/index.php/cart/batch_add", param, new ResultCallBack(new BaseResponseCallBack<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> baseResponse) {
                ToastUtils.makeToastLong("加入成功");
            }

            @Override
            public void onFault(BaseResponse<String> errorResponse) {
            }

        }), true);
    }
    
    /**
     * 初始化搜索功能
     */
    private void initSearchFunction() {
        // 搜索按钮点击
        mIvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();
            }
        });
        
        // 软键盘搜索按钮点击
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Keyboards that send Enter as a key event rather than an IME action still trigger
                // the search; only the key-down is accepted, so one press searches once.
                boolean isEnterKey = event != null 
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER 
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                
                if (actionId == EditorInfo.IME_ACTION_SEARCH 
                        || actionId == EditorInfo.IME_ACTION_DONE 
                        || isEnterKey) {
                    performSearch();
                    // Returning true consumes the action; any other action returns false and falls
                    // through to default handling.
                    return true;
                }
                return false;
            }
        });
    }
    
    /**
     * 执行搜索
     */
    private void performSearch() {
        // The text is trimmed, so whitespace-only input searches with an empty keyword and leaves
        // 全部 as it was.
        keyword = mEtSearch.getText().toString().trim();
        
        // 如果搜索框有内容，取消全部选中
        if (!keyword.isEmpty() && isAllSelected) {
            isAllSelected = false;
        }
        
        // The list is emptied before the request so old results are not shown while loading, and
        // page 1 restarts paging.
        page = 1;
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        
        // 更新筛选按钮状态
        updateSortSelection();
        
        getData(page);
    }
    
    /**
     * 初始化排序筛选功能
     */
    private void initSortFunction() {
        // 默认状态 - 全部选中，其他都不选中
        updateSortSelection();
        
        // 全部点击
        mTvSortAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is a toggle, so a second tap turns 全部 off without restoring any filter that
                // was cleared.
                isAllSelected = !isAllSelected;
                
                // 如果选中全部，清空其他所有筛选条件
                if (isAllSelected) {
                    // Switching 全部 on drops the keyword and the bou filter but keeps orderBy and
                    // selectedCatId.
                    mEtSearch.setText("");
                    keyword = "";
                    isBouSelected = false;
                }
                
                updateSortSelection();
                refreshData();
            }
        });
        
        // 次数点击
        mTvSortCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycle: 0 (default) → 2 (ascending, ↑) → 1 (descending, ↓) → 0. Back at 0 the
                // label keeps ↓, but updateSortSelection removes the highlight.
                if (orderBy == 0) {
                    // 第一次点击：升序 (orderBy=2)
                    orderBy = 2;
                    isCountAscending = true;
                    mTvSortCount.setText("次数 ↑");
                } else if (orderBy == 2) {
                    // 第二次点击：降序 (orderBy=1)
                    orderBy = 1;
                    isCountAscending = false;
                    mTvSortCount.setText("次数 ↓");
                } else if (orderBy == 1) {
                    // 第三次点击：回到默认 (orderBy=0)
                    orderBy = 0;
                    mTvSortCount.setText("次数 ↓");
                }
                
                updateSortSelection();
                refreshData();
            }
        });
        
        // 质量点击 - 点击一下选中，再点击一下取消
        mTvSortQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning bou on clears the 全部 highlight; turning it off leaves 全部 unselected.
                isBouSelected = !isBouSelected;
                
                // 如果点击了其他项，取消全部选中状态
                if (isBouSelected) {
                    isAllSelected = false;
                }
                
                updateSortSelection();
                refreshData();
            }
        });
    }
    
    /**
     * 更新排序筛选选中状态
     */
    private void updateSortSelection() {
        // 全部
        mTvSortAll.setSelected(isAllSelected);
        // Each button shows white text when selected and black_3f text otherwise.
        mTvSortAll.setTextColor(isAllSelected ? getResources().getColor(android.R.color.white) : getResources().getColor(R.color.black_3f));
        
        // 次数
        boolean isCountSelected = (orderBy == 1 || orderBy == 2);
        mTvSortCount.setSelected(isCountSelected);
        mTvSortCount.setTextColor(isCountSelected ? getResources().getColor(android.R.color.white) : getResources().getColor(R.color.black_3f));
        
        // 质量
        mTvSortQuality.setSelected(isBouSelected);
        mTvSortQuality.setTextColor(isBouSelected ? getResources().getColor(android.R.color.white) : getResources().getColor(R.color.black_3f));
    }
    
    /**
     * 刷新数据
     */
    private void refreshData() {
        // Shared reset for every sort and filter tap: page goes back to 1, the list is emptied,
        // and the first page is requested with the current fields.
        page = 1;
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        getData(page);
    }
    
    /**
     * 初始化分类筛选功能
     */
    private void initCategoryFunction() {
        mTvCategoryFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap fetches, and getCategoryList opens the popup itself on success;
                // later taps reuse the cached list.
                if (categoryList.isEmpty()) {
                    getCategoryList();
                } else {
                    showCategoryPopup();
                }
            }
        });
    }
    
    /**
     * 获取分类列表
     */
    private void getCategoryList() {
        LoadingDialogUtils.showProgress(getActivity(), "正在加载分类...");
        RequestParams params = new RequestParams("https://shop.example/server/index.php/member/cat_list_count");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("CategoryList", "---result---" + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("0")) {
                        // Replaces the cache as a whole; a non-zero code leaves it empty, so the
                        // next tap fetches again.
                        categoryList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getString("res"), CategoryBean.class);
                        showCategoryPopup();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure keeps the cache empty, so the next tap tries again.
                ToastUtils.makeToastLong("获取分类失败");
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
     * 显示分类弹窗
     */
    private void showCategoryPopup() {
        // A tap while the popup is open only closes it, which makes the filter a toggle.
        if (categoryPopupWindow != null && categoryPopupWindow.isShowing()) {
            categoryPopupWindow.dismiss();
            return;
        }
        
        // Entry 0 is a fixed 全部 item, so list position n maps to categoryList index n - 1; for
        // example, position 2 selects categoryList.get(1).
        List<String> items = new ArrayList<>();
        items.add("全部");
        for (CategoryBean category : categoryList) {
            // Each label is the category name and its count, separated by a space.
            items.add(category.catName + " " + category.count);
        }
        
        ListView listView = new ListView(getActivity());
        
        // 设置分割线
        listView.setDivider(getResources().getDrawable(android.R.drawable.divider_horizontal_bright));
        listView.setDividerHeight(1);
        
        // 设置padding
        listView.setPadding(0, DisplayUtils.dip2px(getActivity(), 8), 0, DisplayUtils.dip2px(getActivity(), 8));
        
        // The adapter is rebuilt from the cached list every time the popup opens.
        categoryAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, items);
        listView.setAdapter(categoryAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // 全部
                    selectedCatId = "";
                    mTvCategoryFilter.setText("分类▼");
                } else {
                    CategoryBean selectedCategory = categoryList.get(position - 1);
                    selectedCatId = selectedCategory.catId;
                    mTvCategoryFilter.setText(selectedCategory.catName + "▼");
                }
                
                // 选择分类时，取消全部选中状态
                if (isAllSelected) {
                    // This also happens for position 0, so the popup's 全部 entry does not relight
                    // the 全部 button.
                    isAllSelected = false;
                }
                
                // 更新筛选按钮状态
                updateSortSelection();
                
                // 刷新数据
                refreshData();
                // The popup is dismissed after refreshData has already started the request.
                categoryPopupWindow.dismiss();
            }
        });
        
        // 计算弹窗宽度：取mTvCategoryFilter控件宽度与120dp中的较大者
        int minWidth = DisplayUtils.dip2px(getActivity(), 120);
        int categoryFilterWidth = mTvCategoryFilter.getWidth();
        // The popup is as wide as the filter view but never narrower than dip2px(120). For
        // example, if that call gives 240 and the filter is 180 wide, the popup is 240 wide.
        int popupWidth = Math.max(categoryFilterWidth, minWidth);
        
        categoryPopupWindow = new PopupWindow(listView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        
        // 设置白色背景和圆角
        android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
        background.setColor(getResources().getColor(android.R.color.white));
        background.setCornerRadius(DisplayUtils.dip2px(getActivity(), 4)); // 4dp圆角
        background.setStroke(DisplayUtils.dip2px(getActivity(), 1), getResources().getColor(R.color.black_99)); // 添加边框
        
        categoryPopupWindow.setBackgroundDrawable(background);
        
        // Outside touches plus focus let a tap elsewhere or Back close the popup.
        categoryPopupWindow.setOutsideTouchable(true);
        categoryPopupWindow.setFocusable(true);
        
        // 设置阴影效果
        categoryPopupWindow.setElevation(DisplayUtils.dip2px(getActivity(), 4));
        
        // 显示弹窗
        categoryPopupWindow.showAsDropDown(mTvCategoryFilter, 0, 0);
    }
}
