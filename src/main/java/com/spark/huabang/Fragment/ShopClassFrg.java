/*
 * Shows a two-pane catalogue: an expandable list of category groups and their child categories on
 * the left, a list of goods on the right, and a horizontal bar of brands above the goods. Each
 * server request goes through xUtils and its JSON is parsed with Gson into a field. A numbered
 * message to the shared handler then rebuilds the views from that field, so the request methods
 * and the handler cases must agree on which field each case reads. Taps on the left list, clicks
 * in the brand bar and EventBus events each end in a new request or in a scroll of the right list.
 * That scroll goes to an offset found by summing per-category or per-brand goods counts. Flags
 * such as checkFlag, whoseChecked and GroupIsChanger carry state between these paths and decide
 * whether a tap reloads data or only scrolls.
 */
package com.spark.huabang.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.spark.huabang.Activity.GoodsInfoNewActivity;
import com.spark.huabang.Activity.SelectActivity;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.BrandsAdapter;
import com.spark.huabang.adapter.ExPandableListViewAdapter;
import com.spark.huabang.adapter.GoodsClassAdapter;
import com.spark.huabang.adapter.GoodsRightAdapter;
import com.spark.huabang.adapter.GoodsRightBrandsAdapter;
import com.spark.huabang.adapter.HomeSelectGvAda;
import com.spark.huabang.dao.UserBean;
import com.spark.huabang.dao.UserDao;
import com.spark.huabang.entity.ShopLeftBean;
import com.spark.huabang.event.EventMessage;
import com.spark.huabang.event.GoodsClassEvent;
import com.spark.huabang.event.HomeToShopEvent;
import com.spark.huabang.event.ShopClassBrandsEvent;
import com.spark.huabang.event.ShopClassEvent;
import com.spark.huabang.model.GoodsRight_Json;
import com.spark.huabang.model.TitleBarColor;
import com.spark.huabang.ui.base.BaseFragment;
import com.spark.huabang.utils.CommonUtils;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.SharedPreferenceUtil;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.MyDialog;
import com.spark.huabang.view.SelectGuideWindow;
import com.spark.huabang.view.TitleBar;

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
 * The fragment itself is passed to the goods adapters as their quantity and cart callback and to
 * the brand adapter as its click listener, so these interface methods run on taps inside those
 * lists.
 */
public class ShopClassFrg extends BaseFragment implements View.OnClickListener, HomeSelectGvAda.SelectCheck, BrandsAdapter.OnBrandsItemClickListener {

    /**
     * Tag used by the request and result logs below.
     */
    public static final String TAG = ShopClassFrg.class.getSimpleName();
    ExpandableListView lv_left;
    private ListView lvRight;
    private TextView name;
    RecyclerView recyclerView;
    private View view;
    private LinearLayout layout_select;
    TextView edt_content;
    /**
     * Category tree from the last category-list response; handler case 0 flattens it into res.
     */
    ShopLeftBean selectFrgJson;
    /**
     * Goods of one category, stored by initRightData; read by handler case 1, setPostion and the
     * category scroll event.
     */
    GoodsRight_Json goodsRight_json;
    /**
     * Goods for a jump from the home screen, stored by getGoodClassData; read by handler case 3,
     * setPostionFromHome and setByClassLeftPostion.
     */
    GoodsRight_Json goodsRightClassDate;
    /**
     * Goods grouped by brand, stored by getRightData; read by handler case 2 and onBrandsItemClick
     * to work out brand offsets.
     */
    GoodsRight_Json goodsRightBrandsJson;
    ExPandableListViewAdapter adapter;
    LinearLayout title_bar;
    /**
     * Last ShopClassEvent received; it is only stored.
     */
    ShopClassEvent scollerEvent;
    GoodsRightAdapter rightAdapter;
    GoodsClassAdapter goodsClassAdapter;
    LinearLayoutManager layoutManager;
    BrandsAdapter brandsAdapter;
    GoodsRightBrandsAdapter rightBrandsAdapter;
    /**
     * Brands shown in the brand bar; replaced in cases 1 and 3, and brand clicks report indexes
     * into this list.
     */
    private List<GoodsRight_Json.ResBean.BrandsBean> brandsBeanList;
    /**
     * Flat goods rows built in case 1 from every glist entry in order, so row indexes line up with
     * the per-category counts summed in setPostion.
     */
    List<GoodsRight_Json.ResBean.GlistBean.GoodsBean> goodsBeans;
    List<GoodsRight_Json.ResBean.GlistBean.GoodsBean> goodsClassBeans;
    /**
     * Flat goods rows built in case 2 from each blist entry that has goods; the brand scroll event
     * reads the first visible row from here.
     */
    List<GoodsRight_Json.ResBean.BlistBean.GoodsBeanX> goodsBeanXES;
    SelectGuideWindow selectGuideWindow;
    /**
     * Left-pane groups in display order; setAdapter hands this same list to the expandable list
     * adapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<LeftDate> res = new ArrayList<LeftDate>();

    /**
     * One left-pane group: a top-level category with its id, parent id, name and child categories,
     * copied from one object of the parsed tree.
     */
    public class LeftDate {
        private String cat_id;
        private String parent_id;
        private String cat_name;
        private List<ShopLeftBean.ResBean.ObjectBeanX.ObjectBean> childs;

        /**
         * The flattening loops use this constructor and fill the fields through the setters.
         */
        private LeftDate() {
        }

        public LeftDate(String cat_id, String parent_id, String cat_name, List<ShopLeftBean.ResBean.ObjectBeanX.ObjectBean> childs) {
            this.cat_id = cat_id;
            this.parent_id = parent_id;
            this.cat_name = cat_name;
            this.childs = childs;
        }

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public String getParent_id() {
            return parent_id;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public List<ShopLeftBean.ResBean.ObjectBeanX.ObjectBean> getChilds() {
            return childs;
        }

        public void setChilds(List<ShopLeftBean.ResBean.ObjectBeanX.ObjectBean> childs) {
            this.childs = childs;
        }
    }

    /**
     * Each case runs after a request has stored its parsed response, and msg.what picks the field
     * to read: 0 categories, 1 category goods, 2 brand goods, 3 goods for a jump from home. The
     * handler is built with the Looper of the thread that creates the fragment, so the view
     * updates run on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    LogUtils.i("who>", "handler");
                    // A jump from home sets skipFragment, so the default load of the first group's
                    // goods is skipped and the goods already requested for the jump stay in the
                    // list.
                    if (!skipFragment) {
                        initRightData(selectFrgJson.getRes().get(0).getObject().get(0).getCat_id());
                    }
                    // Flattens the two-level response: every object of every res entry becomes one
                    // group, and that object's nested objects become the group's children.
                    // Example: two entries holding 3 and 2 objects give five groups.
                    res.clear();
                    for (int j = 0; j < selectFrgJson.getRes().size(); j++) {
                        for (int k = 0; k < selectFrgJson.getRes().get(j).getObject().size(); k++) {
                            LeftDate leftDate = new LeftDate();
                            leftDate.setCat_id(selectFrgJson.getRes().get(j).getObject().get(k).getCat_id());
                            leftDate.setParent_id(selectFrgJson.getRes().get(j).getObject().get(k).getParent_id());
                            leftDate.setCat_name(selectFrgJson.getRes().get(j).getObject().get(k).getCat_name());
                            leftDate.setChilds(selectFrgJson.getRes().get(j).getObject().get(k).getObject());
                            res.add(leftDate);
                        }
                    }
                    // Runs after res is refilled so the adapter shows the new groups and group 0
                    // opens with its first child checked.
                    setAdapter();
                    break;
                case 1:
                    if (goodsBeans != null) {
                        goodsBeans.clear();
                    }
                    goodsBeans = new ArrayList<>();
                    for (int j = 0; j < goodsRight_json.getRes().getGlist().size(); j++) {
                        goodsBeans.addAll(goodsRight_json.getRes().getGlist().get(j).getGoods());
                    }
                    // A new adapter is built for each response; once it is set, the list scrolls
                    // to the child last tapped, using gPosition and cPosition.
                    rightAdapter = new GoodsRightAdapter(getContext(), R.layout.goods_right_item, goodsBeans, ShopClassFrg.this);
                    lvRight.setAdapter(rightAdapter);
                    setPostion(gPosition, cPosition);
                    // The brand bar is rebuilt from this category's brands with a horizontal
                    // layout manager; layoutManager is kept in a field because MoveToPosition
                    // needs it.
                    brandsBeanList = new ArrayList<>();
                    brandsBeanList = goodsRight_json.getRes().getBrands();
                    brandsAdapter = new BrandsAdapter(getContext(), brandsBeanList);
                    brandsAdapter.setOnItemClickListener(ShopClassFrg.this);
                    layoutManager = new LinearLayoutManager(getContext());
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(brandsAdapter);
                    // whoseBrandId is set only by a jump from home with a non-zero brand: the
                    // category goods load first, and then the brand request for that brand and
                    // category follows and lands in case 2.
                    if (whoseBrandId != null && !whoseBrandId.equals("")) {
                        getRightData(whoseBrandId, "", whoseCatId);
                    }
                    break;
                case 2:
                    if (goodsBeanXES != null) {
                        goodsBeanXES.clear();
                    }
                    goodsBeanXES = new ArrayList<>();
                    // Blist entries with null goods are skipped, so such brands add no rows.
                    for (int i1 = 0; i1 < goodsRightBrandsJson.getRes().getBlist().size(); i1++) {
                        if (goodsRightBrandsJson.getRes().getBlist().get(i1).getGoods() != null) {
                            goodsBeanXES.addAll(goodsRightBrandsJson.getRes().getBlist().get(i1).getGoods());
                        }
                    }
                    rightBrandsAdapter = new GoodsRightBrandsAdapter(getContext(), R.layout.goods_right_item, goodsBeanXES, ShopClassFrg.this);
                    lvRight.setAdapter(rightBrandsAdapter);
                    LogUtils.i("onBrandsItemPostion", ">>>>" + onBrandsItemPostion + "----" + whoseBrandId);
                    // -1 means no brand has been clicked, which is the state after a jump from
                    // home. The brand id from home is matched against this response's brands to
                    // get its index, and whoseBrandId is then cleared so later case 1 runs do not
                    // repeat the brand request. The id must be a decimal integer, since parseInt
                    // throws otherwise.
                    if (onBrandsItemPostion == -1) {
                        if (whoseBrandId != null && !whoseBrandId.equals("")) {
                            for (int i = 0; i < goodsRightBrandsJson.getRes().getBrands().size(); i++) {
                                if (Integer.parseInt(whoseBrandId) == goodsRightBrandsJson.getRes().getBrands().get(i).getBrand_id()) {
                                    onBrandsItemPostion = i;
                                    LogUtils.i("whoseId", goodsRightBrandsJson.getRes().getBrands().get(i).getBrand_name() + "---" + i + ">>>" + whoseBrandId);
                                    whoseBrandId = "";
                                    break;
                                }
                            }
                        }
                    }
                    // The category id from home selects and expands the group with that id, then
                    // is cleared so it applies only once.
                    if (whoseCatId != null && !whoseCatId.equals("")) {
                        for (int j = 0; j < res.size(); j++) {
                            if (whoseCatId.equals(res.get(j).getCat_id())) {
                                setItemAllNotChecked(j, cPosition);
                                lv_left.setSelection(j);
                                lv_left.expandGroup(j);
                                whoseCatId = "";
                                break;
                            }
                        }
                    }
                    LogUtils.i("tag>pos",onBrandsItemPostion+"");
                    // Row offset of the chosen brand: the goods counts of every brand before it in
                    // brandsBeanList are summed, each count read from the matching blist entry's
                    // brand_gnum with its first and last characters dropped. Example: clicked
                    // index 2, with the earlier brands' brand_gnum "(4)" and "(6)", gives
                    // selectPos 10, the first row of brand 2. With -1 the start is -2, the loop
                    // never runs, and the list goes to row 0.
                    int position = onBrandsItemPostion-1;
                    int selectPos = 0;
                    for (int i = position; i>=0 ; i--) {
                        for (int i2 = 0; i2 < goodsRightBrandsJson.getRes().getBlist().size(); i2++) {
                            if (brandsBeanList.get(i).getBrand_id() == goodsRightBrandsJson.getRes().getBlist().get(i2).getBrand_id()) {
                                selectPos += (Integer.parseInt(goodsRightBrandsJson.getRes().getBlist().get(i2).getBrand_gnum().substring(1,goodsRightBrandsJson.getRes().getBlist().get(i2).getBrand_gnum().length()-1)));
                            }
                        }
                    }
                    LogUtils.i("tag>selectPos",selectPos+"");
                    // Index 0 always goes to the top.
                    if (onBrandsItemPostion == 0){
                        lvRight.setSelection(0);
                    } else {
                        lvRight.setSelection(selectPos);
                    }
                    // The header label shows the chosen brand's name followed by its raw
                    // brand_gnum text.
                    if (onBrandsItemPostion != -1 && brandsBeanList != null) {
                        for (int k1 = 0; k1 < goodsRightBrandsJson.getRes().getBlist().size(); k1++) {
                            if (brandsBeanList.get(onBrandsItemPostion).getBrand_id() == goodsRightBrandsJson.getRes().getBlist().get(k1).getBrand_id()) {
                                name.setText(goodsRightBrandsJson.getRes().getBlist().get(k1).getBrand_name() + goodsRightBrandsJson.getRes().getBlist().get(k1).getBrand_gnum());
                                break;
                            }
                        }
                    }
                    break;
                case 3:
                    if (goodsClassBeans != null) {
                        goodsClassBeans.clear();
                    }
                    goodsClassBeans = new ArrayList<>();
                    for (int i = 0; i < goodsRightClassDate.getRes().getGlist().size(); i++) {
                        goodsClassBeans.addAll(goodsRightClassDate.getRes().getGlist().get(i).getGoods());
                    }

                    // The ids arrive in the message Bundle filled by getGoodClassData, so they
                    // match this response rather than any later change to the fields. isClass is
                    // used without a null check, so the Bundle must carry it.
                    Bundle bundle = msg.getData();
                    String catId = bundle.getString("cat_id");
                    String isClass = bundle.getString("isClass");
                    String goodsId = bundle.getString("goods_id");
                    // Every group is collapsed before the target group is expanded below.
                    for (int j = 0; j < res.size(); j++) {
                        lv_left.collapseGroup(j);
                    }
                    goodsClassAdapter = new GoodsClassAdapter(getContext(), R.layout.goods_right_item, goodsClassBeans, ShopClassFrg.this);
                    lvRight.setAdapter(goodsClassAdapter);
                    // pos is reset on each run. Unless isClass is "1", it becomes the row of the
                    // goods id from home, which must parse as an int; when that id is not found,
                    // pos stays 0.
                    pos = 0;
                    if (!isClass.equals("1")) {
                        if (goodsId != null && !goodsId.equals("")) {
                            for (int i1 = 0; i1 < goodsClassBeans.size(); i1++) {
                                if (goodsClassBeans.get(i1).getGoods_id() == Integer.parseInt(goodsId)) {
                                    pos = i1;
                                    Log.i("pos---", goodsClassBeans.get(i1).getGoods_id() + ">>>" + goodsId + "---" + pos);
                                    break;
                                }
                            }
                        }
                    }
                    // catId is looked for first among the groups and then among the children; a
                    // child match also scrolls the right list to that child's goods through
                    // setByClassLeftPostion.
                    if (res.size() != 0) {
                        for (int k = 0; k < res.size(); k++) {
                            if (catId != null && catId.equals(res.get(k).getCat_id())) {
                                lv_left.expandGroup(k);
                                checkFlag = k;
                                lv_left.setSelectedGroup(k);
                                break;
                            }
                        }
                        for (int k = 0; k < res.size(); k++) {
                            for (int i = 0; i < res.get(k).getChilds().size(); i++) {
                                if (catId != null && catId.equals(res.get(k).getChilds().get(i).getCat_id())) {
                                    setByClassLeftPostion(k, i);
                                    lv_left.expandGroup(k);
                                    checkFlag = k;
                                    lv_left.setSelectedGroup(k);
                                    break;
                                }
                            }
                        }
                    } else if (catId != null) {
                        initNotData(catId);
                    }
                    // Row 0 needs no scroll.
                    if (pos != 0) {
                        lvRight.setSelection(pos);
                    }
                    // Same brand bar rebuild as in case 1, using this response's brands.
                    brandsBeanList = new ArrayList<>();
                    brandsBeanList = goodsRightClassDate.getRes().getBrands();
                    brandsAdapter = new BrandsAdapter(getContext(), brandsBeanList);
                    brandsAdapter.setOnItemClickListener(ShopClassFrg.this);
                    layoutManager = new LinearLayoutManager(getContext());
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(brandsAdapter);
                    break;
            }
            return false;
        }
    });
    /**
     * Used only to post the delayed guide check; its callback handles no messages.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    /**
     * Group whose children taps and scroll events work in; -1 means none, and onResume resets it
     * to -1.
     */
    private int checkFlag = -1;
    /**
     * Which request last filled the right list: 0 initRightData, 1 getRightData, 2
     * getGoodClassData. Child taps use it to choose between scrolling and reloading.
     */
    private int whoseChecked = 0;
    /**
     * Brand id from a jump from home; it waits for the category goods in case 1 before its brand
     * request is sent, and is cleared once matched in case 2.
     */
    private String whoseBrandId;
    /**
     * Category id from a jump from home, used once by case 2 to select its group and then cleared.
     */
    private String whoseCatId;
    /**
     * Goods row chosen in case 3; initNotData scrolls to it after reloading the categories.
     */
    int pos = 0;
    /**
     * Shows the selection guide popup once per user. When the locally stored user for the
     * logged-in name has state 0, the popup is shown centred on the activity's main layout and the
     * state is written as 1, so later visits skip it. A null or empty user list shows nothing.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            List<UserBean> userBeanList = new ArrayList<>();
            userBeanList = UserDao.SelectListUserForCondition(MyApp.loginMessage.getString("username", ""));
            if (userBeanList != null && userBeanList.size() != 0&&userBeanList.get(0).getState() == 0) {
                selectGuideWindow = new SelectGuideWindow(getContext());
                selectGuideWindow.showAtLocation(getActivity().findViewById(R.id.mainLayout), Gravity.CENTER, 0, 0);
                UserDao.UpDataUserInfo(1, MyApp.loginMessage.getString("username", ""));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering here pairs with the unregister in onDestroyView, so each created view holds
        // exactly one EventBus registration; EventBus throws if the same subscriber registers
        // twice.
        EventBus.getDefault().register(this);
        // BaseFragment inflates the layout from getLayoutId; the views are looked up after it
        // returns.
        view = super.onCreateView(inflater, container, savedInstanceState);
        initView2();
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_classfrg;
    }

    /**
     * Views are bound in initView2, called from onCreateView, instead.
     */
    @Override
    protected void initView() {
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The guide check waits 500 ms after the fragment becomes visible.
        mHandler.postDelayed(mRunnable, 500);
    }

    private void initView2() {
        edt_content = view.findViewById(R.id.edt_content);

        TitleBar titleBar = (TitleBar) view.findViewById(R.id.tb_select);
        titleBar.setTvTitle("全部分类");
        titleBar.setRbBack(this);
        lvRight = view.findViewById(R.id.lv_right);
        lv_left = (ExpandableListView) view.findViewById(R.id.lv_left);
        name = (TextView) view.findViewById(R.id.name);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_index);
        //设置默认不用group的图标
        lv_left.setGroupIndicator(null);

        // Keeps at most one group open: expanding a group collapses every other one.
        lv_left.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < res.size(); i++) {
                    if (groupPosition != i) {
                        //关闭其他分组
                        lv_left.collapseGroup(i);
                    }
                }
            }
        });

        // Marks the tapped child checked and remembers it, then scrolls or reloads. Inside the
        // already selected group, category data (whoseChecked 0) scrolls through setPostion,
        // home-jump data (2) scrolls through setPostionFromHome, and brand data (1) reloads the
        // child category. A tap in another group always reloads. Returning true consumes the tap.
        lv_left.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                //设置选中第二级项
                setItemChecked(groupPosition, childPosition);
                gPosition = groupPosition;
                cPosition = childPosition;
                if (checkFlag == groupPosition) {
                    if (whoseChecked == 0) {
                        setPostion(gPosition, cPosition);
                    } else if (whoseChecked == 2) {
                        setPostionFromHome(gPosition, cPosition);
                    } else {
                        initRightData(res.get(groupPosition).getChilds().get(childPosition).getCat_id());
                    }
                } else {
                    initRightData(res.get(groupPosition).getChilds().get(childPosition).getCat_id());
                }
                // A group change sets GroupIsChanger so the next brand click requests fresh brand
                // data instead of scrolling the old data.
                if (checkFlag != groupPosition) {
                    GroupIsChanger = true;
                }
                checkFlag = groupPosition;
                return true;
            }
        });

        // Group tap: scrolls to the top, unchecks the last child, resets the remembered child to
        // 0/0 and loads the group's goods. Returning false lets the list expand or collapse the
        // group as usual.
        lv_left.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                lvRight.setSelection(0);
                // Must run before the reset below, because it unchecks using the previous tap's
                // positions.
                setItemAllNotChecked(gPosition, cPosition);
                gPosition = 0;
                cPosition = 0;
                if (checkFlag != groupPosition) {
                    GroupIsChanger = true;
                }
                checkFlag = groupPosition;
                initRightData(res.get(groupPosition).cat_id);
                return false;
            }
        });

        layout_select = (LinearLayout) view.findViewById(R.id.layout_select);
        // Tapping the search area opens SelectActivity.
        layout_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SelectActivity.class));
            }
        });

        // The title bar and the search area are both tinted with the header colour.
        CommonUtils.setHeadColor(getContext(), view.findViewById(R.id.title_bar));
        CommonUtils.setHeadColor(getContext(), layout_select);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void lazyInitData() {
        initData();
    }

    /**
     * Loads the category tree behind a progress dialog that onFinished dismisses whatever the
     * outcome. Only code "0" stores the tree and posts message 0; other codes toast the server's
     * msg, and a body that is not valid JSON is only logged.
     */
    private void initData() {
        LoadingDialogUtils.showProgress(getContext(), "加载中，请稍候......");
        LogUtils.i("who>", "initData");
        RequestParams params = new RequestParams("https://shop.example/server/index.php/cats/get_cats");
        LogUtils.i(TAG, params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("code").equals("0")) {
                        Gson gson = new Gson();
                        selectFrgJson = gson.fromJson(result, ShopLeftBean.class);

                        handler.sendEmptyMessage(0);
                    } else {
                        ToastUtils.makeToastShort(obj.getString("msg"));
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
     * Loads the goods of one category id with the login token. whoseChecked is set to 0 before
     * sending, so child taps treat the list as category data; code "0" stores goodsRight_json and
     * posts message 1.
     */
    private void initRightData(String cid) {
        whoseChecked = 0;
        RequestParams params = new RequestParams("https://shop.example/server/index.php/cats/get_cats_goods");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("cat_id", cid);
        LogUtils.e("右侧请求url--->", params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("code").equals("0")) {
                        Gson gson = new Gson();
                        goodsRight_json = gson.fromJson(result, GoodsRight_Json.class);

                        handler.sendEmptyMessage(1);
                    } else {
                        ToastUtils.makeToastShort(obj.getString("msg"));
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
     * Creates the adapter on the first call and refreshes it with res on later calls; either way
     * group 0 ends up expanded with its first child checked.
     */
    private void setAdapter() {
        if (adapter == null) {
            adapter = new ExPandableListViewAdapter(getContext(), res);
            lv_left.setAdapter(adapter);
        } else {
            adapter.flashData(res);
        }
        //默认展开第一项
        lv_left.expandGroup(0);
        //默认选中第一级第一项
        setItemChecked(0, 0);
    }

    /**
     * Indexes of the last tapped child; group taps reset both to 0.
     */
    private int gPosition = 0;
    private int cPosition = 0;

    /**
     * Scrolls the right list to the first goods row of child cPosition in group gPosition by
     * summing the goods_num, from this response's cats, of the earlier children. Example: children
     * 0 and 1 with goods_num 4 and 6 and cPosition 2 give row 10. Child 0 always goes to row 0,
     * and the method returns early when no category data has arrived.
     */
    private void setPostion(int gPosition, int cPosition) {
        if (goodsRight_json == null) return;
        if (goodsRight_json.getRes() == null) return;
        int position = 0;
        for (int j = 0; j < cPosition; j++) {
            for (int k = 0; k < goodsRight_json.getRes().getCats().size(); k++) {
                if (res.get(gPosition).getChilds().get(j).getCat_id().equals(String.valueOf(goodsRight_json.getRes().getCats().get(k).getCat_id()))) {
                    position += Integer.parseInt(goodsRight_json.getRes().getCats().get(k).getGoods_num());
                }
            }
        }
        if (cPosition == 0) {
            lvRight.setSelection(0);
        } else {
            lvRight.setSelection(position);
        }
    }

    /**
     * Same sum as setPostion but read from goodsRightClassDate, for a list filled by a jump from
     * home; it needs that data to be loaded.
     */
    private void setPostionFromHome(int gPosition, int cPosition) {
        int position = 0;
        for (int j = 0; j < cPosition; j++) {
            for (int k = 0; k < goodsRightClassDate.getRes().getCats().size(); k++) {
                if (res.get(gPosition).getChilds().get(j).getCat_id().equals(String.valueOf(goodsRightClassDate.getRes().getCats().get(k).getCat_id()))) {
                    position += Integer.parseInt(goodsRightClassDate.getRes().getCats().get(k).getGoods_num());
                }
            }
        }
        if (cPosition == 0) {
            lvRight.setSelection(0);
        } else {
            lvRight.setSelection(position);
        }
    }

    /**
     * Unchecks a child by its flat list position: each earlier group counts one header row plus
     * its children when expanded, then one more row for the child's own group header. Example:
     * group 0 expanded with 3 children, gPosition 1 and cPosition 2 give 3 + 1 + 2 + 1 = 7.
     */
    private void setItemAllNotChecked(int gPosition, int cPosition) {
        if (lv_left == null) return;
        int itemCount = 0;
        for (int i = 0; i < gPosition; i++) {
            if (lv_left.isGroupExpanded(i)) {
                itemCount += adapter.getChildrenCount(i);
            }
        }
        int position = itemCount + gPosition + cPosition + 1;
        lv_left.setItemChecked(position, false);
    }

    /**
     * Uses the same flat position as setItemAllNotChecked and sets the check only when it is not
     * already set. Both depend on which groups are expanded at call time, so any expand or
     * collapse that should count must happen first.
     */
    private void setItemChecked(int gPosition, int cPosition) {
        if (lv_left == null) return;
        int itemCount = 0;
        for (int i = 0; i < gPosition; i++) {
            if (lv_left.isGroupExpanded(i)) {
                itemCount += adapter.getChildrenCount(i);
            }
        }
        int position = itemCount + gPosition + cPosition + 1;
        if (!lv_left.isItemChecked(position)) {
            lv_left.setItemChecked(position, true);
        }

    }

    @Override
    public void setAddCheck(int postion, TextView tv_num) {
        int num = Integer.parseInt(tv_num.getText().toString().trim());
        num = num + 1;
        tv_num.setText(num + "");
    }

    @Override
    public void setMinusCheck(int postion, TextView tv_num, int minsNum) {
        int num = Integer.parseInt(tv_num.getText().toString().trim());
        if (num != minsNum) {
            num = num - 1;
            tv_num.setText(num + "");
        }
    }

    @Override
    public void setImgCheck(int postion, TextView tv_num, int i) {
        String num = tv_num.getText().toString().trim();
        // the row of the list shown now: goods, brand or class adapter
        final GoodsRight_Json.ResBean.GlistBean.GoodsBean goods = (GoodsRight_Json.ResBean.GlistBean.GoodsBean) lvRight.getAdapter().getItem(postion);
        // No row at that position yet: the user is asked to try again.
        if (goods == null) {
            ToastUtils.makeToastShort("请稍后操作");
            return;
        }
        int goods_id = goods.getGoods_id();
        RequestParams params = new RequestParams("https://shop.example/server/index.php/cart/limit_buy");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_id", goods_id + "");
        params.addBodyParameter("goods_number", num + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("code").equals("0")) {
                        if (goods.getCheck_attr() == 1) {
                            Intent intent = new Intent(getContext(), GoodsInfoNewActivity.class);
                            intent.putExtra("goods_id", goods_id);
                            startActivity(intent);
                        } else {
                            addShopCart(num, goods_id + "");
                        }
                    } else if (obj.getString("code").equals("1")) {
                        MyDialog myDialog = new MyDialog(getActivity(), R.style.MyBaseDialog);
                        myDialog.setMessage("当前商品已超出限购，是否以原价加入购物车?");
                        myDialog.setTitle("温馨提示");
                        myDialog.setYesOnclickListener("确认", new MyDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                addShopCart(num, goods_id + "");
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
                        ToastUtils.makeToastShort(obj.getString("msg"));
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
     * Adds the given quantity of one goods id to the cart and toasts the result; no progress
     * dialog is shown for this request.
     */
    private void addShopCart(String num, String gid) {
        RequestParams params = new RequestParams("https://shop.example/server/index.php/cart/add_to_cart");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_number", num);
        params.addBodyParameter("goods_id", gid);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("code").equals("0")) {
                        ToastUtils.makeToastShort("已添加");
                    } else {
                        ToastUtils.makeToastShort(obj.getString("msg"));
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
    public void onDestroyView() {
        // Unregisters before the view is destroyed so events no longer reach the released views.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void main(EventMessage message) {
        if (message.message == 101) {
            if (rightAdapter != null) {
                rightAdapter.notifyDataSetChanged();
            }
            if (brandsAdapter != null) {
                brandsAdapter.notifyDataSetChanged();
            }
            if (rightBrandsAdapter != null) {
                rightBrandsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void titleBarColorUpdate(TitleBarColor color) {
        LogUtils.e(TAG, "---titleBarColorUpdate--------");
        if (getContext() != null) {
            if (title_bar != null) {
                CommonUtils.setHeadColor(getContext(), title_bar);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShopClassEvent scollerEvent) {
        this.scollerEvent = scollerEvent;
        if (goodsRight_json != null && goodsRight_json.getRes() != null) {
            for (int k = 0; k < goodsRight_json.getRes().getGlist().size(); k++) {
                if (goodsBeans.get(lvRight.getFirstVisiblePosition()).getCat_id() == goodsRight_json.getRes().getGlist().get(k).getCat_id()) {
                    name.setText(goodsRight_json.getRes().getGlist().get(k).getCat_name() + goodsRight_json.getRes().getGlist().get(k).getCat_num());
                    break;
                }
            }
        }
        if (checkFlag == -1) {
            checkFlag = 0;
            for (int i = 0; i < res.get(checkFlag).getChilds().size(); i++) {
                if (goodsBeans.get(lvRight.getFirstVisiblePosition()).getCat_id() == Integer.parseInt(res.get(checkFlag).getChilds().get(i).getCat_id())) {
                    setItemChecked(checkFlag, i);
                    break;
                }
            }
            checkFlag = -1;
        } else {
            if (goodsBeans != null) {
                for (int i = 0; i < res.get(checkFlag).getChilds().size(); i++) {
                    if (goodsBeans.get(lvRight.getFirstVisiblePosition()).getCat_id() == Integer.parseInt(res.get(checkFlag).getChilds().get(i).getCat_id())) {
                        setItemChecked(checkFlag, i);
                        break;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBrandsMessageEvent(ShopClassBrandsEvent event) {
        setAllNotCheckedWhenSelectBrands();
        // The brand name is looked up in the category data first, and in the home-jump data only
        // when no category data was loaded.
        if (goodsRight_json != null) {
            for (int k = 0; k < goodsRight_json.getRes().getBlist().size(); k++) {
                if (goodsBeanXES.get(lvRight.getFirstVisiblePosition()).getBrand_id() == goodsRight_json.getRes().getBlist().get(k).getBrand_id()) {
                    name.setText(goodsRight_json.getRes().getBlist().get(k).getBrand_name() + goodsRight_json.getRes().getBlist().get(k).getBrand_gnum());
                    break;
                }
            }
        } else if (goodsRightClassDate != null) {
            for (int k = 0; k < goodsRightClassDate.getRes().getBlist().size(); k++) {
                if (goodsBeanXES.get(lvRight.getFirstVisiblePosition()).getBrand_id() == goodsRightClassDate.getRes().getBlist().get(k).getBrand_id()) {
                    name.setText(goodsRightClassDate.getRes().getBlist().get(k).getBrand_name() + goodsRightClassDate.getRes().getBlist().get(k).getBrand_gnum());
                    break;
                }
            }
        }
        if (goodsRightBrandsJson != null) {
            for (int i = 0; i < goodsRightBrandsJson.getRes().getBrands().size(); i++) {
                if (goodsBeanXES.get(lvRight.getFirstVisiblePosition()).getBrand_id() == goodsRightBrandsJson.getRes().getBrands().get(i).getBrand_id()) {
                    MoveToPosition(layoutManager, recyclerView, i);
                    brandsAdapter.setIsClicksChanger(i);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodClassMessageEvent(GoodsClassEvent event) {
        if (goodsRightClassDate != null && goodsRightClassDate.getRes() != null) {
            for (int k = 0; k < goodsRightClassDate.getRes().getGlist().size(); k++) {
                if (event.getCat_id() == goodsRightClassDate.getRes().getGlist().get(k).getCat_id()) {
                    name.setText(goodsRightClassDate.getRes().getGlist().get(k).getCat_name() + goodsRightClassDate.getRes().getGlist().get(k).getCat_num());
                    break;
                }
            }
        }
        if (checkFlag == -1) {
            checkFlag = 0;
            if (res.size() != 0) {
                for (int i = 0; i < res.get(checkFlag).getChilds().size(); i++) {
                    if (event.getCat_id() == Integer.parseInt(res.get(checkFlag).getChilds().get(i).getCat_id())) {
                        setItemChecked(checkFlag, i);
                        break;
                    }
                }
            }
            checkFlag = -1;
        } else {
            if (res.size() != 0) {
                for (int i = 0; i < res.get(checkFlag).getChilds().size(); i++) {
                    if (event.getCat_id() == Integer.parseInt(res.get(checkFlag).getChilds().get(i).getCat_id())) {
                        setItemChecked(checkFlag, i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Set by a home jump; stops case 0 from loading the default group's goods.
     */
    private Boolean skipFragment = false;
    /**
     * Index of the last clicked brand in brandsBeanList; -1 before any click and after a home
     * jump.
     */
    private int onBrandsItemPostion = -1;
    /**
     * True when the next brand click must request brand data; set by group changes and home jumps,
     * cleared when a brand request is sent.
     */
    private Boolean GroupIsChanger = true;

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onHomeToShopMessageEvent(HomeToShopEvent event) {
        LogUtils.i("home>", event.getGoods_id() + ">>" + event.getCat_id() + "--" + event.getBrand_id());
        skipFragment = true;
        whoseCatId = event.getCat_id();
        GroupIsChanger = true;
        if (event.getBrand_id() != null && !event.getBrand_id().equals("") && event.getCat_id() != null && !event.getCat_id().equals("")) {
            onBrandsItemPostion = -1;
            if (event.getBrand_id().equals("0")) {
                getGoodClassData(event.getBrand_id(), event.getGoods_id(), event.getCat_id(), String.valueOf(event.getIsClass()));
            } else {
                whoseBrandId = event.getBrand_id();
                initRightData(event.getCat_id());
            }
        } else {
            getGoodClassData(event.getBrand_id(), event.getGoods_id(), event.getCat_id(), String.valueOf(event.getIsClass()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //清除粘性事件状态
        HomeToShopEvent stickyEvent = EventBus.getDefault().getStickyEvent(HomeToShopEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkFlag = -1;
        edt_content.setText(SharedPreferenceUtil.getInstance(getContext()).getString("search_words"));
    }

    /**
     * Loads goods grouped by brand, sending each id only when it is non-empty. whoseChecked
     * becomes 1, so a child tap in the same group reloads instead of scrolling; success posts
     * message 2.
     */
    private void getRightData(String brand_id, String id1, String id2) {
        whoseChecked = 1;
        RequestParams params = new RequestParams("https://shop.example/server/index.php/cats/get_cats_goods");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        if (brand_id != null && !brand_id.equals("")) {
            params.addBodyParameter("brand_id", brand_id);
        }
        if (id1 != null && !id1.equals("")) {
            params.addBodyParameter("goods_id", id1);
        }
        if (id2 != null && !id2.equals("")) {
            params.addBodyParameter("cat_id", id2);
        }
        LogUtils.e("右侧请求--->", params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("code").equals("0")) {
                        Gson gson = new Gson();
                        goodsRightBrandsJson = gson.fromJson(result, GoodsRight_Json.class);
                        handler.sendEmptyMessage(2);
                    } else {
                        ToastUtils.makeToastShort(obj.getString("msg"));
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
     * Loads the goods for a home jump and sets whoseChecked to 2. The ids passed in are copied
     * into the message Bundle so that case 3 gets the category, goods id and isClass of this
     * request.
     */
    private void getGoodClassData(String brand_id, String id1, String id2, String isClass) {
        whoseChecked = 2;
        RequestParams params = new RequestParams("https://shop.example/server/index.php/cats/get_cats_goods");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        if (brand_id != null && !brand_id.equals("")) {
            params.addBodyParameter("brand_id", brand_id);
        }
        if (id1 != null && !id1.equals("")) {
            params.addBodyParameter("goods_id", id1);
        }
        if (id2 != null && !id2.equals("")) {
            params.addBodyParameter("cat_id", id2);
        }
        LogUtils.e("右侧请求 getGoodClassData not initDate url--->", params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result not\u00a0initDate---" + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("code").equals("0")) {
                        Gson gson = new Gson();
                        goodsRightClassDate = gson.fromJson(result, GoodsRight_Json.class);
                        Message message = handler.obtainMessage();
                        Bundle bundle = new Bundle();
                        bundle.putString("cat_id", id2);
                        bundle.putString("isClass", isClass);

                        bundle.putString("goods_id", id1);
                        message.setData(bundle);
                        message.what = 3;
                        handler.sendMessage(message);
                    } else {
                        ToastUtils.makeToastShort(obj.getString("msg"));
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
     * RecyclerView 移动到当前位置，
     *
     * @param manager  设置RecyclerView对应的manager
     * @param mRecyclerView 当前的RecyclerView
     * @param n  要跳转的位置
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        // Brings item n of the brand bar into view: an item before the first visible one or after
        // the last visible one uses scrollToPosition, and a visible item is scrolled by its child
        // view's top offset, with n - firstItem as its index among the attached children.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }

    /**
     * Unchecks every child of the selected group, or of group 0 when none is selected; exceptions
     * are caught, which covers an empty left list.
     */
    private void setAllNotCheckedWhenSelectBrands() {
        try {
            if (checkFlag != -1) {
                for (int i = 0; i < res.get(checkFlag).getChilds().size(); i++) {
                    setItemAllNotChecked(checkFlag, i);
                }
            } else {
                for (int i = 0; i < res.get(0).getChilds().size(); i++) {
                    setItemAllNotChecked(0, i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBrandsItemClick(int pos) {
        onBrandsItemPostion = pos;
        setAllNotCheckedWhenSelectBrands();
        if (!GroupIsChanger) {
            int position = onBrandsItemPostion-1;
            int selectPos = 0;
            for (int i = position; i>=0 ; i--) {
                for (int i2 = 0; i2 < goodsRightBrandsJson.getRes().getBlist().size(); i2++) {
                    if (brandsBeanList.get(i).getBrand_id() == goodsRightBrandsJson.getRes().getBlist().get(i2).getBrand_id()) {
                        selectPos += (Integer.parseInt(goodsRightBrandsJson.getRes().getBlist().get(i2).getBrand_gnum().substring(1,goodsRightBrandsJson.getRes().getBlist().get(i2).getBrand_gnum().length()-1)));
                    }
                }
            }
            if (onBrandsItemPostion == 0){
                lvRight.setSelection(0);
            } else {
                lvRight.setSelection(selectPos);
            }
            for (int i = 0; i < goodsRightBrandsJson.getRes().getBlist().size(); i++) {
                if (brandsBeanList.get(onBrandsItemPostion).getBrand_id() == goodsRightBrandsJson.getRes().getBlist().get(i).getBrand_id()) {
                    name.setText(goodsRightBrandsJson.getRes().getBlist().get(i).getBrand_name() + goodsRightBrandsJson.getRes().getBlist().get(i).getBrand_gnum());
                    break;
                }
            }
            return;
        }
        GroupIsChanger = false;
        getRightData(brandsBeanList.get(pos).getBrand_id() + "", "", brandsBeanList.get(pos).getCat_id());
    }

    /**
     * Same offset as setPostion, summed from the nearest earlier child back to child 0 and read
     * from goodsRightClassDate.
     */
    private void setByClassLeftPostion(int gPosition, int cPosition) {
        int position = 0;
        for (int j = cPosition-1; j >= 0; j--) {
            for (int k = 0; k < goodsRightClassDate.getRes().getCats().size(); k++) {
                if (res.get(gPosition).getChilds().get(j).getCat_id().equals(String.valueOf(goodsRightClassDate.getRes().getCats().get(k).getCat_id()))) {
                    position += Integer.parseInt(goodsRightClassDate.getRes().getCats().get(k).getGoods_num());
                }
            }
        }
        if (cPosition == 0) {
            lvRight.setSelection(0);
        } else {
            lvRight.setSelection(position);
        }
    }
    /**
     * Reloads the category tree when a home jump arrived before the left list existed. It does not
     * post message 0, so no default goods load replaces the jump data. The child with id cid is
     * then expanded and selected, and its goods are scrolled to.
     */
    private void initNotData(String cid) {
        LoadingDialogUtils.showProgress(getContext(), "加载中，请稍候......");
        RequestParams params = new RequestParams("https://shop.example/server/index.php/cats/get_cats");
        LogUtils.i(TAG + "not data", params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("code").equals("0")) {
                        Gson gson = new Gson();
                        selectFrgJson = gson.fromJson(result, ShopLeftBean.class);
                        List<LeftDate> arrayList = new ArrayList<LeftDate>();
                        for (int j = 0; j < selectFrgJson.getRes().size(); j++) {
                            for (int k = 0; k < selectFrgJson.getRes().get(j).getObject().size(); k++) {
                                LeftDate leftDate = new LeftDate();
                                leftDate.setCat_id(selectFrgJson.getRes().get(j).getObject().get(k).getCat_id());
                                leftDate.setParent_id(selectFrgJson.getRes().get(j).getObject().get(k).getParent_id());
                                leftDate.setCat_name(selectFrgJson.getRes().get(j).getObject().get(k).getCat_name());
                                leftDate.setChilds(selectFrgJson.getRes().get(j).getObject().get(k).getObject());
                                arrayList.add(leftDate);
                            }
                        }
                        // Collapses while the old groups are still in res, since group indexes
                        // refer to that list.
                        for (int j = 0; j < res.size(); j++) {
                            lv_left.collapseGroup(j);
                        }
                        res.clear();
                        res.addAll(arrayList);
                        setAdapter();
                        for (int k = 0; k < arrayList.size(); k++) {
                            for (int i = 0; i < arrayList.get(k).getChilds().size(); i++) {
                                if (cid.equals(arrayList.get(k).getChilds().get(i).getCat_id())) {
                                    setByClassLeftPostion(k, i);
                                    lv_left.expandGroup(k);
                                    checkFlag = k;
                                    lv_left.setSelectedGroup(k);
                                    break;
                                }
                            }
                        }
                        // Finally goes to pos, the goods row found by case 3.
                        lvRight.setSelection(pos);
                    } else {
                        ToastUtils.makeToastShort(obj.getString("msg"));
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
}
