// Backend replacement for the app's servers (test fixture): HTTP server, CONNECT/TLS tunnel, routing, parameters, JSON.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Serves every host the app calls. The JVM's proxy settings send plain http here as absolute-URI
 * requests (http.proxyPort = backend.http.port, default 18080) and https as CONNECT to
 * backend.https.port (default 18443), where the tunnel ends TLS with the keystore named by
 * backend.keystore (PKCS12, password changeit) and passes the plain bytes on to the http port.
 * Image hosts get placeholder pictures, H5 pages a small HTML page, API paths their handler.
 */
public class ShopServer {

    /** One area of the API: the routes it serves and how it answers them. */
    interface Api {
        String[] routes();

        /** A Map/List tree sent as JSON, or a {@link Raw} answer. */
        Object handle(String route, Req r) throws Exception;
    }

    /** A non-JSON answer. */
    static class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static ShopServer running;

    private final Shop shop = new Shop();
    private final Map<String, Api> routes = new HashMap<String, Api>();
    private final AtomicInteger served = new AtomicInteger();
    private final Map<String, Boolean> overTls = new ConcurrentHashMap<String, Boolean>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final ExecutorService threads = Executors.newCachedThreadPool(daemons());
    private int httpPort;

    private ShopServer() {
        shop.load();
        Api[] apis = {new AccountApi(), new HomeApi(), new CategoryApi(), new GoodsApi(), new CartApi(), new OrderApi(),
                new MemberApi(), new PointsApi(), new RaffleApi(), new PopupApi()};
        for (Api api : apis) {
            for (String route : api.routes()) {
                routes.put(route, api);
            }
        }
    }

    /** Starts the server once (per class loader) and returns it. */
    public static synchronized ShopServer start() {
        if (running == null) {
            ShopServer s = new ShopServer();
            try {
                s.listen();
            } catch (IOException e) {
                throw new IllegalStateException("backend cannot listen (port taken?)", e);
            }
            running = s;
        }
        return running;
    }

    /** Back to the seed: tests call it before each test. */
    public void reset() {
        synchronized (shop) {
            shop.load();
        }
    }

    /** Requests answered so far. */
    public int requestCount() {
        return served.get();
    }

    /** Test hook: sets a value of the seed's "config" (e.g. "app_version") until the next reset. */
    public void setConfig(String key, Object value) {
        synchronized (shop) {
            shop.config().put(key, value);
        }
    }

    /** Whether the last request for this route came through the TLS tunnel (a plain proxied one names its http URL). */
    public boolean lastOverTls(String route) {
        return Boolean.TRUE.equals(overTls.get(route));
    }

    /** The code of the last captcha image handed out (the picture shows no digits). */
    public String lastCaptcha() {
        synchronized (shop) {
            return shop.lastCaptcha;
        }
    }

    private void listen() throws IOException {
        httpPort = Integer.parseInt(System.getProperty("backend.http.port", "18080"));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), httpPort), 50);
        http.setExecutor(Executors.newFixedThreadPool(4, daemons()));
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.start();
        String keystore = System.getProperty("backend.keystore");
        if (keystore != null) {
            final SSLContext tls = tls(keystore);
            final ServerSocket connect = new ServerSocket(Integer.parseInt(System.getProperty("backend.https.port", "18443")), 50,
                    InetAddress.getByName("127.0.0.1"));
            threads.execute(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            final Socket s = connect.accept();
                            threads.execute(new Runnable() {
                                @Override
                                public void run() {
                                    tunnel(s, tls);
                                }
                            });
                        } catch (IOException e) {
                            return;
                        }
                    }
                }
            });
        }
    }

    private static SSLContext tls(String keystore) throws IOException {
        try {
            char[] password = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            InputStream in = new FileInputStream(keystore);
            ks.load(in, password);
            in.close();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("bad keystore " + keystore, e);
        }
    }

    /** CONNECT host:443 → 200, then TLS server side on the same socket, piped to the plain http port. */
    private void tunnel(Socket raw, SSLContext tls) {
        Socket plain = null;
        try {
            InputStream in = raw.getInputStream();
            String request = line(in);
            while (line(in).length() > 0) {
                // skip the CONNECT headers
            }
            OutputStream out = raw.getOutputStream();
            if (!request.startsWith("CONNECT ")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes("ISO-8859-1"));
                raw.close();
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
            out.flush();
            final SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(raw, null, raw.getPort(), true);
            ssl.setUseClientMode(false);
            ssl.startHandshake();
            final Socket to = new Socket("127.0.0.1", httpPort);
            plain = to;
            threads.execute(new Runnable() {
                @Override
                public void run() {
                    pipe(ssl, to);
                }
            });
            pipe(to, ssl);
        } catch (IOException e) {
            // the client went away
        } finally {
            close(raw);
            close(plain);
        }
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // one side closed
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(Socket s) {
        try {
            if (s != null) {
                s.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) {
                throw new IOException("closed");
            }
            if (c != '\r') {
                b.append((char) c);
            }
        }
        return b.toString();
    }

    // ---- one request ----

    private void serve(HttpExchange ex) throws IOException {
        Raw answer;
        try {
            answer = answer(ex);
        } catch (Exception e) {
            answer = json(500, fail("500", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", answer.type);
        ex.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        OutputStream out = ex.getResponseBody();
        out.write(answer.body);
        out.close();
        served.incrementAndGet();
    }

    private Raw answer(HttpExchange ex) throws Exception {
        URI uri = ex.getRequestURI();
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = uri.getHost() == null ? "" : uri.getHost();
        }
        host = host.replaceAll(":\\d+$", "").toLowerCase();
        String path = uri.getPath() == null ? "/" : uri.getPath();
        String lower = path.toLowerCase();
        byte[] body = read(ex.getRequestBody());
        synchronized (shop) {
            if (shop.uploads.containsKey(path)) {
                return new Raw(200, "image/png", shop.uploads.get(path));
            }
        }
        String route = route(path);
        if (route != null && !host.startsWith("img.")) {
            Api api = routes.get(route);
            if (api == null) {
                return json(404, fail("404", "no such api"));
            }
            overTls.put(route, uri.getScheme() == null);
            Req r = new Req(shop, route, host);
            params(uri.getRawQuery(), r);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim(), r);
            } else if (body.length > 0) {
                params(new String(body, "UTF-8"), r);
            }
            Object result;
            synchronized (shop) {
                result = api.handle(route, r);
            }
            return result instanceof Raw ? (Raw) result : json(200, result);
        }
        if (lower.endsWith(".apk")) {
            return new Raw(200, "application/vnd.android.package-archive", Media.apk(path));
        }
        if (host.startsWith("img.") || lower.matches(".*\\.(png|jpg|jpeg|gif|webp)$") || lower.startsWith("/data/")
                || lower.startsWith("/images/")) {
            return lower.endsWith(".gif") ? new Raw(200, "image/gif", Media.gif(path)) : new Raw(200, "image/png", Media.png(path, 64, 64));
        }
        if (lower.endsWith(".html") || lower.startsWith("/apph5/") || host.startsWith("h5.")) {
            return Media.page(path);
        }
        return json(404, fail("404", "not found"));
    }

    /** /server/index.php/a/b → "a/b", /zhushou/public/index.php/x/y → "zhushou/x/y", else null. */
    static String route(String path) {
        String p = path.replaceAll("/+$", "");
        if (p.startsWith("/server/index.php/")) {
            return p.substring("/server/index.php/".length());
        }
        if (p.startsWith("/zhushou/public/index.php/")) {
            return "zhushou/" + p.substring("/zhushou/public/index.php/".length());
        }
        return null;
    }

    private static void params(String text, Req r) throws IOException {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            r.params.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) throws IOException {
        byte[] mark = ("--" + boundary).getBytes("ISO-8859-1");
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int start = at + mark.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                return;
            }
            int next = indexOf(body, mark, start);
            if (next < 0) {
                return;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
            if (headEnd < 0 || headEnd > next) {
                return;
            }
            String head = new String(body, start, headEnd - start, "UTF-8");
            int from = headEnd + 4;
            int to = next - 2;
            byte[] data = new byte[Math.max(0, to - from)];
            System.arraycopy(body, from, data, 0, data.length);
            String name = attr(head, "name");
            if (name != null) {
                if (attr(head, "filename") != null) {
                    r.files.put(name, data);
                } else {
                    r.params.put(name, new String(data, "UTF-8"));
                }
            }
            at = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int n = from; n <= data.length - part.length; n++) {
            for (int m = 0; m < part.length; m++) {
                if (data[n + m] != part[m]) {
                    continue outer;
                }
            }
            return n;
        }
        return -1;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private Raw json(int status, Object tree) throws IOException {
        return new Raw(status, "application/json; charset=utf-8", gson.toJson(tree).getBytes("UTF-8"));
    }

    private static ThreadFactory daemons() {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }
        };
    }

    // ---- answers shared by the handlers ----

    static Map<String, Object> ok(Object res) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", "0");
        m.put("msg", "成功");
        m.put("res", res);
        return m;
    }

    static Map<String, Object> done(String msg) {
        return fail("0", msg);
    }

    static Map<String, Object> fail(String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    /** What the callers take as "not logged in". */
    static Map<String, Object> needLogin() {
        return fail("-1", "请先登录");
    }

    static Raw text(String body) throws IOException {
        return new Raw(200, "text/plain; charset=utf-8", body.getBytes("UTF-8"));
    }
}
