// Stand-in for TakePhoto 4.1.x (org.devio.takephoto), not served on Maven Central: only the members this app calls.
package org.devio.takephoto.model;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * The fragment a TakePhoto works for, and its activity.
 */
public class TContextWrap {

    private final Fragment fragment;

    private TContextWrap(Fragment fragment) {
        this.fragment = fragment;
    }

    public static TContextWrap of(Fragment fragment) {
        return new TContextWrap(fragment);
    }

    public Fragment getFragment() {
        return fragment;
    }

    public Activity getActivity() {
        return fragment.getActivity();
    }
}
