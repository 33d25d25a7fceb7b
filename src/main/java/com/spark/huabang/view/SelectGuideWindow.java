/*
 * Builds a full-screen popup entirely in code: a FrameLayout backdrop with a centred hint, wrapped
 * in a PopupWindow the class keeps to itself. The backdrop's click listener dismisses that same
 * window, and showAtLocation passes straight through to it. Nothing else is exposed, so the caller
 * only shows the guide and the user closes it.
 */
package com.spark.huabang.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * First-use guide over the category page: a dimmed full-screen layer with a hint; any tap closes it.
 * It holds its PopupWindow rather than extending it, so that showAtLocation has the single View
 * form (callers pass the generic findViewById result, which would also match PopupWindow's
 * IBinder form).
 */
public class SelectGuideWindow {
    private PopupWindow mPopupWindow;

    public SelectGuideWindow(Context context) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0xB3000000);
        TextView tvTip = new TextView(context);
        tvTip.setText("点击左侧分类，展开查看子分类\n右侧显示该分类的商品\n\n我知道了");
        tvTip.setTextColor(Color.WHITE);
        tvTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTip.setGravity(Gravity.CENTER);
        root.addView(tvTip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The listener reads mPopupWindow only when clicked, which is after the assignment below,
        // since clicks arrive only once the window is shown.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // Focusable, so the popup receives key input such as the back key while it is up.
        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable lets PopupWindow handle back presses and outside touches on older
        // platform versions. It is transparent so the backdrop's own colour shows through.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }
}
