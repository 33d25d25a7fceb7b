// Backend replacement for the app's servers (test fixture): orders, delivery comments, returns, recent purchases.
package backend;

import static backend.Shop.d;
import static backend.Shop.i;
import static backend.Shop.maps;
import static backend.Shop.obj;
import static backend.Shop.page;
import static backend.Shop.s;
import static backend.ShopServer.done;
import static backend.ShopServer.fail;
import static backend.ShopServer.needLogin;
import static backend.ShopServer.ok;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * member/get_user_order, order_goods_info, clientlist*, look_clientlist_comment, refer_clientlist_comment, new_clientlist,
 * user/retreat_*, member/get_recent_buy_goods_history, cat_list_count. A "client list" is a shipped order.
 */
class OrderApi implements ShopServer.Api {

    @Override
    public String[] routes() {
        return new String[] {"member/get_user_order", "member/order_goods_info", "member/clientlist", "member/clientlist_info",
                "member/clientlist_comment_preview", "member/look_clientlist_comment", "member/refer_clientlist_comment",
                "member/new_clientlist", "user/retreat_user_orders", "user/retreat_detail_orders",
                "member/get_recent_buy_goods_history", "member/cat_list_count"};
    }

    @Override
    public Object handle(String route, Req r) throws Exception {
        Shop shop = r.shop;
        if ("user/retreat_detail_orders".equals(route)) {
            Map<String, Object> ret = shop.find("returns", "rid", r.p("rid"));
            if (ret == null) {
                return fail("1", "退单不存在");
            }
            List<Object> res = new ArrayList<Object>();
            res.add(obj("rid", s(ret, "rid"), "goods", ret.get("goods")));
            return ok(res);
        }
        Map<String, Object> u = r.user();
        if (u == null) {
            return needLogin();
        }
        switch (route) {
            case "member/get_user_order": {
                List<Object> rows = new ArrayList<Object>();
                for (Map<String, Object> o : newest(shop.mine("orders", u))) {
                    if (contains(o, r.p("goods_name"))) {
                        List<Map<String, Object>> goods = maps(o.get("goods"));
                        rows.add(obj("order_id", s(o, "order_id"), "order_sn", s(o, "order_sn"), "add_time", s(o, "add_time"),
                                "order_amount", s(o, "order_amount"), "order_status", s(o, "order_status"), "pay_status", s(o, "pay_status"),
                                "shipping_status", s(o, "shipping_status"), "pay_id", s(o, "pay_id"), "pay_name", s(o, "pay_name"),
                                "goods_thumb", goods.isEmpty() ? "" : s(goods.get(0), "goods_thumb"), "goods_count", String.valueOf(goods.size())));
                    }
                }
                return ok(page(rows, r.n("page", 1), 10));
            }
            case "member/clientlist": {
                List<Object> rows = new ArrayList<Object>();
                for (Map<String, Object> o : newest(shipped(shop, u))) {
                    if (contains(o, r.p("keywords")) || s(o, "order_sn").contains(r.p("keywords"))) {
                        rows.add(obj("id", s(o, "order_id"), "billno", s(o, "order_sn"), "finishtime", s(o, "shipping_time"),
                                "goods_count", String.valueOf(count(o)), "ordermoney", s(o, "order_amount"),
                                "is_comment", s(o, "is_comment"), "goods_info", goods(o)));
                    }
                }
                return ok(page(rows, r.n("page", 1), 10));
            }
            case "member/new_clientlist":
                for (Map<String, Object> o : newest(shipped(shop, u))) {
                    if ("0".equals(s(o, "is_comment"))) {
                        return ok(obj("id", s(o, "order_id"), "simple_score", 5, "options", options(shop, "")));
                    }
                }
                return fail("1", "暂无待评价订单");
            case "user/retreat_user_orders": {
                List<Object> rows = new ArrayList<Object>();
                for (Map<String, Object> ret : shop.mine("returns", u)) {
                    rows.add(obj("rid", s(ret, "rid"), "oid", s(ret, "oid"), "total", s(ret, "total"), "dealtime", s(ret, "dealtime"),
                            "confirm_time", s(ret, "confirm_time")));
                }
                return ok(rows);
            }
            case "member/get_recent_buy_goods_history":
                return ok(page(recent(shop, u, r), r.n("page", 1), 10));
            case "member/cat_list_count": {
                Map<String, Map<String, Object>> cats = new LinkedHashMap<String, Map<String, Object>>();
                for (Map<String, Object> row : bought(shop, u)) {
                    Map<String, Object> c = shop.category(s(shop.goods(s(row, "goods_id")), "cat_id"));
                    if (!cats.containsKey(s(c, "cat_id"))) {
                        cats.put(s(c, "cat_id"), obj("cat_id", s(c, "cat_id"), "cat_name", s(c, "cat_name"), "count", 0));
                    }
                    Map<String, Object> m = cats.get(s(c, "cat_id"));
                    m.put("count", i(m, "count") + 1);
                }
                return ok(new ArrayList<Object>(cats.values()));
            }
            default:
                break;
        }
        Map<String, Object> o = shop.mineById("orders", "order_id", r.p("member/order_goods_info".equals(route) ? "order_id" : "id"), u);
        if (o == null) {
            return fail("1", "订单不存在");
        }
        switch (route) {
            case "member/order_goods_info":
                return detail(shop, o);
            case "member/clientlist_info": {
                List<Object> goods = new ArrayList<Object>();
                for (Map<String, Object> l : maps(o.get("goods"))) {
                    goods.add(obj("goods_name", s(l, "goods_name"), "goods_img", Shop.IMG + s(l, "goods_thumb"), "goods_attr", s(l, "goods_attr"),
                            "goods_number", s(l, "goods_number"), "total_goods_amount", Shop.money(d(l, "goods_price") * i(l, "goods_number"))));
                }
                double coupon = d(o, "coupon") + d(o, "goods_coupon");
                return ok(obj("bonus", d(o, "bonus"), "coupon", coupon, "fav", d(o, "bonus") + coupon + d(o, "discount"),
                        "discount", d(o, "discount"), "total", s(o, "order_amount"), "wlf", d(o, "shipping_fee"), "goods", goods));
            }
            case "member/clientlist_comment_preview":
                return ok(obj("type", "1", "total_score", 5, "goods_score", 5, "server_score", 5, "driver_score", 5, "simple_score", 5,
                        "driver_detail", "", "goods_detail", "", "options_list", options(shop, ""), "img_url", new ArrayList<Object>()));
            case "member/look_clientlist_comment":
                return o.get("comment") == null ? fail("1", "该订单尚未评价") : ok(o.get("comment"));
            default:
                return comment(shop, o, r);
        }
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> orders) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>(orders);
        Collections.sort(out, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int c = Long.valueOf(s(b, "add_time")).compareTo(Long.valueOf(s(a, "add_time")));
                return c != 0 ? c : i(b, "order_id") - i(a, "order_id");
            }
        });
        return out;
    }

    private static List<Map<String, Object>> shipped(Shop shop, Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : shop.mine("orders", u)) {
            if ("1".equals(s(o, "shipping_status")) || "2".equals(s(o, "shipping_status"))) {
                out.add(o);
            }
        }
        return out;
    }

    private static boolean contains(Map<String, Object> o, String goodsName) {
        for (Map<String, Object> l : maps(o.get("goods"))) {
            if (s(l, "goods_name").contains(goodsName)) {
                return true;
            }
        }
        return goodsName.isEmpty();
    }

    private static int count(Map<String, Object> o) {
        int n = 0;
        for (Map<String, Object> l : maps(o.get("goods"))) {
            n += i(l, "goods_number");
        }
        return n;
    }

    private static List<Object> goods(Map<String, Object> o) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> l : maps(o.get("goods"))) {
            out.add(obj("goods_id", s(l, "goods_id"), "goods_name", s(l, "goods_name"), "goods_img", Shop.IMG + s(l, "goods_thumb"),
                    "goods_attr", s(l, "goods_attr"), "goods_number", s(l, "goods_number"),
                    "total_goods_amount", Shop.money(d(l, "goods_price") * i(l, "goods_number"))));
        }
        return out;
    }

    private static List<Object> options(Shop shop, String selected) {
        List<String> ids = Arrays.asList(selected.replace(" ", "").split(","));
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> op : shop.list("comment_options")) {
            out.add(obj("o_id", s(op, "o_id"), "name", s(op, "name"), "is_selected", ids.contains(s(op, "o_id")) ? "1" : "0"));
        }
        return out;
    }

    private static Object detail(Shop shop, Map<String, Object> o) {
        boolean toPay = "0".equals(s(o, "pay_status")) && !"0".equals(s(o, "pay_id")) && !"2".equals(s(o, "order_status"));
        List<Object> goods = new ArrayList<Object>();
        for (Map<String, Object> l : maps(o.get("goods"))) {
            Map<String, Object> g = shop.goods(s(l, "goods_id"));
            goods.add(obj("goods_id", s(l, "goods_id"), "goods_name", s(l, "goods_name"), "goods_thumb", s(l, "goods_thumb"),
                    "goods_attr", s(l, "goods_attr"), "goods_number", s(l, "goods_number"), "goods_price", s(l, "goods_price"),
                    "goods_sum", Shop.money(d(l, "goods_price") * i(l, "goods_number")),
                    "buy", shop.onSale(g) && i(g, "goods_number") > 0 ? 1 : 0, "refund", g == null ? "0" : s(g, "refund")));
        }
        Map<String, Object> info = obj("order_id", s(o, "order_id"), "order_sn", s(o, "order_sn"), "add_time", s(o, "add_time"),
                "order_amount", s(o, "order_amount"), "order_status", s(o, "order_status"), "pay_status", s(o, "pay_status"),
                "shipping_status", s(o, "shipping_status"), "pay_id", s(o, "pay_id"), "jifen_sum", s(o, "jifen_sum"),
                "bonus", s(o, "bonus"), "coupon", s(o, "coupon"), "goods_coupon", s(o, "goods_coupon"));
        Map<String, Object> user = obj("consignee", s(o, "consignee"), "mobile", s(o, "mobile"), "best_time", s(o, "best_time"),
                "goods_amount", s(o, "goods_amount"), "order_amount", s(o, "order_amount"), "discount", s(o, "discount"),
                "pay_name", s(o, "pay_name"), "city", s(o, "city"), "district", s(o, "district"), "shipping_name", s(o, "shipping_name"),
                "how_oos", s(o, "how_oos"), "detail_address_str", s(o, "address"),
                "postscript", s(o, "postscript"));
        Map<String, Object> m = ok(obj("get_order_info", info, "get_user_info", user, "ext_discount", maps(o.get("ext_discount")),
                "get_order_goods", goods));
        m.put("topay", toPay ? "1" : "0");
        return m;
    }

    /** type 1: the full form (scores, texts, pic1..picN uploads); type 0: the quick score with options. */
    private static Object comment(Shop shop, Map<String, Object> o, Req r) {
        if (!"1".equals(s(o, "shipping_status")) && !"2".equals(s(o, "shipping_status"))) {
            return fail("1", "订单未发货，暂不能评价");
        }
        if ("1".equals(s(o, "is_comment"))) {
            return fail("1", "该订单已评价");
        }
        Map<String, Object> c;
        if ("0".equals(r.p("type"))) {
            int score = r.n("simple_score", 5);
            c = obj("type", "0", "simple_score", score, "total_score", score, "goods_score", score, "server_score", score,
                    "driver_score", score, "driver_detail", "", "goods_detail", "", "options_list", options(shop, r.p("options")),
                    "img_url", new ArrayList<Object>());
        } else {
            List<Object> pics = new ArrayList<Object>();
            for (int n = 1; r.files.containsKey("pic" + n); n++) {
                String path = "/images/upload/comment_" + s(o, "order_id") + "_" + n + ".png";
                shop.uploads.put(path, r.files.get("pic" + n));
                pics.add("http://img.shop.example" + path);
            }
            c = obj("type", "1", "driver_score", r.n("driver_score", 5), "total_score", r.n("total_score", 5),
                    "goods_score", r.n("goods_score", 5), "server_score", r.n("server_score", 5), "simple_score", r.n("total_score", 5),
                    "driver_detail", r.p("driver_detail"), "goods_detail", r.p("goods_detail"), "options_list", options(shop, ""),
                    "img_url", pics);
        }
        c.put("add_time", Shop.now());
        o.put("comment", c);
        o.put("is_comment", "1");
        return done("评价成功");
    }

    /** The user's bought goods, newest purchase first: {goods_id, goods_number (total), goods_price, order_id, goods_attr, last}. */
    private static List<Map<String, Object>> bought(Shop shop, Map<String, Object> u) {
        Map<String, Map<String, Object>> byGoods = new LinkedHashMap<String, Map<String, Object>>();
        for (Map<String, Object> o : newest(shop.mine("orders", u))) {
            if ("2".equals(s(o, "order_status")) || "exchange".equals(s(o, "kind"))) {
                continue;
            }
            for (Map<String, Object> l : maps(o.get("goods"))) {
                Map<String, Object> b = byGoods.get(s(l, "goods_id"));
                if (b == null && shop.goods(s(l, "goods_id")) != null) {
                    byGoods.put(s(l, "goods_id"), obj("goods_id", s(l, "goods_id"), "goods_number", i(l, "goods_number"),
                            "goods_price", s(l, "goods_price"), "order_id", s(o, "order_id"), "goods_attr", s(l, "goods_attr"),
                            "last", s(o, "add_time")));
                } else if (b != null) {
                    b.put("goods_number", i(b, "goods_number") + i(l, "goods_number"));
                }
            }
        }
        return new ArrayList<Map<String, Object>>(byGoods.values());
    }

    private static List<Object> recent(Shop shop, Map<String, Object> u, Req r) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> b : bought(shop, u)) {
            Map<String, Object> g = shop.goods(s(b, "goods_id"));
            if (s(g, "goods_name").contains(r.p("keyword")) && (!"1".equals(r.p("is_bou")) || "1".equals(s(g, "is_hot")))
                    && (r.p("cat_id").isEmpty() || shop.inCategory(s(g, "cat_id"), r.p("cat_id")))) {
                rows.add(b);
            }
        }
        final int order = r.n("order_by", 0);
        if (order != 0) {
            Collections.sort(rows, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return order == 1 ? i(b, "goods_number") - i(a, "goods_number") : i(a, "goods_number") - i(b, "goods_number");
                }
            });
        }
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> b : rows) {
            Map<String, Object> g = shop.goods(s(b, "goods_id"));
            Map<String, Object> m = new LinkedHashMap<String, Object>(b);
            for (String k : new String[] {"goods_name", "market_price", "goods_thumb", "promote_price", "min_sale_count", "min_sale_unit",
                    "tubiao", "show_single"}) {
                m.put(k, s(g, k));
            }
            m.put("goods_number", String.valueOf(i(b, "goods_number")));
            out.add(m);
        }
        return out;
    }
}
