/*
 * Dialog that inflates R.layout.my_dialog in its constructor, looks up its title, message and two
 * buttons, and forwards button clicks to the yes and no listeners set later. Because the views
 * exist right after construction, every setter can be called before show().
 */
package com.spark.huabang.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.spark.huabang.R;

/**
 * Confirm dialog from R.layout.my_dialog: a title, a message and two buttons whose texts and
 * listeners the caller sets. The buttons do not dismiss by themselves; the listeners do.
 */
public class MyDialog extends Dialog {
    private TextView mTvTitle;
    private TextView mTvMessage;
    private Button mBtnYes;
    private Button mBtnNo;
    private onYesOnclickListener mYesOnclickListener;
    private onNoOnclickListener mNoOnclickListener;

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.my_dialog);
        // A touch outside does not cancel the dialog; the back key's behaviour is not changed
        // here.
        setCanceledOnTouchOutside(false);
        mTvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        mTvMessage = (TextView) findViewById(R.id.tv_dialog_message);
        mBtnYes = (Button) findViewById(R.id.btn_dialog_yes);
        mBtnNo = (Button) findViewById(R.id.btn_dialog_no);
        mBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a listener is set, a click does nothing and the dialog stays open.
                if (mYesOnclickListener != null) {
                    mYesOnclickListener.onYesOnclick();
                }
            }
        });
        mBtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNoOnclickListener != null) {
                    mNoOnclickListener.onNoClick();
                }
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes into the layout's title view instead of the window title Dialog.setTitle would
        // set.
        mTvTitle.setText(title);
    }

    public void setMessage(String message) {
        mTvMessage.setText(message);
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        // The button text and its listener are set together; a null listener makes the button do
        // nothing.
        mBtnYes.setText(str);
        mYesOnclickListener = onYesOnclickListener;
    }

    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        mBtnNo.setText(str);
        mNoOnclickListener = onNoOnclickListener;
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
