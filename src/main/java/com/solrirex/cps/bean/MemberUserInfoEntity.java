/*
 * Holds a member profile result: a status code, a success flag and one DatasEntity. The
 * DatasEntity carries profile, share, level, order-status count, upgrade, contact and display
 * fields, plus two nested objects for account balances and invitation-code sharing. All four
 * classes implement Serializable and expose getters only, so values arrive by reflection and
 * otherwise stay null, 0 or false. Because AccountInfoEntity and Invitation_code_shareEntity are
 * inner classes, each instance depends on the DatasEntity that encloses it. Callers go through
 * getDatas(), then getAccount_info() or getInvitation_code_share(), checking for null at each
 * step.
 */
package com.solrirex.cps.bean;

import java.io.Serializable;

/**
 * None of these classes declares a serialVersionUID, so the JVM derives one from each class's
 * shape. Any field change breaks reading instances serialized before it.
 */
public class MemberUserInfoEntity implements Serializable {

    /**
     * A primitive int, so a result that never sets code reads 0, which cannot be told apart from
     * an explicit 0.
     */
    private int code;
    private DatasEntity datas;
    private boolean succ;

    public int getCode() {
        return code;
    }

    public boolean isSucc() {
        return succ;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    /**
     * Static nested, so it serializes without an enclosing MemberUserInfoEntity. Every field,
     * counts and amounts included, is a String.
     */
    public static class DatasEntity implements Serializable {
        private String share_url;
        private String share_name;
        private String share_img;
        private String share_text;
        private String is_forever;
        /**
         * is_forever and is_join are Strings rather than booleans, so callers compare their text
         * with equals instead of reading a boolean.
         */
        private String is_join;
        private String all_income;
        private String copy_text;
        private String member_level;
        private String cps_level;
        /**
         * store_info is a plain String here, not a nested object as in IncomeDesEntity.
         */
        private String store_info;

        private String cooperation_url;
        private String lessionUrl_for_wk;
        private String lm_member_points;
        private String lm_member_points_url;
        private String custom_service_phone;
        private String app_url;
        private String delivery_address;
        private String error;
        /**
         * upgrade_ep, upgrade_cd and upgrade_gap are stored as given; nothing here computes one
         * from another.
         */
        private String upgrade_ep;
        private String upgrade_cd;
        private String upgrade_gap;
        private String member_id;
        private String member_name;
        private String member_avatar;
        private String member_type;
        private String member_areainfo;
        private String member_mobile;
        private String invitation_code;
        private String p_invitation_code;

        /**
         * The five order_* counters are Strings. A value like "3" needs Integer.parseInt, and null
         * or empty text must be handled before parsing.
         */
        private String order_wait_pay;
        private String order_wait_goods;
        private String order_wait_recive;
        private String order_wait_eval;
        private String order_already_recive;

        /**
         * color and alpha are Strings, so any numeric use of them needs parsing by the caller.
         */
        private String color_text;
        private String color;
        private String alpha;
        private String my_team;

        private String wx_name;
        private String txt;

        /**
         * AccountInfoEntity is an inner class, so serializing it also writes its enclosing
         * DatasEntity instance.
         */
        private AccountInfoEntity account_info;

        /**
         * Also typed by an inner class, so it carries a reference to this DatasEntity just as
         * account_info does.
         */
        private Invitation_code_shareEntity invitation_code_share;

        public String getTxt() {
            return txt;
        }

        public String getCooperation_url() {
            return cooperation_url;
        }

        public String getLm_member_points_url() {
            return lm_member_points_url;
        }

        public String getLm_member_points() {
            return lm_member_points;
        }

        public String getDelivery_address() {
            return delivery_address;
        }

        public String getLessionUrl_for_wk() {
            return lessionUrl_for_wk;
        }

        public String getIs_forever() {
            return is_forever;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public String getMember_type() {
            return member_type;
        }

        public String getMember_areainfo() {
            return member_areainfo;
        }

        public String getMember_mobile() {
            return member_mobile;
        }

        public String getApp_url() {
            return app_url;
        }

        public String getCustom_service_phone() {
            return custom_service_phone;
        }

        public String getError() {
            return error;
        }

        public String getMember_level() {
            return member_level;
        }

        public String getCps_level() {
            return cps_level;
        }

        public String getWx_name() {
            return wx_name;
        }

        public String getStore_info() {
            return store_info;
        }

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

        public String getInvitation_code() {
            return invitation_code;
        }

        public String getP_invitation_code() {
            return p_invitation_code;
        }

        public String getOrder_wait_pay() {
            return order_wait_pay;
        }

        public String getOrder_wait_goods() {
            return order_wait_goods;
        }

        public String getOrder_wait_recive() {
            return order_wait_recive;
        }

        public String getOrder_wait_eval() {
            return order_wait_eval;
        }

        public String getOrder_already_recive() {
            return order_already_recive;
        }

        public String getAll_income() {
            return all_income;
        }

        public String getUpgrade_gap() {
            return upgrade_gap;
        }

        public String getUpgrade_cd() {
            return upgrade_cd;
        }

        public String getUpgrade_ep() {
            return upgrade_ep;
        }

        public String getIs_join() {
            return is_join;
        }

        public String getColor_text() {
            return color_text;
        }

        public String getColor() {
            return color;
        }

        public String getAlpha() {
            return alpha;
        }

        public String getMy_team() {
            return my_team;
        }

        public Invitation_code_shareEntity getInvitation_code_share() {
            return invitation_code_share;
        }

        public AccountInfoEntity getAccount_info() {
            return account_info;
        }

        /**
         * Non-static, so constructing one requires an existing DatasEntity. Its three balance
         * amounts are Strings.
         */
        public class AccountInfoEntity implements Serializable {
            private String can_tixian;
            private String in_tixian;
            private String total_account;

            public String getCan_tixian() {
                return can_tixian;
            }

            public String getIn_tixian() {
                return in_tixian;
            }

            public String getTotal_account() {
                return total_account;
            }
        }


        /**
         * Repeats DatasEntity's share_name, share_text, copy_text, share_img and share_url fields
         * and adds wap_url. The same share data can therefore appear at two levels with different
         * values.
         */
        public class Invitation_code_shareEntity implements Serializable {
            private String share_name;
            private String share_text;
            private String copy_text;
            private String share_img;
            private String share_url;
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

            public String getWap_url() {
                return wap_url;
            }
        }
    }

}
