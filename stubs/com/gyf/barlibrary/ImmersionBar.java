// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary), not served on Maven Central: only the members this app calls.
package com.gyf.barlibrary;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fades title views in: init() paints each view given to addViewSupportTransformColor with its
 * colour at the opacity set by barAlpha (0 transparent, 1 opaque). The status bar is left as the
 * theme has it.
 */
public class ImmersionBar {

    private final Activity activity;
    private final Map<View, Integer> transformViews = new LinkedHashMap<>();
    private float barAlpha;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar reset() {
        transformViews.clear();
        barAlpha = 0;
        return this;
    }

    /** The title bar would be moved below a see-through status bar; the status bar is not see-through here. */
    public ImmersionBar titleBar(View view) {
        return this;
    }

    public ImmersionBar addViewSupportTransformColor(View view, int colorRes) {
        transformViews.put(view, ContextCompat.getColor(activity, colorRes));
        return this;
    }

    public ImmersionBar barAlpha(float alpha) {
        barAlpha = alpha;
        return this;
    }

    public void init() {
        int alpha = Math.round(Math.max(0f, Math.min(1f, barAlpha)) * 255);
        for (Map.Entry<View, Integer> entry : transformViews.entrySet()) {
            entry.getKey().setBackgroundColor((alpha << 24) | (entry.getValue() & 0x00FFFFFF));
        }
    }

    public void destroy() {
        transformViews.clear();
    }
}
