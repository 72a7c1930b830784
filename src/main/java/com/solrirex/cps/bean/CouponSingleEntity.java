/*
 * Holds one page of single coupons in the same outer shape as the general coupon page: code,
 * success flag, a more-pages flag, a text page count and current page, and a payload of state,
 * message, error and a Single list. Each Single carries ids, a minimum amount and a value, times,
 * a state, use and expiry flags, a goods id, a condition and display texts. Single has only
 * getters, so its fields, like the paging fields, arrive by reflection.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class CouponSingleEntity {

    private int code;
    private boolean succ;
    private boolean hasmore;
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
        private List<Single> list;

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

        public List<Single> getList() {
            return list;
        }

    }

    public static class Single {

        private String coupon_id;
        private String user_id;
        /**
         * min_amount and coupon_value are text, so comparing amounts needs parsing: as text "100"
         * sorts before "20".
         */
        private String min_amount;
        private String coupon_name;
        private String coupon_value;
        /**
         * is_use, is_expired and fast_expired are text flags, not booleans; their values are not
         * fixed here, so code must compare strings and handle null.
         */
        private String is_use;
        /**
         * get_time and end_time are text with no parsing here, so any expiry check must convert
         * them in the caller.
         */
        private String get_time;
        private String end_time;
        private String state;
        private String to_use;
        private String label;
        private String desc;
        private String simple_desc;
        private String is_expired;
        private String fast_expired;
        private String goods_id;
        private String condition;

        public String getUser_id() {
            return user_id;
        }

        public String getCoupon_id() {
            return coupon_id;
        }

        public String getState() {
            return state;
        }

        public String getGet_time() {
            return get_time;
        }


        public String getCoupon_name() {
            return coupon_name;
        }

        public String getCoupon_value() {
            return coupon_value;
        }

        public String getMin_amount() {
            return min_amount;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getCondition() {
            return condition;
        }

        public String getTo_use() {
            return to_use;
        }

        public String getLabel() {
            return label;
        }

        public String getSimple_desc() {
            return simple_desc;
        }

        public String getDesc() {
            return desc;
        }

        public String getIs_use() {
            return is_use;
        }

        public String getIs_expired() {
            return is_expired;
        }

        public String getFast_expired() {
            return fast_expired;
        }
    }
}
