/*
 * Covers the comment centre against a freshly reset test server and a logged-in account. It checks
 * the list of delivery sheets, the goods page a sheet opens, the keyword search, and the comment
 * form with star bars, text and up to three photos. setUp mounts external storage with read and
 * write access, because photos are written there, and resets FileProvider's cached roots.
 * pickPhoto plays the gallery and the cropper by answering the intents the form starts with
 * results. After a submit the test reopens the sheet in view mode and reads the stored comment
 * back through a direct server call.
 */
package com.spark.huabang;

import static com.spark.huabang.OrderTest.API;
import static com.spark.huabang.OrderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.spark.huabang.Activity.CommentCenterActivity;
import com.spark.huabang.Activity.CommentCenterGoodsActivity;
import com.spark.huabang.Activity.GoCommentActivity;
import com.spark.huabang.view.SimpleRatingBar;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The comment centre (MyFragment "评价中心"): delivery sheets, their goods, and the comment form with photos. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    /**
     * Login token, needed only for the direct server call that reads a comment back.
     */
    private String token;
    /**
     * The controller, not just the activity, is kept so a test can stop and restart the centre to
     * make it reload its list.
     */
    private ActivityController<CommentCenterActivity> center;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        token = TestSupport.login();
        // a device with mounted storage where the user has allowed storage access
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps the roots of the first test in the JVM; each test has its own storage directory
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // setAccessible is needed because the field is not public; get(null) works because it is
        // static.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        center = Robolectric.buildActivity(CommentCenterActivity.class).setup();
        TestSupport.settle();
    }

    private View row(int i) {
        // getChildAt returns on-screen children, so index i matches adapter position i only while
        // the list is scrolled to the top.
        return ((RecyclerView) center.get().findViewById(R.id.recycler)).getChildAt(i);
    }

    /** The comment screen of row i, opened by its "去评价"/"查看评价" button. */
    private GoCommentActivity goComment(int i) {
        // The same button reads "去评价" for an open sheet and "查看评价" for one already commented;
        // either way it starts GoCommentActivity.
        row(i).findViewById(R.id.goComment).performClick();
        return TestSupport.next(center.get(), GoCommentActivity.class);
    }

    /** Picks an image in the gallery as the camera button's menu starts it, and lets the cropper return. */
    private static void pickPhoto(GoCommentActivity go) throws Exception {
        go.findViewById(R.id.take_pic).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // A real 50x50 PNG is written to external storage so the picked Uri points at a readable
        // image.
        File photo = new File(Environment.getExternalStorageDirectory(), "pick.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ShadowActivity shadow = shadowOf(go);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Returning RESULT_OK with the file Uri makes the form start the crop intent that is read
        // next.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // the cropper writes the cropped image where it was asked to
        out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The result intent is empty, so the form must load the cropped image from the output Uri
        // it chose, not from the returned data.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        TestSupport.settle();
    }

    private static void tapStar(SimpleRatingBar bar, int star) {
        // Aims at the centre of the chosen star on a five-star bar: for a bar 100 wide, star 3
        // gives 100 * 2.5 / 5 = 50.
        float x = bar.getWidth() * (star - 0.5f) / 5;
        long t = SystemClock.uptimeMillis();
        // Only an ACTION_UP is dispatched, at y = 1, so the bar must set its rating from the up
        // event alone.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 1, 0));
    }

    @Test
    public void rowOpensItsGoodsAndKeywordNarrowsTheList() {
        RecyclerView list = (RecyclerView) center.get().findViewById(R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("单号:202401050930002", text(row(0), R.id.orderNo));
        assertEquals("查看评价", text(row(0), R.id.goComment));
        assertEquals("去评价", text(row(1), R.id.goComment));

        row(0).performClick();
        CommentCenterGoodsActivity goods = TestSupport.next(center.get(), CommentCenterGoodsActivity.class);
        RecyclerView lines = (RecyclerView) goods.findViewById(R.id.recycler);
        assertEquals("金丰 压榨花生油 5L", text(lines.getChildAt(0), R.id.tvName));
        assertEquals("x2", text(lines.getChildAt(1), R.id.tvNum));
        assertEquals("￥276.00", text(goods, R.id.totalPriceTv));
        assertEquals("-￥15.0", text(goods, R.id.discountPriceTv));

        ((EditText) center.get().findViewById(R.id.edt_content)).setText("白酒");
        // The search keeps only the sheets whose goods match the keyword, leaving just the other
        // sheet.
        center.get().findViewById(R.id.tv_search).performClick();
        TestSupport.settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("单号:202401010930001", text(row(0), R.id.orderNo));
    }

    @Test
    public void commentWithStarsTextAndPhotosIsShownAsSentAndAFourthPhotoIsRefused() throws Exception {
        GoCommentActivity go = goComment(1);
        // goodLayout is tapped before the stars and texts are filled in; only starBar3 is changed
        // from its starting value.
        go.findViewById(R.id.goodLayout).performClick();
        tapStar((SimpleRatingBar) go.findViewById(R.id.starBar3), 3);
        ((EditText) go.findViewById(R.id.sjEt)).setText("送货员很热情");
        ((EditText) go.findViewById(R.id.spfuEt)).setText("酒很好");
        for (int i = 0; i < 3; i++) {
            pickPhoto(go);
        }
        assertEquals(3, ((RecyclerView) go.findViewById(R.id.imgRv)).getAdapter().getItemCount());
        // The menu is captured before the fourth tap so the test can prove no new menu opened.
        Dialog menu = ShadowDialog.getLatestDialog();
        go.findViewById(R.id.take_pic).performClick();
        assertEquals("最多可上传三张", ShadowToast.getTextOfLatestToast());
        assertSame(menu, ShadowDialog.getLatestDialog());

        go.findViewById(R.id.submitTv).performClick();
        TestSupport.settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(go.isFinishing());
        // stop().restart() takes the centre through onRestart and onStart again, which reloads the
        // list so row 1 shows its new state.
        center.stop().restart();
        TestSupport.settle();
        assertEquals("查看评价", text(row(1), R.id.goComment));
        GoCommentActivity look = goComment(1);
        assertEquals("送货员很热情", text(look, R.id.sjEt));
        // starBar1 was never touched yet reads 5 when shown; starBar3 keeps the 3 that was tapped.
        assertEquals(5f, ((SimpleRatingBar) look.findViewById(R.id.starBar1)).getRating(), 0);
        assertEquals(3f, ((SimpleRatingBar) look.findViewById(R.id.starBar3)).getRating(), 0);
        assertEquals(View.VISIBLE, look.findViewById(R.id.p3Img).getVisibility());
        // In view mode the submit button is hidden.
        assertEquals(View.GONE, look.findViewById(R.id.submitTv).getVisibility());

        // Reads comment 1 straight from the server to check the goods text and all three photo
        // URLs were stored.
        JSONObject sent = new JSONObject(TestSupport.post(API + "member/look_clientlist_comment", "token", token, "id", "1"))
                .getJSONObject("res");
        assertEquals("酒很好", sent.getString("goods_detail"));
        assertEquals(3, sent.getJSONArray("img_url").length());
    }
}
