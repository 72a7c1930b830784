/*
 * Holds one page of messages: a status code, a success flag, a hasmore flag, page_total and a list
 * of DatasEntity records. Each record carries sender, type, title, body text, open state, and both
 * plain and timetemp time fields. Each message can also hold a structured body whose type is
 * borrowed from MsgDesEntity, so this list and that detail type share one body format. Every field
 * has a getter and a setter, so instances can be built in code or filled reflectively.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class MessageListEntity {
    private int code;
    private boolean succ;
    private boolean hasmore;
    /**
     * An int here, unlike the String page_total in InventoryEntity. It defaults to 0 when unset,
     * so any loop bounded by page_total runs zero times.
     */
    private int page_total;
    /**
     * getDatas returns this list itself, not a copy, so edits through the getter change this
     * object; it stays null if never set.
     */
    private List<DatasEntity> datas;

    public void setCode(int code) {
        this.code = code;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    public void setHasmore(boolean hasmore) {
        this.hasmore = hasmore;
    }

    public void setPage_total(int page_total) {
        this.page_total = page_total;
    }

    public void setDatas(List<DatasEntity> datas) {
        this.datas = datas;
    }

    public int getCode() {
        return code;
    }

    public boolean isSucc() {
        return succ;
    }

    public boolean isHasmore() {
        return hasmore;
    }

    public int getPage_total() {
        return page_total;
    }

    public List<DatasEntity> getDatas() {
        return datas;
    }

    public static class DatasEntity {
        private String from_member_id;
        private String from_member_name;
        private String message_time;
        /**
         * Each time has two forms, for example message_time and message_time_timetemp, and the
         * update time likewise. They are separate Strings, so a caller setting one must also set
         * the other to keep them in step.
         */
        private String message_time_timetemp;
        private String from_member_avatar;
        private String message_type;
        private String message_title;
        private String message_body;
        private String message_update_time;
        private String message_update_timetemp;
        /**
         * message_open is text, not a boolean, so callers compare its value with equals.
         */
        private String message_open;

        /**
         * Typed by a nested class of MsgDesEntity, so any change to that type changes what every
         * message in this list can hold.
         */
        private MsgDesEntity.DatasEntity.MessageBodyAEntity message_body_a; //消息体
        public MsgDesEntity.DatasEntity.MessageBodyAEntity getMessage_body_a() {
            return message_body_a;
        }

        public void setMessage_body_a(MsgDesEntity.DatasEntity.MessageBodyAEntity message_body_a) {
            this.message_body_a = message_body_a;
        }

        public void setFrom_member_id(String from_member_id) {
            this.from_member_id = from_member_id;
        }

        public void setFrom_member_name(String from_member_name) {
            this.from_member_name = from_member_name;
        }

        public void setMessage_time(String message_time) {
            this.message_time = message_time;
        }

        public void setMessage_time_timetemp(String message_time_timetemp) {
            this.message_time_timetemp = message_time_timetemp;
        }

        public void setFrom_member_avatar(String from_member_avatar) {
            this.from_member_avatar = from_member_avatar;
        }

        public void setMessage_type(String message_type) {
            this.message_type = message_type;
        }

        public void setMessage_title(String message_title) {
            this.message_title = message_title;
        }

        public void setMessage_body(String message_body) {
            this.message_body = message_body;
        }

        public void setMessage_update_time(String message_update_time) {
            this.message_update_time = message_update_time;
        }

        public void setMessage_update_timetemp(String message_update_timetemp) {
            this.message_update_timetemp = message_update_timetemp;
        }

        public void setMessage_open(String message_open) {
            this.message_open = message_open;
        }

        public String getFrom_member_id() {
            return from_member_id;
        }

        public String getFrom_member_name() {
            return from_member_name;
        }

        public String getMessage_time() {
            return message_time;
        }

        public String getMessage_time_timetemp() {
            return message_time_timetemp;
        }

        public String getFrom_member_avatar() {
            return from_member_avatar;
        }

        public String getMessage_type() {
            return message_type;
        }

        public String getMessage_title() {
            return message_title;
        }

        public String getMessage_body() {
            return message_body;
        }

        public String getMessage_update_time() {
            return message_update_time;
        }

        public String getMessage_update_timetemp() {
            return message_update_timetemp;
        }

        public String getMessage_open() {
            return message_open;
        }
    }
}
