package com.spark.huabang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import backend.ShopServer;

import com.bumptech.glide.Glide;
import com.spark.huabang.utils.AesCbcUtil;
import com.spark.huabang.utils.LoadingDialogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.common.task.PriorityExecutor;
import org.robolectric.util.ReflectionHelpers;

/** What the tests share: the backend replacement, a real login against it, and waiting for the app. */
public final class TestSupport {
    public static final String USER = "test";
    public static final String PASSWORD = "123456";

    private TestSupport() {
    }

    /** The backend replacement, started once and reset to its seed, and the app's static flags cleared. */
    public static ShopServer freshServer() {
        ShopServer server = ShopServer.start();
        server.reset();
        // the app's static flags outlive a test in Robolectric's class loader
        MyApp.skip = false;
        MyApp.search = false;
        // and so do a loading dialog that an earlier test's request left open and Glide with its
        // memory cache, which a new app process would not have yet
        ReflectionHelpers.setStaticField(LoadingDialogUtils.class, "mDialog", null);
        ReflectionHelpers.setStaticField(Glide.class, "glide", null);
        return server;
    }

    /**
     * Runs the main looper until nothing is due on it, no xUtils HTTP task is queued or running and no
     * request reached the server for a while.
     */
    public static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        ShopServer server = ShopServer.start();
        long deadline = System.currentTimeMillis() + 20000;
        int last = -1;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < deadline) {
            looper.idle();
            int n = server.requestCount();
            quiet = n == last && looper.isIdle() && httpIdle() ? quiet + 1 : 0;
            last = n;
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static boolean httpIdle() {
        String[][] executors = {{"org.xutils.http.HttpTask", "HTTP_EXECUTOR"},
                {"org.xutils.http.HttpTask", "CACHE_EXECUTOR"}, {"org.xutils.image.ImageLoader", "EXECUTOR"}};
        for (String[] executor : executors) {
            try {
                Field field = Class.forName(executor[0]).getDeclaredField(executor[1]);
                field.setAccessible(true);
                ThreadPoolExecutor pool = ((PriorityExecutor) field.get(null)).getThreadPoolExecutor();
                if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
                    return false;
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        return true;
    }

    /** Whether the app's last request for this route (e.g. "user/is_login_android") went over TLS. */
    public static boolean overTls(String route) {
        return ShopServer.start().lastOverTls(route);
    }

    /** Logs in through the server's login endpoint as the app does, and keeps the token where the app keeps it. */
    public static String login(String user, String password) throws Exception {
        JSONObject json = new JSONObject(post("http://api.shop.example/server/index.php/user/is_login_android",
                "username", user, "password", AesCbcUtil.encrypt(password)));
        String token = json.getString("token");
        MyApp.loginMessage.edit().putString("token", token).putString("username", user).commit();
        return token;
    }

    public static String login() throws Exception {
        return login(USER, PASSWORD);
    }

    /** A form POST to the backend replacement, as the app's xUtils calls send it. */
    public static String post(String url, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    /** Starts the activity that the given one asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        settle();
        return controller.get();
    }

    /**
     * The last dialog of this type that was shown: the main screen's marketing pop-ups open once the
     * clock passes a second after its resume, and may come after the dialog a tap opened.
     */
    public static <T extends Dialog> T dialog(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) {
                return type.cast(shown.get(i));
            }
        }
        return null;
    }

    /** The shown view with this id in the topmost window that has one: pop-ups and dialogs included. */
    public static View shown(int id) {
        Object windows = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(TestSupport.class.getClassLoader(),
                "android.view.WindowManagerGlobal"), "getInstance");
        List<View> roots = ReflectionHelpers.getField(windows, "mViews");
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            // windows of earlier tests' apps stay registered: only this test's count
            if (v != null && v.isShown() && v.getContext().getApplicationContext() == RuntimeEnvironment.getApplication()) {
                return v;
            }
        }
        return null;
    }
}
