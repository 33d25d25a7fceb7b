/*
 * Runs a search screen: with no keyword it shows hot keyword tags and a paged hot-goods grid, and
 * with a keyword it shows results in a second grid, both filled from the same paged POST request
 * in initData. Typing, the search icon, the keyboard search key, a hot tag and voice input all end
 * in opening SelectInfoActivity with a keyword. Scrolling to the bottom raises page and reloads,
 * and clearing the text resets page to 1. Both grids use HomeALLGoodsAda2 with this fragment as
 * its SelectCheck, so quantity steppers and the cart button call back here, where a purchase-limit
 * check comes before the add-to-cart request. EventBus registration in onCreateView is paired with
 * unregistration in onDestroyView.
 */
package com.spark.huabang.Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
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
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.HomeALLGoodsAda2;
import com.spark.huabang.adapter.HomeSelectGvAda;
import com.spark.huabang.base.BackInterface;
import com.spark.huabang.event.EventMessage;
import com.spark.huabang.model.SearchData;
import com.spark.huabang.model.SearchString;
import com.spark.huabang.model.Search_Json;
import com.spark.huabang.model.Select_Content;
import com.spark.huabang.utils.CommonUtils;
import com.spark.huabang.utils.JsonParser;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.SharedPreferenceUtil;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.utils.UIUtil;
import com.spark.huabang.view.MeasureGridView;
import com.spark.huabang.view.MyDialog;
import com.spark.huabang.view.SearchTipsGroupView;
import com.spark.huabang.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SearchFrg extends Fragment implements SearchTipsGroupView.OnItemClick, AdapterView.OnItemClickListener, TextWatcher, View.OnClickListener, HomeSelectGvAda.SelectCheck {

    public static final String TAG = SearchFrg.class.getSimpleName();
    private View view;
    /**
     * Trimmed text of ed_search, set in afterTextChanged. It is null until the first edit, which
     * makes initData leave out the keyword parameter; null or empty makes onSuccess take the
     * hot-content branch.
     */
    private String keyword;
    private EditText ed_search;
    private ImageView img_clear;
    private MeasureGridView gv_search;
    private List<Select_Content> hot_goods;
    private ImageView iv_voice;
    private LinearLayout llt_hot;
    private List<SearchString> titleSearch;
    private SearchTipsGroupView stgv_search;
    /**
     * Becomes true once the hot keyword tags are built, so later reloads and pages never call
     * stgv_search.initViews again for this instance.
     */
    private boolean flag;
    /**
     * Feeds gv_hot, the hot-goods grid; hotAda1 feeds gv_search, the keyword-result grid.
     */
    private HomeALLGoodsAda2 hotAda;
    private HomeALLGoodsAda2 hotAda1;
    private BackInterface backInterface;
    /**
     * Recognition text fragments keyed by each result's "sn" value; LinkedHashMap keeps them in
     * arrival order.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();

    /**
     * One-based page sent to the server; page 1 replaces adapter contents and higher pages append
     * to them.
     */
    private int page = 1;
    /**
     * Created on the main thread with the fragment, so the callback may touch ed_search; it
     * ignores the message and copies the stored "search_words" preference into the hint.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ed_search.setHint(SharedPreferenceUtil.getInstance(getContext()).getString("search_words"));
            return false;
        }
    });


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //注册订阅者
        EventBus.getDefault().register(this);
        // Sets up the speech utility before showDialog builds any RecognizerDialog.
        SpeechUtility.createUtility(getContext(), "appid=YOUR_IFLYTEK_APPID");
        view = inflater.inflate(R.layout.search_frg, container, false);
        // initView must run before initData, because the request callback writes to llt_hot,
        // gv_search and both adapters.
        initView();
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the hint one second after every resume, not only the first.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement BackInterface; the
        // back button depends on this reference.
        backInterface = (BackInterface) activity;
    }

    private void initData() {
        // The progress dialog is dismissed in onFinished, which runs after success, error or
        // cancel alike.
        LoadingDialogUtils.showProgress(getContext(), "正在加载，请稍候...");
        RequestParams params = new RequestParams("http://shop-api.example/server/index.php/search/search_goods");
        // A null keyword is left out, but an empty string left by clearing the box is still sent
        // as an empty parameter.
        if (this.keyword != null) {
            params.addBodyParameter("keyword", keyword);
        }
        params.addBodyParameter("page", page + "");
        LogUtils.e(TAG, "--参数---" + params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject j = new JSONObject(result);
                    // Code "0" means success; any other code shows the server's msg. A missing
                    // field throws JSONException, which is caught and logged, leaving the screen
                    // as it was.
                    if (j.getString("code").equals("0")) {
                        SearchData searchData = new Gson().fromJson(result, Search_Json.class).getRes();
                        // Null or empty keyword selects hot mode: hot panel shown, result grid
                        // hidden.
                        if (TextUtils.isEmpty(keyword)) {
                            llt_hot.setVisibility(View.VISIBLE);
                            gv_search.setVisibility(View.GONE);
                            titleSearch = searchData.getHot_search_keywords();

                            // Tags are built only from the first page and only once; later pages
                            // may return keywords but are ignored here.
                            if (titleSearch != null && titleSearch.size() > 0 && page == 1) {
                                if (!flag) {
                                    flag = true;
                                    setHotSearch();
                                }
                            }


                            hot_goods = searchData.getHot_goods();
                            // An empty or missing hot_goods list leaves the adapter unchanged, so
                            // a blank later page does not wipe earlier items.
                            if (hot_goods != null && hot_goods.size() > 0) {
                                if (page == 1) {
                                    hotAda.updateRes(hot_goods);
                                } else {
                                    hotAda.adddateRes(hot_goods);
                                }
                            }


                        } else {
                            List<Select_Content> tilt = searchData.getList();
                            // With no matches, visibility and the old grid contents stay as they
                            // were, so the previous view remains on screen.
                            if (tilt != null && tilt.size() > 0) {
                                llt_hot.setVisibility(View.GONE);
                                gv_search.setVisibility(View.VISIBLE);
                                if (page == 1) {
                                    hotAda1.updateRes(tilt);
                                } else {
                                    hotAda1.adddateRes(tilt);
                                }
                            }
                        }

                    } else {
                        ToastUtils.makeToastShort((j.getString("msg")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are not shown to the user; onFinished still removes the progress dialog.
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
     * Copies tag names in list order so a tag's position in onClick(int) indexes the same entry of
     * titleSearch.
     */
    private void setHotSearch() {
        String[] ss = new String[titleSearch.size()];
        for (int i = 0; i < titleSearch.size(); i++) {
            ss[i] = titleSearch.get(i).getName();
        }
        stgv_search.initViews(ss, this);
    }

    private void initView() {
        final ScrollView scroll_search = (ScrollView) view.findViewById(R.id.search_scroll);
        final View childView = scroll_search.getChildAt(0);
        scroll_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Loads the next page on a finger lift when the content's bottom is in view.
                // Example: content 2000 px tall, viewport 800, scrollY 1200 gives 2000 <= 2000, so
                // page goes up by one and initData runs; every such lift at the bottom sends
                // another request.
                if (event.getAction() == MotionEvent.ACTION_UP && childView != null && (childView.getMeasuredHeight() <= scroll_search.getScrollY() + scroll_search.getHeight())) {
                    page++;
                    initData();
                }
                // Returning false leaves the touch to the ScrollView, so scrolling keeps working.
                return false;
            }
        });

        llt_hot = (LinearLayout) view.findViewById(R.id.llt_hot);
        TitleBar tb_my_cart = (TitleBar) view.findViewById(R.id.tb_search);
        tb_my_cart.setTvTitle("搜索");
        tb_my_cart.setRbBack(this);
        stgv_search = (SearchTipsGroupView) view.findViewById(R.id.stgv_search);
        MeasureGridView gvAllGoods = (MeasureGridView) view.findViewById(R.id.gv_hot);
        // Starts with no data; passing this fragment routes the item quantity and cart buttons to
        // the SelectCheck methods below.
        gvAllGoods.setAdapter(hotAda = new HomeALLGoodsAda2(getContext(), R.layout.home_all_goods_items, null,SearchFrg.this));
        gvAllGoods.setFocusable(false);
        gvAllGoods.setOnItemClickListener(this);

        ed_search = (EditText) view.findViewById(R.id.ed_search);
        ed_search.addTextChangedListener(this);
        ImageView img_search = (ImageView) view.findViewById(R.id.img_search);
        img_search.setOnClickListener(this);
        img_clear = (ImageView) view.findViewById(R.id.img_clear);
        img_clear.setOnClickListener(this);
        gv_search = (MeasureGridView) view.findViewById(R.id.gv_search);
        gv_search.setAdapter(hotAda1 = new HomeALLGoodsAda2(getContext(), R.layout.home_all_goods_items, null,SearchFrg.this));
        gv_search.setFocusable(false);
        gv_search.setOnItemClickListener(this);
        iv_voice = (ImageView) view.findViewById(R.id.iv_voice);
        iv_voice.setOnClickListener(this);


        //键盘回车 搜索
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search; returning false keeps the keyboard's
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                return false;
            }
        });


        // Colours both the layout's title_bar view and the one inside the TitleBar.
        CommonUtils.setHeadColor(getContext(), view.findViewById(R.id.title_bar));
        CommonUtils.setHeadColor(getContext(), tb_my_cart.getView(R.id.title_bar));
    }

    /**
     * Hot tag tap: the position maps into titleSearch in the order setHotSearch used, and the
     * tag's name goes straight to SelectInfoActivity.
     */
    @Override
    public void onClick(int position) {
        String s = titleSearch.get(position).getName();
        Intent intent = new Intent(getContext(), SelectInfoActivity.class);
        intent.putExtra("keyword", s);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), GoodsInfoNewActivity.class);
        // Both grids share this listener, so the parent's id picks which adapter owns the tapped
        // position.
        switch (parent.getId()) {
            case R.id.gv_hot:
                intent.putExtra("goods_id", hotAda.getItem(position).getGoods_id());
                startActivity(intent);
                break;
            case R.id.gv_search:
                intent.putExtra("goods_id", hotAda1.getItem(position).getGoods_id());
                startActivity(intent);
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
        // Runs on every edit. Non-empty text only shows the clear icon and sends no request; empty
        // text resets to page 1 and reloads hot content.
        keyword = ed_search.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            img_clear.setVisibility(View.VISIBLE);
        } else {
            page = 1;
            initData();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_back_titleBar:
                backInterface.setBackHome();
                break;
            case R.id.img_search:
                search();
                break;
            case R.id.img_clear:
                // Setting empty text fires afterTextChanged, which reloads hot content from page
                // 1.
                ed_search.setText("");
                img_clear.setVisibility(View.GONE);
                break;
            case R.id.iv_voice:
                ToastUtils.makeToastLong("点击了语音");
                // Runtime permission checks apply only from API 23; older versions open the dialog
                // at once.
                if (Build.VERSION.SDK_INT >= 23) {
                    int hasRecordPermission =
                            ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO);
                    if (hasRecordPermission != PackageManager.PERMISSION_GRANTED) {
                        // Request code 123 must match the case in onRequestPermissionsResult; the
                        // return skips the dialog until permission is granted there.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 123);
                        return;
                    } else {
                        showDialog();
                    }
                } else {
                    showDialog();
                }
                break;


        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 123:
                // 如果取消权限，则permissions为空数组，grantResults为空数组
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Opens the recognizer only when the first requested permission, RECORD_AUDIO,
                    // was granted.
                    showDialog();
                } else {
                    Toast.makeText(getContext(), "录音权限被拒绝", Toast.LENGTH_SHORT).show();
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void search() {
        // Relies on keyword being current, which afterTextChanged keeps up to date; empty input
        // only shows a toast.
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

    /**
     * Reports recognizer start-up failure; any code other than ErrorCode.SUCCESS shows a toast.
     */
    class MyInitListener implements InitListener {

        @Override
        public void onInit(int i) {
            if (i != ErrorCode.SUCCESS) {
                Toast.makeText(getContext(), "初始化失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showDialog() {
        // A new dialog is built on each tap, set to Mandarin Chinese, with results going to
        // MyRecogizerDialogListener.
        RecognizerDialog dialog = new RecognizerDialog(getContext(), new MyInitListener());
        dialog.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        dialog.setParameter(SpeechConstant.ACCENT, "mandarin");
        dialog.setListener(new MyRecogizerDialogListener());
        dialog.show();
    }

    class MyRecogizerDialogListener implements RecognizerDialogListener {
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean ifDone) {
            String resultString = recognizerResult.getResultString();
            Log.e("MainActivity", "result ==" + resultString);
            String parseIatResult = JsonParser.parseIatResult(resultString);
            Log.e("MainActivity", "text ==" + parseIatResult);
            String text = null;
            try {
                JSONObject json = new JSONObject(recognizerResult.getResultString());
                // optString gives an empty string when "sn" is missing; if parsing fails text
                // stays null, which HashMap accepts as a key.
                text = json.optString("sn");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mIatResults.put(text, parseIatResult);
            StringBuffer sb = new StringBuffer();
            for (String key : mIatResults.keySet()) {
                sb.append(mIatResults.get(key));
            }
            // When ifDone is false, the first candidates are joined, written into ed_search, and
            // search() runs. setText fires afterTextChanged first, so keyword already holds the
            // spoken text when search() reads it.
            if (!ifDone) {
                String s = parseVoice(recognizerResult.getResultString());
                ed_search.setText(s);
                // Puts the cursor after the inserted text.
                ed_search.setSelection(ed_search.length());
                search();
            }


        }

        @Override
        public void onError(SpeechError speechError) {

        }

        // 取每个分词的第一个候选词拼成整句
        private String parseVoice(String json) {
            // Expects a "ws" array whose items each hold a "cw" array; get(0) throws if a cw list
            // is empty. Example: ws [{cw:[{w:"a"}]},{cw:[{w:"b"}]}] returns "ab".
            Gson gson = new Gson();
            Voice voice = gson.fromJson(json, Voice.class);

            StringBuffer sb = new StringBuffer();
            ArrayList<Voice.WSBean> wslist = voice.ws;
            for (Voice.WSBean ws : wslist) {
                String word = ws.cw.get(0).w;
                sb.append(word);
            }
            return sb.toString();
        }

        /**
         * Gson fills these public fields by matching their names to the JSON keys ws, cw and w.
         */
        public class Voice {
            public ArrayList<WSBean> ws;

            public class WSBean {
                public ArrayList<CWBean> cw;
            }

            public class CWBean {
                public String w;
            }
        }
    }

    @Override
    public void setAddCheck(int position, TextView goods_number) {
        // The displayed count is the only stored quantity; non-numeric text throws
        // NumberFormatException. Example: "3" becomes "4".
        int s = Integer.parseInt(goods_number.getText().toString().trim());
        s++;
        goods_number.setText(s + "");
    }

    @Override
    public void setMinusCheck(int position, TextView goods_number, int min_buy) {
        int n = Integer.parseInt(goods_number.getText().toString().trim());
        // Decrements until the count equals min_buy. Example: with min_buy 2, "5" becomes "4", and
        // "2" stays "2".
        if (n != min_buy) {
            n -= 1;
            goods_number.setText(n + "");
        }
    }

    @Override
    public void setImgCheck(final int position, TextView goods_number, int flag) {
        // Logged-out users go to LoginActivity and no request is sent.
        if (!UIUtil.isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        // The quantity comes from the item's TextView, as changed by setAddCheck and
        // setMinusCheck.
        final String number = goods_number.getText().toString().trim();
        // The position refers to whichever grid is visible, so a visible result grid means hotAda1
        // and otherwise hotAda.
        final HomeALLGoodsAda2 ada = gv_search.getVisibility() == View.VISIBLE ? hotAda1 : hotAda;
        final String goods_id = ada.getItem(position).getGoods_id();
        final String act_id = ada.getItem(position).getAct_id();
        RequestParams params = new RequestParams("http://shop-api.example/server/index.php/cart/limit_buy");
        // The token comes from stored login data, defaulting to empty.
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_id", goods_id);
        params.addBodyParameter("goods_number", number + "");//添加的数量
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject j = new JSONObject(result);
                    if (j.getString("code").equals("0")) {
                        // Within the limit: goods with check_attr 1 open the detail page instead
                        // of being added, and the rest go to the cart.
                        int a = ada.getItem(position).getCheck_attr();
                        if (a == 1) {
                            Intent intent = new Intent(getContext(), GoodsInfoNewActivity.class);
                            intent.putExtra("goods_id", goods_id);
                            startActivity(intent);
                        } else {
                            addShopCart(number, act_id, goods_id);//添加购物车
                        }
                    } else if (j.getString("code").equals("1")) {
                        final MyDialog myDialog = new MyDialog(getActivity(), R.style.MyBaseDialog);
                        myDialog.setMessage("当前商品已超出限购，是否以原价加入购物车?");
                        myDialog.setTitle("温馨提示");
                        myDialog.setYesOnclickListener("确认", new MyDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                addShopCart(number, act_id, goods_id);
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
                        ToastUtils.makeToastShort((j.getString("msg")));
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
     * Posts the quantity, goods_id and act_id with the login token and shows "已添加" on code "0", or
     * the server's msg otherwise.
     */
    private void addShopCart(String goods_number, String act_id, String goods_id) {
        RequestParams params = new RequestParams("http://shop-api.example/server/index.php/cart/add_to_cart");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("goods_number", goods_number);//添加的数量
        params.addBodyParameter("goods_id", goods_id);//添加的id
        params.addBodyParameter("act_id", act_id);//act_id


        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject j = new JSONObject(result);
                    if (j.getString("code").equals("0")) {
                        ToastUtils.makeToastShort("已添加");


                    } else {
                        ToastUtils.makeToastShort((j.getString("msg")));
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

    @Subscribe(threadMode = ThreadMode.MAIN)//方法线程为主线程，可更新UI
    public void main(EventMessage message) {
        if (message.message == 101) {
            if (hotAda1 != null) {
                hotAda1.notifyDataSetChanged();
            }
        }
    }

    //ondestory 注销
    @Override
    public void onDestroyView() {
        // Matches the registration in onCreateView, so each new view registers once and is removed
        // when it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
