/*
 * Collects feedback text and up to three gallery images. Each picked image is decoded, run through
 * BitmapUtils and added to dates, the same list the grid adapter shows and deleteImg shortens.
 * Submitting saves each bitmap to a file and posts it with the text as a multipart request. A link
 * opens the list of submitted feedback.
 */
package com.spark.huabang.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.EvaluateAdapter;
import com.spark.huabang.base.BaseActivity;
import com.spark.huabang.utils.BitmapUtils;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.TitleBarr;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我要反馈: 反馈内容和最多三张相册图片, 提交到 advice/save_advice; 可查看已提交的反馈
 */
public class EvaluateActivity extends BaseActivity implements View.OnClickListener, EvaluateAdapter.DeleteListener {

    private static final String TAG = EvaluateActivity.class.getSimpleName();
    /**
     * Request code that onActivityResult matches to recognise the gallery result.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private EditText edt_advice;
    private EvaluateAdapter adapter;
    /**
     * Bitmaps shown in the grid and uploaded in order; only the gallery result adds to this list
     * and only deleteImg removes from it.
     */
    private List<Bitmap> dates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        TitleBarr tb_evaluate = (TitleBarr) findViewById(R.id.tb_evaluate);
        tb_evaluate.setTvTitle("我要反馈");
        tb_evaluate.setRbBack(this);
        edt_advice = (EditText) findViewById(R.id.edt_advice);
        RecyclerView imgRv = (RecyclerView) findViewById(R.id.imgRv);
        imgRv.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new EvaluateAdapter(dates, null);
        adapter.setOnDeleteClickListener(this);
        imgRv.setAdapter(adapter);
        findViewById(R.id.take_pic).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.tv_evaluate_list).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_back_titleBar:
                finish();
                break;
            case R.id.take_pic://从相册选一张
                // The cap is checked before picking, and each pick adds at most one image, so the
                // list stops at three.
                if (dates.size() == 3) {
                    ToastUtils.makeToastShort("最多可上传三张");
                    return;
                }
                try {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), CODE_GALLERY_REQUEST);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.makeToastShort("没有可用的相册");
                }
                break;
            case R.id.btn_submit:
                submitAdvice();
                break;
            case R.id.tv_evaluate_list://我的反馈
                startActivity(new Intent(this, EvaluateListActivity.class));
                break;
        }
    }

    private void submitAdvice() {
        String content = edt_advice.getText().toString().trim();
        // Text is required; images are optional.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.makeToastShort("请填写反馈内容");
            return;
        }
        LoadingDialogUtils.showProgress(this, "提交中,请稍候...");
        RequestParams params = new RequestParams("http://api.shop.example/server/index.php/advice/save_advice");
        // Multipart encoding carries the image files alongside the text fields.
        params.setMultipart(true);
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("content", content);
        for (int i = 0; i < dates.size(); i++) {
            // Each bitmap is saved under a name built from its index and sent as pic1, pic2 or
            // pic3 in list order.
            params.addBodyParameter("pic" + (i + 1), BitmapUtils.saveBitmapFile(dates.get(i), "advice" + i));
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("0")) {
                        ToastUtils.makeToastShort("提交成功");
                        // Success closes the screen; a failure code keeps the text and images so
                        // the user can submit again.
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
                // Closes the dialog after success, failure, error or cancellation alike.
                LoadingDialogUtils.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and results that carry no image URI.
        if (requestCode == CODE_GALLERY_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap bitmap = null;
            try {
                // If the stream cannot be opened, bitmap stays null and nothing is added.
                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                // The image goes through comBitmap with 0.2f and then compressImage before being
                // stored, and the adapter is refreshed with the same list.
                dates.add(BitmapUtils.compressImage(BitmapUtils.comBitmap(bitmap, 0.2f)));
                adapter.setDataChanger(dates);
            }
        }
    }

    @Override
    public void deleteImg(int position) {
        // The adapter position is used directly as the index into dates, because the adapter shows
        // that list.
        dates.remove(position);
        adapter.setDataChanger(dates);
    }

    @Override
    public void onItemClick(int position) {
    }
}
