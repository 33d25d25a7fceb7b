/*
 * Shows a bottom popup with an input field driven by a custom numeric keyboard and returns the
 * entered integer to a listener. The constructor wires KeyboardNumUtil to the field and the
 * keyboard view, then registers this popup for close and confirm events. setDate fills the field
 * and remembers a position. onConfirm passes the parsed number and that position back before
 * dismissing.
 */
package com.spark.huabang.view.keybord;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.utils.NumberUtil;
import com.spark.huabang.utils.UIUtil;

import razerdp.basepopup.BasePopupWindow;

public class KeyboardPop extends BasePopupWindow implements KeyboardNumUtil.NumKeyboardListener {

    private onKeyboardListener mOnKeyboardListener;

    private KeyboardNumUtil mKeyboardNumUtil;
    private CustomNumKeyboardView mCustomNumKeyboardView;
    private EditText mEtContent;

    private int mPosition;

    private TextView mTvContent;

    public KeyboardPop(Context context, onKeyboardListener onKeyboardListener) {
        super(context);
        this.mOnKeyboardListener = onKeyboardListener;
        setPopupGravity(Gravity.BOTTOM);

        // Touches outside do not close the popup; it is dismissed from onClose or onConfirm.
        setOutSideDismiss(false);

        mTvContent = (TextView) findViewById(R.id.tv_content);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mCustomNumKeyboardView = (CustomNumKeyboardView) findViewById(R.id.keyboardView);
        mKeyboardNumUtil = new KeyboardNumUtil(context, mCustomNumKeyboardView);
        mKeyboardNumUtil.attachEditText(mEtContent);
        mKeyboardNumUtil.setNumKeyboardListener(this);
        mKeyboardNumUtil.showNumKeyboard();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_keyboard);
    }


    public void setDate(int data, int position) {
        mPosition = position;
        // Zero is shown as an empty field rather than "0".
        mEtContent.setText(data == 0 ? "" : data + "");
    }

    @Override
    public void onClose() {
        dismiss();
    }

    @Override
    public void onConfirm() {
        if (mOnKeyboardListener != null) {
            String strContent = UIUtil.getText(mEtContent);
            // The position from the last setDate call is echoed back so the caller can tell which
            // entry was edited.
            mOnKeyboardListener.onKeyboardResult(NumberUtil.stringToInt(strContent), mPosition);
        }
        dismiss();
    }

    @Override
    public void onNumberChanged(String number) {

    }


    public interface onKeyboardListener {
        void onKeyboardResult(int num, int position);
    }

}
