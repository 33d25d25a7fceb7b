/*
 * Adapts a list of sections, each drawn as a title plus a grid of that section's items. getView
 * uses the convertView/ViewHolder pattern: item_home is inflated and its two views are cached in
 * the tag on first use, and later calls reuse them. Each call builds a fresh HomeItemAdapter from
 * the section's getObject() list and gives it to the grid.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.model.Select_Info;
import com.spark.huabang.model.Select_Info_Three;
import com.spark.huabang.view.MeasureGridView;

import java.util.List;

public class SelectRightAda extends BaseAdapter {
    private Context context;
    private List<Select_Info> selectInfosList;

    public SelectRightAda(Context context,List<Select_Info> selectInfosList) {
        this.context=context;
        this.selectInfosList=selectInfosList;
    }

    /**
     * Replaces the list reference that getCount and getView read; this method triggers no refresh.
     */
    public void setSelectInfosList(List<Select_Info> selectInfosList) {
        this.selectInfosList = selectInfosList;
    }

    @Override
    public int getCount() {
        return selectInfosList.size();
    }

    @Override
    public Object getItem(int position) {
        return selectInfosList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        ViewHolder holde;
        // The section's sub-items are read before the view is prepared, for use by the grid
        // adapter below.
        List<Select_Info_Three> list=selectInfosList.get(position).getObject();
        if (convertView == null) {
            holde = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_home, null);
            holde.blank = (TextView) view.findViewById(R.id.blank);
            holde.gridView = (MeasureGridView) view.findViewById(R.id.gridView);
            view.setTag(holde);
        } else {
            view = convertView;
            holde = (ViewHolder) view.getTag();
        }
        // A new grid adapter is built even when the row view is reused, so the grid always shows
        // the current position's items.
        HomeItemAdapter adapter=new HomeItemAdapter(context,list);
        holde.blank.setText(selectInfosList.get(position).getCat_name());
        holde.gridView.setAdapter(adapter);

        return view;
    }

    /**
     * Caches the title and grid views in the row's tag so later getView calls skip findViewById.
     */
    private static class ViewHolder {
        private TextView blank;
        private MeasureGridView gridView;
    }
}
