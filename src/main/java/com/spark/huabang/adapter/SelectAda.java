/*
 * Binds category rows: each row shows the category name and shows a hot badge only when is_hot is
 * "1". Only the first row gets the floor colour as its background, and only when that colour
 * string is non-empty.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.model.HomeSect_Cate;
import com.spark.huabang.utils.StringUtil;

import java.util.List;

public class SelectAda extends MyBaseAdapter<HomeSect_Cate> {

    private Context context;

    /**
     * Passed to Color.parseColor, which throws IllegalArgumentException for a string it cannot
     * parse.
     */
    private String floorcolor;

    public SelectAda(Context ctx, int layoutId, List<HomeSect_Cate> list, String floorcolor) {
        super(ctx, layoutId, list);
        this.context=ctx;
        this.floorcolor=floorcolor;
    }
    @Override
    public void bindData(int position, ViewHolder holder, HomeSect_Cate select_info_three) {

        TextView mTvSelect1=(TextView)holder.getView(R.id.tv_select1);
        ImageView mIvHot=(ImageView)holder.getView(R.id.iv_hot);

        //第一个背景颜色
        if(position==0){
            // Only position 0 has its background set here; other positions are never given one by
            // this method.
            if(StringUtil.isNotEmpty(floorcolor)){
                mTvSelect1.setBackgroundColor(Color.parseColor(floorcolor));
            }
        }


        // is_hot is compared with equals on its own value, so "1" shows the badge and any other
        // value hides it.
        if(select_info_three.getIs_hot().equals("1")){
            mIvHot.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.newpic).into(mIvHot);
        }else{
            mIvHot.setVisibility(View.GONE);
        }

        mTvSelect1.setText(select_info_three.getCat_name());

    }


}
