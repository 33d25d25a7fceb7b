// Backend replacement for the app's servers (test fixture): the lucky draw boards.
package backend;

import static backend.Shop.i;
import static backend.Shop.list;
import static backend.Shop.map;
import static backend.Shop.obj;
import static backend.Shop.page;
import static backend.Shop.s;
import static backend.ShopServer.fail;
import static backend.ShopServer.needLogin;
import static backend.ShopServer.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * change/*: board "ad" has 12 seeded prizes [lottery_id, name, odds, is_big, points]; a draw spends one of the
 * account's chances and picks a prize weighted by the odds with the shop's seeded Random.
 */
class RaffleApi implements ShopServer.Api {

    @Override
    public String[] routes() {
        return new String[] {"change/gain_prize_times", "change/gain_prize_img", "change/find_prize", "change/my_prize",
                "change/prize_rule", "change/prize_sroll_history"};
    }

    @Override
    public Object handle(String route, Req r) throws Exception {
        Shop shop = r.shop;
        String ad = r.p("ad").isEmpty() ? "0" : r.p("ad");
        Map<String, Object> board = map(map(map(shop.db.get("raffle")).get("boards")).get(ad));
        if (board.isEmpty()) {
            return fail("1", "活动不存在");
        }
        switch (route) {
            case "change/gain_prize_img": {
                List<Object> config = new ArrayList<Object>();
                config.add(board.get("config"));
                Map<String, Object> m = ok(prizes(board));
                m.put("config", config);
                return m;
            }
            case "change/prize_rule":
                return ok(s(board, "rule"));
            case "change/prize_sroll_history": {
                List<Object> wins = new ArrayList<Object>();
                for (Map<String, Object> w : wins(shop, ad, null)) {
                    String phone = s(shop.find("users", "user_id", s(w, "user_id")), "mobile_phone");
                    wins.add(obj("tellphone", phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4),
                            "content", "抽中" + s(w, "lottery_name"), "lottery_name", s(w, "lottery_name"), "add_time", s(w, "add_time")));
                }
                Map<String, Object> m = ok(page(wins, 1, 20));
                m.put("config", obj("bg_color", s(map(board.get("config")), "bg_color")));
                return m;
            }
            default:
                break;
        }
        Map<String, Object> u = r.user();
        if (u == null) {
            Map<String, Object> m = needLogin();
            m.put("res", new ArrayList<Object>());
            return m;
        }
        switch (route) {
            case "change/gain_prize_times":
                return ok(obj("pay_points", s(u, "pay_points"), "times", s(u, "raffle_times")));
            case "change/my_prize": {
                List<Object> mine = new ArrayList<Object>();
                for (Map<String, Object> w : wins(shop, ad, u)) {
                    mine.add(obj("lottery_name", s(w, "lottery_name"), "add_time", s(w, "add_time")));
                }
                return ok(mine);
            }
            default:
                return draw(shop, u, ad, board);
        }
    }

    private static List<Object> prizes(Map<String, Object> board) {
        List<Object> out = new ArrayList<Object>();
        for (Object o : list(board, "prizes")) {
            List<?> p = (List<?>) o;
            out.add(obj("lottery_id", String.valueOf(p.get(0)), "lottery_name", p.get(1), "lottery_img", "images/raffle/" + p.get(0) + ".png"));
        }
        return out;
    }

    /** Real prizes won on the board, newest first; only the user's when user is given. */
    private static List<Map<String, Object>> wins(Shop shop, String ad, Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> w : shop.list("prize_log")) {
            if (s(w, "ad").equals(ad) && (user == null || s(w, "user_id").equals(s(user, "user_id")))) {
                out.add(w);
            }
        }
        Collections.reverse(out);
        return out;
    }

    private static Object draw(Shop shop, Map<String, Object> u, String ad, Map<String, Object> board) {
        if (i(u, "raffle_times") <= 0) {
            return fail("1", "您的抽奖次数已用完");
        }
        u.put("raffle_times", i(u, "raffle_times") - 1);
        int total = 0;
        for (Object o : list(board, "prizes")) {
            total += ((Number) ((List<?>) o).get(2)).intValue();
        }
        int pick = shop.random.nextInt(total);
        List<?> won = null;
        for (Object o : list(board, "prizes")) {
            won = (List<?>) o;
            pick -= ((Number) won.get(2)).intValue();
            if (pick < 0) {
                break;
            }
        }
        String name = String.valueOf(won.get(1));
        int points = ((Number) won.get(4)).intValue();
        if (points > 0) {
            shop.addPoints(u, points, "抽奖获得");
        }
        if (!"谢谢参与".equals(name)) {
            shop.list("prize_log").add(obj("user_id", u.get("user_id"), "ad", ad,
                    "lottery_id", String.valueOf(won.get(0)), "lottery_name", name, "add_time", Shop.date(Shop.now())));
        }
        return ok(obj("lottery_id", String.valueOf(won.get(0)), "lottery_name", name, "is_big", String.valueOf(won.get(3))));
    }
}
