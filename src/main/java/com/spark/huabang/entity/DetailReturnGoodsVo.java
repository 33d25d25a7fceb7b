/*
 * Holds four string fields and one double, all set through the single constructor and changeable
 * through setters.
 */
package com.spark.huabang.entity;

public class DetailReturnGoodsVo {

    private String proname;
    private String prounit;
    private String proprice;
    private String returnnumber;
    /**
     * gprice is the only numeric field while proprice stays text, so comparing the two means
     * parsing proprice first.
     */
    private double gprice;


    /**
     * No no-argument constructor is declared, so every instance must be built with all five
     * values. For example, new DetailReturnGoodsVo(n, u, "3.50", "2", 7.0) stores each value
     * unchanged.
     */
    public DetailReturnGoodsVo(String proname, String prounit, String proprice, String returnnumber, double gprice) {
        this.proname = proname;
        this.prounit = prounit;
        this.proprice = proprice;
        this.returnnumber = returnnumber;
        this.gprice = gprice;
    }

    public String getProname() {
        return proname;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }

    public String getProunit() {
        return prounit;
    }

    public void setProunit(String prounit) {
        this.prounit = prounit;
    }

    public String getProprice() {
        return proprice;
    }

    public void setProprice(String proprice) {
        this.proprice = proprice;
    }

    public String getReturnnumber() {
        return returnnumber;
    }

    public void setReturnnumber(String returnnumber) {
        this.returnnumber = returnnumber;
    }

    public double getGprice() {
        return gprice;
    }

    public void setGprice(double gprice) {
        this.gprice = gprice;
    }
}
