package com.solrirex.cps.bean;

public class PrizePaymentEntity {
    private DatasEntity datas;

    public DatasEntity getDatas() {
        return datas;
    }

    /** The WeChat app payment the server prepared (wxpay_native), with the order it belongs to. */
    public static class DatasEntity extends OrderValuesEntity.DatasEntity {
        /**
         * Adds only the order reference. The payment values come from
         * OrderValuesEntity.DatasEntity, including its package mapping.
         */
        private OrderdataEntity orderdata;

        public OrderdataEntity getOrderdata() {
            return orderdata;
        }

        public static class OrderdataEntity {
            private String order_id;

            public String getOrder_id() {
                return order_id;
            }
        }
    }
}
