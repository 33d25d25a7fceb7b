// Stand-in for the JiaoZi-style video player module (com.dawn.videoplayerlibrary), not served on Maven Central: only the members this app calls.
package com.dawn.videoplayerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A video area that plays nothing: there is no video to stop, and no playing progress is saved.
 */
public class JZVideoPlayer extends FrameLayout {

    private static JZUserAction jzUserAction;

    public JZVideoPlayer(Context context) {
        super(context);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void releaseAllVideos() {
    }

    public static void clearSavedProgress(Context context, String url) {
    }

    public static void setJzUserAction(JZUserAction action) {
        jzUserAction = action;
    }
}
