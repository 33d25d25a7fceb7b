// Backend replacement for the app's servers (test fixture): the shop's state, seeded from /backend/shop.json.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.spark.huabang.utils.AesCbcUtil;

import java.io.InputStreamReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The whole shop as Map/List trees (one list per kind: users, goods, cart, orders, ...), plus the
 * sessions, uploaded files and the last captcha. Every handler works on it under its lock.
 * Seed strings "@date-3d" / "@day-1d" / "@time+2h" become a date, a day or epoch seconds relative to now.
 */
public class Shop {
    static final String IMG = "http://img.shop.example/";
    private static final Pattern WHEN = Pattern.compile("@(date|day|time)([+-]\\d+)([dh])");

    Map<String, Object> db;
    final Map<String, Integer> sessions = new HashMap<String, Integer>();
    final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    String lastCaptcha;
    Random random;

    @SuppressWarnings("unchecked")
    void load() {
        try {
            Reader in = new InputStreamReader(Shop.class.getResourceAsStream("/backend/shop.json"), "UTF-8");
            db = (Map<String, Object>) tree(new JsonParser().parse(in));
            in.close();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /backend/shop.json", e);
        }
        sessions.clear();
        uploads.clear();
        lastCaptcha = null;
        random = new Random(i(config(), "raffle_seed"));
        Map<String, Object> defaults = map(db.get("goods_defaults"));
        for (Map<String, Object> g : list("goods")) {
            for (String k : defaults.keySet()) {
                if (!g.containsKey(k)) {
                    g.put(k, defaults.get(k));
                }
            }
            String id = s(g, "goods_id");
            if (!g.containsKey("goods_thumb")) {
                g.put("goods_thumb", "images/goods/" + id + ".png");
            }
            if (!g.containsKey("promote_price")) {
                g.put("promote_price", s(g, "shop_price"));
            }
            List<Object> gallery = new ArrayList<Object>();
            for (int n = 1; n <= 3; n++) {
                gallery.add("images/goods/" + id + "_" + n + ".png");
            }
            g.put("gallery", gallery);
            g.put("goods_img", gallery.get(0));
            if (!maps(g.get("products")).isEmpty()) {
                g.put("check_attr", "1");
                int stock = 0;
                for (Map<String, Object> p : maps(g.get("products"))) {
                    stock += i(p, "stock");
                }
                g.put("goods_number", stock);
            }
        }
        for (Map<String, Object> a : list("activities")) {
            if ("3".equals(s(a, "act_range"))) {
                for (Object gid : list(a, "range")) {
                    Map<String, Object> g = goods(String.valueOf(gid));
                    g.put("act_id", s(a, "act_id"));
                    g.put("act_name", s(a, "act_name"));
                }
            }
        }
        for (Map<String, Object> o : list("orders")) {
            for (Map<String, Object> line : maps(o.get("goods"))) {
                Map<String, Object> g = goods(s(line, "goods_id"));
                line.put("goods_name", s(g, "goods_name"));
                line.put("goods_thumb", s(g, "goods_thumb"));
                line.put("goods_attr", s(g, "goods_tm"));
                line.put("market_price", s(g, "market_price"));
                line.put("give_integral", s(g, "give_integral"));
            }
        }
    }

    // ---- access ----

    Map<String, Object> config() {
        return map(db.get("config"));
    }

    List<Map<String, Object>> list(String name) {
        return maps(db.get(name));
    }

    Map<String, Object> find(String name, String key, String value) {
        for (Map<String, Object> m : list(name)) {
            if (s(m, key).equals(value)) {
                return m;
            }
        }
        return null;
    }

    /** The rows of a list that belong to the user. */
    List<Map<String, Object>> mine(String name, Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : list(name)) {
            if (s(m, "user_id").equals(s(user, "user_id"))) {
                out.add(m);
            }
        }
        return out;
    }

    Map<String, Object> mineById(String name, String key, String value, Map<String, Object> user) {
        Map<String, Object> m = find(name, key, value);
        return m != null && s(m, "user_id").equals(s(user, "user_id")) ? m : null;
    }

    int nextId(String name, String key) {
        int max = 0;
        for (Map<String, Object> m : list(name)) {
            max = Math.max(max, i(m, key));
        }
        return max + 1;
    }

    // ---- accounts and sessions ----

    Map<String, Object> user(String token) {
        Integer id = token == null ? null : sessions.get(token);
        return id == null ? null : find("users", "user_id", String.valueOf(id));
    }

    Map<String, Object> userByName(String name) {
        for (Map<String, Object> u : list("users")) {
            if (s(u, "user_name").equals(name) || s(u, "mobile_phone").equals(name)) {
                return u;
            }
        }
        return null;
    }

    String newSession(Map<String, Object> user) {
        StringBuilder token = new StringBuilder();
        Random r = new Random();
        for (int n = 0; n < 32; n++) {
            token.append(Integer.toHexString(r.nextInt(16)));
        }
        sessions.put(token.toString(), i(user, "user_id"));
        return token.toString();
    }

    /** The app sends passwords through AesCbcUtil; null when the text is not such a cipher text. */
    static String decrypt(String cipher) {
        try {
            return AesCbcUtil.decrypt(cipher);
        } catch (Exception e) {
            return null;
        }
    }

    void addPoints(Map<String, Object> user, int delta, String desc) {
        user.put("pay_points", i(user, "pay_points") + delta);
        list("point_logs").add(obj("log_id", String.valueOf(nextId("point_logs", "log_id")), "user_id", user.get("user_id"),
                "pay_points", (delta > 0 ? "+" : "") + delta, "change_desc", desc, "change_time", date(now())));
    }

    // ---- goods and categories ----

    Map<String, Object> goods(String id) {
        return find("goods", "goods_id", id);
    }

    boolean onSale(Map<String, Object> g) {
        return g != null && "1".equals(s(g, "is_on_sale"));
    }

    List<Map<String, Object>> onSaleGoods() {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : list("goods")) {
            if (onSale(g)) {
                out.add(g);
            }
        }
        return out;
    }

    Map<String, Object> category(String id) {
        return find("categories", "cat_id", id);
    }

    List<Map<String, Object>> children(String catId) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : list("categories")) {
            if (s(c, "parent_id").equals(catId)) {
                out.add(c);
            }
        }
        return out;
    }

    /** Whether the category or one of its parents is catId. */
    boolean inCategory(String cat, String catId) {
        for (Map<String, Object> c = category(cat); c != null; c = category(s(c, "parent_id"))) {
            if (s(c, "cat_id").equals(catId)) {
                return true;
            }
        }
        return false;
    }

    Map<String, Object> product(Map<String, Object> g, String productId) {
        for (Map<String, Object> p : maps(g.get("products"))) {
            if (s(p, "product_id").equals(productId)) {
                return p;
            }
        }
        return null;
    }

    /** The product the app means when it sends none: the first one in stock. */
    Map<String, Object> defaultProduct(Map<String, Object> g) {
        for (Map<String, Object> p : maps(g.get("products"))) {
            if (i(p, "stock") > 0) {
                return p;
            }
        }
        List<Map<String, Object>> all = maps(g.get("products"));
        return all.isEmpty() ? null : all.get(0);
    }

    int stock(Map<String, Object> g, Map<String, Object> p) {
        return p != null ? i(p, "stock") : i(g, "goods_number");
    }

    String specText(Map<String, Object> g, Map<String, Object> p) {
        if (p == null) {
            return s(g, "goods_tm");
        }
        StringBuilder b = new StringBuilder();
        for (String id : s(p, "attr").split(",")) {
            for (Map<String, Object> a : maps(g.get("attrs"))) {
                for (Map<String, Object> v : maps(a.get("values"))) {
                    if (s(v, "id").equals(id)) {
                        b.append(b.length() > 0 ? " " : "").append(s(v, "label"));
                    }
                }
            }
        }
        return b.toString();
    }

    boolean promoting(Map<String, Object> g) {
        String end = s(g, "promote_end_date");
        return "1".equals(s(g, "is_promote")) && (end.isEmpty() || Long.parseLong(end) > now());
    }

    /** Unit price of qty pieces: the promotion price within the purchase limit, else the shop price. */
    double price(Map<String, Object> g, Map<String, Object> p, int qty) {
        int limit = i(g, "limit_num");
        boolean promo = limit <= 0 || qty <= limit;
        if (p != null) {
            return promo && i(p, "spec_is_promte") == 1 ? d(p, "spec_promote_price") : d(p, "price_pro");
        }
        return promo && promoting(g) ? d(g, "promote_price") : d(g, "shop_price");
    }

    /** A goods as list screens read it: its plain fields, without specs, gallery and description. */
    Map<String, Object> row(Map<String, Object> g) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> e : g.entrySet()) {
            if (!(e.getValue() instanceof List) && !(e.getValue() instanceof Map) && !"goods_desc".equals(e.getKey())) {
                r.put(e.getKey(), e.getValue());
            }
        }
        return r;
    }

    List<Map<String, Object>> rows(List<Map<String, Object>> goods) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : goods) {
            out.add(row(g));
        }
        return out;
    }

    /** Goods rows for a list of goods ids. */
    List<Map<String, Object>> rowsOf(Object ids) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Object id : (List<?>) ids) {
            Map<String, Object> g = goods(String.valueOf(id));
            if (onSale(g)) {
                out.add(row(g));
            }
        }
        return out;
    }

    boolean isFavourite(Map<String, Object> user, String goodsId) {
        if (user != null) {
            for (Map<String, Object> f : mine("favourites", user)) {
                if (s(f, "goods_id").equals(goodsId)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- activities (full reduction) and wallets ----

    /** Whether a goods falls in the range of an activity or coupon: range 0 all, 1 categories, 2 brands, 3 goods. */
    boolean inRange(Map<String, Object> rule, String rangeKind, Map<String, Object> g) {
        if ("0".equals(rangeKind) || rangeKind.isEmpty()) {
            return true;
        }
        for (Object id : list(rule, "range")) {
            String v = String.valueOf(id);
            if ("1".equals(rangeKind) && inCategory(s(g, "cat_id"), v) || "2".equals(rangeKind) && s(g, "brand_id").equals(v)
                    || "3".equals(rangeKind) && s(g, "goods_id").equals(v)) {
                return true;
            }
        }
        return false;
    }

    /** Lines are {goods_id, goods_number, goods_price}; the sum of those in range. */
    double amountIn(Map<String, Object> rule, String rangeKind, List<Map<String, Object>> lines) {
        double sum = 0;
        for (Map<String, Object> l : lines) {
            if (inRange(rule, rangeKind, goods(s(l, "goods_id")))) {
                sum += d(l, "goods_price") * i(l, "goods_number");
            }
        }
        return sum;
    }

    /** Per activity: {act, amount, reached (best rule reached or null), next (next rule or null)}. */
    List<Map<String, Object>> activityState(List<Map<String, Object>> lines) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> a : list("activities")) {
            double amount = amountIn(a, s(a, "act_range"), lines);
            if (amount <= 0) {
                continue;
            }
            Map<String, Object> reached = null;
            Map<String, Object> next = null;
            for (Map<String, Object> rule : maps(a.get("rules"))) {
                if (amount >= d(rule, "min")) {
                    reached = rule;
                } else if (next == null) {
                    next = rule;
                }
            }
            out.add(obj("act", a, "amount", amount, "reached", reached, "next", next));
        }
        return out;
    }

    double discount(List<Map<String, Object>> lines) {
        double sum = 0;
        for (Map<String, Object> st : activityState(lines)) {
            if (st.get("reached") != null) {
                sum += d(map(st.get("reached")), "discount");
            }
        }
        return sum;
    }

    /** Coupons and red packets: 1 usable, 2 used, 3 expired. */
    int walletState(Map<String, Object> w) {
        if (!s(w, "used_time").isEmpty()) {
            return 2;
        }
        long end = Long.parseLong(s(w, "use_end_date"));
        long got = parseDate(s(w, "get_time_bonus")) / 1000 + i(config(), "expire_day") * 86400L;
        return end < now() || got < now() ? 3 : 1;
    }

    /** Uses a coupon or red packet of the user on the lines; its money, or 0 when it does not apply. */
    double useWallet(String list, String id, Map<String, Object> user, List<Map<String, Object>> lines) {
        Map<String, Object> w = id.isEmpty() ? null : mineById(list, "coupon_id", id, user);
        if (w == null || walletState(w) != 1 || amountIn(w, s(w, "use_type"), lines) < d(w, "min_goods_amount")) {
            return 0;
        }
        w.put("used_time", String.valueOf(now()));
        return d(w, "type_money");
    }

    // ---- orders ----

    Map<String, Object> address(Map<String, Object> user, String id) {
        Map<String, Object> a = mineById("addresses", "address_id", id, user);
        if (a == null) {
            for (Map<String, Object> m : mine("addresses", user)) {
                if (a == null || "1".equals(s(m, "is_default"))) {
                    a = m;
                }
            }
        }
        return a;
    }

    Map<String, Object> line(Map<String, Object> g, Map<String, Object> p, int qty) {
        return obj("goods_id", s(g, "goods_id"), "product_id", p == null ? "" : s(p, "product_id"), "goods_name", s(g, "goods_name"),
                "goods_thumb", s(g, "goods_thumb"), "goods_attr", specText(g, p), "goods_number", qty,
                "goods_price", money(price(g, p, qty)), "market_price", s(g, "market_price"), "give_integral", s(g, "give_integral"));
    }

    /** The message when some line asks for more than the stock, else null. */
    String stockShort(List<Map<String, Object>> lines) {
        for (Map<String, Object> l : lines) {
            Map<String, Object> g = goods(s(l, "goods_id"));
            if (!onSale(g)) {
                return s(g, "goods_name") + " 已下架";
            }
            if (i(l, "goods_number") > stock(g, product(g, s(l, "product_id")))) {
                return s(g, "goods_name") + " 库存不足";
            }
        }
        return null;
    }

    /**
     * Makes an order of the lines for the user: activity discounts, the red packet (bonus_id) and coupon
     * (coupon_id) of the request, stock and sales; pay_id 0 (cash on delivery) is confirmed at once.
     */
    Map<String, Object> placeOrder(Map<String, Object> user, Map<String, Object> addr, List<Map<String, Object>> lines, Req r) {
        double goodsAmount = 0;
        int points = 0;
        for (Map<String, Object> l : lines) {
            goodsAmount += d(l, "goods_price") * i(l, "goods_number");
            points += (int) (d(l, "give_integral") * i(l, "goods_number"));
            Map<String, Object> g = goods(s(l, "goods_id"));
            Map<String, Object> p = product(g, s(l, "product_id"));
            if (p != null) {
                p.put("stock", i(p, "stock") - i(l, "goods_number"));
            }
            g.put("goods_number", i(g, "goods_number") - i(l, "goods_number"));
            g.put("sales_count", i(g, "sales_count") + i(l, "goods_number"));
        }
        List<Object> ext = new ArrayList<Object>();
        for (Map<String, Object> st : activityState(lines)) {
            if (st.get("reached") != null) {
                ext.add(obj("act_name", s(map(st.get("act")), "act_name"), "discount", money(d(map(st.get("reached")), "discount"))));
            }
        }
        double discount = discount(lines);
        double bonus = useWallet("packets", r.p("bonus_id"), user, lines);
        double coupon = useWallet("coupons", r.p("coupon_id"), user, lines);
        String payId = r.p("pay_id").isEmpty() ? "0" : r.p("pay_id");
        String id = String.valueOf(nextId("orders", "order_id"));
        Map<String, Object> o = obj("order_id", id, "order_sn", sn(id),
                "user_id", user.get("user_id"), "add_time", now(), "order_status", "0".equals(payId) ? "1" : "0",
                "shipping_status", "0", "pay_status", "0", "pay_id", payId, "pay_name", r.p("pay_name"),
                "shipping_name", r.p("shipping_name"), "shipping_time", "", "postscript", r.p("postscript"), "info", r.p("info"),
                "best_time", "工作日、双休日与节假日均可送货", "how_oos", "等待所有商品备齐后再发", "goods", lines,
                "goods_amount", money(goodsAmount), "discount", money(discount), "bonus", money(bonus), "coupon", money(coupon),
                "goods_coupon", "0.00", "shipping_fee", "0.00", "jifen_sum", String.valueOf(points),
                "order_amount", money(Math.max(0, goodsAmount - discount - bonus - coupon)), "is_comment", "0", "ext_discount", ext);
        if (addr != null) {
            for (String k : new String[] {"address_id", "consignee", "mobile", "city", "district", "address"}) {
                o.put(k, s(addr, k));
            }
        }
        list("orders").add(o);
        return o;
    }

    // ---- plain helpers ----

    /** Seconds now, read like the app reads it (System.currentTimeMillis, which a test runner may drive). */
    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static Calendar calendar() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        return c;
    }

    static String sn(String orderId) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis())) + orderId;
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    static long parseDate(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static String s(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        if (v == null) {
            return "";
        }
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return String.valueOf(v);
    }

    static int i(Map<String, Object> m, String k) {
        String v = s(m, k);
        return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    static double d(Map<String, Object> m, String k) {
        String v = s(m, k);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int n = 0; n < kv.length; n += 2) {
            m.put((String) kv[n], kv[n + 1]);
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o == null ? new LinkedHashMap<String, Object>() : (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> maps(Object o) {
        return o == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) o;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Map<String, Object> m, String k) {
        Object o = m.get(k);
        return o == null ? new ArrayList<Object>() : (List<Object>) o;
    }

    /** Items of page (from 1) of a list, size per page. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return new ArrayList<T>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    private static Object tree(JsonElement e) {
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                m.put(x.getKey(), tree(x.getValue()));
            }
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<Object>();
            for (JsonElement x : e.getAsJsonArray()) {
                l.add(tree(x));
            }
            return l;
        }
        if (e.isJsonNull()) {
            return null;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            String t = p.getAsString();
            return t.contains(".") ? (Object) p.getAsDouble() : (Object) p.getAsInt();
        }
        return when(p.getAsString());
    }

    private static Object when(String text) {
        Matcher m = WHEN.matcher(text);
        if (!m.matches()) {
            return text;
        }
        Calendar c = calendar();
        c.add("d".equals(m.group(3)) ? Calendar.DATE : Calendar.HOUR, Integer.parseInt(m.group(2)));
        long seconds = c.getTimeInMillis() / 1000;
        return "time".equals(m.group(1)) ? (Object) seconds : "date".equals(m.group(1)) ? date(seconds) : day(seconds);
    }
}
