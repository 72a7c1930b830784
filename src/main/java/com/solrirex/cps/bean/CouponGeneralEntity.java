/*
 * Holds one page of a coupon list: status code, success flag, a more-pages flag, page count and
 * current page as text, and a payload with state, message and error texts plus a list of General
 * coupon records. Each record holds coupon ids, a name, a value, used and remaining values, get
 * and use counts, an end time, a state, a label, descriptive texts and the order and goods they
 * relate to. The outer object has setters only for code, succ and datas, and General has only
 * getters, so the paging fields and records arrive by reflection.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class CouponGeneralEntity {

    private int code;
    private boolean succ;
    private boolean hasmore;
    /**
     * page_total and curpage are text here, unlike the int ones in the goods listing, so parse
     * them before any paging arithmetic; hasmore reads false when never set, which ends paging.
     */
    private String page_total;
    private String curpage;
    private DatasEntity datas;

    public void setCode(int code) {
        this.code = code;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    public void setDatas(DatasEntity datas) {
        this.datas = datas;
    }

    public int getCode() {
        return code;
    }

    public boolean isSucc() {
        return succ;
    }

    public boolean isHasmore() {
        return hasmore;
    }

    public String getPage_total() {
        return page_total;
    }

    public String getCurpage() {
        return curpage;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {

        private String state;
        private String msg;
        private String error;
        private List<General> list;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public List<General> getList() {
            return list;
        }

    }

    public static class General {

        private String id;
        private String g_coupon_id;
        private String label;
        private String g_coupon_name;
        /**
         * Values and counts are all text, so comparing remaining against used needs parsing first:
         * compared as text, "9" is greater than "10".
         */
        private String g_coupon_value;
        private String g_use_value;
        private String g_remain_value;
        private String g_get_times;
        private String g_use_times;
        private String g_end_time;
        private String state;
        private String subtitle;
        private String desc;

        /**
         * special_id, simple_desc and member_id are declared after or between getters; Java allows
         * this, so field position carries no meaning.
         */
        public String getSpecial_id() {
            return special_id;
        }

        /**
         * order_id, rec_id, order_sn and goods_name read null when they were never filled, so
         * callers showing them must check first.
         */
        private String order_id;
        private String rec_id;
        private String order_sn;
        private String goods_name;
        private String special_id;


        public String getG_coupon_name() {
            return g_coupon_name;
        }

        public String getG_coupon_value() {
            return g_coupon_value;
        }

        public String getG_remain_value() {
            return g_remain_value;
        }

        public String getG_get_times() {
            return g_get_times;
        }

        public String getG_end_time() {
            return g_end_time;
        }

        public String getState() {
            return state;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getSimple_desc() {
            return simple_desc;
        }

        public String getDesc() {
            return desc;
        }

        private String simple_desc;

        public String getId() {
            return id;
        }

        public String getMember_id() {
            return member_id;
        }

        private String member_id;


        public String getG_coupon_id() {
            return g_coupon_id;
        }

        public String getG_use_value() {
            return g_use_value;
        }

        public String getG_use_times() {
            return g_use_times;
        }


        public String getOrder_id() {
            return order_id;
        }

        public String getRec_id() {
            return rec_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getLabel() {
            return label;
        }
    }
}
