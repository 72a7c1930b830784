/*
 * Login code reply with a succ flag, an int code, and datas carrying status, error and msg
 * strings.
 */
package com.solrirex.cps.bean;

public class LoginCodeEntity {
    private boolean succ;
    private DatasEntity datas;
    /**
     * An absent code stays 0, the int default, so a 0 cannot be told apart from a missing key.
     */
    private int code;

    public boolean isSucc() {
        return succ;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public int getCode() {
        return code;
    }

    public static class DatasEntity {
        private String status;
        private String error;
        private String msg;

        public String getStatus() {
            return status;
        }

        public String getError() {
            return error;
        }

        public String getMsg() {
            return msg;
        }
    }
}
