/*
 * Simple id and name pair, both strings, used as the element type of both lists in Register_Data.
 */
package com.spark.huabang.model;

public class Register_Info {
    private String id;
    private String visit_name;

    public String getVisit_name() {
        return visit_name;
    }

    public void setVisit_name(String visit_name) {
        this.visit_name = visit_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
