/*
 * Holds one CommentOptionModel field, res, which getRes returns as stored.
 */
package com.spark.huabang.model;

/**
 * 评价配置返回
 */
public class CommentOption_Json {
    private CommentOptionModel res;

    public CommentOptionModel getRes() {
        return res;
    }
}
