/*
 * One points-history entry. pay_points carries its sign in the text, so Integer.parseInt turns
 * "+10" into 10 and "-100" into -100.
 */
package com.spark.huabang.model;

//积分明细一条（get_user_point 的 user_point_info 项）
public class MyIntegral_Info {
    private String change_desc;//变动说明
    private String pay_points;//变动积分，如 "+10"、"-100"
    private String change_time;//秒

    public String getChange_desc() {
        return change_desc;
    }

    public String getPay_points() {
        return pay_points;
    }

    public String getChange_time() {
        return change_time;
    }
}
