/*
 * Extracts title, info text and color string from one item.
 */
package com.spark.huabang.view.base;

public interface AutoScrollData<T> {

    String getTextTitle(T item);

    String getTextInfo(T item);

    String getColor(T item);

}
