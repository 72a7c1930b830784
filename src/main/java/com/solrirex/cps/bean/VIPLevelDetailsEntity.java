/*
 * Holds the detail view of a member level: a code, a success flag and a DatasEntity with a
 * MemberPart profile, a list of right strings, two named rule sections and two text fields. Only
 * the outer wrapper has setters; the nested classes expose getters only, so their private fields
 * are filled from outside solely by reflection and otherwise read as null.
 */
package com.solrirex.cps.bean;

import java.util.LinkedList;
import java.util.List;

public class VIPLevelDetailsEntity {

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

        private MemberPart member_part;
        private List<String> right_part;
        private String rule_part1_name;
        /**
         * rule_part1 is a LinkedList of strings while rule_part2 is one string, so callers handle
         * the two rule sections differently.
         */
        private LinkedList<String> rule_part1;
        private String rule_part2_name;
        private String rule_part2;
        private String text;
        private String text2;

        public String getText2() {
            return text2;
        }

        public MemberPart getMember_part() {
            return member_part;
        }

        /**
         * Returns the stored list itself, so changes made by a caller show up in this entity;
         * getRule_part1 behaves the same.
         */
        public List<String> getRight_part() {
            return right_part;
        }

        public String getRule_part1_name() {
            return rule_part1_name;
        }

        public LinkedList<String> getRule_part1() {
            return rule_part1;
        }

        public String getRule_part2_name() {
            return rule_part2_name;
        }

        public String getRule_part2() {
            return rule_part2;
        }

        public String getText() {
            return text;
        }

    }

    public static class MemberPart {

        private String member_avatar;
        private String level_name;
        private String valid_period;
        private String introduce_url;

        public String getIntroduce_url() {
            return introduce_url;
        }

        /**
         * The fields after getIntroduce_url belong to MemberPart as well; declaration order does
         * not affect Java fields or their getters.
         */
        private String member_level;
        private String all_level_url;
        private String point;
        private String point_txt;
        private String income_txt;
        private String all_income;

        public String getMember_avatar() {
            return member_avatar;
        }

        public String getLevel_name() {
            return level_name;
        }

        public String getValid_period() {
            return valid_period;
        }

        public String getMember_level() {
            return member_level;
        }

        public String getAll_level_url() {
            return all_level_url;
        }

        public String getPoint() {
            return point;
        }

        public String getPoint_txt() {
            return point_txt;
        }

        public String getIncome_txt() {
            return income_txt;
        }

        public String getAll_income() {
            return all_income;
        }
    }
}
