/*
 * Holds a single public int constant that serves as an event type code.
 */
package com.spark.huabang.event;

public class EventType {

    public static final int SWITCH_CART = 1111; //切换购物车
}
