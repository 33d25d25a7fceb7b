/*
 * Masks text through a TextView transformation: every character reads as '*' while the length
 * stays that of the source, so layout and cursor positions match the real text.
 */
package com.spark.huabang.utils;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * 未登录时价格显示为 *
 */
public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // The wrapper keeps the source reference, so its length follows the source.
        return new AsteriskCharSequence(source);
    }

    private static class AsteriskCharSequence implements CharSequence {
        private CharSequence mSource;

        AsteriskCharSequence(CharSequence source) {
            mSource = source;
        }

        @Override
        public char charAt(int index) {
            return '*';
        }

        @Override
        public int length() {
            return mSource.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Substrings stay masked, e.g. subSequence(1, 3) of "12.50" reads as "**".
            return new AsteriskCharSequence(mSource.subSequence(start, end));
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // One '*' is written per source character, so toString has the same length as the
            // hidden text.
            for (int i = 0; i < length(); i++) {
                sb.append('*');
            }
            return sb.toString();
        }
    }
}
