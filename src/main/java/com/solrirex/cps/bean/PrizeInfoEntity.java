/*
 * Detail for one adventure. datas holds adventure_info and prize_list: adventure_info gives the
 * image, price, name, join count, open and buy states, end and current times, a limit and a
 * message, and each prize gives a type text, a name and a count.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class PrizeInfoEntity {
    private DatasEntity datas;

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {
        private AdventureInfo adventure_info;
        private List<PrizeInfo> prize_list;

        public AdventureInfo getAdventure_info() {
            return adventure_info;
        }

        public List<PrizeInfo> getPrize_list() {
            return prize_list;
        }
    }

    public static class AdventureInfo {
        private String prize_img;
        private String price;
        private String name;
        private String join_num;
        /**
         * open_state and can_buy are Strings rather than booleans, so checking them means
         * comparing text.
         */
        private String open_state;
        private String can_buy;
        /**
         * end_time and now_time are both Strings, so any comparison between them needs parsing
         * first.
         */
        private String end_time;
        private String now_time;
        private String mylimit_num;
        private String show_message;

        public String getPrize_img() {
            return prize_img;
        }

        public String getPrice() {
            return price;
        }

        public String getName() {
            return name;
        }

        public String getJoin_num() {
            return join_num;
        }

        public String getOpen_state() {
            return open_state;
        }

        public String getCan_buy() {
            return can_buy;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getNow_time() {
            return now_time;
        }

        public String getMylimit_num() {
            return mylimit_num;
        }

        /**
         * This is the only setter in PrizeInfoEntity, so mylimit_num is the one value callers can
         * overwrite after the reply is read; every other field keeps what it received.
         */
        public void setMylimit_num(String mylimit_num) {
            this.mylimit_num = mylimit_num;
        }

        public String getShow_message() {
            return show_message;
        }
    }

    public static class PrizeInfo {
        private String prize_typetxt;
        private String prize_name;
        private String prize_num;

        public String getPrize_typetxt() {
            return prize_typetxt;
        }

        public String getPrize_name() {
            return prize_name;
        }

        public String getPrize_num() {
            return prize_num;
        }
    }
}
