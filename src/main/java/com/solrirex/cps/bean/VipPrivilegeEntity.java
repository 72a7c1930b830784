/*
 * Models a membership level reply: a succ flag plus data with the level1 to level4 descriptions,
 * the user's own level and order, upgrade text for the next level, and a list of partner rights.
 * Every class in the tree implements Serializable, so a reply can be written with Java
 * serialization if the lists it holds at runtime are serializable too. Level2 to Level4 add
 * nothing to Level1Entity, so all four level slots have one shape.
 */
package com.solrirex.cps.bean;

import java.io.Serializable;
import java.util.List;

public class VipPrivilegeEntity implements Serializable {
    private boolean succ;
    private DatasEntity datas;

    public boolean isSucc() {
        return succ;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity implements Serializable {
        /**
         * The four levels are fixed fields rather than a list, so adding a level means adding a
         * field, a getter and a subclass.
         */
        private LevelDataEntity level_data;
        private My_levelEntity my_level;
        private Higher_levelEntity higher_level;
        private List<PartnerRightEntity> partner_right;

        public LevelDataEntity getLevel_data() {
            return level_data;
        }

        public My_levelEntity getMy_level() {
            return my_level;
        }

        public Higher_levelEntity getHigher_level() {
            return higher_level;
        }

        public List<PartnerRightEntity> getPartner_right() {
            return partner_right;
        }

        public static class LevelDataEntity implements Serializable {
            private Level1Entity level1;
            private Level2Entity level2;
            private Level3Entity level3;
            private Level4Entity level4;

            public Level1Entity getLevel1() {
                return level1;
            }

            public Level2Entity getLevel2() {
                return level2;
            }

            public Level3Entity getLevel3() {
                return level3;
            }

            public Level4Entity getLevel4() {
                return level4;
            }

            /**
             * This is the base shape for all four level slots. level_info and level_right are
             * lists of plain strings, and time, price and level are text, so any comparison or
             * arithmetic on them needs parsing first.
             */
            public static class Level1Entity implements Serializable {
                private List<String> level_info;
                private String level_name;
                private String time;
                private String price;
                private String apply_show;
                private List<String> level_right;
                private String level;

                public List<String> getLevel_info() {
                    return level_info;
                }

                public String getLevel_name() {
                    return level_name;
                }

                public String getTime() {
                    return time;
                }

                public String getPrice() {
                    return price;
                }

                public String getApply_show() {
                    return apply_show;
                }

                public List<String> getLevel_right() {
                    return level_right;
                }

                public String getLevel() {
                    return level;
                }
            }

            /**
             * These empty subclasses give each slot its own type but carry exactly the fields of
             * Level1Entity, so a change there changes all four.
             */
            public static class Level2Entity extends Level1Entity {
            }

            public static class Level3Entity extends Level1Entity {
            }

            public static class Level4Entity extends Level1Entity {
            }
        }

        /**
         * The user's current standing: member_level and joinin_state as text, an endtime with a
         * separate is_forever text flag, and the order_info record.
         */
        public static class My_levelEntity implements Serializable {
            private String joinin_state;
            private Order_infoEntity order_info;
            private String member_level;
            private boolean is_bool;
            private String endtime;
            private String is_forever;

            public String getJoinin_state() {
                return joinin_state;
            }

            public Order_infoEntity getOrder_info() {
                return order_info;
            }

            public String getMember_level() {
                return member_level;
            }

            /**
             * Unlike the String flags around it, is_bool is a real boolean, and it reads false
             * when it was never set.
             */
            public boolean getIs_bool() {
                return is_bool;
            }

            public String getEndtime() {
                return endtime;
            }

            public String getIs_forever() {
                return is_forever;
            }

            /**
             * The order record for the level; every field here, including order_amount and both
             * time values, is a String.
             */
            public static class Order_infoEntity implements Serializable {
                private String payment_type;
                private String pay_sn;
                private String create_time;
                private String level_id;
                private String life_time_t;
                private String start_time_t;
                private String wk_store_name;
                private String order_amount;

                public String getPayment_type() {
                    return payment_type;
                }

                public String getPay_sn() {
                    return pay_sn;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public String getLevel_id() {
                    return level_id;
                }

                public String getLife_time_t() {
                    return life_time_t;
                }

                public String getStart_time_t() {
                    return start_time_t;
                }

                public String getWk_store_name() {
                    return wk_store_name;
                }

                public String getOrder_amount() {
                    return order_amount;
                }
            }
        }

        /**
         * Two text values about the next level; nothing in this class converts them to numbers.
         */
        public static class Higher_levelEntity implements Serializable {
            private String upgrade_cd;
            private String upgrade_gap;

            public String getUpgrade_cd() {
                return upgrade_cd;
            }

            public String getUpgrade_gap() {
                return upgrade_gap;
            }
        }

        /**
         * One entry of partner_right: a title, an info text and an img string.
         */
        public static class PartnerRightEntity implements Serializable {
            private String title;
            private String info;
            private String img;

            public String getTitle() {
                return title;
            }

            public String getInfo() {
                return info;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
