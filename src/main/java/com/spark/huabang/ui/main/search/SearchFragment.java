/*
 * Runs a product search screen. With no keyword it shows hot-search tags and hot-selling goods;
 * with a keyword it lists matching goods in a second grid and pages further when the scroll view
 * reaches its bottom. Typed text goes through afterTextChanged and a debounce into
 * SearchFragPresenter.requestSearch, and results come back through showNoKeyWordResult or
 * showHasKeyWordResult. The shared page counter decides whether an adapter's list is replaced or
 * appended to, and isSearching holds back another page request until a result arrives. Search
 * actions, hot tags and finished voice dictation open SelectInfoActivity with the keyword, while
 * goods taps open the detail page and quantity callbacks feed purchase checks to the presenter.
 */
package com.spark.huabang.ui.main.search;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.spark.huabang.Activity.GoodsInfoNewActivity;
import com.spark.huabang.Activity.LoginActivity;
import com.spark.huabang.Activity.SelectInfoActivity;
import com.spark.huabang.R;
import com.spark.huabang.adapter.HomeALLGoodsAda2;
import com.spark.huabang.adapter.HomeSelectGvAda;
import com.spark.huabang.event.EventMessage;
import com.spark.huabang.model.SearchData;
import com.spark.huabang.model.SearchString;
import com.spark.huabang.model.Select_Content;
import com.spark.huabang.ui.base.BaseFragment;
import com.spark.huabang.utils.CommonUtils;
import com.spark.huabang.utils.JsonParser;
import com.spark.huabang.utils.SharedPreferenceUtil;
import com.spark.huabang.utils.StringUtil;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.utils.UIUtil;
import com.spark.huabang.view.MeasureGridView;
import com.spark.huabang.view.MyDialog;
import com.spark.huabang.view.SearchTipsGroupView;
import com.spark.huabang.widget.PermissionInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's view, the tag view's click target, the listener for both goods grids,
 * the search box's text watcher and the adapters' quantity callback.
 */
public class SearchFragment extends BaseFragment implements SearchFragContact.View, SearchTipsGroupView.OnItemClick, AdapterView.OnItemClickListener, TextWatcher, View.OnClickListener, HomeSelectGvAda.SelectCheck {
    @BindView(R.id.view)
    View view;
    @BindView(R.id.mBackTv)
    TextView mBackTv;
    @BindView(R.id.mTitleTv)
    TextView mTitleTv;
    @BindView(R.id.header_layout)
    RelativeLayout headerLayout;
    @BindView(R.id.ed_search)
    EditText ed_search;
    @BindView(R.id.img_clear)
    ImageView img_clear;
    @BindView(R.id.iv_voice)
    ImageView iv_voice;
    @BindView(R.id.img_search)
    ImageView img_search;
    @BindView(R.id.stgv_search)
    SearchTipsGroupView stgv_search;
    @BindView(R.id.gv_hot)
    MeasureGridView gv_hot;
    @BindView(R.id.llt_hot)
    LinearLayout llt_hot;
    @BindView(R.id.gv_search)
    MeasureGridView gv_search;
    @BindView(R.id.search_scroll)
    ScrollView scrollView;
    /**
     * Page number of the latest request, starting at 1. A new keyword and lazyInitData reset it to
     * 1, and only loadMoreData increments it; both result methods read it to choose between
     * replacing and appending.
     */
    private int page = 1;
    SearchFragPresenter presenter;
    private HomeALLGoodsAda2 hotAda1;
    private HomeALLGoodsAda2 hotAda;
    /**
     * Hot-selling goods from the latest no-keyword result.
     */
    private List<Select_Content> hot_goods;
    /**
     * Trimmed search-box text, refreshed on every text change; search, loadMoreData and the
     * debounce check all read it.
     */
    private String keyword;
    /**
     * Nothing in this class clears it again, so later page-1 results do not rebuild the tag view.
     */
    private boolean flag;//控制热搜只显示一次
    /**
     * Hot keywords from the latest no-keyword result; onClick(int) indexes into it by tag
     * position.
     */
    private List<SearchString> titleSearch;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();

    /**
     * Set only by loadMoreData and cleared by either result method or cancelSearch, so at most one
     * load-more request is outstanding.
     */
    private boolean isSearching = false;
    /**
     * The same value is both the minimum gap between accepted keystrokes and the delay before the
     * deferred request fires.
     */
    private static final long SEARCH_DEBOUNCE_INTERVAL = 500; // 500ms防抖
    /**
     * Time of the last accepted debounce; starting at 0 lets the first keystroke through.
     */
    private long lastSearchTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initView() {
        // Created before any listener is attached, because every callback below forwards its
        // requests to it.
        presenter = new SearchFragPresenter(this);
        mBackTv.setVisibility(View.GONE);
        mTitleTv.setText("搜索");
        // The scroll view's content child, whose measured height is compared against the scroll
        // offset to detect the bottom.
        final View childView = scrollView.getChildAt(0);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            private int lastY = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // The bottom is reached when content height is at most offset plus
                        // viewport, e.g. content 3000, viewport 1200, scrollY 1800 gives 3000 <=
                        // 3000.
                        if (childView != null && childView.getMeasuredHeight() <= scrollView.getScrollY() + scrollView.getHeight()) {
                            int scrollY = scrollView.getScrollY();
                            // Only a scroll position deeper than the last trigger loads more.
                            // Repeated move events at the same bottom therefore request just one
                            // page. On page 1 (a new keyword) any bottom position loads the next
                            // page.
                            if (scrollY > lastY || page == 1) {
                                lastY = scrollY; // 更新lastY
                                loadMoreData(); // 加载更多数据
                            }
                        }
                        break;
                    default:
                        break;
                }
                return false; // 返回false以允许ScrollView处理其他触摸事件
            }
        });
        // Grid adapter for hot goods; it starts with no data, and passing this routes its quantity
        // callbacks to setAddCheck, setMinusCheck and setImgCheck.
        hotAda = new HomeALLGoodsAda2(getContext(), R.layout.home_all_goods_items, null, this);
        gv_hot.setAdapter(hotAda);
        gv_hot.setFocusable(false);
        gv_hot.setOnItemClickListener(this);
        // The saved "search_words" value becomes only the hint, so keyword stays empty until the
        // user types.
        String search_words = SharedPreferenceUtil.getInstance(getContext()).getString("search_words");
        if (StringUtil.isNotEmpty(search_words)) {
            ed_search.setHint(search_words);
        }
        ed_search.addTextChangedListener(this);
        img_search.setOnClickListener(this);
        img_clear.setOnClickListener(this);
        // Second adapter, for keyword results in gv_search, with the same callbacks as hotAda.
        hotAda1 = new HomeALLGoodsAda2(getContext(), R.layout.home_all_goods_items, null, this);
        gv_search.setAdapter(hotAda1);
        gv_search.setFocusable(false);
        gv_search.setOnItemClickListener(this);
        iv_voice.setOnClickListener(this);
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The keyboard's search action behaves like the search icon; returning false
                // leaves default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                return false;
            }
        });
        CommonUtils.setImmersionBarFitSys(getActivity(), view);
        CommonUtils.setHeadColor(getContext(), headerLayout);
    }
    @Override
    protected void lazyInitData() {
        // First data load requests page 1 with a null keyword so the hot lists fill in.
        page = 1;
        presenter.requestSearch(null, 1);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so each created view is paired with
        // exactly one registration.
        EventBus.getDefault().register(this);
        // Initializes the speech utility with the app id before showDialog can build a
        // RecognizerDialog.
        SpeechUtility.createUtility(getContext(), "appid=" + "YOUR_IFLYTEK_APP_ID");
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public void onDestroyView() {
        // Clears the load-more guard and pending dictation segments so a recreated view starts
        // fresh.
        cancelSearch();
        if (mIatResults != null) {
            mIatResults.clear();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
    private void cancelSearch() {
        isSearching = false;
    }
    @Override
    public void showNoKeyWordResult(SearchData data) {
        llt_hot.setVisibility(View.VISIBLE);
        gv_search.setVisibility(View.GONE);
        //热搜
        titleSearch = data.getHot_search_keywords();
        if (titleSearch != null && titleSearch.size() > 0) {
            if (page == 1) {
                if (!flag){
                    flag = true;
                    setHotSearch();
                }
            }
        }
        //热销商品
        hot_goods = data.getHot_goods();
        if (hot_goods != null && hot_goods.size() > 0) {
            if (page == 1) {
                hotAda.updateRes(hot_goods);
            } else {
                hotAda.adddateRes(hot_goods);
            }
        }
        isSearching = false;
    }
    @Override
    public void showHasKeyWordResult(SearchData data) {
        List<Select_Content> list = data.getList();
        // An empty or missing list on page 1 clears the results grid; on later pages it leaves
        // the results on screen.
        if (list != null && list.size() > 0) {
            llt_hot.setVisibility(View.GONE);
            gv_search.setVisibility(View.VISIBLE);
            if (page == 1) {
                hotAda1.updateRes(list);
            } else {
                hotAda1.adddateRes(list);
            }
        } else if (page == 1) {
            llt_hot.setVisibility(View.GONE);
            gv_search.setVisibility(View.VISIBLE);
            hotAda1.updateRes(new ArrayList<Select_Content>());
        }
        isSearching = false;
    }
    @Override
    public void goGoodsInfoActivity(String goods_id) {
        Intent intent = new Intent(getContext(), GoodsInfoNewActivity.class);
        intent.putExtra("goods_id", goods_id);
        startActivity(intent);
    }
    @Override
    public void showXiangouDialog(int goods_number, String rec_id, String goods_id) {
        MyDialog myDialog = new MyDialog(getActivity(), R.style.MyBaseDialog);
        myDialog.setMessage("当前商品已超出限购，是否以原价加入购物车?");
        myDialog.setTitle("温馨提示");
        myDialog.setYesOnclickListener("确认", new MyDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                presenter.requestAddShopCart(String.valueOf(goods_number), rec_id, goods_id);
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
    }
    private void setHotSearch() {
        // Names are copied in list order so that tag index i maps back to titleSearch.get(i) in
        // onClick(int).
        String[] strings = new String[titleSearch.size()];
        for (int i = 0; i < titleSearch.size(); i++) {
            strings[i] = titleSearch.get(i).getName();
        }
        stgv_search.initViews(strings, this);
    }
    @Override
    public void onClick(int position) {
        // Uses the tag position to find the keyword and opens the result screen with it, without
        // touching the search box.
        String name = titleSearch.get(position).getName();
        Intent intent = new Intent(getContext(), SelectInfoActivity.class);
        intent.putExtra("keyword", name);
        startActivity(intent);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both grids share this listener, and the parent id picks the adapter that holds the
        // tapped item; other ids are ignored.
        switch (parent.getId()) {
            case R.id.gv_hot:
                goGoodsInfoActivity(hotAda.getItem(position).getGoods_id());
                break;
            case R.id.gv_search:
                goGoodsInfoActivity(hotAda1.getItem(position).getGoods_id());
                break;
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    @Override
    public void afterTextChanged(Editable editable) {
        keyword = ed_search.getText().toString().trim();
        // Non-empty text shows the clear button and goes through the debounce. Empty text resets
        // to page 1 and requests at once with the empty keyword, bringing back the hot view.
        if (!TextUtils.isEmpty(keyword)) {
            img_clear.setVisibility(View.VISIBLE);
            performDebouncedSearch();
        } else {
            img_clear.setVisibility(View.GONE);
            page = 1;
            presenter.requestSearch(keyword, page);
        }
    }
    private void performDebouncedSearch() {
        long currentTime = System.currentTimeMillis();
        // Only the first change in each 500 ms window schedules a request. For example, "a" at t=0
        // schedules for t=500, "ab" at t=200 is dropped here, and at t=500 the box reads "ab",
        // which matches keyword, so "ab" is searched.
        if (currentTime - lastSearchTime < SEARCH_DEBOUNCE_INTERVAL) {
            return;
        }
        lastSearchTime = currentTime;
        ed_search.postDelayed(new Runnable() {
            @Override
            public void run() {
                String currentText = ed_search.getText().toString().trim();
                // Reads the box when the delay ends, so the request uses the latest text; if the
                // box was emptied meanwhile, nothing is sent.
                if (!TextUtils.isEmpty(currentText) && currentText.equals(keyword)) {
                    // Resetting the page makes the result replace the grid instead of appending to
                    // it.
                    page = 1;
                    presenter.requestSearch(currentText, page);
                }
            }
        }, SEARCH_DEBOUNCE_INTERVAL);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_clear:
                // Clearing the text runs afterTextChanged with empty text, which re-requests the
                // hot page.
                ed_search.setText("");
                img_clear.setVisibility(View.GONE);
                break;
            case R.id.img_search:
                search();
                break;
            case R.id.iv_voice:
                // Dictation starts only if every requested permission is granted; on denial, a
                // toast asks for a manual grant either way.
                XXPermissions.with(this)
                        .permission(Manifest.permission.RECORD_AUDIO)
                        .interceptor(new PermissionInterceptor("申请录音权限，是为了更好的语音转文字，更快的进行搜索"))
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (!all) {
                                    return;
                                }
                                showDialog();
                            }
                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                if (never) {
                                    showtToast("权限被禁止，请手动授权！");
                                } else {
                                    showtToast("权限被禁止，请手动授权！");
                                }
                            }
                        });
                break;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 123:
                // For request code 123, only the first grant result decides between the dialog and
                // a toast.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showDialog();
                } else {
                    showtToast("录音权限被拒绝");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    private void loadMoreData() {
        // Pages only while a keyword is present and no load-more is in flight. For example,
        // reaching the bottom on page 1 requests page 2 and blocks further loads until that result
        // arrives.
        if (!isSearching && !TextUtils.isEmpty(keyword)) {
            isSearching = true;
            page++;
            presenter.requestSearch(keyword, page);
        }
    }
    private void search() {
        // Opens SelectInfoActivity with the current keyword; an empty box only shows a toast.
        if (!TextUtils.isEmpty(keyword)) {
            Intent intent = new Intent(getContext(), SelectInfoActivity.class);
            intent.putExtra("keyword", keyword);
            startActivity(intent);
            HashMap<String, String> map = new HashMap<>();
            map.put("关键词", keyword);
        } else {
            ToastUtils.makeToastLong("输入框不能为空");
        }
    }
    //讯飞语音转文字
    private void showDialog() {
        //1.创建RecognizerDialog对象
        RecognizerDialog mDailog = new RecognizerDialog(getContext(), new MyInitListener());
        //2.设置accent、language等参数
        mDailog.setParameter(SpeechConstant.LANGUAGE, "zh_cn");// 设置中文
        mDailog.setParameter(SpeechConstant.ACCENT, "mandarin");
        //3.设置回调接口
        mDailog.setListener(new MyRecogizerDialogListener());
        //4.显示dialog，接收语音输入
        mDailog.show();
    }
    /**
     * Picks the adapter of the grid on screen, so callback positions index into the list the user
     * sees; showNoKeyWordResult hides gv_search in hot mode.
     */
    private HomeALLGoodsAda2 currentAda() {
        return gv_search.getVisibility() == View.VISIBLE ? hotAda1 : hotAda;
    }

    @Override
    public void setAddCheck(int position, TextView tv) {
        if (tv == null) {
            return;
        }
        int parseInt = Integer.parseInt(tv.getText().toString().trim());
        Select_Content date = currentAda().getItem(position);
        int min_sale_count = 1;
        try {
            int show_single = date.getShow_single();
            if (show_single == 1) {
                int parseInt1 = Integer.parseInt(date.getMin_sale_count());
                if (parseInt1 > 0) {
                    min_sale_count = parseInt1;
                }
            }
        } catch (Exception e) {

        }
        parseInt += min_sale_count;
        tv.setText(parseInt + "");
    }

    @Override
    public void setMinusCheck(int position, TextView tv, int i) {
        if (tv == null) {
            return;
        }
        int parseInt = Integer.parseInt(tv.getText().toString().trim());
        Select_Content date = currentAda().getItem(position);
        // 每次减少的件数
        int step = 1;
        //商品起售件数
        int min_sale_count = i;
        try {
            int show_single = date.getShow_single();
            if (show_single == 1) {
                int parseInt1 = Integer.parseInt(date.getMin_sale_count());
                if (parseInt1 > 0) {
                    min_sale_count = parseInt1;
                    step = parseInt1;
                }
            }
        } catch (Exception e) {

        }
        parseInt -= step;
        if (parseInt < min_sale_count) {
            parseInt = min_sale_count;
        }
        tv.setText(parseInt + "");
    }

    @Override
    public void setImgCheck(int position, TextView tv, int i) {
        if (!UIUtil.isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        if (tv == null) {
            return;
        }
        String trim = tv.getText().toString().trim();
        Select_Content itemBean = currentAda().getItem(position);
        //商品id
        final String goods_id = itemBean.getGoods_id();
        //活动id
        String act_id = itemBean.getAct_id();
        //规格id
        int check_attr = itemBean.getCheck_attr();
        int newStock = 1;
        try {
            newStock = Integer.parseInt(trim);
        } catch (Exception e) {

        }
        try {
            //商品起售件数
            int show_single = itemBean.getShow_single();
            if (show_single == 1) {
                int min_sale_count = Integer.parseInt(itemBean.getMin_sale_count());
                if (min_sale_count > 0) {
                    newStock /= min_sale_count;
                }
            }
        } catch (Exception e) {

        }
        presenter.requestIsXiangou(newStock, act_id, goods_id, check_attr);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void main(EventMessage msg) {
        if (msg.message == 101) {
            if (hotAda1 != null) {
                hotAda1.notifyDataSetChanged();
            }
        }
    }
    //初始化
    class MyInitListener implements InitListener {

        @Override
        public void onInit(int code) {
            // Any code other than success shows a short toast; the dialog is still shown
            // afterwards.
            if (code != ErrorCode.SUCCESS) {
                Toast.makeText(getContext(), "初始化失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
    class MyRecogizerDialogListener implements RecognizerDialogListener {

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            // Each callback holds one segment; its text is keyed by the "sn" field of the raw
            // JSON, and if parsing fails the key is null.
            String text = JsonParser.parseIatResult(recognizerResult.getResultString());
            String sn = null;
            try {
                JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
                sn = resultJson.optString("sn");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The LinkedHashMap keeps arrival order, so the joined text follows segment order; a
            // repeated sn replaces its earlier text in place.
            mIatResults.put(sn, text);

            StringBuffer resultBuffer = new StringBuffer();
            Set<String> keySet = mIatResults.keySet();
            for (String s : keySet) {
                resultBuffer.append(mIatResults.get(s));
            }

            // b marks the final segment. The search text comes from the joined buffer of all
            // segments. The map is then cleared for the next session.
            if (b) {
                String s = resultBuffer.toString();
                // setText runs afterTextChanged synchronously, which updates keyword before
                // search() reads it and also schedules a debounced request.
                ed_search.setText(s);
                ed_search.setSelection(ed_search.length());
                search();

                mIatResults.clear();
            }
        }
        @Override
        public void onError(SpeechError speechError) {

        }
        private String parseVoice(String resultString) {
            // Maps the JSON with Gson into Voice and joins the first candidate word of each ws
            // entry.
            String sentence_resoult = null;
            Gson gson = new Gson();
            Voice voice = gson.fromJson(resultString, Voice.class);
            ArrayList<Voice.WSBean> ws = voice.ws;
            StringBuffer sb = new StringBuffer();
            for (Voice.WSBean wsBean : ws) {
                Voice.CWBean cwBean = wsBean.cw.get(0);
                sentence_resoult = cwBean.w;
                sb.append(sentence_resoult);
            }
            return sb.toString();
        }
        /**
         * Gson shape of a dictation result: ws is the word list, and each entry's cw holds
         * candidates whose w is the text.
         */
        public class Voice {
            public ArrayList<WSBean> ws;
            public class CWBean {
                public String w;
            }
            public class WSBean {
                public ArrayList<CWBean> cw;
            }
        }
    }
}
