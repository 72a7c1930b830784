/*
 * Holds a coupon summary result. At the top it keeps a status code and a success flag. Below that,
 * a DatasEntity carries two parallel breakdowns, CouponGeneral and GoodsCoupon, plus msg and error
 * text. CouponGeneral, GoodsCoupon, explain_url and the two breakdown fields of DatasEntity have
 * getters only, so they keep their defaults unless filled by reflection. Callers reach a breakdown
 * through getDatas() and then getCoupon_general() or getGoods_coupon(), and either step may return
 * null.
 */
package com.solrirex.cps.bean;

public class CouponTotalEntity{
    private int code;
    private DatasEntity datas;
    private String explain_url;
    /**
     * A primitive boolean, so when never set it reads false, and callers cannot tell an absent
     * flag from an explicit false.
     */
    private boolean succ;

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

    public String getExplain_url() {
        return explain_url;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {
        private CouponGeneral coupon_general;
        private GoodsCoupon goods_coupon;
        private String msg;
        private String error;

        public CouponGeneral getCoupon_general() {
            return coupon_general;
        }

        public GoodsCoupon getGoods_coupon() {
            return goods_coupon;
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

    }

    /**
     * Has the same four String fields as GoodsCoupon. Amounts and counts stay as text, so any
     * arithmetic needs parsing first.
     */
    public static class CouponGeneral {
        private String expired;
        private String grant_record;
        private String total_price;
        private String use_record;

        public String getTotal_price() {
            return total_price;
        }

        public String getGrant_record() {
            return grant_record;
        }

        public String getUse_record() {
            return use_record;
        }

        public String getExpired() {
            return expired;
        }
    }

    public static class GoodsCoupon {
        private String expired;
        private String grant_record;
        private String total_price;
        private String use_record;

        public String getTotal_price() {
            return total_price;
        }

        public String getGrant_record() {
            return grant_record;
        }

        public String getUse_record() {
            return use_record;
        }

        public String getExpired() {
            return expired;
        }
    }
}
