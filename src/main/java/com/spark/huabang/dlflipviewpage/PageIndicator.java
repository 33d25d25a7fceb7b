/*
 * Contract for a page indicator that attaches to a ViewPager, listens to its page changes, and can
 * move or refresh it.
 */
package com.spark.huabang.dlflipviewpage;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener  {
	  void setViewPager(ViewPager view);
	  void setViewPager(ViewPager view, int initialPosition);
	  void notifyDataSetChanged();
	  void setCurrentItem(int item);	  
	  void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	
}
