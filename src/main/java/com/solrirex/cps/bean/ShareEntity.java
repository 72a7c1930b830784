/*
 * Share data for one goods item: datas holds share_name, share_text, share_img, share_url and
 * copy_text, plus wk_income, goods_commonid, wap_url and goods_name.
 */
package com.solrirex.cps.bean;

public class ShareEntity {
    private DatasEntity datas;

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {
        /**
         * The first five fields line up in order with ShareForWeixinEntity's constructor
         * arguments; the remaining four have no place there and must be carried separately.
         */
        private String share_name;
        private String share_text;
        private String share_img;
        private String share_url;
        private String copy_text;
        private String wk_income;
        private String goods_commonid;
        private String wap_url;
        private String goods_name;

        public String getShare_name() {
            return share_name;
        }

        public String getShare_text() {
            return share_text;
        }

        public String getShare_img() {
            return share_img;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getCopy_text() {
            return copy_text;
        }

        public String getWk_income() {
            return wk_income;
        }

        public String getGoods_commonid() {
            return goods_commonid;
        }

        public String getWap_url() {
            return wap_url;
        }

        public String getGoods_name() {
            return goods_name;
        }
    }
}
