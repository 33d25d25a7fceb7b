package com.spark.huabang.model;

import java.io.Serializable;

/**
 * 标题栏颜色
 *
 */

public class TitleBarColor implements Serializable {
}
