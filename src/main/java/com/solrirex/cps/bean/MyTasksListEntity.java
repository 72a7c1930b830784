/*
 * Carries a task-list response: outer status fields (code, succ, hasmore, page_total) and a
 * DatasEntity holding an error string and a list of TasksListEntity records. Data moves only
 * through setters and getters, which store and return values as given, with no checks or
 * conversions. Unset ints read 0, booleans false and references null, so callers must guard datas
 * and the list before iterating. Each record mixes String fields with a few booleans, including
 * the isNoDatas flag, which starts false.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class MyTasksListEntity {
    /**
     * Int status code, 0 until setCode runs. It is stored independently of succ.
     */
    private int code;

    public void setCode(int code) {
        this.code = code;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    private boolean succ;

    private DatasEntity datas;

    private boolean hasmore;

    public void setHasmore(boolean hasmore) {
        this.hasmore = hasmore;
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

    public boolean isHasmore() {
        return hasmore;
    }

    /**
     * page_total is an int here, so a missing value reads as 0 rather than null. A caller that
     * loops or divides by it must allow for 0.
     */
    private int page_total;

    public void setPage_total(int page_total) {
        this.page_total = page_total;
    }

    public int getPage_total() {
        return page_total;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {
        private String error;

        /**
         * The list field is named task_lists, while its accessors are getTasks_list and
         * setTasks_list. Both accessors read and write this one field, so any rename must keep
         * them pointing at it.
         */
        private List<TasksListEntity> task_lists;
        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }
        /**
         * Returns the stored list itself, so edits through it change this entity. It is null if
         * the setter never ran.
         */
        public List<TasksListEntity> getTasks_list() {
            return task_lists;
        }

        public void setTasks_list(List<TasksListEntity> task_lists) {
            this.task_lists = task_lists;
        }

        /**
         * One task record. Money values (price, total_price, total_amount, amount_master) and
         * counts (limit_num, finish_num, wk_finished_num) are Strings, so arithmetic needs
         * parsing, with null and non-numeric text handled.
         */
        public static class TasksListEntity implements BaseJsonEntity{
            private String task_id;
            private String task_name;
            private String task_type;
            private String task_url;
            private String price;
            private String total_price;
            private String add_time;
            private String limit_num;
            private String finish_num;
            private String wk_finished_num;
            private String id;
            /**
             * The only field with an explicit initializer. False is already the Java default for a
             * boolean field, so the initializer does not change its starting value. Both
             * setIsNoDatas and setNoDatas write this field.
             */
            private boolean isNoDatas = false;
            private String end_time;
            private String task_image;
            private String is_clear;
            private String clear_sn;
            private String is_open;
            /**
             * target_state, time_state and app_state are real booleans, unlike String flags such
             * as is_open or is_checked. They default to false and are read through isX getters.
             */
            private boolean target_state;
            private boolean time_state;
            private boolean app_state;
            private String is_checked;
            private String check_condition;
            private String is_redpacket;
            private String detail_id;
            private String is_over_time;
            private String amount_master;
            private String is_openred;
            private String total_amount;
            private String share_title;
            private String share_content;
            /**
             * Reads the one field that both setIsNoDatas and setNoDatas assign, so whichever
             * setter ran last decides the result.
             */
            public boolean isNoDatas() {
                return isNoDatas;
            }

            public void setIsNoDatas(boolean isNoDatas) {
                this.isNoDatas = isNoDatas;
            }

            public String getShare_title() {
                return share_title;
            }

            public void setShare_title(String share_title) {
                this.share_title = share_title;
            }

            public String getShare_content() {
                return share_content;
            }

            public void setShare_content(String share_content) {
                this.share_content = share_content;
            }

            public String getIs_openred() {
                return is_openred;
            }

            public void setIs_openred(String is_openred) {
                this.is_openred = is_openred;
            }

            private String submit_tip;

            public String getSubmit_tip() {
                return submit_tip;
            }

            public void setSubmit_tip(String submit_tip) {
                this.submit_tip = submit_tip;
            }

            public String getTotal_price() {
                return total_price;
            }

            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }

            public String getDetail_id() {
                return detail_id;
            }

            public void setDetail_id(String detail_id) {
                this.detail_id = detail_id;
            }

            public String getIs_redpacket() {
                return is_redpacket;
            }

            public void setIs_redpacket(String is_redpacket) {
                this.is_redpacket = is_redpacket;
            }

            public String getIs_over_time() {
                return is_over_time;
            }

            public void setIs_over_time(String is_over_time) {
                this.is_over_time = is_over_time;
            }

            public String getAmount_master() {
                return amount_master;
            }

            public void setAmount_master(String amount_master) {
                this.amount_master = amount_master;
            }

            /**
             * Second setter for isNoDatas with the same effect as setIsNoDatas. For example,
             * setIsNoDatas(true) followed by setNoDatas(false) leaves isNoDatas() returning false.
             */
            public void setNoDatas(boolean isNoDatas) {
                this.isNoDatas = isNoDatas;
            }

            public String getIs_open() {
                return is_open;
            }

            public void setIs_open(String is_open) {
                this.is_open = is_open;
            }
            public String getWk_finished_num() {
                return wk_finished_num;
            }

            public void setWk_finished_num(String wk_finished_num) {
                this.wk_finished_num = wk_finished_num;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
            public String getTask_id() {
                return task_id;
            }

            public void setTask_id(String task_id) {
                this.task_id = task_id;
            }

            public String getTask_name() {
                return task_name;
            }

            public void setTask_name(String task_name) {
                this.task_name = task_name;
            }

            public String getTask_type() {
                return task_type;
            }

            public void setTask_type(String task_type) {
                this.task_type = task_type;
            }

            public String getTask_url() {
                return task_url;
            }

            public void setTask_url(String task_url) {
                this.task_url = task_url;
            }

            /**
             * Accessor pair for memeber_id as spelled. This class has no member_id accessor,
             * unlike MaterialEntity, so code moving between the two entities must use this
             * spelling.
             */
            public String getMemeber_id() {
                return memeber_id;
            }

            public void setMemeber_id(String memeber_id) {
                this.memeber_id = memeber_id;
            }

            private String memeber_id;

            public String getFinish_num() {
                return finish_num;
            }

            public void setFinish_num(String finish_num) {
                this.finish_num = finish_num;
            }

            public String getLimit_num() {
                return limit_num;
            }

            public void setLimit_num(String limit_num) {
                this.limit_num = limit_num;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            /**
             * Price is text: a value such as "1.50" must be parsed before it can be compared with
             * total_price. A null price means setPrice never ran.
             */
            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            /**
             * end_time and add_time are Strings with no format enforced here, so comparing them as
             * times requires the caller to parse them.
             */
            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public void setTotal_amount(String total_amount) {
                this.total_amount = total_amount;
            }

            public String getTask_image() {
                return task_image;
            }

            public void setTask_image(String task_image) {
                this.task_image = task_image;
            }

            public String getIs_clear() {
                return is_clear;
            }

            public void setIs_clear(String is_clear) {
                this.is_clear = is_clear;
            }

            public String getClear_sn() {
                return clear_sn;
            }

            public void setClear_sn(String clear_sn) {
                this.clear_sn = clear_sn;
            }

            public boolean isTarget_state() {
                return target_state;
            }

            public void setTarget_state(boolean target_state) {
                this.target_state = target_state;
            }

            public boolean isTime_state() {
                return time_state;
            }

            public void setTime_state(boolean time_state) {
                this.time_state = time_state;
            }

            public boolean isApp_state() {
                return app_state;
            }

            public void setApp_state(boolean app_state) {
                this.app_state = app_state;
            }

            public String getIs_checked() {
                return is_checked;
            }

            public void setIs_checked(String is_checked) {
                this.is_checked = is_checked;
            }

            public String getCheck_condition() {
                return check_condition;
            }

            public void setCheck_condition(String check_condition) {
                this.check_condition = check_condition;
            }

        }
    }
}
