/*
 * Shows the user's notices in a list: initData posts the token and binds the returned InfoBean to
 * InfoAdapter. A tap asks the server to mark that notice read and, for notice_type "1", opens the
 * goods detail page. A long press asks for confirmation and then requests deletion. Both requests
 * are asynchronous, so the tapped position is kept in readPos or delPos and read back in the
 * success callback to update infoBean's list and refresh the adapter.
 */
package com.spark.huabang.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.InfoAdapter;
import com.spark.huabang.base.BaseActivity;
import com.spark.huabang.model.InfoBean;
import com.spark.huabang.utils.CommonUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.MyDialog;
import com.spark.huabang.view.TitleBarr;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class InfoActivity extends BaseActivity {


    private String TAG=InfoActivity.class.getSimpleName();
    TitleBarr titleBarr;
    ListView lv;
    InfoBean infoBean;
    InfoAdapter infoAdapter;
    /**
     * Index of the row waiting for a delete response; -1 until a deletion is confirmed.
     */
    int delPos=-1;
    /**
     * Index of the row waiting for a mark-read response; -1 until a row is tapped.
     */
    int readPos=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_info);
        CommonUtils.setStatusBarColor(InfoActivity.this);
        titleBarr = (TitleBarr) findViewById(R.id.select_titlebar);
        titleBarr.setTvTitle("消息中心");
        CommonUtils.setHeadColor(InfoActivity.this,titleBarr.getView(R.id.titleBarLayout));
        lv=(ListView) findViewById(R.id.lv);
        titleBarr.setRbBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initData();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {

                // infoBean is set in the same callback that installs the adapter, so every row
                // that can be tapped has a matching entry.
                NoticeRead(infoBean.getRes().get(pos).getMid());
                // Set just after the request starts; the response is handled later, so its
                // callback sees this index. A second tap before the first response arrives
                // overwrites it.
                readPos=pos;
                // Only type "1" notices open GoodsInfoNewActivity with their goods_id; other types
                // are only marked read.
                if(infoBean.getRes().get(pos).getNotice_type().equals("1")){
                    Intent intent = new Intent(InfoActivity.this,
                            GoodsInfoNewActivity.class);

                    intent.putExtra("goods_id", infoBean.getRes().get(pos).getGoods_id());
                    startActivity(intent);
                }
            }
        });

        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                final int position=i;
                final MyDialog myDialog=new MyDialog(InfoActivity.this, R.style.MyBaseDialog);
                myDialog.setMessage("是否确定删除该条消息?");
                myDialog.setTitle("温馨提示");
                myDialog.setYesOnclickListener("确定", new MyDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        delPos=position;
                        // The delete request is sent only when deal_time is not "0"; otherwise the
                        // dialog just closes and the row stays.
                        if(!infoBean.getRes().get(position).getDeal_time().equals("0")){
                            NoticeDel(infoBean.getRes().get(position).getMid());
                        }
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
                // Returning true consumes the long press, so the plain click handler does not also
                // fire.
                return true;
            }
        });
    }

    private void initData() {
        RequestParams params = new RequestParams("http://api.shop.example/server/index.php/notice/notice_list");
        // The token goes in the POST body; an empty string is sent when none is stored.
        params.addBodyParameter("token",MyApp.loginMessage.getString("token",""));
        Log.i("log---",params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG,"---result---"+result);
                try {
                    JSONObject jsonObject =new JSONObject(result);
                    if(jsonObject.getString("code").equals("0")){
                        Gson gson=new Gson();
                        // The whole response, not only a nested data object, is mapped onto
                        // InfoBean, and its res list backs the adapter.
                        infoBean=gson.fromJson(result,InfoBean.class);
                        infoAdapter=new InfoAdapter(InfoActivity.this,R.layout.layout_info_item,infoBean.getRes());
                        lv.setAdapter(infoAdapter);
                    }else{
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
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    private void NoticeRead(String mid) {
        RequestParams params = new RequestParams("http://api.shop.example/server/index.php/notice/notice_read");
        // Unlike the list and delete calls, this POST sends the token and mid in the query string.
        params.addQueryStringParameter("token",MyApp.loginMessage.getString("token",""));
        params.addQueryStringParameter("mid",mid);
        Log.i("log---",params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG,"---result---"+result);
                try {
                    JSONObject jsonObject =new JSONObject(result);
                    if(jsonObject.getString("code").equals("0")){
                        // Marks the row read locally by setting deal_time to "1", which also makes
                        // it eligible for the delete request in the long-press handler.
                        infoBean.getRes().get(readPos).setDeal_time("1");
                        infoAdapter.updateRes(infoBean.getRes());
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


    private void NoticeDel(String mid) {
        RequestParams params = new RequestParams("http://api.shop.example/server/index.php/notice/notice_del");
        params.addBodyParameter("token",MyApp.loginMessage.getString("token",""));
        params.addBodyParameter("mid",mid);
        Log.i("log---",params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG,"---result---"+result);
                try {
                    JSONObject jsonObject =new JSONObject(result);
                    if(jsonObject.getString("code").equals("0")){
                        // Removes the entry at delPos locally and refreshes the adapter without
                        // reloading the list from the server.
                        infoBean.getRes().remove(delPos);
                        infoAdapter.updateRes(infoBean.getRes());
                        ToastUtils.makeToastShort("删除成功");
                    }else{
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
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
