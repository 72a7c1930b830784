/*
 * Payment reply that reuses PrizePaymentEntity's OrderdataEntity for the order id, but carries the
 * payment as one paymentdata String instead of the separate fields that PrizePaymentEntity
 * inherits.
 */
package com.solrirex.cps.bean;

public class PrizeAliPaymentEntity {
    private DatasEntity datas;

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {
        private PrizePaymentEntity.DatasEntity.OrderdataEntity orderdata;
        private String paymentdata;

        public PrizePaymentEntity.DatasEntity.OrderdataEntity getOrderdata() {
            return orderdata;
        }

        public String getPaymentdata() {
            return paymentdata;
        }
    }
}
