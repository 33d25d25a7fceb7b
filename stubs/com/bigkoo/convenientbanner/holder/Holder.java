// Stand-in for ConvenientBanner 2.0.x (com.bigkoo.convenientbanner), not served on Maven Central: only the members this app calls.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes one banner page and shows its data in it.
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
