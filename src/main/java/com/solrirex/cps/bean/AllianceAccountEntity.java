/*
 * Read-only holder for a result with a text status code, a success flag and a payload of two
 * txt/data pairs plus an error text. No class here has setters or constructors, so values can only
 * arrive through reflection; built with new, every getter returns null or false.
 */
package com.solrirex.cps.bean;

public class AllianceAccountEntity {

    /**
     * A String here, unlike the int code in most sibling classes, so compare it with equals rather
     * than ==.
     */
    private String code;
    private boolean succ;
    private DatasEntity datas;

    public String getCode() {
        return code;
    }

    public boolean isSucc() {
        return succ;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {

        private Total lj;
        private Soon jj;
        private String error;

        public Total getLj() {
            return lj;
        }

        public Soon getJj() {
            return jj;
        }

        public String getError() {
            return error;
        }
    }


    public static class Total {
        private String txt;
        private String data;

        public String getTxt() {
            return txt;
        }

        public String getData() {
            return data;
        }
    }

    public static class Soon {
        private String txt;
        private String data;

        public String getTxt() {
            return txt;
        }

        public String getData() {
            return data;
        }
    }
}
