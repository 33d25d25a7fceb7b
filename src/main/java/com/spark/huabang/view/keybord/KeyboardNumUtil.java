/*
 * Connects a keyboard view to one EditText. The constructor loads the key layout and routes every
 * key press to onKeyPressed, which edits the EditText's text directly and then informs the
 * listener. attachEditText must run before the first key press, since onKeyPressed reads the
 * EditText without a check. The listener is optional, and only onKey is used; the press, release,
 * text and swipe callbacks do nothing.
 */
package com.spark.huabang.view.keybord;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.spark.huabang.R;

/**
 * Drives a CustomNumKeyboardView with the number pad R.xml.keyboard_num: digits are appended to
 * the attached EditText and 删除 removes its last character (each change is reported through
 * onNumberChanged); 确定 and 关闭 are reported as onConfirm and onClose.
 */
public class KeyboardNumUtil {
    private CustomNumKeyboardView mKeyboardView;
    private EditText mEditText;
    private NumKeyboardListener mNumKeyboardListener;

    public KeyboardNumUtil(Context context, CustomNumKeyboardView keyboardView) {
        mKeyboardView = keyboardView;
        mKeyboardView.setKeyboard(new Keyboard(context, R.xml.keyboard_num));
        mKeyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                onKeyPressed(primaryCode);
            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
    }

    /**
     * The EditText that receives the digits; the system keyboard is kept away from it.
     */
    public void attachEditText(EditText editText) {
        mEditText = editText;
        // TYPE_NULL stops the system soft keyboard from opening for this field, so input comes
        // only from the number pad.
        mEditText.setInputType(InputType.TYPE_NULL);
    }

    public void showNumKeyboard() {
        // Only shows the pad; nothing in this class hides it again, so hiding is left to the
        // listener, for example in onClose.
        mKeyboardView.setVisibility(View.VISIBLE);
    }

    public void setNumKeyboardListener(NumKeyboardListener numKeyboardListener) {
        mNumKeyboardListener = numKeyboardListener;
    }

    private void onKeyPressed(int primaryCode) {
        Editable editable = mEditText.getText();
        // The done and cancel keys leave the text alone and return before the cursor move and
        // onNumberChanged.
        if (primaryCode == Keyboard.KEYCODE_DONE) {
            if (mNumKeyboardListener != null) {
                mNumKeyboardListener.onConfirm();
            }
            return;
        }
        if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            if (mNumKeyboardListener != null) {
                mNumKeyboardListener.onClose();
            }
            return;
        }
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // Delete on an empty field changes nothing, but the empty number is still reported
            // below.
            if (editable.length() > 0) {
                editable.delete(editable.length() - 1, editable.length());
            }
        } else {
            // Any other key's code is appended as a character, so a key with code 49 adds '1'.
            editable.append((char) primaryCode);
        }
        // Keeps the cursor after the last character, where the next digit goes.
        mEditText.setSelection(editable.length());
        if (mNumKeyboardListener != null) {
            mNumKeyboardListener.onNumberChanged(editable.toString());
        }
    }

    public interface NumKeyboardListener {
        void onClose();

        void onConfirm();

        void onNumberChanged(String number);
    }
}
