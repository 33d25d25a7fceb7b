/*
 * Builds a bottom-anchored menu dialog entirely in code. The Builder collects titles and click
 * listeners in two parallel lists. create() turns each pair into a 50dp white row over a light
 * grey background and adds a Cancel row after an 8dp gap. It then makes the window transparent,
 * full width and pinned to the bottom. Menu listeners do not dismiss the dialog, so a caller that
 * wants it closed after a choice must call dismiss itself.
 */
package com.spark.huabang.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的菜单对话框（拍照/相册等），菜单项下方固定一个“取消”
 */
public class BottomMenuDialog extends Dialog {

    /**
     * Private, so dialogs are only made through Builder.
     */
    private BottomMenuDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private List<String> titles = new ArrayList<>();
        /**
         * Index-aligned with titles; addMenu is the only writer, so both lists always have equal
         * size.
         */
        private List<View.OnClickListener> listeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Rows appear top to bottom in the order added. Duplicate titles are allowed and each gets
         * its own row.
         */
        public Builder addMenu(String title, View.OnClickListener listener) {
            titles.add(title);
            listeners.add(listener);
            return this;
        }

        public BottomMenuDialog create() {
            final BottomMenuDialog dialog = new BottomMenuDialog(context);
            // requestWindowFeature must run before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.parseColor("#EEEEEE"));
            for (int i = 0; i < titles.size(); i++) {
                TextView item = createItem(titles.get(i));
                item.setOnClickListener(listeners.get(i));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
                // The 1px gap lets the grey root background show through as a thin separator
                // between rows.
                lp.bottomMargin = 1;
                root.addView(item, lp);
            }
            TextView cancel = createItem("取消");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
            // The wider gap exposes more grey, setting Cancel apart from the menu rows.
            cancelLp.topMargin = dp(8);
            root.addView(cancel, cancelLp);
            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(true);

            Window window = dialog.getWindow();
            // A transparent window background removes the default dialog frame, so only the rows
            // are visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // MATCH_PARENT width stretches the rows across the screen; WRAP_CONTENT height fits
            // the number of menus.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            return dialog;
        }

        private TextView createItem(String title) {
            TextView tv = new TextView(context);
            tv.setText(title);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setBackgroundColor(Color.WHITE);
            return tv;
        }

        private int dp(int value) {
            // Converts dp to px, rounding to nearest: 50dp at density 2.75 is 137.5 + 0.5, which
            // gives 138px.
            return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
