/*
 * Arranges child views left to right and wraps them onto a new row when the next child, counted
 * with its left and right margins, no longer fits the width. onMeasure walks the children once to
 * add up row heights and find the widest row. onLayout walks them again, groups them into rows in
 * allViews and allHeight, and places each row below the previous one. Each row is as tall as its
 * tallest child plus that child's vertical margins, and deleteAllView sets isRemove so the next
 * onLayout pass also swaps in fresh row lists.
 */
package com.spark.huabang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    public static boolean isFirst = true;
    public static  int currentPosition = -1;



    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }



    /**
     * Sizes the layout from its children, margins included: with EXACTLY the given size is kept,
     * otherwise the width is the widest row and the height is the sum of the row heights. With no
     * children both sums stay 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);

        int recommendWidth = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int h = MeasureSpec.getSize(heightMeasureSpec);

        // 1.1 测量所有子View
        int childCount = getChildCount();
        int childLeft = 0;

        //计算子View的总高度
        int totalHeight = 0;

        //计算当前行的行高
        int currentLineHeight = 0;

        //计算子View中的最大宽度
        int maxWidth = 0;

        for (int i = 0; i < childCount; i++) {
            // 拿到子View
            View childAt = getChildAt(i);
            // 测量子View
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            //子View测量出来的宽度和高度
            int childWidth = childAt.getMeasuredWidth();
            int childHeight = childAt.getMeasuredHeight();
            //子View的layoutParams
            MarginLayoutParams childLayoutParams = (MarginLayoutParams) childAt.getLayoutParams();
            //判断当前行够不够排列子View
            /*
                够排列就表示只需要修改当前行的宽度和行高即可
                 不够就需要换行
            */
            if (childLeft + childWidth + childLayoutParams.leftMargin + childLayoutParams.rightMargin < recommendWidth) {

                //如果够排列，就累加当前行的宽度
                childLeft = childLeft + childWidth + childLayoutParams.leftMargin + childLayoutParams.rightMargin;

                //判断是否需要更换行高
                currentLineHeight = Math.max(currentLineHeight, childHeight + childLayoutParams.topMargin + childLayoutParams.bottomMargin);
            } else {
                //如果不够，就需要让子View换行了，但是需要先把之前的高度累加
                maxWidth = Math.max(childLeft, maxWidth);
                // Example with width 300 and children 100 wide with 10 margins on each side, so
                // 120 apiece: the first two fit (120, then 240 < 300), and the third gives 360, so
                // 240 goes into maxWidth, the row height goes into totalHeight and the new row
                // starts at 120.
                totalHeight += currentLineHeight;
                childLeft = childWidth + childLayoutParams.leftMargin + childLayoutParams.rightMargin;
                currentLineHeight = childHeight + childLayoutParams.topMargin + childLayoutParams.bottomMargin;
            }
            // 为什么 i 在最后一个位置的时候需要这样操作呢
             /*
            最后一行不会经过换行分支，所以要在 i == childCount-1 手动累加，补上漏计算的高度和宽度

             */
            if(i == childCount -1){
                totalHeight += currentLineHeight;
                maxWidth = Math.max(childLeft, maxWidth);
            }

        }

        // Any mode other than EXACTLY, AT_MOST included, uses the totals computed from the
        // children.
        int finalHeight = heightMode == MeasureSpec.EXACTLY ? h : totalHeight;
        int finalWidth = mode == MeasureSpec.EXACTLY ? recommendWidth: maxWidth;
        setMeasuredDimension(finalWidth, finalHeight);
    }


    //记录所有的View，行号与View集合的对应关系
    private List<List<View>> allViews = new ArrayList<>();
    //记录行号与行高的对应关系
    private List<Integer> allHeight = new ArrayList<>();
    /**
     * Rebuilds the rows from the measured child sizes, then lays each child out at its row's top
     * plus its top margin, with x advancing by each child's width and both horizontal margins.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are rebuilt into the fields allViews and allHeight on every pass, so earlier
        // passes leave no rows behind.
        allHeight.clear();
        allViews.clear();
        int childCount = getChildCount();
        // 当前行的宽度之和
        int lineWith = 0;
        // 当前行的View
        List<View> lineViews = new ArrayList<>();
        //当前行的最大高度
        int lineHeight = 0;
        //获取ViewGroup的宽度
        int width = getMeasuredWidth();


        //分行
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            int childWidth = childAt.getMeasuredWidth();
            int childHeight = childAt.getMeasuredHeight();
            MarginLayoutParams layoutParams = (MarginLayoutParams) childAt.getLayoutParams();
            // A child that ends exactly at the measured width stays on the current row. If the
            // very first child is wider than the row, this test fails at i == 0 and an empty row
            // of height 0 is stored before it.
            if (childWidth + layoutParams.leftMargin + layoutParams.rightMargin + lineWith <= width) {
                //够放一行
                lineViews.add(childAt);
                lineWith = lineWith + childWidth + layoutParams.leftMargin + layoutParams.rightMargin;
                //判断需不需要修改行高
                lineHeight = Math.max(lineHeight, childHeight + layoutParams.topMargin + layoutParams.bottomMargin);
            } else {
                //不够放一行
                allHeight.add(lineHeight);
                allViews.add(lineViews);

                lineWith = childWidth + layoutParams.leftMargin + layoutParams.rightMargin;
                lineHeight = childHeight + layoutParams.topMargin + layoutParams.bottomMargin;

                // A new list is needed because the old one is now held by allViews, and reusing it
                // would change the stored row.
                lineViews = new ArrayList<>();
                lineViews.add(childAt);


            }
            // 为什么 i 在最后一个位置的时候需要这样操作呢
             /*
            尤其是在 换行的时候不会将最后一行加入集合，补充最后一行的内容
             */
            if(i == childCount - 1){
                allHeight.add(lineHeight);
                allViews.add(lineViews);
            }

        }
        // left stays 0, so every row starts at the layout's left edge; top grows by each finished
        // row's height taken from allHeight.
        int left = 0;
        int top = 0;
        // 先统计行
        for (int i = 0; i < allViews.size(); i++) {
            List<View> viewList = allViews.get(i);
            int x = 0;
            for (int j = 0; j < viewList.size(); j++) {
                //获取View
                View childAt = viewList.get(j);
                //为View定位
                MarginLayoutParams layoutParams = (MarginLayoutParams) childAt.getLayoutParams();
                // cl and ct are the child's corner after its margins; cr and cb add the measured
                // size, so each child is laid out at exactly its measured size.
                int cl = left + x + layoutParams.leftMargin;
                int ct = top + layoutParams.topMargin;
                int cr = cl + childAt.getMeasuredWidth();
                int cb = ct + childAt.getMeasuredHeight();

                x = x + layoutParams.leftMargin + layoutParams.rightMargin + childAt.getMeasuredWidth();

                childAt.layout(cl, ct, cr, cb);

            }
            top = top + allHeight.get(i);
        }
        //清空集合
      if(isRemove){
          // Set by deleteAllView: the row lists are replaced with new ones once and the flag is
          // reset, so only the pass after a deletion does this.
          allHeight = new ArrayList<>();
          allViews = new ArrayList<>();
          lineViews = new ArrayList<>();
          isRemove = false;
      }
    }

   // 当 是否需要移除标志位为true的时候，列表会被清空
    public boolean isRemove = false;


    /**
     * Children inflated from XML get MarginLayoutParams here, which the casts in onMeasure and
     * onLayout depend on.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(),attrs);
    }

    public  void deleteAllView(){
        isRemove = true;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Removing index 0 childCount times works because each removal shifts the remaining
            // children down by one; the count is read once before the loop.
            removeViewAt(0);
        }
    }

 }
