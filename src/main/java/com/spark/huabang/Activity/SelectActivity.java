/*
 * Search screen with four ways to start a keyword search: typing, a history tag, a hot keyword, or
 * voice input. Text changes are debounced through a Handler and sent to a suggestion endpoint.
 * When suggestions come back, a suggestion list replaces the main scroll content. History for the
 * current username is reloaded from HistoryDao in every onResume, with duplicates removed and at
 * most ten names shown as tags. Hot keywords come from one request made in onCreate. Every route
 * either calls search() or starts SelectInfoActivity directly with a "keyword" extra. search()
 * also saves the text to history, and when SelectInfoActivity started this screen for a result, it
 * returns the keyword instead of opening a new page.
 */
package com.spark.huabang.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.SelectHotAdapter;
import com.spark.huabang.adapter.SuggestionAdapter;
import com.spark.huabang.base.BaseTwoActivity;
import com.spark.huabang.dao.HistoryBean;
import com.spark.huabang.dao.HistoryDao;
import com.spark.huabang.model.SearchData;
import com.spark.huabang.model.SearchString;
import com.spark.huabang.model.Search_Json;
import com.spark.huabang.model.SuggestionItem;
import com.spark.huabang.model.SuggestionResponse;
import com.spark.huabang.utils.CommonUtils;
import com.spark.huabang.utils.InputMethodUtil;
import com.spark.huabang.utils.JsonParser;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.SharedPreferenceUtil;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.ClearEditText;
import com.spark.huabang.view.TitleBarr;
import com.spark.huabang.widget.PermissionInterceptor;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SelectActivity extends BaseTwoActivity implements View.OnClickListener, SelectHotAdapter.ClickListeners {
    private String TAG = SelectActivity.class.getSimpleName();
    TagFlowLayout flowLayout;
    /**
     * History for the current user with duplicate names removed; reassigned on every onResume.
     */
    List<HistoryBean> beanList;
    LayoutInflater mInflater;
    /**
     * Names of the first ten unique history entries. The tag adapter is built from this array, so
     * a tag's position indexes straight into it.
     */
    private String[] mVals;
    RecyclerView recyclerView;
    SelectHotAdapter adapter;
    GridLayoutManager layoutManager;
    ClearEditText edt_content;
    private ImageView iv_voice;
    /**
     * Hot keywords from initData; click(position) reads the chosen name from here.
     */
    private List<SearchString> titleSearch;
    /**
     * Partial voice results keyed by their sn field. Insertion order is kept, so joining the
     * values rebuilds the spoken text in order. The map is emptied once the last piece arrives.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    private ListView lvSuggestions;
    private SuggestionAdapter suggestionAdapter;
    /**
     * Created while the activity is being built, so the delayed suggestion runnable runs on that
     * thread. The same handler is used to cancel it.
     */
    private Handler handler = new Handler();
    private static final long SEARCH_DELAY = 300; // 延迟时间300ms
    /**
     * The single pending suggestion fetch; each text change removes it and then replaces it.
     */
    private Runnable searchRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The speech SDK must be set up before showDialog builds a RecognizerDialog.
        SpeechUtility.createUtility(SelectActivity.this, "appid=YOUR_APP_ID");
        setContentView(R.layout.layout_select);
        CommonUtils.setStatusBarColor(this);
        initView();
        initSuggestions();
        initData();
        
        // 设置软键盘搜索键事件
        edt_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                // Returning false leaves the editor action unconsumed, so default handling still
                // runs after search().
                return false;
            }
        });
        
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Intent intent = new Intent(SelectActivity.this, SelectInfoActivity.class);
                // The tags come from mVals, so the tag position picks the matching history name.
                intent.putExtra("keyword", mVals[position]);
                startActivity(intent);
                return false;
            }
        });
        
        // 检查是否有默认关键词
        String defaultKeyword = getIntent().getStringExtra("default_keyword");
        if (!TextUtils.isEmpty(defaultKeyword)) {
            // The text watcher from initSuggestions is already attached here, so setting the text
            // schedules a suggestion fetch for the default keyword. The identical block in
            // initView runs before the watcher exists and schedules nothing.
            edt_content.setText(defaultKeyword);
            edt_content.setSelection(defaultKeyword.length());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 退出页面时隐藏键盘
        InputMethodUtil.hideSoftInputMethod(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        InputMethodUtil.hideSoftInputMethod(this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清除搜索相关的回调
        if (handler != null && searchRunnable != null) {
            // Drops a fetch that is still waiting on the delay so it does not fire after the
            // screen is gone.
            handler.removeCallbacks(searchRunnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 更新提示文本
        String searchWords = SharedPreferenceUtil.getInstance(this).getString("search_words");
        // The hint is read again from preferences on every resume, so changes made elsewhere show
        // up on return.
        edt_content.setHint(searchWords);

        //获取历史记录，以及去掉相同名称的数据
        List<HistoryBean> beanlist = HistoryDao.SelectListHistoryForCondition(MyApp.loginMessage.getString("username", ""));
        beanList = beanlist;
        // Returning here leaves mVals and any tags set by an earlier onResume as they were.
        if (beanlist==null||beanlist.size()==0){//如果没有历史记录，则不作处理
            return;
        }else {
            beanList = removeDuplicateWithOrder(beanlist);
            //如果历史记录的长度大于十条，则只取出十条数据，否则就取出全部size的数据
            mVals = new String[beanList.size() <= 10 ? beanList.size() : 10];
            for (int i = 0; i < mVals.length; i++) {
                mVals[i] = beanList.get(i).getHistoryName();//每一条历史记录的名称
            }
            mInflater = LayoutInflater.from(SelectActivity.this);
            //以下标签的展示均调用适配器格式化数据后展示
            flowLayout.setAdapter(new TagAdapter<String>(mVals) {

                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.tv, parent, false);
                    tv.setText(o);
                    return tv;
                }
            });
        }
    }

    /**
     * 按照原来列表的顺序去除相同的元素
     * @param list
     * @return
     */
    public static List<HistoryBean> removeDuplicateWithOrder(List<HistoryBean> list) {
        // Works in place and returns the same list. For each i, it scans j from the end down to
        // i+1 and removes later entries with the same name, so the first occurrence survives.
        // Scanning backwards means a removal never shifts an entry that has not been checked yet.
        // For example, [a,b,a,c,b] becomes [a,b,c,b] at i=0, then [a,b,c] at i=1.
        for ( int i = 0 ; i < list.size() - 1 ; i ++ ) {
            for ( int j = list.size() - 1 ; j > i; j -- ) {
                if (list.get(j).getHistoryName().equals(list.get(i).getHistoryName())) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    private void search() {
        // Only trimmed, non-empty text is searched; otherwise the user gets a toast. History is
        // saved before either navigation path.
        if (!TextUtils.isEmpty(edt_content.getText().toString().trim())) {
            HistoryBean bean = new HistoryBean();
            bean.setUser(MyApp.loginMessage.getString("username", ""));
            bean.setHistoryName(edt_content.getText().toString().trim());
            HistoryDao.SaveHistory(bean);
            
            // 检查是否是从SelectInfoActivity跳转来的
            if (getCallingActivity() != null && getCallingActivity().getClassName().contains("SelectInfoActivity")) {
                // 如果是从SelectInfoActivity跳转来的，直接返回结果并关闭当前页面
                Intent resultIntent = new Intent();
                resultIntent.putExtra("keyword", edt_content.getText().toString().trim());
                setResult(RESULT_OK, resultIntent);
                finish();
            } else {
                // 否则，启动新的SelectInfoActivity
                Intent intent = new Intent(SelectActivity.this, SelectInfoActivity.class);
                intent.putExtra("keyword", edt_content.getText().toString().trim());
                // 标记使用新的API进行搜索
                intent.putExtra("use_new_api", true);
                startActivity(intent);

            }
        } else {
            ToastUtils.makeToastLong("输入框不能为空");
        }
    }


    private void initView() {
        // titleBarr.setRbBack(this) sends the back button to onClick under R.id.rb_back_titleBar.
        TitleBarr titleBarr=findViewById(R.id.select_titlebar);
        titleBarr.setTvTitle("搜索");
        titleBarr.setRbBack(this);

        CommonUtils.setHeadColor(SelectActivity.this,titleBarr.getView(R.id.titleBarLayout));

        flowLayout=findViewById(R.id.id_flowlayout);
        recyclerView=findViewById(R.id.recyclerView);
        edt_content=findViewById(R.id.edt_content);
        iv_voice=findViewById(R.id.iv_voice);
        iv_voice.setOnClickListener(this);
        findViewById(R.id.img_search).setOnClickListener(this);
        
        // 检查是否有默认关键词
        String defaultKeyword = getIntent().getStringExtra("default_keyword");
        if (!TextUtils.isEmpty(defaultKeyword)) {
            edt_content.setText(defaultKeyword);
            edt_content.setSelection(defaultKeyword.length());
        }
    }
    
    private void initSuggestions() {
        lvSuggestions = findViewById(R.id.lv_suggestions);
        suggestionAdapter = new SuggestionAdapter(this);
        lvSuggestions.setAdapter(suggestionAdapter);
        
        // 获取ScrollView引用，用于在suggestion被点击时显示/隐藏
        final ScrollView mainScrollView = findViewById(R.id.main_scroll_view);
        
        lvSuggestions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SuggestionItem item = suggestionAdapter.getItem(position);
                edt_content.setText(item.getKeyword());
                edt_content.setSelection(edt_content.length());
                // The suggestion list is hidden and the main content restored before search(), so
                // the page looks normal when the user comes back to it.
                lvSuggestions.setVisibility(View.GONE);
                // 显示主内容区
                mainScrollView.setVisibility(View.VISIBLE);
                // 点击建议后自动提交搜索
                search();
            }
        });

        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancelling the earlier runnable means only the last change within SEARCH_DELAY
                // sends a request. For example, typing "a" then "ab" within 300 ms fetches only
                // "ab".
                if (handler != null && searchRunnable != null) {
                    handler.removeCallbacks(searchRunnable);
                }
                
                final String query = s.toString().trim();
                // Empty input hides the suggestions at once and schedules nothing.
                if (query.length() > 0) {
                    // 使用runnable实现延迟搜索，防止频繁请求
                    searchRunnable = new Runnable() {
                        @Override
                        public void run() {
                            fetchSuggestions(query);
                        }
                    };
                    handler.postDelayed(searchRunnable, SEARCH_DELAY);
                } else {
                    lvSuggestions.setVisibility(View.GONE);
                    // 显示主内容区
                    mainScrollView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                
            }
        });
    }
    
    private void fetchSuggestions(String keyword) {
        // The scroll view is looked up again on each call because the anonymous callbacks below
        // need a final local.
        final ScrollView mainScrollView = findViewById(R.id.main_scroll_view);
        RequestParams params = new RequestParams("https://assist.shop.example/zhushou/public/index.php/web/search/apiGetSuggestions");
        params.addBodyParameter("keyword", keyword);
        
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    SuggestionResponse response = new Gson().fromJson(result, SuggestionResponse.class);
                    // The list is shown only when code is 0 and data is non-empty. Every other
                    // response hides it and restores the main content.
                    if (response.getCode() == 0 && response.getData() != null && !response.getData().isEmpty()) {
                        // runOnUiThread ensures these view changes happen on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                suggestionAdapter.updateSuggestions(response.getData());
                                lvSuggestions.setVisibility(View.VISIBLE);
                                // 提示出来的时候隐藏主内容
                                mainScrollView.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lvSuggestions.setVisibility(View.GONE);
                                // 显示主内容
                                mainScrollView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            lvSuggestions.setVisibility(View.GONE);
                            // 显示主内容
                            mainScrollView.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lvSuggestions.setVisibility(View.GONE);
                        // 显示主内容
                        mainScrollView.setVisibility(View.VISIBLE);
                    }
                });
            }

            // A cancelled request leaves the visibility unchanged.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void initData() {
        // A single request for page 1 that supplies the hot keywords. The loading dialog is
        // dismissed in onFinished.
        LoadingDialogUtils.showProgress(SelectActivity.this, "正在加载，请稍候...");
        RequestParams params = new RequestParams("http://app.shop.example/server/index.php/search/search_goods");
        params.addBodyParameter("page", "1");
        LogUtils.e(TAG, "--参数---" + params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when code or msg is missing. The catch below
                    // only logs it, and the grid stays empty.
                    if (jsonObject.getString("code").equals("0")) {
                        Search_Json seach = new Gson().fromJson(result, Search_Json.class);
                        SearchData res = seach.getRes();
                        titleSearch = res.getHot_search_keywords();

                        adapter = new SelectHotAdapter(titleSearch, SelectActivity.this);
                        // The hot keywords are laid out in a vertical grid of four columns.
                        layoutManager = new GridLayoutManager(SelectActivity.this, 4, GridLayoutManager.VERTICAL, false);
                        // Taps on a hot keyword come back through click(position).
                        adapter.setListeners(SelectActivity.this);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);
                    } else {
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
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                LoadingDialogUtils.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This id is the title bar's back button, registered in initView.
            case R.id.rb_back_titleBar:
                InputMethodUtil.hideSoftInputMethod(this);
                finish();
                break;
            case R.id.iv_voice:
                //打开语音识别弹窗
                XXPermissions.with(SelectActivity.this)
                        .permission("android.permission.RECORD_AUDIO")
                        .interceptor(new PermissionInterceptor("申请录音权限，是为了更好的语音转文字，更快的进行搜索"))
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // Partial grants, where all is false, do not open the dialog.
                                if (!all) {
                                    return;
                                }
                                showDialog();
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                if (never) {
                                    ToastUtils.makeToastShort("您已拒绝了录音权限，如需使用请到权限管理中开启权限！");
                                } else {
                                    ToastUtils.makeToastShort("您已拒绝了录音权限，如需使用请到权限管理中开启权限！");
                                }
                            }
                        });
                break;
            case R.id.img_search:
                search();
                break;
            default:
                break;
        }
    }

    @Override
    public void click(int position) {
        Intent intent = new Intent(SelectActivity.this, SelectInfoActivity.class);
        intent.putExtra("keyword", titleSearch.get(position).getName());
        startActivity(intent);
    }

    /**
     * 弹出语音识别窗口
     *
     */
    private void showDialog() {
        // MyInitListener reports whether the recognizer started, and MyRecogizerDialogListener
        // receives the recognised text.
        RecognizerDialog dialog = new RecognizerDialog(SelectActivity.this, new MyInitListener());

        dialog.setParameter("language", "zh_cn");
        dialog.setParameter("accent", "mandarin");

        dialog.setListener(new MyRecogizerDialogListener());
        dialog.show();
    }

    class MyInitListener implements InitListener {
        @Override
        public void onInit(int i) {
            // Any non-zero init code is treated as failure and shown as a toast.
            if (i != 0) {
                Toast.makeText(SelectActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class MyRecogizerDialogListener implements RecognizerDialogListener {
        //banter为听写结果，isLast为是否说完了结果回调
        @Override
        public void onResult(RecognizerResult banter, boolean isLast) {
            // Each callback carries one piece of the dictation. JsonParser turns its JSON into
            // text.
            String result = banter.getResultString();
            Log.e("MainActivity", "result ==" + result);
            String text = JsonParser.parseIatResult(result);
            Log.e("MainActivity", "text ==" + text);
            // 读取json结果中的sn字段
            String sn = null;
            try {
                JSONObject resultJson = new JSONObject(banter.getResultString());
                sn = resultJson.optString("sn");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A piece with an sn already in the map replaces the earlier text for that sn.
            mIatResults.put(sn, text);

            StringBuffer resultBuffer = new StringBuffer();
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            // The search runs once on the last result, using the joined text of all pieces.
            if (isLast) {
                String voice = resultBuffer.toString();
                mIatResults.clear();
                edt_content.setText(voice);
                edt_content.setSelection(edt_content.length());
                search();
            }
        }

        @Override
        public void onError(SpeechError error) {

        }

        /**
         * Joins the first candidate word w of each ws entry. For example, ws entries whose first
         * cw words are "你" and "好" give "你好".
         */
        private String parseVoice(String resultString) {
            Gson gson = new Gson();
            Voice voiceBean = gson.fromJson(resultString, Voice.class);

            StringBuffer sb = new StringBuffer();
            ArrayList<Voice.WSBean> ws = voiceBean.ws;
            for (Voice.WSBean wsBean : ws) {
                String word = wsBean.cw.get(0).w;
                sb.append(word);
            }
            return sb.toString();

        }

        /**
         * Gson model of the dictation JSON: a ws list, each entry with a cw list of candidates
         * carrying the word w.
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

}
