/*
 * Models the goods spec lookup response: res wraps a list of spec rows, each with a product id,
 * spec price, single-unit price, attribute and spec image, all kept as strings.
 */
package com.spark.huabang.entity;

import java.util.List;

/**
 * 商品规格查询（goods/get_goods_properties）
 */
public class ProductVo {
    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean {
        private List<GoodsBean> goods;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        /**
         * One spec row; price_pro and single_price are separate strings, so which one is shown is
         * left to the caller.
         */
        public static class GoodsBean {
            private String product_id;
            private String price_pro;//规格价
            private String single_price;
            private String single_attr;
            private String spec_img;

            public String getProduct_id() {
                return product_id;
            }

            public String getPrice_pro() {
                return price_pro;
            }

            public String getSingle_price() {
                return single_price;
            }

            public String getSingle_attr() {
                return single_attr;
            }

            public String getSpec_img() {
                return spec_img;
            }
        }
    }
}
