/*
 * Carries one boolean set at construction and changeable later, read through isScroll() and
 * written through setScroll().
 */
package com.spark.huabang.event;

public class ScrollEvent {
    private boolean isScroll;

    public ScrollEvent(boolean isScroll) {
        this.isScroll = isScroll;
    }

    public boolean isScroll() {
        return isScroll;
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }
}
