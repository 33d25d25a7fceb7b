/*
 * Wraps a notice list: res holds one ResBean per notice, and each carries its title, text,
 * picture, type, linked goods id and two time or state values, all as strings.
 */
package com.spark.huabang.model;

import java.util.List;

//消息通知（notice/notice_list）
public class InfoBean {
    /**
     * Stays null, not empty, when the response has no res key, so check it before iterating.
     */
    private List<ResBean> res;

    public List<ResBean> getRes() {
        return res;
    }

    /**
     * deal_time is the only field here with a setter, so it is the one value a caller can change
     * after the object is filled.
     */
    public static class ResBean {
        private String mid;
        private String title;
        private String notice_content;
        private String notice_pic;
        private String notice_type;//"1" 商品通知
        private String goods_id;
        /**
         * Seconds as text: parse it and multiply by 1000 before handing it to anything that takes
         * milliseconds, e.g. "60" becomes 60000.
         */
        private String creat_time;//秒
        private String deal_time;//"0" 未读

        public String getMid() {
            return mid;
        }

        public String getTitle() {
            return title;
        }

        public String getNotice_content() {
            return notice_content;
        }

        public String getNotice_pic() {
            return notice_pic;
        }

        public String getNotice_type() {
            return notice_type;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getCreat_time() {
            return creat_time;
        }

        public String getDeal_time() {
            return deal_time;
        }

        public void setDeal_time(String deal_time) {
            this.deal_time = deal_time;
        }
    }
}
