/*
 * Holds one goods item by id, name, picture text and url, wrapped with a status code and success
 * flag. Only the outer object has setters; the payload's four fields can only be set by
 * reflection, and all of them read null on a payload built with new.
 */
package com.solrirex.cps.bean;

public class AllianceGoodsDetailEntity {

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

        private String goods_id;
        private String goods_name;
        private String pic;
        private String url;

        public String getUrl() {
            return url;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getPic() {
            return pic;
        }
    }
}
