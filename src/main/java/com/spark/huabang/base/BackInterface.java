package com.spark.huabang.base;

import com.spark.huabang.view.CircleImageView;

/**
 * Pages implement this to receive image-picking actions; each call passes the CircleImageView the
 * result belongs to.
 */
public interface BackInterface {
    /**
     * 相机回调
     * @param iv
     */
    void openCamera(CircleImageView iv);

    /**
     * 数据处理之后或者是删除图片，回调到页面，使占位图显示出来
     */
    void setBackHome();

    /**
     * 打开相册回调
     * @param iv
     */
    void openPhone(CircleImageView iv);
}
