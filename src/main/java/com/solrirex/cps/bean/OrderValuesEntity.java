/*
 * Order payment values reply: a succ flag and a datas object holding appid, partnerid, prepayid,
 * package, noncestr, timestamp, sign and an error string. PrizePaymentEntity.DatasEntity extends
 * this DatasEntity to reuse the same fields.
 */
package com.solrirex.cps.bean;

import com.google.gson.annotations.SerializedName;


public class OrderValuesEntity {
    private boolean succ;
    private DatasEntity datas;

    public boolean isSucc() {
        return succ;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword, so the field is named packageX and Gson's SerializedName
         * binds it to the key package.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * timestamp is a String, so it is held as text with no numeric conversion.
         */
        private String timestamp;
        private String sign;
        private String error;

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

        public String getError() {
            return error;
        }
    }
}
