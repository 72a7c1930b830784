/*
 * Models an order-list response. It holds outer code, succ, hasmore and page_total, plus a
 * DatasEntity with error, msg, state and a list of OrderListsEntity. Each order holds its own list
 * of ExtendOrderGoodsEntity goods lines. The outer class takes values through setters, and
 * DatasEntity has setters only for error and order_lists. The order and goods classes expose
 * getters over private fields that only setIncome_all assigns, so those fields stay null unless
 * written reflectively. Every order and goods value, including amounts and counts, is a String.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class OrderListMemberEntity {
    /**
     * code and page_total are Strings here, whereas the task list keeps page_total as an int, so
     * numeric use needs parsing.
     */
    private String code;

    private DatasEntity datas;

    private boolean succ;
    private boolean hasmore;
    private String page_total;

    public void setCode(String code) {
        this.code = code;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    public void setHasmore(boolean hasmore) {
        this.hasmore = hasmore;
    }

    public void setPage_total(String page_total) {
        this.page_total = page_total;
    }

    public void setDatas(DatasEntity datas) {
        this.datas = datas;
    }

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
        private String msg;
        /**
         * msg and state have getters but no setters, unlike error and order_lists.
         */
        private String state;

        private List<OrderListsEntity> order_lists;

        public String getState() {
            return state;
        }

        public String getMsg() {
            return msg;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public List<OrderListsEntity> getOrder_lists() {
            return order_lists;
        }

        public void setOrder_lists(List<OrderListsEntity> order_lists) {
            this.order_lists = order_lists;
        }
    }

    /**
     * Declared directly in the outer class rather than inside DatasEntity, so it is referenced as
     * OrderListMemberEntity.OrderListsEntity.
     */
    public static class OrderListsEntity {
        private String order_id;
        private String store_name;
        private String order_sn;
        private String pay_sn;
        private String order_amount;
        private String add_time;
        private String all_goods_num;
        private String income_all;
        private String income_all_word;
        private String if_pay;
        private String if_receive;
        private String if_lock;
        private String if_cancel;

        /**
         * Goods lines for this order. The getter returns this list reference itself, and it is
         * null when the field was never filled.
         */
        private List<ExtendOrderGoodsEntity> extend_order_goods;
        private String state_desc;
        private String wap_url;

        public String getTip() {
            return tip;
        }

        private String is_fws;

        private String buyer_id;
        private String tip;


        public String getPd_amount() {
            return pd_amount;
        }

        private String pd_amount;


        /**
         * Three parallel groups follow: from_memberN_id, from_memberN_profit and
         * from_memberN_level for N = 1, 2 and 3, each with its own getter. Reading every group
         * takes nine getters, and getFrom_member2_profit pairs with getFrom_member2_id.
         */
        private String from_member1_id;
        private String from_member2_id;
        private String from_member3_id;
        private String from_member1_profit;
        private String from_member2_profit;
        private String from_member3_profit;

        private String from_member1_level;
        private String from_member2_level;
        private String from_member3_level;
        private String from_wstore_name;
        private String refund_lists_url;            // 退款列表URL
        private String receive_url;                 // 收获URL
        private String order_return_url;            // 退货详情链接
        private String ship_wap_url;                // 物流链接
        private String return_lists_url;            // 退货列表URL
        private String return_wap_url;
        private String order_desc_url;

        public String getRefund_lists_url() {
            return refund_lists_url;
        }

        public String getReceive_url() {
            return receive_url;
        }

        public String getOrder_return_url() {
            return order_return_url;
        }

        public String getShip_wap_url() {
            return ship_wap_url;
        }

        public String getReturn_lists_url() {
            return return_lists_url;
        }

        public String getIs_fws() {
            return is_fws;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getBuyer_id() {
            return buyer_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getPay_sn() {
            return pay_sn;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getOrder_state() {
            return order_state;
        }

        public String getFrom_member1_id() {
            return from_member1_id;
        }

        public String getFrom_member2_id() {
            return from_member2_id;
        }

        public String getFrom_member3_id() {
            return from_member3_id;
        }

        public String getFrom_member1_profit() {
            return from_member1_profit;
        }

        public String getFrom_member2_profit() {
            return from_member2_profit;
        }

        public String getFrom_member3_profit() {
            return from_member3_profit;
        }

        public String getFrom_member1_level() {
            return from_member1_level;
        }

        public String getFrom_member2_level() {
            return from_member2_level;
        }

        public String getFrom_member3_level() {
            return from_member3_level;
        }

        public String getFrom_wstore_name() {
            return from_wstore_name;
        }

        public String getClear_sn() {
            return clear_sn;
        }

        /**
         * order_state and clear_sn are declared after their getters. Where they sit has no effect
         * on access.
         */
        private String order_state;

        private String clear_sn;




        public String getState_desc() {
            return state_desc;
        }

        public List<ExtendOrderGoodsEntity> getExtend_order_goods() {
            return extend_order_goods;
        }

        public String getWap_url() {
            return wap_url;
        }


        public String getReturn_wap_url() {
            return return_wap_url;
        }

        public String getOrder_desc_url() {
            return order_desc_url;
        }

        public String getAll_goods_num() {
            return all_goods_num;
        }

        public String getIncome_all() {
            return income_all;
        }

        /**
         * The only setter in this class. It overwrites income_all only: setIncome_all("12.00")
         * makes getIncome_all return that text, while income_all_word keeps its earlier value.
         */
        public void setIncome_all(String income_all) {
            this.income_all = income_all;
        }

        public String getIncome_all_word() {
            return income_all_word;
        }

        public String getIf_pay() {
            return if_pay;
        }

        public String getIf_receive() {
            return if_receive;
        }

        public String getIf_lock() {
            return if_lock;
        }

        public String getIf_cancel() {
            return if_cancel;
        }
    }

    /**
     * One goods line within an order, with getters only. It holds name, price, count, image and
     * return, refund and shipping fields, all as Strings.
     */
    public static class ExtendOrderGoodsEntity {
        private String goods_id;
        private String goods_name;
        private String goods_price;
        private String goods_num;
        private String goods_image_url;
        private String refund;

        private String return_type;

        private String refund_state;

        private String return_ship_url;
        private String return_url;
        private String refund_url;
        /**
         * ship_state, refund_state and refund are separate strings, and nothing here checks them
         * against each other.
         */
        private String ship_state;

        public String getReturn_ship_url() {
            return return_ship_url;
        }

        public String getShip_state() {
            return ship_state;
        }

        public String getRefund_state() {
            return refund_state;
        }

        public String getReturn_url() {
            return return_url;
        }

        public String getRefund_url() {
            return refund_url;
        }

        /**
         * Each income value has a _word companion held separately. Nothing here derives one from
         * the other, so a pair such as income_now and income_now_word can disagree.
         */
        private String income_now;
        private String income_now_word;
        private String income_month;
        private String income_month_word;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }


        public String getGoods_num() {
            return goods_num;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_image_url() {
            return goods_image_url;
        }

        public String getRefund() {
            return refund;
        }

        public String getReturn_type() {
            return return_type;
        }

        public String getIncome_now() {
            return income_now;
        }

        public String getIncome_now_word() {
            return income_now_word;
        }

        public String getIncome_month() {
            return income_month;
        }

        public String getIncome_month_word() {
            return income_month_word;
        }
    }
}
