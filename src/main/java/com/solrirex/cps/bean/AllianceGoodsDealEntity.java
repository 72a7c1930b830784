/*
 * Holds the deal data for one goods item: its source, price, points, a printed description, a list
 * of description lines and a notice title. The outer object has setters, while the payload has
 * only getters, so the payload can only be filled by reflection.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class AllianceGoodsDealEntity {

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

        private String goods_from;
        /**
         * price and points are text, so callers must parse them before any arithmetic, and both
         * are null when absent.
         */
        private String price;
        private String points;
        private String prints_description;
        private List<String> description;
        private String notice_title;


        public String getNotice_title() {
            return notice_title;
        }

        public String getGoods_from() {
            return goods_from;
        }

        public String getPrice() {
            return price;
        }

        public String getPoints() {
            return points;
        }

        public String getPrints_description() {
            return prints_description;
        }

        public List<String> getDescription() {
            return description;
        }
    }
}
