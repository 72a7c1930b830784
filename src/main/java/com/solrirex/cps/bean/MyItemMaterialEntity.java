/*
 * Holds one item-material result: a status code, a success flag and a single DatasEntity. The
 * DatasEntity has ids, goods references, text content, an img_json string, timestamps, a sort key,
 * and is_del and is_official flags. Every field has a getter and a setter, so the structure can be
 * built in code or filled reflectively.
 */
package com.solrirex.cps.bean;

public class MyItemMaterialEntity {
    private int code;
    private DatasEntity datas;
    /**
     * Primitive, so an unset flag reads false and an unset code reads 0.
     */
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

    /**
     * datas is one object, not a list, so one result carries exactly one material record.
     */
    public static class DatasEntity {
        /**
         * Image data stays as raw JSON text. This class does not parse it, so callers decode it
         * themselves and must handle null or empty text.
         */
        private String img_json;
        private String id;
        private String goods_id;
        private String goods_commonid;
        private String content;
        private String add_time;
        private String last_modify_time;
        /**
         * is_del and is_official are Strings, so callers compare their text with equals rather
         * than reading booleans.
         */
        private String is_del;
        private String member_id;
        /**
         * sort is text, so ordering by it as text puts "10" before "9"; parse it to an int for
         * numeric order.
         */
        private String sort;
        private String is_official;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_commonid() {
            return goods_commonid;
        }

        public void setGoods_commonid(String goods_commonid) {
            this.goods_commonid = goods_commonid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getLast_modify_time() {
            return last_modify_time;
        }

        public void setLast_modify_time(String last_modify_time) {
            this.last_modify_time = last_modify_time;
        }

        public String getIs_del() {
            return is_del;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getIs_official() {
            return is_official;
        }

        public void setIs_official(String is_official) {
            this.is_official = is_official;
        }

        public String getImg_json() {
            return img_json;
        }

        public void setImg_json(String img_json) {
            this.img_json = img_json;
        }
    }
}
