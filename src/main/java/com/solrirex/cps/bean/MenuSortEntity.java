/*
 * Category menu reply with a succ flag and a datas object holding an error string and class_list,
 * where each category has a gc_name and a gc_id.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class MenuSortEntity {
    private boolean succ;
    private DatasEntity datas;

    public boolean isSucc() {
        return succ;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {
        private List<ClassListEntity> class_list;
        private String error;

        public List<ClassListEntity> getClass_list() {
            return class_list;
        }

        public String getError() {
            return error;
        }

        public static class ClassListEntity {
            private String gc_name;
            private String gc_id;
            /**
             * isSelect is the only field in this file with a setter, so it can be changed after
             * the reply is read; it starts false, the boolean default.
             */
            private boolean isSelect;

            public String getGc_name() {
                return gc_name;
            }

            public String getGc_id() {
                return gc_id;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setIsSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }
        }
    }
}
