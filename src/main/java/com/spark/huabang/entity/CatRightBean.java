/*
 * Wraps a public list of CateRightCateBean entries, which is null until assigned.
 */
package com.spark.huabang.entity;

import java.util.List;

public class CatRightBean {

    public List<CateRightCateBean> cats;
}
