/*
 * Holds one page of a goods search response: a status code, paging values (hasmore, page_total,
 * curpage) and a DatasEntity that wraps an error string and a list of Good items. These classes
 * have getters only, with no setters and no constructors beyond the default, so code can read an
 * instance through its methods but cannot change it. Fields that were never filled read back as
 * null for objects, 0 for ints and false for booleans.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class SearchResultEntity {

    private int code;
    /**
     * hasmore and curpage are a boolean and an int, while page_total stays a String. Comparing
     * curpage 3 with page_total "3" therefore needs Integer.parseInt first.
     */
    private boolean hasmore;
    private String page_total;
    private int curpage;
    private DatasEntity datas;
    private boolean succ;

    public int getCode() {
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

    public int getCurpage() {
        return curpage;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {

        private String error;
        /**
         * Null when never filled, so check it before iterating.
         */
        private List<Good> list;

        public List<Good> getList() {
            return list;
        }

        public String getError() {
            return error;
        }
    }

    /**
     * One search hit. Good is nested directly in SearchResultEntity, not in DatasEntity, so it is
     * referenced as SearchResultEntity.Good.
     */
    public static class Good {

        private String id;
        private String title;
        private String keyword;
        private String catgory_id;
        /**
         * price, coupon_price and use_coupon_price are three separate text fields, and nothing
         * here computes one from the others.
         */
        private String price;
        private String url;
        private String coupon_link;
        private String image_url;
        /**
         * Text rather than boolean, so a shipping check has to compare strings.
         */
        private String is_free_shipping;
        private String volume;
        private String coupon_price;
        private String status;
        private String use_coupon_price;
        private String profit_between;
        private String big_image_url;
        /**
         * The five per-level fields are spelled commissoin, and their getters keep that spelling,
         * e.g. getLevel2_commissoin().
         */
        private String level0_commissoin;
        private String level1_commissoin;
        private String level2_commissoin;
        private String level3_commissoin;
        private String level4_commissoin;
        private String z_money;
        private String addtime;
        private String updatetime;
        private String channel;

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

        public String getZ_money() {
            return z_money;
        }

        public String getUse_coupon_price() {
            return use_coupon_price;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getCatgory_id() {
            return catgory_id;
        }

        public String getPrice() {
            return price;
        }

        public String getUrl() {
            return url;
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

        public String getStatus() {
            return status;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public String getChannel() {
            return channel;
        }
    }
}
