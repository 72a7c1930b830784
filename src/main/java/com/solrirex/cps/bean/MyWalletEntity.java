/*
 * Holds a wallet response: a String code, a succ flag and a DatasEntity of String values, all
 * stored and returned unchanged.
 */
package com.solrirex.cps.bean;

public class MyWalletEntity {
    /**
     * code is a String here, unlike the int code in most of the other response entities, so
     * compare it as text.
     */
    private String code;

    private DatasEntity datas;

    public void setCode(String code) {
        this.code = code;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    private boolean succ;

    public void setDatas(DatasEntity datas) {
        this.datas = datas;
    }

    public String getCode() {
        return code;
    }

    public boolean isSucc() {
        return succ;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    /**
     * Has getters only, and no code in it assigns its private fields. They stay null unless filled
     * by reflective field access.
     */
    public static class DatasEntity {
        private String error;
        private String can_tixian;
        private String in_tixian;
        private String total_account;
        private String tixian_log;
        private String app_tixian;

        public String getError() {
            return error;
        }

        public String getCan_tixian() {
            return can_tixian;
        }

        public String getIn_tixian() {
            return in_tixian;
        }

        public String getTotal_account() {
            return total_account;
        }

        public String getTixian_log() {
            return tixian_log;
        }

        public String getApp_tixian() {
            return app_tixian;
        }
    }
}
