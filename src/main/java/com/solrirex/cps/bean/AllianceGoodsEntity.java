/*
 * Holds one page of a goods listing: status code, success flag, paging data (current page, whether
 * more pages follow, page count) and a payload with a message, a state text, an error text and the
 * list of Good items. The outer object and the payload have setters for each field they expose, so
 * a caller can build or adjust a page. Good has only getters, so its values arrive by reflection.
 * A caller loading pages in turn can read hasmore and curpage to decide whether to ask for another
 * page and which one.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class AllianceGoodsEntity {

    private int code;
    private boolean succ;
    /**
     * curpage and page_total are ints here and default to 0 when never set, so a page count of 0
     * cannot be told apart from a missing one.
     */
    private int curpage;
    /**
     * False by default, so a result that never sets it reads as the last page.
     */
    private boolean hasmore;
    private int page_total;

    private DatasEntity datas;

    public boolean isHasmore() {
        return hasmore;
    }

    public void setHasmore(boolean hasmore) {
        this.hasmore = hasmore;
    }

    public int getPage_total() {
        return page_total;
    }

    public void setPage_total(int page_total) {
        this.page_total = page_total;
    }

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

    public int getCurpage() {
        return curpage;
    }

    public void setCurpage(int curpage) {
        this.curpage = curpage;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {

        private String msg;
        private String state;

        private String error;
        /**
         * Null when unset. setGoods_list stores the given list itself, so items a caller appends
         * to that list appear in the payload.
         */
        private List<Good> goods_list;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public List<Good> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<Good> goods_list) {
            this.goods_list = goods_list;
        }

    }

    public static class Good {

        private String id;
        private String big_image_url;
        /**
         * Five separate level fields, numbered 0 to 4 in their names, each read by its own getter;
         * one more level would need a new field and getter.
         */
        private String profit_between;
        private String level0_commissoin;
        private String level1_commissoin;
        private String level2_commissoin;
        private String level3_commissoin;
        private String level4_commissoin;
        private String catgory_id;


        private String title;
        /**
         * Every price-like value (price, coupon_price, real_price, z_money) is text, so sums or
         * comparisons need parsing and a null check; is_free_shipping is text too, not a boolean.
         */
        private String price;
        private String coupon_link;
        private String image_url;
        private String is_free_shipping;
        private String volume;
        private String coupon_price;
        private String channel;
        private String real_price;
        private String z_money;

        public String getBig_image_url() {
            return big_image_url;
        }

        public String getProfit_between() {
            return profit_between;
        }

        public String getLevel0_commissoin() {
            return level0_commissoin;
        }

        public String getLevel1_commissoin() {
            return level1_commissoin;
        }

        public String getLevel2_commissoin() {
            return level2_commissoin;
        }

        public String getLevel3_commissoin() {
            return level3_commissoin;
        }

        public String getLevel4_commissoin() {
            return level4_commissoin;
        }

        public String getId() {
            return id;
        }


        public String getCatgory_id() {
            return catgory_id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getCoupon_link() {
            return coupon_link;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getIs_free_shipping() {
            return is_free_shipping;
        }

        public String getVolume() {
            return volume;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public String getChannel() {
            return channel;
        }

        public String getReal_price() {
            return real_price;
        }

        public String getZ_money() {
            return z_money;
        }
    }
}
