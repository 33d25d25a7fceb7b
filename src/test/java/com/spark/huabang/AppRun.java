/*
 * Walks the app screen by screen, starting from the launcher intent. It builds each activity, lets
 * it settle and saves a screenshot if the activity is still alive. It then waits up to ten
 * simulated seconds for the next started activity. The walk ends when no new activity starts or
 * after twenty screens, so a screen that keeps relaunching cannot loop forever.
 */
package com.spark.huabang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import backend.ShopServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app under Robolectric from the manifest's launcher against the
 * backend replacement, follows each screen it opens until it settles, and writes a PNG of each to
 * target/screens/. Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppRun {

    @Test
    public void run() throws Exception {
        ShopServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // This is the intent a launcher would send. It is null if the manifest has no launcher
        // entry, which ends the loop at once.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int screen = 1; intent != null && screen <= 20; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            TestSupport.settle();
            // A screen that finishes during setup gets no picture, but the activity it started is
            // still followed.
            if (!activity.isFinishing()) {
                write(activity, new File(dir, String.format("%02d-%s.png", screen, type.getSimpleName())));
            }
            intent = null;
            // Polls once per simulated second. idleFor advances the main looper's clock, so
            // delayed posts run without any real waiting.
            for (int second = 0; intent == null && second < 10; second++) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (intent == null) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    TestSupport.settle();
                }
            }
            System.out.println("screen " + screen + ": " + type.getSimpleName() + (intent == null ? " (settled)" : ""));
        }
    }

    private static void write(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // A width of 0 means the window was never laid out. It is then measured at 360 × 640 px,
        // which matches the configured w360dp-h640dp at mdpi's one pixel per dp.
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 360, 640);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        OutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
