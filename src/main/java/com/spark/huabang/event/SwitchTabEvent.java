/*
 * Carries one tab index fixed at construction; there is no setter, so it cannot change afterwards.
 */
package com.spark.huabang.event;

public class SwitchTabEvent {
    private int tabIndex;

    public SwitchTabEvent(int index) {
        tabIndex = index;
    }

    public int getTabIndex() {
        return tabIndex;
    }

}
