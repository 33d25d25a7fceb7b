/*
 * Drives an expandable two-level category list on BaseMultiItemQuickAdapter. Type 0 rows are
 * CateChlidBean parents and type 1 rows are CateChlidChlidbean children. Parents turn red and show
 * a line while expanded, and children turn red while checked. Taps post a CateEvent on the default
 * EventBus carrying the category id, with false for a parent and true for a child. The adapter
 * changes no row state itself except in closeAll, which collapses expanded rows.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.spark.huabang.R;
import com.spark.huabang.entity.CateChlidBean;
import com.spark.huabang.entity.CateChlidChlidbean;
import com.spark.huabang.event.CateEvent;
import com.spark.huabang.utils.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CateLeftAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    Context context;

    public CateLeftAdapter(Context context,List<MultiItemEntity> data) {
        super(data);
        // The type ids 0 and 1 must match each item's getItemType, because convert casts the item
        // according to the view type.
        addItemType(0, R.layout.layout_cate);
        addItemType(1, R.layout.layout_cate_chlid);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0: {
                // This cast holds only if every type-0 item is a CateChlidBean.
                final CateChlidBean mClerkBean = (CateChlidBean) item;
                helper.setText(R.id.tv_left, mClerkBean.getCat_name());
                helper.setTextColor(R.id.tv_left, mClerkBean.isExpanded() ? context.getResources().getColor(R.color.backgroundRed) : context.getResources().getColor(R.color.colorMyCenter));
                helper.setVisible(R.id.line, mClerkBean.isExpanded());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new CateEvent(mClerkBean.getCat_id(), false));
                    }
                });
                break;
            }
            case 1: {
                final CateChlidChlidbean mBean = (CateChlidChlidbean) item;
                helper.setText(R.id.tv_child, mBean.getCat_name());
                helper.setTextColor(R.id.tv_child, mBean.isCheck() ? context.getResources().getColor(R.color.backgroundRed) : context.getResources().getColor(R.color.colorMyCenter));
                ImageView img_new = (ImageView) helper.getView(R.id.new_img);
                if (StringUtil.isNotEmpty(mBean.getIco_new())) {
                    // getIco_new is joined directly to the image host with no slash added; an
                    // empty value hides the icon.
                    Glide.with(context).load("http://img.shop.example" + mBean.getIco_new()).into(img_new);
                    img_new.setVisibility(View.VISIBLE);
                } else {
                    img_new.setVisibility(View.GONE);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A child that is already checked posts nothing, so tapping the current
                        // category again has no effect.
                        if (!mBean.isCheck()) {
                            EventBus.getDefault().post(new CateEvent(mBean.getCat_id(), true));
                        }
                    }
                });
                break;
            }
        }
    }


    /**
     * close all expand
     */
    public void closeAll() {
        // Starts at the header count and casts each data row to IExpandable, so every item must
        // implement it. The size is re-read on each pass because collapsing removes child rows
        // from getData.
        for (int i = getHeaderLayoutCount(); i < getData().size(); i++) {
            if (((IExpandable) getData().get(i)).isExpanded()) {
                collapse(i);
            }
        }
    }

}
