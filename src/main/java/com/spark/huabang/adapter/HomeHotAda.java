/*
 * Binds one timed goods section row: it sets a fixed logo, starts a countdown from the section's
 * remaining time, and fills an embedded grid with the section's goods through HomeHotLvGvAda. The
 * hosting fragment, cast to MoreCheck, receives "more" taps with the section's pos value. It also
 * receives grid item taps with both the section row index and the tapped item index.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.model.Goods_Data;
import com.spark.huabang.model.Goods_Info;
import com.spark.huabang.view.MeasureGridView;

import java.util.List;

public class HomeHotAda extends MyBaseAdapter<Goods_Data> {
    private Context context;
    private MoreCheck moreCheck;
    private Fragment fragment;

    public HomeHotAda(Context context, int itemLayoutId,
                      List<Goods_Data> datas, Fragment fragment) {
        super(context, itemLayoutId, datas);
        this.context=context;
        // The fragment must implement MoreCheck, or this cast throws ClassCastException.
        this.moreCheck=(MoreCheck)fragment;
        this.fragment=fragment;
    }

    @Override
    public void bindData(final int positio, ViewHolder holder,final Goods_Data goods_data) {
       ImageView img_logo= (ImageView) holder.getView(R.id.img_logo);
        img_logo.setImageResource(R.mipmap.biqiang9);
        TextView textView= (TextView) holder.getView(R.id.tv_more);
        CountdownView mCountdownView = (CountdownView) holder.getView(R.id.countdownview);
        // getDifferTime is treated as seconds and scaled to the milliseconds CountdownView
        // expects, so 90 starts a 1:30 countdown.
        mCountdownView.start(goods_data.getDifferTime()*1000);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreCheck.checkMore(goods_data.getPos());
            }
        });

        MeasureGridView gridView=(MeasureGridView)holder.getView(R.id.gv_home_got);
        // Not focusable, so the nested grid does not take focus from the outer list row.
        gridView.setFocusable(false);
        List<Goods_Info> goodsInfos=goods_data.getItems();
        // A new inner adapter is built on every bind and is given the fragment and this row's
        // index.
        gridView.setAdapter(new HomeHotLvGvAda(context,R.layout.home_hot_lv_gv_items,goodsInfos,fragment,positio));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The outer row index is passed first and the tapped grid position second.
                moreCheck.ItemsChenck(positio,position);
            }
        });
    }
    public interface MoreCheck{
        public void checkMore(int position);

        void ItemsChenck(int postion, int positon1);
    }
}
