/*
 * Describes one result with a prize image, a detail record, sharing texts and three lists of
 * adventures. The three list element types are empty subclasses of AdventuresEntity, so the class
 * of each list's entries tells which group they belong to, while the inherited type field keeps
 * whatever was set on it. Only getters exist, so fields stay null until reflection fills them.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class ActListEntity {
    private DatasEntity datas;

    public DatasEntity getDatas() {
        return datas;
    }

    /**
     * Each getter returns its field directly; a list that was never set comes back as null rather
     * than empty.
     */
    public static class DatasEntity {
        private PrizeEntity prize;
        private Detail detail;
        private Invitation_code_shareEntity invitation_code_share;
        private List<AdventuresNow> adventures_now;
        private List<AdventuresWait> adventures_wait;
        private List<AdventuresOffline> adventures_offline;

        public PrizeEntity getPrize() {
            return prize;
        }

        public Detail getDetail() {
            return detail;
        }

        public Invitation_code_shareEntity getInvitation_code_share() {
            return invitation_code_share;
        }

        public List<AdventuresNow> getAdventures_now() {
            return adventures_now;
        }

        public List<AdventuresWait> getAdventures_wait() {
            return adventures_wait;
        }

        public List<AdventuresOffline> getAdventures_offline() {
            return adventures_offline;
        }

        public static class PrizeEntity {
            private String prize_img;

            public String getPrize_img() {
                return prize_img;
            }
        }

        /**
         * The five share strings are returned exactly as stored; none of them is checked or
         * combined here.
         */
        public static class Invitation_code_shareEntity {
            private String share_name;
            private String share_text;
            private String share_img;
            private String share_url;
            private String copy_text;

            public String getShare_name() {
                return share_name;
            }

            public String getShare_text() {
                return share_text;
            }

            public String getShare_img() {
                return share_img;
            }

            public String getShare_url() {
                return share_url;
            }

            public String getCopy_text() {
                return copy_text;
            }
        }
    }

    /**
     * Detail is declared beside DatasEntity rather than inside it, so its name is
     * ActListEntity.Detail even though only DatasEntity holds one. Its start and end times are
     * strings.
     */
    public static class Detail {
        private String activity_title;
        private String task_title;
        private String shop_title;
        private String activity_name;
        private String start_time;
        private String end_time;
        private String activity_address;
        private String activity_hot_title;
        private String note;

        public String getActivity_title() {
            return activity_title;
        }

        public String getTask_title() {
            return task_title;
        }

        public String getShop_title() {
            return shop_title;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getActivity_address() {
            return activity_address;
        }

        public String getActivity_hot_title() {
            return activity_hot_title;
        }

        public String getNote() {
            return note;
        }
    }

    /**
     * Adds no members; a new instance still reports type 0, which equals ADVENTURES_NOWS, unless
     * setType is called.
     */
    public static class AdventuresNow extends AdventuresEntity {
    }

    /**
     * Adds no members and does not set type itself: a fresh AdventuresWait reports getType() == 0,
     * the ADVENTURES_NOWS value, until setType(ADVENTURES_WAITS), which is 1, is called.
     */
    public static class AdventuresWait extends AdventuresEntity {
    }

    /**
     * Same as the two above: only setType(ADVENTURES_OFFLINE), value 2, makes its type match this
     * group.
     */
    public static class AdventuresOffline extends AdventuresEntity {
    }
}
