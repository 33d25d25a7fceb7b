/*
 * Shows the shopping cart: it loads the user's cart rows page by page and the cart's promotion and
 * coupon groups from the server, then displays them in the list adapters. Loading runs on resume,
 * when the fragment is shown again, and on pull-to-refresh, and always starts from page 1.
 * Quantity changes and deletes are sent to the server first, and on success the cart is reloaded
 * through initData. The price and points totals are always computed here from the rows the adapter
 * holds, not taken from the server. The host activity must implement BackInterface, and viewClick
 * also expects it to be MainActivity.
 */
package com.spark.huabang.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.spark.huabang.Activity.ConfirmOrderActivity;
import com.spark.huabang.Activity.GoodsInfoNewActivity;
import com.spark.huabang.Activity.LoginActivity;
import com.spark.huabang.Activity.MainActivity;
import com.spark.huabang.Activity.SelectInfoActivity;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.CouDanAdapter;
import com.spark.huabang.adapter.NotReachAdapter;
import com.spark.huabang.adapter.ReachAdapter;
import com.spark.huabang.adapter.ShopCartAda;
import com.spark.huabang.adapter.TyCouponAdapter;
import com.spark.huabang.base.BackInterface;
import com.spark.huabang.entity.Activity_info;
import com.spark.huabang.entity.Activitys;
import com.spark.huabang.entity.CartCouponInfo;
import com.spark.huabang.model.ShopCart_Info;
import com.spark.huabang.model.ShopCart_Json;
import com.spark.huabang.utils.CommonUtils;
import com.spark.huabang.utils.FloatToStr;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.NumberUtil;
import com.spark.huabang.utils.StringUtil;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.utils.URLString;
import com.spark.huabang.view.MeasureListView;
import com.spark.huabang.view.MyDialog;
import com.spark.huabang.view.TitleBar;
import com.spark.huabang.view.keybord.KeyboardPop;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 购物车的页面
 */
public class ShopCartFrg extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, ShopCartAda.OnCheck, AdapterView.OnItemClickListener, NotReachAdapter.ViewClickListener {
    /**
     * Root view inflated in onCreateView; every findViewById in initView goes through it, so
     * initView must run after inflation.
     */
    private View view;
    /**
     * Page sent by the next initData call; each failure path steps it back so a retry asks for the
     * same page again. lastPage holds the last page that came back with code 0.
     */
    private int page = 1;
    private int lastPage = 1;
    private SwipeRefreshLayout refresh;
    /**
     * Set by onScroll to true while the last list row is on screen.
     */
    private boolean isBottom;
    public static final String TAG = ShopCartFrg.class.getSimpleName();
    private ShopCartAda shopCartAda;
    private TextView allPrice;
    /**
     * Order-level discount taken from the coupon response and passed on to ConfirmOrderActivity
     * when paying.
     */
    private String orderDiscount;
    /**
     * Text listing each whole-order activity and its saving, rebuilt on every coupon load and
     * passed on to ConfirmOrderActivity.
     */
    private String disCountInfo;
    /**
     * Host activity cast in onAttach, used to go back to the home page.
     */
    private BackInterface backInterface;
    private RelativeLayout rlayoutMind;
    private TextView tvMind;
    private TextView tv_integral;
    private KeyboardPop mKeyboardPop;
    /**
     * Promotion lists inside scrollView: reached activities, not-yet-reached item activities,
     * category coupons, and "add more to qualify" activities.
     */
    private MeasureListView lvReach, lvNotReach,lvTypeCoupon,lvCouDan;
    private ReachAdapter reachAdapter;
    private NotReachAdapter notReachAdapter;
    private TyCouponAdapter TyCouponAdapter;
    private CouDanAdapter couDanAdapter;
    /**
     * Sizes of the four promotion groups from the latest coupon response; getCouponInfo resets
     * them to 0, and a sum of 0 hides scrollView.
     */
    int count1 = 0;
    int count2 = 0;
    int count3 = 0;
    int count4 = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.shop_cart_frg, container, false);
        initView();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement BackInterface.
        backInterface = (BackInterface) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset to page 1 so the reload replaces the list instead of appending to it.
        this.page = 1;
        initData();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called when a FragmentTransaction hides or shows this fragment, so the cart reloads each
        // time it becomes visible again.
        if (!hidden) {
            this.page = 1;
            initData();
        }
    }

    /**
     * Starts the coupon request and the cart request together; each one's onFinished calls dismiss
     * on the loading dialog. With code 0, page 1 replaces the adapter rows and later pages append;
     * any other code is treated as needing a login.
     */
    private void initData() {
        getCouponInfo();
        LoadingDialogUtils.showProgress(getContext(), "正在加载,请稍候...");
        RequestParams params = new RequestParams("http://hbapp.shop.example/server/index.php/cart/get_cart_goods");
        // Token comes from the saved login preferences, or an empty string if none is stored.
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("page", page + "");
        LogUtils.i("购物车接口请求url------>>", params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.e("购物车回执数据---->>", result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("code").equals("0")) {
                        // Records this page as loaded so the non-zero-code branch can tell whether
                        // page was advanced past it.
                        lastPage = page;
                        Gson gson = new Gson();
                        ShopCart_Json shopCart_json = gson.fromJson(result, ShopCart_Json.class);
                        List<ShopCart_Info> res = shopCart_json.getRes();
                        if (res != null && res.size() > 0) {
                            // Shows the banner with the next-step text joined to the service fee,
                            // e.g. "X ; Y", and hides it when there is no next-step text.
                            if (StringUtil.isNotEmpty(shopCart_json.getNext())) {
                                rlayoutMind.setVisibility(View.VISIBLE);
                                tvMind.setText(shopCart_json.getNext()+" ; "+shopCart_json.getSer_fee());
                            } else {
                                rlayoutMind.setVisibility(View.GONE);
                            }
                            // Page 1 means a fresh load, so the rows are replaced; any higher page
                            // is appended below what is already shown.
                            if (page == 1) {
                                shopCartAda.updateRes(res);
                            } else {
                                shopCartAda.adddateRes(res);
                            }

                        } else {
                            rlayoutMind.setVisibility(View.GONE);
                            // An empty first page clears the list, so deleted or checked-out rows
                            // do not stay on screen.
                            if (page == 1) {//如果是第一页，数据集合置空
                                shopCartAda.updateRes(null);
                            }
                            // An empty page past the first means there is nothing more; stepping
                            // back keeps page at the last page that had data, e.g. 3 becomes 2.
                            if (page > 1) page--;
                        }

                        // Totals are computed after the adapter update so they cover every loaded
                        // page, not just this response.
                        allPrice.setText("¥" + getAllPrice());
                        tv_integral.setText(" " + getAllIntegral() + "积分");
                    } else {
                        // Steps back only if page had moved past the last good page, then opens
                        // the login screen.
                        if (page > lastPage) {
                            page--;
                        }
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                    // A body that is not valid JSON rolls the page back, just like a network
                    // error.
                    if (page > 1) page--;
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failure: steps back so the same page is asked for again next time; page
                // 1 is never lowered.
                if (page > 1) page--;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                LoadingDialogUtils.dismiss();
                // Stops the pull-to-refresh spinner whatever the outcome was.
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Item-level and whole-order activity lists; the same list objects are kept, cleared and
     * refilled, so adapters made once only need notifyDataSetChanged. viewClick reads
     * activity_infos by row position.
     */
    private List<Activitys> activityses = new ArrayList<>();
    private List<Activity_info> activity_infos = new ArrayList<>();

    /**
     * Fetches the cart's promotion info and fills the four promotion lists, then shows scrollView
     * only if at least one group has entries. Errors and cancels change nothing on screen.
     */
    private void getCouponInfo() {
        // Cleared first so group sizes from an earlier response cannot keep the panel visible.
        count1=0;
        count2=0;
        count3=0;
        count4=0;
        LoadingDialogUtils.showProgress(getContext(), "正在加载,请稍候...");
        RequestParams params = new RequestParams("http://hbapp.shop.example/server" + URLString.couponInfo);
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        LogUtils.e("优惠券的请求url----->>", params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onFinished() {
                LoadingDialogUtils.dismiss();

            }

            @Override
            public void onSuccess(String arg0) {
                LogUtils.e("优惠信息：", arg0);

                try {
                    JSONObject js = new JSONObject(arg0);
                    int code = js.getInt("code");
                    if (code == 0) {
                        // The "res" object is mapped to CartCouponInfo; a null result returns
                        // early with all counts left at 0 and the views unchanged.
                        CartCouponInfo cartOrderCouponInfo = new Gson().fromJson(js.getJSONObject("res").toString(), CartCouponInfo.class);
                        if(cartOrderCouponInfo==null){
                            return;
                        }
                         orderDiscount = cartOrderCouponInfo.getOrderDiscount();
                            /*
							单品满减的活动信息
							 */
                            activity_infos.clear();
                            // Filled in place after clear(), so the adapter, which holds this same
                            // list, shows the new entries when notified.
                            if (cartOrderCouponInfo.getActivity_info() != null && cartOrderCouponInfo.getActivity_info().size() > 0) {
                                activity_infos.addAll(cartOrderCouponInfo.getActivity_info());
                                count1 = activity_infos.size();
                            }
                            // The adapter and its click listener are set up only on the first good
                            // response; later loads only notify it.
                            if (notReachAdapter == null) {
                                notReachAdapter = new NotReachAdapter(getActivity(), activity_infos);
                                lvNotReach.setAdapter(notReachAdapter);
                                notReachAdapter.setViewClickListener(ShopCartFrg.this);
                            } else {
                                notReachAdapter.notifyDataSetChanged();
                            }
                        /*
							整单满减，使用活动的信息
							 */
                            activityses.clear();
                            if (cartOrderCouponInfo.getActivitys() != null && cartOrderCouponInfo.getActivitys().size() > 0) {

                                activityses.addAll(cartOrderCouponInfo.getActivitys());
                                count2 = activityses.size();
                                // Example: activities A saving 5 and B saving 10 give "A  省5元；B
                                // 省10元；"; no activities give an empty string.
                                disCountInfo = "";
                                for (Activitys acts : activityses) {
                                    disCountInfo += (acts.getAct_name() + "  省" + acts.getDiscount() + "元；");
                                }

                            } else {
                                disCountInfo = "";
                            }
                            if (reachAdapter == null) {
                                reachAdapter = new ReachAdapter(getActivity(), activityses);
                                lvReach.setAdapter(reachAdapter);
                            } else {
                                reachAdapter.notifyDataSetChanged();
                            }

                            /**
                             * 品类的优惠券
                             */
                            if (cartOrderCouponInfo.getGoods_coupon() != null) {
                                // Unlike the two lists above, this adapter is built anew from each
                                // response; if the group is null, the old adapter stays on screen
                                // while count3 stays 0.
                                count3 = cartOrderCouponInfo.getGoods_coupon().size();
                                TyCouponAdapter = new TyCouponAdapter(getContext(), cartOrderCouponInfo.getGoods_coupon());
                                lvTypeCoupon.setAdapter(TyCouponAdapter);

                            }
                            /**
                             * 凑单的活动
                             */
                            if (cartOrderCouponInfo.getFull_act() != null) {
                                count4 = cartOrderCouponInfo.getFull_act().size();
                                couDanAdapter = new CouDanAdapter(getContext(), cartOrderCouponInfo.getFull_act());
                                lvCouDan.setAdapter(couDanAdapter);
                                // Tapping "add more" on an activity sends the user back to the
                                // home page through the host activity.
                                couDanAdapter.setListenr(new CouDanAdapter.GoListenr() {
                                    @Override
                                    public void goHome() {
                                        //点击凑单前去首页去凑
                                        backInterface.setBackHome();
                                    }
                                });

                            }

                            // Hides the whole promotion panel when all four groups are empty.
                            if((count1+count2+count3+count4)==0){
                                scrollView.setVisibility(View.GONE);
                            }else{
                                scrollView.setVisibility(View.VISIBLE);
                            }
                    } else {
                        ToastUtils.makeToastShort(js.getString("msg"));
                        // A non-zero code shows the server message and hides the promotion panel.
                        scrollView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // Malformed JSON leaves the lists and panel as they were.
                    e.printStackTrace();
                }

            }

        });
    }
    private ScrollView scrollView;
    /**
     * Binds all views and wires listeners; runs from onCreateView, before the first initData in
     * onResume.
     */
    private void initView() {
        TitleBar tbShopCart = (TitleBar) view.findViewById(R.id.tb_shop_cart);
        tbShopCart.setTvTitle("购物车");
        tbShopCart.setRbBack(this);

        lvTypeCoupon= (MeasureListView) view.findViewById(R.id.lvTypeCoupon);
        lvCouDan = (MeasureListView) view.findViewById(R.id.lvCouDan);


        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        rlayoutMind = (RelativeLayout) view.findViewById(R.id.rllayout_mine_mind);
        lvReach = (MeasureListView) view.findViewById(R.id.lvReach);
        lvNotReach = (MeasureListView) view.findViewById(R.id.lvNotReach);


        tvMind = (TextView) view.findViewById(R.id.tv_show);
        ListView lvShopCart = (ListView) view.findViewById(R.id.lv_shop_cart);
        // The adapter starts with no rows and gets this fragment as its OnCheck callback, so row
        // buttons call setDelete, addNumber, minusNumber, inputNumber and imageOrTitleClick here.
        shopCartAda = new ShopCartAda(getContext(), R.layout.shop_cart_lv_items, null, this);
        lvShopCart.setAdapter(shopCartAda);
        lvShopCart.setOnItemClickListener(this);
        // Scroll events only update isBottom.
        lvShopCart.setOnScrollListener(this);

        refresh = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setColorSchemeResources(R.color.backgroundRed);
        refresh.setProgressBackgroundColorSchemeResource(R.color.colorWhite);
        refresh.setOnRefreshListener(this);

        allPrice = (TextView) view.findViewById(R.id.tv_all_price);
        tv_integral = (TextView) view.findViewById(R.id.tv_integral);
        Button btnPayNow = (Button) view.findViewById(R.id.btn_pay_now);
        btnPayNow.setOnClickListener(this);

        // Header color is set both on the root's title_bar view and on the title_bar inside the
        // TitleBar widget.
        CommonUtils.setHeadColor(getContext(),view.findViewById(R.id.title_bar));
        CommonUtils.setHeadColor(getContext(), tbShopCart.getView(R.id.title_bar));//修改 title bar 的颜色
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_back_titleBar:
                backInterface.setBackHome();
                break;
            case R.id.btn_pay_now:
                // Joins the rec_id of every row in the adapter with commas, e.g. rows 11, 12 and
                // 15 give "11,12,15"; all loaded rows are included.
                String rec_id = "";
                for (int i = 0; i < shopCartAda.getCount(); i++) {
                    String id = shopCartAda.getItem(i).getRec_id();
                    if (TextUtils.isEmpty(rec_id)) {
                        rec_id = id;
                    } else {
                        rec_id += "," + id;
                    }
                }
                // An empty id string means the cart has no rows, so the user is told to pick goods
                // instead of going to checkout.
                if (TextUtils.isEmpty(rec_id)) {
                    ToastUtils.makeToastShort("请选择商品");
                }else{
                    Intent intent = new Intent(getContext(), ConfirmOrderActivity.class);
                    intent.putExtra("rec_id", rec_id);
                    intent.putExtra("orderDiscount", orderDiscount);
                    // The activity text is attached only when it is not the empty string.
                    if (!"".equals(disCountInfo)) {
                        intent.putExtra("disCountInfo", disCountInfo);
                    }
                    startActivity(intent);
                }

                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always reloads from page 1.
        this.page = 1;
        initData();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible 10, 5 visible, 15 total gives 10 + 5 = 15, so the bottom row is
        // showing.
        if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
            isBottom = true;
        } else {
            isBottom = false;
        }
    }

    @Override
    public void setDelete(final int position) {
        LoadingDialogUtils.showProgress(getContext(), "正在加载,请稍候...");
        RequestParams params = new RequestParams("http://hbapp.shop.example/server/index.php/cart/del_cart_goods");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        // The rec_id is read before the request; the callback later removes by the same position.
        params.addBodyParameter("rec_id", shopCartAda.getItem(position).getRec_id());//购物车的过来就是rec_id一直传了
        x.http().post(params, new Callback.CommonCallback<String>() {


            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("code").equals("0")) {
                        // Local removal updates the list right away; initData then replaces it
                        // with the server's page 1.
                        shopCartAda.removeRes(position);
                        initData();
                        allPrice.setText("¥" + getAllPrice());
                        tv_integral.setText(" " + getAllIntegral() + "积分");
                        ToastUtils.makeToastShort("删除成功");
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
     * 计算出所有商品的价格总数
     *
     * @return
     */
    private String getAllPrice() {
        float allPrice = 0.0f;

        for (int i = 0; i < shopCartAda.getCount(); i++) {
            float price = Float.parseFloat(shopCartAda.getItem(i).getGoods_number()) * Float.parseFloat(shopCartAda.getItem(i).getGoods_price());
            allPrice += price;
        }
        return FloatToStr.toStr(allPrice);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void addNumber(final int position, final TextView tv_number, TextView tv_num) {
        // The next quantity comes from the number on screen, e.g. "4" gives 5; text that is not an
        // integer throws NumberFormatException.
        final int number = Integer.parseInt(tv_number.getText().toString().trim()) + 1;
        final String recId = shopCartAda.getItem(position).getRec_id();
        RequestParams params = new RequestParams("http://hbapp.shop.example/server/index.php/cart/limit_buy");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_id", shopCartAda.getItem(position).getGoods_id());
        params.addBodyParameter("goods_number", number + "");
        params.addBodyParameter("rec_id", recId);
        LogUtils.i("add", params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {


            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("code").equals("0")) {
                        updateShopCart(number, recId);
                    }else if(object.getString("code").equals("1")){
                        // Only the confirm button goes on to update the quantity; cancel just
                        // closes the dialog.
                        final MyDialog myDialog = new MyDialog(getActivity(), R.style.MyBaseDialog);
                        myDialog.setMessage("当前商品已超出限购，是否以原价加入购物车?");
                        myDialog.setTitle("温馨提示");
                        myDialog.setYesOnclickListener("确认", new MyDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                updateShopCart(number, recId);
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

                    }else {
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
     * Sets the quantity of the row with recId on the server; on success initData reloads the list
     * and totals, otherwise the server message is shown.
     */
    private void updateShopCart(int number, String recId) {
        RequestParams paramsDeleteShopCart = new RequestParams("http://hbapp.shop.example/server/index.php/cart/update_cart_goods");
        paramsDeleteShopCart.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        paramsDeleteShopCart.addBodyParameter("rec_id", recId);
        paramsDeleteShopCart.addBodyParameter("goods_number", number + "");
        x.http().post(paramsDeleteShopCart, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "uuuuuuu---result---" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("code").equals("0")) {
                        initData();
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

            }
        });
    }

    @Override
    public void minusNumber(final int position, final TextView tv_number, TextView tv_num, int number) {
        // Decreases only while the shown quantity differs from the number the adapter passes as
        // its floor, e.g. shown 5 and floor 1 sends 4; at 1 nothing is sent.
        final int num = Integer.parseInt(tv_number.getText().toString().trim());
        if (num != number) {
            final int num1 = num - 1;
            ShopCart_Info shopCart_info = shopCartAda.getItem(position);
            String recId = shopCart_info.getRec_id();
            updateShopCart(num1, recId);//实际操作还是通过编辑订单的形式去做的，所以need to send the rec_id to the server
        }

    }

    @Override
    public void inputNumber(final int position) {
        // The keypad popup is made once and reused; its callback uses the position the popup
        // returns, not the one captured here, so it always acts on the row most recently given to
        // setDate.
        final ShopCart_Info model = shopCartAda.getItem(position);
        if (mKeyboardPop == null) {
            mKeyboardPop = new KeyboardPop(getActivity(), new KeyboardPop.onKeyboardListener() {
                @Override
                public void onKeyboardResult(int number, int position) {
                    String recId = shopCartAda.getItem(position).getRec_id();
                    updateShopCart(number, recId);
                }
            });
        }
        // Starts the keypad at the row's current quantity and remembers which row it belongs to.
        mKeyboardPop.setDate(NumberUtil.stringToInt(model.getGoods_number()), position);
        mKeyboardPop.showPopupWindow();
    }

    @Override
    public void imageOrTitleClick(int position) {
        //商品是赠品时无法查看详情
        if("0".equals(shopCartAda.getItem(position).getIs_gift())){//0是非赠品
            String goods_id = shopCartAda.getItem(position).getGoods_id();
            Intent intent = new Intent(getContext(), GoodsInfoNewActivity.class);
            intent.putExtra("goods_id", goods_id);
            startActivity(intent);
        }

    }

    /**
     * Sums quantity times points per item and truncates to int after each row, e.g. 2 × 1.5 gives
     * 3, then adding 1 × 0.7 gives (int) 3.7 = 3.
     */
    public int getAllIntegral() {
        int price = 0;
        float give_integral;
        float goods_number;
        for (int i = 0; i < shopCartAda.getCount(); i++) {
            give_integral = Float.parseFloat(shopCartAda.getItem(i).getGive_integral());
            goods_number = Float.parseFloat(shopCartAda.getItem(i).getGoods_number());
            price = (int) (price + goods_number * give_integral);
        }
        return price;
    }

    @Override
    public void viewClick(int position) {
        String act_range=activity_infos.get(position).getAct_range();
        if(act_range==null){
            return;
        }else if("0".equals(act_range)){//全部商品
            ((MainActivity) getActivity()).getRb_main_home().setChecked(true);
            ((MainActivity) getActivity()).switchPage(HomeFrg.TAG, HomeFrg.class);
        }else{
            //去活动
            Intent in = new Intent(getActivity(), SelectInfoActivity.class); //单个的活动的商品列表
            in.putExtra("act_id", activity_infos.get(position).getAct_id());
            getActivity().startActivity(in);
        }

    }
}
