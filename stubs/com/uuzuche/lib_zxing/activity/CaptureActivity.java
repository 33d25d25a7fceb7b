// Stand-in for zxing-library (com.uuzuche.lib_zxing), not served on Maven Central: only the members this app calls.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The scanner screen. There is no camera here: it says so, and going back returns RESULT_CANCELED
 * with no data.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("此设备不支持扫码");
        setContentView(text);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
