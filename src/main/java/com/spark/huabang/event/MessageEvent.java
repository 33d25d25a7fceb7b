/*
 * Carries an int event type plus an optional Object payload and String message. The constructors
 * set different subsets; any field left out stays null, and the no-arg constructor leaves
 * eventType at 0.
 */
package com.spark.huabang.event;

public class MessageEvent {
    int eventType;

    Object object;

    String message;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A literal null as the second argument selects the String constructor, because String is more
     * specific than Object. Cast it to Object to reach this one.
     */
    public MessageEvent(int eventType, Object object) {
        this.eventType = eventType;
        this.object = object;
    }
    public MessageEvent(int eventType, String message) {
        this.eventType = eventType;
        this.message = message;
    }

    public MessageEvent(int eventType, Object object,String message) {
        this.eventType = eventType;
        this.message = message;
        this.object = object;
    }

    public MessageEvent(int eventType) {
        this.eventType = eventType;
    }

    public MessageEvent() {
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
