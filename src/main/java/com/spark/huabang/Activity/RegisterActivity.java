/*
 * Runs the registration screen. It collects account details, a captcha, an area and a service
 * period from a shared list popup, and a shop type from a second popup. It then validates the
 * input and posts it to the register endpoint. The area and period choices reuse one adapter and
 * one popup, and the field flag records which TextView the next pick fills. The shop type is held
 * in shop_type_id and set only by the popup's confirm button. Registration is allowed only when
 * the agreement checkbox is ticked; otherwise a dialog with links to both documents offers to tick
 * it.
 */
package com.spark.huabang.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.spark.huabang.R;
import com.spark.huabang.adapter.RegisterAdapter;
import com.spark.huabang.adapter.ShopTypeAdapter;
import com.spark.huabang.base.BaseTwoActivity;
import com.spark.huabang.model.Register_Data;
import com.spark.huabang.model.Register_Info;
import com.spark.huabang.model.Register_Json;
import com.spark.huabang.utils.AesCbcUtil;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.PopupUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.TitleBarr;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @包名 com.spark.huabang.Activity
 * @功能描述 注册界面
 */

public class RegisterActivity extends BaseTwoActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView img_auth_code;
    private EditText ed_auth_code;
    private EditText ed_use_name;
    private EditText ed_use_pwk;
    private EditText ed_pwk_two;
    private EditText ed_use_phone;
    private EditText ed_use_address;
    private EditText ed_parent_name;
    private TextView tv_area;
    private TextView tv_period;
    private TextView tv_shop_type;
    /**
     * This popup holds the single list that is shared by the area picker and the service-period
     * picker.
     */
    private PopupUtils popupUtils;
    /**
     * This separate popup has its own cancel and confirm buttons, so a shop-type choice is only
     * committed on confirm.
     */
    private PopupUtils shopTypePopupUtils;
    private static final String TAG = RegisterActivity.class.getSimpleName();
    /**
     * Its rows are replaced on every area or period request, so it only ever holds the list last
     * fetched.
     */
    private RegisterAdapter adapter;
    private ShopTypeAdapter shopTypeAdapter;
    private View contentView;
    private View shopTypeView;
    /**
     * Set to 1 for area and 2 for period before each fetch. It stays -1 until the first tap, and
     * in that state onItemClick writes to neither field.
     */
    private int flag = -1;//flag作为地区和服务时间的区分，方便调取同一个适配器
    private CheckBox cb_choose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
    }

    /**
     * This holds the id of the confirmed shop type, while tv_shop_type shows its name. It stays
     * empty until a confirm, and the register checks treat an empty id as no choice made.
     */
    private String shop_type_id = "";

    private void initView() {
        TitleBarr title = (TitleBarr) findViewById(R.id.tb_register);
        title.setTvTitle("注册");
        title.setRbBack(this);
        findViewById(R.id.tv_agree).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
        findViewById(R.id.tv_content).setOnClickListener(this);
        cb_choose = findViewById(R.id.cb_choose);
        ed_auth_code = (EditText) findViewById(R.id.ed_auth_code);
        img_auth_code = (ImageView) findViewById(R.id.img_auth_code);
        // Appending the current millisecond time makes each captcha URL unique. Because of this,
        // the image loader fetches a new captcha instead of reusing a cached one.
        long time = new Date().getTime();
        x.image().bind(img_auth_code, "http://api.shop.example/server/index.php/user/verify" + "?time=" + time); //获取验证码
        img_auth_code.setOnClickListener(this);
        ed_use_name = (EditText) findViewById(R.id.ed_use_name);
        ed_use_pwk = (EditText) findViewById(R.id.ed_use_pwk);
        ed_pwk_two = (EditText) findViewById(R.id.ed_pwk_two);
        ed_use_phone = (EditText) findViewById(R.id.ed_use_phone);
        ed_parent_name = (EditText) findViewById(R.id.ed_parent_name);
        ed_use_address = (EditText) findViewById(R.id.ed_use_address);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_area.setOnClickListener(this);
        tv_period = (TextView) findViewById(R.id.tv_period);
        tv_period.setOnClickListener(this);
        tv_shop_type = findViewById(R.id.tv_shop_type);
        tv_shop_type.setOnClickListener(this);

        Button btn_register = (Button) findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);
        // The popup is inflated once here and its adapter starts with no data. getData fills the
        // adapter before each show.
        contentView = LayoutInflater.from(this).inflate(R.layout.popup_select1, null);
        ListView lv = (ListView) contentView.findViewById(R.id.lv_popup);//在popup_select1.xml定义listView
        popupUtils = new PopupUtils(this, contentView);
        adapter = new RegisterAdapter(this, R.layout.popup_select_item, null);//初始化适配器
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        shopTypeView = LayoutInflater.from(this).inflate(R.layout.popup_shop_type, null);// 店铺类型弹框
        ListView shopTypeList = shopTypeView.findViewById(R.id.lv_shop_type);
        Button btnCancel = shopTypeView.findViewById(R.id.btn_cancel);
        Button btnConfirm = shopTypeView.findViewById(R.id.btn_confirm);
        shopTypePopupUtils = new PopupUtils(this, shopTypeView);
        shopTypeAdapter = new ShopTypeAdapter(this, R.layout.popup_select_item, null);//初始化适配器
        shopTypeList.setAdapter(shopTypeAdapter);

        // Tapping a row only marks it in the adapter. Neither tv_shop_type nor shop_type_id
        // changes until confirm is pressed.
        shopTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                shopTypeAdapter.setSelectedPosition(position);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopTypePopupUtils.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If nothing has been marked, the popup stays open and a toast asks for a choice.
                Register_Info selectedItem = shopTypeAdapter.getSelectedItem();
                if (selectedItem != null) {
                    tv_shop_type.setText(selectedItem.getVisit_name());
                    shop_type_id = selectedItem.getId();
                    shopTypePopupUtils.dismiss();
                } else {
                    ToastUtils.makeToastShort("请选择店铺类型");
                }
            }
        });

    }


    /**
     * A single handler serves the title back button, the captcha image, both pickers, the register
     * button and the three document links, and it switches on the view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_auth_code:
                long time = new Date().getTime();
                x.image().bind(img_auth_code, "http://api.shop.example/server/index.php/user/verify" + "?time=" + time); //获取验证码
                break;
            // The flag has to be set before getData runs, because both the fetch callback and
            // onItemClick read it to choose the list and the target field.
            case R.id.tv_area:
                flag = 1;
                getData(v);
                break;
            case R.id.tv_period:
                flag = 2;
                getData(v);
                break;
            case R.id.btn_register:
                // When the box is not ticked, no validation runs and the policy dialog is shown
                // instead.
                if (cb_choose.isChecked()) {
                    String username = ed_use_name.getText().toString().trim();
                    String pwd = ed_use_pwk.getText().toString().trim();
                    String pwd_two = ed_pwk_two.getText().toString().trim();
                    String phone = ed_use_phone.getText().toString().trim();
                    String parent_name = ed_parent_name.getText().toString().trim();
                    String use_address = ed_use_address.getText().toString().trim();
                    String area = tv_area.getText().toString().trim();
                    String period = tv_period.getText().toString().trim();
                    String auth_code = ed_auth_code.getText().toString().trim();
                    // Only lengths 8 and 11 are accepted. For example, a 10-digit number fails
                    // here, and an 11-digit number goes on to the next checks.
                    int length = phone.length();
                    // The checks run in a fixed order and only the first failure is shown. An
                    // empty password therefore reports the six-character minimum, and an empty
                    // phone reports a wrong number, before the complete-information check is
                    // reached.
                    if (pwd.length() < 6) {
                        ToastUtils.makeToastShort("密码至少6位");
                    } else if ((length != 8) && (length != 11)) {
                        ToastUtils.makeToastShort("请输入正确的手机号码");
                    } else if ((TextUtils.isEmpty(username)) || (TextUtils.isEmpty(pwd)) || (TextUtils.isEmpty(pwd_two)) || (TextUtils.isEmpty(phone)) ||
                            (TextUtils.isEmpty(use_address)) || (TextUtils.isEmpty(area)) || (TextUtils.isEmpty(period)) || (TextUtils.isEmpty(auth_code)) || (TextUtils.isEmpty(tv_shop_type.getText().toString().trim()))) {
                        ToastUtils.makeToastShort("请填写完整信息");
                    } else if (TextUtils.isEmpty(shop_type_id)) {
                        ToastUtils.makeToastShort("请选择店铺类型");
                    } else {
                        // Only the equality of the two passwords is checked here. pwd_two is not
                        // length-checked on its own, but it must equal pwd, and pwd is already at
                        // least 6 characters.
                        if (pwd.equals(pwd_two)) {
                            RequestParams params = new RequestParams("http://api.shop.example/server/index.php/user/register_android");
                            params.addBodyParameter("user_name", username);
                            // Both password fields are sent through AesCbcUtil.encrypt rather than
                            // as plain text.
                            params.addBodyParameter("password", AesCbcUtil.encrypt(pwd));
                            params.addBodyParameter("mobile_phone", phone);
                            // The address entered by the user travels in the "msn" parameter, and
                            // the picked area travels in "quyu".
                            params.addBodyParameter("msn", use_address);
                            params.addBodyParameter("quyu", area);
                            params.addBodyParameter("visit_time", period);
                            params.addBodyParameter("verify", auth_code);
                            params.addBodyParameter("parent_uname", parent_name);
                            params.addBodyParameter("newpassword", AesCbcUtil.encrypt(pwd_two));
                            params.addBodyParameter("shop_type_id", shop_type_id);
                            Log.d("注册接口", params.getUri());
                            x.http().post(params, new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    LogUtils.e(TAG, "注册的回执" + result);
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        // On code "0" the screen closes so the user can log in.
                                        // Any other code shows the server's "msg" text, and the
                                        // form stays filled in.
                                        if (jsonObject.getString("code").equals("0")) {
                                            ToastUtils.makeToastShort("注册成功，请登录");
                                            finish();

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

                                }
                            });

                        } else {
                            ToastUtils.makeToastShort("两次密码不一致");
                        }
                    }
                } else {
                    showPrivatePloicyDiolog();
                }
                break;
            // This case fires because initView passes this activity to the title bar's back
            // button.
            case R.id.rb_back_titleBar:
                finish();
                break;
            case R.id.tv_shop_type:
                getShopTypeData(v);
                break;
            case R.id.tv_agree:
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("url", "http://h5.shop.example:8088/apph5/servers.html");
                startActivity(intent1);
                break;
            case R.id.tv_privacy:
                Intent intent2 = new Intent(this, WebViewActivity.class);
                intent2.putExtra("url", "http://h5.shop.example:8088/apph5/privacy.html");
                startActivity(intent2);
                break;
            // No "type" extra is added, so PrivacyActivity takes its default of 0 and shows the
            // server privacy text.
            case R.id.tv_content:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
        }
    }

    /**
     * Both lists arrive in one reply, and the current flag picks which list is loaded into the
     * shared adapter. The popup is anchored to the tapped view, and it opens only after a reply
     * with code "0", so a failed fetch shows no popup.
     */
    private void getData(final View view) {
        RequestParams params = new RequestParams("http://api.shop.example/server/index.php/user/get_area_time");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("0")) {
                        Gson gson = new Gson();
                        Register_Json register_json = gson.fromJson(result, Register_Json.class);
                        Register_Data res = register_json.getRes();
                        List<Register_Info> time_info = res.getTime_info();
                        List<Register_Info> visit_info = res.getVisit_info();
                        // Flag 1 (area) loads visit_info, and any other value loads time_info, so
                        // flag 2 gets the periods.
                        if (flag == 1) {
                            adapter.updateRes(visit_info);

                        } else {
                            adapter.updateRes(time_info);
                        }
                        popupUtils.show(view);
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

            }
        });
    }

    /**
     * The tapped row's name is copied into the field selected by the flag. The popup then closes
     * in every case, even when flag is -1 and no field changes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (flag == 1) {
            tv_area.setText(adapter.getItem(position).getVisit_name());
        }
        if (flag == 2) {
            tv_period.setText(adapter.getItem(position).getVisit_name());
        }
        popupUtils.dismiss();
    }

    /**
     * Built each time registration is tried without the agreement ticked. Its two links open the
     * same pages as the tv_agree and tv_privacy labels.
     */
    private void showPrivatePloicyDiolog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_private_policy, null, false);
        TextView xieyiTv = inflate.findViewById(R.id.xieyiTv);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("我们依据相关法律制定了《服务协议》和《隐私政策》，请您再点击之前仔细阅读并充分理解相关条款，其中重点条款已为您表，方便您了解自己的权力。");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent1 = new Intent(RegisterActivity.this, WebViewActivity.class);
                intent1.putExtra("url", "http://h5.shop.example:8088/apph5/servers.html");
                startActivity(intent1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#3E97E6"));
            }
        };
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent2 = new Intent(RegisterActivity.this, WebViewActivity.class);
                intent2.putExtra("url", "http://h5.shop.example:8088/apph5/privacy.html");
                startActivity(intent2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#3E97E6"));
            }
        };
        // The indices are character offsets into the text above. Index 11 is the 《 before 服务协议 and
        // the end 17 is exclusive, so 11..17 covers 《服务协议》. Likewise 18..24 covers 《隐私政策》.
        // Changing the wording moves these ranges.
        spannableStringBuilder.setSpan(clickableSpan, 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpan1, 18, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the ClickableSpans are drawn but taps on them do nothing.
        xieyiTv.setMovementMethod(LinkMovementMethod.getInstance());
        xieyiTv.setText(spannableStringBuilder);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(inflate);
        // The dialog cannot be dismissed with back or an outside tap, so the user has to choose
        // one of the two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Agreeing only ticks the checkbox. The user still has to press register again to
                // submit.
                cb_choose.setChecked(true);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Unlike getData, this reads the "shop_type" array straight from the reply without checking a
     * code. Each entry is mapped to a Register_Info, with type_name as the name and id as the id.
     */
    private void getShopTypeData(final View v) {
        RequestParams params = new RequestParams("http://api.shop.example/server/index.php/user/get_shop_type");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---shop_type_result---" + result);

                try {
                    JSONArray jsonarray = new JSONObject(result).getJSONArray("shop_type");
                    List<Register_Info> data = new ArrayList<>();

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonObject = jsonarray.getJSONObject(i);
                        Register_Info register_info = new Register_Info();
                        register_info.setVisit_name(jsonObject.getString("type_name"));
                        register_info.setId(jsonObject.getString("id"));
                        data.add(register_info);
                        // This restores an earlier confirmed choice. If shop_type_id matches entry
                        // i, row i is pre-marked, so reopening the popup shows the current type as
                        // selected.
                        if (!TextUtils.isEmpty(shop_type_id) && shop_type_id.equals(jsonObject.getString("id"))) {
                            shopTypeAdapter.setSelectedPosition(i);
                        }
                    }
                    // The new rows replace the old ones only after the loop has finished, and then
                    // the popup opens anchored to the tapped view.
                    shopTypeAdapter.updateRes(data);
                    shopTypePopupUtils.show(v);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply without a "shop_type" array, or with a malformed entry, gives this
                    // toast, and the popup does not open.
                    ToastUtils.makeToastShort("获取店铺类型失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request gives the same message as a parse failure.
                ToastUtils.makeToastShort("获取店铺类型失败");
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
