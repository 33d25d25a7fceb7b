// Stand-in for the JiaoZi-style video player module (com.dawn.videoplayerlibrary), not served on Maven Central: only the members this app calls.
package com.dawn.videoplayerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Shows the video's thumbnail, which the caller loads into thumbImageView; it plays nothing.
 */
public class JZVideoPlayerStandard extends JZVideoPlayer {

    private static int videoImageDisplayType;

    public ImageView thumbImageView;
    private String url;

    public JZVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        addView(thumbImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * How video pictures are scaled; kept only, since no video picture is drawn here.
     */
    public static void setVideoImageDisplayType(int type) {
        videoImageDisplayType = type;
    }

    public void setUp(String url, int screen, Object... objects) {
        this.url = url;
    }
}
