/*
 * Holds one material-list response: an int code, a succ flag, a hasmore flag and a DatasEntity
 * that carries an error string and a list of MaterialEntity records. Values go in through the
 * setters and come out through the getters. No method computes, checks or converts anything, so
 * every field keeps its type default (0, false or null) until its setter runs. Callers read the
 * outer flags first, then walk datas and its list, and either of those may be null.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class MyMaterialEntity {
    /**
     * Int status code, 0 until setCode runs. The class does not relate it to succ, so callers must
     * check the two separately.
     */
    private int code;

    /**
     * Null until setDatas runs, so a caller must null-check it before calling
     * getDatas().getMy_material_lists().
     */
    private DatasEntity datas;

    private boolean hasmore;

    public void setCode(int code) {
        this.code = code;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    /**
     * Declared after its setter. Where a field sits in the class does not affect access to it.
     */
    private boolean succ;

    public void setHasmore(boolean hasmore) {
        this.hasmore = hasmore;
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

    public boolean isHasmore() {
        return hasmore;
    }

    /**
     * Returns the stored reference, not a copy, so changes made through it are seen by every
     * holder of this entity.
     */
    public DatasEntity getDatas() {
        return datas;
    }

    /**
     * Payload wrapper whose error string and list are both null until set. Nothing here checks one
     * against the other, so a non-null error can sit beside a non-empty list.
     */
    public static class DatasEntity {
        private String error;

        private List< MaterialEntity > my_material_lists;
        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }
        /**
         * Returns the same list object the setter received, so adding or removing items through it
         * changes this entity's contents.
         */
        public List<MaterialEntity> getMy_material_lists() {
            return my_material_lists;
        }

        public void setMy_material_lists(List<MaterialEntity> my_material_lists) {
            this.my_material_lists = my_material_lists;
        }

        /**
         * One material record. Every field is held as a String, including ids, counts, flags and
         * times. Any numeric or yes/no reading, such as of is_del or num, needs the caller to
         * parse it and to handle null or non-numeric text.
         */
        public static class MaterialEntity implements BaseJsonEntity {
            private String add_time;
            private String content;
            private String goods_commonid;
            private String id;
            private String is_del;
            private String is_official;
            private String last_modify_time;
            private String member_id;
            private String num;
            private String sort;
            /**
             * img_json and native_img_json are kept as raw strings. Nothing in this class parses
             * them, so their inner structure is left to the reader.
             */
            private String img_json;
            private String native_img_json;

            public String getNative_img_json() {
                return native_img_json;
            }

            public void setNative_img_json(String native_img_json) {
                this.native_img_json = native_img_json;
            }

            public String getIs_official() {
                return is_official;
            }

            public void setIs_official(String is_official) {
                this.is_official = is_official;
            }

            /**
             * Separate from goods_commonid, and each has its own setter, so setting one leaves the
             * other null.
             */
            private String goods_id;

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

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getImg_json() {
                return img_json;
            }

            public void setImg_json(String img_json) {
                this.img_json = img_json;
            }

        }
    }
}
