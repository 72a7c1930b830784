/*
 * Holds a tab list response: an int code, a success flag and a DatasEntity carrying state, msg,
 * error text and a list of SpecialTab entries. Each SpecialTab holds an id, a description and
 * further string fields. Values pass through the accessors unchecked.
 */
package com.solrirex.cps.bean;

import java.util.List;

/**
 *
 * 专题tab列表bean
 */
public class SpecialTabEntity {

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

    public static class DatasEntity {

        /**
         * state, msg and error are three independent strings. No code here chooses between them,
         * so the caller decides which one signals a failure.
         */
        private String state;
        private String msg;

        private String error;
        /**
         * The setter stores the given list reference itself, so later changes to that list are
         * visible through getData.
         */
        private List<SpecialTab> data;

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

        public List<SpecialTab> getData() {
            return data;
        }

        public void setData(List<SpecialTab> data) {
            this.data = data;
        }

    }
    public static class SpecialTab{

        private String special_id;
        private String special_desc;
        /**
         * is_union and sort_num are strings, so a numeric order must be parsed before sorting. As
         * text, "10" sorts before "9".
         */
        private String is_union,remark;
        private String if_show,sort_num;

        public String getIs_union() {
            return is_union;
        }

        public String getSpecial_id() {
            return special_id;
        }

        public void setSpecial_id(String special_id) {
            this.special_id = special_id;
        }

        public String getSpecial_desc() {
            return special_desc;
        }

        public void setSpecial_desc(String special_desc) {
            this.special_desc = special_desc;
        }
    }
}
