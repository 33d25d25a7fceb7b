// Backend replacement for the app's servers (test fixture): addresses, coupons, red packets, points history, feedback.
package backend;

import static backend.Shop.i;
import static backend.Shop.obj;
import static backend.Shop.page;
import static backend.Shop.s;
import static backend.ShopServer.done;
import static backend.ShopServer.fail;
import static backend.ShopServer.needLogin;
import static backend.ShopServer.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/** member/*address*, get_user_coupon, get_user_packet, get_user_point, user/get_expire_day, advice/*. */
class MemberApi implements ShopServer.Api {

    @Override
    public String[] routes() {
        return new String[] {"member/get_user_adderss", "member/add_user_address", "member/edit_user_address",
                "member/del_user_address", "member/default_user_address", "member/get_user_default_address", "member/get_user_coupon",
                "member/get_user_packet", "user/get_expire_day", "member/get_user_point", "advice/save_advice", "advice/advice_list"};
    }

    @Override
    public Object handle(String route, Req r) throws Exception {
        Shop shop = r.shop;
        Map<String, Object> u = r.user();
        if (u == null) {
            return "user/get_expire_day".equals(route) ? ShopServer.text("nothing") : needLogin();
        }
        switch (route) {
            case "member/get_user_adderss": {
                List<Map<String, Object>> mine = shop.mine("addresses", u);
                List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> a : mine) {
                    out.add("1".equals(s(a, "is_default")) ? 0 : out.size(), a);
                }
                return ok(out);
            }
            case "member/add_user_address":
            case "member/edit_user_address":
                return saveAddress(shop, u, r);
            case "member/del_user_address":
            case "member/default_user_address": {
                Map<String, Object> a = shop.mineById("addresses", "address_id", r.p("address_id"), u);
                if (a == null) {
                    return fail("1", "地址不存在");
                }
                if ("member/default_user_address".equals(route)) {
                    for (Map<String, Object> m : shop.mine("addresses", u)) {
                        m.put("is_default", m == a ? "1" : "0");
                    }
                    return done("设置成功");
                }
                shop.list("addresses").remove(a);
                List<Map<String, Object>> rest = shop.mine("addresses", u);
                if ("1".equals(s(a, "is_default")) && !rest.isEmpty()) {
                    rest.get(0).put("is_default", "1");
                }
                return done("删除成功");
            }
            case "member/get_user_default_address": {
                Map<String, Object> a = shop.address(u, "");
                if (a == null) {
                    return fail("1", "暂无收货地址");
                }
                return ok(obj("address_id", s(a, "address_id"), "consignee", s(a, "consignee"), "mobile", s(a, "mobile"),
                        "address", s(a, "address"), "coordinate_address", s(a, "coordinate_address"),
                        "detail_address_str", s(a, "coordinate_address") + s(a, "address")));
            }
            case "member/get_user_coupon":
            case "member/get_user_packet": {
                String tab = r.p("tab");
                List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> w : shop.mine(route.endsWith("coupon") ? "coupons" : "packets", u)) {
                    if (shop.walletState(w) == r.n("tab", 1)) {
                        out.add(w);
                    }
                }
                if (!tab.isEmpty()) {
                    return out.isEmpty() ? ShopServer.text("nothing") : ok(out);
                }
                return ok(page(out, r.n("page", 1), 10));
            }
            case "user/get_expire_day": {
                Map<String, Object> m = done("成功");
                m.put("expire_day", i(shop.config(), "expire_day"));
                return m;
            }
            case "member/get_user_point": {
                List<Map<String, Object>> logs = shop.mine("point_logs", u);
                Collections.reverse(logs);
                return ok(obj("user_point", s(u, "pay_points"), "user_point_info", page(logs, r.n("page", 1), 10)));
            }
            case "advice/save_advice": {
                String content = r.p("content").isEmpty() ? r.p("advice") : r.p("content");
                if (content.isEmpty()) {
                    return fail("1", "请填写反馈内容");
                }
                String id = String.valueOf(shop.nextId("feedback", "advice_id"));
                List<Object> pics = new ArrayList<Object>();
                for (String name : new TreeSet<String>(r.files.keySet())) {
                    String path = "/images/upload/advice_" + id + "_" + (pics.size() + 1) + ".png";
                    shop.uploads.put(path, r.files.get(name));
                    pics.add("http://img.shop.example" + path);
                }
                shop.list("feedback").add(obj("advice_id", id, "user_id", u.get("user_id"), "type", r.p("type"), "content", content,
                        "contact", r.p("contact"), "img_url", pics, "add_time", Shop.date(Shop.now()), "reply", "", "reply_time", ""));
                return done("提交成功，感谢您的反馈");
            }
            default: {
                List<Map<String, Object>> mine = shop.mine("feedback", u);
                Collections.reverse(mine);
                return ok(page(mine, r.n("page", 1), 10));
            }
        }
    }

    private static Object saveAddress(Shop shop, Map<String, Object> u, Req r) {
        if (r.p("consignee").isEmpty()) {
            return fail("1", "请填写收货人");
        }
        if (!r.p("mobile").matches("\\d{8}|\\d{11}")) {
            return fail("1", "请填写正确的手机号");
        }
        if (r.p("address").isEmpty()) {
            return fail("1", "请填写详细地址");
        }
        Map<String, Object> a;
        if ("member/edit_user_address".equals(r.route)) {
            a = shop.mineById("addresses", "address_id", r.p("address_id"), u);
            if (a == null) {
                return fail("1", "地址不存在");
            }
        } else {
            a = obj("address_id", String.valueOf(shop.nextId("addresses", "address_id")), "user_id", u.get("user_id"),
                    "is_default", shop.mine("addresses", u).isEmpty() ? "1" : "0", "gender", "", "city", "", "district", "");
            shop.list("addresses").add(a);
        }
        for (String k : new String[] {"consignee", "mobile", "address", "coordinate_address", "gender", "lat", "lng"}) {
            a.put(k, r.p(k));
        }
        Map<String, Object> m = done("保存成功");
        m.put("res", obj("address_id", s(a, "address_id")));
        return m;
    }
}
