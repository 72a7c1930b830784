/*
 * Models a list of won adventures. It has the same data shape as WaitOpenEntity, but each entry is
 * its own Adventures subclass, which adds tips, adventure_name, prize_type, is_getprize and
 * detail_ids as Strings.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class WinningEntity {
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
     * This class has the same simple name as the class it extends, so qualify it as
     * WinningEntity.Adventures or WaitOpenEntity.Adventures when both are imported.
     */
    public static class Adventures extends WaitOpenEntity.Adventures {
        private String tips;
        private String adventure_name;
        private String prize_type;
        private String is_getprize;
        private String detail_ids;

        public String getTips() {
            return tips;
        }

        public String getAdventure_name() {
            return adventure_name;
        }

        public String getPrize_type() {
            return prize_type;
        }

        public String getIs_getprize() {
            return is_getprize;
        }

        public String getDetail_ids() {
            return detail_ids;
        }
    }
}
