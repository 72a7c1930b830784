/*
 * Models a list of adventure entries. The data block holds a list of Adventures, and each entry
 * has an id, price, name, prize image and description, end and current times, a describe text, a
 * list of prize sn strings and a can_buy_num count, all as text or lists of text.
 * WinningEntity.Adventures extends this Adventures class, so any field added here also appears in
 * that reply.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class WaitOpenEntity {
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

    public static class Adventures {
        private String adventure_id;
        private String price;
        private String name;
        private String prize_img;
        private String prize_describe;
        /**
         * Both the end time and the current time are Strings, so any comparison between them needs
         * parsing first.
         */
        private String end_time;
        private String now_time;
        private String describe;
        private List<String> prize_sn_list;
        private String can_buy_num;

        public String getAdventure_id() {
            return adventure_id;
        }

        public String getPrice() {
            return price;
        }

        public String getName() {
            return name;
        }

        public String getPrize_img() {
            return prize_img;
        }

        public String getPrize_describe() {
            return prize_describe;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getNow_time() {
            return now_time;
        }

        public String getDescribe() {
            return describe;
        }

        public List<String> getPrize_sn_list() {
            return prize_sn_list;
        }

        public String getCan_buy_num() {
            return can_buy_num;
        }
    }
}
