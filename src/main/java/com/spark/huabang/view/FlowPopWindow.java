/*
 * Shows a bottom-anchored popup for choosing goods options and a quantity as soon as it is
 * constructed, and dims the host activity until it is dismissed. initPop inflates the view, wires
 * the close, reset, confirm and plus/minus controls, and hands dictList to a
 * FlowPopListViewAdapter in the list. Option clicks from the adapter are forwarded to
 * onConItemClickListener, and the confirm button calls onConfirmClickListener before dismissing.
 * The quantity lives in allNumber and is mirrored into tv_number.
 */
package com.spark.huabang.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.spark.huabang.Activity.GoodsInfoNewActivity;
import com.spark.huabang.R;
import com.spark.huabang.adapter.FlowPopListViewAdapter;
import com.spark.huabang.entity.FiltrateBean;

import java.util.List;

public class FlowPopWindow extends PopupWindow{
    private ListView mListView;
    private FlowPopListViewAdapter adapter;

    //点击事件
    private OnConfirmClickListener onConfirmClickListener;
    /**
     * Package-visible, unlike the confirm listener; both stay null until their setters are called
     * and are checked for null before use.
     */
    OnConItemClickListener onConItemClickListener;




    private List<FiltrateBean> dictList;


    private Activity context;

    public TextView tvReset;

    public TextView tvConfirm;

    public TextView tv_add;

    public TextView tv_minus;

    public TextView tv_number;

    public TextView tv_Name;

    public TextView tv_price;

    public ImageView iv_pic;

    /**
     * Current quantity; it starts from whatever number the inflated tv_number shows and is changed
     * only by the plus and minus buttons.
     */
    public int allNumber;

    /**
     * The context must be an Activity because bgAlpha changes its window; the minus button further
     * casts it to GoodsInfoNewActivity.
     */
    public FlowPopWindow(Activity context, List<FiltrateBean> dictList) {
        this.context = context;
        this.dictList = dictList;
        initPop();
    }

    private void initPop() {
        //设置视图
        final View pop = View.inflate(context, R.layout.dialog_choice_parameter, null);
        setContentView(pop);
        //设置窗体宽度和高度
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        //设置焦点
        setFocusable(true);

        //点击外部可以消失
        setOutsideTouchable(true);

        //设置背景颜色
        setBackgroundDrawable(new ColorDrawable(0x33000000));

        //调暗窗口背景
        bgAlpha(0.5f); //0.0-1.0

        //设置动画
        this.setAnimationStyle(R.style.take_photo_anim);

        //设置对齐方式  此方法可以设置视图的位置
        //第一个参数 概述一个视图
        //第二个参数 调整重力
        //x y  是对应X Y轴的位置
        showAtLocation(pop, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Restores full window alpha on every dismissal, whether by close, reset, confirm or an
        // outside touch.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });

        tv_Name = pop.findViewById(R.id.tv_Name);
        ImageView tvClose = pop.findViewById(R.id.iv_close);
        iv_pic = pop.findViewById(R.id.iv_pic);
        mListView = pop.findViewById(R.id.listview);
        tv_price = pop.findViewById(R.id.tv_price);
        tvReset = pop.findViewById(R.id.tv_reset);
        tvConfirm = pop.findViewById(R.id.tv_confirm);

        tv_minus = pop.findViewById(R.id.tv_minus);
        tv_number = pop.findViewById(R.id.tv_number);
        tv_add = pop.findViewById(R.id.tv_add);
       // Parsed once here, so tv_number must already hold an integer when the layout is inflated.
       allNumber = Integer.parseInt(tv_number.getText().toString().trim());




        tv_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lower bound is read on each tap from the host's goods_start string. Example:
                // with goods_start "5" and allNumber 6, one tap shows 5 and further taps do
                // nothing; the test is != rather than >, so the count halts only on reaching
                // exactly that value.
                int goods_start = Integer.parseInt(((GoodsInfoNewActivity) context).goods_start);
                if (allNumber!= goods_start) {
                    allNumber--;
                    tv_number.setText(""+allNumber);
                }
            }
        });

        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No upper bound is applied to the increment.
                allNumber++;
                tv_number.setText(""+allNumber);
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        adapter = new FlowPopListViewAdapter(context, dictList);
        mListView.setAdapter(adapter);

        // Adapter item clicks pass straight through; with no listener set they are dropped.
        adapter.setListener(new FlowPopListViewAdapter.OnConfirmItemClickListener() {
            @Override
            public void onConfirmItemClick(CheckBox box, String tag, String id) {
                if (onConItemClickListener != null) {

                    onConItemClickListener.onConItemClick(box, tag, id);
                }
            }
        });

        // The reset button only dismisses the popup and leaves allNumber and the adapter's
        // selections as they are.
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal comes after the callback, so the callback can still read allNumber and
                // the public views before the window closes.
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onConfirmClick();

                }
                dismiss();
            }
        });
    }


    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }




    public void setOnConItemClickListener(OnConItemClickListener onConItemClickListener) {
        this.onConItemClickListener = onConItemClickListener;
    }


    /**
     * Replaces the adapter's data and redraws the list; this relies on the adapter created in the
     * constructor.
     */
    public void nofityDataChangeed(List<FiltrateBean> dictList) {
        adapter.setDictList(dictList);
        adapter.notifyDataSetChanged();
    }




    public interface OnConfirmClickListener {
        void onConfirmClick();
    }

    public interface OnConItemClickListener {
        void onConItemClick(CheckBox box, String tag, String id);
    }

    /**
     * Sets the host window's alpha (0.5 while shown, 1 on dismiss) and adds FLAG_DIM_BEHIND before
     * applying the attributes.
     */
    private void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

}
