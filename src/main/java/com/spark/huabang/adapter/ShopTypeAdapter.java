/*
 * Shows a list of Register_Info visit names with at most one row marked as selected. The choice is
 * held as one index, -1 meaning none, and each change triggers a full rebind so the previously
 * marked row clears.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.model.Register_Info;

import java.util.List;

public class ShopTypeAdapter extends MyBaseAdapter<Register_Info> {

    private int selectedPosition = -1; // 用于记录选中的位置

    public ShopTypeAdapter(Context context, int layoutId, List<Register_Info> mListDatas) {
        super(context, layoutId, mListDatas);
    }

    // 设置选中的位置
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged(); // 更新UI
    }

    // 获取选中的位置
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Returns null when nothing is selected or the stored index is no longer below getCount, for
     * example index 4 kept after the list shrank to 3 items.
     */
    public Register_Info getSelectedItem() {
        if (selectedPosition != -1 && selectedPosition < getCount()) {
            return getItem(selectedPosition);
        }
        return null;
    }

    @Override
    public void bindData(int i, ViewHolder viewHolder, Register_Info dataBean) {
        TextView address = viewHolder.getView(R.id.tv_popup);
        CheckBox select = viewHolder.getView(R.id.iv_check);
        View layout = viewHolder.layout;

        address.setText(dataBean.getVisit_name());

        if (i == selectedPosition) {
            select.setVisibility(View.VISIBLE);
            select.setChecked(true); // 设置选中状态
            layout.setSelected(true); // 设置选中背景
        } else {
            // INVISIBLE rather than GONE keeps the checkbox's space, so row text does not shift
            // when the selection moves.
            select.setVisibility(View.INVISIBLE);
            select.setChecked(false);
            layout.setSelected(false); // 设置未选中背景
        }
    }
}
