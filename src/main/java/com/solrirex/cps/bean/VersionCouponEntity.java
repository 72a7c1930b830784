/*
 * Holds a code, a success flag and one DatasEntity with text, image, link and flag strings; the
 * nested class has getters only, so its fields are set from outside solely by reflection and read
 * as null otherwise.
 */
package com.solrirex.cps.bean;

public class VersionCouponEntity {

    private int code;
    private boolean succ;
    private DatasEntity datas;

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

        private String button_txt;
        private String img_url;
        private String url;

        public String getOpen() {
            return open;
        }

        public String getIs_url() {
            return is_url;
        }

        public String getUrl() {
            return url;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getButton_txt() {
            return button_txt;
        }

        public String getWap_title() {
            return wap_title;
        }

        /**
         * Declared below the getters that read them, which Java permits since field order inside a
         * class does not matter.
         */
        private String is_url;
        private String open;
        private String wap_title;
    }
}
