/*
 * Holds one task record together with a numeric code and a success flag, as plain mutable data
 * with no validation or conversion. The outer object wraps a single DatasEntity, which carries the
 * task's identity, share text, counters, flags and timestamps. Every getter returns exactly what
 * its setter last stored, or the Java default (0, false or null) when nothing was stored, so
 * readers must handle a missing datas object and null strings.
 */
package com.solrirex.cps.bean;

public class TasksInfotEntity {

    /**
     * Numeric status stored as given; it starts at 0 and no rule here ties it to succ.
     */
    private int code;
    /**
     * Stores the flag as given; nothing here derives it from code.
     */
    private boolean succ;
    /**
     * Null until setDatas is called; getDatas then returns that same instance, so changes made
     * through it are seen by every holder of this wrapper.
     */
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

    /**
     * Static nested, so it can be created without an outer instance and keeps no reference to the
     * wrapper; every field is independent, with no check that, for example, finish_num stays at or
     * below target_num.
     */
    public static class DatasEntity {

        /**
         * Identifiers and prices are kept as text, so they are never parsed here and a malformed
         * number only fails where a caller converts it.
         */
        private String task_id;
        private String task_type;
        private String task_url;
        private String total_price;
        private String done;
        private String share_url;
        private String share_title;
        private String share_img;
        private String share_content;
        private String task_name;
        /**
         * target_num, finish_num and limit_num are int and read as 0 when never set, while get_num
         * just below is a String that reads as null; code comparing get_num with these counts must
         * convert it first.
         */
        private int target_num;
        private String get_num;
        private int finish_num;
        private int limit_num;
        private String price;
        private String task_message;
        /**
         * is_checked, is_show, is_redpacket, level_show and done hold flag-like values as strings,
         * unlike the boolean fields below, so their accepted values are whatever callers compare
         * against, not anything enforced here.
         */
        private String is_checked;
        private String check_condition;
        private String condition;
        private String is_show;
        private String is_redpacket;
        private String tips;
        private String task_image;
        private String level_show;
        /**
         * These four are primitive booleans, so an absent value cannot be told apart from false.
         */
        private boolean is_get;
        private boolean target_state;
        private boolean time_state;
        private boolean app_state;
        /**
         * Times are kept as unparsed strings; ordering or comparing them depends on the format the
         * caller supplies.
         */
        private String add_time;
        private String start_time;
        private String end_time;
        private String weight;
        private String clear_sn;
        private String task_reward;

        public String getShare_content() {
            return share_content;
        }

        public void setShare_content(String share_content) {
            this.share_content = share_content;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getIs_redpacket() {
            return is_redpacket;
        }

        public void setIs_redpacket(String is_redpacket) {
            this.is_redpacket = is_redpacket;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public String getDone() {
            return done;
        }

        public void setDone(String done) {
            this.done = done;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_img() {
            return share_img;
        }

        public void setShare_img(String share_img) {
            this.share_img = share_img;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getTask_type() {
            return task_type;
        }

        public void setTask_type(String task_type) {
            this.task_type = task_type;
        }

        public String getTask_name() {
            return task_name;
        }

        public void setTask_name(String task_name) {
            this.task_name = task_name;
        }

        public String getTask_url() {
            return task_url;
        }

        public void setTask_url(String task_url) {
            this.task_url = task_url;
        }

        public int getTarget_num() {
            return target_num;
        }

        public void setTarget_num(int target_num) {
            this.target_num = target_num;
        }

        public String getGet_num() {
            return get_num;
        }

        public void setGet_num(String get_num) {
            this.get_num = get_num;
        }

        public int getFinish_num() {
            return finish_num;
        }

        public void setFinish_num(int finish_num) {
            this.finish_num = finish_num;
        }

        public int getLimit_num() {
            return limit_num;
        }

        public void setLimit_num(int limit_num) {
            this.limit_num = limit_num;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTask_message() {
            return task_message;
        }

        public void setTask_message(String task_message) {
            this.task_message = task_message;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getTask_image() {
            return task_image;
        }

        public void setTask_image(String task_image) {
            this.task_image = task_image;
        }

        public String getLevel_show() {
            return level_show;
        }

        public void setLevel_show(String level_show) {
            this.level_show = level_show;
        }

        public String getCheck_condition() {
            return check_condition;
        }

        public void setCheck_condition(String check_condition) {
            this.check_condition = check_condition;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getClear_sn() {
            return clear_sn;
        }

        public void setClear_sn(String clear_sn) {
            this.clear_sn = clear_sn;
        }

        public String getTask_reward() {
            return task_reward;
        }

        public void setTask_reward(String task_reward) {
            this.task_reward = task_reward;
        }

        /**
         * The getter takes the field's own name while its setter is setIs_get, so callers must use
         * is_get() to read the value.
         */
        public boolean is_get() {
            return is_get;
        }

        public void setIs_get(boolean is_get) {
            this.is_get = is_get;
        }

        public String getIs_checked() {
            return is_checked;
        }

        public void setIs_checked(String is_checked) {
            this.is_checked = is_checked;
        }

        /**
         * These boolean getters use the is-prefix form (isTarget_state, isTime_state, isApp_state)
         * and return false until set.
         */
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
    }
}
