package com.spark.huabang.ui.base;

/**
 * Presenter基类
 */
public abstract class BasePresenter {
}
