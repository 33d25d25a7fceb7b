/*
 * Sizes GridView columns and items from a wanted item width in dp. The first call for a grid sets
 * its spacing and column count and stores that count as the grid's tag under GRIDVIEW_ITEM. Item
 * widths, and optionally heights, are then derived from the stored count. Any item that already
 * has a tag under that key is skipped.
 */
package com.spark.huabang.floor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public class ViewUtils {

    // 标记GridView中item是否已经被处理过
    public static int GRIDVIEW_ITEM = 538063958;

    /**
     * Item width and both spacings are in dp and are scaled by density. Nothing happens unless the
     * parent is a GridView with non-zero width, so a call before layout leaves all sizes
     * unchanged.
     */
    public static void setGridViewItemWith(View itemView, ViewGroup parentView,
                                           int gridViewItemWith,//item的大小
                                           int horizontalSpacing,
                                           int verticalSpacing,
                                           boolean setHeight) {
        if (parentView instanceof GridView
                && itemView.getTag(GRIDVIEW_ITEM) == null) {// 防止同一个itemView多次被调用
            if (parentView.getWidth() == 0) {//父布局尺寸为0，不执行
                return;
            }
            GridView gridView = (GridView) parentView;
            float pixels = gridView.getContext().getResources()
                    .getDisplayMetrics().density;

            if (gridView.getTag(GRIDVIEW_ITEM) == null) {// 防止间距多次修改
                // Column count is the content width divided by one item plus spacing in px,
                // truncated; 1080 px, no padding, density 3, 100 dp items and 10 dp spacing give
                // 1080 / 330 = 3. A result of 0 becomes 1.
                int numColumn =
                        (int) ((gridView.getWidth() - gridView.getPaddingLeft() - gridView
                                .getPaddingRight()) / ((gridViewItemWith + horizontalSpacing) * pixels));
                // 修改行间距间距（Spacing）
                gridView.setVerticalSpacing((int) (verticalSpacing * pixels));
                // 修改列间距
                gridView.setHorizontalSpacing((int) (horizontalSpacing * pixels));
                // 设置显示列数
                gridView.setNumColumns(numColumn > 0 ? numColumn : 1);
                // 修饰gridView，防止多次修改
                gridView.setTag(GRIDVIEW_ITEM, numColumn > 0 ? numColumn : 1);
            }
            // The content width minus the gaps between columns is shared among the columns: 1080
            // px with 3 columns and 10 dp spacing at density 3 gives (1080 - 30 * 2) / 3 = 340 px.
            if (itemView.getTag(GRIDVIEW_ITEM) == null) {
                // 根据 GridView宽度，屏幕密度， 列数，间距 计算ItemWidth
                int itemWidth =
                        (int) (((gridView.getWidth() - gridView.getPaddingLeft() - gridView
                                .getPaddingRight()) - pixels
                                * horizontalSpacing
                                * (((int) gridView.getTag(GRIDVIEW_ITEM)) - 1)) / ((int) gridView
                                .getTag(GRIDVIEW_ITEM)));
                ViewGroup.LayoutParams param = itemView.getLayoutParams();
                param.width = itemWidth;
                // setHeight makes the item square.
                if (setHeight) {
                    param.height = itemWidth;
                }
                itemView.setLayoutParams(param);
            }
        }
    }

}
