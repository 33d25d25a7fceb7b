/*
 * Describes the whole home-page response. res holds the page settings, banners, menu icons, news
 * ticker, activity floors, goods floors, special images and a first image. Activity floors reuse
 * the goods-floor item by subclassing FloorsBean.GoodsBean and adding act_id, and MoreGoodsModel
 * reuses the same type, so a change to that class reaches all three lists. Only FloorsBean and its
 * nested classes implement Serializable, so a goods floor can go through Java serialization whole
 * while the other sections cannot. Every list and object field stays null when its key is absent.
 */
package com.spark.huabang.model;

import java.io.Serializable;
import java.util.List;

//新首页（/main）
public class NewHomeInfoModel {
    /**
     * Null when the response has no res, so every getter chain starting from getRes needs a null
     * check first.
     */
    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    /**
     * Each section is a separate field, so one missing section leaves the others readable.
     */
    public static class ResBean {
        /**
         * Page-wide display settings; null when absent, in which case none of its values can be
         * read.
         */
        private ConfigsBean configs;
        /**
         * Elements are BannersBean, which adds nothing to Home_Bns.
         */
        private List<BannersBean> banners;
        private CiconBean cicon;//一级菜单图标
        private List<NewsBean> news;//公告
        /**
         * Activity floors and goods floors below are separate lists with separate item classes,
         * though their goods share one base type.
         */
        private List<FloorActBean> floor_act;//活动楼层
        private List<FloorsBean> floors;//商品楼层
        private List<SpecialBean> special;
        private FirstImgBean first_img;

        public ConfigsBean getConfigs() {
            return configs;
        }

        public List<BannersBean> getBanners() {
            return banners;
        }

        public CiconBean getCicon() {
            return cicon;
        }

        public List<NewsBean> getNews() {
            return news;
        }

        public List<FloorActBean> getFloor_act() {
            return floor_act;
        }

        public List<FloorsBean> getFloors() {
            return floors;
        }

        public List<SpecialBean> getSpecial() {
            return special;
        }

        public FirstImgBean getFirst_img() {
            return first_img;
        }

        /**
         * All values but floor_show are strings, even the numeric ones, so each must be parsed
         * before it is used as a number.
         */
        public static class ConfigsBean {
            /**
             * A color code as text; it has to be parsed before it can be applied, and an absent
             * key leaves it null.
             */
            private String header_color;//如 #ff0000
            private String search_words;
            /**
             * Parse with Double.parseDouble: "1.25" gives 1.25, and a null or empty value throws.
             */
            private String ico_size;//如 "0.5"
            private String cxico_size;
            private String vip_img;//GIF 地址
            private String ban_bgimg;
            private String news_icon;
            /**
             * An int, so an absent key gives 0, which is not the show value.
             */
            private int floor_show;//1 显示楼层

            public String getHeader_color() {
                return header_color;
            }

            public String getSearch_words() {
                return search_words;
            }

            public String getIco_size() {
                return ico_size;
            }

            public String getCxico_size() {
                return cxico_size;
            }

            public String getVip_img() {
                return vip_img;
            }

            public String getBan_bgimg() {
                return ban_bgimg;
            }

            public String getNews_icon() {
                return news_icon;
            }

            public int getFloor_show() {
                return floor_show;
            }
        }

        /**
         * Empty subclass: every field and getter comes from Home_Bns.
         */
        public static class BannersBean extends Home_Bns {
        }

        /**
         * Holds only the icon list; the wrapper object and the list can each be null on their own.
         */
        public static class CiconBean {
            private List<ImgBean> img;

            public List<ImgBean> getImg() {
                return img;
            }

            /**
             * Extends Cache_Img and adds turl, its only extra field.
             */
            public static class ImgBean extends Cache_Img {
                private String turl;

                public String getTurl() {
                    return turl;
                }
            }
        }

        public static class NewsBean {
            /**
             * Split once on the first space to get tag and content: split(" ", 2) on "New Spring
             * sale" gives "New" and "Spring sale". A title with no space yields a single part, so
             * check the array length.
             */
            private String title;//"标签 内容"，以空格分开
            private String color;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getColor() {
                return color;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * One activity floor: type picks its layout code, and the floor carries both ad images and
         * goods along with title, countdown and more-link settings.
         */
        public static class FloorActBean {
            /**
             * A String, so compare with equals rather than ==; a null or unlisted value matches
             * none of the codes.
             */
            private String type;//A/B/B1/C/D/E/F
            private String floor_title;
            private String floor_color;
            private String title_img;
            /**
             * These flags are strings, so test them with "1".equals(...) or "0".equals(...), which
             * also returns false for null rather than throwing.
             */
            private String is_show;//"1" 显示标题
            private String is_time;//"0" 不倒计时
            /**
             * Seconds as text: parse and multiply by 1000 for a millisecond countdown, e.g. "90"
             * gives 90000.
             */
            private String differtime;//剩余秒数
            private String is_more;//"0" 无更多
            private String is_moreurl;
            private List<AdsBean> ads;
            private List<GoodsBean> goods;

            public String getType() {
                return type;
            }

            public String getFloor_title() {
                return floor_title;
            }

            public String getFloor_color() {
                return floor_color;
            }

            public String getTitle_img() {
                return title_img;
            }

            public String getIs_show() {
                return is_show;
            }

            public String getIs_time() {
                return is_time;
            }

            public String getDiffertime() {
                return differtime;
            }

            public String getIs_more() {
                return is_more;
            }

            public String getIs_moreurl() {
                return is_moreurl;
            }

            public List<AdsBean> getAds() {
                return ads;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            /**
             * Ad entry of an activity floor; its width and height are strings, while FirstImgBean
             * keeps them as ints.
             */
            public static class AdsBean {
                private String ad_code;//图片地址
                private String turl;//跳转目标
                private String floor_id;
                /**
                 * Parse both before working out an aspect ratio, and divide as doubles: "300" over
                 * "750" gives 0.4, while int division would give 0.
                 */
                private String width;
                private String height;

                public String getAd_code() {
                    return ad_code;
                }

                public String getTurl() {
                    return turl;
                }

                public String getFloor_id() {
                    return floor_id;
                }

                public String getWidth() {
                    return width;
                }

                public String getHeight() {
                    return height;
                }
            }

            /**
             * Inherits every goods field and getter and adds act_id. Because the parent is
             * Serializable, this subclass is too, and it can be passed wherever a floor GoodsBean
             * is expected.
             */
            public static class GoodsBean extends FloorsBean.GoodsBean {
                private String act_id;

                public String getAct_id() {
                    return act_id;
                }
            }
        }

        /**
         * A goods floor. It and all its nested classes implement Serializable so the floor can be
         * serialized whole; adding a field whose type is not serializable would make that fail
         * with NotSerializableException.
         */
        public static class FloorsBean implements Serializable {
            private String floor_id;
            private String floor_name;
            private String floorcolor;
            /**
             * AdsBeanX is a different class from FloorActBean.AdsBean, so the two lists cannot
             * hold each other's items.
             */
            private List<AdsBeanX> ads;
            private List<CateBean> cate;
            private List<GoodsBean> goods;

            public String getFloor_id() {
                return floor_id;
            }

            public String getFloor_name() {
                return floor_name;
            }

            public String getFloorcolor() {
                return floorcolor;
            }

            public List<AdsBeanX> getAds() {
                return ads;
            }

            public List<CateBean> getCate() {
                return cate;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public static class AdsBeanX implements Serializable {
                private String floor_img;
                private String banner_id;
                /**
                 * An int here but a String in GoodsBean.cat_id, so comparing the two needs a
                 * conversion; an absent key gives 0.
                 */
                private int cat_id;

                public String getFloor_img() {
                    return floor_img;
                }

                public String getBanner_id() {
                    return banner_id;
                }

                public int getCat_id() {
                    return cat_id;
                }
            }

            /**
             * A category shortcut that carries several ids as ints; an absent id reads as 0, which
             * cannot be told apart from a real id of 0.
             */
            public static class CateBean implements Serializable {
                private String cat_name;
                private String is_hot;//"1" 热门
                private int cat_id2;
                private int brand_id;
                private int gid;

                public String getCat_name() {
                    return cat_name;
                }

                public String getIs_hot() {
                    return is_hot;
                }

                public int getCat_id2() {
                    return cat_id2;
                }

                public int getBrand_id() {
                    return brand_id;
                }

                public int getGid() {
                    return gid;
                }
            }

            /**
             * The common goods item shared by goods floors, activity floors through subclassing,
             * and MoreGoodsModel.
             */
            public static class GoodsBean implements Serializable {
                private String goods_id;
                private String cat_id;
                private String goods_name;
                private String goods_tm;
                private String goods_thumb;
                /**
                 * An absent key gives null, while no video gives an empty string, so both cases
                 * need handling.
                 */
                private String goods_video;//视频地址，无则为空串
                private String icon_img;
                private String tubiao;//活动角标
                private String product_date;//生产日期
                private String date_color;
                private String market_price;
                private String shop_price;
                private String promote_price;
                /**
                 * Ints here, while RecommendGoods keeps the same keys as strings; an absent key
                 * gives 0.
                 */
                private int is_showprice;
                /**
                 * The only price held as a double; the other prices are strings, so comparing them
                 * needs parsing, e.g. Double.parseDouble("12.50") gives 12.5.
                 */
                private double single_price;
                private String single_attr;
                private int show_single;
                /**
                 * An int here but a String in RecommendGoods and HotsaleBean; an absent key gives
                 * 0.
                 */
                private int min_sale_count;
                private String min_sale_unit;
                private String refund;//"0" 不可退
                /**
                 * Text, so parse it before comparing it with a quantity, e.g. "6" against an
                 * entered 4 is below it.
                 */
                private String goods_start;//起订量
                private int check_attr;//1 有规格
                private int is_promote;//1 促销

                public String getGoods_id() {
                    return goods_id;
                }

                public String getCat_id() {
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

                public String getTubiao() {
                    return tubiao;
                }

                public String getProduct_date() {
                    return product_date;
                }

                public String getDate_color() {
                    return date_color;
                }

                public String getMarket_price() {
                    return market_price;
                }

                public String getShop_price() {
                    return shop_price;
                }

                public String getPromote_price() {
                    return promote_price;
                }

                public int getIs_showprice() {
                    return is_showprice;
                }

                public double getSingle_price() {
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

                public int getIs_promote() {
                    return is_promote;
                }
            }
        }

        /**
         * Holds one image address only.
         */
        public static class SpecialBean {
            private String img;

            public String getImg() {
                return img;
            }
        }

        /**
         * width and height are ints, so an absent dimension gives 0; dividing by it as int throws
         * ArithmeticException, and as double gives Infinity or NaN.
         */
        public static class FirstImgBean {
            private String ad_code;//图片地址
            private String turl;
            private int width;
            private int height;

            public String getAd_code() {
                return ad_code;
            }

            public String getTurl() {
                return turl;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }
        }
    }
}
