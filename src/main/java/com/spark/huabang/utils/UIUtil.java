/*
 * Ties what the UI shows to the saved login state: a non-empty "token" in MyApp.loginMessage
 * counts as logged in. That check decides whether prices are masked and whether getToken returns
 * the token. The other helpers read TextView text without nulls, load drawables that already have
 * bounds, and feed paged lists into a BaseQuickAdapter.
 */
package com.spark.huabang.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.spark.huabang.MyApp;

import java.util.List;

public class UIUtil {
    public static boolean isLogin() {
        return !TextUtils.isEmpty(MyApp.loginMessage.getString("token", ""));
    }

    /**
     * A logged-in user, or flag 1, sees the price as plain text; otherwise the text is masked by
     * AsteriskPasswordTransformationMethod. Views that are not TextViews are left unchanged.
     */
    public static void setIsLoginPrice(View view, int flag) {
        if (view instanceof TextView) {
            TextView price = (TextView) view;
            if (isLogin())
                price.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            else {
                if (flag == 1) price.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                else price.setTransformationMethod(new AsteriskPasswordTransformationMethod());
            }
        }
    }

    /**
     * Activity icons (tubiao) below 5 show the promotion price; an empty or non-numeric icon
     * does not.
     */
    public static boolean isPromoteTubiao(String tubiao) {
        try {
            // Worked cases: "3" gives true, "5" gives false, "abc" throws and gives false. A
            // negative value such as "-1" also passes.
            return StringUtil.isNotEmpty(tubiao) && Integer.parseInt(tubiao) < 5;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String getToken() {
        if (isLogin()) return MyApp.loginMessage.getString("token", "");
        return "";
    }

    public static String getText(TextView textView) {
        if (textView == null) return "";
        return textView.getText().toString().trim();
    }

    public static Drawable getDrawable(int resId) {
        // A resId of 0 or -1 means there is no icon, so null is returned. Otherwise the bounds are
        // set to the drawable's minimum size, so it has a size when placed without any further
        // bounds setting.
        if (resId == 0 || resId == -1) return null;
        Drawable d = ContextCompat.getDrawable(MyApp.getAppContext(), resId);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        return d;
    }

    public static void setListLoad(BaseQuickAdapter mAdapter, int page, List list) {
        // Page 1 replaces the data. A null list on page 1 ends loading with the end footer hidden,
        // but an empty list there does not end loading. On later pages, null or empty ends
        // loading; otherwise the items are appended and this load is marked complete.
        if (page == 1) {
            mAdapter.setNewData(list);
            if (list == null) mAdapter.loadMoreEnd(true);
        } else {
            if (list == null || list.isEmpty()) mAdapter.loadMoreEnd();
            else {
                mAdapter.addData(list);
                mAdapter.loadMoreComplete();
            }
        }
    }
}
