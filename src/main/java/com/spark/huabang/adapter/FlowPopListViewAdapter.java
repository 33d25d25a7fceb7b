/*
 * Builds one list row per FiltrateBean, with a tag flow layout made afresh on every bind from the
 * bean's children. The selected flag lives in the Children beans, not in the check boxes. A tap
 * changes the beans, then notifyDataSetChanged rebuilds every row so the boxes redraw from those
 * flags. setDictList carries the chosen ids over into a new list of groups.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.entity.FiltrateBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the spec picker: each row is one spec group (its name and its values as check tags). One
 * value per group can be chosen; a value whose disable is "1" cannot be chosen. A tap marks the
 * choice in the beans and reports the tapped value's id and label to the listener.
 */
public class FlowPopListViewAdapter extends BaseAdapter {

    private Context context;
    private List<FiltrateBean> dictList;
    private OnConfirmItemClickListener listener;

    /**
     * Called after every accepted tap, whether it selects or deselects a value. As onTagClick
     * calls it, it receives the tapped box, the child's id in tag and its label in id.
     */
    public interface OnConfirmItemClickListener {
        void onConfirmItemClick(CheckBox box, String tag, String id);
    }

    public FlowPopListViewAdapter(Context context, List<FiltrateBean> dictList) {
        this.context = context;
        this.dictList = dictList;
    }

    public void setListener(OnConfirmItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the groups sent back after a choice; the values chosen so far stay chosen.
     */
    public void setDictList(List<FiltrateBean> dictList) {
        // Collects the ids chosen in the old groups. The new children are then marked by id: if
        // the old chosen ids are {"12"}, every new child with id "12" is marked and all others are
        // cleared. Ids are matched across groups, so an id that appears in two groups is marked in
        // both.
        List<String> selectedIds = new ArrayList<>();
        if (this.dictList != null) {
            for (FiltrateBean bean : this.dictList) {
                for (FiltrateBean.Children child : bean.getChildren()) {
                    if (child.isSelected()) {
                        selectedIds.add(child.getId());
                    }
                }
            }
        }
        // The incoming list and every getChildren list must be non-null. The list is stored
        // without calling notifyDataSetChanged, so the caller refreshes the view.
        for (FiltrateBean bean : dictList) {
            for (FiltrateBean.Children child : bean.getChildren()) {
                child.setSelected(selectedIds.contains(child.getId()));
            }
        }
        this.dictList = dictList;
    }

    @Override
    public int getCount() {
        return dictList == null ? 0 : dictList.size();
    }

    @Override
    public FiltrateBean getItem(int position) {
        return dictList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_flow_pop_list, parent, false);
        }
        final FiltrateBean bean = dictList.get(position);
        TextView tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
        tv_type_name.setText(bean.getTypeName());
        TagFlowLayout flowLayout = (TagFlowLayout) convertView.findViewById(R.id.id_flowlayout);
        // A new TagAdapter on each bind creates every box from the current bean flags, so a reused
        // row carries no old checked state.
        flowLayout.setAdapter(new TagAdapter<FiltrateBean.Children>(bean.getChildren()) {
            @Override
            public View getView(FlowLayout parent, int index, FiltrateBean.Children child) {
                CheckBox box = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_flow_pop_tag, parent, false);
                box.setText(child.getLabel());
                box.setChecked(child.isSelected());
                box.setEnabled(!"1".equals(child.getDisable()));
                return box;
            }
        });
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int index, FlowLayout parent) {
                FiltrateBean.Children child = bean.getChildren().get(index);
                // A tap on a disabled value is consumed without changing any flag or calling the
                // listener.
                if ("1".equals(child.getDisable())) {
                    return true;
                }
                // Clears the whole group first, then gives the tapped value its flipped flag.
                // Tapping the chosen value leaves the group with nothing chosen; tapping another
                // value moves the choice to it.
                boolean select = !child.isSelected();
                for (FiltrateBean.Children other : bean.getChildren()) {
                    other.setSelected(false);
                }
                child.setSelected(select);
                // Redraws every row from the beans, because the boxes were built from the flags as
                // they were before this tap.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onConfirmItemClick((CheckBox) view, child.getId(), child.getLabel());
                }
                return true;
            }
        });
        return convertView;
    }
}
