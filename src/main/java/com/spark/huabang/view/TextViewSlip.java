/*
 * A two-line text ticker that cycles through a list of strings: two stacked TextViews slide upward
 * together, one leaving the top while the other enters from below. setTipList fills both views and
 * starts the first pair of animations. From then on, the end listener on the incoming animation
 * advances the shared out and in indexes, refills the text and restarts both animations, so the
 * loop runs until the view is gone. A tap on the whole view reports the out index to the MyClick
 * callback.
 */
package com.spark.huabang.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

public class TextViewSlip extends FrameLayout{

	private TextView tv_tip_in;
	private TextView tv_tip_out;
	private Animation anim_out;
	private Animation anim_in;
	/**
	 * Index into tipList of the text on tv_tip_out, the view that slides away; starts at the first
	 * entry.
	 */
	private int out = 0;
	/**
	 * Index of the text on tv_tip_in, kept one step ahead of out in cyclic order.
	 */
	private int in = 1;
	private List<String> tipList;
	private static final String DEFAULT_TEXT_COLOR = "#2F4F4F";
	
	/**
	 * 定义一个接口，为了监听到点击之后的位置
	 */
	public interface MyClick {
		/**
		 * Receives the list index that was current on the out view at the moment of the tap.
		 */
		public void setOnClick(int position);
	}
	
	public TextViewSlip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();//加载Textview到布局里面
		initAnimation();
	}

	public TextViewSlip(Context context) {
		this(context, null);
		this.context = context;
	}

	public TextViewSlip(Context context, AttributeSet attrs) {
		this(context, attrs,0);
		this.context = context;
	}

	private Context context;

	/**
	 * 添加两个TextView到布局
	 */
	private void initView(){
		tv_tip_out = newTextView();
		tv_tip_in = newTextView();
		// tv_tip_out is added after tv_tip_in, so it is drawn above it wherever the two overlap.
		addView(tv_tip_in);
		addView(tv_tip_out);
	}
	/**
	 * 设置数据
	 */
	public void setTipList(List<String> tipList, final MyClick myClick){
		// An empty list returns before any animation starts, so the cycle in onAnimationEnd never
		// begins and never indexes an empty list.
		if (tipList.isEmpty()) {
			return;
		}
		this.tipList = tipList;
		tv_tip_out.startAnimation(anim_out);
		tv_tip_in.startAnimation(anim_in);
		tv_tip_out.setText(tipList.get(out));
		// The modulo covers a one-item list: in is 1 and 1 % 1 = 0, so both views show the same
		// entry.
		tv_tip_in.setText(tipList.get(in % tipList.size()));
		
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads out when the tap happens, not when the listener is set, so it follows the
				// ticker as it advances.
				myClick.setOnClick(out);
			}
		});
	}
	/**
	 * 新建TextView
	 */
	private TextView newTextView() {
		TextView tv = new TextView(getContext());
		tv.setLayoutParams(
				new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT,
						Gravity.CENTER_VERTICAL
				)
		);
		tv.setCompoundDrawablePadding(10);//图片和文本之间的距离
		tv.setGravity(Gravity.CENTER_VERTICAL);//显示在垂直居中
		tv.setLines(2);
		tv.setEllipsize(TextUtils.TruncateAt.END);//结尾多余的文本被裁掉
		return tv;
	}

	/**
	 *  功能：设置动画
	 */
	private void initAnimation() {
		// Out moves from its place up by one full height of itself, and in moves from one height
		// below up into place, so both views shift in step.
		anim_out = newAnimation(0.0f, -1.0f);
		anim_in = newAnimation(1.0f, 0.0f);
		// Only anim_in has a listener, and both animations share the same offset and duration, so
		// its end marks the end of the pair.
		anim_in.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}
			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Both indexes advance with wraparound; with three tips, (out, in) goes (0,1),
				// then (1,2), then (2,0), then (0,1).
				out = out + 1;
				if(out>tipList.size()-1){
					out =0;
				}
				in = in +1;
				if(in>tipList.size()-1){
					in=0;
				}
				tv_tip_out.setText(tipList.get(out));
				tv_tip_in.setText(tipList.get(in));
				// The same Animation objects are reused, so they are reset before restarting; the
				// new run starts out back at offset 0 with its new text, after the next 2000 ms
				// pause.
				anim_in.reset();
				anim_out.reset();
				tv_tip_out.startAnimation(anim_out);
				tv_tip_in.startAnimation(anim_in);
			}
		});
	}
	/**
	 * Builds a vertical-only slide measured in multiples of the view's own height; each run holds
	 * still for 2000 ms, then moves for 500 ms, about 2.5 s per tip.
	 */
	private Animation newAnimation(float fromYValue, float toYValue) {
		// 第一个参数fromXType 第二个参数fromXValue 第三个参数toXType 第四个参数toXValue
		// 第五个参数fromYType 第六个参数fromYValue 第七个参数toYType 第八个参数toYValue
		//动画的开始，x、y轴的起始和结束的值
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				fromYValue, Animation.RELATIVE_TO_SELF, toYValue);
		animation.setDuration(500);//动画持续的时间
		animation.setStartOffset(2000);//在某一个时间中动画的延迟时间
		animation.setInterpolator(new DecelerateInterpolator());//对动画实施特定的变化率
		animation.setFillAfter(true);//能够确定动画结束后的时候的状态
		animation.setRepeatCount(0);//0为不重复,-1为无限
		return animation;
	}
}
