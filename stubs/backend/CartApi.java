// Backend replacement for the app's servers (test fixture): cart, purchase limits, discounts, checkout and payment.
package backend;

import static backend.Shop.d;
import static backend.Shop.i;
import static backend.Shop.map;
import static backend.Shop.money;
import static backend.Shop.obj;
import static backend.Shop.page;
import static backend.Shop.s;
import static backend.ShopServer.done;
import static backend.ShopServer.fail;
import static backend.ShopServer.needLogin;
import static backend.ShopServer.ok;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** cart/*. */
class CartApi implements ShopServer.Api {

    @Override
    public String[] routes() {
        return new String[] {"cart/add_to_cart", "cart/batch_add", "cart/limit_buy", "cart/get_cart_goods", "cart/update_cart_goods",
                "cart/del_cart_goods", "cart/cart_activity_info", "cart/check_order", "cart/onlinePay", "cart/buy_success",
                "cart/get_unuse_packet", "cart/get_unuse_coupon"};
    }

    @Override
    public Object handle(String route, Req r) throws Exception {
        Shop shop = r.shop;
        Map<String, Object> u = r.user();
        if (u == null) {
            return needLogin();
        }
        switch (route) {
            case "cart/add_to_cart": {
                Map<String, Object> g = shop.goods(r.p("goods_id"));
                if (!shop.onSale(g)) {
                    return fail("1", "商品不存在或已下架");
                }
                int qty = r.n("goods_number", r.n("start_num", i(g, "goods_start")));
                if (qty <= 0) {
                    return fail("1", "请选择购买数量");
                }
                String err = add(shop, u, g, shop.product(g, r.p("product_id")), qty, r.p("act_id"));
                return err != null ? fail("1", err) : done("已加入购物车");
            }
            case "cart/batch_add": {
                int added = 0;
                for (String id : r.p("goods_ids").split(",")) {
                    Map<String, Object> g = shop.goods(id.trim());
                    if (shop.onSale(g) && add(shop, u, g, null, Math.max(1, i(g, "goods_start")), "") == null) {
                        added++;
                    }
                }
                return added == 0 ? fail("1", "商品库存不足或已下架") : done("加入成功");
            }
            case "cart/limit_buy":
                return limit(shop, u, r);
            case "cart/get_cart_goods": {
                List<Object> rows = new ArrayList<Object>();
                for (Map<String, Object> c : page(shop.mine("cart", u), r.n("page", 1), 20)) {
                    rows.add(cartRow(shop, c));
                }
                Map<String, Object> m = ok(rows);
                List<Map<String, Object>> lines = lines(shop, shop.mine("cart", u));
                String next = "";
                double amount = 0;
                for (Map<String, Object> l : lines) {
                    amount += d(l, "goods_price") * i(l, "goods_number");
                }
                for (Map<String, Object> st : shop.activityState(lines)) {
                    if (next.isEmpty() && st.get("next") != null) {
                        Map<String, Object> rule = map(st.get("next"));
                        next = "再购" + money(d(rule, "min") - d(st, "amount")) + "元可享" + (st.get("reached") == null
                                ? s(map(st.get("act")), "act_name") : "满" + s(rule, "min") + "减" + s(rule, "discount"));
                    }
                }
                int free = i(shop.config(), "free_shipping");
                m.put("next", next);
                m.put("ser_fee", amount >= free ? "已满" + free + "元，免配送费"
                        : "配送费" + s(shop.config(), "shipping_fee") + "元，满" + free + "元免配送费");
                return m;
            }
            case "cart/update_cart_goods": {
                Map<String, Object> c = shop.mineById("cart", "rec_id", r.p("rec_id"), u);
                if (c == null) {
                    return fail("1", "购物车商品不存在");
                }
                int qty = r.n("goods_number", 0);
                Map<String, Object> g = shop.goods(s(c, "goods_id"));
                int stock = shop.stock(g, shop.product(g, s(c, "product_id")));
                if (qty > stock) {
                    return fail("1", "库存不足，当前库存" + stock + "件");
                }
                if (qty <= 0) {
                    shop.list("cart").remove(c);
                } else {
                    c.put("goods_number", qty);
                }
                return done("修改成功");
            }
            case "cart/del_cart_goods": {
                int removed = 0;
                for (String id : r.p("rec_id").split(",")) {
                    Map<String, Object> c = shop.mineById("cart", "rec_id", id.trim(), u);
                    if (c != null && shop.list("cart").remove(c)) {
                        removed++;
                    }
                }
                return removed == 0 ? fail("1", "购物车商品不存在") : done("删除成功");
            }
            case "cart/cart_activity_info":
                return activityInfo(shop, u);
            case "cart/check_order": {
                List<Map<String, Object>> rows = chosen(shop, u, r.p("rec_id"));
                if (rows.isEmpty()) {
                    return fail("1", "请选择商品");
                }
                Map<String, Object> addr = shop.address(u, r.p("address_id"));
                if (addr == null) {
                    return fail("1", "请选择收货地址");
                }
                List<Map<String, Object>> lines = lines(shop, rows);
                String err = shop.stockShort(lines);
                if (err != null) {
                    return fail("1", err);
                }
                Map<String, Object> order = shop.placeOrder(u, addr, lines, r);
                shop.list("cart").removeAll(rows);
                return placed(order);
            }
            default:
                break;
        }
        if ("cart/get_unuse_packet".equals(route) || "cart/get_unuse_coupon".equals(route)) {
            List<Map<String, Object>> rows = r.p("rec_id").isEmpty() ? shop.mine("cart", u) : chosen(shop, u, r.p("rec_id"));
            List<Map<String, Object>> lines = lines(shop, rows);
            Map<String, Object> g = shop.goods(r.p("goods_id"));
            if (g != null) {
                lines.add(shop.line(g, shop.defaultProduct(g), r.n("goods_number", 1)));
            }
            List<Object> usable = new ArrayList<Object>();
            String kind = route.endsWith("packet") ? "packets" : "coupons";
            for (Map<String, Object> w : shop.mine(kind, u)) {
                if (shop.walletState(w) == 1 && shop.amountIn(w, s(w, "use_type"), lines) >= d(w, "min_goods_amount")) {
                    Map<String, Object> row = new LinkedHashMap<String, Object>(w);
                    row.put("bonus_id", s(w, "coupon_id"));
                    usable.add(row);
                }
            }
            return ok(usable);
        }
        Map<String, Object> order = shop.mineById("orders", "order_id", r.p("order_id"), u);
        if (order == null) {
            return fail("1", "订单不存在");
        }
        if ("cart/buy_success".equals(route)) {
            boolean ok = "2".equals(s(order, "pay_status")) || "0".equals(s(order, "pay_id"));
            return obj("code", 0, "msg", ok ? "下单成功" : "订单未支付", "res", obj("result_code", ok ? "SUCCESS" : "NOTPAY",
                    "order_id", s(order, "order_id"), "order_sn", s(order, "order_sn"), "order_amount", s(order, "order_amount"),
                    "pay_status", s(order, "pay_status")));
        }
        if ("2".equals(s(order, "pay_status"))) {
            return fail("1", "订单已支付");
        }
        if ("2".equals(s(order, "order_status"))) {
            return fail("1", "订单已取消");
        }
        String payId = r.p("pay_id");
        order.put("pay_id", payId);
        order.put("pay_name", "99".equals(payId) ? "支付宝支付" : "100".equals(payId) ? "微信支付" : "货到付款");
        if ("0".equals(payId)) {
            order.put("order_status", "1");
        }
        return placed(order);
    }

    /** Adds qty to the user's row of that goods and spec; the message when the stock is short, else null. */
    private static String add(Shop shop, Map<String, Object> u, Map<String, Object> g, Map<String, Object> p, int qty, String actId) {
        if (p == null) {
            p = shop.defaultProduct(g);
        }
        Map<String, Object> row = row(shop, u, s(g, "goods_id"), p == null ? "" : s(p, "product_id"));
        int total = qty + (row == null ? 0 : i(row, "goods_number"));
        int stock = shop.stock(g, p);
        if (total > stock) {
            return "库存不足，当前库存" + stock + "件";
        }
        if (row == null) {
            shop.list("cart").add(obj("rec_id", String.valueOf(shop.nextId("cart", "rec_id")), "user_id", u.get("user_id"),
                    "goods_id", s(g, "goods_id"), "product_id", p == null ? "" : s(p, "product_id"), "goods_number", total,
                    "act_id", actId, "addtime", Shop.date(Shop.now())));
        } else {
            row.put("goods_number", total);
        }
        return null;
    }

    private static Map<String, Object> row(Shop shop, Map<String, Object> u, String goodsId, String productId) {
        for (Map<String, Object> c : shop.mine("cart", u)) {
            if (s(c, "goods_id").equals(goodsId) && s(c, "product_id").equals(productId)) {
                return c;
            }
        }
        return null;
    }

    /** "0" go on, "1" over the purchase limit (the promotion price ends there), "2" stock short, "3" off sale. */
    private static Object limit(Shop shop, Map<String, Object> u, Req r) {
        Map<String, Object> g = shop.goods(r.p("goods_id"));
        if (!shop.onSale(g)) {
            return fail("3", "商品已下架");
        }
        int qty = r.n("goods_number", 1);
        int total = qty;
        Map<String, Object> p;
        Map<String, Object> c = shop.mineById("cart", "rec_id", r.p("rec_id"), u);
        if (c != null) {
            p = shop.product(g, s(c, "product_id"));
        } else {
            p = shop.product(g, r.p("product_id"));
            p = p != null ? p : shop.defaultProduct(g);
            Map<String, Object> in = row(shop, u, s(g, "goods_id"), p == null ? "" : s(p, "product_id"));
            total += in == null ? 0 : i(in, "goods_number");
        }
        int stock = shop.stock(g, p);
        if (total > stock) {
            return fail("2", "库存不足，当前库存" + stock + "件");
        }
        int limit = i(g, "limit_num");
        if (limit > 0 && total > limit) {
            return fail("1", "该商品限购" + limit + "件，超出部分按原价购买");
        }
        return done("可以购买");
    }

    private static List<Map<String, Object>> chosen(Shop shop, Map<String, Object> u, String recIds) {
        List<String> ids = Arrays.asList(recIds.replace(" ", "").split(","));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : shop.mine("cart", u)) {
            if (ids.contains(s(c, "rec_id"))) {
                rows.add(c);
            }
        }
        return rows;
    }

    private static List<Map<String, Object>> lines(Shop shop, List<Map<String, Object>> rows) {
        List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : rows) {
            Map<String, Object> g = shop.goods(s(c, "goods_id"));
            lines.add(shop.line(g, shop.product(g, s(c, "product_id")), i(c, "goods_number")));
        }
        return lines;
    }

    private static Map<String, Object> cartRow(Shop shop, Map<String, Object> c) {
        Map<String, Object> g = shop.goods(s(c, "goods_id"));
        Map<String, Object> row = shop.line(g, shop.product(g, s(c, "product_id")), i(c, "goods_number"));
        row.put("goods_number", s(c, "goods_number"));
        row.put("rec_id", s(c, "rec_id"));
        row.put("act_id", s(c, "act_id"));
        row.put("goods_start", s(g, "goods_start"));
        row.put("addtime", s(c, "addtime"));
        row.put("refund", s(g, "refund"));
        row.put("is_gift", "0");
        row.put("is_gift_goods", "0");
        row.put("is_part", "0");
        row.put("is_service", "0");
        return row;
    }

    /** Full-reduction activities over the cart: reached, not reached, next step; and the category coupons. */
    private static Object activityInfo(Shop shop, Map<String, Object> u) {
        List<Map<String, Object>> lines = lines(shop, shop.mine("cart", u));
        List<Object> notReached = new ArrayList<Object>();
        List<Object> reached = new ArrayList<Object>();
        List<Object> fullAct = new ArrayList<Object>();
        for (Map<String, Object> st : shop.activityState(lines)) {
            Map<String, Object> a = map(st.get("act"));
            Map<String, Object> got = st.get("reached") == null ? null : map(st.get("reached"));
            Map<String, Object> next = st.get("next") == null ? null : map(st.get("next"));
            double amount = d(st, "amount");
            if (got == null) {
                notReached.add(obj("act_id", s(a, "act_id"), "act_name", s(a, "act_name"), "act_range", s(a, "act_range"),
                        "balance", money(d(next, "min") - amount)));
                continue;
            }
            reached.add(obj("act_id", s(a, "act_id"), "act_name", s(a, "act_name"), "discount", money(d(got, "discount")),
                    "act_range", s(a, "act_range"), "act_type_ext", "满" + s(got, "min") + "减" + s(got, "discount")));
            if (next != null) {
                fullAct.add(obj("act_name", s(a, "act_name"), "price_diff", d(next, "min") - amount,
                        "get_bonus", "已减" + s(got, "discount") + "元", "next_bonus", "再减" + s(next, "discount") + "元"));
            }
        }
        List<Object> coupons = new ArrayList<Object>();
        for (Map<String, Object> w : shop.mine("coupons", u)) {
            if (shop.walletState(w) == 1 && !"0".equals(s(w, "use_type"))) {
                double need = d(w, "min_goods_amount") - shop.amountIn(w, s(w, "use_type"), lines);
                coupons.add(obj("coupon_id", s(w, "coupon_id"), "type_name", s(w, "type_name"), "use_type", s(w, "use_type"),
                        "type_money", s(w, "type_money"), "min_goods_amount", s(w, "min_goods_amount"),
                        "need", need > 0 ? money(need) : "0"));
            }
        }
        return obj("code", 0, "msg", "成功", "res", obj("orderDiscount", money(shop.discount(lines)), "activity_info", notReached,
                "activitys", reached, "goods_coupon", coupons, "full_act", fullAct));
    }

    /** The answer to a placed order: cash on delivery res.order_id; Alipay order_id + order string; WeChat order_id + pay request. */
    static Object placed(Map<String, Object> order) {
        String payId = s(order, "pay_id");
        String id = s(order, "order_id");
        if ("99".equals(payId)) {
            // The sign is the fixed text test rather than a signature over the fields, as in a
            // real Alipay app payment string, so it can't pass Alipay's check.
            return obj("code", 0, "msg", "下单成功", "order_id", id, "data", "app_id=2021000000000000&amp;method=alipay.trade.app.pay"
                    + "&amp;out_trade_no=" + s(order, "order_sn") + "&amp;total_amount=" + s(order, "order_amount")
                    + "&amp;subject=华邦商城订单&amp;sign=test");
        }
        if ("100".equals(payId)) {
            String nonce = Long.toHexString(new Random().nextLong());
            // The sign is the hex of a Java hashCode over order id and nonce, not the MD5 or
            // HMAC-SHA256 signature a WeChat Pay app request carries.
            return obj("code", 0, "msg", "下单成功", "order_id", id, "data", obj("appid", "wx0000000000000000", "partnerid", "1900000000",
                    "prepayid", "wx" + s(order, "order_sn"), "noncestr", nonce, "timestamp", String.valueOf(Shop.now()),
                    "sign", Integer.toHexString((id + nonce).hashCode())));
        }
        return obj("code", 0, "msg", "下单成功", "res", obj("order_id", id, "order_sn", s(order, "order_sn"),
                "order_amount", s(order, "order_amount")));
    }
}
