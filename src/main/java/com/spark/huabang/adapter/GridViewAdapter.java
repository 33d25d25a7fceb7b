/*
 * Binds a list of MyCenterVo items to grid cells built from the item_bank layout, each cell
 * showing the item's name and the drawable whose resource id getPicId returns. A new cell stores
 * its TextView and ImageView in a ViewHolder kept in the view's tag, so a recycled cell skips the
 * findViewById lookups and only rebinds text and image.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.entity.MyCenterVo;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list is held by reference, not copied, and its current size is what getCount
	 * reports.
	 */
	private List<MyCenterVo> list;
	
	public GridViewAdapter(Context context,List<MyCenterVo> list){
		this.context = context;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MyCenterVo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
 		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bank,null);
			//容器类View初始化
			holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_bank);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_content);
			//向容器类View添加标签
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvName.setText(list.get(position).getName());
		holder.ivPic.setImageResource(list.get(position).getPicId());
		return convertView;
	}
	
	class ViewHolder{
		TextView tvName;
		ImageView ivPic;
	}
}
