/*
 * Single-choice brand list in which isClicks holds one selection flag per brand, parallel to
 * dataList. Bound cells show white text on red when their flag is set, and the default colours
 * otherwise. A tap clears every flag, sets the tapped one, redraws the list, then calls
 * onBrandsItemClick. setIsClicksChanger makes the same selection from code without the callback.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.model.GoodsRight_Json;

import java.util.ArrayList;
import java.util.List;

public class BrandsAdapter extends RecyclerView.Adapter<BrandsAdapter.MessageViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<GoodsRight_Json.ResBean.BrandsBean> dataList = new ArrayList<>();
    /**
     * Sized once in the constructor to the list's length and never resized, so every pos used
     * later must be below that length. A null list leaves it empty.
     */
    private List<Boolean> isClicks;

    public BrandsAdapter(Context mContext, List<GoodsRight_Json.ResBean.BrandsBean> dataList) {
        this.dataList = dataList;
        this.mContext = mContext;

        //初始化保存按钮点击的List(false代表未点击)
        isClicks = new ArrayList<Boolean>();
        if (this.dataList != null) {
            for (int i = 0; i < this.dataList.size(); i++) {
                isClicks.add(false);
            }
        }
    }

    /**
     * 设置按钮点击后的效果
     */
    public void setIsClicksChanger(int pos) {
        //制空所有按钮以前的点击效果，只保留当前点击效果
        isClicks.set(pos, true);
        // pos is set before the others are cleared, which leaves exactly one true flag. An
        // out-of-range pos throws IndexOutOfBoundsException before any flag changes.
        for (int i = 0; i < isClicks.size(); i++) {
            if (i != pos) isClicks.set(i, false);
        }
        //刷新适配器
        notifyDataSetChanged();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //载入品牌列表Item布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brands, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MessageViewHolder holder, final int pos) {
        //设置对应的值
        holder.tv_brand.setText(dataList.get(pos).getBrand_name());
        // The flag at this position picks the colour pair, so the previously selected cell reverts
        // once it is rebound.
        if (isClicks.get(pos)) {
            holder.tv_brand.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_brand.setBackgroundColor(mContext.getResources().getColor(R.color.backgroundRed));
        } else {
            holder.tv_brand.setTextColor(mContext.getResources().getColor(R.color.colorMyCenter));
            holder.tv_brand.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        //设置点击事件，设置了回调时才响应
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap changes neither the selection nor the display.
                if (onItemClickListener != null) {
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);
                    }
                    isClicks.set(pos,true);
                    // Redraws every cell so the old selection loses its highlight before the host
                    // is told about the new one.
                    notifyDataSetChanged();
                    onItemClickListener.onBrandsItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Required by the implemented interface; clicks are handled by the listeners set on each item
     * view in onBindViewHolder.
     */
    @Override
    public void onClick(View v) {

    }

    //创建ViewHolder
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView tv_brand;

        public MessageViewHolder(View itemView) {
            super(itemView);
            tv_brand = (TextView) itemView.findViewById(R.id.tv_brand);
        }
    }

    //自定义的item点击事件

    public interface OnBrandsItemClickListener {
        public void onBrandsItemClick(int position);
    }

    /**
     * Stays null until setOnItemClickListener is called, and item taps are ignored until then.
     */
    private OnBrandsItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnBrandsItemClickListener onBrandsItemClickListener) {
        this.onItemClickListener = onBrandsItemClickListener;
    }
}
