/*
 * The outer class has no fields and only scopes the nested IncomeDateEntity, which holds today,
 * week, month and all totals as Strings.
 */
package com.solrirex.cps.bean;

public class MemberIncomeEntity {
    public static class IncomeDateEntity {
        private String today;
        private String week;
        private String month;
        private String all;

        public String getToday() {
            return today;
        }

        public String getWeek() {
            return week;
        }

        public String getMonth() {
            return month;
        }

        public String getAll() {
            return all;
        }
    }
}
