/*
 * Models the return order history response: res holds one ResBean per return order with its return
 * id, order number, amount, and submit and handle times, all as strings.
 */
package com.spark.huabang.entity;

import java.util.List;

//历史退单（user/retreat_user_orders）
public class ReturnGoodsVo {
    private List<ResBean> res;

    public List<ResBean> getRes() {
        return res;
    }

    public static class ResBean {
        private String rid;//退单 id
        private String oid;//单号
        private String total;//金额
        private String dealtime;//提交时间
        /**
         * Times are strings as sent; no format is checked here.
         */
        private String confirm_time;//处理时间

        public String getRid() {
            return rid;
        }

        public String getOid() {
            return oid;
        }

        public String getTotal() {
            return total;
        }

        public String getDealtime() {
            return dealtime;
        }

        public String getConfirm_time() {
            return confirm_time;
        }
    }
}
