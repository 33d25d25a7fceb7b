/*
 * Groups a list of goods with an icon id, a position and a time difference, all supplied through
 * the only constructor. The constructor stores the list reference itself rather than a copy, so
 * later changes to that list show here.
 */
package com.spark.huabang.model;

import java.util.List;

public class Goods_Data {
    public List<Goods_Info> getItems() {
        return items;
    }

    public void setItems(List<Goods_Info> items) {
        this.items = items;
    }

    private List<Goods_Info> items;
    private int icon;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    private int pos;
    private int differTime;

    public int getDifferTime() {
        return differTime;
    }

    public void setDifferTime(int differTime) {
        this.differTime = differTime;
    }

    /**
     * There is no no-argument constructor, so every instance needs all four values up front. The
     * setters may change them later.
     */
    public Goods_Data(int icon, List<Goods_Info> items,int pos,int differTime) {
        super();
        this.icon = icon;
        this.pos=pos;
        this.items = items;
        this.differTime=differTime;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

}
