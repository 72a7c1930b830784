/*
 * Holds a share response: an int code, a success flag and a DatasEntity of five strings covering a
 * goods image, price and name, a QR code URL and a tips text. The outer class has setters and
 * getters, while DatasEntity has only getters.
 */
package com.solrirex.cps.bean;

public class ShareQrCodeEntity {

    private int code;
    private DatasEntity datas;
    private boolean succ;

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

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {

        private String goods_image;
        private String goods_price;
        private String goods_name;
        private String qrcode_url;
        /**
         * DatasEntity has no setters, so nothing in this class changes these fields after
         * construction, and any that are unset read as null.
         */
        private String tips;

        public String getGoods_image() {
            return goods_image;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getTips() {
            return tips;
        }

        public String getQrcode_url() {
            return qrcode_url;
        }
    }
}
