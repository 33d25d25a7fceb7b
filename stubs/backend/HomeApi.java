// Backend replacement for the app's servers (test fixture): home page, activity modules, VIP, notices.
package backend;

import static backend.Shop.d;
import static backend.Shop.i;
import static backend.Shop.list;
import static backend.Shop.map;
import static backend.Shop.maps;
import static backend.Shop.money;
import static backend.Shop.obj;
import static backend.Shop.page;
import static backend.Shop.s;
import static backend.ShopServer.done;
import static backend.ShopServer.fail;
import static backend.ShopServer.needLogin;
import static backend.ShopServer.ok;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** main, main/*, index/getad, index/index, index/get_floor_goods, index/activity_category_goodslist, index/*_module_detail, vip/*, notice/*. */
class HomeApi implements ShopServer.Api {
    private static final int FLOOR_PAGE = 6;
    /** The most recommended goods one page holds, whatever limit the app asks for. */
    private static final int RECOMMEND_PAGE = 10;

    @Override
    public String[] routes() {
        return new String[] {"main", "main/getCarouselTime", "main/getRecommendGoods", "main/member_notice", "main/more_floor_goods",
                "index/getad", "index/index", "index/get_floor_goods", "index/activity_category_goodslist",
                "index/activity_module_detail", "index/jd_module_detail", "index/ph_module_detail", "vip/vip", "vip/get_sale_info",
                "notice/notice_list", "notice/notice_read", "notice/notice_del"};
    }

    @Override
    public Object handle(String route, Req r) throws Exception {
        Shop shop = r.shop;
        Map<String, Object> home = map(shop.db.get("home"));
        switch (route) {
            case "main":
                if (!r.p("token").isEmpty() && r.user() == null) {
                    return fail("1", "登录已失效，请重新登录");
                }
                return ok(obj("configs", home.get("configs"), "banners", home.get("banners"), "cicon", obj("img", home.get("icons")),
                        "news", home.get("news"), "floor_act", floorActs(shop, home), "floors", floors(shop, home, false),
                        "special", home.get("special"), "first_img", home.get("first_img")));
            case "main/getCarouselTime":
                return ok(i(shop.config(), "carousel_seconds"));
            case "main/getRecommendGoods": {
                List<Map<String, Object>> all = bySales(shop, shop.onSaleGoods(), true);
                int limit = Math.min(r.n("limit", RECOMMEND_PAGE), RECOMMEND_PAGE);
                int pageNo = r.n("page", 1);
                Map<String, Object> m = done("成功");
                m.put("data", obj("list", shop.rows(page(all, pageNo, limit)), "has_more", pageNo * limit < all.size()));
                return m;
            }
            case "main/more_floor_goods": {
                Map<String, Object> floor = floor(home, r.p("floor_id"));
                if (floor == null) {
                    return fail("1", "楼层不存在");
                }
                return ok(shop.rows(page(floorGoods(shop, floor), r.n("page", 1), FLOOR_PAGE)));
            }
            case "index/getad": {
                Map<String, Object> m = done("成功");
                m.put("full", shop.config().get("splash_ad"));
                return m;
            }
            case "index/index":
                return ok(oldHome(shop, home));
            case "index/get_floor_goods":
                return ok(floors(shop, home, true));
            case "index/activity_category_goodslist":
                return ok(activityGoods(shop));
            case "index/activity_module_detail":
                return module(shop, "act", r.p("act_id"));
            case "index/jd_module_detail":
                return module(shop, "jd", r.p("act_id"));
            case "index/ph_module_detail":
                return module(shop, "ph", r.p("act_id"));
            default:
                break;
        }
        Map<String, Object> u = r.user();
        if (u == null) {
            return needLogin();
        }
        switch (route) {
            case "main/member_notice":
                return ok(memberNotice(shop, u));
            case "vip/vip":
                return ok(obj("url", s(shop.config(), "vip_url") + "?user_id=" + s(u, "user_id")));
            case "vip/get_sale_info":
                return ok(vipProgress(shop, u));
            case "notice/notice_list": {
                List<Map<String, Object>> mine = shop.mine("notices", u);
                Collections.sort(mine, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return Long.valueOf(s(b, "creat_time")).compareTo(Long.valueOf(s(a, "creat_time")));
                    }
                });
                return ok(mine);
            }
            case "notice/notice_read":
                for (String mid : r.p("mid").split(",")) {
                    Map<String, Object> n = shop.mineById("notices", "mid", mid.trim(), u);
                    if (n != null && "0".equals(s(n, "deal_time"))) {
                        n.put("deal_time", String.valueOf(Shop.now()));
                    }
                }
                return done("已读");
            default: {
                Map<String, Object> n = shop.mineById("notices", "mid", r.p("mid"), u);
                if (n == null) {
                    return fail("1", "消息不存在");
                }
                shop.list("notices").remove(n);
                return done("删除成功");
            }
        }
    }

    static List<Map<String, Object>> bySales(final Shop shop, List<Map<String, Object>> goods, final boolean bestFirst) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>(goods);
        Collections.sort(out, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                if (bestFirst && !s(a, "is_best").equals(s(b, "is_best"))) {
                    return s(b, "is_best").compareTo(s(a, "is_best"));
                }
                return i(b, "sales_count") - i(a, "sales_count");
            }
        });
        return out;
    }

    private static List<Object> floorActs(Shop shop, Map<String, Object> home) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> f : maps(home.get("floor_act"))) {
            Map<String, Object> a = new LinkedHashMap<String, Object>(f);
            a.put("differtime", String.valueOf(Math.max(0, (long) d(f, "end") - Shop.now())));
            a.put("goods", shop.rowsOf(list(f, "goods")));
            out.add(a);
        }
        return out;
    }

    private static Map<String, Object> floor(Map<String, Object> home, String id) {
        for (Map<String, Object> f : maps(home.get("floors"))) {
            if (s(f, "floor_id").equals(id)) {
                return f;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> floorGoods(Shop shop, Map<String, Object> floor) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : shop.onSaleGoods()) {
            if (shop.inCategory(s(g, "cat_id"), s(floor, "cat_id"))) {
                out.add(g);
            }
        }
        return bySales(shop, out, false);
    }

    /** The home floors: their category's goods (first page) and sub-categories; old=true in the old home's shape. */
    private static List<Object> floors(Shop shop, Map<String, Object> home, boolean old) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> f : maps(home.get("floors"))) {
            List<Object> cate = new ArrayList<Object>();
            for (Map<String, Object> c : shop.children(s(f, "cat_id"))) {
                cate.add(obj("id", s(c, "cat_id"), "cat_name", s(c, "cat_name"), "floor_id", s(f, "floor_id"), "app_url", "",
                        "cat_id", s(c, "cat_id"), "floorcolor", s(f, "floorcolor"), "is_hot", s(c, "is_hot").isEmpty() ? "0" : s(c, "is_hot"),
                        "cat_id2", i(c, "cat_id"), "brand_id", 0, "gid", 0));
            }
            Map<String, Object> m = obj("floor_id", s(f, "floor_id"), "floor_name", s(f, "floor_name"), "floorcolor", s(f, "floorcolor"),
                    "ads", f.get("ads"), "cate", cate, "goods", shop.rows(page(floorGoods(shop, f), 1, FLOOR_PAGE)));
            if (old) {
                m.remove("floor_name");
            }
            out.add(m);
        }
        return out;
    }

    private static Map<String, Object> oldHome(Shop shop, Map<String, Object> home) {
        Map<String, Object> old = new LinkedHashMap<String, Object>(map(home.get("old")));
        old.put("ad_message_info", home.get("news"));
        old.put("bns", home.get("banners"));
        old.put("cache_img", home.get("icons"));
        old.put("cache_img2", home.get("icons"));
        old.put("floor_act", new ArrayList<Object>());
        return old;
    }

    private static Map<String, Object> activityGoods(Shop shop) {
        List<Map<String, Object>> promo = new ArrayList<Map<String, Object>>();
        long end = 0;
        for (Map<String, Object> g : shop.onSaleGoods()) {
            if (shop.promoting(g)) {
                promo.add(g);
                long e = Long.parseLong(s(g, "promote_end_date"));
                end = end == 0 ? e : Math.min(end, e);
            }
        }
        List<Object> acts = new ArrayList<Object>();
        for (Map<String, Object> m : shop.list("modules")) {
            if ("act".equals(s(m, "kind"))) {
                acts.add(obj("act_id", s(m, "act_id"), "act_name", s(m, "act_name"), "act_wx_img", s(m, "act_wx_img"),
                        "orderby", s(m, "orderby")));
            }
        }
        List<Object> none = new ArrayList<Object>();
        long now = Shop.now();
        return obj("hot_goods_info", shop.rows(page(bySales(shop, shop.onSaleGoods(), false), 1, 6)), "descend_goods_info", none,
                "buy_goods_info", shop.rows(promo), "gift_goods_info", none, "sale_goods_info", none, "season_hot_goods", none,
                "activity_infos", acts, "now_time", now, "end_time", end, "diff_time", Math.max(0, end - now));
    }

    private static Object module(Shop shop, String kind, String actId) {
        Map<String, Object> mod = null;
        for (Map<String, Object> m : shop.list("modules")) {
            if (kind.equals(s(m, "kind")) && s(m, "act_id").equals(actId)) {
                mod = m;
            }
        }
        if (mod == null) {
            return fail("1", "活动不存在");
        }
        List<Object> names = new ArrayList<Object>();
        List<Object> goods = new ArrayList<Object>();
        for (Map<String, Object> f : maps(mod.get("floors"))) {
            List<Map<String, Object>> rows;
            if ("ph".equals(kind)) {
                rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> g : page(floorGoods(shop, f), 1, 10)) {
                    Map<String, Object> row = shop.row(g);
                    row.put("tubiao", i(g, "tubiao"));
                    if (s(g, "single_price").isEmpty()) {
                        // the rank rows always show a piece price: the goods' own price per sale unit
                        row.put("single_price", s(g, "shop_price"));
                        row.put("single_attr", s(g, "attr_value"));
                    }
                    rows.add(row);
                }
            } else {
                rows = shop.rowsOf(list(f, "goods"));
            }
            StringBuilder ids = new StringBuilder();
            for (Map<String, Object> row : rows) {
                ids.append(ids.length() > 0 ? "," : "").append(s(row, "goods_id"));
            }
            names.add(obj("floor_id", s(f, "floor_id"), "floor_name", s(f, "floor_name"), "icon_img", s(f, "icon_img"),
                    "bg_color", s(f, "bg_color")));
            goods.add(obj("floor_id", s(f, "floor_id"), "floor_name", s(f, "floor_name"), "floor_img", s(f, "floor_img"),
                    "floor_num", String.valueOf(rows.size()), "floor_goods_id", ids.toString(), "goods_info", rows));
        }
        Map<String, Object> m = done("成功");
        m.put("data", obj("adv_infos", mod.get("adv_infos"), "main_adv", mod.get("main_adv"), "floor_names", names, "floor_goods", goods));
        return m;
    }

    /** Unread pop-up notices: none → type 3, red packets → type 1 list, else the first as type 2. */
    private static Map<String, Object> memberNotice(Shop shop, Map<String, Object> u) {
        List<Map<String, Object>> unread = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> money = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> n : shop.mine("notices", u)) {
            if ("0".equals(s(n, "deal_time")) && "1".equals(s(n, "popup"))) {
                unread.add(n);
                if (!s(n, "money").isEmpty()) {
                    money.add(n);
                }
            }
        }
        if (unread.isEmpty()) {
            return obj("type", 3);
        }
        return money.isEmpty() ? obj("type", 2, "msgobj", unread.get(0)) : obj("type", 1, "list", money);
    }

    /** This month's order total against the seeded grade steps. */
    private static Map<String, Object> vipProgress(Shop shop, Map<String, Object> u) {
        Calendar c = Shop.calendar();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        long from = c.getTimeInMillis() / 1000;
        double total = 0;
        for (Map<String, Object> o : shop.mine("orders", u)) {
            if (Long.parseLong(s(o, "add_time")) >= from && !"2".equals(s(o, "order_status"))) {
                total += d(o, "order_amount");
            }
        }
        List<Object> steps = list(shop.config(), "vip_grades");
        int grade = 0;
        for (int n = 0; n < steps.size(); n++) {
            if (total >= ((Number) steps.get(n)).doubleValue()) {
                grade = n;
            }
        }
        int lmin = ((Number) steps.get(grade)).intValue();
        int lmax = grade + 1 < steps.size() ? ((Number) steps.get(grade + 1)).intValue() : lmin;
        String info = grade + 1 < steps.size() ? "本月再消费" + money(lmax - total) + "元可升级" : "您已是最高等级会员";
        return obj("lmin", lmin, "lmax", lmax, "grade", grade, "total", (int) total, "info", info, "open", 1);
    }
}
