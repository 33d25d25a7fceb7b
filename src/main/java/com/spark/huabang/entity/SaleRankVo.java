/*
 * Holds four lists of nested data beans: ad entries, main ads, floor headings and floor goods,
 * where each floor-goods entry nests its own list of goods items. There is no logic: each accessor
 * reads or writes exactly one field, with no copying, checking or default values beyond Java's
 * own. Getter and setter names keep the underscores, so a JavaBeans-style mapper sees properties
 * named exactly like the fields, such as adv_infos.
 */
package com.spark.huabang.entity;

import java.util.List;

public class SaleRankVo {

    /**
     * No constructor fills the lists, so each of the four list fields is null until its setter
     * runs, and callers must null-check before iterating.
     */
    private List<AdvInfosBean> adv_infos;
    private List<MainAdvBean> main_adv;
    /**
     * Floor headings and floor goods both carry floor_id and floor_name, but this class does no
     * matching between the two lists.
     */
    private List<FloorNamesBean> floor_names;
    private List<FloorGoodsBean> floor_goods;

    public List<AdvInfosBean> getAdv_infos() {
        return adv_infos;
    }

    /**
     * The list reference is stored as given, not copied, so later changes the caller makes to that
     * list show through the getter.
     */
    public void setAdv_infos(List<AdvInfosBean> adv_infos) {
        this.adv_infos = adv_infos;
    }

    public List<MainAdvBean> getMain_adv() {
        return main_adv;
    }

    public void setMain_adv(List<MainAdvBean> main_adv) {
        this.main_adv = main_adv;
    }

    public List<FloorNamesBean> getFloor_names() {
        return floor_names;
    }

    public void setFloor_names(List<FloorNamesBean> floor_names) {
        this.floor_names = floor_names;
    }

    public List<FloorGoodsBean> getFloor_goods() {
        return floor_goods;
    }

    public void setFloor_goods(List<FloorGoodsBean> floor_goods) {
        this.floor_goods = floor_goods;
    }

    /**
     * Every field here is a String, including orderby. Compared as text, "10" sorts before "9", so
     * parse it first if numeric order is needed.
     */
    public static class AdvInfosBean {

        private String img;
        private String name;
        private String app_url;
        private String orderby;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getApp_url() {
            return app_url;
        }

        public void setApp_url(String app_url) {
            this.app_url = app_url;
        }

        public String getOrderby() {
            return orderby;
        }

        public void setOrderby(String orderby) {
            this.orderby = orderby;
        }
    }

    /**
     * app_url is Object here but String in AdvInfosBean, so this one can hold any value; check its
     * type before casting.
     */
    public static class MainAdvBean {

        private String img;
        private Object app_url;

        public Object getApp_url() {
            return app_url;
        }

        public void setApp_url(Object app_url) {
            this.app_url = app_url;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * All four fields are Strings with no format check; bg_color and icon_img are kept exactly as
     * they were set.
     */
    public static class FloorNamesBean {

        private String floor_id;
        private String floor_name;
        private String icon_img;
        private String bg_color;

        public String getBg_color() {
            return bg_color;
        }

        public void setBg_color(String bg_color) {
            this.bg_color = bg_color;
        }

        public String getIcon_img() {
            return icon_img;
        }

        public void setIcon_img(String icon_img) {
            this.icon_img = icon_img;
        }

        public String getFloor_id() {
            return floor_id;
        }

        public void setFloor_id(String floor_id) {
            this.floor_id = floor_id;
        }

        public String getFloor_name() {
            return floor_name;
        }

        public void setFloor_name(String floor_name) {
            this.floor_name = floor_name;
        }

    }

    /**
     * floor_num and floor_goods_id are Strings like the other ids, so any numeric use needs
     * parsing.
     */
    public static class FloorGoodsBean {

        private String floor_id;
        private String floor_num;
        private String floor_name;
        private String floor_goods_id;
        private String floor_img;
        /**
         * goods_info is null until set, which is distinct from an empty list.
         */
        private List<GoodsInfoBean> goods_info;

        public String getFloor_img() {
            return floor_img;
        }

        public void setFloor_img(String floor_img) {
            this.floor_img = floor_img;
        }

        public String getFloor_id() {
            return floor_id;
        }

        public void setFloor_id(String floor_id) {
            this.floor_id = floor_id;
        }

        public String getFloor_num() {
            return floor_num;
        }

        public void setFloor_num(String floor_num) {
            this.floor_num = floor_num;
        }

        public String getFloor_name() {
            return floor_name;
        }

        public void setFloor_name(String floor_name) {
            this.floor_name = floor_name;
        }
        public String getFloor_goods_id() {
            return floor_goods_id;
        }

        public void setFloor_goods_id(String floor_goods_id) {
            this.floor_goods_id = floor_goods_id;
        }
        public List<GoodsInfoBean> getGoods_info() {
            return goods_info;
        }

        public void setGoods_info(List<GoodsInfoBean> goods_info) {
            this.goods_info = goods_info;
        }

        /**
         * Static nested, so it is named SaleRankVo.FloorGoodsBean.GoodsInfoBean and can be created
         * without an instance of either outer class.
         */
        public static class GoodsInfoBean {

            private String goods_id;
            private String goods_tm;
            private String goods_thumb;
            private String goods_name;
            /**
             * shop_price and promote_price are text while single_price is a double, so mixing them
             * in arithmetic needs parsing. Double.parseDouble throws NumberFormatException on
             * non-numeric text.
             */
            private String shop_price;
            private String promote_price;
            /**
             * As an int, tubiao reads 0 when never set, so an unset value cannot be told apart
             * from an explicit 0.
             */
            private int tubiao;
            /**
             * A double reads 0.0 when never set and cannot hold every decimal price exactly; for
             * example, 0.1 is stored as an approximation.
             */
            private double single_price;
            private String single_attr;
            private String goods_start;
            /**
             * icon_img is Object here but a String in FloorNamesBean, so the same name has a
             * different type depending on which bean you hold.
             */
            private Object icon_img;
            /**
             * show_single defaults to 0 when never set, like the other int flags.
             */
            private int show_single;
            private String min_sale_count;
            private String min_sale_unit;
            /**
             * act_id is Object, so it can hold a String, a number or null; check the type before
             * casting.
             */
            private Object act_id;

            private String goods_spec;

            public String getGoods_spec() {
                return goods_spec;
            }

            public void setGoods_spec(String goods_spec) {
                this.goods_spec = goods_spec;
            }

            /**
             * is_showprice and refund are ints that read 0 when never set.
             */
            private int is_showprice;
            private String product_date;
            private String date_color;

            public String getDate_color() {
                return date_color;
            }

            public void setDate_color(String date_color) {
                this.date_color = date_color;
            }

            private int refund;

            public int getRefund() {
                return refund;
            }

            public void setRefund(int refund) {
                this.refund = refund;
            }

            public int getIs_showprice() {
                return is_showprice;
            }

            public void setIs_showprice(int is_showprice) {
                this.is_showprice = is_showprice;
            }

            public String getProduct_date() {
                return product_date;
            }

            public void setProduct_date(String product_date) {
                this.product_date = product_date;
            }



            public Object getAct_id() {
                return act_id;
            }

            public void setAct_id(Object act_id) {
                this.act_id = act_id;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_tm() {
                return goods_tm;
            }

            public void setGoods_tm(String goods_tm) {
                this.goods_tm = goods_tm;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public void setGoods_thumb(String goods_thumb) {
                this.goods_thumb = goods_thumb;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getShop_price() {
                return shop_price;
            }

            public void setShop_price(String shop_price) {
                this.shop_price = shop_price;
            }

            public String getPromote_price() {
                return promote_price;
            }

            public void setPromote_price(String promote_price) {
                this.promote_price = promote_price;
            }

            public int getTubiao() {
                return tubiao;
            }

            public void setTubiao(int tubiao) {
                this.tubiao = tubiao;
            }

            /**
             * Returns a primitive, so this getter never returns null, unlike the String and Object
             * getters.
             */
            public double getSingle_price() {
                return single_price;
            }

            public void setSingle_price(double single_price) {
                this.single_price = single_price;
            }

            public String getSingle_attr() {
                return single_attr;
            }

            public void setSingle_attr(String single_attr) {
                this.single_attr = single_attr;
            }

            public String getGoods_start() {
                return goods_start;
            }

            public void setGoods_start(String goods_start) {
                this.goods_start = goods_start;
            }

            /**
             * Returns whatever object was stored; a caller expecting a String must check with
             * instanceof before casting.
             */
            public Object getIcon_img() {
                return icon_img;
            }

            public void setIcon_img(Object icon_img) {
                this.icon_img = icon_img;
            }

            public int getShow_single() {
                return show_single;
            }

            public void setShow_single(int show_single) {
                this.show_single = show_single;
            }

            public String getMin_sale_count() {
                return min_sale_count;
            }

            public void setMin_sale_count(String min_sale_count) {
                this.min_sale_count = min_sale_count;
            }

            public String getMin_sale_unit() {
                return min_sale_unit;
            }

            public void setMin_sale_unit(String min_sale_unit) {
                this.min_sale_unit = min_sale_unit;
            }

        }
    }

}
