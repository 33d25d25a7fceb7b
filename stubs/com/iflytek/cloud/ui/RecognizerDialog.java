// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), not served on Maven Central: only the members this app calls.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

/**
 * A small dialog saying that speech recognition is not available here. There is no microphone
 * engine, so it recognises nothing: show() reports an error to the listener instead of results.
 */
public class RecognizerDialog extends Dialog {

    /** The error code reported by show(): there is no recogniser. */
    private static final int ERROR_NOT_AVAILABLE = -1;

    private static final String NOT_AVAILABLE = "此设备不支持语音识别";

    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        setTitle("语音识别");
        TextView text = new TextView(context);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setGravity(Gravity.CENTER);
        text.setText(NOT_AVAILABLE);
        setContentView(text);
        // The dialog itself is ready; only recognition is missing, which show() reports.
        if (initListener != null) {
            initListener.onInit(ErrorCode.SUCCESS);
        }
    }

    /**
     * Language and accent settings: nothing reads them, since nothing is recognised.
     */
    public void setParameter(String key, String value) {
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        // onError runs before show() returns, whereas the real dialog listens first and reports
        // results or errors later.
        if (listener != null) {
            listener.onError(new SpeechError(ERROR_NOT_AVAILABLE, NOT_AVAILABLE));
        }
    }
}
