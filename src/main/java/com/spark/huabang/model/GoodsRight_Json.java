/*
 * Models the right panel of the category page. res holds goods in two groupings, glist by category
 * and blist by brand, plus flat brands and cats lists. Brand-grouped goods extend the category
 * goods type, so code written for GoodsBean can take either kind.
 */
package com.spark.huabang.model;

import java.util.List;

/**
 * 分类页右侧商品（cats/get_cats_goods）
 */
public class GoodsRight_Json {
    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    /**
     * Any of the four lists stays null when the response does not fill it, so check each before
     * iterating.
     */
    public static class ResBean {
        private List<GlistBean> glist;//按分类分组的商品
        private List<BlistBean> blist;//按品牌分组的商品
        private List<BrandsBean> brands;
        private List<CatsBean> cats;

        public List<GlistBean> getGlist() {
            return glist;
        }

        public List<BlistBean> getBlist() {
            return blist;
        }

        public List<BrandsBean> getBrands() {
            return brands;
        }

        public List<CatsBean> getCats() {
            return cats;
        }

        /**
         * One category group; cat_id is an int, so it compares directly with GoodsClassEvent ids
         * but not with the string cat_id in BrandsBean.
         */
        public static class GlistBean {
            private int cat_id;
            private String cat_name;
            /**
             * Shown as is; to use it as a number strip both brackets first, so "(12)" becomes "12"
             * and then 12.
             */
            private String cat_num;//如 "(12)"
            private List<GoodsBean> goods;

            public int getCat_id() {
                return cat_id;
            }

            public String getCat_name() {
                return cat_name;
            }

            public String getCat_num() {
                return cat_num;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            /**
             * One goods item. Flags mix types: is_promote, is_showprice, show_single and
             * check_attr are ints, while refund and goods_start are strings, so each must be
             * compared in its own type.
             */
            public static class GoodsBean {
                private int goods_id;
                private int cat_id;
                private String goods_name;
                private String goods_tm;
                private String goods_thumb;
                private String goods_video;
                private String icon_img;
                /**
                 * An int here but a string in HomeSect_Goods, so shared display code can't take
                 * both without a conversion.
                 */
                private int tubiao;
                private String market_price;
                /**
                 * Prices are strings; parse them before arithmetic or comparison, since as text
                 * "9.5" sorts after "10".
                 */
                private String shop_price;
                private int is_promote;
                private String promote_price;
                private int is_showprice;
                private String single_price;
                private String single_attr;
                private int show_single;
                private int min_sale_count;
                private String min_sale_unit;
                private String refund;//"0" 不可退
                private String goods_start;//起订量
                private int check_attr;//1 有规格

                public int getGoods_id() {
                    return goods_id;
                }

                public int getCat_id() {
                    return cat_id;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_tm() {
                    return goods_tm;
                }

                public String getGoods_thumb() {
                    return goods_thumb;
                }

                public String getGoods_video() {
                    return goods_video;
                }

                public String getIcon_img() {
                    return icon_img;
                }

                public int getTubiao() {
                    return tubiao;
                }

                public String getMarket_price() {
                    return market_price;
                }

                public String getShop_price() {
                    return shop_price;
                }

                public int getIs_promote() {
                    return is_promote;
                }

                public String getPromote_price() {
                    return promote_price;
                }

                public int getIs_showprice() {
                    return is_showprice;
                }

                public String getSingle_price() {
                    return single_price;
                }

                public String getSingle_attr() {
                    return single_attr;
                }

                public int getShow_single() {
                    return show_single;
                }

                public int getMin_sale_count() {
                    return min_sale_count;
                }

                public String getMin_sale_unit() {
                    return min_sale_unit;
                }

                public String getRefund() {
                    return refund;
                }

                public String getGoods_start() {
                    return goods_start;
                }

                public int getCheck_attr() {
                    return check_attr;
                }
            }
        }

        /**
         * One brand group, mirroring GlistBean with brand fields in place of category ones;
         * brand_gnum needs the same bracket stripping as cat_num.
         */
        public static class BlistBean {
            private int brand_id;
            private String brand_name;
            private String brand_gnum;//如 "(12)"
            private List<GoodsBeanX> goods;

            public int getBrand_id() {
                return brand_id;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public String getBrand_gnum() {
                return brand_gnum;
            }

            public List<GoodsBeanX> getGoods() {
                return goods;
            }

            /**
             * Inherits every GoodsBean field and getter and adds brand_id, so brand-grouped items
             * carry both cat_id and brand_id.
             */
            public static class GoodsBeanX extends GlistBean.GoodsBean {
                private int brand_id;

                public int getBrand_id() {
                    return brand_id;
                }
            }
        }

        public static class BrandsBean {
            private int brand_id;
            private String brand_name;
            /**
             * A string here but an int in GlistBean and CatsBean, so matching needs a conversion
             * such as Integer.parseInt, which throws on an empty or non-numeric value.
             */
            private String cat_id;

            public int getBrand_id() {
                return brand_id;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public String getCat_id() {
                return cat_id;
            }
        }

        /**
         * Per-category goods count, kept as a string keyed by an int cat_id.
         */
        public static class CatsBean {
            private int cat_id;
            private String goods_num;

            public int getCat_id() {
                return cat_id;
            }

            public String getGoods_num() {
                return goods_num;
            }
        }
    }
}
