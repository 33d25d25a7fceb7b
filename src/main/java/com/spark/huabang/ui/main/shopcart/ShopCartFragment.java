/*
 * Shows the shopping cart: a paged list of cart rows with running price and points totals, plus
 * four promotion and coupon lists, all filled by callbacks from ShopCartFragPresenter through the
 * ShopCartFragContact.View methods. Loads are started by onVisible, onResume and pull-to-refresh;
 * each resets page to 1 and is skipped while isLoading is set, and the first two also pass a
 * one-second debounce on lastRefreshTime. showShopCartInfo and requestShopCartFail clear isLoading
 * again. Row actions from ShopCartAda (delete, plus, minus, typed quantity) go to the presenter,
 * and the pay button joins every listed rec_id and opens ConfirmOrderActivity with the discount
 * fields kept from the last coupon result.
 */
package com.spark.huabang.ui.main.shopcart;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.spark.huabang.Activity.ConfirmOrderActivity;
import com.spark.huabang.Activity.GoodsInfoNewActivity;
import com.spark.huabang.Activity.LoginActivity;
import com.spark.huabang.Activity.SelectInfoActivity;
import com.spark.huabang.R;
import com.spark.huabang.adapter.CouDanAdapter;
import com.spark.huabang.adapter.NotReachAdapter;
import com.spark.huabang.adapter.ReachAdapter;
import com.spark.huabang.adapter.ShopCartAda;
import com.spark.huabang.adapter.TyCouponAdapter;
import com.spark.huabang.entity.Activity_info;
import com.spark.huabang.entity.Activitys;
import com.spark.huabang.entity.CartCouponInfo;
import com.spark.huabang.event.SwitchTabEvent;
import com.spark.huabang.model.ShopCart_Info;
import com.spark.huabang.model.ShopCart_Json;
import com.spark.huabang.ui.base.BaseFragment;
import com.spark.huabang.utils.CommonUtils;
import com.spark.huabang.utils.FloatToStr;
import com.spark.huabang.utils.NumberUtil;
import com.spark.huabang.utils.StringUtil;
import com.spark.huabang.view.MeasureListView;
import com.spark.huabang.view.MyDialog;
import com.spark.huabang.view.keybord.KeyboardPop;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopCartFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener, ShopCartAda.OnCheck,
        AdapterView.OnItemClickListener, NotReachAdapter.ViewClickListener, ShopCartFragContact.View {

    @BindView(R.id.tv_show)
    TextView tvMind;
    @BindView(R.id.rllayout_mine_mind)
    RelativeLayout rlayoutMind;
    @BindView(R.id.lv_shop_cart)
    ListView listView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.lvCouDan)
    MeasureListView lvCouDan;
    @BindView(R.id.lvReach)
    MeasureListView lvReach;
    @BindView(R.id.lvNotReach)
    MeasureListView lvNotReach;
    @BindView(R.id.lvTypeCoupon)
    MeasureListView lvTypeCoupon;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_all_price)
    TextView allPrice;
    @BindView(R.id.tv_integral)
    TextView tv_integral;
    @BindView(R.id.mTitleTv)
    TextView mTitleTv;
    @BindView(R.id.header_layout)
    RelativeLayout headerLayout;

    /**
     * Holds the cart rows; the totals, the pay button's rec_id list and every row action read
     * their data from it by position.
     */
    private ShopCartAda adapter;
    private NotReachAdapter notReachAdapter;
    private ReachAdapter reachAdapter;
    private CouDanAdapter couDanAdapter;
    private TyCouponAdapter TyCouponAdapter;
    /**
     * Created on the first inputNumber call and reused afterwards.
     */
    private KeyboardPop mKeyboardPop;
    ShopCartFragPresenter presenter;
    /**
     * These two lists are the same instances handed to NotReachAdapter and ReachAdapter, so
     * showCartCouponInfo clears and refills them in place; assigning new lists would leave those
     * adapters showing the old data.
     */
    private List<Activity_info> activity_infos = new ArrayList<>();
    private List<Activitys> activityses = new ArrayList<>();
    private boolean isBottom;
    /**
     * Sizes of the four promotion lists from the last coupon result; scrollView is shown only when
     * their sum is above zero.
     */
    int count1 = 0, count2 = 0, count3 = 0, count4 = 0;
    private int lastPage = 1;
    /**
     * Page number of the latest cart request: 1 replaces the list, higher values append to it, and
     * it is stepped back when a later page fails or comes back empty.
     */
    private int page = 1;
    /**
     * Both discount values are taken from the last coupon result and passed on to
     * ConfirmOrderActivity.
     */
    private String orderDiscount;
    private String disCountInfo;
    /**
     * Set when a cart load starts and cleared by showShopCartInfo, requestShopCartFail or
     * onDestroyView; while set, new refresh requests are dropped.
     */
    private boolean isLoading = false;
    private long lastRefreshTime = 0;
    private static final long REFRESH_INTERVAL = 1000;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopcart;
    }

    /**
     * Bound to R.id.view by the binding class and handed to the immersion bar helper.
     */
    View view;

    @Override
    protected void initView() {
        // The presenter must exist before onVisible or onRefresh can ask it for data.
        presenter = new ShopCartFragPresenter(this);
        mTitleTv.setText("购物车");
        // Starts with no rows; the first result fills it through updateRes.
        adapter = new ShopCartAda(getContext(), R.layout.shop_cart_lv_items, null, this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        refresh.setColorSchemeResources(R.color.backgroundRed);
        refresh.setProgressBackgroundColorSchemeResource(R.color.colorWhite);
        refresh.setOnRefreshListener(this);
        CommonUtils.setImmersionBarFitSys(getActivity(), view);
        CommonUtils.setHeadColor(getContext(), headerLayout);
    }

    @Override
    protected void lazyInitData() {
        // 由 onVisible 统一触发刷新，这里不做重复刷新。
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        refreshCartWithDebounce();
    }

    /**
     * Drops a call within REFRESH_INTERVAL of the last accepted one, then drops it if a load is
     * running. lastRefreshTime is updated before the isLoading check, so a call turned away by a
     * running load still restarts the window: a load at t=0 ms, a call at 1500 ms while loading
     * (rejected, window moves to 1500), then a call at 2200 ms is rejected by the time check.
     */
    private void refreshCartWithDebounce() {
        long now = System.currentTimeMillis();
        if (now - lastRefreshTime < REFRESH_INTERVAL) {
            return;
        }
        lastRefreshTime = now;
        if (isLoading) {
            return;
        }
        page = 1;
        isLoading = true;
        presenter.requestShopCartInfo(page);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses a wider 2000 ms gap, so a resume right after onVisible has loaded does nothing.
        if (System.currentTimeMillis() - lastRefreshTime > 2000) {
            refreshCartWithDebounce();
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing isLoading here keeps a load that never answered from blocking refreshes after
        // the view is rebuilt.
        cancelLoading();
        if (mKeyboardPop != null && mKeyboardPop.isShowing()) {
            mKeyboardPop.dismiss();
        }
        if (adapter != null) {
            adapter.clearExpireDayCache();
        }
        super.onDestroyView();
    }

    private void cancelLoading() {
        isLoading = false;
    }


    @OnClick({R.id.mBackTv, R.id.btn_pay_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBackTv:
                // Posts a switch to tab index 0 for whatever subscriber handles SwitchTabEvent.
                EventBus.getDefault().post(new SwitchTabEvent(0));

                break;
            case R.id.btn_pay_now:
                handlerBuyNow();
                break;
        }
    }


    private void handlerBuyNow() {
        // Joins the rec_id of every listed row with commas, e.g. rows "11", "12", "13" give
        // "11,12,13"; no per-row selection is checked here. An empty cart leaves the string empty
        // and only a toast is shown.
        String rec_ids = "";
        for (int i = 0; i < adapter.getCount(); i++) {
            String rec_id = adapter.getItem(i).getRec_id();
            if (TextUtils.isEmpty(rec_ids)) {
                rec_ids = rec_id;
            } else {
                rec_ids = rec_ids + "," + rec_id;
            }
        }
        if (TextUtils.isEmpty(rec_ids)) {
            showtToast("请选择商品");
            return;
        } else {
            goConfirmOrderActivity(rec_ids, orderDiscount, disCountInfo);
        }
    }

    private void goConfirmOrderActivity(String rec_ids, String orderDiscount, String disCountInfo) {
        Intent intent = new Intent(getContext(), ConfirmOrderActivity.class);
        intent.putExtra("rec_id", rec_ids);
        intent.putExtra("orderDiscount", orderDiscount);
        // orderDiscount is always put, even null before any coupon result; disCountInfo only when
        // it has text.
        if (StringUtil.isNotEmpty(disCountInfo)) {
            intent.putExtra("disCountInfo", disCountInfo);
        }
        startActivity(intent);
    }


    @Override
    public void requestCouponInfoFail(String msg) {
        showtToast(msg);
        // A failed coupon request hides the whole promotions block.
        scrollView.setVisibility(View.GONE);
    }

    @Override
    public void showCartCouponInfo(CartCouponInfo cartCouponInfo) {
        // The counters are reset before the null check, so a null result leaves them at zero but
        // leaves scrollView as it was.
        count1 = 0;
        count2 = 0;
        count3 = 0;
        count4 = 0;
        if (cartCouponInfo == null) {
            return;
        }
        orderDiscount = cartCouponInfo.getOrderDiscount();
        activity_infos.clear();
        if (cartCouponInfo.getActivity_info() != null && cartCouponInfo.getActivity_info().size() > 0) {
            activity_infos.addAll(cartCouponInfo.getActivity_info());
            count1 = activity_infos.size();
        }
        // The first result creates the adapter over activity_infos; later results only notify it,
        // since the list was refilled in place.
        if (notReachAdapter == null) {
            notReachAdapter = new NotReachAdapter(getActivity(), activity_infos);
            lvNotReach.setAdapter(notReachAdapter);
            notReachAdapter.setViewClickListener(this);
        } else {
            notReachAdapter.notifyDataSetChanged();
        }
        activityses.clear();
        if (cartCouponInfo.getActivitys() != null && cartCouponInfo.getActivitys().size() > 0) {
            activityses.addAll(cartCouponInfo.getActivitys());
            count2 = activityses.size();
            disCountInfo = buildDiscountInfo(activityses);

        } else {
            disCountInfo = "";
        }
        if (reachAdapter == null) {
            reachAdapter = new ReachAdapter(getActivity(), activityses);
            lvReach.setAdapter(reachAdapter);
        } else {
            reachAdapter.notifyDataSetChanged();
        }
        // Unlike the two lists above, these adapters are rebuilt from each result's lists; when a
        // list is null its count stays 0 and the previous adapter stays on screen.
        if (cartCouponInfo.getGoods_coupon() != null) {
            count3 = cartCouponInfo.getGoods_coupon().size();
            TyCouponAdapter = new TyCouponAdapter(getContext(), cartCouponInfo.getGoods_coupon());
            lvTypeCoupon.setAdapter(TyCouponAdapter);
        }
        if (cartCouponInfo.getFull_act() != null) {
            count4 = cartCouponInfo.getFull_act().size();
            couDanAdapter = new CouDanAdapter(getContext(), cartCouponInfo.getFull_act());
            lvCouDan.setAdapter(couDanAdapter);
            couDanAdapter.setListenr(new CouDanAdapter.GoListenr() {
                @Override
                public void goHome() {
                    EventBus.getDefault().post(new SwitchTabEvent(0));

                }
            });
        }
        scrollView.setVisibility((count1 + count2 + count3 + count4) == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds one "name  省amount元；" piece per activity and concatenates them, e.g. an activity
     * named A with discount 5 gives "A  省5元；".
     */
    private String buildDiscountInfo(List<Activitys> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Activitys activitys : list) {
            builder.append(activitys.getAct_name())
                    .append("  省")
                    .append(activitys.getDiscount())
                    .append("元；");
        }
        return builder.toString();
    }

    @Override
    public void requestShopCartFail(boolean b) {

        // Steps page back so the next load-more asks for the same page again; when the flag is
        // true it also opens LoginActivity.
        if (page > 1) {
            --page;
        }
        isLoading = false;
        if (b) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    @Override
    public void shopRefresh() {
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
    }

    @Override
    public void showShopCartInfo(ShopCart_Json shopCart_json) {
        // lastPage records the page of each successful result.
        lastPage = page;
        List<ShopCart_Info> res = shopCart_json.getRes();
        if (res != null && res.size() > 0) {
            //顶部提示文字
            if (StringUtil.isNotEmpty(shopCart_json.getNext())) {
                rlayoutMind.setVisibility(View.VISIBLE);
                // Shows the next text and the service fee joined by " ; ".
                tvMind.setText(shopCart_json.getNext() + " ; " + shopCart_json.getSer_fee());
            } else {
                rlayoutMind.setVisibility(View.GONE);
            }

            // Page 1 replaces the adapter's rows; any later page is appended.
            if (page == 1) {
                adapter.updateRes(res);
            } else {
                adapter.adddateRes(res);
            }
        } else {
            rlayoutMind.setVisibility(View.GONE);
            // An empty first page clears the list; an empty later page means nothing more came, so
            // page is stepped back.
            if (page == 1) {
                adapter.updateRes(null);
            }
            if (page > 1) {
                --page;
            }
        }
        // Totals are recalculated from the adapter after every result, empty ones included.
        updatePriceAndIntegral();
        isLoading = false;
    }

    private void updatePriceAndIntegral() {
        allPrice.setText("¥" + getAllPrice());
        tv_integral.setText(" " + getAllIntegral() + "积分");
    }

    @Override
    public void deleteItemSuccess(int position) {
        // The row is removed locally and the totals are recalculated right away instead of waiting
        // for the re-requested page.
        adapter.removeRes(position);
        presenter.requestShopCartInfo(page);
        updatePriceAndIntegral();
        showtToast("删除成功");
    }

    @Override
    public void showXiangouDialog(int number, String rec_id, String id) {
        MyDialog maDialog = new MyDialog(getActivity(), R.style.MyBaseDialog);
        maDialog.setMessage("当前商品已超出限购，是否以原价加入购物车?");
        maDialog.setTitle("温馨提示");
        maDialog.setYesOnclickListener("确认", new MyDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                presenter.requestUpdateGoodsNum(number, rec_id);
                maDialog.dismiss();
            }
        });
        maDialog.setNoOnclickListener("取消", new MyDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                maDialog.dismiss();
            }
        });
        maDialog.show();
    }

    @Override
    public void refreshShopCart() {
        presenter.requestShopCartInfo(page);
    }


    /**
     * Adds quantity times unit price for each row in float and formats the sum with FloatToStr,
     * e.g. quantity "2" at "9.90" gives 19.8. Both fields must be numeric strings, as
     * Float.parseFloat throws on anything else.
     */
    private String getAllPrice() {
        int count = adapter.getCount();
        float allPrice = 0.0f;
        for (int i = 0; i < count; i++) {
            ShopCart_Info shopCart_info = adapter.getItem(i);
            float price = Float.parseFloat(shopCart_info.getGoods_number()) * Float.parseFloat(shopCart_info.getGoods_price());
            allPrice += price;
        }
        return FloatToStr.toStr(allPrice);
    }

    /**
     * The compound += narrows each row's float product to int, so fractions are cut per row:
     * quantity 3 with 1.5 points each adds 4, not 4.5.
     */
    public int getAllIntegral() {
        int count = adapter.getCount();
        int allIntegral = 0;
        for (int i = 0; i < count; i++) {
            ShopCart_Info shopCart_info = adapter.getItem(i);
            float price = Float.parseFloat(shopCart_info.getGive_integral());
            allIntegral += Float.parseFloat(shopCart_info.getGoods_number()) * price;
        }
        return allIntegral;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh has no debounce; while a load runs it just stops the spinner.
        if (isLoading) {
            refresh.setRefreshing(false);
            return;
        }
        page = 1;
        isLoading = true;
        presenter.requestShopCartInfo(page);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // isBottom becomes true once the last item is on screen.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            isBottom = true;
        } else {
            isBottom = false;
        }
    }

    @Override
    public void setDelete(int position) {
        // The row is removed from the list only when deleteItemSuccess answers.
        presenter.requestDeleteItem(adapter.getItem(position).getRec_id(), position);
    }

    @Override
    public void addNumber(int position, TextView btnDelete, TextView btnAdd) {
        // The current quantity is read from the text of the view passed as btnDelete and raised by
        // one, e.g. "3" gives 4; the presenter first checks the purchase limit, which may lead to
        // showXiangouDialog.
        String text = btnDelete.getText().toString().trim();
        int number = Integer.parseInt(text);
        number = number + 1;
        String rec_id = adapter.getItem(position).getRec_id();
        String goods_id = adapter.getItem(position).getGoods_id();
        presenter.requestIsXiangou(number, rec_id, goods_id);

    }

    @Override
    public void minusNumber(int position, TextView btnDelete, TextView btnAdd, int goods_number) {
        String text = btnDelete.getText().toString().trim();
        int number = Integer.parseInt(text);
        // goods_number is the floor: with text "5" and floor 1, 4 is sent; with text "1", no
        // request is made.
        if (number != goods_number) {
            number = number - 1;
            String rec_id = adapter.getItem(position).getRec_id();
            presenter.requestUpdateGoodsNum(number, rec_id);
        }
    }

    @Override
    public void inputNumber(int p) {
        ShopCart_Info shopCart_info = adapter.getItem(p);

        if (mKeyboardPop == null) {
            // The listener reads rec_id by position when the result arrives, so it uses whichever
            // row is at p at that moment.
            mKeyboardPop = new KeyboardPop(getActivity(), new KeyboardPop.onKeyboardListener() {
                @Override
                public void onKeyboardResult(int result, int p) {
                    String rec_id = adapter.getItem(p).getRec_id();
                    presenter.requestUpdateGoodsNum(result, rec_id);
                }
            });
        }
        // Seeds the keypad with the row's current quantity and remembers p for the result
        // callback.
        mKeyboardPop.setDate(NumberUtil.stringToInt(shopCart_info.getGoods_number()), p);
        mKeyboardPop.showPopupWindow();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void imageOrTitleClick(int position) {
        {
            ShopCart_Info shopCart_info = adapter.getItem(position);
            // Only rows whose is_gift is "0" open the goods detail page; gift rows ignore the tap.
            if ("0".equals(shopCart_info.getIs_gift())) {
                String goods_id = adapter.getItem(position).getGoods_id();
                Intent intent = new Intent(getContext(), GoodsInfoNewActivity.class);
                intent.putExtra("goods_id", goods_id);
                startActivity(intent);
            }
        }
    }

    @Override
    public void viewClick(int position) {
        // Called for rows of the not-reached promotions list: an act_range of "0" switches to tab
        // 0, any other non-null value opens SelectInfoActivity for that act_id, and null does
        // nothing.
        String typeStr = activity_infos.get(position).getAct_range();
        if (typeStr == null) {
            return;
        }
        if ("0".equals(typeStr)) {
            EventBus.getDefault().post(new SwitchTabEvent(0));
        } else {
            Intent intent = new Intent(getActivity(), SelectInfoActivity.class);
            intent.putExtra("act_id", activity_infos.get(position).getAct_id());
            getActivity().startActivity(intent);
        }
    }
}
