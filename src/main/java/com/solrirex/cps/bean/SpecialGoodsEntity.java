/*
 * Holds one page of a special goods listing: a hasmore flag, the curpage number, and a data block
 * with a goods list and a coupon_special text. Each Good takes the fields of
 * PartnerStoreIngEntity.DatasEntity.GoodsListEntity and adds profit, price, coupon, link and
 * can_spread strings. Apart from setCan_spread, nothing here writes a field, so the values must be
 * filled in from outside this class.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class SpecialGoodsEntity {
    private boolean hasmore;
    private DatasEntity datas;
    private int curpage;

    public boolean isHasmore() {
        return hasmore;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public int getCurpage() {
        return curpage;
    }

    public static class DatasEntity {
        private List<Good> goods_list;
        private String coupon_special;

        public List<Good> getGoods_list() {
            return goods_list;
        }

        public String getCoupon_special() {
            return coupon_special;
        }
    }

    /**
     * Because Good is a subclass, it can be passed wherever the partner store goods type is
     * expected; its profit, price and coupon values are Strings, so arithmetic on them needs
     * parsing first.
     */
    public static class Good extends PartnerStoreIngEntity.DatasEntity.GoodsListEntity {
        private String level0_profit;
        private String level4_profit;
        private String special_sale_words;
        private String goods_discount_price;
        private String coupon_value;
        private String click_row_url;
        private String detail_url;
        private String buy_url;
        private String can_spread;

        public String getLevel0_profit() {
            return level0_profit;
        }

        public String getLevel4_profit() {
            return level4_profit;
        }

        public String getSpecial_sale_words() {
            return special_sale_words;
        }

        public String getGoods_discount_price() {
            return goods_discount_price;
        }

        public String getCoupon_value() {
            return coupon_value;
        }

        public String getClick_row_url() {
            return click_row_url;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public String getBuy_url() {
            return buy_url;
        }

        public String getCan_spread() {
            return can_spread;
        }

        /**
         * This is the only setter in the file, so can_spread is the one field that callers can
         * change after the object is filled.
         */
        public void setCan_spread(String can_spread) {
            this.can_spread = can_spread;
        }
    }
}
