/*
 * Holds a code, a success flag, a debug list and one DatasEntity of share and page fields, all
 * with plain setters and getters that store and return values unchanged. The error field sits
 * beside the share fields, so one DatasEntity can carry both content and an error string, and
 * nothing here makes the two exclusive.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class WapDoodsEntity {

    private int code;
    private boolean succ;
    private DatasEntity datas;
    /**
     * The wildcard type means callers can read elements only as Object and cannot add anything
     * except null; the setter accepts a list of any element type.
     */
    private List<?> debug;

    public void setCode(int code) {
        this.code = code;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    public void setDatas(DatasEntity datas) {
        this.datas = datas;
    }

    public void setDebug(List<?> debug) {
        this.debug = debug;
    }

    public int getCode() {
        return code;
    }

    public boolean isSucc() {
        return succ;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public List<?> getDebug() {
        return debug;
    }

    public static class DatasEntity {

        private String share_name;
        private String share_text;
        private String share_img;
        private String share_url;
        private String wap_url;
        /**
         * An unset error reads as null, not as an empty string, and the same holds for every other
         * string field here.
         */
        private String error;
        private String copy_text;

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public void setShare_name(String share_name) {
            this.share_name = share_name;
        }

        public void setShare_text(String share_text) {
            this.share_text = share_text;
        }

        public void setShare_img(String share_img) {
            this.share_img = share_img;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public void setWap_url(String wap_url) {
            this.wap_url = wap_url;
        }

        public void setCopy_text(String copy_text) {
            this.copy_text = copy_text;
        }

        public String getShare_name() {
            return share_name;
        }

        public String getShare_text() {
            return share_text;
        }

        public String getShare_img() {
            return share_img;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getWap_url() {
            return wap_url;
        }

        public String getCopy_text() {
            return copy_text;
        }
    }
}
