// Backend replacement for the app's servers (test fixture): the marketing pop-ups of the "zhushou" backend.
package backend;

import static backend.Shop.d;
import static backend.Shop.i;
import static backend.Shop.map;
import static backend.Shop.obj;
import static backend.Shop.s;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * zhushou/index/app_pop/*, zhushou/index/app_notice/*: active pop-ups not yet shown max_show times (notices
 * also not yet read), with {key} placeholders of content_template filled from the account.
 */
class PopupApi implements ShopServer.Api {

    @Override
    public String[] routes() {
        return new String[] {"zhushou/index/app_pop/getUserPopups", "zhushou/index/app_pop/recordShow", "zhushou/index/app_pop/recordClick",
                "zhushou/index/app_notice/markRead", "zhushou/index/app_notice/h5Detail"};
    }

    @Override
    public Object handle(String route, Req r) throws Exception {
        Shop shop = r.shop;
        if (route.endsWith("h5Detail")) {
            Map<String, Object> p = shop.find("popups", "id", r.p("notice_id"));
            return p == null ? Media.page("公告", "公告不存在") : Media.page(s(p, "title"), s(p, "content"));
        }
        Map<String, Object> u = shop.find("users", "user_id", r.p("user_id"));
        if (u == null) {
            return obj("code", 1, "msg", "用户不存在");
        }
        if (route.endsWith("getUserPopups")) {
            return obj("code", 0, "msg", "成功", "data", popups(shop, u));
        }
        Map<String, Object> p = shop.find("popups", "id", r.p("config_id"));
        if (p == null) {
            return obj("code", 1, "msg", "弹窗不存在");
        }
        Map<String, Object> log = log(shop, u, p);
        if (route.endsWith("recordShow")) {
            log.put("shows", i(log, "shows") + 1);
        } else if (route.endsWith("recordClick")) {
            log.put("clicks", i(log, "clicks") + 1);
            log.put("action_type", r.p("action_type"));
        } else {
            log.put("read", "1");
        }
        return obj("code", 0, "msg", "成功");
    }

    private static Map<String, Object> log(Shop shop, Map<String, Object> u, Map<String, Object> p) {
        for (Map<String, Object> l : shop.mine("popup_log", u)) {
            if (s(l, "config_id").equals(s(p, "id"))) {
                return l;
            }
        }
        Map<String, Object> l = obj("user_id", u.get("user_id"), "config_id", s(p, "id"), "shows", 0, "clicks", 0, "read", "0");
        shop.list("popup_log").add(l);
        return l;
    }

    private static List<Object> popups(Shop shop, Map<String, Object> u) {
        int coupons = 0;
        for (Map<String, Object> w : shop.mine("coupons", u)) {
            coupons += shop.walletState(w) == 1 ? 1 : 0;
        }
        Map<String, Object> dynamic = obj("user_name", s(u, "user_name"), "points", s(u, "pay_points"), "coupon_count", coupons);
        List<Map<String, Object>> active = new ArrayList<Map<String, Object>>();
        long now = Shop.now();
        for (Map<String, Object> p : shop.list("popups")) {
            Map<String, Object> log = log(shop, u, p);
            if (d(p, "start") <= now && now <= d(p, "end") && i(log, "shows") < i(p, "max_show") && !"1".equals(s(log, "read"))) {
                active.add(p);
            }
        }
        Collections.sort(active, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return i(b, "priority") - i(a, "priority");
            }
        });
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> p : active) {
            String content = s(p, "content_template");
            for (Map.Entry<String, Object> e : dynamic.entrySet()) {
                content = content.replace("{" + e.getKey() + "}", String.valueOf(e.getValue()));
            }
            out.add(obj("id", i(p, "id"), "config_id", i(p, "id"), "popup_type", s(p, "popup_type"), "title", s(p, "title"),
                    "content_template", s(p, "content_template"), "content", content.isEmpty() ? s(p, "content") : content,
                    "image", s(p, "image"), "action_text", s(p, "action_text"), "action_type", s(p, "action_type"),
                    "action_params", map(p.get("action_params")), "expire_timestamp", (long) d(p, "end"), "dynamic_data", dynamic,
                    "priority", i(p, "priority")));
        }
        return out;
    }
}
