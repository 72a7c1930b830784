/*
 * Holds a message-count response: an int code, a succ flag, a login string and a DatasEntity with
 * error and msgnum, passed through setters and getters unchanged.
 */
package com.solrirex.cps.bean;

public class NewsCountEntity {
    private int code;

    public String getLogin() {
        return login;
    }

    /**
     * login has a getter but no setter, so it stays null unless written by reflective field
     * access.
     */
    private String login;

    private DatasEntity datas;

    public void setCode(int code) {
        this.code = code;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    private boolean succ;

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
         * msgnum is a String. Turning it into a number requires parsing and handling null.
         */
        private String msgnum;
        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public void setMsgnum(String msgnum) {
            this.msgnum = msgnum;
        }

        public String getMsgnum() {
            return msgnum;
        }

    }
}
