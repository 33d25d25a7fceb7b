/*
 * Carries two lists from one response: res for followed goods and hotsale for recommended items.
 * The two item classes are not interchangeable. ResBean keeps numeric buy and jifen flags and a
 * local selection mark, while HotsaleBean adds badge, promotion, unit and refund fields. Neither
 * list is created by default, so each one is null when its key is absent.
 */
package com.spark.huabang.model;

import java.util.List;

//我的关注（member/get_attention_goods）：关注的商品和热销推荐
public class MyAttention_Data {
    private List<ResBean> res;
    private List<HotsaleBean> hotsale;

    public List<ResBean> getRes() {
        return res;
    }

    public List<HotsaleBean> getHotsale() {
        return hotsale;
    }

    /**
     * Note that goods_thumb here and in HotsaleBean differ in form, so building an image address
     * needs a different step for each list.
     */
    public static class ResBean {
        private String goods_id;
        private String goods_name;
        private String goods_thumb;//相对路径
        private String shop_price;
        /**
         * An int, so an absent key gives 0, which is not the buyable value.
         */
        private int buy;//1 可购买
        /**
         * An absent key also gives 0 here, so the item then counts as ordinary goods rather than
         * points goods.
         */
        private int jifen;//非 0 为积分商品
        /**
         * Not part of the response data: it starts false and changes only through setMChlicked, so
         * a selection lives only in this object.
         */
        private boolean mChlicked;//列表中勾选

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public String getShop_price() {
            return shop_price;
        }

        public int getBuy() {
            return buy;
        }

        public int getJifen() {
            return jifen;
        }

        public boolean isMChlicked() {
            return mChlicked;
        }

        public void setMChlicked(boolean mChlicked) {
            this.mChlicked = mChlicked;
        }
    }

    public static class HotsaleBean {
        private String goods_id;
        private String goods_name;
        private String goods_thumb;//完整地址
        private String tubiao;//活动角标
        /**
         * Kept as an int here, while RecommendGoods holds the same key as a String, so checks on
         * it differ between the two classes.
         */
        private int show_single;
        /**
         * Text here, but an int in the home floor GoodsBean, so it has to be parsed before any
         * arithmetic.
         */
        private String min_sale_count;
        private String min_sale_unit;
        private int is_promote;
        /**
         * Prices are text; parse them before comparing, e.g. Double.parseDouble("9.90") gives 9.9.
         */
        private String promote_price;
        private String shop_price;
        private String market_price;
        private String refund;//"0" 不可退

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public String getTubiao() {
            return tubiao;
        }

        public int getShow_single() {
            return show_single;
        }

        public String getMin_sale_count() {
            return min_sale_count;
        }

        public String getMin_sale_unit() {
            return min_sale_unit;
        }

        public int getIs_promote() {
            return is_promote;
        }

        public String getPromote_price() {
            return promote_price;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getRefund() {
            return refund;
        }
    }
}
