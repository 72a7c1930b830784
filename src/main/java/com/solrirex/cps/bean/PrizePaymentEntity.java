package com.solrirex.cps.bean;

import com.google.gson.annotations.SerializedName;

public class PrizePaymentEntity {
    private DatasEntity datas;

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {
        private OrderdataEntity orderdata;
        // The WeChat app payment the server prepared (wxpay_native).
        private String appid;
        private String partnerid;
        private String prepayid;
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String timestamp;
        private String sign;

        public OrderdataEntity getOrderdata() {
            return orderdata;
        }

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }

        public static class OrderdataEntity {
            private String order_id;

            public String getOrder_id() {
                return order_id;
            }
        }
    }
}
