/*
 * Shows a rating screen for one order: it either pre-fills a new rating form for the user to
 * submit, or displays a rating that was already sent. onCreate reads the order id and is_comment
 * from the Intent, binds the views, and then posts to one of two server endpoints; the parsed
 * CommentOptionModel goes to showDefaultStat or showCommnetInfo. Photos are added through a menu,
 * a permission request, the camera or gallery, and then a crop, with the URIs kept in fields
 * between those steps. Cropped bitmaps collect in dates and bitList, which share indexes, and
 * submitCommentOrder uploads the bitmaps in dates as files.
 */
package com.spark.huabang.Activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.EvaluateAdapter;
import com.spark.huabang.base.BackInterface;
import com.spark.huabang.base.BaseActivity;
import com.spark.huabang.model.BaseModel;
import com.spark.huabang.model.CommentOption;
import com.spark.huabang.model.CommentOptionModel;
import com.spark.huabang.model.CommentOption_Json;
import com.spark.huabang.utils.BitmapUtils;
import com.spark.huabang.utils.BottomMenuDialog;
import com.spark.huabang.utils.CommonUtils;
import com.spark.huabang.utils.FastJsonUtils;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.PhotoSelectUtils;
import com.spark.huabang.utils.PhotoUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.utils.UIUtils;
import com.spark.huabang.view.CircleImageView;
import com.spark.huabang.view.SimpleRatingBar;
import com.spark.huabang.view.TitleBarr;
import com.spark.huabang.widget.ShowBigPopupWindow;
import com.spark.huabang.widget.SpacesItemDecoration;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 去评论
 */

public class GoCommentActivity extends BaseActivity implements View.OnClickListener,
        BackInterface, EvaluateAdapter.DeleteListener, SimpleRatingBar.OnRatingBarChangeListener {
    private TitleBarr titleBarr;
    private static final String TAG = GoCommentActivity.class.getSimpleName();
    /**
     * Order id from the Intent; it is sent as the "id" parameter in every request this screen
     * makes.
     */
    String id;
    LayoutInflater mInflater;
    LinearLayout simpleServerLayout, detailLayout, unGoodLayout, goodLayout; // layout
    SimpleRatingBar starBar1, starBar2, starBar3, starBar4, starBar5;
    TextView starBar1Tip, starBar2Tip, starBar3Tip, starBar4Tip, starBar5Tip;
    ImageView unGoodImg, goodImg;
    TextView unGoodTv, goodTv, submitTv;
    EditText sjEt, spfuEt;
    TagFlowLayout flowLayout;
    EvaluateAdapter adapter;
    ShowBigPopupWindow bigPopupWindow;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    private BackInterface backInterface;
    ImageView take_pic;
    /**
     * Fixed file the camera writes to; every capture reuses this path and overwrites the last
     * photo.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    /**
     * Fixed target of every crop, for camera and gallery alike; showResult always reads the
     * picture back from here.
     */
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    BottomMenuDialog d5;
    private static final int CODE_GALLERY_REQUEST = 160;
    private static final int CODE_CAMERA_REQUEST = 161;
    private static final int CODE_RESULT_REQUEST = 162;
    /**
     * Gallery picture URI, set in onActivityResult before cropping and cleared once a cropped
     * bitmap loads.
     */
    Uri newUri;
    private static final int OUTPUT_X = 480;
    private static final int OUTPUT_Y = 480;
    /**
     * Camera output URI, set in doSomething and read again when the camera result comes back; it
     * must outlive the camera activity.
     */
    private Uri imageUri;
    private Uri cropImageUri;
    /**
     * Preview bitmaps, kept at the same indexes as dates so that onItemClick and deleteImg reach
     * the matching picture.
     */
    List<Bitmap> bitList = new ArrayList<>();

    // 注意：只有type=1时才用到
    LinearLayout picSelectLayout, picListLayout;
    private File file;
    private PhotoSelectUtils photoSelectUtils;
    ImageView p1Img, p2Img, p3Img;


    /**
     * Chooses the mode: "0" loads the editable form and shows the submit button, and any other
     * value, null included, loads the saved rating to view.
     */
    String is_comment = "0"; //是否已经评论 1：已评论，0：未评论

    List<CommentOption> optionList = new ArrayList<>();
    /**
     * Compressed bitmaps waiting for upload; the take_pic handler caps this list at three, and its
     * order decides the pic1..pic3 names.
     */
    List<Bitmap> dates = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_comment);
        CommonUtils.setStatusBarColor(this);
        // Read before initView, because initView checks is_comment to decide whether the submit
        // button is shown.
        id = getIntent().getStringExtra("id");
        is_comment = getIntent().getStringExtra("is_comment");

        initView();
        // The photo menu calls back through this field, so openCamera and openPhone run on this
        // activity.
        this.backInterface = this;

        if ("0".equals(is_comment)) {
            getDefaultCommnetInfo();
        } else {
            lookCommnetInfo();
        }
    }

    private void initView() {
        mInflater = LayoutInflater.from(this);
        titleBarr = (TitleBarr) findViewById(R.id.tb_go_comment);
        titleBarr.setTvTitle(getString(R.string.comment_center));
        titleBarr.setRbBack(this);
        CommonUtils.setHeadColor(this, findViewById(R.id.titleBarLayout));
//---------------------------------------------------------------------------------------
        // 简单评论
        simpleServerLayout = (LinearLayout) findViewById(R.id.simpleServerLayout);
        // 详细评论 按钮设置
        detailLayout = (LinearLayout) findViewById(R.id.detailLayout);
        starBar1 = (SimpleRatingBar) findViewById(R.id.starBar1);
        starBar2 = (SimpleRatingBar) findViewById(R.id.starBar2);
        starBar3 = (SimpleRatingBar) findViewById(R.id.starBar3);
        starBar4 = (SimpleRatingBar) findViewById(R.id.starBar4);
        starBar5 = (SimpleRatingBar) findViewById(R.id.starBar5);
        starBar1Tip = (TextView) findViewById(R.id.starBar1Tip);
        starBar2Tip = (TextView) findViewById(R.id.starBar2Tip);
        starBar3Tip = (TextView) findViewById(R.id.starBar3Tip);
        starBar4Tip = (TextView) findViewById(R.id.starBar4Tip);
        starBar5Tip = (TextView) findViewById(R.id.starBar5Tip);
        unGoodLayout = (LinearLayout) findViewById(R.id.unGoodLayout);
        unGoodLayout.setOnClickListener(this);
        unGoodImg = (ImageView) findViewById(R.id.unGoodImg);
        unGoodTv = (TextView) findViewById(R.id.unGoodTv);
        goodLayout = (LinearLayout) findViewById(R.id.goodLayout);
        goodLayout.setOnClickListener(this);
        goodImg = (ImageView) findViewById(R.id.goodImg);
        goodTv = (TextView) findViewById(R.id.goodTv);
        sjEt = (EditText) findViewById(R.id.sjEt);
        spfuEt = (EditText) findViewById(R.id.spfuEt);
        // 描述图片
        recyclerView = (RecyclerView) findViewById(R.id.imgRv); //描述物品
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // 加号
        take_pic = (ImageView) findViewById(R.id.take_pic);
        take_pic.setOnClickListener(this);
        //flowLayout
        flowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        // Tapping a tag flips its is_selected flag: "0" becomes "1", and "1" or any other value
        // becomes "0". onChanged then redraws every tag from the flags.
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                CommentOption option = optionList.get(position);
                if ("0".equals(option.getIs_selected())) {
                    option.setIs_selected("1");
                } else {
                    option.setIs_selected("0");
                }
                //刷新数据并显示
                flowLayout.onChanged();
                return false;
            }
        });
        // All five bars share onRatingChanged, which tells them apart by view id.
        starBar1.setOnRatingBarChangeListener(this);
        starBar2.setOnRatingBarChangeListener(this);
        starBar3.setOnRatingBarChangeListener(this);
        starBar4.setOnRatingBarChangeListener(this);
        starBar5.setOnRatingBarChangeListener(this);
//---------------------------------------------------------------------------------------
        //-----提交公共部分----
        picSelectLayout = (LinearLayout) findViewById(R.id.picSelectLayout);
        picListLayout = (LinearLayout) findViewById(R.id.picListLayout);
        p1Img = (ImageView) findViewById(R.id.p1Img);
        p2Img = (ImageView) findViewById(R.id.p2Img);
        p3Img = (ImageView) findViewById(R.id.p3Img);
        submitTv = (TextView) findViewById(R.id.submitTv);
        submitTv.setOnClickListener(this);

        if ("0".equals(is_comment)) {
            submitTv.setVisibility(View.VISIBLE);
        }
        // Sets up the PhotoSelectUtils listener after the views are bound, because that listener
        // adds to dates and wakes the handler.
        init();
    }

    /**
     * Desc: 默认评论内容显示
     */
    private void getDefaultCommnetInfo() {
        // Both outcomes dismiss the dialog in onFinished, so an error or a parse failure does not
        // leave it on screen.
        LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
        RequestParams params = new RequestParams("http://app.example/server/index.php/member/clientlist_comment_preview");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("id", id);

        LogUtils.e(TAG, "---params---" + params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---评论选项---" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // A code of "0" means success; the whole body is then parsed again with Gson
                    // into CommentOption_Json, and its res object carries the default scores.
                    if (object.getString("code").equals("0")) {
                        CommentOptionModel data = new Gson().fromJson(result, CommentOption_Json.class).getRes();
                        showDefaultStat(data);
                    } else {
                        ToastUtils.makeToastShort(object.getString("msg"));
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

    /**
     * Desc: 显示评价内容
     *
     * @param data
     */
    private void showCommnetInfo(CommentOptionModel data) {
        // Type "0" is the simple rating: only starBar5 and the option tags are shown. Any other
        // type shows the detailed form, with the picture picker replaced by up to three loaded
        // images.
        if ("0".equals(data.getType())) {
            detailLayout.setVisibility(View.GONE);
            simpleServerLayout.setVisibility(View.VISIBLE);
            starBar5.setRating(data.getSimple_score().floatValue());
            // Replaces the list the tag click listener reads, so showFlowTag has to run after this
            // assignment for taps to match what is shown.
            optionList = data.getOptions_list();
            showFlowTag();
        } else {
            detailLayout.setVisibility(View.VISIBLE);
            picSelectLayout.setVisibility(View.GONE);
            picListLayout.setVisibility(View.VISIBLE);
            simpleServerLayout.setVisibility(View.GONE);
            // 给服务打分
            starBar1.setRating(data.getDriver_score().floatValue());
            // Highlights the good button only for a full five-star driver score; any lower score
            // leaves both buttons in their default look.
            if (starBar1.getRating() == 5) {
                isGoodLayoutClick(true);
            }
            sjEt.setText(data.getDriver_detail());
            starBar2.setRating(data.getTotal_score().floatValue());
            starBar3.setRating(data.getGoods_score().floatValue());
            starBar4.setRating(data.getServer_score().floatValue());
            spfuEt.setText(data.getGoods_detail());
            List<String> picList = data.getImg_url();
            // The number of URLs sets how many slots fill: a list of 2 fills p1Img and p2Img, and
            // an empty list fills none.
            if (picList != null) {
                if (picList.size() == 1) {
                    p1Img.setVisibility(View.VISIBLE);
                    Glide.with(this).load(picList.get(0)).diskCacheStrategy(DiskCacheStrategy.RESULT).into(p1Img);
                }
                if (picList.size() == 2) {
                    p1Img.setVisibility(View.VISIBLE);
                    Glide.with(this).load(picList.get(0)).diskCacheStrategy(DiskCacheStrategy.RESULT).into(p1Img);
                    p2Img.setVisibility(View.VISIBLE);
                    Glide.with(this).load(picList.get(1)).diskCacheStrategy(DiskCacheStrategy.RESULT).into(p2Img);
                }
                if (picList.size() == 3) {
                    p1Img.setVisibility(View.VISIBLE);
                    Glide.with(this).load(picList.get(0)).diskCacheStrategy(DiskCacheStrategy.RESULT).into(p1Img);
                    p2Img.setVisibility(View.VISIBLE);
                    Glide.with(this).load(picList.get(1)).diskCacheStrategy(DiskCacheStrategy.RESULT).into(p2Img);
                    p3Img.setVisibility(View.VISIBLE);
                    Glide.with(this).load(picList.get(2)).diskCacheStrategy(DiskCacheStrategy.RESULT).into(p3Img);
                }
            }
        }
    }

    /**
     * Desc: 查看已提交的评论详情
     */
    private void lookCommnetInfo() {
        LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
        // Same request shape as the preview call; only the endpoint differs, and the result goes
        // to showCommnetInfo.
        RequestParams params = new RequestParams("http://app.example/server/index.php/member/look_clientlist_comment");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("id", id);

        LogUtils.e(TAG, "---params---" + params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---评论选项---" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("code").equals("0")) {
                        CommentOptionModel data = new Gson().fromJson(result, CommentOption_Json.class).getRes();
                        showCommnetInfo(data);
                    } else {
                        ToastUtils.makeToastShort(object.getString("msg"));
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

    /**
     * 提交评价内容
     */
    private void submitCommentOrder() {
        RequestParams params;
        params = new RequestParams("http://app.example/server/index.php/member/refer_clientlist_comment");
        // Multipart is needed because picture files are attached below, next to the text fields.
        params.setMultipart(true);
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        // The type is always sent as "1", the detailed form; starBar5 and the tag selections are
        // not sent.
        params.addBodyParameter("type", "1");
        params.addBodyParameter("id", id);
        // Ratings are cut to whole numbers by the int cast, so 4.5 stars is sent as 4.
        params.addBodyParameter("driver_score", (int) starBar1.getRating());
        params.addBodyParameter("total_score", (int) starBar2.getRating());
        params.addBodyParameter("goods_score", (int) starBar3.getRating());
        params.addBodyParameter("server_score", (int) starBar4.getRating());
        params.addBodyParameter("driver_detail", sjEt.getText().toString());
        params.addBodyParameter("goods_detail", spfuEt.getText().toString());
        // Each bitmap is written to a file named from its index, so the three pictures go out as
        // pic1, pic2 and pic3 in the order they sit in dates.
        for (int i = 0; i < dates.size(); i++) {
            file = BitmapUtils.saveBitmapFile(dates.get(i), "camera" + i);
            params.addBodyParameter("pic" + (i + 1), file);
        }
        LogUtils.e(TAG, "提交快捷评论：" + params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "提交快捷评论：" + result);
                BaseModel model = FastJsonUtils.json2Bean(result, BaseModel.class);
                // Only a code of "0" closes the screen; any other code keeps the form and shows
                // the server's message.
                if ("0".equals(model.getCode())) {
                    ToastUtils.makeToastLong("提交成功");
                    finish();
                } else {
                    ToastUtils.makeToastShort(model.getMsg());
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

            }
        });

    }

    /**
     * Desc: 评价内容默认显示
     *
     * @param data
     */
    private void showDefaultStat(CommentOptionModel data) {
        // Fills in only the four detailed bars; the layout switches in showCommnetInfo are not
        // made here.
        if (null == data) return;
        starBar1.setRating(data.getDriver_score().floatValue());
        starBar2.setRating(data.getTotal_score().floatValue());
        starBar3.setRating(data.getGoods_score().floatValue());
        starBar4.setRating(data.getServer_score().floatValue());
    }

    /**
     * Desc: 评论选项
     */
    private void showFlowTag() {
        // Every tag's icon, background and text colour depend on its is_selected flag being "1",
        // so one call to flowLayout.onChanged redraws them all.
        flowLayout.setAdapter(new TagAdapter<CommentOption>(optionList) {

            @Override
            public View getView(FlowLayout parent, int position, CommentOption ad) {
                TextView tv = (TextView) mInflater.inflate(R.layout.adapter_comment_option,
                        parent, false);
                Drawable drawableR = getResources().getDrawable("1".equals(ad.getIs_selected()) ? R.mipmap.icon_zan_white_press
                        : R.mipmap.icon_zan_nor);
                drawableR.setBounds(0, 0, drawableR.getMinimumWidth(), drawableR.getMinimumHeight());
                tv.setCompoundDrawables(null, null, drawableR, null);
                tv.setBackgroundResource("1".equals(ad.getIs_selected()) ? R.drawable.shape_coption_press : R.drawable.shape_coption_nor);
                tv.setText(ad.getName());
                tv.setTextColor(getResources().getColor("1".equals(ad.getIs_selected()) ? R.color.white : R.color.black_5c));
                return tv;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_back_titleBar: //返回
                finish();
                break;
            case R.id.submitTv: //提交评论
                submitCommentOrder();
                break;
            case R.id.take_pic:
                // Blocks a fourth picture before the menu opens, so dates never holds more than
                // three bitmaps from this path.
                if (dates.size() == 3) {
                    ToastUtils.makeToastShort("最多可上传三张");
                    return;
                }
                d5 = new BottomMenuDialog.Builder(this)
                        .addMenu("拍一张照片", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Both menu items pass null, because neither handler here uses the
                                // image view argument.
                                backInterface.openCamera(null);
                                d5.dismiss();
                            }
                        }).addMenu("从相册选一张", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                backInterface.openPhone(null);
                                d5.dismiss();
                            }
                        }).create();
                d5.show();
                break;
            case R.id.unGoodLayout: //差评
                // Not good resets the driver rating to zero and unlocks the bar for a manual
                // score.
                isGoodLayoutClick(false);
                starBar1.setRating(0);
                starBar1.setClickable(true);
                break;
            case R.id.goodLayout: //好评
                // Good fixes the driver rating at five and makes the bar not clickable, so it
                // stays at five until not good is tapped.
                isGoodLayoutClick(true);
                starBar1.setRating(5);
                starBar1.setClickable(false);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the look of both buttons together, so exactly one of them is ever highlighted: true
     * highlights good and false highlights not good.
     */
    private void isGoodLayoutClick(boolean state) {
        unGoodImg.setImageResource(state ? R.mipmap.icon_zan_nor : R.mipmap.icon_zan_press);
        unGoodTv.setTextColor(getResources().getColor(state ? R.color.gray : R.color.buy));
        goodImg.setImageResource(state ? R.mipmap.icon_zan_press : R.mipmap.icon_zan_nor);
        goodTv.setTextColor(getResources().getColor(state ? R.color.buy : R.color.gray));
        goodLayout.setBackgroundColor(getResources().getColor(state ? R.color.half_yellow : R.color.line_color));
        unGoodLayout.setBackgroundColor(getResources().getColor(state ? R.color.line_color : R.color.half_yellow));
    }

    private void init() {
        // When this listener runs, the compressed copy goes into dates for upload and the
        // full-size bitmap goes into bitList for preview, so the indexes still line up.
        photoSelectUtils = new PhotoSelectUtils(this, new PhotoSelectUtils.PhotoSelectListener() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                Log.i("pic>>url", outputUri.toString());
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(outputUri));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // comBitmap scales by 0.2f and compressImage then shrinks the result further, so
                // the uploaded file is much smaller than the original.
                Bitmap cpbmp = BitmapUtils.compressImage(BitmapUtils.comBitmap(bitmap, 0.2f));
                dates.add(cpbmp);
                // Rebuilds the list through the handler, not by touching the RecyclerView from
                // inside this callback.
                mhandler.sendEmptyMessage(0);

                bitList.add(bitmap);
            }
        }, false);
    }

    /**
     * Each message replaces the adapter with a new one over the current dates list and hooks up
     * the delete callback again; the message's what value is ignored.
     */
    private Handler mhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            adapter = new EvaluateAdapter(dates, this);
            recyclerView.addItemDecoration(new SpacesItemDecoration(UIUtils.dp2px(5)));
            recyclerView.setAdapter(adapter);
            adapter.setOnDeleteClickListener(GoCommentActivity.this);
            return false;
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK, such as a cancelled camera or crop, are dropped, and any
        // picked URI stays in its field.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_CAMERA_REQUEST:
                    // The camera result carries no data; the photo is read from imageUri, which
                    // was set before the camera opened, and cropped square to 480 by 480.
                    cropImageUri = Uri.fromFile(fileCropUri);
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, 480, 480, CODE_RESULT_REQUEST);
                    break;

                case CODE_GALLERY_REQUEST:
                    if (hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        // The picked URI is turned into a file path, and on Android N and later it
                        // is wrapped as a FileProvider content URI, because a raw file URI passed
                        // to another app fails there.
                        newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            newUri = FileProvider.getUriForFile(this, "com.spark.huabang.fileprovider", new File(newUri.getPath()));
                        }
                        PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, 480, 480, CODE_RESULT_REQUEST);
                    } else {
                        ToastUtils.makeToastShort("设备没有SD卡！");
                    }
                    break;
                // Reached after either crop; the picture is read back from the fixed crop file.
                case CODE_RESULT_REQUEST:
                    showResult();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * True only when external storage is reported as MEDIA_MOUNTED.
     */
    public static boolean hasSdcard() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    private void showResult() {
        Log.i("newUri", newUri + "----" + imageUri);
        // Camera and gallery pictures alike are cropped into cropImageUri.
        Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);

        // If decoding fails nothing is added, and imageUri and newUri keep their values.
        if (bitmap != null) {
            showImages(bitmap);
            imageUri = null;
            newUri = null;
        }
    }

    private void showImages(Bitmap bitmap) {
        // Unlike the PhotoSelectUtils path, this puts the same compressed bitmap into both lists.
        Bitmap cpbmp = BitmapUtils.compressImage(BitmapUtils.comBitmap(bitmap, 0.2f));

        dates.add(cpbmp);
        mhandler.sendEmptyMessage(0);
        bitList.add(cpbmp);
    }

    @Override
    public void setBackHome() {

    }

    @Override
    public void deleteImg(int position) {
        // The same index is removed from bitList as well to keep both lists matched; the bounds
        // check covers bitList being shorter than dates.
        dates.remove(position);
        // bitList runs parallel to dates and backs the preview popup
        if (position < bitList.size()) {
            bitList.remove(position);
        }
        adapter.setDataChanger(dates);
    }

    @Override
    public void onItemClick(int position) {
        // Previews bitList at the tapped index, which shows the picture the adapter shows only
        // while the two lists stay aligned.
        bigPopupWindow = new ShowBigPopupWindow(this, this, bitList.get(position), 1, this);
        bigPopupWindow.showAtLocation(findViewById(R.id.main_layout), Gravity.CENTER, 0, 0);

    }

    /**
     * Request code 100 links this storage permission request to doSomething, or to doFailSomething
     * if it is refused.
     */
    @Override
    public void openCamera(CircleImageView headIma) {
        //启动相机相关的权限
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .request();
    }

    /**
     * Request code 200 links this request to dosomething or dofailSomething.
     */
    @Override
    public void openPhone(CircleImageView headIma) {
        //启动读写相关
        PermissionGen.with(this)
                .addRequestCode(200)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .request();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionGen, which calls the method annotated with the matching
        // request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    /**
     * On Android N and later the camera gets a FileProvider URI; the authority string has to match
     * the provider this app declares.
     */
    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
        if (hasSdcard()) {
            imageUri = Uri.fromFile(fileUri);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imageUri = Uri.fromFile(fileUri);
            } else {
                imageUri = FileProvider.getUriForFile(this, "com.spark.huabang.fileprovider", fileUri);
            }
            PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
        } else {
            ToastUtils.makeToastShort("设备没有SD卡！");
        }

    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        ToastUtils.makeToastShort("权限被拒绝");
    }

    @PermissionSuccess(requestCode = 200)
    public void dosomething() {
        // Opens the gallery; the result comes back in onActivityResult under CODE_GALLERY_REQUEST.
        PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
    }

    @PermissionFail(requestCode = 200)
    public void dofailSomething() {
        ToastUtils.makeToastShort("权限被拒绝");
    }


    /**
     * 星星点击 = rating
     *
     * @param simpleRatingBar
     * @param rating
     * @param fromUser
     */
    @Override
    public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
        // Runs for every change the bar reports, whatever fromUser is, and updates that bar's tip
        // text.
        switch (simpleRatingBar.getId()) {
            case R.id.starBar1:
                handlerStatBarTip(starBar1Tip, (int) rating);
                break;
            case R.id.starBar2:
                handlerStatBarTip(starBar2Tip, (int) rating);
                break;
            case R.id.starBar3:
                handlerStatBarTip(starBar3Tip, (int) rating);
                break;
            case R.id.starBar4:
                handlerStatBarTip(starBar4Tip, (int) rating);
                break;
            case R.id.starBar5:
                handlerStatBarTip(starBar5Tip, (int) rating);
                break;
        }
    }

    /**
     * Desc: 星星评论
     *
     * @param tv
     * @param rating
     */
    private void handlerStatBarTip(TextView tv, int rating) {
        // The rating falls into three bands: 4 and 5 show star_tip_3, 3 shows star_tip_2, and 0 to
        // 2 show star_tip_1. A value of 4.5 is cut to 4 by the caller and shows star_tip_3, while
        // any value outside 0 to 5 leaves the text as it was.
        switch (rating) {
            case 5:
                tv.setText(R.string.star_tip_3);
                break;
            case 4:
                tv.setText(R.string.star_tip_3);
                break;
            case 3:
                tv.setText(R.string.star_tip_2);
                break;
            case 2:
                tv.setText(R.string.star_tip_1);
                break;
            case 1:
                tv.setText(R.string.star_tip_1);
                break;
            case 0:
                tv.setText(R.string.star_tip_1);
                break;
            default:
                break;
        }
    }
}
