/*
 * Adapts a list of LeftDate groups to an ExpandableListView. Each group row shows its cat_name,
 * and its child rows come from getChilds. The two colours are read once in the constructor. Group
 * rows take their colour from isExpanded on every bind, while child rows get a colour state list
 * once when inflated and follow the activated state that the list sets. flashData swaps in a new
 * list and redraws.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.spark.huabang.Fragment.ShopClassFrg;
import com.spark.huabang.R;
import com.spark.huabang.entity.ShopLeftBean;

import java.util.List;

/**
 * Left category tree of the category tab: first-level categories as groups, their sub-categories
 * as children. An expanded group is drawn red with its marker line; a child checked in the list
 * (ListView choice mode) is drawn red.
 */
public class ExPandableListViewAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Must not be null, because getGroupCount reads its size directly.
     */
    private List<ShopClassFrg.LeftDate> list;
    private int red;
    private int black;

    public ExPandableListViewAdapter(Context context, List<ShopClassFrg.LeftDate> list) {
        this.context = context;
        this.list = list;
        red = context.getResources().getColor(R.color.backgroundRed);
        black = context.getResources().getColor(R.color.colorMyCenter);
    }

    /**
     * 刷新数据
     */
    public void flashData(List<ShopClassFrg.LeftDate> list) {
        // Replaces the reference without copying, so later changes the caller makes to this list
        // appear after the next notifyDataSetChanged.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null children list counts as none. For example, a first-level category without
        // sub-categories expands to nothing.
        List<ShopLeftBean.ResBean.ObjectBeanX.ObjectBean> childs = list.get(groupPosition).getChilds();
        return childs == null ? 0 : childs.size();
    }

    @Override
    public ShopClassFrg.LeftDate getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public ShopLeftBean.ResBean.ObjectBeanX.ObjectBean getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getChilds().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only positions within their group, so the first child of every group has
        // id 0. This matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_class_group, parent, false);
        }
        TextView tv_group = (TextView) convertView.findViewById(R.id.tv_group);
        View line = convertView.findViewById(R.id.line);
        tv_group.setText(getGroup(groupPosition).getCat_name());
        // Colour and marker line are set on every bind, so a recycled group row never keeps the
        // look of a previously expanded group.
        tv_group.setTextColor(isExpanded ? red : black);
        line.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The colour state list is set only on a fresh inflate, and recycled rows already
            // carry it. It picks red while the row is activated; the empty state set matches every
            // other state and gives black.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_class_child, parent, false);
            TextView tv_child = (TextView) convertView.findViewById(R.id.tv_child);
            tv_child.setTextColor(new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_activated}, new int[]{}},
                    new int[]{red, black}));
        }
        TextView tv_child = (TextView) convertView.findViewById(R.id.tv_child);
        tv_child.setText(getChild(groupPosition, childPosition).getCat_name());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for child clicks and the checked state to reach them.
        return true;
    }
}
