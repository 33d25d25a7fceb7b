/*
 * Shows notice entries: a title, a creation date formatted as year-month-day, the content, a
 * Glide-loaded picture and an unread dot. The dot is visible only while the entry's deal time is
 * the string "0".
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.model.InfoBean;
import com.spark.huabang.utils.TimeTools;

import java.util.List;

public class InfoAdapter extends MyBaseAdapter<InfoBean.ResBean> {

    Context mContext;

    public InfoAdapter(Context context, int layoutId, List<InfoBean.ResBean> list) {
        super(context, layoutId, list);
        this.mContext = context;
    }

    @Override
    public void bindData(int position, ViewHolder holder, InfoBean.ResBean info) {

        TextView name = (TextView) holder.getView(R.id.name);
        TextView time = (TextView) holder.getView(R.id.time);
        ImageView mImg = (ImageView) holder.getView(R.id.img);
        TextView content = (TextView) holder.getView(R.id.content);

        name.setText(info.getTitle());
        // TimeTools turns the creation timestamp into text in the given date pattern.
        time.setText(TimeTools.timeStamp2Date(info.getCreat_time(), "yyyy-MM-dd"));
        content.setText(info.getNotice_content());
        // The picture skips Glide's memory cache but may still be cached on disk, since the disk
        // strategy is ALL.
        Glide.with(mContext)
                .load(info.getNotice_pic())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mImg);

        //红点
        ImageView mUnreadDot = (ImageView) holder.getView(R.id.em_unread_dot);

        // deal_time must not be null, because equals is called on it; any value other than "0"
        // hides the dot.
        if (!info.getDeal_time().equals("0")){
            mUnreadDot.setVisibility(View.GONE);
        } else {
            mUnreadDot.setVisibility(View.VISIBLE);
        }

    }
}
