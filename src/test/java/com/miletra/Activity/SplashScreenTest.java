/*
 * Robolectric tests of SplashScreen: with network it fetches ad settings from TestBackend's
 * ads.json into the static Constants fields, then starts HomeActivity and finishes; with an empty
 * settings file it toasts the api_error text and still starts Home; offline it toasts and stays. A
 * further test drives the app's default uncaught-exception handler, which must schedule a restart
 * of Home and exit.
 */
package com.miletra.Activity;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.miletra.TestBackend;
import com.miletra.utility.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Before
    public void setUp() throws Exception {
        // Each test gets the backend running before SplashScreen is built.
        TestBackend.start();
    }

    @Test
    public void adSettingsOfThePackageFillConstantsAndHomeStarts() throws Exception {
        final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        // The settings arrive asynchronously, so the test waits until an activity start has been
        // recorded.
        TestBackend.await(() -> shadowOf(splash).peekNextStartedActivity() != null);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Each expected value is the one the backend's ads.json gives for the package.
        assertEquals("fb_banner_1", Constants.FB_Banner_AdsID);
        assertEquals("fb_banner_2", Constants.FB_Banner_AdsID_2);
        assertEquals("fb_native_4", Constants.FB_Native_AdsId_4);
        assertEquals(5, Constants.FB_NATIVE_COUNT);
        assertEquals(3, Constants.FB_INTERSTITIAL_COUNT);
        assertEquals("ca-app-pub-3940256099942544~3347511713", Constants.Admob_AppId);
        assertEquals("200000001", Constants.STARTAPP_ID);
        assertEquals("0", Constants.IS_STARTAPP_Native_AdsOn);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutAdSettingsForThePackageItSaysSoAndHomeStarts() throws Exception {
        Path ads = TestBackend.start().resolve("ads.json");
        byte[] given = Files.readAllBytes(ads);
        // "{}" holds no settings for the package, the case that must end in the api_error toast.
        Files.write(ads, "{}".getBytes());
        try {
            final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

            TestBackend.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
            assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertEquals(splash.getString(R.string.api_error), ShadowToast.getTextOfLatestToast());
            assertTrue(splash.isFinishing());
        } finally {
            // Restores the file even when an assertion fails, so later tests read the full
            // settings.
            Files.write(ads, given);
        }
    }

    @Test
    public void anUncaughtExceptionSchedulesHomeAgainAndEndsTheApp() {
        // Saved so the finally block can put it back whatever happens.
        SecurityManager given = System.getSecurityManager();
        // Turns the app's System.exit into an exception this test can catch.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Calls the default handler the app installed directly, with a made-up crash on the
            // current thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
            // Reached only if the handler returns without calling System.exit.
            fail("the app did not end");
        } catch (SecurityException e) {
            assertEquals("exit 1", e.getMessage());
        } finally {
            System.setSecurityManager(given);
        }
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // The alarm's PendingIntent keeps the Intent it was made from, which Robolectric exposes
        // as the saved intent.
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        // The restart must carry the extra crash set to true.
        assertTrue(restart.getBooleanExtra("crash", false));
    }

    @Test
    public void withoutNetworkItToastsAndStays() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network info means the screen sees itself offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        assertEquals("Please check your internet connection And Restart App", ShadowToast.getTextOfLatestToast());
        // Offline, nothing is started and the screen stays open behind its toast.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
