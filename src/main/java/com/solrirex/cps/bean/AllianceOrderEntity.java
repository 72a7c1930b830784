/*
 * Holds one page of order records: a text status code, a success flag, a more-pages flag, a page
 * count as text, and a payload with an error text and the list of orders. Each order carries
 * identifiers, a time, a state and its display text, prices, a channel, a commission, a balance,
 * an image and detail link, a count and a member name, all as text. No class here has setters or
 * constructors, so values can only be filled by reflection, and every getter reads null or false
 * otherwise.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class AllianceOrderEntity {

    /**
     * code and page_total are Strings, so compare code with equals and parse page_total before
     * using it as a number.
     */
    private String code;
    private boolean succ;
    private boolean hasmore;
    private String page_total;
    private DatasEntity datas;

    public String getCode() {
        return code;
    }

    public boolean isSucc() {
        return succ;
    }

    public boolean isHasmore() {
        return hasmore;
    }

    public String getPage_total() {
        return page_total;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {

        private String error;
        private List<AllianceOrderListsEntity> list;

        public String getError() {
            return error;
        }

        public List<AllianceOrderListsEntity> getList() {
            return list;
        }

    }

    public static class AllianceOrderListsEntity {

        private String id;
        private String order_sn;
        private String order_time;
        /**
         * Both the raw state and its display text arrive separately; nothing here keeps the two
         * consistent.
         */
        private String order_state;
        private String order_price;
        private String channel;
        private String settlement_121;
        private String commision;
        private String img_url;
        private String balance;
        private String price_txt;
        private String order_state_text;
        private String title;
        private String detail_url;
        private String num;
        private String from_member1_name;

        public String getFrom_member1_name() {
            return from_member1_name;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public String getId() {
            return id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_time() {
            return order_time;
        }

        public String getOrder_state() {
            return order_state;
        }

        public String getOrder_price() {
            return order_price;
        }

        public String getChannel() {
            return channel;
        }

        public String getSettlement_121() {
            return settlement_121;
        }

        public String getCommision() {
            return commision;
        }

        public String getBalance() {
            return balance;
        }

        public String getPrice_txt() {
            return price_txt;
        }

        public String getOrder_state_text() {
            return order_state_text;
        }

        public String getTitle() {
            return title;
        }

        public String getNum() {
            return num;
        }

        public String getImg_url() {
            return img_url;
        }

    }
}
