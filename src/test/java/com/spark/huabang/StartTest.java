/*
 * Follows a cold launch with no login done. The package's launcher intent must resolve to
 * StartActivity. Building StartActivity stores the display width in StartActivity.widthMetrics and
 * starts GuideActivity. The guide's two-page ViewPager moves to page 1 after 2 seconds on the
 * main-looper clock, and 2 seconds later it starts LoginActivity and finishes.
 */
package com.spark.huabang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.spark.huabang.Activity.GuideActivity;
import com.spark.huabang.Activity.LoginActivity;
import com.spark.huabang.Activity.StartActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherWithoutTokenGoesThroughTheGuideToLogin() {
        TestSupport.freshServer();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // This checks the manifest's launcher entry, not just the class the test builds next.
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());

        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // widthMetrics must equal the display width of the Robolectric device configuration.
        assertEquals(context.getResources().getDisplayMetrics().widthPixels, StartActivity.widthMetrics);
        GuideActivity guide = TestSupport.next(start, GuideActivity.class);
        ViewPager pages = (ViewPager) guide.findViewById(R.id.vp);
        assertEquals(2, pages.getAdapter().getCount());

        // The guide's timing runs on the paused main-looper clock, so idleFor moves it exactly one
        // page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, pages.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // TestSupport.next fails unless the next intent the guide started is LoginActivity.
        TestSupport.next(guide, LoginActivity.class);
        assertTrue(guide.isFinishing());
    }
}
