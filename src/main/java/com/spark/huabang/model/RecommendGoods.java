/*
 * Recommended-goods page: data holds a list with one GoodsBean per item, plus has_more. This
 * GoodsBean is a separate class from NewHomeInfoModel's and gives different types to the same
 * keys: tubiao is an int, while is_showprice, show_single and min_sale_count are strings. Code
 * that moves items between the two must convert those fields.
 */
package com.spark.huabang.model;

import java.util.List;

//首页推荐商品（main/getRecommendGoods）
public class RecommendGoods {
    /**
     * The top key is data, not res as in the other wrappers; it is null when absent.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GoodsBean> list;
        /**
         * A primitive, so an absent key gives false and reads as no next page.
         */
        private boolean has_more;//还有下一页

        public List<GoodsBean> getList() {
            return list;
        }

        public boolean isHas_more() {
            return has_more;
        }

        public static class GoodsBean {
            /**
             * All id fields are strings, including act_id, which the floor GoodsBean does not
             * have.
             */
            private String goods_id;
            private String cat_id;
            private String act_id;
            private String goods_name;
            private String goods_tm;
            private String goods_brief;
            private String goods_thumb;
            /**
             * Null when absent, so a caller choosing between the two images has to check both.
             */
            private String goods_img;//无缩略图时用
            private String goods_video;
            private String icon_img;
            /**
             * An absent value gives 0, which is below 5 and so falls in the promotion-price range;
             * e.g. 3 shows promote_price and 7 does not.
             */
            private int tubiao;//活动角标，<5 显示促销价
            private String product_date;
            private String date_color;
            private String shop_price;
            private String promote_price;
            /**
             * An int, so an absent key gives 0, which is not the promotion value.
             */
            private int is_promote;//1 促销
            /**
             * A String here but an int in the floor GoodsBean, so test it with "0".equals(...),
             * which is false for null.
             */
            private String is_showprice;//"0" 未登录不显示价格
            /**
             * The only price kept as a double; shop_price and promote_price must be parsed to
             * compare with it.
             */
            private double single_price;
            private String single_attr;
            /**
             * A String here but an int in the floor GoodsBean and HotsaleBean, so compare with
             * "1".equals(...).
             */
            private String show_single;//"1" 按最小销售单位显示
            /**
             * Text, so parse before any arithmetic with it; a null or non-numeric value makes
             * Integer.parseInt throw.
             */
            private String min_sale_count;
            private String min_sale_unit;
            private String goods_start;//起订量
            private String refund;//"0" 不可退
            /**
             * An int, so an absent key gives 0, which reads as no attributes.
             */
            private int check_attr;//1 有规格

            public String getGoods_id() {
                return goods_id;
            }

            public String getCat_id() {
                return cat_id;
            }

            public String getAct_id() {
                return act_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_tm() {
                return goods_tm;
            }

            public String getGoods_brief() {
                return goods_brief;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public String getGoods_img() {
                return goods_img;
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

            public String getProduct_date() {
                return product_date;
            }

            public String getDate_color() {
                return date_color;
            }

            public String getShop_price() {
                return shop_price;
            }

            public String getPromote_price() {
                return promote_price;
            }

            public int getIs_promote() {
                return is_promote;
            }

            public String getIs_showprice() {
                return is_showprice;
            }

            public double getSingle_price() {
                return single_price;
            }

            public String getSingle_attr() {
                return single_attr;
            }

            public String getShow_single() {
                return show_single;
            }

            public String getMin_sale_count() {
                return min_sale_count;
            }

            public String getMin_sale_unit() {
                return min_sale_unit;
            }

            public String getGoods_start() {
                return goods_start;
            }

            public String getRefund() {
                return refund;
            }

            public int getCheck_attr() {
                return check_attr;
            }
        }
    }
}
