/*
 * Holds a smaller search result whose payload has only a hot keyword list and an error text, with
 * the usual status code and success flag. The payload has no setters, so both fields come only
 * from reflection and read null otherwise.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class AllianceSearchListEntity2 {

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

        private String error;
        private List<String> hot_keyword;

        public List<String> getHot_keyword() {
            return hot_keyword;
        }

        public String getError() {
            return error;
        }
    }
}
