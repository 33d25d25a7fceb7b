/*
 * Bean holding a points total as a String and a list of MyIntegral_Info records, each reached
 * through a plain getter and setter and null until set.
 */
package com.spark.huabang.model;

import java.util.List;

//我的积分数据
public class MyIntegral_Data {
   private String user_point;
   private List<MyIntegral_Info> user_point_info;

    public String getUser_point() {
        return user_point;
    }

    public void setUser_point(String user_point) {
        this.user_point = user_point;
    }

    public List<MyIntegral_Info> getUser_point_info() {
        return user_point_info;
    }

    public void setUser_point_info(List<MyIntegral_Info> user_point_info) {
        this.user_point_info = user_point_info;
    }
}
