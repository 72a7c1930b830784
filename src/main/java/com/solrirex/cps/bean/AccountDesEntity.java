/*
 * Holds a paged result: two flags, an error text and a list of entries whose fields are all
 * strings. The classes have only getters and no constructors or setters, so only reflection can
 * fill their fields, and anything left unset reads as false or null.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class AccountDesEntity {
    private boolean hasmore;
    private boolean succ;
    private DatasEntity datas;

    public boolean isHasmore() {
        return hasmore;
    }

    public boolean isSucc() {
        return succ;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    /**
     * getList returns null, not an empty list, when no list was filled in, so callers must check
     * before iterating.
     */
    public static class DatasEntity {
        private List<ListEntity> list;
        private String error;

        public List<ListEntity> getList() {
            return list;
        }

        public String getError() {
            return error;
        }

        /**
         * Every value here, the amounts and times included, is a String, so sums or date
         * comparisons need parsing first.
         */
        public static class ListEntity {
            private String lg_id;
            private String lg_add_time;
            private String lg_av_amount;
            private String lg_desc;
            private String pdc_add_time;
            private String pdc_sn;
            private String pdc_amount;
            private String pdc_payment_state;

            public String getLg_id() {
                return lg_id;
            }

            public String getLg_add_time() {
                return lg_add_time;
            }

            public String getLg_av_amount() {
                return lg_av_amount;
            }

            public String getLg_desc() {
                return lg_desc;
            }

            public String getPdc_add_time() {
                return pdc_add_time;
            }

            public String getPdc_sn() {
                return pdc_sn;
            }

            public String getPdc_amount() {
                return pdc_amount;
            }

            public String getPdc_payment_state() {
                return pdc_payment_state;
            }
        }
    }
}
