/*
 * Serializable holder of a title, an info text and an optional colour, all as public strings.
 */
package com.spark.huabang.entity;

import java.io.Serializable;

public class AdvertisementObject implements Serializable {
    public String title;
    public String info;
    public String color;

    /**
     * The two-argument form leaves color null, so readers must handle a missing colour.
     */
    public AdvertisementObject(String title, String info) {
        this.title = title;
        this.info = info;
    }

    public AdvertisementObject(String title, String info, String color) {
        this.title = title;
        this.info = info;
        this.color = color;
    }
}
