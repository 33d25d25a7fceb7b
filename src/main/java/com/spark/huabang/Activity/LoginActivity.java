/*
 * Handles sign-in. It prefills the account fields from saved login preferences, checks the account
 * with a first server request, and, when that reply is well-formed JSON, posts the credentials to
 * a second endpoint. A successful second reply stores the token and credentials, records the user,
 * sets the push alias, broadcasts an event and closes the screen, opening the home screen first
 * unless the caller asked otherwise. login() reads the username and password fields last captured
 * by the login button, not the text boxes themselves. An unchecked consent box stops the login and
 * shows a policy dialog instead; accepting it ticks the box and initializes the SDKs.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mob.pushsdk.MobPush;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.base.BaseActivity;
import com.spark.huabang.dao.UserBean;
import com.spark.huabang.dao.UserDao;
import com.spark.huabang.event.EventMessage;
import com.spark.huabang.ui.main.HomeActivity;
import com.spark.huabang.utils.AesCbcUtil;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.StringUtil;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.TitleBarr;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as the single click listener for the buttons, the two legal links and the two text views of
 * the dialog built by setDialog.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = LoginActivity.class.getSimpleName();

    private EditText useName;
    private EditText passWork;
    private String username;
    private String password;
    /**
     * When false, a successful login only closes this screen and returns to the caller instead of
     * opening the home screen.
     */
    private boolean isStartMain;
    private CheckBox cb_choose;
    /**
     * Assigned only in setDialog. The tv_yes and tv_canlna branches of onClick dismiss it, so
     * those branches rely on setDialog having run.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The "boolean" extra defaults to true, so a caller that passes nothing gets the home
        // screen after login.
        isStartMain = getIntent().getBooleanExtra("boolean", true);
        initView();
        initData();
    }
    private void initView() {
        TitleBarr titleBarr = findViewById(R.id.tb_login);
        titleBarr.setTvTitle(getString(R.string.login));
        useName = findViewById(R.id.ed_use_name);
        passWork = findViewById(R.id.ed_passwork);
        Button btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        Button btn_register = findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);
        findViewById(R.id.btn_tourist).setOnClickListener(this);
        findViewById(R.id.tv_agree).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
        cb_choose = findViewById(R.id.cb_choose);
    }

    private void initData() {
        // Empty strings are the defaults, so a field with nothing saved stays blank. The values
        // come from the preferences a successful login writes.
        if (StringUtil.isNotEmpty(MyApp.loginMessage.getString("username", ""))) {
            useName.setText(MyApp.loginMessage.getString("username", ""));
        }
        if (StringUtil.isNotEmpty(MyApp.loginMessage.getString("password", ""))) {
            passWork.setText(MyApp.loginMessage.getString("password", ""));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Both values are trimmed and kept in fields because the asynchronous login()
                // reads them later. Only the username is tested for emptiness; an empty password
                // still reaches the server.
                username = useName.getText().toString().trim();
                password = passWork.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.makeToastShort("请填写完整信息");
                } else {
                    // Consent is checked only after the username test passes. Accepting the dialog
                    // ticks the box but does not resume the login, so the user taps login again.
                    if (!cb_choose.isChecked()) {
                        showPrivatePloicyDiolog();
                        return;
                    }
                    LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
                    RequestParams params = new RequestParams("https://api.shop.example/server/index.php/index/user_is_login");
                    // The pre-check sends only the user name, not the password.
                    params.addBodyParameter("user_name", username);
                    x.http().post(params, new Callback.CommonCallback<String>() {

                        @Override
                        public void onSuccess(String result) {
                            LogUtils.e(TAG, "---result---" + result);
                            try {
                                // only a well-formed JSON response leads on to the login
                                new JSONObject(result);
                                login();
                            } catch (JSONException e) {
                                // A reply that is not JSON is only printed here, and the user
                                // stays on this screen with no message.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            LogUtils.e(TAG, "---result---" + ex.toString());
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {
                            // Runs after success, error or cancellation alike, so this progress
                            // dialog is dismissed in each case.
                            LoadingDialogUtils.dismiss();
                        }
                    });
                }

                break;
            case R.id.btn_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.btn_tourist:
                // Guest entry opens the home screen without any login. It finishes this screen so
                // that back does not return here.
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;
            case R.id.tv_agree:
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", "http://h5.shop.example:8088/apph5/servers.html");
                startActivity(intent);
                break;
            case R.id.tv_privacy:
                Intent privacy = new Intent(LoginActivity.this, WebViewActivity.class);
                privacy.putExtra("url", "http://h5.shop.example:8088/apph5/privacy.html");
                startActivity(privacy);
                break;

            case R.id.tv_yes:
                // Uses the username and password last captured by the login button, since this
                // branch reads no text boxes.
                login();
                dialog.dismiss();
                break;
            case R.id.tv_canlna:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the stored username and the password encrypted through AesCbcUtil to the login
     * endpoint. The reply drives everything else from onSuccess.
     */
    private void login() {
        LoadingDialogUtils.showProgress(this, "正在加载,请稍候......");
        RequestParams params = new RequestParams("https://api.shop.example/server/index.php/user/is_login_android");
        params.addBodyParameter("username", username);
        params.addBodyParameter("password", AesCbcUtil.encrypt(password));
        Log.e("登录", params.getUri());
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A string code of "0" means success; any other code shows the server's msg
                    // text. A reply missing code, token, bg or msg makes getString throw
                    // JSONException, which is only printed.
                    if (jsonObject.getString("code").equals("0")) {
                        String token = jsonObject.getString("token");
                        String show = jsonObject.getString("bg");
                        // Each of the three edit/apply calls writes one key. initData reads
                        // username and password back the next time this screen opens.
                        MyApp.loginMessage.edit().putString("token", token).apply();
                        MyApp.loginMessage.edit().putString("username", username).apply();
                        MyApp.loginMessage.edit().putString("password", password).apply();
                        UserBean userBean = new UserBean();
                        userBean.setAccount(username);
                        UserDao.SaveUser(userBean);
                        // A bg value of exactly "1" sets the app-wide MyApp.isShow flag, and any
                        // other value clears it.
                        if ("1".equals(show)) {
                            MyApp.isShow = true;
                        } else {
                            MyApp.isShow = false;
                        }
                        // The alias is the token just saved. It reads back at once because apply
                        // updates the in-memory preferences before writing to disk.
                        MobPush.setAlias(MyApp.loginMessage.getString("token", ""));
                        MobPush.setShowBadge(true);
                        ToastUtils.makeToastShort("登录成功");
                        // Subscribers elsewhere receive EventMessage 101 on each successful login,
                        // before this screen closes.
                        EventBus.getDefault().post(new EventMessage(101));
                        if (isStartMain) {
                            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                        }
                        // finish runs whether or not the home screen was opened, so with
                        // isStartMain false control returns to the launching screen.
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
                LoadingDialogUtils.dismiss();
            }
        });
    }

    /**
     * Builds a dialog whose two text views route their clicks back to onClick: tv_yes runs login()
     * and then dismisses the dialog, and tv_canlna only dismisses it.
     */
    private void setDialog() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.chose_icon1, null, true);
        b.setView(inflate);
        TextView tv_yes = inflate.findViewById(R.id.tv_yes);
        TextView tv_canlna = inflate.findViewById(R.id.tv_canlna);
        tv_yes.setOnClickListener(this);
        tv_canlna.setOnClickListener(this);
        dialog = b.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Shows the consent text with two tappable spans. They open the same service-terms and privacy
     * pages as tv_agree and tv_privacy, in WebViewActivity.
     */
    private void showPrivatePloicyDiolog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_private_policy, null, false);
        TextView xieyiTv = (TextView) inflate.findViewById(R.id.xieyiTv);
        SpannableStringBuilder builder = new SpannableStringBuilder("根据《常见类型移动互联网应用程序必要个人信息范围规定》，本App属于“网上购物类”App，基本业务功能为“通过手机等移动智能终端设备进行购买商品等服务”功能，此功能下必要个人信息为:收货人姓名（名称）、地址、联系电话。请您在使用我们的服务前仔细阅读《服务协议》和《隐私政策》。\n" +
                "请您知悉，您同意隐私政策仅代表您已了解应用提供的功能，以及功能运行所需的必要个人信息，并不代表您已同意我们可以收集非必要个人信息，非必要个人信息会根据您使用过程中的授权情况单独征求您的同意。\n" +
                "您在使用管理收货地址功能时，我们会在您授权后获取位置信息权限。\n" +
                "我们会向提供该服务的MobTech袤博科技（以下称“MobTech”）共享您的系统运营、网络状态、MAC地址、国际移动设备识别码（IMEI）、匿名设备标识符(OAID)、国际移动用户识别码（IMSI）、应用列表、基站信息、社交平台OpenID、地理位置，以确保您的消息推送能够正常使用。关于MobTech收集个人信息的保护规则及退出机制等更多内容，详见MobTech官网（www.mob.com） 隐私政策条款（https://www.mob.com/about/policy）;\n" +
                "隐私政策访问路径:我的-关于我们-用户隐私政策。\n" +
                "您可阅读《服务协议》和《隐私政策》了解详细信息。如您拒绝，请点击“拒绝”我们将无法提供我们的服务;如您同意，请点击“同意”开始接受我们的服务。");
        // Overriding updateDrawState without calling super only sets the link colour, so the
        // linked text is drawn without the default underline.
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", "http://h5.shop.example:8088/apph5/servers.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#3E97E6"));
            }
        };
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", "http://h5.shop.example:8088/apph5/privacy.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#3E97E6"));
            }
        };
        // link the first 《服务协议》 and 《隐私政策》 in the text
        builder.setSpan(span1, 125, 129, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Like the range above, these are fixed character offsets into the builder text. Changing
        // any wording before them moves both links onto other characters.
        builder.setSpan(span2, 132, 136, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        xieyiTv.setMovementMethod(LinkMovementMethod.getInstance());
        xieyiTv.setText(builder);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setView(inflate);
        // Back presses and outside taps cannot close the dialog, so only the two buttons dismiss
        // it.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ticking the box here lets the next login tap pass the consent check. The SDKs
                // are initialized only once the user accepts.
                cb_choose.setChecked(true);
                MyApp.initAllSDK();
            }
        });
        // Rejecting only closes the dialog and leaves the box unchecked, so the next login tap
        // shows the dialog again.
        alertDialog.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }
}
