/*
 * Holds a member's level data: a code, a success flag and one DatasEntity that links to a profile
 * Info, a list of Stream_info entries and a list of Right_info entries. Info, Right_info and
 * Stream_info are siblings of DatasEntity inside the outer class, and Info also carries its own
 * single Right_info. Apart from the outer code, succ and datas, the classes declare no setters or
 * constructors, so their private fields can be assigned from outside only by reflection; otherwise
 * every getter returns null.
 */
package com.solrirex.cps.bean;

import java.util.LinkedList;
import java.util.List;

public class VIPLevelDataEntity {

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

        private Info info;
        private String instro_url;
        private String instro_text;
        /**
         * stream_info is declared as a List but right_info as a LinkedList, so anything that fills
         * right_info must supply a LinkedList or a subclass of it.
         */
        private List<Stream_info> stream_info;
        private LinkedList<Right_info> right_info;
        private String right_label;

        public Info getInfo() {
            return info;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller that adds or removes entries
         * changes this entity; the same holds for getRight_info.
         */
        public List<Stream_info> getStream_info() {
            return stream_info;
        }

        /**
         * DatasEntity and Info each keep a separate right_label; the two are not linked, so which
         * one a caller reads decides the text it gets.
         */
        public String getRight_label() {
            return right_label;
        }

        public LinkedList<Right_info> getRight_info() {
            return right_info;
        }

        public String getInstro_text() {
            return instro_text;
        }

        public String getInstro_url() {
            return instro_url;
        }

    }
    public static class Info {

        private String member_avatar;
        private String member_name;
        private String member_level;
        private String right_label;
        /**
         * A single Right_info here, unlike the list held in DatasEntity; nothing keeps it in step
         * with any entry of that list.
         */
        private Right_info right_info;
        private String level_name;
        private String member_endtime;
        private String all_income;
        private String margin_info;
        private String level_name_label;
        private String member_endtime_label;
        private String service_type;
        private String wk_store_name;

        public String getService_type() {
            return service_type;
        }

        public String getWk_store_name() {
            return wk_store_name;
        }

        public String getMargin_info() {
            return margin_info;
        }

        public String getLevel_name_label() {
            return level_name_label;
        }

        public String getLevel_name() {
            return level_name;
        }

        public String getMember_endtime_label() {
            return member_endtime_label;
        }

        public String getMember_endtime() {
            return member_endtime;
        }

        public String getMember_level() {
            return member_level;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public String getAll_income() {
            return all_income;
        }

        public String getRight_label() {
            return right_label;
        }

        public Right_info getRight_info() {
            return right_info;
        }


    }
    public static class Right_info {

        private String card_url;
        private String commission;
        private String commission_url;
        private String service;
        private String service_url;
        private String reward;
        private String reward_url;
        private String level_id;

        public String getCard_url() {
            return card_url;
        }

        public String getCommission_url() {
            return commission_url;
        }

        public String getService_url() {
            return service_url;
        }

        public String getReward_url() {
            return reward_url;
        }

        /**
         * level_id is a string here and in Stream_info, so matching entries across the two means
         * comparing strings, either of which is null when unset.
         */
        public String getLevel_id() {
            return level_id;
        }

        public String getCommission() {
            return commission;
        }

        public String getService() {
            return service;
        }

        public String getReward() {
            return reward;
        }
    }

    public static class Stream_info {

        private String level_id;
        private String level_name;
        private String level_stream;

        public String getLevel_id() {
            return level_id;
        }

        public String getLevel_name() {
            return level_name;
        }

        public String getLevel_stream() {
            return level_stream;
        }
    }
}
