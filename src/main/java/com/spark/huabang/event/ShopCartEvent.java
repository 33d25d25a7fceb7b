/*
 * Wraps one payload typed Object, so receivers must check its type or cast it before use.
 */
package com.spark.huabang.event;

public class ShopCartEvent {
    Object message;

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public ShopCartEvent(Object message) {
        this.message = message;
    }
}
