// Stand-in for the JiaoZi-style video player module (com.dawn.videoplayerlibrary), not served on Maven Central: only the members this app calls.
package com.dawn.videoplayerlibrary;

/**
 * Told about what the user does with a player. Nothing is played here, so it is never called.
 */
public interface JZUserAction {

    void onEvent(int type, String url);
}
