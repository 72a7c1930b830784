/*
 * Paged list of orders, nested four levels deep: datas holds order_group_list, each group holds
 * order_list, and each order holds extend_order_goods. For example, the first goods line of the
 * first order is
 * getDatas().getOrder_group_list().get(0).getOrder_list().get(0).getExtend_order_goods().get(0),
 * and any level may be null when absent. hasmore and succ sit at the top level, and error sits
 * inside datas.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class MineOrderEntity {
    private boolean hasmore;
    private boolean succ;
    private DatasEntity datas;

    public boolean isHasmore() {
        return hasmore;
    }

    public boolean isSucc() {
        return succ;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {
        private List<OrderGroupListEntity> order_group_list;
        private String error;

        public List<OrderGroupListEntity> getOrder_group_list() {
            return order_group_list;
        }

        public String getError() {
            return error;
        }

        public static class OrderGroupListEntity {
            private List<OrderListEntity> order_list;

            public List<OrderListEntity> getOrder_list() {
                return order_list;
            }

            public static class OrderListEntity {
                private String wap_url;
                /**
                 * order_income, order_goods_num and order_amount are Strings, so parse them before
                 * summing; adding them as text joins "9.5" and "1" into "9.51".
                 */
                private String order_income;
                private String order_goods_num;
                private String order_amount;
                private String store_name;
                private String state_desc;
                /**
                 * is_topay and is_buyagain are Strings, while can_daixia, is_daixia and is_spread
                 * are booleans, so the two groups are tested differently.
                 */
                private String is_topay;
                private String is_buyagain;
                private boolean can_daixia;
                private boolean is_daixia;
                private List<ExtendOrderGoodsEntity> extend_order_goods;
                private String order_id;
                private String from_member1_level;
                private String from_wstore_name;
                private boolean is_spread;

                /**
                 * This accessor is named is_spread(), not isIs_spread() like the neighbouring
                 * isIs_daixia().
                 */
                public boolean is_spread() {
                    return is_spread;
                }

                public String getWap_url() {
                    return wap_url;
                }

                public String getOrder_income() {
                    return order_income;
                }

                public String getOrder_goods_num() {
                    return order_goods_num;
                }

                public String getOrder_amount() {
                    return order_amount;
                }

                public String getStore_name() {
                    return store_name;
                }

                public String getState_desc() {
                    return state_desc;
                }

                public String getIs_topay() {
                    return is_topay;
                }

                public String getIs_buyagain() {
                    return is_buyagain;
                }

                public boolean isCan_daixia() {
                    return can_daixia;
                }

                public boolean isIs_daixia() {
                    return is_daixia;
                }

                public List<ExtendOrderGoodsEntity> getExtend_order_goods() {
                    return extend_order_goods;
                }

                public String getOrder_id() {
                    return order_id;
                }

                public String getFrom_member1_level() {
                    return from_member1_level;
                }

                public String getFrom_wstore_name() {
                    return from_wstore_name;
                }

                /**
                 * Inherits every goods field of OrderListMemberEntity.ExtendOrderGoodsEntity and
                 * adds a per-goods income String.
                 */
                public static class ExtendOrderGoodsEntity extends OrderListMemberEntity.ExtendOrderGoodsEntity {
                    private String goods_income;

                    public String getGoods_income() {
                        return goods_income;
                    }
                }
            }
        }
    }
}
