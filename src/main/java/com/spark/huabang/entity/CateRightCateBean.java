package com.spark.huabang.entity;

/**
 * 右侧分类项（CatRightBean.cats 的元素；未读取任何字段）
 */
public class CateRightCateBean {
}
