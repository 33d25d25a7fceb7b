// Stand-in for zxing-library (com.uuzuche.lib_zxing), not served on Maven Central: only the members this app calls.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

/**
 * Screen set-up for the scanner; there is no scanner here, so there is nothing to set up.
 */
public class ZXingLibrary {

    public static void initDisplayOpinion(Context context) {
    }
}
