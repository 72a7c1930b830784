/*
 * Holds a store description response: an int code, a success flag and a DatasEntity with two
 * parallel sets of four strings (store name, app description, label and title image), one plain
 * and one prefixed wk_. Every field in DatasEntity has a getter and a setter that store and return
 * values unchanged.
 */
package com.solrirex.cps.bean;

public class StoreDesEntity {

    /**
     * Defaults to 0, and succ to false, when never set.
     */
    private int code;
    private DatasEntity datas;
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

    public DatasEntity getDatas() {
        return datas;
    }

    /**
     * The plain and wk_ sets are independent: setting store_name leaves wk_store_name untouched,
     * and no getter falls back from one set to the other. A caller that wants a fallback must
     * write it, for example using getWk_store_name() and turning to getStore_name() when it
     * returns null.
     */
    public static class DatasEntity {

        private String store_name;
        private String app_description;
        private String store_label;
        private String mb_title_img;
        private String wk_store_name;
        private String wk_app_description;
        private String wk_store_label;
        private String wk_mb_title_img;

        public String getWk_store_name() {
            return wk_store_name;
        }

        public void setWk_store_name(String wk_store_name) {
            this.wk_store_name = wk_store_name;
        }

        public String getWk_app_description() {
            return wk_app_description;
        }

        public void setWk_app_description(String wk_app_description) {
            this.wk_app_description = wk_app_description;
        }

        public String getWk_store_label() {
            return wk_store_label;
        }

        public void setWk_store_label(String wk_store_label) {
            this.wk_store_label = wk_store_label;
        }

        public String getWk_mb_title_img() {
            return wk_mb_title_img;
        }

        public void setWk_mb_title_img(String wk_mb_title_img) {
            this.wk_mb_title_img = wk_mb_title_img;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public void setApp_description(String app_description) {
            this.app_description = app_description;
        }

        public void setStore_label(String store_label) {
            this.store_label = store_label;
        }

        public void setMb_title_img(String mb_title_img) {
            this.mb_title_img = mb_title_img;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getApp_description() {
            return app_description;
        }

        public String getStore_label() {
            return store_label;
        }

        public String getMb_title_img() {
            return mb_title_img;
        }
    }
}
