/*
 * Carries the result of an order-number request: a success flag, a status code and one
 * DatasEntity. The DatasEntity holds order, payment, member, level and timing fields plus an error
 * string. The outer class and DatasEntity both implement Serializable, and every field is a
 * primitive or a String, so a whole instance can be written with Java serialization. Every field
 * except service_type has both a getter and a setter. Readers should check isSucc() and check
 * getDatas() for null before reading order fields.
 */
package com.solrirex.cps.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the default one is computed from the class structure.
 * Adding, removing or retyping a field makes earlier serialized instances fail to deserialize with
 * InvalidClassException.
 */
public class GetOrderNumEntity implements Serializable {

    private boolean succ;
    private int code;
    private DatasEntity datas;

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDatas(DatasEntity datas) {
        this.datas = datas;
    }

    public boolean isSucc() {
        return succ;
    }

    public int getCode() {
        return code;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    /**
     * Static nested, so serializing it does not pull in an enclosing GetOrderNumEntity. All its
     * fields are Strings except create_time.
     */
    public static class DatasEntity implements Serializable {
        private String pay_sn;
        private String order_id;
        private String wk_store_id;
        private String member_name;
        private String member_id;
        private String order_sn;
        private String order_amount;
        /**
         * The only numeric field here: it defaults to 0 when unset and, as an int, holds values up
         * to 2147483647. order_amount and level_price stay text.
         */
        private int create_time;
        private String level_price;
        private String level_name;
        private String level_id;
        private String error;

        /**
         * service_type has no setter, so it can only be filled by reflection and otherwise stays
         * null.
         */
        private String service_type;
        private String life_time_t;
        private String start_time_t;

        private String price_tip;
        public String getService_type() {
            return service_type;
        }

        public String getLife_time_t() {
            return life_time_t;
        }

        public void setLife_time_t(String life_time_t) {
            this.life_time_t = life_time_t;
        }

        public String getStart_time_t() {
            return start_time_t;
        }

        public void setStart_time_t(String start_time_t) {
            this.start_time_t = start_time_t;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public void setPay_sn(String pay_sn) {
            this.pay_sn = pay_sn;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setWk_store_id(String wk_store_id) {
            this.wk_store_id = wk_store_id;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public void setLevel_price(String level_price) {
            this.level_price = level_price;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public void setLevel_id(String level_id) {
            this.level_id = level_id;
        }

        public String getPay_sn() {
            return pay_sn;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getWk_store_id() {
            return wk_store_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public int getCreate_time() {
            return create_time;
        }

        public String getLevel_price() {
            return level_price;
        }

        public String getLevel_name() {
            return level_name;
        }

        public String getLevel_id() {
            return level_id;
        }

        public String getPrice_tip() {
            return price_tip;
        }

        public void setPrice_tip(String price_tip) {
            this.price_tip = price_tip;
        }
    }
}
