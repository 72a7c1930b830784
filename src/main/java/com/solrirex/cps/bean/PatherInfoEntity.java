/*
 * Small reply with a succ flag and a datas object holding a name and an error string; datas stays
 * null when absent, so check it before calling getName().
 */
package com.solrirex.cps.bean;

public class PatherInfoEntity {
    private boolean succ;
    private DatasEntity datas;

    public boolean isSucc() {
        return succ;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {
        private String name;
        private String error;

        public String getName() {
            return name;
        }

        public String getError() {
            return error;
        }
    }
}
