/*
 * Wraps a list of condition records, each with three string values read through getP, getC and
 * getI.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class CheckConditions {
    private List<CheckCondition> check_condition;

    /**
     * The getter's name differs from the field name check_condition.
     */
    public List<CheckCondition> getCheckCondition() {
        return check_condition;
    }

    public static class CheckCondition {
        private String p;
        private String c;
        private String i;

        public String getP() {
            return p;
        }

        public String getC() {
            return c;
        }

        public String getI() {
            return i;
        }
    }
}
