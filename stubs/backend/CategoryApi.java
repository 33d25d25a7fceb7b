// Backend replacement for the app's servers (test fixture): category tree, category goods, search.
package backend;

import static backend.Shop.d;
import static backend.Shop.i;
import static backend.Shop.map;
import static backend.Shop.maps;
import static backend.Shop.obj;
import static backend.Shop.page;
import static backend.Shop.s;
import static backend.ShopServer.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** cats/*, category/category, search/search_goods, zhushou/web/search/*. */
class CategoryApi implements ShopServer.Api {

    @Override
    public String[] routes() {
        return new String[] {"cats/get_cats", "category/category", "cats/get_cats_goods", "search/search_goods",
                "zhushou/web/search/apiGetGoodsInfo", "zhushou/web/search/apiGetSuggestions"};
    }

    @Override
    public Object handle(String route, Req r) throws Exception {
        Shop shop = r.shop;
        switch (route) {
            case "cats/get_cats":
            case "category/category":
                return ok(tree(shop, "0", 0));
            case "cats/get_cats_goods":
                return ok(catsGoods(shop, r));
            case "search/search_goods": {
                String keyword = r.p("keyword");
                List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
                if (!keyword.isEmpty()) {
                    found = matching(shop, keyword);
                    if (r.n("page", 1) == 1) {
                        searched(shop, keyword);
                    }
                }
                int pageNo = r.n("page", 1);
                return ok(obj("list", shop.rows(page(found, pageNo, 10)), "hot_search_keywords", hotWords(shop, 8),
                        "hot_goods", shop.rows(page(HomeApi.bySales(shop, shop.onSaleGoods(), false), pageNo, 10))));
            }
            case "zhushou/web/search/apiGetGoodsInfo":
                return goodsInfo(shop, r);
            default:
                return suggestions(shop, r.p("keyword"));
        }
    }

    /** Categories under parent, each with its goods count and children under "object". */
    private static List<Object> tree(Shop shop, String parent, int level) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> c : shop.children(parent)) {
            String id = s(c, "cat_id");
            Map<String, Object> m = obj("cat_id", id, "parent_id", parent, "cat_name", s(c, "cat_name"),
                    "is_hot", s(c, "is_hot").isEmpty() ? "0" : s(c, "is_hot"), "goods_num", String.valueOf(inCategory(shop, id).size()));
            if (level < 2) {
                m.put("object", tree(shop, id, level + 1));
            } else {
                m.put("ico_new", "/images/cat/" + id + ".png");
                m.put("cat_ico", "/images/cat/" + id + ".png");
            }
            out.add(m);
        }
        return out;
    }

    private static List<Map<String, Object>> inCategory(Shop shop, String catId) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : shop.onSaleGoods()) {
            if (catId.isEmpty() || shop.inCategory(s(g, "cat_id"), catId)) {
                out.add(g);
            }
        }
        return out;
    }

    /** The lowest categories at or under catId (all of them for ""). */
    private static List<Map<String, Object>> leaves(Shop shop, String catId) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : shop.list("categories")) {
            if (shop.children(s(c, "cat_id")).isEmpty() && (catId.isEmpty() || shop.inCategory(s(c, "cat_id"), catId))) {
                out.add(c);
            }
        }
        return out;
    }

    /**
     * A category's goods grouped by sub-category (glist, cats) and by brand (brands, blist). brand_id filters
     * glist; goods_id alone picks the goods' category. A lowest category answers with its parent's goods (the
     * category tab scrolls to it within its group).
     */
    private static Map<String, Object> catsGoods(Shop shop, Req r) {
        String catId = r.p("cat_id");
        String brandId = r.p("brand_id");
        Map<String, Object> target = shop.goods(r.p("goods_id"));
        if (catId.isEmpty() && target != null && brandId.isEmpty()) {
            catId = s(target, "cat_id");
        }
        Map<String, Object> cat = shop.category(catId);
        if (cat != null && shop.children(catId).isEmpty() && !"0".equals(s(cat, "parent_id"))) {
            catId = s(cat, "parent_id");
        }
        List<Map<String, Object>> goods = inCategory(shop, catId);
        List<Object> glist = new ArrayList<Object>();
        List<Object> cats = new ArrayList<Object>();
        for (Map<String, Object> leaf : leaves(shop, catId)) {
            List<Map<String, Object>> in = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> g : goods) {
                if (s(g, "cat_id").equals(s(leaf, "cat_id")) && (brandId.isEmpty() || s(g, "brand_id").equals(brandId))) {
                    in.add(g);
                }
            }
            if (brandId.isEmpty() || !in.isEmpty()) {
                glist.add(obj("cat_id", s(leaf, "cat_id"), "cat_name", s(leaf, "cat_name"), "cat_num", "(" + in.size() + ")",
                        "goods", shop.rows(in)));
                cats.add(obj("cat_id", s(leaf, "cat_id"), "goods_num", String.valueOf(in.size())));
            }
        }
        List<Object> brands = new ArrayList<Object>();
        List<Object> blist = new ArrayList<Object>();
        for (Map<String, Object> b : shop.list("brands")) {
            List<Map<String, Object>> in = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> g : goods) {
                if (s(g, "brand_id").equals(s(b, "brand_id"))) {
                    in.add(g);
                }
            }
            if (!in.isEmpty()) {
                brands.add(obj("brand_id", s(b, "brand_id"), "brand_name", s(b, "brand_name"), "brand_logo", s(b, "brand_logo"),
                        "cat_id", catId));
                blist.add(obj("brand_id", s(b, "brand_id"), "brand_name", s(b, "brand_name"), "brand_gnum", "(" + in.size() + ")",
                        "goods", shop.rows(in)));
            }
        }
        return obj("glist", glist, "blist", blist, "brands", brands, "cats", cats);
    }

    static List<Map<String, Object>> matching(Shop shop, String keyword) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : shop.onSaleGoods()) {
            if (s(g, "goods_name").toLowerCase().contains(keyword.toLowerCase())) {
                out.add(g);
            }
        }
        return out;
    }

    /** Counts a search, so often searched words become hot words. */
    private static void searched(Shop shop, String keyword) {
        Map<String, Object> w = shop.find("hot_keywords", "name", keyword);
        if (w == null) {
            shop.list("hot_keywords").add(obj("name", keyword, "count", 1));
        } else {
            w.put("count", i(w, "count") + 1);
        }
    }

    private static List<Object> hotWords(Shop shop, int max) {
        List<Map<String, Object>> words = new ArrayList<Map<String, Object>>(shop.list("hot_keywords"));
        Collections.sort(words, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return i(b, "count") - i(a, "count");
            }
        });
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> w : page(words, 1, max)) {
            out.add(obj("name", s(w, "name")));
        }
        return out;
    }

    /** What a banner, floor ad or activity id points at: {cat_id, brand_id, goods[]} or null. */
    private static Map<String, Object> target(Shop shop, String key, String id) {
        Map<String, Object> home = map(shop.db.get("home"));
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(maps(home.get("banners")));
        for (Map<String, Object> f : maps(home.get("floors"))) {
            all.addAll(maps(f.get("ads")));
        }
        for (Map<String, Object> m : all) {
            if (s(m, key).equals(id)) {
                return m;
            }
        }
        return null;
    }

    private static Object goodsInfo(final Shop shop, Req r) {
        List<Map<String, Object>> goods = shop.onSaleGoods();
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        Map<String, Object> act = shop.find("activities", "act_id", r.p("act_id"));
        List<Map<String, Object>> targets = new ArrayList<Map<String, Object>>();
        for (String[] k : new String[][] {{"banner_id", "banner_id"}, {"ad_id", "ad_id"}, {"top_ad_id", "ad_id"}, {"id", "ad_id"}}) {
            Map<String, Object> t = r.p(k[0]).isEmpty() ? null : target(shop, k[1], r.p(k[0]));
            if (t != null) {
                targets.add(t);
            }
        }
        String keyword = r.p("keyword");
        if (!keyword.isEmpty() && r.n("page", 1) == 1) {
            searched(shop, keyword);
        }
        for (Map<String, Object> g : goods) {
            boolean keep = (r.p("cat_id").isEmpty() || shop.inCategory(s(g, "cat_id"), r.p("cat_id")))
                    && (r.p("brand_id").isEmpty() || s(g, "brand_id").equals(r.p("brand_id")))
                    && (r.p("goods_id").isEmpty() || s(g, "goods_id").equals(r.p("goods_id")))
                    && (r.p("act_id").isEmpty() || act != null && shop.inRange(act, s(act, "act_range"), g))
                    && (!"1".equals(r.p("activity")) || "1".equals(s(g, "is_new")))
                    && (!"2".equals(r.p("activity")) || shop.promoting(g))
                    && (keyword.isEmpty() || s(g, "goods_name").toLowerCase().contains(keyword.toLowerCase()))
                    && (r.p("single_price").isEmpty() || d(g, "single_price") == Double.parseDouble(r.p("single_price")))
                    && (r.p("single_attr").isEmpty() || s(g, "single_attr").equals(r.p("single_attr")));
            for (Map<String, Object> t : targets) {
                keep = keep && (i(t, "cat_id") == 0 || shop.inCategory(s(g, "cat_id"), s(t, "cat_id")))
                        && (i(t, "brand_id") == 0 || s(g, "brand_id").equals(s(t, "brand_id")));
            }
            if (keep) {
                out.add(g);
            }
        }
        Map<String, Object> brands = new LinkedHashMap<String, Object>();
        for (Map<String, Object> g : out) {
            Map<String, Object> b = shop.find("brands", "brand_id", s(g, "brand_id"));
            if (b != null) {
                brands.put(s(b, "brand_id"), obj("brand_id", s(b, "brand_id"), "brand_name", s(b, "brand_name")));
            }
        }
        if (!r.p("brand_id2").isEmpty()) {
            List<Map<String, Object>> same = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> g : out) {
                if (s(g, "brand_id").equals(r.p("brand_id2"))) {
                    same.add(g);
                }
            }
            out = same;
        }
        final String action = r.p("action");
        if (!action.isEmpty()) {
            Collections.sort(out, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    if ("shop_price".equals(action)) {
                        return Double.compare(d(a, action), d(b, action));
                    }
                    if ("brand_id".equals(action)) {
                        return i(a, action) - i(b, action);
                    }
                    return i(b, action) - i(a, action);
                }
            });
        }
        Map<String, Object> m = ok(shop.rows(page(out, r.n("page", 1), r.n("page_size", 30))));
        m.put("brand", new ArrayList<Object>(brands.values()));
        return m;
    }

    private static Object suggestions(Shop shop, String keyword) {
        List<Object> data = new ArrayList<Object>();
        if (!keyword.isEmpty()) {
            List<String> words = new ArrayList<String>();
            for (Map<String, Object> w : shop.list("hot_keywords")) {
                words.add(s(w, "name"));
            }
            for (Map<String, Object> g : shop.onSaleGoods()) {
                words.add(s(g, "goods_name"));
            }
            List<String> seen = new ArrayList<String>();
            for (String w : words) {
                int at = w.toLowerCase().indexOf(keyword.toLowerCase());
                if (at >= 0 && !seen.contains(w) && seen.size() < 8) {
                    seen.add(w);
                    data.add(obj("keyword", w, "highlight",
                            w.substring(0, at) + "<em>" + w.substring(at, at + keyword.length()) + "</em>" + w.substring(at + keyword.length())));
                }
            }
        }
        return obj("code", 0, "msg", "成功", "data", data);
    }
}
