/*
 * Holds a payment response: an int status code, a success flag and a DatasEntity describing one
 * order's identifiers, member, store, level details, amounts, times and payment references. Every
 * field is a plain property that accessors set and return without checks, so values come back
 * exactly as stored, including null. Neither class implements Serializable, so Java serialization
 * of these objects fails with NotSerializableException.
 */
package com.solrirex.cps.bean;

public class PaymentResultEntity {

    /**
     * Defaults to 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int code;
    private DatasEntity datas;
    /**
     * False by default. Check it, and check that datas is non-null, before reading the order
     * fields.
     */
    private boolean succ;

    public void setCode(int code) {
        this.code = code;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    public void setDatas(DatasEntity datas) {
        this.datas = datas;
    }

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
     * One order record. All 21 fields are Strings, including amounts, counts and times, and each
     * has one setter and one getter that map straight to it.
     */
    public static class DatasEntity {

        private String id;
        /**
         * order_sn, pay_sn and trade_no are three separate reference strings, and nothing here
         * links them or checks them against each other.
         */
        private String order_sn;
        private String member_id;
        private String member_name;
        private String wk_store_id;
        private String status;
        private String level_id;
        private String level_name;
        /**
         * level_price, buy_num and order_amount are text, and order_amount is not computed from
         * the other two here. For example, with a price of "99" and a count of "2", it holds
         * whatever was set, not necessarily "198".
         */
        private String level_price;
        private String buy_num;
        private String order_amount;
        /**
         * Times are text in whatever format was set, so sorting them as strings only matches time
         * order if every value shares the same fixed-width format.
         */
        private String create_time;
        private String payment_time;
        private String payment_code;
        private String level_end_time;
        private String trade_no;
        /**
         * life_time_t and start_time_t sit apart from create_time, payment_time and
         * level_end_time, and no field is derived from another.
         */
        private String life_time_t;
        private String start_time_t;
        private String payment_type;
        private String wk_store_name;
        private String pay_sn;

        public void setId(String id) {
            this.id = id;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public void setPay_sn(String pay_sn) {
            this.pay_sn = pay_sn;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public void setWk_store_id(String wk_store_id) {
            this.wk_store_id = wk_store_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setLevel_id(String level_id) {
            this.level_id = level_id;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public void setLevel_price(String level_price) {
            this.level_price = level_price;
        }

        public void setBuy_num(String buy_num) {
            this.buy_num = buy_num;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setPayment_time(String payment_time) {
            this.payment_time = payment_time;
        }

        public void setPayment_code(String payment_code) {
            this.payment_code = payment_code;
        }

        public void setLevel_end_time(String level_end_time) {
            this.level_end_time = level_end_time;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }

        public void setLife_time_t(String life_time_t) {
            this.life_time_t = life_time_t;
        }

        public void setStart_time_t(String start_time_t) {
            this.start_time_t = start_time_t;
        }

        public void setPayment_type(String payment_type) {
            this.payment_type = payment_type;
        }

        public void setWk_store_name(String wk_store_name) {
            this.wk_store_name = wk_store_name;
        }

        public String getId() {
            return id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getPay_sn() {
            return pay_sn;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getWk_store_id() {
            return wk_store_id;
        }

        public String getStatus() {
            return status;
        }

        public String getLevel_id() {
            return level_id;
        }

        public String getLevel_name() {
            return level_name;
        }

        public String getLevel_price() {
            return level_price;
        }

        public String getBuy_num() {
            return buy_num;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPayment_time() {
            return payment_time;
        }

        public String getPayment_code() {
            return payment_code;
        }

        public String getLevel_end_time() {
            return level_end_time;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public String getLife_time_t() {
            return life_time_t;
        }

        public String getStart_time_t() {
            return start_time_t;
        }

        public String getPayment_type() {
            return payment_type;
        }

        public String getWk_store_name() {
            return wk_store_name;
        }
    }
}
