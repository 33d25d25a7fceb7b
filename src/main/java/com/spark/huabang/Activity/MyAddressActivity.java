/*
 * Lists the user's shipping addresses from the server and reloads them on every onStart, so
 * changes made in AddNewAddressActivity appear on return. The adapter calls back into setDefault,
 * setRedact and setDelete. Each of these posts the stored token and the row's address_id, or opens
 * the editor with the row's data. When launched without a "flag" extra, tapping a row returns that
 * address to the caller as a result and finishes. A list reply whose code is not "0" is treated as
 * a lost session and sends the user to LoginActivity.
 */
package com.spark.huabang.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.spark.huabang.Activity.address.AddNewAddressActivity;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.MyAddressAda;
import com.spark.huabang.adapter.MyAddress_Data;
import com.spark.huabang.adapter.MyAddress_Json;
import com.spark.huabang.base.BaseTwoActivity;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.TitleBarr;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 收货地址列表：选择、设为默认、编辑和删除地址
 */

public class MyAddressActivity extends BaseTwoActivity implements View.OnClickListener, MyAddressAda.SetAddressCheck, AdapterView.OnItemClickListener {
    private static final String TAG = MyAddressActivity.class.getSimpleName();

    /**
     * Created with no data in initView and filled only by updateRes after a successful load.
     */
    private MyAddressAda adapter;
    /**
     * Empty-list hint, shown when the server returns no addresses.
     */
    private TextView tv_gone;
    /**
     * The launching intent is reused as the result data in onItemClick, so any extras the caller
     * sent come back along with the chosen address.
     */
    private Intent intent;
    /**
     * Null means the screen is being used to pick an address; any value turns off row selection.
     */
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        intent = getIntent();
        flag = intent.getStringExtra("flag");
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading here instead of in onCreate refreshes the list each time the screen becomes
        // visible again, e.g. after adding or editing an address.
        initData();
    }

    private void initData() {
        LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
        RequestParams params = new RequestParams("http://api.shop.example/server/index.php/member/get_user_adderss");
        // The token is empty when nobody has logged in, which the server answers with a non-"0"
        // code.
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The body is parsed twice: once as a JSONObject to read "code", then with
                    // Gson into MyAddress_Json for the list itself.
                    if (jsonObject.getString("code").equals("0")) {
                        MyAddress_Json json = new Gson().fromJson(result, MyAddress_Json.class);
                        List<MyAddress_Data> res = json.getRes();
                        // A null or empty list only shows the hint; the adapter is not updated in
                        // that branch.
                        if (res != null && res.size() > 0) {
                            tv_gone.setVisibility(View.GONE);
                            adapter.updateRes(res);
                        } else {
                            tv_gone.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any non-zero code, not just an expired token, leads to the login screen
                        // and closes this one.
                        startActivity(new Intent(MyAddressActivity.this, LoginActivity.class));
                        finish();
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

    private void initView() {
        TitleBarr titleBar_myAddress = findViewById(R.id.tb_my_address);
        titleBar_myAddress.setTvTitle("选择地址");
        titleBar_myAddress.setRbBack(this);
        ListView lv_my_address = findViewById(R.id.lv_my_address);
        adapter = new MyAddressAda(this, R.layout.my_address_lv, null);
        lv_my_address.setAdapter(adapter);
        // The click listener is attached only in picking mode; otherwise row taps do nothing and
        // only the adapter's own buttons act.
        if (flag == null) {
            lv_my_address.setOnItemClickListener(this);
        }
        tv_gone = findViewById(R.id.tv_gone);
        TextView tv_address = findViewById(R.id.tv_address);
        tv_address.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_back_titleBar:
                finish();
                break;
            case R.id.tv_address:
                startActivity(new Intent(this, AddNewAddressActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * On success, the whole list is fetched again through initData rather than changing one row
     * locally, so the adapter shows the server's view of which address is default.
     */
    @Override
    public void setDefault(int position) {
        String addressId = adapter.getItem(position).getAddress_id();
        LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
        RequestParams params = new RequestParams("http://api.shop.example/server/index.php/member/default_user_address");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("address_id", addressId);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("0")) {
                        initData();
                        ToastUtils.makeToastShort("设置成功");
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
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                LoadingDialogUtils.dismiss();
            }
        });
    }

    @Override
    public void setRedact(int position) {
        MyAddress_Data data = adapter.getItem(position);
        Intent intent = new Intent(MyAddressActivity.this, AddNewAddressActivity.class);
        intent.putExtra("data", data);
        startActivity(intent);
    }

    /**
     * Unlike setDefault, a successful delete drops the row locally by position, with no reload
     * from the server.
     */
    @Override
    public void setDelete(int position) {
        String addressId = adapter.getItem(position).getAddress_id();
        LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
        RequestParams params = new RequestParams("http://api.shop.example/server/index.php/member/del_user_address");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("address_id", addressId);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("0")) {
                        // The position is the one captured when the button was tapped, before the
                        // request went out.
                        adapter.removeRes(position);
                        ToastUtils.makeToastShort("删除成功");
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
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                LoadingDialogUtils.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String name = adapter.getItem(i).getConsignee();
        adapter.getItem(i).getGender();
        String phone;
        phone = adapter.getItem(i).getMobile();
        // The coordinate address and the address detail are joined with no separator between them.
        String detail = adapter.getItem(i).getCoordinate_address()+adapter.getItem(i).getAddress();
        String id = adapter.getItem(i).getAddress_id();
        intent.putExtra("address_id",id);
        intent.putExtra("name",name);
        intent.putExtra("phone",phone);
        intent.putExtra("detail",detail);
        // The caller must check for result code 2222 and read the extras "address_id", "name",
        // "phone" and "detail".
        setResult(2222,intent);
        finish();
    }
}
