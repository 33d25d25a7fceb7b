// Stand-in for ConvenientBanner 2.0.x (com.bigkoo.convenientbanner), not served on Maven Central: only the members this app calls.
package com.bigkoo.convenientbanner.listener;

/**
 * A banner page was tapped; position is its index in the data list.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
