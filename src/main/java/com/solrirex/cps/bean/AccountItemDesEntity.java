/*
 * Holds a result made of a status code, a success flag and a payload that carries either an error
 * text or a list of records, each made of five text fields. The outer object, the payload and the
 * records have setters for every field, so they can be built by hand or filled by reflection.
 * Nothing links succ, code and error, so a caller decides which of them to trust.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class AccountItemDesEntity {

    /**
     * Defaults to 0, as succ defaults to false, when never set, and a caller cannot tell that
     * apart from a result that really held those values.
     */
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

        /**
         * Null until set. setInfo keeps the given list itself, not a copy, so later changes to
         * that list show through getInfo.
         */
        private List<InfoEntity> info;

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public void setInfo(List<InfoEntity> info) {
            this.info = info;
        }

        public List<InfoEntity> getInfo() {
            return info;
        }

        public static class InfoEntity {
            /**
             * Amounts and times are kept as text, not numbers or dates, so any sorting or sum must
             * parse them first and handle null.
             */
            private String lg_add_time;
            private String lg_av_amount;
            private String lg_desc;
            private String lg_id;
            private String lg_type;

            public void setLg_id(String lg_id) {
                this.lg_id = lg_id;
            }

            public void setLg_av_amount(String lg_av_amount) {
                this.lg_av_amount = lg_av_amount;
            }

            public void setLg_add_time(String lg_add_time) {
                this.lg_add_time = lg_add_time;
            }

            public void setLg_desc(String lg_desc) {
                this.lg_desc = lg_desc;
            }

            public void setLg_type(String lg_type) {
                this.lg_type = lg_type;
            }

            public String getLg_id() {
                return lg_id;
            }

            public String getLg_av_amount() {
                return lg_av_amount;
            }

            public String getLg_add_time() {
                return lg_add_time;
            }

            public String getLg_desc() {
                return lg_desc;
            }

            public String getLg_type() {
                return lg_type;
            }
        }
    }
}
