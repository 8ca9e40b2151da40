package com.rentevan.hanumanchalisa;

import static com.rentevan.hanumanchalisa.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenAd;
import com.rentevan.hanumanchalisa.helper.MyHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() {
        TestSupport.startApp();
    }

    @Test
    public void needToShowAdAnswersEveryThirdCall() {
        List<Integer> yes = new ArrayList<>();
        for (int call = 1; call <= 7; call++) {
            if (MyApplication.getInstance().needToShowAd(3)) {
                yes.add(call);
            }
        }
        assertEquals(List.of(3, 6), yes);
    }

    @Test
    public void actionBehindInterstitialRunsExactlyOnce() {
        DarshanActivity activity = TestSupport.darshan(0);
        int[] runs = {0};

        // No ad loaded yet: the action runs at once, and a load starts.
        MyApplication.getInstance().showInterstitial(activity, () -> runs[0]++);
        assertEquals(1, runs[0]);
        idle();
        assertEquals(1, runs[0]);

        // The loaded ad shows first; the action runs when it is dismissed.
        MyApplication.getInstance().showInterstitial(activity, () -> runs[0]++);
        assertEquals(1, runs[0]);
        assertTrue(MyApplication.fullScreenIsInView);
        idle();
        assertEquals(2, runs[0]);
        assertFalse(MyApplication.fullScreenIsInView);
    }

    /** Sends the app to the background and brings it back, so ProcessLifecycleOwner starts again. */
    private static void backgroundAndForeground(ActivityController<MainActivity> controller) {
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.restart().resume();
    }

    /**
     * ProcessLifecycleOwner and androidx.startup keep static state for the process, so this test
     * gets a sandbox of its own (a Config that no other test has), as a new process would.
     */
    @Test
    @Config(instrumentedPackages = "androidx.lifecycle")
    public void appOpenAdLoadsOnFirstForegroundAndShowsOnTheNext() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertEquals(0, MyHelper.getOpenAdsShowCount());
        assertEquals(0, MyHelper.getOpenAdsCurrentCount());

        backgroundAndForeground(controller);
        assertEquals(1, MyHelper.getOpenAdsShowCount());
        assertTrue(MyApplication.fullScreenIsInView);
        idle();
        assertEquals(1, MyHelper.getOpenAdsCurrentCount());
        assertFalse(MyApplication.fullScreenIsInView);

        // A new ad was loaded after the dismissal: the next foreground shows it. The ad loaded
        // after that one can't be shown.
        FullScreenAd.nextAdFailsToShow = new AdError();
        backgroundAndForeground(controller);
        idle();
        assertEquals(2, MyHelper.getOpenAdsShowCount());
        assertEquals(2, MyHelper.getOpenAdsCurrentCount());

        // The ad that failed to show is dropped and another loaded, which the next foreground shows.
        backgroundAndForeground(controller);
        idle();
        assertEquals(3, MyHelper.getOpenAdsShowCount());
        assertEquals(2, MyHelper.getOpenAdsCurrentCount());
        assertFalse(MyApplication.fullScreenIsInView);
        backgroundAndForeground(controller);
        idle();
        assertEquals(4, MyHelper.getOpenAdsShowCount());
        assertEquals(3, MyHelper.getOpenAdsCurrentCount());
    }
}
