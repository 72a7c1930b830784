/*
 * Prize order reply: datas holds ticket_infos with an activity id, order state, prize total, a
 * list of prize_sn strings, a name, an image, end and current times, a description and two message
 * texts.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class PrizeOrderEntity {
    private DatasEntity datas;

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {
        private TicketInfos ticket_infos;

        public TicketInfos getTicket_infos() {
            return ticket_infos;
        }
    }

    public static class TicketInfos {
        private String activity_id;
        private String order_state;
        private String total_prize;
        /**
         * prize_sn is a List, so it is null when absent and empty when there are no entries;
         * total_prize is a separate String and is not computed from this list's size.
         */
        private List<String> prize_sn;
        private String name;
        private String prize_img;
        private String end_time;
        private String current_time;
        private String describe;
        private String msg_one;
        private String msg_two;

        public String getActivity_id() {
            return activity_id;
        }

        public String getOrder_state() {
            return order_state;
        }

        public String getTotal_prize() {
            return total_prize;
        }

        public List<String> getPrize_sn() {
            return prize_sn;
        }

        public String getName() {
            return name;
        }

        public String getPrize_img() {
            return prize_img;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getCurrent_time() {
            return current_time;
        }

        public String getDescribe() {
            return describe;
        }

        public String getMsg_one() {
            return msg_one;
        }

        public String getMsg_two() {
            return msg_two;
        }
    }
}
