/*
 * Holds the review form settings: a list of selectable options, several Integer scores, a type
 * flag, two detail strings and a list of image strings. These are exposed through plain getters
 * and setters with no logic between them.
 */
package com.spark.huabang.model;

import java.util.List;

/**
 * 评论配置内容
 */
public class CommentOptionModel {
    /**
     * options_list : [{"option_id":2,"name":"货期准时","sort_order":255},{"option_id":5,"name":"质量优良","sort_order":0},{"option_id":8,"name":"服务周到","sort_order":0},{"option_id":29,"name":"属性错误","sort_order":0}]
     * total_score : 1
     * goods_score : 4
     * simple_score : 5
     * type : 0或1
     * driver_detail : "是否选择文本"
     * goods_detail : "是否选择文本"
     * img_url : list of image URLs
     */

    Integer total_score;
    /**
     * The scores are boxed Integers, so a score that was never set stays null, and unboxing it
     * into an int throws NullPointerException. server_score and driver_score have no entry in the
     * sample above.
     */
    Integer goods_score;
    Integer server_score;
    Integer simple_score;
    Integer driver_score;
    /**
     * type is a String even though the sample shows the values 0 or 1. Compare it as text, for
     * example "1".equals(getType()), not as a number.
     */
    String type;
    String driver_detail;
    String goods_detail;
    /**
     * Only options_list is private. The other fields have package access, so code in this package
     * can read them without the getters.
     */
    private List<CommentOption> options_list;
    List<String> img_url;

    public List<CommentOption> getOptions_list() {
        return options_list;
    }

    public void setOptions_list(List<CommentOption> options_list) {
        this.options_list = options_list;
    }

    public Integer getDriver_score() {
        return driver_score;
    }

    public void setDriver_score(Integer driver_score) {
        this.driver_score = driver_score;
    }

    public Integer getTotal_score() {
        return total_score;
    }

    public void setTotal_score(Integer total_score) {
        this.total_score = total_score;
    }

    public Integer getGoods_score() {
        return goods_score;
    }

    public void setGoods_score(Integer goods_score) {
        this.goods_score = goods_score;
    }

    public Integer getServer_score() {
        return server_score;
    }

    public void setServer_score(Integer server_score) {
        this.server_score = server_score;
    }

    public Integer getSimple_score() {
        return simple_score;
    }

    public void setSimple_score(Integer simple_score) {
        this.simple_score = simple_score;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDriver_detail() {
        return driver_detail;
    }

    public void setDriver_detail(String driver_detail) {
        this.driver_detail = driver_detail;
    }

    public String getGoods_detail() {
        return goods_detail;
    }

    public void setGoods_detail(String goods_detail) {
        this.goods_detail = goods_detail;
    }

    public List<String> getImg_url() {
        return img_url;
    }

    public void setImg_url(List<String> img_url) {
        this.img_url = img_url;
    }

}
