/*
 * Runs the account screen. After the layout is bound, initView wires the avatar, the two evaluate
 * links and three icon grids, and lazyInitData asks MyFragPresenter for the user record, which
 * comes back through showUserInfo. Grid taps are routed by the grid's id and then by position, so
 * each handler's case numbers must match the order of items in the matching initGirdView method.
 * Tapping the avatar opens a bottom menu, requests runtime permissions, and then hands a temp file
 * and 200x200 square crop options to TakePhoto; the cropped file's path goes to the presenter.
 * TakePhoto also needs this fragment's onCreate, onSaveInstanceState, onActivityResult and
 * permission-result callbacks passed on to it.
 */
package com.spark.huabang.ui.main.my;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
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
import com.spark.huabang.entity.MyCenterVo;
import com.spark.huabang.event.SwitchTabEvent;
import com.spark.huabang.ui.base.BaseFragment;
import com.spark.huabang.utils.BottomMenuDialog;
import com.spark.huabang.utils.CommonUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.CircleImageView;
import com.spark.huabang.view.MeasureGridView;
import com.spark.huabang.widget.PermissionInterceptor;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Acts both as the presenter's view and as TakePhoto's result and invoke listener, so server
 * replies and crop results reach the same instance.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, MyFragContact.View, TakePhoto.TakeResultListener, InvokeListener {
    public static final String TAG = MyFragment.class.getSimpleName();
    @BindView(R.id.img_my_icon)
    CircleImageView img_my_icon;

    @BindView(R.id.tv_use_name)
    TextView tv_use_name;

    @BindView(R.id.tv_use_integral)
    TextView tv_use_integral;

    @BindView(R.id.center_head_bg)
    LinearLayout centerHeadBg;

    @BindView(R.id.gridview_1)
    MeasureGridView gridView1;

    @BindView(R.id.tv_evaluate)
    TextView tv_evaluate;

    @BindView(R.id.evaluate_list)
    TextView evaluate_list;
    @BindView(R.id.gridview_2)
    MeasureGridView gridView2;
    @BindView(R.id.gridview_3)
    MeasureGridView gridView3;

    /**
     * Assigned in initView; lazyInitData, the exit dialog and takeSuccess all dereference it.
     */
    MyFragPresenter presenter;
    private GridViewAdapter gridViewAdapter2;
    private GridViewAdapter gridViewAdapter3;
    private GridViewAdapter1 gridViewAdapter1;
    BottomMenuDialog bottomMenuDialog;
    /**
     * Built lazily by getTakePhoto; onCreate is the first to touch it.
     */
    private TakePhoto takePhoto;
    /**
     * Set from the user record in showUserInfo and passed on to SettingActivity; it stays null
     * until that record arrives with a mobile_phone key.
     */
    private   String mobilePhone;
    /**
     * Kept only when invoke reports WAIT, so that onRequestPermissionsResult can resume the
     * pending TakePhoto call.
     */
    private InvokeParam invokeParam;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_center_frg;
    }

    @Override
    protected void initView() {
        // The presenter gets this fragment as its view, so its results come back through the
        // contract methods marked @Override below.
        presenter = new MyFragPresenter(this);
        img_my_icon.setOnClickListener(this);
        tv_evaluate.setOnClickListener(this);
        evaluate_list.setOnClickListener(this);
        initGirdView1();
        initGirdView2();
        initGirdView3();
        CommonUtils.setHeadColor(getContext(), centerHeadBg);
    }

    /**
     * Positions 0 to 3 here are the case labels in handlerGirdView1; inserting or reordering an
     * item changes which action a tap starts.
     */
    private void initGirdView1() {
        List<MyCenterVo> girdList1 = new ArrayList<>();
        girdList1.add(new MyCenterVo("购物车", R.mipmap.shoppingart1));
        girdList1.add(new MyCenterVo("收藏", R.mipmap.sc));
        girdList1.add(new MyCenterVo("优惠券", R.mipmap.coupon3));
        girdList1.add(new MyCenterVo("红包", R.mipmap.redbag3));
        gridViewAdapter1 = new GridViewAdapter1(getContext(), girdList1);
        gridView1.setAdapter(gridViewAdapter1);
        gridView1.setOnItemClickListener(this);
    }


    /**
     * The eight items map by position to cases 0 to 7 in handlerGirdView2.
     */
    private void initGirdView2() {
        List<MyCenterVo> girdList2 = new ArrayList<>();
        girdList2.add(new MyCenterVo("我的订单", R.mipmap.orde));
        girdList2.add(new MyCenterVo("我的地址", R.mipmap.address3));
        girdList2.add(new MyCenterVo("我的积分", R.mipmap.integral3));
        girdList2.add(new MyCenterVo("历史退单", R.mipmap.refund3));
        girdList2.add(new MyCenterVo("签到积分", R.mipmap.signsign));
        girdList2.add(new MyCenterVo("积分商城", R.mipmap.signshop1));
        girdList2.add(new MyCenterVo("每日特惠", R.mipmap.huihui));
        girdList2.add(new MyCenterVo("评价中心", R.mipmap.icon_comment_center));
        gridViewAdapter2 = new GridViewAdapter(getContext(), girdList2);
        gridView2.setAdapter(gridViewAdapter2);
        gridView2.setOnItemClickListener(this);
    }

    /**
     * The five items map by position to cases 0 to 4 in handlerGirdView3.
     */
    private void initGirdView3() {
        List<MyCenterVo> girdList3 = new ArrayList<>();
        girdList3.add(new MyCenterVo("个人信息", R.mipmap.person3));
        girdList3.add(new MyCenterVo("联系客服", R.mipmap.contact3));
        girdList3.add(new MyCenterVo("我要反馈", R.mipmap.fk));
        girdList3.add(new MyCenterVo("关于我们", R.mipmap.aboutus3));
        girdList3.add(new MyCenterVo("退出登录", R.mipmap.relogin3));
        gridViewAdapter3 = new GridViewAdapter(getContext(), girdList3);
        gridView3.setAdapter(gridViewAdapter3);
        gridView3.setOnItemClickListener(this);
    }


    @Override
    protected void lazyInitData() {
        // The reply arrives through showUserInfo.
        presenter.requestUserInfo();
    }

    @Override
    public void onClick(View v) {
        // Only the three views given this listener in initView reach this switch; any other id
        // does nothing.
        switch (v.getId()) {
            case R.id.img_my_icon:
                showSelectPicDialog();
                break;
            case R.id.tv_evaluate://发表评论
                Intent intent = new Intent(getContext(), EvaluateActivity.class);
                startActivity(intent);
                break;
            case R.id.evaluate_list://已评价
                Intent intent1 = new Intent(getContext(), EvaluateListActivity.class);
                startActivity(intent1);
                break;

        }
    }

    /**
     * 显示选择头像dialog
     */
    private void showSelectPicDialog() {
        // The row listeners dismiss through the bottomMenuDialog field, which is assigned before
        // show, so it is set by the time a row can be tapped.
        bottomMenuDialog = new BottomMenuDialog.Builder(getContext())
                .addMenu("拍一张照片", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selctPhotoOnCamera();
                        bottomMenuDialog.dismiss();
                    }
                })
                .addMenu("从相册选一张", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selctPhotoOnPhoto();
                        bottomMenuDialog.dismiss();
                    }
                })
                .create();
        bottomMenuDialog.show();
    }

    /**
     * 拍照获取图片
     */
    private void selctPhotoOnCamera() {
        // The request runs asynchronously; the capture starts only inside onGranted.
        XXPermissions.with(this)
                .permission(Permission.CAMERA)
                .permission(Permission.READ_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor("申请拍照权限，是为了调用相机拍摄照片更新头像,申请存储权限是为了拍摄照片存储到手机上"))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is false when just some of the requested permissions were granted;
                        // nothing is launched then and no message is shown.
                        if (!all) {
                            return;
                        }
                        // Sets a 1:1 aspect and a 200x200 output, with setWithOwnCrop(true)
                        // selecting TakePhoto's own crop step.
                        CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setOutputX(200).setOutputY(200).setWithOwnCrop(true).create();
                        // Each attempt gets a new temp file for the output, and the call goes
                        // through the proxy from getTakePhoto, so invoke checks permissions first.
                        getTakePhoto().onPickFromCaptureWithCrop(Uri.fromFile(createTempFile()), cropOptions);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never is true when the user has turned off further prompts for a
                        // permission.
                        if (never) {
                            ToastUtils.makeToastShort("您已拒绝了拍照权限或者存储权限，如需使用请到权限管理中开启权限！");
                        } else {
                            ToastUtils.makeToastShort("您已拒绝了拍照或者存储权限，如需使用请到权限管理中开启权限！");
                        }
                    }
                });
    }

    /**
     * 从相册选择图片
     */
    private void selctPhotoOnPhoto() {
        XXPermissions.with(this)
                .permission(Permission.READ_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor("申请存储权限是为了访问设备上相册照片，选择照片更新头像。"))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Same rule as the camera path: a partial grant launches nothing.
                        if (!all) {
                            return;
                        }
                        CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setOutputX(200).setOutputY(200).setWithOwnCrop(true).create();
                        // Uses the same crop options and a new temp file as the camera path, but
                        // picks from the gallery.
                        getTakePhoto().onPickFromGalleryWithCrop(Uri.fromFile(createTempFile()), cropOptions);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            ToastUtils.makeToastShort("您已拒绝了访问设备存储权限，如需使用请到权限管理中开启权限！");
                        } else {
                            ToastUtils.makeToastShort("您已拒绝了访问设备存储权限，如需使用请到权限管理中开启权限！");
                        }
                    }
                });

    }

    /**
     * Returns a path but does not create the file. It prefers the external cache, falls back to
     * the internal cache when getExternalCacheDir returns null, and names the file after the
     * current millis; at 1000 ms, for example, it ends in avatar_temp/1000.jpg. It throws
     * IllegalStateException when the fragment has no context.
     */
    private File createTempFile() {
        Context ctx = getContext();
        if (ctx == null) ctx = getActivity();
        if (ctx == null) {
            throw new IllegalStateException("Fragment not attached");
        }
        File cacheDir = ctx.getExternalCacheDir();
        if (cacheDir == null) cacheDir = ctx.getCacheDir();
        File folder = new File(cacheDir, "avatar_temp");
        if (!folder.exists()) {
            // mkdirs also creates any missing parent folders.
            folder.mkdirs();
        }
        File out = new File(folder, System.currentTimeMillis() + ".jpg");
        return out;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // All three grids share this listener, so the grid's view id picks the handler.
        if (parent.getId() == R.id.gridview_1) {//界面1
            handlerGirdView1(position);
        } else if (parent.getId() == R.id.gridview_2) {//界面2
            handlerGirdView2(position);
        } else if (parent.getId() == R.id.gridview_3) {//界面3
            handlerGirdView3(position);
        }
    }

    private void handlerGirdView1(int position) {
        switch (position) {
            case 0://购物车
                goShopCartActivity();
                break;
            case 1:  ///收藏
                Intent intent = new Intent(getContext(), MyAttentionActivity.class);
                startActivity(intent);
                break;
            case 2://优惠券
                Intent intent2 = new Intent(getContext(), MyNewCouponPackerActivity.class);
                startActivity(intent2);
                break;
            case 3: ///红包
                Intent intent3 = new Intent(getContext(), MyNewRedPackActivity.class);
                startActivity(intent3);
                break;
        }
    }

    private void goShopCartActivity() {
        // The cart is not opened as an activity: a SwitchTabEvent(3) is posted on the default
        // EventBus for whichever subscriber handles tab changes.
        EventBus.getDefault().post(new SwitchTabEvent(3));
    }


    private void handlerGirdView2(int position) {
        switch (position) {
            case 0://我的订单
                Intent intent = new Intent(getContext(), MyOrderActivity.class);
                startActivity(intent);
                break;
            case 1://我的地址
                Intent intent1 = new Intent(getContext(), MyAddressActivity.class);
                // flag is sent as the string "true", not as a boolean, so the receiver has to read
                // it with getStringExtra.
                intent1.putExtra("flag", "true");
                startActivity(intent1);
                break;
            case 2://我的积分
                Intent intent2 = new Intent(getContext(), MyIntegralActivity.class);
                startActivity(intent2);
                break;
            case 3://退货
                Intent intent3 = new Intent(getContext(), ReturnGoodsActivity.class);
                startActivity(intent3);
                break;
            case 4://签到
                Intent intent4 = new Intent(getContext(), GameIntegralSignActivity.class);
                startActivity(intent4);
                break;
            case 5://积分商城
                Intent intent5 = new Intent(getContext(), MyNewIntegralStoreActivity.class);
                startActivity(intent5);
                break;
            case 6://每日特惠
                Intent intent6 = new Intent(getContext(), SelectInfoActivity.class);
                // The activity extra is also a string, "2".
                intent6.putExtra("activity", "2");
                startActivity(intent6);
                break;
            case 7://评价中心
                Intent intent7 = new Intent(getContext(), CommentCenterActivity.class);
                startActivity(intent7);
                break;
        }
    }

    private void handlerGirdView3(int position) {
        switch (position) {
            case 0:  ///个人信息
                goSettingActivity();
                break;
            case 1: ///联系客服
                gokeFuActivity();
                break;
            case 2:  ///我要反馈
                goEvaluateActivity();
                break;
            case 3:  ///关于我们
                goAboutUsActivity();
                break;
            case 4: ///退出登录
                showExitDialog();
                break;
        }
    }

    private void goSettingActivity() {
        Intent intent1 = new Intent(getContext(), SettingActivity.class);
        // The name comes from the header TextView, so it is whatever showUserInfo last set there,
        // or the layout's own text if that has not run.
        intent1.putExtra("name", tv_use_name.getText().toString().trim());
        intent1.putExtra("mobilePhone",mobilePhone);
        startActivity(intent1);
    }

    public void gokeFuActivity() {
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call and needs
        // no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
        startActivity(intent);
    }

    public void goEvaluateActivity() {
        Intent intent3 = new Intent(getContext(), EvaluateActivity.class);
        startActivity(intent3);
    }

    public void goAboutUsActivity() {
        Intent intent2 = new Intent(getContext(), AboutUsActivity.class);
        startActivity(intent2);
    }

    /**
     * Holds the index of the option last tapped in the exit dialog, as a string.
     */
    private String chooseStr;

    private void showExitDialog() {
        // Cleared on each opening, so a choice made in an earlier dialog does not carry over.
        chooseStr = null;
        final String[] items = {"退出", "退出所有已登陆设备"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("温馨提示");
        // Item 0 is pre-checked, but chooseStr is null until a tap in this dialog, so the positive
        // button treats null the same as "0".
        builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chooseStr = String.valueOf(which);
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Tapping the second item stores "1", which asks the presenter to log out every
                // device; "0" logs out only locally.
                if (chooseStr != null) {
                    if (chooseStr.equals("0")) {
                        goLoginActivity();
                    } else if (chooseStr.equals("1")) {
                        presenter.requestReLogin();
                    }
                } else {
                    goLoginActivity();
                }
                dialog.dismiss();
            }


        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void goLoginActivity() {
        // Stores an empty token instead of removing the key, opens login, then finishes the host
        // activity so Back does not return here.
        MyApp.loginMessage.edit().putString("token", "").apply();
        Intent loginIntent = new Intent(getContext(), LoginActivity.class);
        startActivity(loginIntent);
        getActivity().finish();
    }

    //显示用户信息
    @Override
    public void showUserInfo(JSONObject result) {
        // getString throws on a missing key, and the catch then skips the rest. If pay_points is
        // missing, for example, the phone and name are already set but the avatar is never loaded.
        try {
            mobilePhone=result.getString("mobile_phone");
            tv_use_name.setText(result.getString("user_name"));
            tv_use_integral.setText(result.getString("pay_points"));
            String user_pic = result.getString("user_pic");
            Glide.with(getContext()).load(user_pic).into(img_my_icon);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //修改头像成功
    @Override
    public void updateUserHead(String headUrl) {
        // Writes the new URL to the loginMessage prefs before loading it into the avatar view.
        MyApp.loginMessage.edit().putString("user_pic", headUrl).apply();
        Picasso.with(getActivity()).load(headUrl).into(img_my_icon);
        showtToast("修改成功");
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // Both the superclass and TakePhoto's PermissionManager see the result;
        // handlePermissionsResult uses the invokeParam saved in invoke to resume or drop the
        // pending pick.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // The proxy calls this before each TakePhoto method. WAIT means permissions are still
        // being requested, so the call is parked for onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Only successful picks reach the presenter, which is given the local path of the picked
     * image.
     */
    @Override
    public void takeSuccess(TResult result) {
        //上传文件
        presenter.requestUploadPic(result.getImage().getOriginalPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    /**
     * Wraps TakePhotoImpl in a proxy from TakePhotoInvocationHandler so that invoke runs before
     * each call; it is built once and reused afterwards.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TakePhoto restores its saved state before the fragment's own onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its state into the same bundle as the fragment.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera, gallery and crop results return here and are handed to TakePhoto, which then
        // reports through takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

    }
}
