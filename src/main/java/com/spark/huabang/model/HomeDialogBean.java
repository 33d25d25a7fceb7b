/*
 * Payload of the home dialog response, which fastjson fills by matching the JSON keys named in
 * each @JSONField. It carries an integer type, one notice object under "msgobj" and a list of
 * notices under "list". The two nested classes bind the same eleven keys, and notice_type is the
 * only one whose Java type differs between them.
 */
package com.spark.huabang.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class HomeDialogBean {

    /**
     * Primitive int, so it reads 0 when the JSON has no "type" key.
     */
    @JSONField(name = "type")
    public int type;
    @JSONField(name = "msgobj")
    public MsgObjBean msgobj;
    /**
     * Stays null when the JSON has no "list" key; otherwise it holds one ListBean per array
     * element.
     */
    @JSONField(name = "list")
    public List<ListBean> list;

    public static class MsgObjBean {

        @JSONField(name = "user_id")
        public String userId;
        @JSONField(name = "notice_type")
        public String noticeType;
        @JSONField(name = "notice_content")
        public String noticeContent;
        @JSONField(name = "notice_pic")
        public String noticePic;
        @JSONField(name = "money")
        public String money;
        @JSONField(name = "goods_id")
        public String goodsId;
        @JSONField(name = "mid")
        public String mid;
        @JSONField(name = "notice_status")
        public String noticeStatus;
        @JSONField(name = "creat_time")
        public String creatTime;
        @JSONField(name = "deal_time")
        public String dealTime;
        @JSONField(name = "title")
        public String title;
    }

    public static class ListBean {

        @JSONField(name = "user_id")
        public String userId;
        /**
         * Declared int, unlike MsgObjBean.noticeType, so this entry's notice_type binds as a
         * number and reads 0 when the key is absent.
         */
        @JSONField(name = "notice_type")
        public int noticeType;
        @JSONField(name = "notice_content")
        public String noticeContent;
        @JSONField(name = "notice_pic")
        public String noticePic;
        @JSONField(name = "money")
        public String money;
        @JSONField(name = "goods_id")
        public String goodsId;
        @JSONField(name = "mid")
        public String mid;
        @JSONField(name = "notice_status")
        public String noticeStatus;
        @JSONField(name = "creat_time")
        public String creatTime;
        @JSONField(name = "deal_time")
        public String dealTime;
        @JSONField(name = "title")
        public String title;
    }
}
