// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), not served on Maven Central: only the members this app calls.
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * A list entry whose sub items BaseQuickAdapter.expand/collapse insert after it or remove.
 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
