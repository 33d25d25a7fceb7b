/*
 * Supplies banner pages to ConvenientBanner. createView builds the page's ImageView once and keeps
 * it in a field. UpdateUI then loads each position's URL into that same view through Glide.
 */
package com.spark.huabang.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

/**
 * One page of the home ConvenientBanner: an ImageView showing the banner's image URL (the
 * banner's ad_code, an absolute URL).
 */
public class NetworkImageHolderView implements Holder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // FIT_XY stretches the picture to fill the page, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        Glide.with(context).load(data).into(imageView);
    }
}
