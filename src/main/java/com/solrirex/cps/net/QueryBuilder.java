/*
 * Turns request parameters into URL query strings of the form name=value joined by '&'. There is
 * one public method per request shape: the parameter names are fixed in each method and the caller
 * supplies the values. Every method writes into the single static StringBuffer. It empties the
 * buffer, appends the first pair without a leading '&', appends each later pair with one, and
 * returns the text. Callers reach the methods through the instance from getInstance. A few values
 * pass through CommonUtils.urlEncode, and buildGoodsSearch is the only method that leaves out
 * parameters whose values are empty.
 */
package com.solrirex.cps.net;

import android.text.TextUtils;

import com.solrirex.cps.util.CommonUtils;

import org.json.JSONObject;

/**
 * Holds no per-instance state, because both fields are static. No constructor is declared, so Java
 * supplies a public no-argument one, and an object made with new shares the same buffer as the one
 * from getInstance.
 */
public class QueryBuilder {

    // Shared by every builder: each call clears it first, so results are only valid until the next call
    private static StringBuffer buffer = new StringBuffer();
    /**
     * Created eagerly when the class is initialized and never reassigned, so getInstance never
     * returns null and needs no lazy check.
     */
    private static QueryBuilder instance = new QueryBuilder();

    /**
     * Hands back the shared instance. Which QueryBuilder object is used makes no difference to the
     * output, since every method reads and writes only the static buffer.
     */
    public static QueryBuilder getInstance() {
        return instance;
    }

    public String buildMobile(String mobile) {
        // Emptying the buffer with delete(0, length) before writing is what keeps the previous
        // call's text out of this result. Each method starts with this same step, and dropping it
        // from any one method would prefix that method's output with stale pairs.
        buffer.delete(0, buffer.length());
        // StringBuffer.append(String) writes the four characters null for a null argument, so
        // buildMobile(null) yields mobile=null rather than throwing. The same holds for every
        // String parameter in this class.
        buffer.append("mobile").append("=").append(mobile);
        // toString copies the buffer's current characters into a new String, so the value returned
        // here stays the same when a later call clears and reuses the buffer.
        return buffer.toString();
    }

    public String buildMobileSend(String mobile) {
        buffer.delete(0, buffer.length());
        buffer.append("mobile").append("=").append(mobile);
        // The type value is the constant send, so a mobile of 123 produces mobile=123&type=send.
        buffer.append("&").append("type").append("=").append("send");
        return buffer.toString();
    }

    public String buildModifyPassword(String mobile, String authCode, String newPassword) {
        buffer.delete(0, buffer.length());
        buffer.append("mobile").append("=").append(mobile);
        // Begins like buildMobileSend but with type fixed to modify, then adds the auth code and
        // the new password. For example, mobile 123 and code 9 give
        // mobile=123&type=modify&auth_code=9&new_password= followed by the encoded password.
        buffer.append("&").append("type").append("=").append("modify");
        buffer.append("&").append("auth_code").append("=").append(authCode);
        buffer.append("&").append("new_password").append("=").append(CommonUtils.urlEncode(newPassword));
        return buffer.toString();
    }

    public String buildMobileCode(String mobile, String code, String client) {
        buffer.delete(0, buffer.length());
        // Pairs come out in the order mobile, code, client. For example, 123, 9 and android give
        // mobile=123&code=9&client=android.
        buffer.append("mobile").append("=").append(mobile);
        buffer.append("&").append("code").append("=").append(code);
        buffer.append("&").append("client").append("=").append(client);
        return buffer.toString();
    }

    /**
     * Differs from buildMobileCode only in sending pwd, passed through CommonUtils.urlEncode,
     * where that method sends code.
     */
    public String buildMobilePassword(String mobile, String pwd, String client) {
        buffer.delete(0, buffer.length());
        buffer.append("mobile").append("=").append(mobile);
        buffer.append("&").append("pwd").append("=").append(CommonUtils.urlEncode(pwd));
        buffer.append("&").append("client").append("=").append(client);
        return buffer.toString();
    }

    /**
     * Writes five pairs in the fixed order mobile, code, pwd, confirm_pwd, client. Nothing here
     * compares pwd with confirmPwd; both are written as received.
     */
    public String buildRegister(String mobile, String code, String pwd, String confirmPwd, String client) {
        buffer.delete(0, buffer.length());
        buffer.append("mobile").append("=").append(mobile);
        buffer.append("&").append("code").append("=").append(code);
        buffer.append("&").append("pwd").append("=").append(pwd);
        buffer.append("&").append("confirm_pwd").append("=").append(confirmPwd);
        buffer.append("&").append("client").append("=").append(client);
        return buffer.toString();
    }

    /**
     * Has no key pair: unionid leads and the six profile values follow in a fixed order.
     * buildKeyUnionProfile writes the same seven pairs with a key pair placed in front.
     */
    public String buildUnionLogin(String unionId, String client, String nickname, String province, String city, String sex, String headImgUrl) {
        buffer.delete(0, buffer.length());
        buffer.append("unionid").append("=").append(unionId);
        buffer.append("&").append("client").append("=").append(client);
        buffer.append("&").append("nickname").append("=").append(nickname);
        buffer.append("&").append("province").append("=").append(province);
        buffer.append("&").append("city").append("=").append(city);
        buffer.append("&").append("sex").append("=").append(sex);
        buffer.append("&").append("headimgurl").append("=").append(headImgUrl);
        return buffer.toString();
    }

    public String buildKeyPage(String key, int page) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        // append(int) writes the decimal form, so key abc and page 2 give key=abc&curpage=2, and a
        // negative page keeps its minus sign. The output matches buildKeyCurpage for the same
        // arguments.
        buffer.append("&").append("curpage").append("=").append(page);
        return buffer.toString();
    }

    /**
     * For the same arguments this produces exactly the string buildKeySpecialCurpage produces:
     * key, special_id, curpage.
     */
    public String buildSpecialPage(String key, String specialId, int curpage) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("special_id").append("=").append(specialId);
        buffer.append("&").append("curpage").append("=").append(curpage);
        return buffer.toString();
    }

    /**
     * 商品搜索
     */
    public String buildGoodsSearch(String key, String keyword, String gcId, String orderKey, String order, int areaState, String areaId, int curpage, int page) {
        // This is the only builder with optional pairs. The four filter values are checked one by
        // one, while the area and paging values are always written.
        buffer.delete(0, buffer.length());
        // key is always written first without '&'. Each later pair can therefore start with '&'
        // whether or not earlier optional pairs were skipped, and the result never holds an empty
        // segment such as &&.
        buffer.append("key").append("=").append(key);
        // TextUtils.isEmpty is true for null and for a zero-length string, so such a filter is
        // dropped entirely instead of being sent as keyword= or keyword=null. A string of spaces
        // is not empty and is sent.
        if (!TextUtils.isEmpty(keyword)) {
            buffer.append("&").append("keyword").append("=").append(keyword);
        }
        if (!TextUtils.isEmpty(gcId)) {
            buffer.append("&").append("gc_id").append("=").append(gcId);
        }
        if (!TextUtils.isEmpty(orderKey)) {
            buffer.append("&").append("orderkey").append("=").append(orderKey);
        }
        if (!TextUtils.isEmpty(order)) {
            buffer.append("&").append("order").append("=").append(order);
        }
        // From here on the values are appended unconditionally, so a null areaId still produces
        // area_id=null. The two int values are written in decimal.
        buffer.append("&").append("area_state").append("=").append(areaState);
        buffer.append("&").append("area_id").append("=").append(areaId);
        buffer.append("&").append("curpage").append("=").append(curpage);
        buffer.append("&").append("page").append("=").append(page);
        // Tracing key k1, keyword empty, gcId 12, orderKey null, order desc, areaState 0, areaId
        // 5, curpage 1, page 10: keyword and orderkey are skipped, giving
        // key=k1&gc_id=12&order=desc&area_state=0&area_id=5&curpage=1&page=10.
        return buffer.toString();
    }

    /**
     * Emits only key=<key>. buildKeyOnlyD through buildKeyOnlyP below produce the identical string
     * for the same key.
     */
    public String buildKeyOnlyC(String key) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        return buffer.toString();
    }

    public String buildKeyAllType(String key, String clientType) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        // type is the constant all; only key and client_type come from the caller. Without the
        // fixed pair the output equals buildKeyClientType.
        buffer.append("&").append("type").append("=").append("all");
        buffer.append("&").append("client_type").append("=").append(clientType);
        return buffer.toString();
    }

    public String buildCartAdd(String key, String goodsId, String amount) {
        buffer.delete(0, buffer.length());
        // amount is taken as a String, so its textual form is whatever the caller passes. For
        // example, key k, goods 7 and amount 2 give key=k&goods_id=7&amount=2.
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("goods_id").append("=").append(goodsId);
        buffer.append("&").append("amount").append("=").append(amount);
        return buffer.toString();
    }

    /**
     * Produces the same string as buildKeyTypeSecond for the same arguments. The caller chooses
     * type here, unlike buildKeyAllType.
     */
    public String buildKeyType(String key, String type) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("type").append("=").append(type);
        return buffer.toString();
    }

    /**
     * Writes five pairs in the order key, pay_sn, payment_code, pd_pay, pd_pay_amount. Every value
     * is a String written as received, including the amount.
     */
    public String buildPayDeposit(String key, String paySn, String paymentCode, String pdPay, String pdPayAmount) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("pay_sn").append("=").append(paySn);
        buffer.append("&").append("payment_code").append("=").append(paymentCode);
        buffer.append("&").append("pd_pay").append("=").append(pdPay);
        buffer.append("&").append("pd_pay_amount").append("=").append(pdPayAmount);
        return buffer.toString();
    }

    /**
     * Three pairs: key, pay_sn and confirm_add, written in that order as received.
     */
    public String buildPayConfirm(String key, String paySn, String confirmAdd) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("pay_sn").append("=").append(paySn);
        buffer.append("&").append("confirm_add").append("=").append(confirmAdd);
        return buffer.toString();
    }


    public String buildKeyOnlyD(String key) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        return buffer.toString();
    }

    public String buildKeyOnlyE(String key) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        return buffer.toString();
    }


    /**
     * Returns the shared buffer itself rather than a copy.
     */
    public StringBuffer buildFromMemberQuery(String key, String fromMemberId, String curpage) {
        buffer.delete(0, buffer.length());
        // curpage here is a String written as received, while most paging builders take an int and
        // write its decimal form.
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("from_member_id").append("=").append(fromMemberId);
        buffer.append("&").append("curpage").append("=").append(curpage);
        // The caller receives the live buffer rather than a String. The next call to any builder
        // method clears and rewrites it, and anything the caller appends is erased by that clear.
        // Calling toString on it before the next build call keeps a stable copy.
        return buffer;

    }

    /**
     * Same as buildKeyAllType without the fixed type=all pair.
     */
    public String buildKeyClientType(String key, String clientType) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("client_type").append("=").append(clientType);
        return buffer.toString();
    }

    /**
     * Produces the same string as buildKeyPage for the same key and page number.
     */
    public String buildKeyCurpage(String key, int curpage) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("curpage").append("=").append(curpage);
        return buffer.toString();
    }

    /**
     * Two pairs, key then mobile; buildKeyMobileVcode writes the same two followed by vcode.
     */
    public String buildKeyMobile(String key, String mobile) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("mobile").append("=").append(mobile);
        return buffer.toString();
    }

    public String buildKeyMobileVcode(String key, String mobile, String vcode) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("mobile").append("=").append(mobile);
        buffer.append("&").append("vcode").append("=").append(vcode);
        return buffer.toString();
    }


    /**
     * Produces the same string as buildKeyGoodsIdAlt and buildKeyGoodsIdB for the same arguments.
     */
    public String buildKeyGoodsId(String key, String goodsId) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("goods_id").append("=").append(goodsId);
        return buffer.toString();
    }

    public String buildKeyOnlyF(String key) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        return buffer.toString();
    }

    public String buildKeyOnlyG(String key) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        return buffer.toString();
    }

    /**
     * Writes key first, then the same seven profile pairs as buildUnionLogin in the same order,
     * each value as received.
     */
    public String buildKeyUnionProfile(String key, String unionId, String client, String nickname, String province, String city, String sex, String headImgUrl) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("unionid").append("=").append(unionId);
        buffer.append("&").append("client").append("=").append(client);
        buffer.append("&").append("nickname").append("=").append(nickname);
        buffer.append("&").append("province").append("=").append(province);
        buffer.append("&").append("city").append("=").append(city);
        buffer.append("&").append("sex").append("=").append(sex);
        buffer.append("&").append("headimgurl").append("=").append(headImgUrl);
        return buffer.toString();
    }

    /**
     * key&lg_id
     */
    public String buildKeyLgId(String key, String lgId) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("lg_id").append("=").append(lgId);
        return buffer.toString();
    }

    /**
     * key&type&wk_goods_id
     */
    public String buildKeyTypeWkGoods(String key, String type, String wkGoodsId) {
        // Unlike buildKeyAllType and buildVersionKeyType, the type value here comes from the
        // caller. wk_goods_id follows it as the third pair.
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("type").append("=").append(type);
        buffer.append("&").append("wk_goods_id").append("=").append(wkGoodsId);
        return buffer.toString();
    }

    /**
     * key & goods_commonid
     */
    public String buildKeyGoodsCommonId(String key, String goodsCommonId) {
        // Two pairs, key then goods_commonid. buildKeyGoodsCommonCurpage adds a decimal curpage
        // after them.
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("goods_commonid").append("=").append(goodsCommonId);
        return buffer.toString();
    }

    public String buildKeyInvitationCode(String key, String invitationCode) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("invitation_code").append("=").append(invitationCode);
        return buffer.toString();
    }

    /**
     * Writes the same two pairs as buildKeyInvitationCode, then name as a third.
     */
    public String buildKeyInvitationName(String key, String invitationCode, String name) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("invitation_code").append("=").append(invitationCode);
        buffer.append("&").append("name").append("=").append(name);
        return buffer.toString();
    }

    public String buildKeyOnlyH(String key) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        return buffer.toString();
    }

    /**
     * Two pairs, key then level, with level passed as a String.
     */
    public String buildKeyLevel(String key, String level) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("level").append("=").append(level);
        return buffer.toString();
    }

    public String buildKeyPaySnAndroid(String key, String paySn) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("pay_sn").append("=").append(paySn);
        // paytype is fixed to android; only key and pay_sn come from the caller.
        buffer.append("&").append("paytype").append("=").append("android");
        return buffer.toString();
    }

    /**
     * Has no key pair: user_version leads, followed by client.
     */
    public String buildUserVersionClient(String userVersion, String client) {
        buffer.delete(0, buffer.length());
        buffer.append("user_version").append("=").append(userVersion);
        buffer.append("&").append("client").append("=").append(client);
        return buffer.toString();
    }

    /**
     * order_id comes before key here, so order 5 and key k give order_id=5&key=k, while
     * buildKeyOrderId gives key=k&order_id=5.
     */
    public String buildOrderIdKey(String orderId, String key) {
        buffer.delete(0, buffer.length());
        buffer.append("order_id").append("=").append(orderId);
        buffer.append("&").append("key").append("=").append(key);
        return buffer.toString();
    }

    public String buildKeyUrl(String key, String url) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        // This value goes through CommonUtils.urlEncode, as do pwd in buildMobilePassword and
        // new_password in buildModifyPassword. Every other value is appended exactly as given, so
        // any '&' or '=' inside it splits the query into extra pairs.
        buffer.append("&").append("url").append("=").append(CommonUtils.urlEncode(url));
        return buffer.toString();
    }

    /**
     * Writes six pairs. order and curpage are ints written in decimal, while region_id, category
     * and level_show are strings written as received.
     */
    public String buildKeyRegionOrder(String key, String regionId, int order, String category, String levelShow, int curpage) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("region_id").append("=").append(regionId);
        buffer.append("&").append("order").append("=").append(order);
        buffer.append("&").append("category").append("=").append(category);
        buffer.append("&").append("level_show").append("=").append(levelShow);
        buffer.append("&").append("curpage").append("=").append(curpage);
        return buffer.toString();
    }

    /**
     * Produces the same string as buildKeyTaskIdOther. task_id is an int written in decimal, so
     * task 42 gives key=k&task_id=42.
     */
    public String buildKeyTaskId(String key, int taskId) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("task_id").append("=").append(taskId);
        return buffer.toString();
    }

    /**
     * Same as buildKeyRegionOrder minus the region_id and level_show pairs, leaving key, order,
     * category and curpage.
     */
    public String buildKeyOrderCategory(String key, int order, String category, int curpage) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("order").append("=").append(order);
        buffer.append("&").append("category").append("=").append(category);
        buffer.append("&").append("curpage").append("=").append(curpage);
        return buffer.toString();
    }

    public String buildKeyTaskIdOther(String key, int taskId) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("task_id").append("=").append(taskId);
        return buffer.toString();
    }

    /**
     * Produces the same string as buildKeyActivityIdAlt for the same arguments.
     */
    public String buildKeyActivityId(String key, String activityId) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("activity_id").append("=").append(activityId);
        return buffer.toString();
    }

    public String buildKeyActivityIdAlt(String key, String activityId) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("activity_id").append("=").append(activityId);
        return buffer.toString();
    }

    /**
     * detailIds is written as one value with no splitting or joining done here.
     */
    public String buildKeyDetailIds(String key, String detailIds) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("detail_ids").append("=").append(detailIds);
        return buffer.toString();
    }

    public String buildKeyAdventureId(String key, String adventureId) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("adventure_id").append("=").append(adventureId);
        return buffer.toString();
    }

    /**
     * Four pairs: key, payment_code, adventure_id, num. num is a String, so its form is whatever
     * the caller passes.
     */
    public String buildKeyPaymentAdventureNum(String key, String paymentCode, String adventureId, String num) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("payment_code").append("=").append(paymentCode);
        buffer.append("&").append("adventure_id").append("=").append(adventureId);
        buffer.append("&").append("num").append("=").append(num);
        return buffer.toString();
    }

    /**
     * Produces the same string as buildKeyOrderIdAlt, buildKeyOrderIdSecond and
     * buildKeyOrderIdThird for the same arguments.
     */
    public String buildKeyOrderId(String key, String orderId) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("order_id").append("=").append(orderId);
        return buffer.toString();
    }

    /**
     * Matches buildKeySysType except that adventure_id is inserted between key and sys_type.
     */
    public String buildKeyAdventureSysType(String key, String adventureId, String sysType) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("adventure_id").append("=").append(adventureId);
        buffer.append("&").append("sys_type").append("=").append(sysType);
        return buffer.toString();
    }

    public String buildKeySysType(String key, String sysType) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("sys_type").append("=").append(sysType);
        return buffer.toString();
    }

    public String buildKeyOnlyI(String key) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        return buffer.toString();
    }

    /**
     * Two pairs, key then city_id. buildKeyCityName sends a city_name pair in place of city_id.
     */
    public String buildKeyCityId(String key, String cityId) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("city_id").append("=").append(cityId);
        return buffer.toString();
    }

    public String buildKeyCityName(String key, String cityName) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("city_name").append("=").append(cityName);
        return buffer.toString();
    }

    /**
     * Writes five pairs: the three values prefixed bd_ come first, then mall_county_id, all as
     * received.
     */
    public String buildKeyBdCityCounty(String key, String bdCounty, String bdCityId, String bdCityName, String mallCountyId) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("bd_county").append("=").append(bdCounty);
        buffer.append("&").append("bd_city_id").append("=").append(bdCityId);
        buffer.append("&").append("bd_city_name").append("=").append(bdCityName);
        buffer.append("&").append("mall_county_id").append("=").append(mallCountyId);
        return buffer.toString();
    }

    public String buildKeyDetailId(String key, String detailId) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("detail_id").append("=").append(detailId);
        return buffer.toString();
    }

    public String buildKeyOnlyJ(String key) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        return buffer.toString();
    }

    public String buildKeyOnlyK(String key) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        return buffer.toString();
    }

    public String buildKeyOnlyL(String key) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        return buffer.toString();
    }

    /**
     * Produces the same string as buildKeyGoodsCommonPage. curpage 3 gives
     * key=k&goods_commonid=g&curpage=3.
     */
    public String buildKeyGoodsCommonCurpage(String key, String goodsCommonId, int curpage) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("goods_commonid").append("=").append(goodsCommonId);
        buffer.append("&").append("curpage").append("=").append(curpage);
        return buffer.toString();
    }

    public String buildKeyGoodsCommonPage(String key, String goodsCommonId, int curpage) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("goods_commonid").append("=").append(goodsCommonId);
        buffer.append("&").append("curpage").append("=").append(curpage);
        return buffer.toString();
    }

    /**
     * Produces the same string as buildKeyIdAlt for the same arguments.
     */
    public String buildKeyId(String key, String id) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("id").append("=").append(id);
        return buffer.toString();
    }

    public String buildKeyIdFlagImage(String key, String id, String flag, JSONObject imgJson, String content) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("id").append("=").append(id);
        buffer.append("&").append("flag").append("=").append(flag);
        // append(Object) writes String.valueOf(imgJson), which is the JSONObject's compact JSON
        // text, or null when imgJson is null. For an object holding a=1 the pair reads
        // img_json={"a":1}.
        buffer.append("&").append("img_json").append("=").append(imgJson);
        buffer.append("&").append("content").append("=").append(content);
        return buffer.toString();
    }

    public String buildKeyGoodsImage(String key, String goodsId, String goodsCommonId, JSONObject imgJson, String content) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("goods_id").append("=").append(goodsId);
        buffer.append("&").append("goods_commonid").append("=").append(goodsCommonId);
        // img_json is written from the JSONObject's text just as in buildKeyIdFlagImage, with
        // goods_id and goods_commonid preceding it.
        buffer.append("&").append("img_json").append("=").append(imgJson);
        buffer.append("&").append("content").append("=").append(content);
        return buffer.toString();
    }

    public String buildKeyIdAlt(String key, String id) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("id").append("=").append(id);
        return buffer.toString();
    }


    public String buildKeyIdFlagInt(String key, String id, int flag) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("id").append("=").append(id);
        // flag is an int written in decimal here, whereas buildKeyIdFlagImage takes flag as a
        // String.
        buffer.append("&").append("flag").append("=").append(flag);
        return buffer.toString();
    }

    public String buildKeyOnlyM(String key) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        return buffer.toString();
    }

    public String buildKeySpecialId(String key, String specialId) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("special_id").append("=").append(specialId);
        return buffer.toString();
    }

    /**
     * Produces the same string as buildSpecialPage for the same key, special id and page.
     */
    public String buildKeySpecialCurpage(String key, String specialId, int curpage) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("special_id").append("=").append(specialId);
        buffer.append("&").append("curpage").append("=").append(curpage);
        return buffer.toString();
    }

    public String buildKeyGoodsIdAlt(String key, String goodsId) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("goods_id").append("=").append(goodsId);
        return buffer.toString();
    }

    public String buildUserVersionKey(String userVersion, String key) {
        buffer.delete(0, buffer.length());
        // user_version comes before key, the reverse of the key-first order most builders use.
        buffer.append("user_version").append("=").append(userVersion);
        buffer.append("&").append("key").append("=").append(key);
        return buffer.toString();
    }

    public String buildKeyOrderIdAlt(String key, String orderId) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("order_id").append("=").append(orderId);
        return buffer.toString();
    }

    public String buildKeyOrderIdSecond(String key, String orderId) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("order_id").append("=").append(orderId);
        return buffer.toString();
    }

    /**
     * key&order_type&order_state&curpage
     */
    public String buildKeyOrderTypeState(String key, String orderType, String orderState, int curpage) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("order_type").append("=").append(orderType);
        buffer.append("&").append("order_state").append("=").append(orderState);
        // curpage is the only int here; order_type and order_state are strings written as
        // received.
        buffer.append("&").append("curpage").append("=").append(curpage);
        return buffer.toString();
    }


    public String buildKeyOnlyN(String key) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        return buffer.toString();
    }

    public String buildKeyTypeSecond(String key, String type) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("type").append("=").append(type);
        return buffer.toString();
    }

    /**
     * Two pairs, key then need_url. Unlike the url value in buildKeyUrl, need_url does not go
     * through CommonUtils.urlEncode.
     */
    public String buildKeyNeedUrl(String key, String needUrl) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("need_url").append("=").append(needUrl);
        return buffer.toString();
    }

    public String buildKeyTimestampCurpage(String key, long timestamp, int curpage) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        // append(long) writes the full decimal value, so timestamp 1700 and page 3 give
        // key=k&timestamp=1700&curpage=3.
        buffer.append("&").append("timestamp").append("=").append(timestamp);
        buffer.append("&").append("curpage").append("=").append(curpage);
        return buffer.toString();
    }

    public String buildKeyGoodsIdB(String key, String goodsId) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("goods_id").append("=").append(goodsId);
        return buffer.toString();
    }

    public String buildKeyOnlyO(String key) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        return buffer.toString();
    }

    /**
     * share_type and flag are ints written in decimal; goods_commonid and material_id are strings
     * written as received, giving five pairs after clearing.
     */
    public String buildKeyShareMaterial(String key, int shareType, String goodsCommonId, String materialId, int flag) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("share_type").append("=").append(shareType);
        buffer.append("&").append("goods_commonid").append("=").append(goodsCommonId);
        buffer.append("&").append("material_id").append("=").append(materialId);
        buffer.append("&").append("flag").append("=").append(flag);
        return buffer.toString();
    }

    public String buildKeyOnlyP(String key) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        return buffer.toString();
    }

    public String buildKeyOrderIdThird(String key, String orderId) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("order_id").append("=").append(orderId);
        return buffer.toString();
    }

    public String buildKeyIdPage(String key, String id, int page) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("id").append("=").append(id);
        // The paging pair here is named page, not curpage, as in buildKeyChannelPage and
        // buildKeyTypePage.
        buffer.append("&").append("page").append("=").append(page);
        return buffer.toString();
    }

    public String buildKeyChannelPage(String key, String channel, int page) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("channel").append("=").append(channel);
        buffer.append("&").append("page").append("=").append(page);
        return buffer.toString();
    }

    /**
     * Produces the same string as buildKeyRecordTypeCurpage for the same arguments.
     */
    public String buildKeyRecordTypePage(String key, String recordType, int curpage) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("record_type").append("=").append(recordType);
        buffer.append("&").append("curpage").append("=").append(curpage);
        return buffer.toString();
    }

    public String buildKeyRecordTypeCurpage(String key, String recordType, int curpage) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("record_type").append("=").append(recordType);
        buffer.append("&").append("curpage").append("=").append(curpage);
        return buffer.toString();
    }

    public String buildKeyKSortCurpage(String key, String k, String c, int sortType, int curpage) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        // The pair names k and c match their parameters, and both values are written as received.
        // sort_type and curpage then follow as decimal ints.
        buffer.append("&").append("k").append("=").append(k);
        buffer.append("&").append("c").append("=").append(c);
        buffer.append("&").append("sort_type").append("=").append(sortType);
        buffer.append("&").append("curpage").append("=").append(curpage);
        return buffer.toString();
    }

    /**
     * Three pairs in the order key, goods_id, channel.
     */
    public String buildKeyGoodsChannel(String key, String goodsId, String channel) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("goods_id").append("=").append(goodsId);
        buffer.append("&").append("channel").append("=").append(channel);
        return buffer.toString();
    }

    /**
     * Same as buildKeyType with a page pair appended as a decimal int.
     */
    public String buildKeyTypePage(String key, String type, int page) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        buffer.append("&").append("type").append("=").append(type);
        buffer.append("&").append("page").append("=").append(page);
        return buffer.toString();
    }

    public String buildVersionKeyType(String version, String key){
        buffer.delete(0, buffer.length());
        buffer.append("version").append("=").append(version);
        buffer.append("&").append("key").append("=").append(key);
        // type is fixed to android here. version leads and key comes second, so the caller
        // supplies only those two values.
        buffer.append("&").append("type").append("=").append("android");
        return buffer.toString();
    }

    public String buildKeyWkGoodsId(String key, String wkGoodsId) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        // Two pairs, key then wk_goods_id, the same field buildKeyTypeWkGoods sends after its type
        // pair.
        buffer.append("&").append("wk_goods_id").append("=").append(wkGoodsId);
        return buffer.toString();
    }

    public String buildKeyLocation(String key, String lat, String lng, String provinceName, String cityName, String cityId, String countyName, String countyId) {
        buffer.delete(0, buffer.length());
        buffer.append("key").append("=").append(key);
        // lat and lng are strings, so their precision and format are exactly what the caller
        // passes. Seven pairs follow key in a fixed order, ending with county_id.
        buffer.append("&").append("lat").append("=").append(lat);
        buffer.append("&").append("lng").append("=").append(lng);
        buffer.append("&").append("province_name").append("=").append(provinceName);
        buffer.append("&").append("city_name").append("=").append(cityName);
        buffer.append("&").append("city_id").append("=").append(cityId);
        buffer.append("&").append("county_name").append("=").append(countyName);
        buffer.append("&").append("county_id").append("=").append(countyId);
        return buffer.toString();
    }
}
