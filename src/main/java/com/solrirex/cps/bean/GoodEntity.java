/*
 * Holds one page of goods: a hasmore flag and a datas object whose goods_list gives each item's
 * name, sales count, price, makemoney, image, id and buy_url.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class GoodEntity {
    private boolean hasmore;
    /**
     * There is no succ flag here, unlike most replies in this package; an absent datas or
     * goods_list stays null, so check both before iterating.
     */
    private DatasEntity datas;

    public boolean isHasmore() {
        return hasmore;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {
        private List<GoodsListEntity> goods_list;

        public List<GoodsListEntity> getGoods_list() {
            return goods_list;
        }

        public static class GoodsListEntity {
            /**
             * Sales count and price are Strings, so sorting or summing needs parsing first;
             * compared as text, "12" sorts after "100".
             */
            private String goods_name;
            private String goods_salenum;
            private String goods_price;
            private String makemoney;
            private String goods_image;
            private String goods_id;
            private String buy_url;

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_salenum() {
                return goods_salenum;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getMakemoney() {
                return makemoney;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getBuy_url() {
                return buy_url;
            }
        }
    }
}
