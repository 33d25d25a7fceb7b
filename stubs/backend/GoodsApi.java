// Backend replacement for the app's servers (test fixture): goods detail, specs, related goods, favourites.
package backend;

import static backend.Shop.i;
import static backend.Shop.list;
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** goods/*, member/add_attention_goods, cancel_attention_goods, get_attention_goods, add_booking. */
class GoodsApi implements ShopServer.Api {

    @Override
    public String[] routes() {
        return new String[] {"goods/get_good_info", "goods/get_goods_properties", "goods/related_goods", "goods/buy_now",
                "goods/service_explain", "member/add_attention_goods", "member/cancel_attention_goods", "member/get_attention_goods",
                "member/add_booking"};
    }

    @Override
    public Object handle(String route, Req r) throws Exception {
        Shop shop = r.shop;
        switch (route) {
            case "goods/get_good_info":
                return detail(shop, r);
            case "goods/get_goods_properties":
                return properties(shop, r);
            case "goods/related_goods":
                return ok(shop.rows(page(related(shop, shop.goods(r.p("goods_id"))), r.n("page", 1), r.n("page_size", 10))));
            case "goods/service_explain":
                return ok(shop.config().get("service"));
            default:
                break;
        }
        Map<String, Object> u = r.user();
        if (u == null) {
            return needLogin();
        }
        String goodsId = r.p("goods_id");
        Map<String, Object> g = shop.goods(goodsId);
        switch (route) {
            case "goods/buy_now": {
                if (!shop.onSale(g)) {
                    return fail("1", "商品不存在或已下架");
                }
                Map<String, Object> addr = shop.address(u, r.p("address_id"));
                if (addr == null) {
                    return fail("1", "请选择收货地址");
                }
                Map<String, Object> p = shop.product(g, r.p("product_id"));
                List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
                lines.add(shop.line(g, p != null ? p : shop.defaultProduct(g), Math.max(1, r.n("goods_number", i(g, "goods_start")))));
                String err = shop.stockShort(lines);
                return err != null ? fail("1", err) : CartApi.placed(shop.placeOrder(u, addr, lines, r));
            }
            case "member/get_attention_goods":
                return attention(shop, u);
            case "member/cancel_attention_goods":
                for (Map<String, Object> f : shop.mine("favourites", u)) {
                    if (s(f, "goods_id").equals(goodsId)) {
                        shop.list("favourites").remove(f);
                    }
                }
                return done("已取消关注");
            default:
                break;
        }
        if (g == null && shop.find("point_goods", "goods_id", goodsId) == null) {
            return fail("1", "商品不存在");
        }
        if ("member/add_attention_goods".equals(route)) {
            if (!shop.isFavourite(u, goodsId)) {
                shop.list("favourites").add(obj("user_id", u.get("user_id"), "goods_id", goodsId, "add_time", Shop.now()));
            }
            return done("关注成功");
        }
        for (Map<String, Object> b : shop.mine("bookings", u)) {
            if (s(b, "goods_id").equals(goodsId)) {
                return fail("1", "您已预约过该商品，到货后会通知您");
            }
        }
        shop.list("bookings").add(obj("user_id", u.get("user_id"), "goods_id", goodsId, "add_time", Shop.now()));
        return done("预约成功，到货后将通知您");
    }

    private static Object detail(Shop shop, Req r) {
        Map<String, Object> g = shop.goods(r.p("goods_id"));
        if (g == null) {
            return fail("1", "商品不存在");
        }
        g.put("click_count", String.valueOf(i(g, "click_count") + 1));
        Map<String, Object> res = shop.row(g);
        res.put("goods_desc", s(g, "goods_desc"));
        List<Object> imgs = new ArrayList<Object>();
        for (Object path : list(g, "gallery")) {
            imgs.add(obj("img_url", path));
        }
        res.put("goods_img", imgs);
        List<Object> products = new ArrayList<Object>();
        for (Map<String, Object> p : maps(g.get("products"))) {
            products.add(obj("product_id", s(p, "product_id"), "spec_img", specImg(g, p), "price_pro", s(p, "price_pro"),
                    "spec_promote_price", s(p, "spec_promote_price").isEmpty() ? s(p, "price_pro") : s(p, "spec_promote_price"),
                    "spec_is_promte", i(p, "spec_is_promte")));
        }
        res.put("product_info", products);
        res.put("part", maps(g.get("part")));
        res.put("isparts", maps(g.get("part")).isEmpty() ? 0 : 1);
        res.put("is_attention", shop.isFavourite(r.user(), s(g, "goods_id")) ? "1" : "0");
        if (s(g, "act_id").isEmpty()) {
            for (Map<String, Object> a : shop.list("activities")) {
                if (shop.inRange(a, s(a, "act_range"), g)) {
                    res.put("act_id", s(a, "act_id"));
                    res.put("act_name", s(a, "act_name"));
                    break;
                }
            }
        }
        res.put("minps", "满" + s(shop.config(), "free_shipping") + "元免配送费");
        return ok(res);
    }

    private static String specImg(Map<String, Object> g, Map<String, Object> p) {
        return "images/goods/" + s(g, "goods_id") + "_" + s(p, "product_id") + ".png";
    }

    /**
     * The spec picker: each value is disabled when no product in stock has it together with the values
     * chosen in the other groups; product_id is the product matching a full choice, else "".
     */
    private static Object properties(Shop shop, Req r) {
        Map<String, Object> g = shop.goods(r.p("goods_id"));
        if (g == null) {
            return fail("1", "商品不存在");
        }
        Set<String> chosen = new HashSet<String>(Arrays.asList(r.p("choosed").split(",")));
        chosen.remove("");
        List<Object> groups = new ArrayList<Object>();
        for (Map<String, Object> a : maps(g.get("attrs"))) {
            Set<String> others = new HashSet<String>(chosen);
            for (Map<String, Object> v : maps(a.get("values"))) {
                others.remove(s(v, "id"));
            }
            List<Object> values = new ArrayList<Object>();
            for (Map<String, Object> v : maps(a.get("values"))) {
                boolean open = false;
                for (Map<String, Object> p : maps(g.get("products"))) {
                    Set<String> has = new HashSet<String>(Arrays.asList(s(p, "attr").split(",")));
                    open = open || i(p, "stock") > 0 && has.contains(s(v, "id")) && has.containsAll(others);
                }
                values.add(obj("label", s(v, "label"), "id", s(v, "id"), "disable", open ? "0" : "1"));
            }
            groups.add(obj("name", s(a, "name"), "values", values));
        }
        String productId = "";
        List<Object> goods = new ArrayList<Object>();
        for (Map<String, Object> p : maps(g.get("products"))) {
            if (new HashSet<String>(Arrays.asList(s(p, "attr").split(","))).equals(chosen)) {
                productId = s(p, "product_id");
            }
            goods.add(obj("product_id", s(p, "product_id"), "price_pro", s(p, "price_pro"), "single_price", s(p, "single_price"),
                    "single_attr", s(p, "single_attr"), "spec_img", specImg(g, p), "product_number", String.valueOf(i(p, "stock"))));
        }
        return ok(obj("spe", obj("product_id", productId, "goods_attr_id", groups), "goods", goods));
    }

    /** Other goods of the same sub-category first, then of the same category, then the rest; best sellers first. */
    private static List<Map<String, Object>> related(final Shop shop, final Map<String, Object> g) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        if (g == null) {
            return out;
        }
        for (Map<String, Object> o : HomeApi.bySales(shop, shop.onSaleGoods(), false)) {
            if (o != g) {
                out.add(o);
            }
        }
        final String parent = s(shop.category(s(g, "cat_id")), "parent_id");
        Collections.sort(out, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return near(a) - near(b);
            }

            private int near(Map<String, Object> o) {
                return s(o, "cat_id").equals(s(g, "cat_id")) ? 0 : shop.inCategory(s(o, "cat_id"), parent) ? 1 : 2;
            }
        });
        return out;
    }

    private static Object attention(Shop shop, Map<String, Object> u) {
        List<Object> res = new ArrayList<Object>();
        List<Map<String, Object>> mine = shop.mine("favourites", u);
        Collections.reverse(mine);
        for (Map<String, Object> f : mine) {
            Map<String, Object> g = shop.goods(s(f, "goods_id"));
            Map<String, Object> pg = g != null ? null : shop.find("point_goods", "goods_id", s(f, "goods_id"));
            Map<String, Object> row = shop.row(g != null ? g : pg);
            row.put("buy", i(g != null ? g : pg, "goods_number") > 0 && (g == null || shop.onSale(g)) ? 1 : 0);
            if (pg != null) {
                row.put("jifen", i(pg, "exchange_integral"));
                row.put("shop_price", s(pg, "goods_price"));
            }
            row.put("add_time", s(f, "add_time"));
            res.add(row);
        }
        List<Map<String, Object>> hot = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : HomeApi.bySales(shop, shop.onSaleGoods(), false)) {
            if (!shop.isFavourite(u, s(g, "goods_id")) && hot.size() < 6) {
                hot.add(g);
            }
        }
        Map<String, Object> m = ok(res);
        List<Map<String, Object>> hotRows = shop.rows(hot);
        for (Map<String, Object> h : hotRows) {
            h.put("goods_thumb", Shop.IMG + s(h, "goods_thumb"));
        }
        m.put("hotsale", hotRows);
        return m;
    }
}
