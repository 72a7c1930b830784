/*
 * Models a version check reply: a succ flag and a data block with state, type, an is_force_update
 * flag, a download link, a message, button text, and a nested error that has its own message. The
 * force flag is a String rather than a boolean, so it has to be compared as text.
 */
package com.solrirex.cps.bean;

public class UpdateVersionEntity {
    private boolean succ;
    private DatasEntity datas;

    public boolean isSucc() {
        return succ;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {
        private boolean state;
        private String type;
        private String is_force_update;
        private String download_url;
        private String msg;
        private String button_txt;
        /**
         * getError returns null when no error object was set, so check for null before calling
         * getMsg on it.
         */
        private ErrorEntity error;

        public boolean isState() {
            return state;
        }

        public String getType() {
            return type;
        }

        public String getIs_force_update() {
            return is_force_update;
        }

        public String getDownload_url() {
            return download_url;
        }

        public String getMsg() {
            return msg;
        }

        public String getButton_txt() {
            return button_txt;
        }

        public ErrorEntity getError() {
            return error;
        }

        public static class ErrorEntity {
            private String msg;

            public String getMsg() {
                return msg;
            }
        }
    }
}
