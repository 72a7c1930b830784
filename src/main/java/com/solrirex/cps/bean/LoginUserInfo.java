/*
 * Login reply with a succ flag and a datas object holding username, userid, key, type, end_time,
 * joinin_state, member_level, an error string and a nested bind_info block.
 */
package com.solrirex.cps.bean;

public class LoginUserInfo {
    private boolean succ;
    private DatasEntity datas;

    public boolean isSucc() {
        return succ;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {
        /**
         * Stays null when the reply has no bind_info, so null-check it before calling isStatus()
         * or getNobind().
         */
        private Bind_infoEntity bind_info;
        private String error;
        private String username;
        private String userid;
        private String key;
        private String type;
        /**
         * end_time is a String, so it has to be parsed before any date comparison.
         */
        private String end_time;
        private String joinin_state;
        private String member_level;

        public Bind_infoEntity getBind_info() {
            return bind_info;
        }

        public String getError() {
            return error;
        }

        public String getUsername() {
            return username;
        }

        public String getUserid() {
            return userid;
        }

        public String getKey() {
            return key;
        }

        public String getType() {
            return type;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getJoinin_state() {
            return joinin_state;
        }

        public String getMember_level() {
            return member_level;
        }

        public static class Bind_infoEntity {
            /**
             * Defaults to false when absent, which looks the same as an explicit false.
             */
            private boolean status;
            private String nobind;

            public boolean isStatus() {
                return status;
            }

            public String getNobind() {
                return nobind;
            }
        }
    }
}
