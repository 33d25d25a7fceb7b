// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), not served on Maven Central: only the members this app calls.
package com.chad.library.adapter.base.entity;

/**
 * A list entry that tells BaseMultiItemQuickAdapter which row layout it takes.
 */
public interface MultiItemEntity {
    int getItemType();
}
