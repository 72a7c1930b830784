/*
 * Holds a result whose payload carries one banner, a list of icons, a message and an error text.
 * The outer object has setters, but the payload, Banner and Icon have only getters, so their
 * values can only be set through reflection. Banner and Icon each pair an href with their image
 * text.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class AllianceBannerEntity {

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

        private String msg;
        private Banner banner;
        private String error;
        /**
         * Null when absent rather than empty, so a caller iterating the icons must check it first.
         */
        private List<Icon> icon_list;

        public String getError() {
            return error;
        }


        public String getMsg() {
            return msg;
        }

        public List<Icon> getIcon_list() {
            return icon_list;
        }

        public Banner getBanner() {
            return banner;
        }
    }

    public static class Banner {

        private String href;
        private String image;
        /**
         * Kept as text rather than a boolean, so callers compare its string value; the values it
         * may take are not fixed here.
         */
        private String if_click;

        public String getIf_click() {
            return if_click;
        }

        public String getHref() {
            return href;
        }

        public String getImage() {
            return image;
        }

    }

    public static class Icon {

        private String icon_desc;
        private String icon_pic;
        private String href;


        public String getIcon_desc() {
            return icon_desc;
        }

        public String getIcon_pic() {
            return icon_pic;
        }

        public String getHref() {
            return href;
        }

    }
}
