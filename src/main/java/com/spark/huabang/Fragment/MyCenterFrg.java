/*
 * Renders the user's personal center: a header with name, points and avatar loaded from the
 * server, and three grids of shortcut entries whose taps open other screens. The host activity
 * must implement both BackInterface and HomeNewFrg.SkipListener, because onAttach casts it to
 * each. The avatar menu and the shopping cart entry go through those callbacks. User info is
 * fetched again on every onResume, and the phone number it returns is kept to pass to the settings
 * screen. Logging out either clears the stored token locally or asks the server to log out all
 * devices, and then restarts at the login screen.
 */
package com.spark.huabang.Fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.spark.huabang.Activity.AboutUsActivity;
import com.spark.huabang.Activity.CommentCenterActivity;
import com.spark.huabang.Activity.EvaluateActivity;
import com.spark.huabang.Activity.EvaluateListActivity;
import com.spark.huabang.Activity.GameIntegralSignActivity;
import com.spark.huabang.Activity.LoginActivity;
import com.spark.huabang.Activity.MyAddressActivity;
import com.spark.huabang.Activity.MyAttentionActivity;
import com.spark.huabang.Activity.MyIntegralActivity;
import com.spark.huabang.Activity.MyNewCouponPackerActivity;
import com.spark.huabang.Activity.MyNewIntegralStoreActivity;
import com.spark.huabang.Activity.MyNewRedPackActivity;
import com.spark.huabang.Activity.MyOrderActivity;
import com.spark.huabang.Activity.ReturnGoodsActivity;
import com.spark.huabang.Activity.SelectInfoActivity;
import com.spark.huabang.Activity.SettingActivity;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.GridViewAdapter;
import com.spark.huabang.adapter.GridViewAdapter1;
import com.spark.huabang.base.BackInterface;
import com.spark.huabang.base.BaseActivity;
import com.spark.huabang.entity.MyCenterVo;
import com.spark.huabang.utils.BottomMenuDialog;
import com.spark.huabang.utils.CommonUtils;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyCenterFrg extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String TAG = MyCenterFrg.class.getSimpleName();
    private View view;
    private TextView tv_use_name, tv_use_integral;
    private CircleImageView img_my_icon;
    /**
     * Kept as a field so that the menu option listeners, which are created before the dialog
     * exists, can dismiss it once it is built.
     */
    BottomMenuDialog menuDialog;
    /**
     * Both of these fields point at the host activity and are set in onAttach. Using them before
     * attach throws NullPointerException.
     */
    private BackInterface backInterface;
    private HomeNewFrg.SkipListener skipFragment;
    private GridView gridView1, gridView2, gridView3;
    private GridViewAdapter1 gridViewAdapter1;
    private GridViewAdapter gridViewAdapter2, gridViewAdapter3;
    /**
     * mobilePhone is filled by initData and stays null until the first successful load. chooseStr
     * holds the index of the last logout option tapped, stored as a string, and is null until an
     * option is tapped.
     */
    private String mobilePhone, chooseStr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.my_center_frg, container, false);
        initView();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        backInterface = (BackInterface) activity;
        skipFragment = (HomeNewFrg.SkipListener) activity;
    }

    @Override
    public void onResume() {
        // Reloading in onResume rather than onCreateView refreshes the header each time the user
        // comes back from another screen, for example on return from SettingActivity.
        super.onResume();
        initData();
    }

    /**
     * The progress dialog opened here is closed only in onFinished, which runs after success,
     * error or cancel alike. The token is read from MyApp.loginMessage and is an empty string if
     * none is stored.
     */
    private void initData() {
        LoadingDialogUtils.showProgress(getContext(), "正在加载,请稍候...");
        RequestParams params = new RequestParams("http://app.shop.example/server/index.php/member/get_user_info");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Only code "0" counts as success. Any other code is treated as a rejected
                    // session: the user is sent to LoginActivity and the host activity is
                    // finished.
                    if (object.getString("code").equals("0")) {
                        JSONObject jsonObject = object.getJSONObject("res");
                        // Kept so that the personal info entry in gridview_3 can forward it to
                        // SettingActivity.
                        mobilePhone = jsonObject.getString("mobile_phone");
                        tv_use_name.setText(jsonObject.getString("user_name"));
                        tv_use_integral.setText(jsonObject.getString("pay_points"));
                        String userPic = jsonObject.getString("user_pic");
                        Glide.with(getContext()).load(userPic).into(img_my_icon);
                    } else {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        getActivity().finish();
                    }

                } catch (JSONException e) {
                    // A malformed response, or one missing a field, only logs the stack trace, and
                    // the header keeps its previous text.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors are only logged, and the user stays on this screen with the
                // previous header values.
                LogUtils.e("eeeee---", ex.toString());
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
     * The click positions handled in onItemClick follow the order in which items are added to each
     * list here. Inserting or reordering entries therefore needs matching changes to the switch
     * cases. gridview_1 uses GridViewAdapter1, while the other two grids share GridViewAdapter.
     */
    private void initView() {
        tv_use_name = (TextView) view.findViewById(R.id.tv_use_name);
        tv_use_integral = (TextView) view.findViewById(R.id.tv_use_integral);
        img_my_icon = (CircleImageView) view.findViewById(R.id.img_my_icon);
        img_my_icon.setOnClickListener(this);
        gridView1 = (GridView) view.findViewById(R.id.gridview_1);
        gridView2 = (GridView) view.findViewById(R.id.gridview_2);
        gridView3 = (GridView) view.findViewById(R.id.gridview_3);
        List<MyCenterVo> list = new ArrayList<>();
        List<MyCenterVo> list1 = new ArrayList<>();
        List<MyCenterVo> list2 = new ArrayList<>();
        list.add(new MyCenterVo("购物车", R.mipmap.shoppingart1));
        list.add(new MyCenterVo("收藏", R.mipmap.sc));
        list.add(new MyCenterVo("优惠券", R.mipmap.coupon3));
        list.add(new MyCenterVo("红包", R.mipmap.redbag3));
        gridViewAdapter1 = new GridViewAdapter1(getContext(), list);
        gridView1.setAdapter(gridViewAdapter1);

        list1.add(new MyCenterVo("我的订单", R.mipmap.orde));
        list1.add(new MyCenterVo("我的地址", R.mipmap.address3));
        list1.add(new MyCenterVo("我的积分", R.mipmap.integral3));
        list1.add(new MyCenterVo("历史退单", R.mipmap.refund3));
        list1.add(new MyCenterVo("签到积分", R.mipmap.signsign));
        list1.add(new MyCenterVo("积分商城", R.mipmap.signshop1));
        list1.add(new MyCenterVo("每日特惠", R.mipmap.huihui));
        list1.add(new MyCenterVo("评价中心", R.mipmap.icon_comment_center));
        gridViewAdapter2 = new GridViewAdapter(getContext(), list1);
        gridView2.setAdapter(gridViewAdapter2);
        list2.add(new MyCenterVo("个人信息", R.mipmap.person3));
        list2.add(new MyCenterVo("联系客服", R.mipmap.contact3));
        list2.add(new MyCenterVo("我要反馈", R.mipmap.fk));
        list2.add(new MyCenterVo("关于我们", R.mipmap.aboutus3));
        list2.add(new MyCenterVo("退出登录", R.mipmap.relogin3));
        gridViewAdapter3 = new GridViewAdapter(getContext(), list2);
        gridView3.setAdapter(gridViewAdapter3);
        // One listener serves all three grids, and onItemClick tells them apart by the id of the
        // parent view.
        gridView1.setOnItemClickListener(this);
        gridView2.setOnItemClickListener(this);
        gridView3.setOnItemClickListener(this);
        TextView tv_evaluate = (TextView) view.findViewById(R.id.tv_evaluate);
        tv_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), EvaluateActivity.class));
            }
        });
        TextView per_evaluate = (TextView) view.findViewById(R.id.evaluate_list);
        per_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), EvaluateListActivity.class));
            }
        });
        CommonUtils.setHeadColor(getContext(), view.findViewById(R.id.center_head_bg));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //关闭个人中心
            case R.id.rb_back_titleBar:
                backInterface.setBackHome();
                break;
            //打开照相机或相册
            case R.id.img_my_icon:
                // Each option hands the avatar view to the host through backInterface and then
                // dismisses the menu. menuDialog is already assigned before any option can be
                // tapped, because show() is called only after create().
                menuDialog = new BottomMenuDialog.Builder(getContext())
                        .addMenu("拍一张照片", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                backInterface.openCamera(img_my_icon);
                                menuDialog.dismiss();
                            }
                        })
                        .addMenu("从相册选一张", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                backInterface.openPhone(img_my_icon);
                                menuDialog.dismiss();
                            }
                        }).create();
                menuDialog.show();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the list built in initView for the tapped grid. For example,
        // gridview_2 position 6 is the seventh entry added to list1 and opens SelectInfoActivity
        // with activity "2".
        switch (parent.getId()) {
            case R.id.gridview_1:
                switch (position) {
                    case 0:
                        // The shopping cart is shown as a fragment of the host rather than as an
                        // activity, so this switch goes through SkipListener with ShopCartFrg's
                        // tag.
                        skipFragment.setFragment(ShopCartFrg.TAG);
                        break;
                    case 1:
                        startActivity(new Intent(getContext(), MyAttentionActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(getContext(), MyNewCouponPackerActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(getContext(), MyNewRedPackActivity.class));
                        break;
                }
                break;
            case R.id.gridview_2:
                switch (position) {
                    case 0:
                        startActivity(new Intent(getContext(), MyOrderActivity.class));
                        break;
                    case 1:
                        Intent intent2 = new Intent(getContext(), MyAddressActivity.class);
                        // The flag is passed as the string "true", not as a boolean extra, so the
                        // receiver has to read it as a String extra.
                        intent2.putExtra("flag",  "true");
                        startActivity(intent2);
                        break;
                    case 2:
                        startActivity(new Intent(getContext(), MyIntegralActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(getContext(), ReturnGoodsActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(getContext(), GameIntegralSignActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(getContext(), MyNewIntegralStoreActivity.class));
                        break;
                    case 6:
                        Intent intent = new Intent(getContext(), SelectInfoActivity.class);
                        intent.putExtra("activity", "2");
                        startActivity(intent);
                        break;
                    case 7:
                        startActivity(new Intent(getContext(), CommentCenterActivity.class));
                        break;
                }
                break;
            case R.id.gridview_3:
                switch (position) {
                    case 0:
                        Intent intent = new Intent(getContext(), SettingActivity.class);
                        // Passes the displayed name, trimmed, and the phone number from the last
                        // load. mobilePhone is null if no load has succeeded yet.
                        intent.putExtra("name", tv_use_name.getText().toString().trim());
                        intent.putExtra("mobilePhone", mobilePhone);
                        startActivity(intent);
                        break;
                    case 1:
                        // ACTION_DIAL only opens the dialer with the number filled in; it places
                        // no call and needs no call permission.
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
                        break;
                    case 2:
                        startActivity(new Intent(getContext(), EvaluateActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(getContext(), AboutUsActivity.class));
                        break;
                    case 4:
                        // Index 0 logs out this device only and index 1 logs out all devices. The
                        // positive button reads the chosen index from chooseStr.
                        final String[] items = {"退出", "退出所有已登陆设备"};
                        AlertDialog.Builder listDialog = new AlertDialog.Builder(getActivity());
                        listDialog.setTitle("温馨提示");
                        // Item 0 is checked at first, but this listener runs only on a tap, so
                        // chooseStr stays null when the user confirms without touching the list.
                        listDialog.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                chooseStr = String.valueOf(which);

                            }
                        });
                        listDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A null choice is handled like option 0: the stored token is set
                                // to an empty string, LoginActivity is opened and
                                // BaseActivity.finishAllActivity is called. Option 1 hands over to
                                // reLogin for the server-side logout of all devices.
                                if (chooseStr != null) {
                                    if (chooseStr.equals("0")) {
                                        MyApp.loginMessage.edit().putString("token", "").apply();
                                        startActivity(new Intent(getContext(), LoginActivity.class));
                                        BaseActivity.finishAllActivity();
                                    } else if (chooseStr.equals("1")) {
                                        reLogin();
                                    }
                                } else {
                                    MyApp.loginMessage.edit().putString("token", "").apply();
                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                    BaseActivity.finishAllActivity();
                                }
                                dialog.dismiss();
                            }
                        });
                        listDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        listDialog.create().show();

                        break;
                }
                break;
        }
    }

    /**
     * Sends the logout request with "all" set to "1", then opens LoginActivity and calls
     * BaseActivity.finishAllActivity at once, without waiting for the reply. The server's msg
     * field appears as a short toast when the response arrives, while errors and cancellations
     * show nothing.
     */
    private void reLogin() {
        LoadingDialogUtils.showProgress(getContext(), "正在加载,请稍候...");
        RequestParams params = new RequestParams("http://app.shop.example/server/index.php/index/logout");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("all", "1");
        Log.d("parasm",params.toString());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject o = new JSONObject(result);
                    ToastUtils.makeToastShort(o.getString("msg"));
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
                // Dismisses the progress dialog opened at the start of reLogin, whatever the
                // outcome of the request.
                LoadingDialogUtils.dismiss();
            }
        });
        startActivity(new Intent(getContext(), LoginActivity.class));
        BaseActivity.finishAllActivity();
    }
}
