/*
 * Page of goods orders: a hasmore flag and a datas object with order_list, an order_total String,
 * and a time block of end_time and current_time. Each order carries a goods_price, a field named
 * s, and one extend_order_goods object with the goods name, sales count, image and buy link.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class MyGoodEntity {
    private boolean hasmore;
    private DatasEntity datas;

    public boolean isHasmore() {
        return hasmore;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {
        private List<OrderListEntity> order_list;
        /**
         * order_total is a String, so any arithmetic on it needs parsing first.
         */
        private String order_total;
        private TimeEntity time;

        public List<OrderListEntity> getOrder_list() {
            return order_list;
        }

        public String getOrder_total() {
            return order_total;
        }

        public TimeEntity getTime() {
            return time;
        }

        public static class TimeEntity {
            private String end_time;
            /**
             * end_time and current_time are both Strings, so working out the gap between them
             * means parsing both first.
             */
            private String current_time;

            public String getEnd_time() {
                return end_time;
            }

            public String getCurrent_time() {
                return current_time;
            }
        }

        public static class OrderListEntity {
            /**
             * This is a single object rather than a list, unlike MineOrderEntity, so each order
             * here exposes one goods entry.
             */
            private Extend_order_goodsEntity extend_order_goods;
            private String s;
            private String goods_price;

            public Extend_order_goodsEntity getExtend_order_goods() {
                return extend_order_goods;
            }

            public String getS() {
                return s;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public static class Extend_order_goodsEntity {
                private String goods_name;
                private String goods_salenum;
                private String goods_image;
                private String buy_url;

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_salenum() {
                    return goods_salenum;
                }

                public String getGoods_image() {
                    return goods_image;
                }

                public String getBuy_url() {
                    return buy_url;
                }
            }
        }
    }
}
