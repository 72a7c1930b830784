/*
 * Holds one page of a log listing: a status code, a success flag and the paging fields page_total,
 * curpage and hasmore. It also holds a DatasEntity with a TotalEntity of income and expenditure, a
 * list of ListEntity records and a BetweenEntity. Every class here exposes getters only, so
 * instances are filled by reflection or stay at their defaults. Any of the nested objects, and the
 * list itself, may be null.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class InventoryEntity {
    /**
     * Unlike the int code in the sibling result classes, code here is a String, so compare it with
     * equals rather than ==.
     */
    private String code;
    private boolean succ;
    /**
     * page_total and curpage are Strings while hasmore is a boolean, so page arithmetic needs
     * Integer.parseInt first.
     */
    private String page_total;
    private boolean hasmore;
    private String curpage;
    private DatasEntity datas;

    public String getCode() {
        return code;
    }

    public boolean isSucc() {
        return succ;
    }

    public boolean isHasmore() {
        return hasmore;
    }

    public String getPage_total() {
        return page_total;
    }

    public String getCurpage() {
        return curpage;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {
        private TotalEntity total;
        /**
         * getList returns this field itself, not a copy, so changes a caller makes to the returned
         * list show up in this object.
         */
        private List<ListEntity> list;
        private BetweenEntity between;
        private String error;

        public String getError() {
            return error;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public TotalEntity getTotal() {
            return total;
        }

        public BetweenEntity getBetween() {
            return between;
        }
    }

    public static class TotalEntity {
        private String income;
        private String expenditure;

        public String getIncome() {
            return income;
        }

        public String getExpenditure() {
            return expenditure;
        }
    }

    public static class ListEntity {
        private String lg_id;
        private String lg_member_id;
        private String lg_member_name;
        private String lg_admin_name;
        private String lg_type;
        private String lg_av_amount;
        private String lg_freeze_amount;
        private String lg_add_time;
        private String lg_desc;
        private String lg_notify;
        private String lg_brief;
        private String sign;

        public String getLg_id() {
            return lg_id;
        }

        public String getLg_member_id() {
            return lg_member_id;
        }

        public String getLg_member_name() {
            return lg_member_name;
        }

        public String getLg_admin_name() {
            return lg_admin_name;
        }

        public String getLg_type() {
            return lg_type;
        }

        public String getLg_av_amount() {
            return lg_av_amount;
        }

        public String getLg_freeze_amount() {
            return lg_freeze_amount;
        }

        public String getLg_add_time() {
            return lg_add_time;
        }

        public String getLg_desc() {
            return lg_desc;
        }

        public String getLg_notify() {
            return lg_notify;
        }

        public String getLg_brief() {
            return lg_brief;
        }

        public String getSign() {
            return sign;
        }
    }

    /**
     * y and m are Strings. Any numeric use needs Integer.parseInt, which throws
     * NumberFormatException on null or non-numeric text.
     */
    public static class BetweenEntity {
        private String y;
        private String m;

        public String getY() {
            return y;
        }

        public String getM() {
            return m;
        }
    }
}
