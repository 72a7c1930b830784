/*
 * Holds a list of goods category tabs, each with an id, a category name, a sort text and a url for
 * that tab's goods list. The outer object and the payload's msg and error have setters;
 * class_lists and every Tab field have only getters, so they arrive by reflection.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class AllianceTabEntity {

    private int code;
    private boolean succ;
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

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {

        private String msg;
        private String error;

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        private List<Tab> class_lists;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public List<Tab> getClass_lists() {
            return class_lists;
        }
    }

    public static class Tab {
        private String goods_list_url;
        private String id;
        private String cat_name;
        /**
         * sort is text, so ordering tabs by it compares strings unless a caller parses it: as text
         * "10" sorts before "9".
         */
        private String sort;

        public String getGoods_list_url() {
            return goods_list_url;
        }

        public String getId() {
            return id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getSort() {
            return sort;
        }
    }


}
