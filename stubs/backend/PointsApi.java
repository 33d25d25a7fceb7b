// Backend replacement for the app's servers (test fixture): daily sign-in and the points mall.
package backend;

import static backend.Shop.i;
import static backend.Shop.list;
import static backend.Shop.map;
import static backend.Shop.maps;
import static backend.Shop.obj;
import static backend.Shop.page;
import static backend.Shop.s;
import static backend.ShopServer.done;
import static backend.ShopServer.fail;
import static backend.ShopServer.needLogin;
import static backend.ShopServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** points/*: sign-in once a day (rewards rise over a 7-day streak), points goods, exchange. */
class PointsApi implements ShopServer.Api {

    @Override
    public String[] routes() {
        return new String[] {"points/get_sign_message", "points/get_sign_points", "points/get_exchange_page",
                "points/get_point_good_info", "points/get_point_goods", "points/exchange_goods"};
    }

    @Override
    public Object handle(String route, Req r) throws Exception {
        Shop shop = r.shop;
        Map<String, Object> u = r.user();
        switch (route) {
            case "points/get_exchange_page": {
                Map<String, Object> page = map(shop.db.get("exchange_page"));
                List<Object> floors = new ArrayList<Object>();
                for (Map<String, Object> f : maps(page.get("floors"))) {
                    List<Object> goods = new ArrayList<Object>();
                    for (Object id : list(f, "goods")) {
                        Map<String, Object> g = shop.find("point_goods", "goods_id", String.valueOf(id));
                        goods.add(obj("goods_id", s(g, "goods_id"), "goods_name", s(g, "goods_name"), "goods_thumb", s(g, "goods_thumb"),
                                "exchange_integral", s(g, "exchange_integral")));
                    }
                    floors.add(obj("img", s(f, "img"), "goods", goods));
                }
                return ok(obj("bg_img", s(page, "bg_img"), "cat", page.get("cat"), "floor_goods", floors));
            }
            case "points/get_point_good_info": {
                Map<String, Object> g = shop.find("point_goods", "goods_id", r.p("goods_id"));
                if (g == null) {
                    return fail("1", "商品不存在");
                }
                g.put("click_count", i(g, "click_count") + 1);
                List<Object> imgs = new ArrayList<Object>();
                for (int n = 1; n <= 3; n++) {
                    imgs.add(obj("img_url", "images/points/" + s(g, "goods_id") + "_" + n + ".png"));
                }
                Map<String, Object> res = new LinkedHashMap<String, Object>(g);
                res.put("goods_img", imgs);
                res.put("is_attention", shop.isFavourite(u, s(g, "goods_id")) ? "1" : "0");
                res.put("point_explain", s(shop.config(), "point_explain"));
                return ok(res);
            }
            case "points/get_point_goods": {
                List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(shop.list("point_goods"));
                final String action = r.p("action");
                if (!action.isEmpty()) {
                    Collections.sort(all, new Comparator<Map<String, Object>>() {
                        @Override
                        public int compare(Map<String, Object> a, Map<String, Object> b) {
                            return "exchange_integral".equals(action) ? i(a, action) - i(b, action) : i(b, action) - i(a, action);
                        }
                    });
                }
                return ok(obj("user_pay_points", u == null ? "0" : s(u, "pay_points"), "exchange_goods_info",
                        page(all, r.n("page", 1), 10)));
            }
            default:
                break;
        }
        if (u == null) {
            return needLogin();
        }
        switch (route) {
            case "points/get_sign_message":
                return ok(signMessage(shop, u));
            case "points/get_sign_points": {
                Set<String> days = days(shop, u);
                if (days.contains(Shop.day(Shop.now()))) {
                    return fail("1", "今天已经签到过了，明天再来吧");
                }
                List<Object> ladder = list(shop.config(), "sign_points");
                int reward = ((Number) ladder.get(streak(days) % ladder.size())).intValue();
                shop.list("signins").add(obj("user_id", u.get("user_id"), "day", Shop.day(Shop.now())));
                shop.addPoints(u, reward, "签到奖励");
                Map<String, Object> m = done("签到成功");
                m.put("points", String.valueOf(reward));
                m.put("aword", "签到成功，获得" + reward + "积分");
                return m;
            }
            default:
                return exchange(shop, u, r);
        }
    }

    private static Set<String> days(Shop shop, Map<String, Object> u) {
        Set<String> days = new HashSet<String>();
        for (Map<String, Object> m : shop.mine("signins", u)) {
            days.add(s(m, "day"));
        }
        return days;
    }

    /** Days signed in a row, ending yesterday. */
    private static int streak(Set<String> days) {
        int n = 0;
        while (days.contains(Shop.day(Shop.now() - 86400L * (n + 1)))) {
            n++;
        }
        return n;
    }

    private static Map<String, Object> signMessage(Shop shop, Map<String, Object> u) {
        Set<String> days = days(shop, u);
        boolean today = days.contains(Shop.day(Shop.now()));
        int before = streak(days);
        int cycle = list(shop.config(), "sign_points").size();
        Calendar c = Shop.calendar();
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        String month = new SimpleDateFormat("yyyy-MM-").format(c.getTime());
        List<String> signedDays = new ArrayList<String>();
        for (int d = 1; d <= dayOfMonth; d++) {
            if (days.contains(month + (d < 10 ? "0" : "") + d)) {
                signedDays.add(String.valueOf(d));
            }
        }
        int daysInMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return obj("year", String.valueOf(c.get(Calendar.YEAR)), "days", String.valueOf(daysInMonth),
                "week", String.valueOf(c.get(Calendar.DAY_OF_WEEK) - 1), "today", String.valueOf(dayOfMonth), "sign_days", signedDays,
                "sign_day", obj("signed", String.valueOf(before % cycle + (today ? 1 : 0)), "sign", today ? "0" : "1",
                        "nosign", String.valueOf(dayOfMonth - signedDays.size())),
                "signed_num", String.valueOf(before % cycle + (today ? 1 : 0)), "sign_points", shop.config().get("sign_points"),
                "bgimg", s(shop.config(), "sign_bg"), "rule", s(shop.config(), "sign_rule"), "pay_points", s(u, "pay_points"));
    }

    /** Spends the points on a points goods and makes an order of it, paid by points. */
    private static Object exchange(Shop shop, Map<String, Object> u, Req r) {
        Map<String, Object> g = shop.find("point_goods", "goods_id", r.p("goods_id"));
        if (g == null) {
            return fail("1", "商品不存在");
        }
        Map<String, Object> addr = shop.address(u, r.p("address_id"));
        if (addr == null) {
            return fail("1", "请添加收货地址");
        }
        if (i(g, "goods_number") <= 0) {
            return fail("1", "该商品已兑完");
        }
        int cost = i(g, "exchange_integral");
        if (i(u, "pay_points") < cost) {
            return fail("1", "积分不足,还差" + (cost - i(u, "pay_points")) + "积分");
        }
        shop.addPoints(u, -cost, "积分兑换：" + s(g, "goods_name"));
        g.put("goods_number", i(g, "goods_number") - 1);
        g.put("exchange_number", i(g, "exchange_number") + 1);
        List<Object> lines = new ArrayList<Object>();
        lines.add(obj("goods_id", s(g, "goods_id"), "goods_name", s(g, "goods_name"), "goods_thumb", s(g, "goods_thumb"),
                "goods_attr", s(g, "attr_value"), "goods_number", 1, "goods_price", "0.00", "exchange_integral", cost));
        String id = String.valueOf(shop.nextId("orders", "order_id"));
        Map<String, Object> o = obj("order_id", id, "order_sn", Shop.sn(id),
                "user_id", u.get("user_id"), "kind", "exchange", "add_time", Shop.now(), "order_status", "1", "shipping_status", "0",
                "pay_status", "2", "pay_id", "0", "pay_name", "积分兑换", "shipping_name", r.p("shipping_name"), "shipping_time", "",
                "postscript", r.p("postscript"), "best_time", "工作日、双休日与节假日均可送货", "how_oos", "", "goods", lines,
                "goods_amount", "0.00", "discount", "0.00", "bonus", "0.00", "coupon", "0.00", "goods_coupon", "0.00", "shipping_fee", "0.00",
                "order_amount", "0.00", "jifen_sum", "-" + cost, "is_comment", "0", "ext_discount", new ArrayList<Object>());
        for (String k : new String[] {"address_id", "consignee", "mobile", "city", "district", "address"}) {
            o.put(k, s(addr, k));
        }
        shop.list("orders").add(o);
        Map<String, Object> m = done("兑换成功");
        m.put("res", obj("order_id", id));
        return m;
    }
}
