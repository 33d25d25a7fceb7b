/*
 * Feeds a ViewPager with prebuilt GridView pages kept in its own list, which set replaces before
 * notifying the pager.
 */
package com.spark.huabang.dlflipviewpage;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class DLViewPagerAdapter extends PagerAdapter {

	private List<GridView> gridList = new ArrayList<>();

	public void set(List<GridView> gridList) {
		if (this.gridList.size() > 0) {
			this.gridList.clear();
		}
		this.gridList.addAll(gridList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return gridList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same grid instance is added and returned as the page key, so destroyItem must detach
		// it before it is added again, since a view can have only one parent.
		container.addView(gridList.get(position));
		return gridList.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and re-add every page after set, so the new grids
		// appear.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
