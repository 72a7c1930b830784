/*
 * Wraps an income-details result: a status code, a success flag and one DatasEntity. The
 * DatasEntity holds income, visitor, order and goods counts, lifetime totals, a predeposit
 * balance, yesterday's turnover and an error string. It also nests a StoreInfoEntity and an
 * Account_infoEntity. The Account_infoEntity repeats several of the same counters under the same
 * names, so one figure may be read from two places. All counters are Strings, so parse them before
 * doing arithmetic. Callers go through getDatas(), then getStore_info() or getAccount_info(),
 * checking each step for null since nothing here builds the nested objects.
 */
package com.solrirex.cps.bean;

public class IncomeDesEntity {
    private int code;
    private DatasEntity datas;
    /**
     * Primitive, so an unset flag and an explicit false both read false; code likewise defaults to
     * 0.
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
     * Static nested, so it can be created without an IncomeDesEntity instance.
     */
    public static class DatasEntity {
        private String income;
        private String visitor_num;
        private String order_num;
        private String goods_num;
        private String all_income;
        /**
         * all_income and all_order_num sit next to income and order_num. The class stores each as
         * given and computes no relation between the period figures and the lifetime figures.
         */
        private String all_order_num;
        private String spread_wk_num;
        private StoreInfoEntity store_info;
        /**
         * Kept as a String like every counter here. A value such as "12.50" must go through new
         * BigDecimal or Double.parseDouble before summing, and a null or empty value must be
         * handled first.
         */
        private String turnover_yesterday;
        /**
         * Typed by a non-static inner class, so each Account_infoEntity instance holds a hidden
         * reference to the DatasEntity it was created from.
         */
        private Account_infoEntity account_info;
        private String predeposit;
        private String error;

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        /**
         * Every DatasEntity field has a setter, so the whole structure can be filled in code as
         * well as reflectively.
         */
        public void setPredeposit(String predeposit) {
            this.predeposit = predeposit;
        }

        public void setStore_info(StoreInfoEntity store_info) {
            this.store_info = store_info;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public void setVisitor_num(String visitor_num) {
            this.visitor_num = visitor_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public void setAll_income(String all_income) {
            this.all_income = all_income;
        }

        public void setAll_order_num(String all_order_num) {
            this.all_order_num = all_order_num;
        }

        public void setSpread_wk_num(String spread_wk_num) {
            this.spread_wk_num = spread_wk_num;
        }

        public void setTurnover_yesterday(String turnover_yesterday) {
            this.turnover_yesterday = turnover_yesterday;
        }

        public String getPredeposit() {
            return predeposit;
        }

        public StoreInfoEntity getStore_info() {
            return store_info;
        }

        public String getIncome() {
            return income;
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

        public String getAll_income() {
            return all_income;
        }

        public String getAll_order_num() {
            return all_order_num;
        }

        public String getSpread_wk_num() {
            return spread_wk_num;
        }

        public String getTurnover_yesterday() {
            return turnover_yesterday;
        }

        public Account_infoEntity getAccount_info() {
            return account_info;
        }

        public void setAccount_info(Account_infoEntity account_info) {
            this.account_info = account_info;
        }

        /**
         * Declared without static, so constructing one needs an enclosing DatasEntity (outer.new
         * Account_infoEntity()). A tool that builds objects reflectively must supply or bypass
         * that outer instance. Its fields overlap DatasEntity's counters by name; my_surplus
         * appears only here.
         */
        public class Account_infoEntity {
            private String income;
            private String visitor_num;
            private String order_num;
            private String goods_num;
            private String my_surplus;
            private String all_income;
            private String all_order_num;
            private String turnover_yesterday;

            public String getIncome() {
                return income;
            }

            public void setIncome(String income) {
                this.income = income;
            }

            public String getVisitor_num() {
                return visitor_num;
            }

            public void setVisitor_num(String visitor_num) {
                this.visitor_num = visitor_num;
            }

            public String getOrder_num() {
                return order_num;
            }

            public void setOrder_num(String order_num) {
                this.order_num = order_num;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public void setGoods_num(String goods_num) {
                this.goods_num = goods_num;
            }

            public String getMy_surplus() {
                return my_surplus;
            }

            public void setMy_surplus(String my_surplus) {
                this.my_surplus = my_surplus;
            }

            public String getAll_income() {
                return all_income;
            }

            public void setAll_income(String all_income) {
                this.all_income = all_income;
            }

            public String getAll_order_num() {
                return all_order_num;
            }

            public void setAll_order_num(String all_order_num) {
                this.all_order_num = all_order_num;
            }

            public String getTurnover_yesterday() {
                return turnover_yesterday;
            }

            public void setTurnover_yesterday(String turnover_yesterday) {
                this.turnover_yesterday = turnover_yesterday;
            }
        }

        /**
         * Static nested, unlike Account_infoEntity, so it needs no enclosing DatasEntity. It keeps
         * wk_store_id and member_id next to store_id, so one store record carries all three
         * identifiers, each with a getter and setter.
         */
        public static class StoreInfoEntity {
            private String store_id;
            private String store_name;
            private String store_des;
            private String store_avatar;
            private String wk_store_id;
            private String member_id;

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

            public void setStore_des(String store_des) {
                this.store_des = store_des;
            }

            public void setStore_avatar(String store_avatar) {
                this.store_avatar = store_avatar;
            }

            public String getStore_id() {
                return store_id;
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

            public String getWk_store_id() {
                return wk_store_id;
            }

            public void setWk_store_id(String wk_store_id) {
                this.wk_store_id = wk_store_id;
            }

            public String getMember_id() {
                return member_id;
            }

            public void setMember_id(String member_id) {
                this.member_id = member_id;
            }
        }
    }
}
