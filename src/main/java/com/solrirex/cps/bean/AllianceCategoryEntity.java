/*
 * Describes a list of category tabs, each with an id, a name, banner entries, a layout list, two
 * picture texts and a list of five-tab entries. Layout, Banner and FiveTab share the
 * pic/content/type/sort shape, with a title added on Banner and FiveTab and pic in place of
 * pic_url on FiveTab. The outer, payload and entry classes have only getters, so their values
 * arrive by reflection. AllianceTab adds setters for its lists and picture texts, so a caller can
 * fill or replace those parts after reading.
 */
package com.solrirex.cps.bean;

import java.io.Serializable;
import java.util.List;

public class AllianceCategoryEntity {

    private int code;
    private boolean succ;
    private DatasEntity datas;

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
        private String error;
        private List<AllianceTab> cate_list;

        public String getError() {
            return error;
        }

        public String getMsg() {
            return msg;
        }

        public List<AllianceTab> getCate_list() {
            return cate_list;
        }
    }

    /**
     * Serializable so a tab can be passed whole between screens. Its nested Banner, Layout and
     * FiveTab entries are Serializable as well.
     */
    public static class AllianceTab implements Serializable {

        /**
         * id and name have no setters, so only the reflection fill gives them values; the setters
         * below cover the remaining fields.
         */
        private String id;
        private String name;
        /**
         * With no serialVersionUID declared, Java derives one from the class shape, so adding or
         * removing a member in AllianceTab or its entry classes makes copies serialized before the
         * change fail to read back. Each list also needs a serializable runtime type, as ArrayList
         * is, or writing the tab throws NotSerializableException.
         */
        private List<Banner> banner;
        private List<Layout> layout3;
        private String layout3_top_pic;
        private String list_top_pic;
        private List<FiveTab> five_tab;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<Banner> getBanner() {
            return banner;
        }

        public List<Layout> getLayout3() {
            return layout3;
        }

        public String getLayout3_top_pic() {
            return layout3_top_pic;
        }

        public String getList_top_pic() {
            return list_top_pic;
        }

        public List<FiveTab> getFive_tab() {
            return five_tab;
        }

        /**
         * Stores the given list itself, not a copy, so later edits to that list change the tab
         * too.
         */
        public void setBanner(List<Banner> banner) {
            this.banner = banner;
        }

        public void setLayout3(List<Layout> layout3) {
            this.layout3 = layout3;
        }

        public void setLayout3_top_pic(String layout3_top_pic) {
            this.layout3_top_pic = layout3_top_pic;
        }

        public void setList_top_pic(String list_top_pic) {
            this.list_top_pic = list_top_pic;
        }

        public void setFive_tab(List<FiveTab> five_tab) {
            this.five_tab = five_tab;
        }
    }


    public static class Layout implements Serializable {

        private String pic_url;
        private String content;
        private String type;
        private String sort;

        public String getPic_url() {
            return pic_url;
        }

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }

        public String getSort() {
            return sort;
        }
    }

    public static class Banner implements Serializable {

        private String title;
        private String pic_url;
        private String content;
        private String type;
        private String sort;

        public String getTitle() {
            return title;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }

        public String getSort() {
            return sort;
        }
    }

    public static class FiveTab implements Serializable {

        private String title;
        private String pic;
        private String content;
        private String type;
        private String sort;

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }

        public String getSort() {
            return sort;
        }
    }
}
