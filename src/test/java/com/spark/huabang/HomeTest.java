package com.spark.huabang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.shizhefei.view.viewpager.SViewPager;
import com.spark.huabang.Activity.LoginActivity;
import com.spark.huabang.event.SwitchTabEvent;
import com.spark.huabang.ui.main.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static HomeActivity start() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.settle();
        return home;
    }

    @Test
    public void mainScreenOpensWithATokenAndSwitchesTabsByTapAndEvent() throws Exception {
        TestSupport.freshServer();
        TestSupport.login();
        HomeActivity home = start();
        SViewPager pager = (SViewPager) home.findViewById(R.id.tabmain_viewPager);
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.tabmain_indicator);
        assertEquals(0, pager.getCurrentItem());
        for (int tab : new int[]{1, 2, 4, 0}) {
            tabs.getChildAt(tab).performClick();
            TestSupport.settle();
            assertEquals(tab, pager.getCurrentItem());
            assertTrue(tabs.getChildAt(tab).isSelected());
        }
        EventBus.getDefault().post(new SwitchTabEvent(3));
        TestSupport.settle();
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void guestLooksAroundAndIsAskedToLogInOnlyWhenOpeningTheCart() {
        TestSupport.freshServer();
        MyApp.loginMessage.edit().clear().commit();
        HomeActivity home = start();
        SViewPager pager = (SViewPager) home.findViewById(R.id.tabmain_viewPager);
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.tabmain_indicator);
        for (int tab = 1; tab < 4; tab++) {
            assertNull(shadowOf(home).getNextStartedActivity());
            tabs.getChildAt(tab).performClick();
            TestSupport.settle();
            assertEquals(tab, pager.getCurrentItem());
        }
        TestSupport.next(home, LoginActivity.class);
        assertFalse(home.isFinishing());
    }
}
