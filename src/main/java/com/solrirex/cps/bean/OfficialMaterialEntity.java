/*
 * Paged material list reply with hasmore and succ flags and a datas object holding lists of
 * materials and an error string.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class OfficialMaterialEntity {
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

    public static class DatasEntity {
        private List<MaterialEntity> lists;
        private String error;

        public List<MaterialEntity> getLists() {
            return lists;
        }

        public String getError() {
            return error;
        }

        /**
         * Reuses every field of MyMaterialEntity.DatasEntity.MaterialEntity and adds is_from_user,
         * which is a String rather than a boolean.
         */
        public static class MaterialEntity extends MyMaterialEntity.DatasEntity.MaterialEntity {
            private String is_from_user;

            public String getIs_from_user() {
                return is_from_user;
            }
        }
    }
}
