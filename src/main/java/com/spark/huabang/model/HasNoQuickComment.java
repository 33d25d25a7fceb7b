/*
 * Holds an id, an Integer simple_score and a list of CommentOption values, each settable
 * independently. A missing score stays null, so unboxing it to int throws NullPointerException.
 */
package com.spark.huabang.model;

import java.util.List;

public class HasNoQuickComment {
    private String id;
    private Integer simple_score;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getSimple_score() {
        return simple_score;
    }

    public void setSimple_score(Integer simple_score) {
        this.simple_score = simple_score;
    }

    public List<CommentOption> getOptions() {
        return options;
    }

    public void setOptions(List<CommentOption> options) {
        this.options = options;
    }

    private List<CommentOption> options;
}
