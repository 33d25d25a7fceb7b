/*
 * One usable red packet with name and amount; select is a local mark set through setSelect and
 * false until then.
 */
package com.spark.huabang.model;

//可用红包
public class Red_Data {
    private String bonus_id;
    private String type_name;
    /**
     * The amount is text; parse it before summing, e.g. "5" and "8.5" give 13.5 as doubles.
     */
    private String type_money;//金额
    private boolean select;//是否选中

    public String getBonus_id() {
        return bonus_id;
    }

    public String getType_name() {
        return type_name;
    }

    public String getType_money() {
        return type_money;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
