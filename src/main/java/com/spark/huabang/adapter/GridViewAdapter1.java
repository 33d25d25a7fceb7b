/*
 * Binds a list of MyCenterVo items to grid cells from the item_bank1 layout, each cell showing the
 * item's name as text and the drawable resource id from getPicId as its image. Views found on
 * first inflation are kept in a ViewHolder stored in the cell's tag, so recycled cells are rebound
 * without new lookups.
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

public class GridViewAdapter1 extends BaseAdapter {

	private Context context;
	private List<MyCenterVo> list;
	
	public GridViewAdapter1(Context context,List<MyCenterVo> list){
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
		// The position doubles as the id, so ids do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
 		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bank1,null);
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
