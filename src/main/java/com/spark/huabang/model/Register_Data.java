/*
 * Bean with two lists, visit_info and time_info, that share the element type Register_Info; each
 * stays null until its setter runs.
 */
package com.spark.huabang.model;

import java.util.List;

//登记
public class Register_Data {
    private List<Register_Info> visit_info;
    private List<Register_Info> time_info;

    public List<Register_Info> getVisit_info() {
        return visit_info;
    }

    public void setVisit_info(List<Register_Info> visit_info) {
        this.visit_info = visit_info;
    }

    public List<Register_Info> getTime_info() {
        return time_info;
    }

    public void setTime_info(List<Register_Info> time_info) {
        this.time_info = time_info;
    }
}
