/*
 * Holds the whole home page payload as one bean with getter and setter pairs: a logo, a jd_open
 * flag, several banner and image lists, floor activity entities and three nested config types.
 * Lists and nested objects are stored by reference, so a getter returns exactly the instance its
 * setter received. The static nested classes PH_CONFIG, JD_IMG and PH_IMG each hold only string
 * fields with their own accessors.
 */
package com.spark.huabang.model;

import com.spark.huabang.entity.FloorActEntity;

import java.util.List;

//首页全部信息
public class Home_Info {
    private String logo;//网站logo
    /**
     * Unlike most fields this is an int, so it reads 0 until setJd_open runs.
     */
    private int jd_open;



    private List<Home_Text> ad_message_info;//广告信息
    private List<Home_Bns> bns;//广告轮播
    /**
     * cache_img and cache_img2 share the Cache_Img element type but are separate lists with
     * separate accessors.
     */
    private List<Cache_Img> cache_img;//推广轮播
    private List<Cache_Img> cache_img2;//推广轮播2
    /**
     * FloorActEntity comes from the entity package, the only element type here imported from
     * outside this package.
     */
    private List<FloorActEntity> floor_act;//活动商品
    private String pic_id;
    /**
     * A single JD_IMG object, not a list, unlike ph_img, which holds many PH_IMG entries.
     */
    private JD_IMG jd_img;
    private String tbbg;
    private List<PH_IMG> ph_img;
    /**
     * A single config object with a background color and a title picture, both kept as raw
     * strings.
     */
    private PH_CONFIG ph_config;
    private String tbbg2;


    public int getJd_open() {
        return jd_open;
    }

    public void setJd_open(int jd_open) {
        this.jd_open = jd_open;
    }

    public String getTbbg2() {
        return tbbg2;
    }

    public void setTbbg2(String tbbg2) {
        this.tbbg2 = tbbg2;
    }

    public List<Cache_Img> getCache_img2() {
        return cache_img2;
    }

    public void setCache_img2(List<Cache_Img> cache_img2) {
        this.cache_img2 = cache_img2;
    }

    public String getPic_id() {
        return pic_id;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public String getTbbg() {
        return tbbg;
    }

    public void setTbbg(String tbbg) {
        this.tbbg = tbbg;
    }

    public PH_CONFIG getPh_config() {
        return ph_config;
    }

    public void setPh_config(PH_CONFIG ph_config) {
        this.ph_config = ph_config;
    }

    public JD_IMG getJd_img() {
        return jd_img;
    }

    public void setJd_img(JD_IMG jd_img) {
        this.jd_img = jd_img;
    }

    public List<PH_IMG> getPh_img() {
        return ph_img;
    }

    public void setPh_img(List<PH_IMG> ph_img) {
        this.ph_img = ph_img;
    }

    public List<Cache_Img> getCache_img() {
        return cache_img;
    }

    public void setCache_img(List<Cache_Img> cache_img) {
        this.cache_img = cache_img;
    }

    public List<Home_Text> getAd_message_info() {
        return ad_message_info;
    }

    public void setAd_message_info(List<Home_Text> ad_message_info) {
        this.ad_message_info = ad_message_info;
    }

    public List<Home_Bns> getBns() {
        return bns;
    }

    public void setBns(List<Home_Bns> bns) {
        this.bns = bns;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<FloorActEntity> getFloor_act() {
        return floor_act;
    }

    public void setFloor_act(List<FloorActEntity> floor_act) {
        this.floor_act = floor_act;
    }

    public static class PH_CONFIG {
        /**
         * The color stays a raw string; nothing here parses it into a color value.
         */
        private String bg_color;
        private String title_pic;

        public String getBg_color() {
            return bg_color;
        }

        public void setBg_color(String bg_color) {
            this.bg_color = bg_color;
        }

        public String getTitle_pic() {
            return title_pic;
        }

        public void setTitle_pic(String title_pic) {
            this.title_pic = title_pic;
        }

    }

    public static class JD_IMG {
        /**
         * Package-private, not private, so any class in com.spark.huabang.model can read these
         * three fields without going through the getters.
         */
        String act_bigimg;
        String act_wx_img;
        String orderby;

        public String getAct_bigimg() {
            return act_bigimg;
        }

        public void setAct_bigimg(String act_bigimg) {
            this.act_bigimg = act_bigimg;
        }

        public String getOrderby() {
            return orderby;
        }

        public void setOrderby(String orderby) {
            this.orderby = orderby;
        }

        public String getAct_wx_img() {
            return act_wx_img;
        }

        public void setAct_wx_img(String act_wx_img) {
            this.act_wx_img = act_wx_img;
        }
    }

    public static class PH_IMG {
        /**
         * Package-private like the JD_IMG fields, so code in the same package can reach it without
         * getIn_img.
         */
        String in_img;

        public String getIn_img() {
            return in_img;
        }

        public void setIn_img(String in_img) {
            this.in_img = in_img;
        }
    }
}
