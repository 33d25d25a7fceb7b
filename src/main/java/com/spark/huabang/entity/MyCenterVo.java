/*
 * Pairs a grid item's label with an int picture id, both fixed at construction with no setters.
 */
package com.spark.huabang.entity;

/**
 * 我的页面宫格项：名称和图标
 */
public class MyCenterVo {
    private String name;
    private int picId;

    public MyCenterVo(String name, int picId) {
        this.name = name;
        this.picId = picId;
    }

    public String getName() {
        return name;
    }

    public int getPicId() {
        return picId;
    }
}
