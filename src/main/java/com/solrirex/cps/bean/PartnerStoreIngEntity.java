/*
 * Holds one page of a partner store's goods listing as a three-level object tree. The outer object
 * carries login, status and paging values. DatasEntity carries an error text, a count, a member
 * level and the goods list, and GoodsListEntity carries one item's identifiers, prices, income
 * figures, sharing texts and on-screen flags. All three types implement Serializable, so a whole
 * page can go through Java serialization, provided the List instance held in goods_list is
 * serializable as well. Values are stored and returned by plain accessors with no checks, so
 * nulls, empty strings and non-numeric text pass through unchanged.
 */
package com.solrirex.cps.bean;

import java.io.Serializable;
import java.util.List;

public class PartnerStoreIngEntity implements Serializable{

    /**
     * Null until setDatas is called, so code that walks down to the goods list must check it
     * before calling getGoods_list.
     */
    private DatasEntity datas;
    /**
     * The only field in this file with a non-null starting value: an instance whose login is never
     * set returns "-1" from getLogin, while every other String field here returns null.
     */
    private String login = "-1";
    /**
     * Kept as text, while the payment, share, search and store responses keep their code as an
     * int, so a check here must compare strings with equals rather than ==.
     */
    private String code;
    /**
     * Both succ and hasmore start as false, so a response that never sets them reads the same as
     * an explicit false.
     */
    private boolean succ;
    private boolean hasmore;
    /**
     * Page count kept as a String. Comparing it with a page number needs a parse first, and it is
     * null if never set.
     */
    private String page_total;
    private String nobind;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    public void setHasmore(boolean hasmore) {
        this.hasmore = hasmore;
    }

    public void setPage_total(String page_total) {
        this.page_total = page_total;
    }

    public void setDatas(DatasEntity datas) {
        this.datas = datas;
    }

    public String getCode() {
        return code;
    }

    public boolean isSucc() {
        return succ;
    }

    public boolean isHasmore() {
        return hasmore;
    }

    public String getPage_total() {
        return page_total;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public String getNobind() {
        return nobind;
    }

    public void setNobind(String nobind) {
        this.nobind = nobind;
    }

    /**
     * Payload of the response. goods_list_count is a separate string, and nothing here keeps it in
     * step with the size of goods_list.
     */
    public static class DatasEntity implements Serializable{

        private String error;
        private String goods_list_count;
        private String member_level;
        /**
         * May be null. The setter stores the caller's list reference itself rather than a copy, so
         * later changes to that list show through getGoods_list.
         */
        private List<GoodsListEntity> goods_list;

        /**
         * member_level has a getter but no setter, so code can read it but cannot assign it
         * through this class's methods.
         */
        public String getMember_level() {
            return member_level;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public void setGoods_list_count(String goods_list_count) {
            this.goods_list_count = goods_list_count;
        }

        public void setGoods_list(List<GoodsListEntity> goods_list) {
            this.goods_list = goods_list;
        }

        public String getGoods_list_count() {
            return goods_list_count;
        }

        public List<GoodsListEntity> getGoods_list() {
            return goods_list;
        }

        /**
         * One goods row. Because it implements Serializable, a row can be serialized on its own as
         * well as inside the list. It also implements BaseJsonEntity.
         */
        public static class GoodsListEntity implements BaseJsonEntity,Serializable {

            /**
             * goods_id, wk_goods_id, store_id, wk_store_id, goods_commonid and p_goods_id are
             * separate identifier fields with their own accessors, and nothing here derives one
             * from another or checks that they agree.
             */
            private String goods_id;
            private String wk_goods_id;
            private String store_id;
            private String wk_store_id;
            private String goods_commonid;
            private String p_goods_id;
            private String goods_name;
            /**
             * Prices, stock and sales counts are held as text, so a value such as "12.50" must be
             * parsed before any arithmetic, and that parsing must handle null and empty values.
             */
            private String goods_price;
            /**
             * Five tiered prices, level0 to level4. Only level1 to level3 have setters, while
             * level0 and level4 have getters only.
             */
            private String price_level0;
            private String price_level1;
            private String price_level2;
            private String price_level3;
            private String price_level4;
            private String goods_image;
            private String goods_marketprice;
            /**
             * goods_storage has only a getter, while goods_storage_alarm has both a getter and a
             * setter. Neither is compared with the other here.
             */
            private String goods_storage;
            private String goods_storage_alarm;
            private String goods_salenum;
            /**
             * Income and spread amounts, also text. No relation between wk_income, wk_spread and
             * partner_income is computed in this class.
             */
            private String wk_income;
            private String wk_spread;
            private String partner_income;
            private String wk_goods_state;
            private String goods_state;
            /**
             * Add and update times are stored in whatever form they were set; no parsing, ordering
             * or validation happens here.
             */
            private String add_time;
            private String update_time;
            private String sum;
            private String goods_image_url;
            /**
             * Seven sharing-related strings declared on one line, each with its own getter and
             * setter.
             */
            private String share_text,share_img,wap_url,copy_text,share_name,wk_store_name,share_url;
            /**
             * Read through isNoDatas() and written through setIsNoDatas(), and false until set.
             */
            private boolean isNoDatas;
            private boolean ispress;//选择按钮
            private boolean ispress_menu;//长按选择菜单栏
            /**
             * Held as a string, so any check on it is a string comparison.
             */
            private String top_type;//管理权限
            /**
             * is_same, is_ing and is_out, like ispress, start as false when never set.
             */
            private boolean is_same;//是否最优商品
            private boolean is_ing;//是否赚钱中
            private boolean is_out;//是否过期
            private boolean canspread;//是否关闭分销
            /**
             * buylimit_switch and is_clear hold switch values as strings rather than booleans, so
             * a test needs an equals comparison against the expected text. Like zg_price, they
             * only have getters.
             */
            private String buylimit_switch;
            private String zg_price;//专供价
            private String is_clear;
            public boolean isNoDatas() {
                return isNoDatas;
            }

            public void setIsNoDatas(boolean isNoDatas) {
                this.isNoDatas = isNoDatas;
            }

            public String getGoods_storage() {
                return goods_storage;
            }

            public String getBuylimit_switch() {
                return buylimit_switch;
            }

            public String getIs_clear() {
                return is_clear;
            }

            public String getZg_price() {
                return zg_price;
            }

            public String getPrice_level0() {
                return price_level0;
            }

            public String getPrice_level4() {
                return price_level4;
            }

            public String getPrice_level1() {
                return price_level1;
            }

            public void setPrice_level1(String price_level1) {
                this.price_level1 = price_level1;
            }

            public String getPrice_level2() {
                return price_level2;
            }

            public void setPrice_level2(String price_level2) {
                this.price_level2 = price_level2;
            }

            public String getPrice_level3() {
                return price_level3;
            }

            public void setPrice_level3(String price_level3) {
                this.price_level3 = price_level3;
            }

            public String getGoods_state() {
                return goods_state;
            }

            public void setGoods_state(String goods_state) {
                this.goods_state = goods_state;
            }

            /**
             * The getters for is_same, ispress, is_ing and is_out are named is_same(), ispress(),
             * is_ing() and is_out(), while their setters use the setIs_ or setIspress form. Search
             * for both spellings when renaming.
             */
            public boolean is_same() {
                return is_same;
            }

            public void setIs_same(boolean is_same) {
                this.is_same = is_same;
            }

            public String getTop_type() {
                return top_type;
            }

            public void setTop_type(String top_type) {
                this.top_type = top_type;
            }

            public boolean ispress() {
                return ispress;
            }

            public void setIspress(boolean ispress) {
                this.ispress = ispress;
            }

            public boolean is_ing() {
                return is_ing;
            }

            public void setIs_ing(boolean is_ing) {
                this.is_ing = is_ing;
            }

            public boolean is_out() {
                return is_out;
            }

            public void setIs_out(boolean is_out) {
                this.is_out = is_out;
            }

            public String getCopy_text() {
                return copy_text;
            }

            public void setCopy_text(String copy_text) {
                this.copy_text = copy_text;
            }

            /**
             * Unlike the flag getters above, canspread is read through isCanspread(), which
             * follows the usual isX form.
             */
            public boolean isCanspread() {
                return canspread;
            }

            public void setCanspread(boolean canspread) {
                this.canspread = canspread;
            }

            public String getWap_url() {
                return wap_url;
            }

            public void setWap_url(String wap_url) {
                this.wap_url = wap_url;
            }

            public String getShare_text() {
                return share_text;
            }

            public void setShare_text(String share_text) {
                this.share_text = share_text;
            }

            public String getShare_img() {
                return share_img;
            }

            public void setShare_img(String share_img) {
                this.share_img = share_img;
            }

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            public String getShare_name() {
                return share_name;
            }

            public void setShare_name(String share_name) {
                this.share_name = share_name;
            }

            public String getStore_id() {
                return store_id;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public String getWk_goods_id() {
                return wk_goods_id;
            }

            public void setWk_goods_id(String wk_goods_id) {
                this.wk_goods_id = wk_goods_id;
            }

            public String getWk_store_id() {
                return wk_store_id;
            }

            public void setWk_store_id(String wk_store_id) {
                this.wk_store_id = wk_store_id;
            }

            public String getWk_store_name() {
                return wk_store_name;
            }

            public void setWk_store_name(String wk_store_name) {
                this.wk_store_name = wk_store_name;
            }

            public String getP_goods_id() {
                return p_goods_id;
            }

            public void setP_goods_id(String p_goods_id) {
                this.p_goods_id = p_goods_id;
            }

            public String getWk_goods_state() {
                return wk_goods_state;
            }

            public void setWk_goods_state(String wk_goods_state) {
                this.wk_goods_state = wk_goods_state;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public void setGoods_commonid(String goods_commonid) {
                this.goods_commonid = goods_commonid;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public void setGoods_image(String goods_image) {
                this.goods_image = goods_image;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public void setGoods_marketprice(String goods_marketprice) {
                this.goods_marketprice = goods_marketprice;
            }

            public void setGoods_storage_alarm(String goods_storage_alarm) {
                this.goods_storage_alarm = goods_storage_alarm;
            }

            public void setWk_income(String wk_income) {
                this.wk_income = wk_income;
            }

            public void setWk_spread(String wk_spread) {
                this.wk_spread = wk_spread;
            }

            public void setPartner_income(String partner_income) {
                this.partner_income = partner_income;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public void setGoods_salenum(String goods_salenum) {
                this.goods_salenum = goods_salenum;
            }

            public void setSum(String sum) {
                this.sum = sum;
            }

            public void setGoods_image_url(String goods_image_url) {
                this.goods_image_url = goods_image_url;
            }

            public String getGoods_commonid() {
                return goods_commonid;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_marketprice() {
                return goods_marketprice;
            }

            public String getGoods_storage_alarm() {
                return goods_storage_alarm;
            }

            public String getWk_income() {
                return wk_income;
            }

            public String getWk_spread() {
                return wk_spread;
            }

            public String getPartner_income() {
                return partner_income;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_salenum() {
                return goods_salenum;
            }

            public String getSum() {
                return sum;
            }

            public String getGoods_image_url() {
                return goods_image_url;
            }
        }
    }
}
