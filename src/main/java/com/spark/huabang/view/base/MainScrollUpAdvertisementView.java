/*
 * Binds AdvertisementObject entries to the scrolling ticker. It reads title, info and color
 * straight from the item's fields and fixes the row height at 48 dip.
 */
package com.spark.huabang.view.base;

import android.content.Context;
import android.util.AttributeSet;

import com.spark.huabang.entity.AdvertisementObject;

public class MainScrollUpAdvertisementView extends BaseAutoScrollUpTextView<AdvertisementObject> {


    public MainScrollUpAdvertisementView(Context context) {
        super(context);
    }

    public MainScrollUpAdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainScrollUpAdvertisementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public String getTextTitle(AdvertisementObject item) {
        return item.title;
    }

    @Override
    public String getTextInfo(AdvertisementObject item) {
        return item.info;
    }

    @Override
    public String getColor(AdvertisementObject item) {
        return item.color;
    }

    @Override
    protected int getAdertisementHeight() {
        // Returns a constant because the base constructor calls this before this class's fields
        // exist.
        return 48;
    }
}
