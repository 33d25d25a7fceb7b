/*
 * Resets a view's alpha, scale, translation and rotation to their defaults, re-centres the pivot
 * from the measured size, and clears the interpolator and start delay of its compat animator.
 * Integer division means a width of 101 gives a pivot of 50; an unmeasured view gives 0.
 */
package com.spark.huabang.utils;

import android.support.v4.view.ViewCompat;
import android.view.View;

public class ViewHelper {
    public static void clear(View view) {
        ViewCompat.setAlpha(view, 1);
        ViewCompat.setScaleY(view, 1);
        ViewCompat.setScaleX(view, 1);
        ViewCompat.setTranslationY(view, 0);
        ViewCompat.setTranslationX(view, 0);
        ViewCompat.setRotation(view, 0);
        ViewCompat.setRotationY(view, 0);
        ViewCompat.setRotationX(view, 0);
        ViewCompat.setPivotY(view, view.getMeasuredHeight() / 2);
        ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);
        ViewCompat.animate(view).setInterpolator(null).setStartDelay(0);
    }

}
