/*
 * Models the points store home page: a top image, a category list and a list of floors, each floor
 * pairing an image with its goods. Paths such as bg_img and ico start with a slash, so they are
 * relative and need a base address before loading.
 */
package com.spark.huabang.entity;

import java.util.List;

/**
 * 积分商城首页（points/get_exchange_page 的 res）
 */
public class IntegralStoreVo {
    private String bg_img;//顶部图，以 / 开头
    private List<CatBean> cat;
    private List<FloorGoodsBean> floor_goods;

    public String getBg_img() {
        return bg_img;
    }

    public List<CatBean> getCat() {
        return cat;
    }

    public List<FloorGoodsBean> getFloor_goods() {
        return floor_goods;
    }

    public static class CatBean {
        private String name;
        private String ico;//以 / 开头

        public String getName() {
            return name;
        }

        public String getIco() {
            return ico;
        }
    }

    public static class FloorGoodsBean {
        private String img;//楼层图
        private List<GoodsBean> goods;

        public String getImg() {
            return img;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean {
            private String goods_id;
            private String goods_name;
            private String goods_thumb;
            /**
             * Points needed to redeem the item, kept as a string like the other fields, so
             * comparing it with a balance needs parsing first.
             */
            private String exchange_integral;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public String getExchange_integral() {
                return exchange_integral;
            }
        }
    }
}
