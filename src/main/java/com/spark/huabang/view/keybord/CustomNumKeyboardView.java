/*
 * Subclasses the platform KeyboardView only to switch off the key preview pop-up. Both
 * constructors that layout inflation can call do this, so no key press shows an enlarged preview.
 */
package com.spark.huabang.view.keybord;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * KeyboardView for the number pad of KeyboardPop (keys from R.xml.keyboard_num, set by
 * KeyboardNumUtil). Keys show no pop-up preview.
 */
public class CustomNumKeyboardView extends KeyboardView {

    public CustomNumKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPreviewEnabled(false);
    }

    public CustomNumKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPreviewEnabled(false);
    }
}
