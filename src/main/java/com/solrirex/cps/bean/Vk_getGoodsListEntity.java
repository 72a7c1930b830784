/*
 * Models one page of a goods list reply: hasmore and succ flags, plus data holding the goods and
 * an error text. Its GoodsListEntity reuses the partner store goods fields and adds the same two
 * profit strings, level0 and level4, that SpecialGoodsEntity.Good declares.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class Vk_getGoodsListEntity {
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
        private List<GoodsListEntity> goods_list;
        /**
         * The error here is a plain String, whereas UpdateVersionEntity nests its error in an
         * object.
         */
        private String error;

        public List<GoodsListEntity> getGoods_list() {
            return goods_list;
        }

        public String getError() {
            return error;
        }

        public static class GoodsListEntity extends PartnerStoreIngEntity.DatasEntity.GoodsListEntity {
            private String level0_profit;
            private String level4_profit;

            public String getLevel0_profit() {
                return level0_profit;
            }

            public String getLevel4_profit() {
                return level4_profit;
            }
        }
    }
}
