package com.spark.huabang.entity;

/**
 * 首页活动楼层项（Home_Info.floor_act 的元素；未读取任何字段）
 */
public class FloorActEntity {
}
