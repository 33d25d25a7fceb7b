/*
 * Wraps the review center order list under res, with a getter only.
 */
package com.spark.huabang.model;

import java.util.List;

/**
 * member/clientlist 返回
 */
public class CommentCenter_Json {
    private List<CommentCenterModel> res;

    public List<CommentCenterModel> getRes() {
        return res;
    }
}
