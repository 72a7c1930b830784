/*
 * Reply listing adventures. datas holds lists, and each entry inherits WaitOpenEntity.Adventures
 * and adds a url, an adventure_name, a join_state and a nested activity_info that carries an
 * activity_id.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class MyNoOpenEntity {
    private DatasEntity datas;

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {
        private List<Adventures> lists;

        public List<Adventures> getLists() {
            return lists;
        }
    }

    /**
     * Declared directly in MyNoOpenEntity rather than inside DatasEntity, so it is referred to as
     * MyNoOpenEntity.Adventures.
     */
    public static class Adventures extends WaitOpenEntity.Adventures {
        private String url;
        private Activity_infoEntity activity_info;
        private String adventure_name;
        private String join_state;

        public String getUrl() {
            return url;
        }

        public Activity_infoEntity getActivity_info() {
            return activity_info;
        }

        public String getAdventure_name() {
            return adventure_name;
        }

        public String getJoin_state() {
            return join_state;
        }

        public static class Activity_infoEntity {
            private String activity_id;

            public String getActivity_id() {
                return activity_id;
            }
        }
    }
}
