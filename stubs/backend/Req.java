// Backend replacement for the app's servers (test fixture): one request as the handlers see it.
package backend;

import java.util.HashMap;
import java.util.Map;

/** The route, the host, the merged parameters (query, form or multipart, UTF-8) and the uploaded files of a request. */
public class Req {
    final Shop shop;
    final String route;
    final String host;
    final Map<String, String> params = new HashMap<String, String>();
    final Map<String, byte[]> files = new HashMap<String, byte[]>();

    Req(Shop shop, String route, String host) {
        this.shop = shop;
        this.route = route;
        this.host = host;
    }

    /** A parameter, trimmed; "" when absent. */
    String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    int n(String name, int fallback) {
        try {
            return Integer.parseInt(p(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The account whose session the token names, or null. */
    Map<String, Object> user() {
        return shop.user(p("token"));
    }
}
