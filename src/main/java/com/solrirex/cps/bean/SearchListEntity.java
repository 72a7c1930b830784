/*
 * Reply with a succ flag and a datas object holding a plain list of Strings; a missing list stays
 * null rather than empty.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class SearchListEntity {
    private boolean succ;
    private DatasEntity datas;

    public boolean isSucc() {
        return succ;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {
        private List<String> list;

        public List<String> getList() {
            return list;
        }
    }
}
