/*
 * Lets the user create a delivery address, or edit one passed in as the "data" extra, and posts it
 * to the server. init fills the form from that extra. A tap on the address line asks for location
 * permission and opens MapSelectAddressActivity; the name and coordinates it picks come back
 * through onActivityResult into mTvAddress, mLat and mLon. saveClicked checks the four fields,
 * builds the parameter map and hands it to submitAddress. submitAddress picks the add or edit
 * endpoint by whether mAddressBean is null, and closes the screen when the server reports success.
 */
package com.spark.huabang.Activity.address;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.spark.huabang.R;
import com.spark.huabang.adapter.MyAddress_Data;
import com.spark.huabang.base.BaseLoadActivity;
import com.spark.huabang.base.callback.BaseResponse;
import com.spark.huabang.base.callback.BaseResponseCallBack;
import com.spark.huabang.base.callback.ResultCallBack;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.utils.UIUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class AddNewAddressActivity extends BaseLoadActivity{
    /**
     * Request code for the map picker; onActivityResult ignores results that carry any other code.
     */
    private static final int REQUEST_CODE =1;
    TextView mTvAddress;
    EditText mEtDetailAddress;
    EditText mEtName;
    EditText mEtMobile;
    CheckBox mCbMan;
    CheckBox mCbWoman;
    /**
     * Non-null only in edit mode; it decides the title, the endpoint and whether address_id is
     * sent.
     */
    private MyAddress_Data mAddressBean;
    /**
     * Coordinates of the chosen point, sent as lat and lng; they stay 0 until the edited bean or a
     * map pick sets them.
     */
    private double mLat;
    private double mLon;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_new_address;
    }

    @Override
    protected void init() {
        // Privacy consent for the map and search SDKs is recorded before anything else on this
        // screen runs.
        gaodePrivate();
        mAddressBean = getIntent().getParcelableExtra("data");
        String title = "新增地址";
        if(mAddressBean != null){
            title = "编辑地址" ;
        }

        initTitleBar(title);
        if(mAddressBean != null){
            mTvAddress.setText(mAddressBean.getCoordinate_address());
            mEtDetailAddress.setText(mAddressBean.getAddress());
            mEtName.setText(mAddressBean.getConsignee());
            mEtMobile.setText(mAddressBean.getMobile());
            mLat = mAddressBean.getLat();
            mLon = mAddressBean.getLng();
            // An empty gender leaves both boxes as the layout set them; any other non-empty value
            // that does not match this literal checks the woman box.
            if(!TextUtils.isEmpty(mAddressBean.getGender())){
                if((mAddressBean.getGender()).equals("先生")){
                    mCbMan.setChecked(true);
                    mCbWoman.setChecked(false);
                }else {
                    mCbMan.setChecked(false);
                    mCbWoman.setChecked(true);
                }
            }

        }
    }

    /**
     * Marks the privacy notice as shown and agreed for both the maps SDK and the search services
     * SDK, which the map picker relies on.
     */
    private void gaodePrivate() {
        MapsInitializer.updatePrivacyShow(this,true,true);
        MapsInitializer.updatePrivacyAgree(this,true);
        ServiceSettings.updatePrivacyShow(this,true,true);
        ServiceSettings.updatePrivacyAgree(this,true);
    }

    void addressClicked(){
        RxPermissions permissions = new RxPermissions(this);
        // Both location permissions are requested together, and the single Boolean is true only
        // when all are granted; a denial does nothing.
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if(granted){
                            Intent intent = new Intent(AddNewAddressActivity.this,MapSelectAddressActivity.class);
                            // The current pick is passed on only when both coordinates are
                            // non-zero, so the picker opens on it; otherwise the picker centres on
                            // the device location.
                            if(mLat !=0 && mLon !=0){
                                intent.putExtra("name",UIUtil.getText(mTvAddress));
                                intent.putExtra("lat",mLat);
                                intent.putExtra("lon",mLon);
                            }
                            startActivityForResult(intent,REQUEST_CODE);
                        }
                    }
                });
    }

    /**
     * These two boxes act as a radio pair: a click always leaves exactly one checked. The chosen
     * gender is added to the save parameters below.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_man:
                mCbMan.setChecked(true);
                mCbWoman.setChecked(false);
                break;
            case R.id.cb_woman:
                mCbMan.setChecked(false);
                mCbWoman.setChecked(true);
                break;
            default:
                break;
        }
    }

    void saveClicked(){
        String address = UIUtil.getText(mTvAddress);
        // Fields are checked in screen order, and the first empty one shows its prompt and stops
        // the save, so nothing is sent until all four have text.
        if(TextUtils.isEmpty(address)){
            ToastUtils.makeToastShort("请选择收货地址");
            return;
        }
        String detailAddress = UIUtil.getText(mEtDetailAddress);
        if(TextUtils.isEmpty(detailAddress)){
            ToastUtils.makeToastShort("请填写详细地址");
            return;
        }

        String name = UIUtil.getText(mEtName);
        if(TextUtils.isEmpty(name)){
            ToastUtils.makeToastShort("请填写收货人姓名");
            return;
        }


        String mobile = UIUtil.getText(mEtMobile);
        if(TextUtils.isEmpty(mobile)){
            ToastUtils.makeToastShort("请填写收货人手机号");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("coordinate_address",address);
        params.put("address",detailAddress);
        params.put("consignee",name);
        params.put("mobile",mobile);
        // If neither box is checked, for example on a new address where the user never tapped one,
        // no gender key is sent.
        if(mCbMan.isChecked()){
            params.put("gender","先生");
        }else if(mCbWoman.isChecked()){
            params.put("gender","女士");
        }
        params.put("lat",mLat);
        params.put("lng",mLon);
        if(mAddressBean != null){
            // Only edit mode sends address_id, taken from the bean that was passed in.
            params.put("address_id",mAddressBean.getAddress_id());
        }

        submitAddress(params);
    }

    private void submitAddress(Map<String, Object> params){

        String url = "http://hbapp.example/server"+"/index.php";

        // Both endpoints share the same base path; a null bean means a new address, and anything
        // else uses the edit endpoint.
        if(mAddressBean == null){//添加
            url = url+"/member/add_user_address";

        }else{//修改
            url = url+"/member/edit_user_address";

        }
        sendPost(url, params, new ResultCallBack(new BaseResponseCallBack<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                // Only code "0" counts as success and closes the screen. ResultCallBack hands other
                // codes to onFault, which shows the server message and keeps the form for another
                // try.
                if(response.code.equals("0")){
                    ToastUtils.makeToastShort("保存成功");
                    finish();
                }else {
                    ToastUtils.makeToastShort(response.msg);
                }
            }

            @Override
            public void onFault(BaseResponse<String> response) {
                ToastUtils.makeToastShort(response.msg);
            }
        }),true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or any result other than RESULT_OK, keeps the previous address and
        // coordinates.
        if(requestCode == REQUEST_CODE && resultCode == RESULT_OK){
            // Keys match what MapSelectAddressActivity puts in its result, and a missing
            // coordinate reads as 0.
            mLat = data.getDoubleExtra("lat",0);
            mLon = data.getDoubleExtra("lon",0);
            mTvAddress.setText(data.getStringExtra("name"));
        }
    }
}
