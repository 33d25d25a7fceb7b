/*
 * Shows a two-pane category screen: a left list of categories and a right list of the chosen
 * category's entries. Creating the view builds the title bar and the empty left adapter, then
 * posts a request. A reply with code "0" fills the left list and shows the first category's
 * entries on the right. Tapping a left item shows that category's entries and highlights the row,
 * and the back button hands control to the host activity.
 */
package com.spark.huabang.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.spark.huabang.R;
import com.spark.huabang.adapter.SelectFrgLeftAda;
import com.spark.huabang.adapter.SelectRightAda;
import com.spark.huabang.base.BackInterface;
import com.spark.huabang.model.SelectFrg_Json;
import com.spark.huabang.model.Select_All;
import com.spark.huabang.model.Select_Info;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.TitleBar;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 分类界面
 */
public class SelectFrg extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    public static final String TAG = SelectFrg.class.getSimpleName();

    private View view;
    private ListView lvRight;
    private SelectRightAda rightAdapter;
    private BackInterface backInterface;
    /**
     * Last parsed category list; onItemClick indexes it by the tapped position, so it must match
     * the left adapter's items.
     */
    private List<Select_All> res;
    private List<Select_Info> selectInfos;
    private SelectFrgLeftAda leftAda;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.select_frgg, container, false);

        // initView must come first so leftAda and lvRight exist before the request callback uses
        // them.
        initView();//初始化View
        initData();

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement BackInterface.
        backInterface = (BackInterface) activity;
    }

    private void initData() {

        // The dialog is closed in onFinished, which xUtils calls after success, error or cancel.
        LoadingDialogUtils.showProgress(getContext(), "加载中，请稍候......");
        RequestParams params = new RequestParams("http://api.shop.example/server/index.php/category/category");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                LogUtils.e(TAG, "---result---" + result);

                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    // The code is compared as a string; any other value shows the server's msg as
                    // a toast.
                    if (code.equals("0")) {
                        Gson gson = new Gson();
                        SelectFrg_Json selectFrg_json = gson.fromJson(result, SelectFrg_Json.class);
                        res = selectFrg_json.getRes();
                        // A missing or empty list leaves both panes as they were.
                        if (res != null && res.size() > 0) {

                            leftAda.updateRes(res);

                            selectInfos = res.get(0).getObject();

                            // If the first category has no entries, the right pane keeps its old
                            // contents.
                            if(selectInfos == null){
                                return;
                            }

                            // The right adapter is built once and afterwards only given new data.
                            if (rightAdapter == null) {
                                rightAdapter = new SelectRightAda(getContext(), selectInfos);
                            } else {
                                rightAdapter.setSelectInfosList(selectInfos);
                                rightAdapter.notifyDataSetChanged();
                            }

                            lvRight.setAdapter(rightAdapter);
                        }
                    } else {
                        String msg = object.getString("msg");
                        ToastUtils.makeToastShort(msg);
                    }

                } catch (JSONException e) {
                    // Also reached when "code" or "msg" is absent, since getString throws then;
                    // the screen is left unchanged.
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
     * 初始化View
     */
    private void initView() {
        TitleBar titleBar = (TitleBar) view.findViewById(R.id.tb_select);
        titleBar.setTvTitle("全部分类");//设置标题
        titleBar.setRbBack(this);//设置回退按钮

        lvRight = (ListView) view.findViewById(R.id.lv_right);

        ListView lvLeft = (ListView) view.findViewById(R.id.lv_left);
        // Starts with no data; updateRes fills it once the request succeeds.
        leftAda = new SelectFrgLeftAda(getContext(), R.layout.select_frg_left_lv, null);
        lvLeft
                .setAdapter(leftAda);
        lvLeft.setOnItemClickListener(this);//设置item点击监听
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//item点击监听

        Select_All select_all = (Select_All) leftAda.getItem(position);
        List<Select_Info> object = select_all.getObject();
        // A category with no entries leaves the right pane showing the previous category, though
        // the highlight still moves.
        if (object != null && object.size() > 0) {
            // Reads res at the same index as the adapter item, e.g. tapping row 2 shows
            // res.get(2)'s entries.
            List<Select_Info> selectInfos = res.get(position).getObject();
            if (rightAdapter == null) {
                rightAdapter = new SelectRightAda(getContext(), selectInfos);
            } else {
                rightAdapter.setSelectInfosList(selectInfos);
                rightAdapter.notifyDataSetChanged();
            }

            lvRight.setAdapter(rightAdapter);
        }

        // Runs for every tap so the highlighted row always follows the touch.
        leftAda.setCurrentPosition(position);
        leftAda.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Only the title bar's back button is handled; other ids fall through.
            case R.id.rb_back_titleBar:
                backInterface.setBackHome();
                break;
        }
    }
}
