/*
 * Serializable holder for a single public name string, which is null until assigned.
 */
package com.spark.huabang.entity;

import java.io.Serializable;

public class DataBean implements Serializable {
    public String name;
}
