// Backend replacement for the app's servers (test fixture): accounts, login, register, profile.
package backend;

import static backend.Shop.i;
import static backend.Shop.obj;
import static backend.Shop.s;
import static backend.ShopServer.done;
import static backend.ShopServer.fail;
import static backend.ShopServer.needLogin;
import static backend.ShopServer.ok;

import java.util.Collections;
import java.util.Map;

/** user/*, index/user_is_login, index/logout, member/get_user_info, change_pass, user_private, change_user_pic. */
class AccountApi implements ShopServer.Api {

    @Override
    public String[] routes() {
        return new String[] {"user/is_login_android", "index/user_is_login", "index/logout", "user/verify", "user/register_android",
                "user/get_shop_type", "user/get_area_time", "user/get_last_app", "member/get_user_info", "member/change_pass",
                "member/user_private", "member/change_user_pic"};
    }

    @Override
    public Object handle(String route, Req r) throws Exception {
        Shop shop = r.shop;
        switch (route) {
            case "user/is_login_android":
                return login(r);
            case "index/user_is_login": {
                Map<String, Object> u = shop.userByName(r.p("user_name"));
                return ok(obj("user_name", r.p("user_name"), "is_register", u == null ? "0" : "1",
                        "is_login", u != null && shop.sessions.containsValue(i(u, "user_id")) ? "1" : "0"));
            }
            case "index/logout":
                return logout(r);
            case "user/verify": {
                shop.lastCaptcha = String.valueOf(1000 + shop.random.nextInt(9000));
                return new ShopServer.Raw(200, "image/png", Media.png("captcha" + shop.lastCaptcha, 80, 30));
            }
            case "user/register_android":
                return register(r);
            case "user/get_shop_type": {
                Map<String, Object> m = done("成功");
                m.put("shop_type", shop.list("shop_types"));
                return m;
            }
            case "user/get_area_time":
                return ok(obj("visit_info", shop.list("visit_info"), "time_info", shop.list("time_info")));
            case "user/get_last_app": {
                Map<String, Object> c = shop.config();
                return ok(obj("app_version", s(c, "app_version"), "url", s(c, "app_url"), "update_info", s(c, "update_info")));
            }
            case "member/user_private":
                return ok(s(shop.config(), "privacy"));
            default:
                break;
        }
        Map<String, Object> u = r.user();
        if (u == null) {
            return needLogin();
        }
        switch (route) {
            case "member/get_user_info":
                return ok(obj("user_id", i(u, "user_id"), "user_name", s(u, "user_name"), "mobile_phone", s(u, "mobile_phone"),
                        "pay_points", s(u, "pay_points"), "user_pic", s(u, "user_pic"), "rank_name", s(u, "rank_name")));
            case "member/change_pass":
                if (!s(u, "password").equals(r.p("password"))) {
                    return fail("1", "原密码错误");
                }
                if (r.p("newpassword").length() < 6) {
                    return fail("1", "新密码至少6位");
                }
                u.put("password", r.p("newpassword"));
                return done("修改成功");
            default: {
                byte[] pic = r.files.get("user_pic");
                if (pic == null || pic.length == 0) {
                    return fail("1", "请选择头像图片");
                }
                String path = "/images/upload/avatar_" + s(u, "user_id") + "_" + (shop.uploads.size() + 1) + ".png";
                shop.uploads.put(path, pic);
                u.put("user_pic", "http://img.shop.example" + path);
                Map<String, Object> m = ok(obj("user_pic", s(u, "user_pic")));
                m.put("msg", "修改成功");
                return m;
            }
        }
    }

    private static Object login(Req r) {
        Map<String, Object> u = r.shop.userByName(r.p("username"));
        String password = Shop.decrypt(r.p("password"));
        if (u == null || !s(u, "password").equals(password)) {
            return fail("1", "用户名或密码错误");
        }
        Map<String, Object> m = done("登录成功");
        m.put("token", r.shop.newSession(u));
        m.put("bg", s(u, "bg"));
        return m;
    }

    private static Object logout(Req r) {
        Map<String, Object> u = r.user();
        if (u != null && "1".equals(r.p("all"))) {
            r.shop.sessions.values().removeAll(Collections.singleton(i(u, "user_id")));
        } else {
            r.shop.sessions.remove(r.p("token"));
        }
        return done("已退出登录");
    }

    private static Object register(Req r) {
        Shop shop = r.shop;
        if (shop.lastCaptcha == null || !shop.lastCaptcha.equalsIgnoreCase(r.p("verify"))) {
            return fail("1", "验证码错误");
        }
        String name = r.p("user_name");
        String password = Shop.decrypt(r.p("password"));
        if (name.isEmpty() || password == null || password.length() < 6) {
            return fail("1", "请填写完整信息");
        }
        if (!password.equals(Shop.decrypt(r.p("newpassword")))) {
            return fail("1", "两次密码不一致");
        }
        if (shop.userByName(name) != null) {
            return fail("1", "用户名已存在");
        }
        if (shop.userByName(r.p("mobile_phone")) != null) {
            return fail("1", "该手机号已注册");
        }
        shop.lastCaptcha = null;
        shop.list("users").add(obj("user_id", shop.nextId("users", "user_id"), "user_name", name, "password", password,
                "mobile_phone", r.p("mobile_phone"), "msn", r.p("msn"), "quyu", r.p("quyu"), "visit_time", r.p("visit_time"),
                "parent_uname", r.p("parent_uname"), "shop_type_id", r.p("shop_type_id"), "pay_points", 0, "bg", "0",
                "rank_name", "普通会员", "raffle_times", i(shop.config(), "raffle_times"),
                "user_pic", s(shop.config(), "default_pic"), "reg_time", Shop.now()));
        return done("注册成功");
    }
}
