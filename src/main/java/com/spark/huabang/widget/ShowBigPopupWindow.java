/*
 * Builds a full-screen popup around one ImageView that holds the bitmap. A tap on the image closes
 * the popup and then forwards the tap to the given listener. Every close, however it happens,
 * calls setBackHome on the BackInterface. Only showAtLocation is exposed, so callers cannot reach
 * the inner PopupWindow.
 */
package com.spark.huabang.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.spark.huabang.base.BackInterface;

/**
 * Shows one picked photo big, fitted to the screen on black. A tap closes it and is passed on to
 * the page's click listener; when it closes the page is told through BackInterface.setBackHome.
 * type tells what the picture is; 1, the only kind used, is a local photo.
 * It holds its PopupWindow rather than extending it, so that showAtLocation has the single View
 * form (callers pass the generic findViewById result, which would also match PopupWindow's
 * IBinder form).
 */
public class ShowBigPopupWindow {
    private PopupWindow mPopupWindow;

    public ShowBigPopupWindow(Context context, final BackInterface backInterface, Bitmap bitmap, int type,
                              final View.OnClickListener onClickListener) {
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first runs the OnDismissListener, so setBackHome has already been
                // called when the page's listener gets the tap. onClickListener must not be null,
                // or the tap throws after the popup is gone.
                mPopupWindow.dismiss();
                onClickListener.onClick(v);
            }
        });
        // The last argument makes the popup focusable, so it receives key events such as back
        // while it is shown.
        mPopupWindow = new PopupWindow(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Older platform levels only let a popup close on the back key or an outside touch when it
        // has a background drawable. Black matches the image's own backdrop.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every way the popup closes, whether the tap above or the back key.
                backInterface.setBackHome();
            }
        });
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }
}
