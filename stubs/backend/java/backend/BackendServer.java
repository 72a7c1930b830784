// Stand-in for the app's backend (the real one can't be had): answers index.php?act=A&op=B on a loopback port from its own state.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class BackendServer {
    public static final String WEB = "https://www.shop.example";
    /** Rows per page of every list (curpage / page paging). */
    public static int pageSize = 10;
    /** The newest app version code that util&judge_version offers (the app sends its versionCode), and whether it is forced. */
    public String latestVersion = "1", forceUpdate = "0";

    public final List<User> users = new ArrayList<>();
    /** The last SMS code sent to each phone number (password reset, phone binding). */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    public final List<Row> goods = new ArrayList<>(), specials = new ArrayList<>(), classes = new ArrayList<>(),
            orders = new ArrayList<>(), levelOrders = new ArrayList<>(), ticketOrders = new ArrayList<>(),
            coupons = new ArrayList<>(), tasks = new ArrayList<>(), myTasks = new ArrayList<>(),
            materials = new ArrayList<>(), messages = new ArrayList<>(), activities = new ArrayList<>(), adventures = new ArrayList<>(),
            flashGoods = new ArrayList<>(), flashOrders = new ArrayList<>(), cities = new ArrayList<>(), unionGoods = new ArrayList<>(),
            unionOrders = new ArrayList<>(), shares = new ArrayList<>(), uploads = new ArrayList<>(),
            reports = new ArrayList<>();
    public final List<String> hotWords = new ArrayList<>(Arrays.asList("面膜", "零食", "纸巾", "洗衣液"));

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final AtomicInteger ids = new AtomicInteger(5000);
    private final Random random = new Random();
    /** When the running lottery, tasks and flash sale end: a week after the start. */
    private final long later = System.currentTimeMillis() / 1000 + 7 * 86400;
    private HttpServer http;
    private String base;

    public static class Row extends LinkedHashMap<String, Object> {
        public String s(String k) { Object v = get(k); return v == null ? "" : String.valueOf(v); }
        public Row with(Object... kv) { for (int i = 0; i + 1 < kv.length; i += 2) put((String) kv[i], kv[i + 1]); return this; }
        public Row withAll(Row r) { putAll(r); return this; }
    }

    public static class User {
        public String userid, phone, password, key, name, unionid, wxName, avatar, level = "0", inviteCode, parentCode = "",
                storeName, storeDesc = "", storeLabel = "", storeBanner = "", areaInfo = "", appVersion = "", applied = "0";
        public double balance, frozen, income;
        /** My store's goods: goods_id, wk_goods_id, top ("1" pinned), add_time. */
        public final List<Row> store = new ArrayList<>();
        /** App versions whose coupon popup (get_coupon) this user has been shown. */
        public final List<String> couponVersions = new ArrayList<>();
        /** Cart lines: goods_id, goods_num. */
        public final List<Row> cart = new ArrayList<>();
        /** Wallet log: lg_id, lg_type, lg_av_amount, lg_desc, lg_add_time; withdrawals in cash. */
        public final List<Row> walletLog = new ArrayList<>(), cash = new ArrayList<>();
    }

    static class Fail extends RuntimeException {
        final Row body;
        Fail(Row body) { super(null, null, false, false); this.body = body; }
    }

    public static BackendServer start() {
        try {
            BackendServer s = new BackendServer();
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            s.http.createContext("/", s::handle);
            s.http.start();
            s.base = "http://127.0.0.1:" + s.http.getAddress().getPort();
            s.seed();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() { return base; }

    public void stop() { http.stop(0); }

    public static void main(String[] args) {
        BackendServer s = start();
        System.out.println(s.url());
    }

    // ---------------------------------------------------------------- lookups for tests and handlers

    public User user(String phone) { for (User u : users) if (phone != null && phone.equals(u.phone)) return u; return null; }

    public Row find(List<Row> rows, String k, String v) { for (Row r : rows) if (r.s(k).equals(v)) return r; return null; }

    /** Marks a level, ticket or goods order paid, as a payment that completes would (for a test's own call). */
    public synchronized void markPaid(String orderId) {
        Row o = find(levelOrders, "order_id", orderId);
        if (o != null) { o.put("status", "1"); o.put("payment_time", now()); userById(o.s("member_id")).level = o.s("level_id"); return; }
        o = find(ticketOrders, "order_id", orderId);
        if (o != null) {
            List<String> sn = new ArrayList<>();
            for (int i = 0; i < Integer.parseInt(o.s("num")); i++) sn.add(String.valueOf(10000000 + ids.incrementAndGet()));
            o.put("order_state", "1"); o.put("prize_sn", sn); return;
        }
        o = find(orders, "order_id", orderId);
        if (o != null && "10".equals(o.s("order_state"))) o.put("order_state", "20");
    }

    User userById(String id) { for (User u : users) if (u.userid.equals(id)) return u; return null; }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                out = image(path); type = "image/png";
            } else if (path.contains("/product/")) {
                // an alliance item's mobile page, with the app banner and content blocks that the app strips
                Row g = find(unionGoods, "id", path.replaceAll(".*/product/(\\d+).*", "$1"));
                if (g == null) throw new IllegalArgumentException("no item " + path);
                out = ("<html><body><div class=\"m_common_new_top\">打开APP</div><div id=\"content_ad\">推荐</div><h1>" + g.s("title")
                        + "</h1><p>¥" + g.s("real_price") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else if (path.startsWith("/download/")) {
                out = ("stand-in download " + path).getBytes(StandardCharsets.UTF_8); type = "application/octet-stream";
            } else {
                Map<String, String> p = new HashMap<>();
                form(ex.getRequestURI().getRawQuery(), p);
                byte[] body = read(ex.getRequestBody());
                String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (ct.startsWith("multipart/form-data")) multipart(body, ct.substring(ct.indexOf("boundary=") + 9), p);
                else form(new String(body, StandardCharsets.UTF_8), p);
                Object r;
                synchronized (this) {
                    try {
                        r = route(p.containsKey("act") ? p.get("act") : "", p.containsKey("op") ? p.get("op") : "", p);
                    } catch (Fail f) {
                        r = f.body;
                        if (LIST_DATAS.contains(p.get("op")) && f.body.get("datas") instanceof Row) {
                            f.body.put("error", ((Row) f.body.get("datas")).s("error"));
                            f.body.put("datas", new ArrayList<>());
                        }
                    }
                }
                out = gson.toJson(r).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
        } catch (RuntimeException e) {
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, out.length);
        }
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static final List<String> LIST_DATAS = Arrays.asList("allmsg", "msgbatch");

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
        }
    }

    private static String decode(String v) {
        try { return URLDecoder.decode(v, "UTF-8"); } catch (Exception e) { return v; }
    }

    private void multipart(byte[] body, String boundary, Map<String, String> p) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), value = part.substring(h + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name == null) continue;
            if (file == null) {
                p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else if (!value.isEmpty()) {
                uploads.add(new Row().with("name", name, "filename", file, "size", value.length()));
                p.merge(name, base + "/img/upload_" + uploads.size() + ".png", (a, b) -> a + "," + b);
            }
        }
    }

    private static String attr(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) i = head.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int from = i + name.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    /** A solid square PNG whose colour follows the name, as the placeholder picture of goods, avatars and banners. */
    private static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }

    // ---------------------------------------------------------------- JSON helpers

    static Row row(Object... kv) { return new Row().with(kv); }

    static Row copy(Row r) { Row c = new Row(); c.putAll(r); return c; }

    static Row ok(Object datas) { return row("code", 200, "succ", true, "datas", datas); }

    static Row msg(String msg, Object... kv) { return ok(row("msg", msg).with(kv)); }

    static Fail fail(String error) { return new Fail(row("code", 200, "succ", false, "datas", row("error", error, "msg", error))); }

    User me(Map<String, String> p) {
        String key = p.get("key");
        for (User u : users) if (key != null && key.equals(u.key)) return u;
        throw new Fail(row("code", 200, "succ", false, "login", "0", "datas", row("error", "请登录", "msg", "请登录")));
    }

    static int num(String s, int def) {
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return def; }
    }

    static String money(double d) { return String.format("%.2f", d); }

    static String now() { return String.valueOf(System.currentTimeMillis() / 1000); }

    static boolean has(String s) { return s != null && !s.isEmpty() && !"0".equals(s) && !"null".equals(s); }

    /** One page of rows: curpage (or page) counts from 1; page is the page size when curpage is given too. */
    static Row page(Map<String, String> p, List<?> all, String listKey, Object... extra) {
        boolean cp = has(p.get("curpage"));
        int cur = Math.max(1, num(cp ? p.get("curpage") : String.valueOf(p.get("page")), 1));
        int size = cp && has(p.get("page")) ? num(p.get("page"), pageSize) : pageSize;
        List<Object> slice = new ArrayList<>(all.subList(Math.min(all.size(), (cur - 1) * size), Math.min(all.size(), cur * size)));
        Row r = ok(listKey == null ? slice : row(listKey, slice).with(extra));
        return r.with("hasmore", cur * size < all.size(), "page_total", Math.max(1, (all.size() + size - 1) / size), "curpage", cur);
    }

    String img(String name) { return base + "/img/" + name + ".png"; }

    String code(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        String c = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, c);
        return c;
    }

    void checkCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) throw fail("验证码错误");
        smsCodes.remove(phone);
    }

    // ---------------------------------------------------------------- dispatcher

    Object route(String act, String op, Map<String, String> p) {
        switch (act + "&" + op) {
            // account
            case "login&index": return loginPassword(p);
            case "index&Modify_password": return modifyPassword(p);
            case "member_index&send_modify_mobile": return sendBindCode(p);
            case "member_index&modify_mobile": return bindPhone(p);
            case "member_index&weixin_bind": return bindWechat(p);
            case "member_index&update_info": return updateAvatar(p);
            case "wk_member_index&my_info": return myInfo(me(p));
            case "wk_member_index&getPatherInfo": return patherInfo(p);
            case "wk_member_index&update_invitation_code": return setInviter(p);
            case "wk_member_index&if_ApplyPartner": return applyPartner(me(p));
            case "wk_member_index&ApplyPartner": return submitApply(p);
            case "wk_member_index&member_income": return memberIncome(me(p));
            // location
            case "city&mark_city": return markCity(p);
            case "city&city_list": return cityList(p);
            case "city&county": return county(p);
            case "city&city_search": return citySearch(p);
            case "city&actinfo_by_cityId": return reportLocation(p);
            // messages
            case "member_message&getmsgnum": return msgNum(me(p));
            case "member_message&allmsg": return allMsg(me(p));
            case "member_message&msgbatch": return msgBatch(p);
            // market and goods
            case "special_topic&special_union_tab": return specialTabs(p);
            case "special_topic&special_banner": return specialBanner(p);
            case "special_topic&special_goods": return specialGoods(p);
            case "wk_store&draw": case "store&add_cps_goods_to_storage": case "store&goods_show": return claim(p);
            case "wk_store&deletegoods": case "store&goods_unshow": return unclaim(p);
            case "goods&spread_goodslist": case "store&get_store_goods_cps": return spreadList(p);
            case "goods_class&": return ok(row("class_list", classes));
            case "index&search_key_list": return ok(row("list", hotWords));
            // sharing and materials
            case "util&share": return share(p);
            case "special_topic&share_qrcode": return shareQrcode(p);
            case "special_topic&goods_share_info": return goodsShareInfo(p);
            case "material&official_material_list": return materialList(p, true);
            case "material&my_material_list": return materialList(p, false);
            case "material&del_my_material": return delMaterial(p);
            case "material&update_my_material_num": return materialNum(p);
            case "material&add_my_material": case "material&edit_my_material": return saveMaterial(p);
            case "material&share_statis": return shareStatis(p);
            case "wk_store&get_share_pics": return sharePics(p);
            // alliance
            case "union_category&category": me(p); return ok(row("cate_list", unionCategories()));
            case "union_goods_list&list": return unionList(p);
            case "union_search&hot_keyword": me(p); return ok(row("hot_keyword", hotWords));
            case "union_search&index": return unionSearch(p);
            case "union_search&share": return unionShare(p);
            case "union_order&list": return unionOrderList(p);
            case "lm_order&order_submit": return orderSupplement(p);
            // my store
            case "wk_store&store_infos": return storeInfos(me(p));
            case "store&get_store_app_setting": return storeSetting(me(p));
            case "wk_store&EditStoreInfo": case "store&store_app_setting": return editStore(p);
            case "store&store_statistics_data": return statistics(me(p));
            case "wk_store&getgoodslist": case "store&getgoodslist": return storeGoods(p, false);
            case "wk_store&getofflinegoodslist": case "store&getofflinegoodslist": return storeGoods(p, true);
            case "wk_store&settopgoods": return pin(p);
            case "wk_store&editgoods": return shelve(p);
            case "store&set_commission": return setCommission(p);
            // orders
            case "wk_member_order&order_lists": return orderList(p);
            case "wk_member_order&order_list": case "member_order&order_list": return oldOrderList(p);
            case "wk_member_order&order_count": return orderCount(me(p));
            case "wk_member_order&order_cancel": return orderCancel(p);
            case "store&one_click_order": return payForBuyer(p);
            case "wk_member_order&order_wk_del": return orderDelete(p);
            case "member_order&order_receive": return orderReceive(p);
            case "member_cart&cart_add_by_order": return buyAgain(p);
            // wallet and coupons
            case "store&pd_list": case "wk_store&wkpd_list": return page(p, me(p).walletLog, "list");
            case "store&pd_cash_list": case "wk_store&wkpd_cash_list": return page(p, me(p).cash, "list");
            case "store&pd_info": return walletRecord(p);
            case "store&pd_log_list": return statement(p);
            case "coupon_general&coupon_total": return couponTotal(me(p));
            case "coupon_general&coupon_general_list": return couponList(p, "general");
            case "coupon_general&goods_coupon_list": return couponList(p, "goods");
            case "get_coupon&": return versionCoupon(p);
            // partner levels
            case "member_level&get_level_info": return levelInfo(me(p));
            case "member_level&level_data": return levelData(me(p));
            case "member_level&add_order": return addLevelOrder(p);
            case "member_level_payment&wx_app_pay": return wxAppPay(p);
            case "member_level&order_info": return levelOrderInfo(p);
            // tasks
            case "task_list&get_task_lists": return taskList(p);
            case "task_curd&addTask": return addTask(p);
            case "task_curd&task_info": return taskInfo(p);
            case "task_list&get_my_running_task": case "task_list&get_task_list": return myTaskList(p, "running");
            case "task_list&get_my_finished_task": return myTaskList(p, "finished");
            case "task_list&hand_money": return handMoney(p);
            case "task_curd&delTask": return delTask(p);
            case "task_check&postAdd": return submitTask(p);
            // lottery and flash sale
            case "activityapp&detail": return activityDetail(p);
            case "adventures&get_adventure_prize_info": return prizeInfo(p);
            case "activity_order_payment&activity_order": return ticketOrder(p);
            case "activity_info&get_user_tickets": return userTickets(p);
            case "activity_info&my_no_open": return myTickets(p, "1");
            case "activity_info&my_wait_open": return myTickets(p, "2");
            case "activity_info&my_already_open": return myTickets(p, "3");
            case "activity_info&user_hand_prize": return handPrize(p);
            case "activity_goods&goods_list": return flashList(p);
            case "activity_goods&record": return flashRecord(p);
            // app
            case "util&judge_version": return judgeVersion(p);
            case "util&save_user_app_version": me(p).appVersion = p.get("user_version"); return msg("保存成功");
            default: throw fail("接口不存在: act=" + act + "&op=" + op);
        }
    }

    // ---------------------------------------------------------------- account

    /** When the user's partner level ends, in seconds: a year after the start ("0": no level). */
    String endTime(User u) { return num(u.level, 0) > 0 ? String.valueOf(later + 358 * 86400L) : "0"; }

    Row loginInfo(User u) {
        u.key = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + u.userid;
        boolean phone = u.phone != null, wx = u.unionid != null;
        return ok(row("error", "登录成功", "username", u.name, "userid", u.userid, "key", u.key, "type", "wk",
                "end_time", endTime(u), "joinin_state", "1", "member_level", u.level,
                "bind_info", row("status", phone && wx, "nobind", !phone ? "mobile" : !wx ? "weixin" : "")));
    }

    Row loginPassword(Map<String, String> p) {
        User u = user(p.get("mobile"));
        if (u == null) throw fail("该手机号未注册");
        if (u.password == null || !u.password.equals(p.get("pwd"))) throw fail("密码错误");
        return loginInfo(u);
    }

    User newUser(String phone, String union, String name) {
        User u = new User();
        u.userid = String.valueOf(1000 + users.size() + 1);
        u.phone = phone; u.unionid = union; u.name = name; u.storeName = name + "的小店";
        u.inviteCode = "I" + u.userid; u.avatar = img("avatar" + u.userid);
        users.add(u);
        return u;
    }

    Row modifyPassword(Map<String, String> p) {
        String phone = p.get("mobile");
        User u = user(phone);
        if (u == null) throw fail("该手机号未注册");
        if ("send".equals(p.get("type"))) { code(phone); return msg("验证码已发送"); }
        checkCode(phone, p.get("auth_code"));
        String pwd = p.get("new_password");
        if (pwd == null || pwd.length() < 6) throw fail("密码不能少于6位");
        u.password = pwd;
        u.key = null;
        return msg("密码修改成功");
    }

    Row sendBindCode(Map<String, String> p) {
        User me = me(p), other = user(p.get("mobile"));
        if (other != null && other != me) throw fail("该手机号已绑定其他账号");
        code(p.get("mobile"));
        return msg("验证码已发送");
    }

    Row bindPhone(Map<String, String> p) {
        User me = me(p), other = user(p.get("mobile"));
        if (other != null && other != me) throw fail("该手机号已绑定其他账号");
        checkCode(p.get("mobile"), p.get("vcode"));
        me.phone = p.get("mobile");
        return msg("绑定成功");
    }

    Row bindWechat(Map<String, String> p) {
        User me = me(p);
        String union = p.get("unionid");
        if (!has(union)) throw fail("微信授权失败");
        for (User u : users) if (u != me && union.equals(u.unionid)) throw fail("该微信已绑定其他账号");
        me.unionid = union;
        me.wxName = p.get("nickname");
        return msg("绑定成功");
    }

    Row updateAvatar(Map<String, String> p) {
        User me = me(p);
        String pic = p.get("member_avatar");
        if (!has(pic)) throw fail("请选择头像图片");
        me.avatar = pic;
        return msg("头像修改成功");
    }

    int countOrders(User u, String state) {
        int n = 0;
        for (Row o : orders) if (o.s("member_id").equals(u.userid) && "1".equals(o.s("order_type")) && o.s("order_state").equals(state) && !"1".equals(o.s("deleted"))) n++;
        return n;
    }

    String levelName(String level) {
        return new String[]{"普通会员", "铜牌合伙人", "银牌合伙人", "金牌合伙人", "白金合伙人"}[Math.max(0, Math.min(4, num(level, 0)))];
    }

    Row shareOf(String name, String text, String img, String url) {
        return row("share_name", name, "share_text", text, "share_img", img, "share_url", url, "copy_text", name + " " + url, "wap_url", url);
    }

    Row myInfo(User u) {
        String gap = String.valueOf(Math.max(0, 1000 - (int) u.income));
        return ok(row("member_id", u.userid, "member_name", u.name, "member_avatar", u.avatar, "member_type", "wk",
                "member_mobile", u.phone == null ? "" : u.phone, "wx_name", u.wxName == null ? "" : u.wxName,
                "member_areainfo", u.areaInfo, "member_level", u.level, "cps_level", u.level, "store_info", u.storeName,
                "is_join", num(u.level, 0) > 0 ? "1" : "0", "is_forever", "0", "all_income", money(u.income),
                "invitation_code", u.inviteCode, "p_invitation_code", u.parentCode,
                "order_wait_pay", "" + countOrders(u, "10"), "order_wait_goods", "" + countOrders(u, "20"),
                "order_wait_recive", "" + countOrders(u, "30"), "order_wait_eval", "0", "order_already_recive", "" + countOrders(u, "40"),
                "upgrade_ep", "再推广" + gap + "元升级", "upgrade_cd", "1000", "upgrade_gap", gap, "color_text", gap, "color", "#ff5000", "alpha", "1",
                "custom_service_phone", "4000000000", "app_url", WEB + "/wap/app.html", "my_team", WEB + "/wap/team.html?uid=" + u.userid,
                "cooperation_url", WEB + "/wap/cooperation.html", "lessionUrl_for_wk", WEB + "/wap/lesson.html",
                "delivery_address", WEB + "/wap/address.html", "lm_member_points", "120", "lm_member_points_url", WEB + "/wap/points.html",
                "txt", "邀请好友一起开店", "account_info", row("can_tixian", money(u.balance), "in_tixian", money(u.frozen), "total_account", money(u.balance + u.frozen)),
                "invitation_code_share", shareOf("邀请你开店", "我的邀请码 " + u.inviteCode, u.avatar, WEB + "/wap/invite.html?code=" + u.inviteCode))
                .withAll(shareOf(u.storeName, "来我的店看看", u.avatar, WEB + "/wap/store.html?sid=" + u.userid)));
    }

    Row patherInfo(Map<String, String> p) {
        User me = me(p);
        String code = p.get("invitation_code");
        for (User u : users) if (u.inviteCode.equalsIgnoreCase(String.valueOf(code))) {
            if (u == me) throw fail("不能填写自己的邀请码");
            return ok(row("name", u.name));
        }
        throw fail("邀请码不存在");
    }

    Row setInviter(Map<String, String> p) {
        User me = me(p);
        if (has(me.parentCode)) throw fail("您已绑定过邀请人");
        patherInfo(p);
        me.parentCode = p.get("invitation_code");
        return msg("绑定成功");
    }

    Row applyPartner(User u) {
        if (num(u.level, 0) > 0) throw fail("您已是合伙人");
        if (u.phone == null) throw fail("请先绑定手机号");
        u.applied = "1";
        return msg("可以申请");
    }

    Row submitApply(Map<String, String> p) {
        User u = me(p);
        applyPartner(u);
        if (!has(p.get("true_name"))) throw fail("请填写姓名");
        if (!String.valueOf(p.get("mobile")).matches("1\\d{10}")) throw fail("请输入正确的手机号");
        u.applied = "2";
        return msg("申请已提交，请等待审核");
    }

    /** Income (wallet credits) and performance (store and team order amounts) for today, this week, this month and all time. */
    Row memberIncome(User u) {
        long t = System.currentTimeMillis() / 1000;
        long[] from = {t - t % 86400, t - 7 * 86400, t - 30 * 86400, 0};
        String[] name = {"today", "week", "month", "all"};
        Row inc = row(), perf = row();
        for (int i = 0; i < 4; i++) {
            double a = 0, b = 0;
            for (Row l : u.walletLog) if (dbl(l.s("lg_av_amount")) > 0 && num(l.s("lg_add_time"), 0) >= from[i]) a += dbl(l.s("lg_av_amount"));
            for (Row o : orders)
                if (o.s("member_id").equals(u.userid) && !"1".equals(o.s("order_type")) && num(o.s("add_time"), 0) >= from[i]) b += dbl(o.s("order_amount"));
            inc.put(name[i], money(i == 3 ? u.income : a));
            perf.put(name[i], money(b));
        }
        return ok(row("income", inc, "performance", perf));
    }

    /** The wallet statement of one month (timestamp, in milliseconds, in it; or the latest month with entries). */
    Row statement(Map<String, String> p) {
        User u = me(p);
        java.util.Calendar c = java.util.Calendar.getInstance();
        long ms;
        try { ms = Long.parseLong(p.get("timestamp").trim()); } catch (Exception e) { ms = 0; }
        if (ms == 0) for (Row l : u.walletLog) ms = Math.max(ms, num(l.s("lg_add_time"), 0) * 1000L);
        c.setTimeInMillis(ms);
        int y = c.get(java.util.Calendar.YEAR), m = c.get(java.util.Calendar.MONTH);
        List<Row> l = new ArrayList<>();
        double in = 0, out = 0;
        for (Row r : u.walletLog) {
            c.setTimeInMillis(num(r.s("lg_add_time"), 0) * 1000L);
            if (c.get(java.util.Calendar.YEAR) != y || c.get(java.util.Calendar.MONTH) != m) continue;
            double v = dbl(r.s("lg_av_amount"));
            if (v >= 0) in += v; else out -= v;
            l.add(copy(r).with("sign", v >= 0 ? "plus" : "reduce", "lg_brief", r.s("lg_desc")));
        }
        return page(p, l, "list", "total", row("income", money(in), "expenditure", money(out)), "between", row("y", "" + y, "m", "" + (m + 1)));
    }

    Row walletRecord(Map<String, String> p) {
        Row r = find(me(p).walletLog, "lg_id", p.get("lg_id"));
        if (r == null) throw fail("记录不存在");
        return ok(row("info", Collections.singletonList(r)));
    }

    // ---------------------------------------------------------------- location

    Row markCity(Map<String, String> p) {
        User u = me(p);
        Row c = null;
        for (Row r : cities) if (r.s("city_name").equals(p.get("bd_county")) || r.s("id").equals(p.get("mall_county_id"))) c = r;
        if (c == null) for (Row r : cities) if ("city".equals(r.s("kind")) && r.s("city_name").startsWith(String.valueOf(p.get("bd_city_name")).replace("市", ""))) c = r;
        if (c == null) throw fail("暂未开通该地区");
        Row city = "city".equals(c.s("kind")) ? c : find(cities, "id", c.s("parent"));
        Row county = c == city ? find(cities, "parent", city.s("id")) : c;
        u.areaInfo = city.s("province") + " " + city.s("city_name") + " " + county.s("city_name");
        return ok(row("province_id", city.s("province_id"), "province_name", city.s("province"), "city_id", city.s("id"),
                "city_name", city.s("city_name"), "county_id", county.s("id"), "county_name", county.s("city_name")));
    }

    /** Old store screen: records where the user is. */
    Row reportLocation(Map<String, String> p) {
        User u = me(p);
        if (!has(p.get("city_name"))) throw fail("定位失败");
        u.areaInfo = (String.valueOf(p.get("province_name")) + " " + p.get("city_name") + " " + String.valueOf(p.get("county_name"))).replace("null", "").trim();
        return msg("定位成功");
    }

    Row cityList(Map<String, String> p) {
        me(p);
        Row letters = new Row();
        List<Row> hot = new ArrayList<>();
        for (Row c : cities) if ("city".equals(c.s("kind"))) {
            Row b = row("id", c.s("id"), "city_name", c.s("city_name"));
            if ("1".equals(c.s("hot"))) hot.add(b);
            @SuppressWarnings("unchecked") List<Row> l = (List<Row>) letters.get(c.s("letter"));
            if (l == null) letters.put(c.s("letter"), l = new ArrayList<>());
            l.add(b);
        }
        return ok(row("hot_list", hot, "list", letters));
    }

    Row county(Map<String, String> p) {
        me(p);
        List<Row> l = new ArrayList<>();
        for (Row c : cities) if (c.s("parent").equals(p.get("city_id"))) l.add(row("id", c.s("id"), "city_name", c.s("city_name")));
        if (l.isEmpty()) throw fail("该城市没有区县");
        return ok(l);
    }

    Row citySearch(Map<String, String> p) {
        me(p);
        String q = String.valueOf(p.get("city_name"));
        List<Row> l = new ArrayList<>();
        for (Row c : cities) if ("city".equals(c.s("kind")) && !q.isEmpty() && c.s("city_name").contains(q)) l.add(row("id", c.s("id"), "name", c.s("city_name")));
        if (l.isEmpty()) throw fail("没有找到该城市");
        return ok(l);
    }

    // ---------------------------------------------------------------- messages

    Row msgNum(User u) {
        int n = 0;
        for (Row m : messages) if (m.s("to").equals(u.userid) && "0".equals(m.s("message_open"))) n++;
        return ok(row("msgnum", String.valueOf(n)));
    }

    Row allMsg(User u) {
        Map<String, Row> last = new LinkedHashMap<>();
        for (Row m : messages) if (m.s("to").equals(u.userid)) {
            Row t = last.get(m.s("from_member_id"));
            boolean unread = "0".equals(m.s("message_open")) || t != null && "0".equals(t.s("message_open"));
            if (t == null || m.s("message_time_timetemp").compareTo(t.s("message_time_timetemp")) > 0) last.put(m.s("from_member_id"), t = copy(m));
            if (unread) t.put("message_open", "0");
        }
        return ok(new ArrayList<>(last.values())).with("hasmore", false, "page_total", 1);
    }

    Row msgBatch(Map<String, String> p) {
        User u = me(p);
        List<Row> l = new ArrayList<>();
        for (Row m : messages) if (m.s("to").equals(u.userid) && m.s("from_member_id").equals(p.get("from_member_id"))) l.add(m);
        Row r = page(p, l, null);
        for (Object m : (List<?>) r.get("datas")) ((Row) m).put("message_open", "1");
        return r;
    }

    // ---------------------------------------------------------------- goods, topics, claiming

    Row inStore(User u, Row g) { return u == null ? null : find(u.store, "goods_id", g.s("goods_id")); }

    Row goodsView(User u, Row g) {
        boolean mine = inStore(u, g) != null;
        return copy(g)
                .with("canspread", !mine, "can_spread", mine ? "0" : "1", "wk_spread", mine ? "1" : "0");
    }

    Row specialTabs(Map<String, String> p) {
        me(p);
        List<Row> l = new ArrayList<>();
        for (Row s : specials) l.add(row("special_id", s.s("special_id"), "special_desc", s.s("special_desc"), "is_union", s.s("is_union")));
        return ok(row("state", "true", "data", l));
    }

    Row specialBanner(Map<String, String> p) {
        me(p);
        Row s = find(specials, "special_id", p.get("special_id"));
        if (s == null || s.get("lists") == null) return ok(row("state", "false", "lists", new ArrayList<>()));
        return ok(row("state", "true", "lists", s.get("lists"), "coupon_special", s.s("coupon_special")));
    }

    List<Row> goodsOf(User u, String specialId) {
        List<Row> l = new ArrayList<>();
        for (Row g : goods) if (!has(specialId) || g.s("special_id").equals(specialId)) l.add(goodsView(u, g));
        return l;
    }

    Row specialGoods(Map<String, String> p) {
        User u = me(p);
        Row s = find(specials, "special_id", p.get("special_id"));
        if (s == null) throw fail("专题不存在");
        return page(p, goodsOf(u, s.s("special_id")), "goods_list", "coupon_special", s.s("coupon_special"));
    }

    Row claim(Map<String, String> p) {
        User u = me(p);
        Row g = find(goods, "goods_id", p.get("goods_id"));
        if (g == null) throw fail("商品不存在");
        if (inStore(u, g) != null) throw fail("该商品已在您的店铺中");
        if (num(g.s("goods_storage"), 0) <= 0) throw fail("商品库存不足，暂不能认领");
        u.store.add(0, row("goods_id", g.s("goods_id"), "wk_goods_id", String.valueOf(ids.incrementAndGet()), "top", "0", "add_time", now()));
        return msg("认领成功，已上架到您的店铺");
    }

    Row unclaim(Map<String, String> p) {
        User u = me(p);
        Row byId = find(goods, "goods_id", p.get("goods_id"));
        String common = has(p.get("goods_commonid")) ? p.get("goods_commonid") : byId == null ? "" : byId.s("goods_commonid");
        for (Row s : u.store) if (find(goods, "goods_id", s.s("goods_id")).s("goods_commonid").equals(common)) {
            u.store.remove(s);
            return msg("已从店铺下架");
        }
        throw fail("该商品不在您的店铺中");
    }

    Row spreadList(Map<String, String> p) {
        final User u = me(p);
        String kw = p.get("keyword"), gc = p.get("gc_id"), area = p.get("area_state");
        List<Row> l = new ArrayList<>();
        for (Row g : goodsOf(u, null)) {
            if (has(kw) && !g.s("goods_name").contains(kw)) continue;
            if (has(gc) && !g.s("gc_id").equals(gc)) continue;
            if ("1".equals(area) && !g.s("county_id").equals(p.get("area_id"))) continue;
            l.add(g);
        }
        // orderkey: 1 sales, 3 price, 4 commission, 5 newest, else the list's own order; order "desc" or ascending
        final String key = ORDER_KEYS.containsKey(p.get("orderkey")) ? ORDER_KEYS.get(p.get("orderkey")) : "goods_id";
        final int dir = "desc".equalsIgnoreCase(p.get("order")) ? -1 : 1;
        l.sort(new Comparator<Row>() {
            public int compare(Row a, Row b) { return dir * Double.compare(dbl(a.s(key)), dbl(b.s(key))); }
        });
        return page(p, l, "goods_list", "member_level", u.level, "goods_list_count", String.valueOf(l.size()));
    }

    static final Map<String, String> ORDER_KEYS = new HashMap<>();
    static {
        ORDER_KEYS.put("1", "goods_salenum"); ORDER_KEYS.put("3", "goods_price"); ORDER_KEYS.put("4", "wk_income"); ORDER_KEYS.put("5", "goods_id");
    }

    static double dbl(String s) { try { return Double.parseDouble(s); } catch (Exception e) { return 0; } }

    // ---------------------------------------------------------------- sharing and materials

    Row goodsFromUrl(String url) {
        if (url == null) return null;
        for (Row g : goods) if (url.contains("goods_id=" + g.s("goods_id"))) return g;
        return null;
    }

    Row share(Map<String, String> p) {
        User u = me(p);
        String url = has(p.get("url")) ? p.get("url") : WEB + "/wap/store.html?sid=" + u.userid;
        String link = url.contains("inviter=") ? url : url + (url.contains("?") ? "&" : "?") + "inviter=" + u.inviteCode;
        Row g = goodsFromUrl(url);
        if (g == null) return ok(shareOf(u.storeName, "来我的店看看", u.avatar, link));
        return ok(shareOf(g.s("goods_name"), "￥" + g.s("goods_price"), g.s("goods_image"), link)
                .with("wk_income", g.s("wk_income"), "goods_commonid", g.s("goods_commonid"), "goods_name", g.s("goods_name")));
    }

    Row goodsOrFail(Map<String, String> p) {
        Row g = find(goods, "goods_id", p.get("goods_id"));
        if (g == null) throw fail("商品不存在");
        return g;
    }

    Row shareQrcode(Map<String, String> p) {
        User u = me(p);
        Row g = goodsOrFail(p);
        return ok(row("goods_image", g.s("goods_image"), "goods_price", g.s("goods_price"), "goods_name", g.s("goods_name"),
                "qrcode_url", g.s("wap_url") + "&inviter=" + u.inviteCode, "tips", "长按识别二维码购买"));
    }

    Row goodsShareInfo(Map<String, String> p) {
        User u = me(p);
        Row g = goodsOrFail(p);
        return ok(shareOf(g.s("goods_name"), "￥" + g.s("goods_price"), g.s("goods_image"), g.s("wap_url") + "&inviter=" + u.inviteCode)
                .with("wk_income", g.s("wk_income"), "goods_commonid", g.s("goods_commonid"), "goods_name", g.s("goods_name"), "wap_url", g.s("wap_url")));
    }

    Row materialList(Map<String, String> p, boolean official) {
        User u = me(p);
        List<Row> l = new ArrayList<>();
        for (Row m : materials)
            if ((official ? "1".equals(m.s("is_official")) : m.s("member_id").equals(u.userid) && "0".equals(m.s("is_del")))
                    && (!has(p.get("goods_commonid")) || m.s("goods_commonid").equals(p.get("goods_commonid")))) l.add(m);
        return page(p, l, official ? "lists" : "my_material_lists");
    }

    Row ownMaterial(Map<String, String> p) {
        User u = me(p);
        Row m = find(materials, "id", p.get("id"));
        if (m == null || !m.s("member_id").equals(u.userid) || "1".equals(m.s("is_del"))) throw fail("素材不存在");
        return m;
    }

    Row delMaterial(Map<String, String> p) {
        ownMaterial(p).put("is_del", "1");
        return msg("删除成功", "state", "true");
    }

    Row materialNum(Map<String, String> p) {
        me(p);
        Row m = find(materials, "id", p.get("id"));
        if (m == null) throw fail("素材不存在");
        m.put("num", String.valueOf(num(m.s("num"), 0) + 1));
        return msg("ok", "num", m.s("num"));
    }

    Row saveMaterial(Map<String, String> p) {
        User u = me(p);
        if (!has(p.get("content")) && !has(p.get("img_json"))) throw fail("请填写素材内容");
        Row m = has(p.get("id")) ? ownMaterial(p) : null;
        if (m == null) {
            Row g = goodsOrFail(p);
            materials.add(m = row("id", String.valueOf(ids.incrementAndGet()), "goods_id", g.s("goods_id"), "goods_commonid", g.s("goods_commonid"),
                    "member_id", u.userid, "is_official", "0", "is_del", "0", "num", "0", "sort", "0", "add_time", now()));
        }
        m.with("content", p.get("content"), "img_json", p.get("img_json"), "native_img_json", p.get("img_json"), "last_modify_time", now());
        return msg("保存成功", "id", m.s("id"));
    }

    Row shareStatis(Map<String, String> p) {
        User u = me(p);
        shares.add(row("member_id", u.userid, "share_type", p.get("share_type"), "goods_commonid", p.get("goods_commonid"),
                "material_id", p.get("material_id"), "flag", p.get("flag"), "time", now()));
        return msg("分享成功");
    }

    Row sharePics(Map<String, String> p) {
        me(p);
        Row g = has(p.get("goods_commonid")) ? find(goods, "goods_commonid", p.get("goods_commonid")) : goodsOrFail(p);
        if (g == null) throw fail("商品不存在");
        return ok(row("pics", Arrays.asList(row("pic_url", g.s("goods_image"), "pic_name", g.s("goods_name")))));
    }

    // ---------------------------------------------------------------- alliance

    List<Row> unionCategories() {
        List<Row> l = new ArrayList<>();
        String[][] cats = {{"11", "淘宝精选"}, {"12", "京东好货"}, {"13", "直营特卖"}};
        for (String[] c : cats) {
            Row banner = row("title", c[1], "pic_url", img("union_banner" + c[0]), "content", WEB + "/wap/union.html?id=" + c[0], "type", "url", "sort", "1");
            l.add(row("id", c[0], "name", c[1], "banner", Collections.singletonList(banner), "layout3", new ArrayList<>(),
                    "layout3_top_pic", "", "list_top_pic", img("union_top" + c[0]),
                    "five_tab", Collections.singletonList(row("title", c[1], "pic", img("union_tab" + c[0]), "content", c[0], "type", "lm", "sort", "1"))));
        }
        return l;
    }

    Row unionList(Map<String, String> p) {
        me(p);
        String ch = p.get("channel"), cat = p.get("id");
        List<Row> l = new ArrayList<>();
        for (Row g : unionGoods) if ((!has(ch) || g.s("channel").equals(ch)) && (!has(cat) || g.s("catgory_id").equals(cat))) l.add(g);
        return page(p, l, "goods_list", "state", "true");
    }

    Row unionSearch(Map<String, String> p) {
        me(p);
        String k = String.valueOf(p.get("k")), c = p.get("c");
        List<Row> l = new ArrayList<>();
        for (Row g : unionGoods) if (g.s("title").contains(k) && (!has(c) || g.s("channel").equals(c))) l.add(g);
        // sort_type: 2 commission, 3 price up, 4 price down, 5 sales, else as listed
        final int sort = num(p.get("sort_type"), 1);
        final String by = sort == 2 ? "z_money" : sort == 5 ? "volume" : "real_price";
        if (sort >= 2 && sort <= 5) l.sort(Comparator.comparingDouble(g -> (sort == 3 ? 1 : -1) * dbl(g.s(by))));
        return page(p, l, "list");
    }

    Row unionShare(Map<String, String> p) {
        User u = me(p);
        Row g = find(unionGoods, "id", p.get("goods_id"));
        if (g == null) throw fail("商品已失效");
        String click = g.s("coupon_link") + "&pid=" + u.userid;
        return ok(row("click_url", click, "short_url", click, "tb_model", g.s("title") + " 复制这条信息打开手机淘宝", "goods_id", g.s("id"),
                "goods_name", g.s("title"), "pic", g.s("image_url"), "url", click));
    }

    Row unionOrderList(Map<String, String> p) {
        User u = me(p);
        List<Row> l = new ArrayList<>();
        String type = p.get("type");  // integralorder / convertibilityorder, or a tab's state (under_review, ok, 10, 20, 30)
        for (Row o : unionOrders)
            if (o.s("member_id").equals(u.userid) && (!has(type) || o.s("type").equals(type) || o.s("status").equals(type))) l.add(o);
        return page(p, l, "list");
    }

    Row orderSupplement(Map<String, String> p) {
        User u = me(p);
        if (!has(p.get("order_id"))) throw fail("请填写订单号");
        if (find(reports, "order_id", p.get("order_id")) != null) throw fail("该订单已提交");
        reports.add(row("member_id", u.userid, "order_id", p.get("order_id"), "time", now()));
        return msg("提交成功，请等待审核");
    }

    // ---------------------------------------------------------------- my store

    Row storeShare(User u) {
        return shareOf(u.storeName, has(u.storeDesc) ? u.storeDesc : "来我的店看看", has(u.storeLabel) ? u.storeLabel : u.avatar,
                WEB + "/wap/store.html?sid=" + u.userid)
                .with("store_name", u.storeName, "store_des", u.storeDesc, "store_avatar", has(u.storeLabel) ? u.storeLabel : u.avatar);
    }

    Row storeInfos(User u) {
        int n = 0;
        double perf = 0;
        for (Row o : orders) if (o.s("member_id").equals(u.userid) && !"1".equals(o.s("order_type"))) { n++; perf += dbl(o.s("order_amount")); }
        String gap = String.valueOf(Math.max(0, 1000 - (int) u.income));
        String visitors = String.valueOf(12 + u.store.size() * 3);
        return ok(row("visitor_num", visitors, "order_num", "" + n, "goods_num", "" + u.store.size(), "store_info", storeShare(u),
                "account_info", row("all_income", money(u.income), "visitor_num", visitors, "order_num", "" + n, "goods_num", "" + u.store.size(),
                        "all_order_num", "" + n, "get_performance", money(perf), "show_team_url", WEB + "/wap/team.html?uid=" + u.userid,
                        "my_points_url", WEB + "/wap/points.html", "return_list_url", WEB + "/wap/refund_list.html", "is_servicer", "1",
                        "servicer_url", WEB + "/wap/rewards.html"),
                "grade_info", row("upgrade_cd", "1000", "upgrade_gap", gap, "upgrade_ep", "再推广" + gap + "元升级为" + levelName("" + (num(u.level, 0) + 1)),
                        "color_text", gap, "color", "#ff5000", "member_level", u.level)));
    }

    Row storeSetting(User u) {
        return ok(row("store_name", u.storeName, "app_description", u.storeDesc, "store_label", u.storeLabel, "mb_title_img", u.storeBanner,
                "wk_store_name", u.storeName, "wk_app_description", u.storeDesc, "wk_store_label", u.storeLabel, "wk_mb_title_img", u.storeBanner));
    }

    Row editStore(Map<String, String> p) {
        User u = me(p);
        String name = p.containsKey("wk_store_name") ? p.get("wk_store_name") : p.get("store_name");
        String des = p.containsKey("wk_app_description") ? p.get("wk_app_description") : p.get("app_description");
        if (!has(name)) throw fail("店铺名称不能为空");
        if (name.length() > 20) throw fail("店铺名称不能超过20个字");
        u.storeName = name;
        u.storeDesc = des == null ? "" : des;
        String label = p.containsKey("wk_store_label") ? p.get("wk_store_label") : p.get("store_label");
        String banner = p.containsKey("wk_mb_title_img") ? p.get("wk_mb_title_img") : p.get("mb_title_img");
        if (has(label)) u.storeLabel = label;
        if (has(banner)) u.storeBanner = banner;
        return msg("保存成功");
    }

    Row statistics(User u) {
        Row d = storeInfos(u);
        Row a = (Row) ((Row) d.get("datas")).get("account_info");
        Row acc = row("income", money(u.income), "visitor_num", a.s("visitor_num"), "order_num", a.s("order_num"), "goods_num", a.s("goods_num"),
                "my_surplus", money(u.balance), "all_income", money(u.income), "all_order_num", a.s("all_order_num"), "turnover_yesterday", "0.00");
        Row r = ok(copy(acc).with("spread_wk_num", "0", "predeposit", money(u.balance), "account_info", acc, "store_info",
                row("store_id", u.userid, "store_name", u.storeName, "store_des", u.storeDesc, "store_avatar", u.storeLabel, "wk_store_id", u.userid, "member_id", u.userid)));
        return r;
    }

    Row storeGoods(Map<String, String> p, boolean offline) {
        User u = me(p);
        List<Row> l = new ArrayList<>();
        for (Row s : u.store) {
            Row g = find(goods, "goods_id", s.s("goods_id"));
            if (offline != "0".equals(s.s("state"))) continue;
            if (has(p.get("special_id")) && !g.s("special_id").equals(p.get("special_id"))) continue;
            Row v = goodsView(u, g).with("wk_goods_id", s.s("wk_goods_id"), "wk_store_id", u.userid, "top_type", s.s("top"),
                    "wk_goods_state", "1", "add_time", s.s("add_time"));
            if ("1".equals(s.s("top"))) l.add(0, v); else l.add(v);
        }
        return page(p, l, "goods_list", "member_level", u.level, "goods_list_count", String.valueOf(l.size()));
    }

    Row setCommission(Map<String, String> p) {
        User u = me(p);
        Row s = find(u.store, "goods_id", p.get("goods_id"));
        if (s == null) throw fail("该商品不在您的店铺中");
        double v = dbl(p.get("commission")), price = dbl(find(goods, "goods_id", s.s("goods_id")).s("goods_price"));
        if (!String.valueOf(p.get("commission")).matches("\\d+(\\.\\d+)?") || v > price) throw fail("佣金应在0到商品价格之间");
        s.put("commission", money(v));
        return msg("佣金设置成功");
    }

    /** Old store screens: type "0" takes a claimed item off sale (kept in the offline list), "1" puts it back. */
    Row shelve(Map<String, String> p) {
        User u = me(p);
        Row s = find(u.store, "wk_goods_id", p.get("wk_goods_id"));
        if (s == null) throw fail("该商品不在您的店铺中");
        s.put("state", "0".equals(p.get("type")) ? "0" : "1");
        return msg("0".equals(p.get("type")) ? "下架成功" : "上架成功");
    }

    Row pin(Map<String, String> p) {
        User u = me(p);
        Row s = find(u.store, "wk_goods_id", p.get("wk_goods_id"));
        if (s == null) throw fail("该商品不在您的店铺中");
        boolean top = "1".equals(p.get("type")) && !"1".equals(s.s("top"));
        s.put("top", top ? "1" : "0");
        return msg(top ? "置顶成功" : "已取消置顶");
    }

    // ---------------------------------------------------------------- orders

    static final Map<String, String> STATE_DESC = new HashMap<>();
    static {
        STATE_DESC.put("0", "已取消"); STATE_DESC.put("10", "待付款"); STATE_DESC.put("20", "待发货");
        STATE_DESC.put("30", "待收货"); STATE_DESC.put("40", "已完成");
    }

    Row orderView(Row o) {
        String st = o.s("order_state"), id = o.s("order_id");
        String api = WEB + "/appv2.2/index.php?act=";
        return copy(o)
                .with("add_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(num(o.s("add_time"), 0) * 1000L)),
                        "state_desc", STATE_DESC.get(st), "if_pay", "10".equals(st), "if_cancel", "10".equals(st), "if_receive", "30".equals(st),
                        "if_lock", "false", "receive_url", api + "member_order&op=order_receive&order_id=" + id,
                        "wap_url", WEB + "/wap/order_detail.html?order_id=" + id, "order_desc_url", WEB + "/wap/order_detail.html?order_id=" + id,
                        "ship_wap_url", WEB + "/wap/delivery.html?order_id=" + id, "refund_lists_url", WEB + "/wap/refund_list.html",
                        "return_lists_url", WEB + "/wap/return_list.html", "order_return_url", WEB + "/wap/return.html?order_id=" + id,
                        "return_wap_url", WEB + "/wap/return.html?order_id=" + id);
    }

    Row orderList(Map<String, String> p) {
        User u = me(p);
        String type = has(p.get("order_type")) ? p.get("order_type") : "1", state = p.get("order_state");
        List<Row> l = new ArrayList<>();
        for (Row o : orders)
            if (o.s("member_id").equals(u.userid) && o.s("order_type").equals(type) && !"1".equals(o.s("deleted"))
                    && (!has(state) || o.s("order_state").equals(state))) l.add(orderView(o));
        return page(p, l, "order_lists", "state", "true");
    }

    /** Badge counts per state ("0" all, "10".."40"), one object for each order_type 1 (mine), 2 (store), 3 (team). */
    Row orderCount(User u) {
        List<Row> l = new ArrayList<>();
        for (int t = 1; t <= 3; t++) {
            Row c = row("0", 0, "10", 0, "20", 0, "30", 0, "40", 0);
            for (Row o : orders)
                if (o.s("member_id").equals(u.userid) && o.s("order_type").equals("" + t) && !"1".equals(o.s("deleted"))) {
                    c.put("0", (Integer) c.get("0") + 1);
                    if (c.containsKey(o.s("order_state"))) c.put(o.s("order_state"), (Integer) c.get(o.s("order_state")) + 1);
                }
            l.add(c);
        }
        return ok(l);
    }

    /** Old order screens: one group per order, filtered by order_state (or state_type / type), all when empty or "0". */
    Row oldOrderList(Map<String, String> p) {
        User u = me(p);
        String st = p.containsKey("order_state") ? p.get("order_state") : p.containsKey("state_type") ? p.get("state_type") : p.get("type");
        List<Row> l = new ArrayList<>();
        for (Row o : orders)
            if (o.s("member_id").equals(u.userid) && !"1".equals(o.s("deleted")) && (!has(st) || o.s("order_state").equals(st))) {
                Row v = orderView(o).with("order_goods_num", o.s("all_goods_num"), "order_income", o.s("income_all"), "is_topay", "10".equals(o.s("order_state")) ? "1" : "0",
                        "is_buyagain", "1", "can_daixia", false, "is_daixia", false, "is_spread", !"1".equals(o.s("order_type")), "from_member1_level", u.level);
                l.add(row("order_list", Collections.singletonList(v)));
            }
        return page(p, l, "order_group_list");
    }

    Row myOrder(Map<String, String> p) {
        User u = me(p);
        Row o = find(orders, "order_id", p.get("order_id"));
        if (o == null || !o.s("member_id").equals(u.userid) || "1".equals(o.s("deleted"))) throw fail("订单不存在");
        return o;
    }

    /** Old order screen: the partner pays an unpaid order from the wallet balance on the buyer's behalf. */
    Row payForBuyer(Map<String, String> p) {
        User u = me(p);
        Row o = myOrder(p);
        if (!"10".equals(o.s("order_state"))) throw fail("该订单不能代下单");
        if (u.balance < dbl(o.s("order_amount"))) throw fail("钱包余额不足");
        u.balance -= dbl(o.s("order_amount"));
        o.put("order_state", "20");
        return msg("代下单成功").with("datas", row("mes", "代下单成功"));
    }

    Row orderCancel(Map<String, String> p) {
        Row o = myOrder(p);
        if (!"10".equals(o.s("order_state"))) throw fail("该订单不能取消");
        o.put("order_state", "0");
        return msg("订单已取消");
    }

    Row orderDelete(Map<String, String> p) {
        Row o = myOrder(p);
        if (!"0".equals(o.s("order_state")) && !"40".equals(o.s("order_state"))) throw fail("只能删除已取消或已完成的订单");
        o.put("deleted", "1");
        return msg("订单已删除");
    }

    Row orderReceive(Map<String, String> p) {
        Row o = myOrder(p);
        if (!"30".equals(o.s("order_state"))) throw fail("该订单不能确认收货");
        o.put("order_state", "40");
        return row("code", 200, "succ", true, "datas", "1");
    }

    Row buyAgain(Map<String, String> p) {
        User u = me(p);
        Row o = find(orders, "order_id", p.get("pay_sn"));
        if (o == null) o = find(orders, "pay_sn", p.get("pay_sn"));
        if (o == null || !o.s("member_id").equals(u.userid)) throw fail("订单不存在");
        List<Row> ok = new ArrayList<>();
        int all = 0;
        for (Object x : (List<?>) o.get("extend_order_goods")) {
            Row line = (Row) x;
            Row g = find(goods, "goods_id", line.s("goods_id"));
            all++;
            if (g != null && num(g.s("goods_storage"), 0) > 0) ok.add(line);
        }
        if (ok.isEmpty()) throw fail("订单中的商品已全部下架或售罄");
        if (!"true".equals(p.get("confirm_add"))) {
            if (ok.size() == all) return msg("可以购买", "s", "1");
            return msg("订单中有" + (all - ok.size()) + "件商品已下架或售罄，是否购买其余商品？", "s", "2");
        }
        for (Row line : ok) addToCart(u, line.s("goods_id"), num(line.s("goods_num"), 1));
        return msg("已加入购物车", "s", "3", "call_back", WEB + "/wap/cart_list.html?uid=" + u.userid);
    }

    void addToCart(User u, String goodsId, int n) {
        Row c = find(u.cart, "goods_id", goodsId);
        if (c == null) u.cart.add(row("goods_id", goodsId, "goods_num", String.valueOf(n)));
        else c.put("goods_num", String.valueOf(num(c.s("goods_num"), 0) + n));
    }

    // ---------------------------------------------------------------- coupons

    Row couponTotal(User u) {
        Row gen = row(), gd = row();
        for (String t : new String[]{"general", "goods"}) {
            int grant = 0, use = 0, exp = 0;
            double total = 0;
            for (Row c : coupons) if (c.s("member_id").equals(u.userid) && c.s("kind").equals(t)) {
                if ("grant_record".equals(c.s("record"))) { grant++; total += dbl(c.s("value")); }
                else if ("use_record".equals(c.s("record"))) use++; else exp++;
            }
            ("general".equals(t) ? gen : gd).with("grant_record", "" + grant, "use_record", "" + use, "expired", "" + exp, "total_price", money(total));
        }
        return ok(row("coupon_general", gen, "goods_coupon", gd, "msg", "")).with("explain_url", WEB + "/wap/coupon_explain.html");
    }

    Row couponList(Map<String, String> p, String kind) {
        User u = me(p);
        List<Row> l = new ArrayList<>();
        for (Row c : coupons)
            if (c.s("member_id").equals(u.userid) && c.s("kind").equals(kind) && c.s("record").equals(p.get("record_type"))) l.add(c);
        return page(p, l, "list", "state", "true");
    }

    /** The new-version coupon popup: shown once per user and app version. */
    Row versionCoupon(Map<String, String> p) {
        User u = me(p);
        boolean first = !u.couponVersions.contains(String.valueOf(p.get("version")));
        if (first) u.couponVersions.add(String.valueOf(p.get("version")));
        return ok(row("open", first ? "1" : "0", "is_url", "1", "img_url", img("coupon_popup"), "url", WEB + "/wap/coupon.html",
                "wap_title", "新版本专享券", "button_txt", "立即领取"));
    }

    // ---------------------------------------------------------------- partner levels

    static final String[] LEVEL_PRICE = {"0", "99.00", "299.00", "999.00", "2999.00"};

    Row levelInfo(User u) {
        Row levels = row();
        for (int i = 1; i <= 4; i++)
            levels.put("level" + i, row("level", "" + i, "level_name", levelName("" + i), "time", "（12个月）", "price", LEVEL_PRICE[i], "apply_show", num(u.level, 0) < i ? "1" : "0",
                    "level_info", Arrays.asList(levelName("" + i), "有效期12个月"), "level_right", Arrays.asList("商品佣金" + (10 + i * 5) + "%", "专属客服")));
        Row last = null;
        for (Row o : levelOrders) if (o.s("member_id").equals(u.userid)) last = o;
        Row info = last == null ? row() : row("payment_type", last.s("payment_code"), "pay_sn", last.s("pay_sn"), "create_time", last.s("create_time"),
                "level_id", last.s("level_id"), "life_time_t", last.s("life_time_t"), "start_time_t", last.s("start_time_t"),
                "wk_store_name", u.storeName, "order_amount", last.s("order_amount"));
        String gap = String.valueOf(Math.max(0, 1000 - (int) u.income));
        return ok(row("level_data", levels, "my_level", row("joinin_state", num(u.level, 0) > 0 ? "1" : "0", "order_info", info, "member_level", u.level,
                        "is_bool", num(u.level, 0) > 0, "endtime", endTime(u), "is_forever", "0"),
                "higher_level", row("upgrade_cd", "1000", "upgrade_gap", gap),
                "partner_right", Arrays.asList(row("title", "高额佣金", "info", "推广商品赚佣金", "img", img("right1")),
                        row("title", "专属客服", "info", "一对一服务", "img", img("right2")))));
    }

    Row levelData(User u) {
        List<Row> streams = new ArrayList<>(), rights = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            streams.add(row("level_id", "" + i, "level_name", levelName("" + i), "level_stream", "推广满" + (i * 1000) + "元"));
            rights.add(row("level_id", "" + i, "card_url", img("card" + i), "commission", (10 + i * 5) + "%", "commission_url", WEB + "/wap/right.html?l=" + i,
                    "service", "专属客服", "service_url", WEB + "/wap/service.html", "reward", "月度奖励", "reward_url", WEB + "/wap/reward.html"));
        }
        Row mine = rights.get(Math.max(0, num(u.level, 0) - 1));
        return ok(row("info", row("member_avatar", u.avatar, "member_name", u.name, "member_level", u.level, "level_name", levelName(u.level),
                        "right_label", "我的权益", "right_info", mine, "member_endtime", num(u.level, 0) > 0 ? day(num(endTime(u), 0)) : "", "all_income", money(u.income), "margin_info", "",
                        "level_name_label", "当前等级", "member_endtime_label", "到期时间", "service_type", u.level, "wk_store_name", u.storeName),
                "instro_url", WEB + "/wap/level_intro.html", "instro_text", "等级说明", "stream_info", streams, "right_info", rights, "right_label", "等级权益"));
    }

    Row addLevelOrder(Map<String, String> p) {
        User u = me(p);
        int level = num(p.get("level"), 0);
        if (level < 1 || level > 4) throw fail("请选择合伙人等级");
        if (level <= num(u.level, 0)) throw fail("您已是" + levelName(u.level) + "，请选择更高等级");
        String id = String.valueOf(ids.incrementAndGet());
        Row o = row("order_id", id, "id", id, "pay_sn", "P" + id, "order_sn", "L" + id, "member_id", u.userid, "member_name", u.name,
                "wk_store_id", u.userid, "wk_store_name", u.storeName, "level_id", "" + level, "level_name", levelName("" + level),
                "level_price", LEVEL_PRICE[level], "order_amount", LEVEL_PRICE[level], "buy_num", "1", "create_time", Integer.parseInt(now()),
                "status", "0", "payment_code", "", "payment_time", null, "payment_type", "wxpay", "trade_no", "", "level_end_time", "",
                "service_type", levelName("" + level), "life_time_t", "12个月", "start_time_t", "支付后生效", "price_tip", "￥" + LEVEL_PRICE[level]);
        levelOrders.add(o);
        return ok(o);
    }

    Row wxAppPay(Map<String, String> p) {
        User u = me(p);
        Row o = find(levelOrders, "pay_sn", p.get("pay_sn"));
        if (o == null || !o.s("member_id").equals(u.userid)) throw fail("订单不存在");
        if ("1".equals(o.s("status"))) throw fail("订单已支付");
        o.put("payment_code", "wxpay");
        return ok(row("appid", "wx0000000000000000", "partnerid", "1000000001", "prepayid", "wx" + o.s("pay_sn"), "package", "Sign=WXPay",
                "noncestr", Long.toHexString(random.nextLong()), "timestamp", now(), "sign", Integer.toHexString(o.s("pay_sn").hashCode())));
    }

    Row levelOrderInfo(Map<String, String> p) {
        User u = me(p);
        Row o = find(levelOrders, "order_id", p.get("order_id"));
        if (o == null) o = find(levelOrders, "pay_sn", p.get("order_id"));
        if (o == null || !o.s("member_id").equals(u.userid)) throw fail("订单不存在");
        return ok(o);
    }

    // ---------------------------------------------------------------- tasks

    Row myTask(User u, String taskId) {
        for (Row m : myTasks) if (m.s("member_id").equals(u.userid) && m.s("task_id").equals(taskId)) return m;
        return null;
    }

    Row taskView(User u, Row t) {
        Row m = myTask(u, t.s("task_id"));
        boolean done = m != null && !"running".equals(m.s("state")), full = num(t.s("target_num"), 0) > 0 && num(t.s("finish_num"), 0) >= num(t.s("target_num"), 0);
        // a sent proof is checked at once here; type 2 tasks need one (app_state false until sent)
        return copy(t).with("is_get", m != null, "done", String.valueOf(done), "target_state", full,
                "time_state", Long.parseLong(t.s("end_time")) < Long.parseLong(now()), "app_state", done || !"2".equals(t.s("task_type")), "is_checked", done ? "1" : "");
    }

    Row taskList(Map<String, String> p) {
        User u = me(p);
        String cat = p.get("category"), level = p.get("level_show");
        List<Row> l = new ArrayList<>();
        for (Row t : tasks)
            if ((!has(cat) || t.s("task_type").equals(cat)) && (!has(level) || t.s("level_show").equals(level))) l.add(taskView(u, t));
        // order: 2 reward high to low, 3 low to high, 1 newest, else as listed
        final String order = String.valueOf(p.get("order"));
        if ("2".equals(order) || "3".equals(order)) l.sort(Comparator.comparingDouble(t -> ("2".equals(order) ? -1 : 1) * dbl(t.s("price"))));
        if ("1".equals(order)) l.sort(Comparator.comparing((Row t) -> t.s("task_id")).reversed());
        return page(p, l, "tasks_list");
    }

    Row taskOrFail(Map<String, String> p) {
        Row t = find(tasks, "task_id", p.get("task_id"));
        if (t == null) throw fail("任务不存在");
        return t;
    }

    Row addTask(Map<String, String> p) {
        User u = me(p);
        Row t = taskOrFail(p);
        if (myTask(u, t.s("task_id")) != null) throw fail("您已领取过该任务");
        if (taskView(u, t).get("target_state") == Boolean.TRUE) throw fail("任务名额已满");
        t.put("finish_num", num(t.s("finish_num"), 0) + 1);
        myTasks.add(row("member_id", u.userid, "task_id", t.s("task_id"), "id", String.valueOf(ids.incrementAndGet()), "state", "running", "add_time", now()));
        return msg("领取成功");
    }

    Row taskInfo(Map<String, String> p) {
        return ok(taskView(me(p), taskOrFail(p)));
    }

    Row myTaskList(Map<String, String> p, String which) {
        User u = me(p);
        List<Row> l = new ArrayList<>();
        for (Row m : myTasks)
            if (m.s("member_id").equals(u.userid) && ("running".equals(which) == "running".equals(m.s("state")))) {
                Row t = find(tasks, "task_id", m.s("task_id"));
                l.add(taskView(u, t).with("id", m.s("id"), "detail_id", m.s("id"), "wk_finished_num", "running".equals(m.s("state")) ? "0" : "1",
                        "is_open", "rewarded".equals(m.s("state")) ? "1" : "0", "is_openred", "rewarded".equals(m.s("state")) ? "1" : "0",
                        "total_amount", t.s("price"), "amount_master", t.s("price"), "is_over_time", "0", "memeber_id", u.userid));
            }
        return page(p, l, "task_lists");
    }

    Row handMoney(Map<String, String> p) {
        User u = me(p);
        Row m = find(myTasks, "id", p.get("detail_id"));
        if (m == null || !m.s("member_id").equals(u.userid)) throw fail("任务不存在");
        if ("running".equals(m.s("state"))) throw fail("任务还未完成");
        if ("rewarded".equals(m.s("state"))) return msg("奖励已领取过", "state", "false");
        String price = find(tasks, "task_id", m.s("task_id")).s("price");
        m.put("state", "rewarded");
        u.balance += dbl(price);
        u.income += dbl(price);
        u.walletLog.add(0, row("lg_id", String.valueOf(ids.incrementAndGet()), "lg_type", "task", "lg_av_amount", price,
                "lg_desc", "任务奖励", "lg_add_time", now()));
        return msg("领取成功，奖励" + price + "元已存入钱包", "state", "true");
    }

    Row delTask(Map<String, String> p) {
        User u = me(p);
        Row m = myTask(u, p.get("task_id"));
        if (m == null) throw fail("任务不存在");
        if (!"running".equals(m.s("state"))) throw fail("已提交的任务不能删除");
        myTasks.remove(m);
        Row t = find(tasks, "task_id", m.s("task_id"));
        t.put("finish_num", num(t.s("finish_num"), 1) - 1);
        return msg("删除成功").with("state", 1);
    }

    Row submitTask(Map<String, String> p) {
        User u = me(p);
        Row m = myTask(u, p.get("task_id"));
        if (m == null) throw fail("请先领取该任务");
        if (!"running".equals(m.s("state"))) throw fail("该任务已提交审核");
        Row proof = row();
        for (Map.Entry<String, String> e : p.entrySet())
            if (!Arrays.asList("key", "task_id", "act", "op").contains(e.getKey()) && has(e.getValue())) proof.put(e.getKey(), e.getValue());
        if (proof.isEmpty()) throw fail("请填写审核内容");
        m.put("state", "finished");
        m.put("proof", proof);
        return msg("提交成功，请等待审核");
    }

    // ---------------------------------------------------------------- lottery and flash sale

    Row adventure(String id) {
        Row a = find(adventures, "adventure_id", id);
        if (a == null) throw fail("活动不存在");
        return a;
    }

    Row activityDetail(Map<String, String> p) {
        User u = me(p);
        Row act = find(activities, "activity_id", p.get("activity_id"));
        if (act == null) throw fail("活动不存在");
        List<Row> now = new ArrayList<>(), wait = new ArrayList<>(), off = new ArrayList<>();
        for (Row a : ofActivity(adventures, p))
            ("1".equals(a.s("state")) ? now : "2".equals(a.s("state")) ? wait : off).add(copy(a).with("state", stateText(a)));
        String title = act.s("activity_title");
        return ok(row("prize", row("prize_img", img("prize_top")),
                "detail", row("activity_title", title, "task_title", "做任务得夺宝券", "shop_title", "限时抢购", "activity_name", title,
                        "start_time", "2025-12-06", "end_time", day(later), "activity_address", "线上", "activity_hot_title", "热门", "note", "每人限购" + act.s("limit_num") + "份"),
                "invitation_code_share", shareOf(title, "一起来夺宝", img("prize_top"), WEB + "/wap/lottery.html?code=" + u.inviteCode),
                "adventures_now", now, "adventures_wait", wait, "adventures_offline", off));
    }

    static String day(long seconds) { return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(seconds * 1000)); }

    /** The rows of the activity the request names. */
    static List<Row> ofActivity(List<Row> rows, Map<String, String> p) {
        List<Row> l = new ArrayList<>();
        for (Row r : rows) if (r.s("activity_id").equals(p.get("activity_id"))) l.add(r);
        return l;
    }

    static String stateText(Row a) { return "1".equals(a.s("state")) ? "进行中" : "2".equals(a.s("state")) ? "即将开奖" : "已开奖"; }

    int ticketsOf(User u, String adventureId, boolean paidOnly) {
        int n = 0;
        for (Row o : ticketOrders)
            if (o.s("member_id").equals(u.userid) && o.s("adventure_id").equals(adventureId) && (!paidOnly || "1".equals(o.s("order_state")))) n += num(o.s("num"), 0);
        return n;
    }

    Row prizeInfo(Map<String, String> p) {
        User u = me(p);
        Row a = adventure(p.get("adventure_id"));
        int limit = num(a.s("limit_num"), 10) - ticketsOf(u, a.s("adventure_id"), true);
        return ok(row("adventure_info", row("prize_img", a.s("prize_img"), "price", a.s("price"), "name", a.s("name"), "join_num", a.s("join_num"),
                        "open_state", stateText(a), "can_buy", "1".equals(a.s("state")) ? (limit > 0 ? "1" : "2") : "2".equals(a.s("state")) ? "3" : "4", "end_time", a.s("end_time"), "now_time", now(),
                        "mylimit_num", "" + limit, "show_message", limit > 0 ? "每人限购" + a.s("limit_num") + "份" : "已达购买上限"),
                "prize_list", Arrays.asList(row("prize_typetxt", "一等奖", "prize_name", a.s("name"), "prize_num", "1"))));
    }

    Row ticketOrder(Map<String, String> p) {
        User u = me(p);
        Row a = adventure(p.get("adventure_id"));
        int n = num(p.get("num"), 0);
        if (!"1".equals(a.s("state"))) throw fail("该活动不在进行中");
        if (n < 1) throw fail("请选择购买份数");
        if (n > num(a.s("limit_num"), 10) - ticketsOf(u, a.s("adventure_id"), true)) throw fail("超过限购份数");
        String id = String.valueOf(ids.incrementAndGet()), pay = String.valueOf(p.get("payment_code"));
        ticketOrders.add(row("order_id", id, "member_id", u.userid, "adventure_id", a.s("adventure_id"), "num", "" + n,
                "amount", money(n * dbl(a.s("price"))), "payment_code", pay, "order_state", "0", "prize_sn", new ArrayList<String>()));
        Object payment = pay.contains("ali") ? "<form action=\"https://mapi.alipay.example/gateway.do\" method=\"post\"><input name=\"out_trade_no\" value=\""
                + id + "\"/><input name=\"total_fee\" value=\"" + money(n * dbl(a.s("price"))) + "\"/></form>"
                : gson.toJson(row("appid", "wx0000000000000000", "partnerid", "1000000001", "prepayid", "wx" + id, "package", "Sign=WXPay",
                "noncestr", Long.toHexString(random.nextLong()), "timestamp", now(), "sign", Integer.toHexString(id.hashCode())));
        return ok(row("orderdata", row("order_id", id, "order_amount", money(n * dbl(a.s("price")))), "paymentdata", payment));
    }

    Row userTickets(Map<String, String> p) {
        User u = me(p);
        Row o = find(ticketOrders, "order_id", p.get("order_id"));
        if (o == null || !o.s("member_id").equals(u.userid)) throw fail("订单不存在");
        Row a = adventure(o.s("adventure_id"));
        boolean paid = "1".equals(o.s("order_state"));
        return ok(row("ticket_infos", row("activity_id", a.s("activity_id"), "order_state", paid ? "20" : "10", "total_prize", o.s("amount"),
                "prize_sn", o.get("prize_sn"), "name", a.s("name"), "prize_img", a.s("prize_img"), "end_time", a.s("end_time"), "current_time", now(),
                "describe", a.s("desc"), "msg_one", paid ? "购买成功" : "订单未支付", "msg_two", paid ? "请等待开奖" : "支付完成后获得夺宝号")));
    }

    Row myTickets(Map<String, String> p, String state) {
        User u = me(p);
        List<Row> l = new ArrayList<>();
        for (Row a : ofActivity(adventures, p)) {
            if (!a.s("state").equals(state)) continue;
            List<String> sn = new ArrayList<>();
            for (Row o : ticketOrders)
                if (o.s("member_id").equals(u.userid) && o.s("adventure_id").equals(a.s("adventure_id")))
                    for (Object s : (List<?>) o.get("prize_sn")) sn.add(String.valueOf(s));
            if ("2".equals(state) || !sn.isEmpty()) {
                boolean won = sn.contains(a.s("win_sn"));
                if ("3".equals(state) && !won) continue;
                l.add(row("adventure_id", a.s("adventure_id"), "price", a.s("price"), "name", a.s("name"), "adventure_name", a.s("name"),
                        "prize_img", a.s("prize_img"), "prize_describe", a.s("desc"), "describe", a.s("desc"), "end_time", a.s("end_time"),
                        "now_time", now(), "prize_sn_list", sn, "can_buy_num", "" + (num(a.s("limit_num"), 10) - sn.size()),
                        "url", WEB + "/wap/lottery.html?adventure_id=" + a.s("adventure_id"), "activity_info", row("activity_id", a.s("activity_id")),
                        "join_state", "已参与" + sn.size() + "份", "tips", "恭喜中奖", "prize_type", "一等奖", "is_getprize", a.s("claimed"),
                        "detail_ids", a.s("adventure_id") + "_" + u.userid));
            }
        }
        return ok(row("lists", l));
    }

    Row handPrize(Map<String, String> p) {
        User u = me(p);
        String d = String.valueOf(p.get("detail_ids"));
        Row a = find(adventures, "adventure_id", d.split("_")[0]);
        if (a == null || !d.endsWith("_" + u.userid)) throw fail("奖品不存在");
        boolean won = false;
        for (Row o : ticketOrders) if (o.s("member_id").equals(u.userid) && ((List<?>) o.get("prize_sn")).contains(a.s("win_sn"))) won = true;
        if (!won) throw fail("您未中奖");
        boolean again = "1".equals(a.s("claimed"));
        a.put("claimed", "1");
        return msg(again ? "奖品已领取过" : "领取成功", "flag", again ? "true" : "false", "state", "true");
    }

    Row flashList(Map<String, String> p) {
        me(p);
        return page(p, ofActivity(flashGoods, p), "goods_list");
    }

    Row flashRecord(Map<String, String> p) {
        User u = me(p);
        List<Row> l = new ArrayList<>();
        int pieces = 0;
        for (Row o : ofActivity(flashOrders, p)) {
            if (!o.s("member_id").equals(u.userid) || !"1".equals(o.s("order_state"))) continue;
            Row g = find(flashGoods, "goods_id", o.s("goods_id"));
            pieces += num(o.s("goods_num"), 0);
            l.add(row("s", o.s("goods_num"), "goods_price", g.s("goods_price"), "extend_order_goods",
                    row("goods_name", g.s("goods_name"), "goods_salenum", g.s("goods_salenum"), "goods_image", g.s("goods_image"), "buy_url", g.s("buy_url"))));
        }
        return page(p, l, "order_list", "order_total", "" + pieces, "time", row("end_time", String.valueOf(later), "current_time", now()));
    }

    // ---------------------------------------------------------------- app

    Row judgeVersion(Map<String, String> p) {
        String mine = String.valueOf(p.get("user_version"));
        boolean newer = compareVersions(latestVersion, mine) > 0;
        return ok(row("state", !newer, "type", "android", "is_force_update", forceUpdate,
                "download_url", base + "/download/app-" + latestVersion + ".apk", "msg", newer ? "发现新版本 " + latestVersion : "已是最新版本",
                "button_txt", "立即更新"));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? num(x[i], 0) : 0, i < y.length ? num(y[i], 0) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    // ---------------------------------------------------------------- seed data

    private void seed() {
        long T = System.currentTimeMillis() / 1000;
        User a = newUser("13800000001", "wx-union-0001", "张三");
        a.password = "123456"; a.wxName = "张三"; a.level = "2"; a.balance = 356.5; a.frozen = 100; a.income = 820;
        a.storeName = "张三的小店"; a.storeDesc = "好货推荐";
        User b = newUser("13800000002", null, "李四");
        b.password = "abcdef";
        User c = newUser(null, "wx-union-0003", "王五");
        c.wxName = "王五";
        b.parentCode = a.inviteCode;

        String[][] cls = {{"1", "美妆个护"}, {"2", "食品生鲜"}, {"3", "家居日用"}};
        for (String[] x : cls) classes.add(row("gc_id", x[0], "gc_name", x[1]));
        specials.add(row("special_id", "1", "special_desc", "精选", "is_union", "0", "coupon_special", "0", "lists", Arrays.asList(
                row("item_type", "adv_list", "title", "banner", "item", Arrays.asList(
                        row("type", "url", "data", WEB + "/wap/event.html", "title", "年货节", "tt", "", "image", img("banner1")),
                        row("type", "special", "data", "2", "title", "零食专场", "tt", "", "image", img("banner2")),
                        row("type", "goods", "data", "101", "title", "爆款面膜", "tt", "", "image", img("banner3")))),
                row("item_type", "navs", "show_navs", "1", "title", "导航", "item", Arrays.asList(
                        row("type", "special", "data", "2", "title", "零食", "tt", "", "image", img("nav1")),
                        row("type", "coupons", "data", "3", "title", "领券", "tt", "", "image", img("nav2")),
                        row("type", "lm", "data", "11", "title", "淘宝", "tt", "", "image", img("nav3")),
                        row("type", "url", "data", WEB + "/wap/help.html", "title", "帮助", "tt", "", "image", img("nav4")))))));
        specials.add(row("special_id", "2", "special_desc", "零食", "is_union", "0", "coupon_special", "0"));
        specials.add(row("special_id", "3", "special_desc", "领券", "is_union", "0", "coupon_special", "1"));
        specials.add(row("special_id", "11", "special_desc", "淘宝", "is_union", "1"));
        String[] names = {"补水面膜10片", "保湿洁面乳", "玫瑰护手霜", "坚果礼盒", "牛肉干200g", "手工饼干", "抽纸24包", "洗衣液3kg",
                "竹纤维毛巾", "精油香皂", "红枣干果", "保鲜收纳盒"};
        for (int i = 0; i < names.length; i++) {
            String id = String.valueOf(101 + i);
            double price = 19.9 + i * 10;
            goods.add(row("goods_id", id, "goods_commonid", String.valueOf(201 + i), "p_goods_id", id, "goods_name", names[i], "gc_id", cls[i / 4][0],
                    "special_id", i < 6 ? "1" : i < 9 ? "2" : "3", "store_id", "1", "county_id", i % 2 == 0 ? "110101" : "310101",
                    "goods_price", money(price), "goods_marketprice", money(price * 1.5), "zg_price", money(price * 0.9),
                    "price_level0", money(price), "price_level1", money(price * 0.95), "price_level2", money(price * 0.9),
                    "price_level3", money(price * 0.85), "price_level4", money(price * 0.8), "wk_income", money(price * 0.1),
                    "partner_income", money(price * 0.12), "level0_profit", money(price * 0.05), "level4_profit", money(price * 0.2),
                    "goods_image", img("g" + id), "goods_image_url", img("g" + id), "goods_salenum", String.valueOf(30 * (12 - i)),
                    "goods_storage", i == 11 ? "0" : String.valueOf(100 + i), "goods_storage_alarm", "10", "goods_state", "1",
                    "buylimit_switch", "0", "is_clear", "0", "special_sale_words", "限时特惠", "goods_discount_price", money(price * 0.9),
                    "coupon_value", "5", "wap_url", WEB + "/wap/goods.html?goods_id=" + id, "share_url", WEB + "/wap/goods.html?goods_id=" + id,
                    "detail_url", WEB + "/wap/goods_detail.html?goods_id=" + id, "buy_url", WEB + "/wap/buy.html?goods_id=" + id,
                    "click_row_url", WEB + "/wap/goods.html?goods_id=" + id));
        }
        a.store.add(row("goods_id", "101", "wk_goods_id", "9001", "top", "1", "add_time", "1765000000"));
        a.store.add(row("goods_id", "104", "wk_goods_id", "9002", "top", "0", "add_time", "1765000100"));
        a.store.add(row("goods_id", "107", "wk_goods_id", "9003", "top", "0", "add_time", "1765000200"));

        String[][] os = {{"1", "10"}, {"1", "10"}, {"1", "20"}, {"1", "30"}, {"1", "40"}, {"1", "0"}, {"2", "20"}, {"2", "40"}, {"3", "30"}};
        for (int i = 0; i < os.length; i++) {
            Row g = goods.get(i % goods.size()), g2 = goods.get((i + 11) % goods.size());
            String id = String.valueOf(3001 + i);
            List<Row> lines = new ArrayList<>();
            for (Row x : i == 1 ? Arrays.asList(g, g2) : Collections.singletonList(g))
                lines.add(row("goods_id", x.s("goods_id"), "goods_name", x.s("goods_name"), "goods_price", x.s("goods_price"), "goods_num", "1",
                        "goods_image_url", x.s("goods_image"), "refund", "0", "refund_state", "0", "return_type", "0", "ship_state", "0",
                        "income_now", x.s("wk_income"), "income_now_word", "预估收益", "income_month", "0.00", "income_month_word", "本月收益",
                        "return_url", WEB + "/wap/return.html?order_id=" + id + "&goods_id=" + x.s("goods_id"),
                        "return_ship_url", WEB + "/wap/return_ship.html?order_id=" + id + "&goods_id=" + x.s("goods_id")));
            double amount = 0;
            for (Row l : lines) amount += dbl(l.s("goods_price"));
            orders.add(row("order_id", id, "order_sn", "20261201" + id, "pay_sn", "8000" + id, "member_id", a.userid, "buyer_id", a.userid,
                    "order_type", os[i][0], "order_state", os[i][1], "store_name", "官方自营", "from_wstore_name", a.storeName,
                    "order_amount", money(amount), "pd_amount", "0.00", "add_time", String.valueOf(T - i * 86400),
                    "all_goods_num", "" + lines.size(), "income_all", money(amount * 0.1), "income_all_word", "预估收益", "is_fws", "0",
                    "tip", "", "clear_sn", "", "extend_order_goods", lines, "deleted", "0"));
        }

        String[][] cps = {{"general", "grant_record", "10"}, {"general", "grant_record", "20"}, {"general", "use_record", "5"},
                {"general", "expired", "8"}, {"goods", "grant_record", "15"}, {"goods", "grant_record", "30"}, {"goods", "use_record", "10"}, {"goods", "expired", "12"}};
        for (int i = 0; i < cps.length; i++) {
            String id = String.valueOf(4001 + i), v = cps[i][2];
            coupons.add(row("id", id, "coupon_id", id, "g_coupon_id", id, "member_id", a.userid, "user_id", a.userid, "kind", cps[i][0],
                    "record", cps[i][1], "value", v, "label", "满" + (Integer.parseInt(v) * 5) + "可用", "g_coupon_name", v + "元通用券",
                    "coupon_name", v + "元商品券", "g_coupon_value", v, "coupon_value", v, "g_use_value", "use_record".equals(cps[i][1]) ? v : "0", "g_remain_value", v,
                    "min_amount", "" + (Integer.parseInt(v) * 5), "g_get_times", "1", "g_use_times", "use_record".equals(cps[i][1]) ? "1" : "0",
                    "g_end_time", "2027-01-31", "end_time", "2027-01-31", "get_time", "2026-12-01", "state", cps[i][1],
                    "is_use", "use_record".equals(cps[i][1]) ? "1" : "0", "is_expired", "expired".equals(cps[i][1]) ? "1" : "0", "fast_expired", "0",
                    "to_use", WEB + "/wap/coupon_use.html?id=" + id, "special_id", "3", "goods_id", "101",
                    "subtitle", "全场通用", "desc", "不与其他优惠同享", "simple_desc", "限自营商品", "condition", "满额可用",
                    "order_id", "", "rec_id", "", "order_sn", "", "goods_name", ""));
        }
        a.walletLog.add(row("lg_id", "7001", "lg_type", "order_pay", "lg_av_amount", "56.50", "lg_desc", "订单佣金", "lg_add_time", String.valueOf(T - 3600),
                "lg_member_id", a.userid, "lg_member_name", a.name, "lg_freeze_amount", "0.00"));
        a.walletLog.add(row("lg_id", "7002", "lg_type", "cash_apply", "lg_av_amount", "-100.00", "lg_desc", "申请提现", "lg_add_time", String.valueOf(T - 2 * 86400),
                "lg_member_id", a.userid, "lg_member_name", a.name, "lg_freeze_amount", "100.00"));
        a.cash.add(row("pdc_id", "7002", "pdc_sn", "C7002", "pdc_amount", "100.00", "pdc_add_time", String.valueOf(T - 2 * 86400), "pdc_payment_state", "提现中"));
        a.cash.add(row("pdc_id", "6990", "pdc_sn", "C6990", "pdc_amount", "50.00", "pdc_add_time", "1764000000", "pdc_payment_state", "已到账"));

        String cond = "[{\"p\":\"false\",\"c\":\"填写下单手机号\",\"i\":\"phone\"},{\"p\":\"true\",\"c\":\"上传订单截图\",\"i\":\"pic\"}]";
        String[] tn = {"分享商品到朋友圈", "邀请好友开店", "发布商品素材", "完成首单推广", "下载APP并注册", "参与问卷调查"};
        for (int i = 0; i < tn.length; i++) {
            String id = String.valueOf(601 + i), price = money(2 + i * 3);
            tasks.add(row("task_id", id, "task_name", tn[i], "task_type", String.valueOf(1 + i % 3), "task_url", WEB + "/wap/task.html?id=" + id,
                    "price", price, "total_price", money(dbl(price) * 50), "target_num", i == 3 ? 1 : 50, "limit_num", 1, "finish_num", i == 3 ? 1 : 3,
                    "get_num", "3", "task_image", img("task" + id), "task_message", "按要求完成任务并提交截图",
                    "check_condition", cond, "condition", "提交截图审核", "is_show", "1", "is_redpacket", i % 2 == 0 ? "1" : "0", "tips", "审核通过后领取奖励",
                    "level_show", String.valueOf(1 + i % 3), "add_time", "1765000000",
                    "start_time", "1765000000", "end_time", String.valueOf(later), "weight", "1", "clear_sn", "", "task_reward", price, "is_clear", "0", "is_open", "1",
                    "share_url", WEB + "/wap/task.html?id=" + id, "share_title", tn[i], "share_img", img("task" + id), "share_content", "一起来做任务",
                    "submit_tip", "请上传清晰截图"));
        }
        myTasks.add(row("member_id", a.userid, "task_id", "601", "id", "8001", "state", "running", "add_time", "1765000000"));
        myTasks.add(row("member_id", a.userid, "task_id", "602", "id", "8002", "state", "finished", "add_time", "1765000000"));
        myTasks.add(row("member_id", a.userid, "task_id", "603", "id", "8003", "state", "running", "add_time", "1765000000"));
        myTasks.add(row("member_id", a.userid, "task_id", "604", "id", "8004", "state", "running", "add_time", "1765000000"));
        myTasks.add(row("member_id", a.userid, "task_id", "606", "id", "8006", "state", "rewarded", "add_time", "1765000000"));

        for (int i = 0; i < 3; i++) {
            Row g = goods.get(i % 2);
            materials.add(row("id", String.valueOf(501 + i), "goods_id", g.s("goods_id"), "goods_commonid", g.s("goods_commonid"), "member_id", "0",
                    "is_official", "1", "is_from_user", "0", "is_del", "0", "num", "0", "sort", "" + i, "add_time", "1765000000", "last_modify_time", "1765000000",
                    "content", g.s("goods_name") + "，好用不贵！", "img_json", gson.toJson(row("0", img("m" + i + "a"), "1", img("m" + i + "b"))),
                    "native_img_json", gson.toJson(row("0", img("m" + i + "a"), "1", img("m" + i + "b")))));
            materials.add(row("id", String.valueOf(511 + i), "goods_id", g.s("goods_id"), "goods_commonid", g.s("goods_commonid"), "member_id", a.userid,
                    "is_official", "0", "is_from_user", "1", "is_del", "0", "num", "1", "sort", "" + i, "add_time", "1765000000", "last_modify_time", "1765000000",
                    "content", "我推荐：" + g.s("goods_name"), "img_json", gson.toJson(row("0", img("my" + i))),
                    "native_img_json", gson.toJson(row("0", img("my" + i)))));
        }

        String[][] ms = {{"1", "系统通知", "您的店铺已开通", "1"}, {"1", "系统通知", "新版本已上线", "0"}, {"2", "订单助手", "您有一笔新订单", "0"},
                {"2", "订单助手", "订单3004已发货", "0"}, {"3", "活动小助手", "夺宝活动开始啦", "1"}};
        for (int i = 0; i < ms.length; i++)
            messages.add(row("to", a.userid, "from_member_id", ms[i][0], "from_member_name", ms[i][1], "from_member_avatar", img("sender" + ms[i][0]),
                    "message_title", ms[i][1], "message_body", ms[i][2], "message_type", "1", "message_open", ms[i][3],
                    "message_time", "2026-12-0" + (i + 1), "message_time_timetemp", String.valueOf(T - 86400 + i * 1000),
                    "message_update_time", "2026-12-0" + (i + 1), "message_update_timetemp", String.valueOf(T - 86400 + i * 1000),
                    "message_body_a", row("url", WEB + "/wap/msg.html?id=" + i, "text", ms[i][2])));

        activities.add(row("activity_id", "1", "activity_title", "幸运夺宝", "limit_num", "10"));
        String[][] adv = {{"701", "1", "iPhone 手机"}, {"702", "1", "电饭煲"}, {"703", "2", "空气净化器"}, {"704", "3", "蓝牙耳机"}};
        for (String[] x : adv)
            adventures.add(row("adventure_id", x[0], "activity_id", "1", "state", x[1], "name", x[2], "price", "1.00", "desc", x[2] + "，1元夺宝",
                    "prize_img", img("adv" + x[0]), "buy_desc", "1元1份", "is_open", "701".equals(x[0]) ? "1" : "0", "join_num", "120", "limit_num", "10",
                    "prize_name_list", Arrays.asList(x[2]), "end_time", "3".equals(x[1]) ? "1765000000" : String.valueOf(later), "curr_time", "1765000000",
                    "adventure_url", WEB + "/wap/lottery.html?adventure_id=" + x[0], "win_sn", "10000001", "claimed", "0", "type", 0));
        ticketOrders.add(row("order_id", "7900", "member_id", a.userid, "adventure_id", "701", "num", "2", "amount", "2.00", "payment_code", "wxpay",
                "order_state", "1", "prize_sn", new ArrayList<>(Arrays.asList("10000101", "10000102"))));
        ticketOrders.add(row("order_id", "7901", "member_id", a.userid, "adventure_id", "704", "num", "1", "amount", "1.00", "payment_code", "wxpay",
                "order_state", "1", "prize_sn", new ArrayList<>(Arrays.asList("10000001"))));
        String[] fg = {"电动牙刷", "保温杯", "按摩枕"};
        for (int i = 0; i < fg.length; i++)
            flashGoods.add(row("goods_id", String.valueOf(801 + i), "goods_name", fg[i], "goods_price", money(49 + i * 20), "goods_salenum", "" + (80 - i * 10),
                    "makemoney", money(5 + i), "goods_image", img("flash" + i), "buy_url", WEB + "/wap/buy.html?goods_id=" + (801 + i), "activity_id", "1"));
        flashOrders.add(row("order_id", "7950", "member_id", a.userid, "activity_id", "1", "goods_id", "801", "goods_num", "2", "order_state", "1"));
        flashOrders.add(row("order_id", "7951", "member_id", a.userid, "activity_id", "1", "goods_id", "802", "goods_num", "1", "order_state", "0"));
        flashOrders.add(row("order_id", "7952", "member_id", a.userid, "activity_id", "1", "goods_id", "803", "goods_num", "1", "order_state", "1"));

        String[][] cs = {{"1", "北京市", "B", "1", "110100"}, {"9", "上海市", "S", "1", "310100"}, {"19", "广州市", "G", "1", "440100"},
                {"19", "深圳市", "S", "0", "440300"}, {"11", "杭州市", "H", "0", "330100"}};
        String[] prov = {"北京", "上海", "广东", "广东", "浙江"};
        for (int i = 0; i < cs.length; i++) {
            cities.add(row("kind", "city", "id", cs[i][4], "city_name", cs[i][1], "letter", cs[i][2], "hot", cs[i][3], "province_id", cs[i][0], "province", prov[i]));
            String base0 = cs[i][4].substring(0, 4);
            cities.add(row("kind", "county", "id", base0 + "01", "parent", cs[i][4], "city_name", new String[]{"东城区", "黄浦区", "越秀区", "福田区", "西湖区"}[i]));
            cities.add(row("kind", "county", "id", base0 + "02", "parent", cs[i][4], "city_name", new String[]{"西城区", "徐汇区", "天河区", "南山区", "滨江区"}[i]));
        }

        String[][] ug = {{"tb", "11", "纯棉T恤"}, {"tb", "11", "运动鞋"}, {"tm", "11", "真丝围巾"}, {"jd", "12", "蓝牙音箱"}, {"jd", "12", "电动剃须刀"}, {"zy", "13", "有机大米"}};
        for (int i = 0; i < ug.length; i++) {
            String id = String.valueOf(901 + i);
            double price = 39 + i * 15;
            unionGoods.add(row("id", id, "channel", ug[i][0], "catgory_id", ug[i][1], "title", ug[i][2], "price", money(price), "real_price", money(price - 10),
                    "coupon_price", "10", "use_coupon_price", "10", "coupon_link", "https://m.union.example/item.html?id=" + id, "url", "https://m.union.example/item.html?id=" + id,
                    "image_url", img("u" + id), "big_image_url", img("u" + id), "is_free_shipping", "1", "volume", "" + (500 - i * 50), "keyword", ug[i][2],
                    "profit_between", "1.00-3.00", "z_money", money(price * 0.05), "status", "1", "addtime", "1765000000", "updatetime", "1765000000",
                    "level0_commissoin", money(price * 0.02), "level1_commissoin", money(price * 0.03), "level2_commissoin", money(price * 0.04),
                    "level3_commissoin", money(price * 0.05), "level4_commissoin", money(price * 0.06)));
        }
        for (int i = 0; i < 4; i++) {
            Row g = unionGoods.get(i);
            unionOrders.add(row("id", String.valueOf(951 + i), "member_id", a.userid, "type", i < 2 ? "integralorder" : "convertibilityorder",
                    "status", new String[]{"under_review", "ok", "10", "20"}[i], "order_sn", "LM" + (951 + i),
                    "order_time", "2026-12-0" + (i + 1), "order_state", i % 2 == 0 ? "1" : "2", "order_state_text", i % 2 == 0 ? "已付款" : "已结算",
                    "order_price", g.s("real_price"), "channel", g.s("channel"), "settlement_121", "0", "commision", g.s("z_money"), "img_url", g.s("image_url"),
                    "balance", g.s("z_money"), "price_txt", "预估佣金", "title", g.s("title"), "detail_url", g.s("url"), "num", "1", "from_member1_name", a.name));
        }
    }
}
