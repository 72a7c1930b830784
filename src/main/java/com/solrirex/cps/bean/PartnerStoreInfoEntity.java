/*
 * Partner store dashboard reply with datas and succ at the top level. datas holds visitor, order
 * and goods counts, an error string, and three nested blocks: account_info with income, order
 * counts, performance and several URLs; grade_info with upgrade figures, colours and member level;
 * and store_info with share texts, store name, description, avatar and wap_url. Every value here
 * is a String, counts and money included.
 */
package com.solrirex.cps.bean;

public class PartnerStoreInfoEntity {
    private DatasEntity datas;
    private boolean succ;

    public DatasEntity getDatas() {
        return datas;
    }

    public boolean isSucc() {
        return succ;
    }

    public static class DatasEntity {
        /**
         * Each nested block stays null when absent, so a chain such as
         * getAccount_info().getAll_income() needs a null check on the block first.
         */
        private Account_infoEntity account_info;
        private Grade_infoEntity grade_info;
        /**
         * visitor_num, order_num and goods_num appear both here and in Account_infoEntity as
         * separate fields; they are read independently, so either copy may be null.
         */
        private String visitor_num;
        private String order_num;
        private String goods_num;
        private StoreInfoEntity store_info;
        private String error;

        public Account_infoEntity getAccount_info() {
            return account_info;
        }

        public Grade_infoEntity getGrade_info() {
            return grade_info;
        }

        public String getVisitor_num() {
            return visitor_num;
        }

        public String getOrder_num() {
            return order_num;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public StoreInfoEntity getStore_info() {
            return store_info;
        }

        public String getError() {
            return error;
        }

        public static class Account_infoEntity {
            private String all_income;
            private String visitor_num;
            private String order_num;
            private String goods_num;
            /**
             * all_order_num is a separate String next to order_num; nothing here derives one from
             * the other.
             */
            private String all_order_num;
            private String get_performance;
            private String show_team_url;
            private String my_points_url;
            private String return_list_url;
            /**
             * is_servicer is a String, not a boolean, so testing it means comparing text;
             * servicer_url is kept beside it.
             */
            private String is_servicer;
            private String servicer_url;

            public String getAll_income() {
                return all_income;
            }

            public String getVisitor_num() {
                return visitor_num;
            }

            public String getOrder_num() {
                return order_num;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public String getAll_order_num() {
                return all_order_num;
            }

            public String getGet_performance() {
                return get_performance;
            }

            public String getShow_team_url() {
                return show_team_url;
            }

            public String getMy_points_url() {
                return my_points_url;
            }

            public String getReturn_list_url() {
                return return_list_url;
            }

            public String getIs_servicer() {
                return is_servicer;
            }

            public String getServicer_url() {
                return servicer_url;
            }
        }

        public static class Grade_infoEntity {
            /**
             * upgrade_cd, upgrade_gap and upgrade_ep are raw Strings, so any figure built from
             * them must be parsed first.
             */
            private String upgrade_cd;
            private String upgrade_gap;
            private String upgrade_ep;
            private String color_text;
            /**
             * color and color_text arrive as text, so using color as a display colour needs a
             * parse that can fail on bad input.
             */
            private String color;
            private String member_level;

            public String getUpgrade_cd() {
                return upgrade_cd;
            }

            public String getUpgrade_gap() {
                return upgrade_gap;
            }

            public String getUpgrade_ep() {
                return upgrade_ep;
            }

            public String getColor_text() {
                return color_text;
            }

            public String getColor() {
                return color;
            }

            public String getMember_level() {
                return member_level;
            }
        }

        public static class StoreInfoEntity {
            /**
             * share_name, share_text, share_img, share_url and copy_text match the five
             * ShareForWeixinEntity constructor arguments in the same order.
             */
            private String share_name;
            private String share_text;
            private String share_img;
            private String share_url;
            private String copy_text;
            private String store_name;
            private String store_des;
            private String store_avatar;
            private String wap_url;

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

            public String getStore_name() {
                return store_name;
            }

            public String getStore_des() {
                return store_des;
            }

            public String getStore_avatar() {
                return store_avatar;
            }

            public String getWap_url() {
                return wap_url;
            }
        }
    }
}
