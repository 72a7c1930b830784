/*
 * Holds search-page data: a default keyword, a list of hot keywords, a list of subtitle text/mark
 * pairs, a search url and an error text, wrapped with a status code and success flag. Only the
 * outer object and the error field have setters, so the rest arrives by reflection.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class AllianceSearchListEntity {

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

        private String default_keyword;
        private String error;
        private List<SubTitle> subtitle;
        private List<String> hot_keyword_list;

        public String getSearch_url() {
            return search_url;
        }

        /**
         * Declared after its getter; Java allows a field anywhere in the class body, so this order
         * has no effect.
         */
        private String search_url;

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }


        public String getDefault_keyword() {
            return default_keyword;
        }

        public List<String> getHot_keyword_list() {
            return hot_keyword_list;
        }

        public List<SubTitle> getSubtitle() {
            return subtitle;
        }
    }

    public static class SubTitle {

        private String text;
        private String mark;

        public String getText() {
            return text;
        }

        public String getMark() {
            return mark;
        }

    }
}
