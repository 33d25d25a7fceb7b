/*
 * Shows a list of items as a one-row ticker that scrolls upward on a timer. setData copies the
 * items into the internal list and binds the inner adapter. When there are two or more items, the
 * adapter repeats them without end. start posts a runnable that calls switchItem and reposts
 * itself every mTimer milliseconds until stop removes it. Subclasses supply the row height in dip
 * and, through AutoScrollData, each item's title, info and color.
 */
package com.spark.huabang.view.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.spark.huabang.R;

import java.util.ArrayList;

public abstract class BaseAutoScrollUpTextView<T> extends ListView implements AutoScrollData<T> {
    private ArrayList<T> mDataList = new ArrayList<>();

    private float mSize = 16;

    /**
     * Index passed to setSelection on the next tick; -1 marks the first tick, which scrolls by
     * zero.
     */
    private int position = -1;

    private OnItemClickListener mOnItemClickListener;

    private Context mContext;

    private int scroll_Y;

    private AutoScrollAdapter mAutoScrollAdapter = new AutoScrollAdapter();

    /**
     * Delay in milliseconds between later ticks; the first tick always waits a fixed 1000 ms in
     * start.
     */
    private long mTimer = 1000;
    private Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            switchItem();
            handler.postDelayed(this, mTimer);
        }
    };
    /**
     * Row height in pixels, scrolled by on each tick after the first.
     */
    private int mScrollY;
    /**
     * Item count, used as the modulus that maps adapter positions back to items.
     */
    private int mMax;

    protected abstract int getAdertisementHeight();


    public BaseAutoScrollUpTextView(Context context) {
        this(context, null);
    }

    public BaseAutoScrollUpTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAutoScrollUpTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        // This runs during construction, before any subclass field initialisers, so the height
        // override can rely only on constants.
        mScrollY = dip2px(getAdertisementHeight());
        init();
    }

    private void init() {
        setDivider(null);
        setFastScrollEnabled(false);
        setDividerHeight(0);
        // The list itself is disabled; taps reach items through each row's own click listener set
        // in getView.
        setEnabled(false);
    }

    /**
     * Rounds to the nearest pixel: 48 dip at density 2.0 gives 96 + 0.5 = 96.5, truncated to 96.
     */
    private int dip2px(float dipValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    //轮播效果
    private void switchItem() {
        if (position == -1){
            scroll_Y = 0;
        }else {
            //每次让他在原来的基础上往上整体偏移一个mScrollY
            scroll_Y = mScrollY;
        }
        // Animates the offset over 2000 ms, then sets the selection to the current index.
        smoothScrollBy(scroll_Y, 2000);
        setSelection(position);
        position++;
    }

    public void setData(ArrayList<T> mDataList) {
        this.mDataList.clear();
        this.mDataList.addAll(mDataList);
        mMax = this.mDataList == null ? 0 : this.mDataList.size();
        setAdapter(mAutoScrollAdapter);
        mAutoScrollAdapter.notifyDataSetChanged();
    }

    public void setTextSize(float size) {
        this.mSize = size;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setTimer(long time) {
        mTimer = time;
    }

    /**
     * 开始轮播
     */
    public void start() {
        handler.postDelayed(runnable, 1000);
    }


    /**
     * 停止轮播
     */
    public void stop() {
        handler.removeCallbacks(runnable);
    }





    private class AutoScrollAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            int count = 0;
            if (mDataList == null) {
                count = 0;
            } else {
                count = mDataList.size();
            }
            // With two or more items the count becomes Integer.MAX_VALUE, so the list never
            // reaches an end and positions wrap by modulo. A single item is shown once and does
            // not repeat.
            if (count > 1){
                count = Integer.MAX_VALUE;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {

            // With 3 items, position 7 maps to item 7 % 3 = 1.
            return mDataList.get(position % mMax);
        }

        @Override
        public long getItemId(int position) {
            return position % mMax;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_layout, null);
                viewHolder.mTitleView = view.findViewById(R.id.tv_title);
                viewHolder.mInfoView = view.findViewById(R.id.tv_info);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            T item = mDataList.get(position % mMax);

            // Fixes each title's height to the row height in pixels, the same distance scrolled
            // per tick.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dip2px(getAdertisementHeight()));
            viewHolder.mTitleView.setLayoutParams(layoutParams);

            viewHolder.mTitleView.setText(getTextTitle(item));
            viewHolder.mInfoView.setText(getTextInfo(item));
            // The color is applied only when non-empty; Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            if (!TextUtils.isEmpty(getColor(item))){
                viewHolder.mInfoView.setTextColor(Color.parseColor(getColor(item)));
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Reports the item index rather than the adapter position, so listeners
                        // get a value from 0 to mMax-1.
                        mOnItemClickListener.onItemClick(position % mMax);
                    }
                }
            });
            return view;
        }
    }

    static class ViewHolder {
        TextView mTitleView;
        TextView mInfoView;
    }

    public interface OnItemClickListener {
        public void onItemClick(int i);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so touches always pass down to the rows.
        return false;
    }}
