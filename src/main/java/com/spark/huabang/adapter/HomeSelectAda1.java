/*
 * Binds a recommendation icon cell from a Cache_Img: the image is loaded through Glide, and the
 * label gets the item's name and colour. Everything runs inside one try block, so a failure such
 * as an unparseable colour is printed and the rest of the bind is skipped. The colour is applied
 * before the name, so such a failure leaves the name unset.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.model.Cache_Img;

import java.util.List;

/**
 * 今日推荐图标
 */
public class HomeSelectAda1 extends MyBaseAdapter<Cache_Img> {
    private final Context context;

    public HomeSelectAda1(Context context, int layoutId, List<Cache_Img> list) {
        super(context, layoutId, list);
        this.context = context;
    }

    @Override
    public void bindData(int position, ViewHolder holder, Cache_Img cache_img) {
        ImageView img_select = (ImageView) holder.getView(R.id.img_select);

        try {
            // RESULT caches only the resized image on disk, not the downloaded source.
            Glide.with(context).load("http://img.shop.example/" + cache_img.getImg()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(img_select);

            TextView tv_select = (TextView) holder.getView(R.id.tv_select);
            Log.e("10图标字体颜色", cache_img.getColor());
            Log.e("10图标图片路径", "http://img.shop.example/" + cache_img.getImg());
            tv_select.setTextColor(Color.parseColor(cache_img.getColor()));
            tv_select.setText(cache_img.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
