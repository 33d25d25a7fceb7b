/*
 * Immutable pair of a page url and a cover thumbnail, both set once in the constructor.
 */
package com.spark.huabang.model;

//商品详情轮播的一页：视频或图片地址，以及视频封面
public class GoodsVideoModel {
    private String url;
    private String goods_thumb;

    public GoodsVideoModel(String url, String goods_thumb) {
        this.url = url;
        this.goods_thumb = goods_thumb;
    }

    public String getUrl() {
        return url;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }
}
