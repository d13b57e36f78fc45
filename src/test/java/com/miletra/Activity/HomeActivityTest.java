/*
 * Robolectric tests of HomeActivity, each on a fresh screen built after TestBackend is started:
 * bottom navigation against the ViewPager in both directions, the toolbar's share, rate and
 * disclaimer items, the exit dialog, the banner fetched from the backend, and the timed ad slot
 * with its interstitial count. The main looper is idled by hand wherever posted work must finish
 * before a check, and every screen built is paused, stopped and destroyed at the end.
 */
package com.miletra.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.miletra.TestBackend;
import com.miletra.livescores.fragments.ChatFragment;
import com.miletra.livescores.fragments.LivelineFragment;
import com.miletra.livescores.fragments.MatchStatsFragment;
import com.miletra.livescores.fragments.UpcomingMatchFragment;
import com.miletra.utility.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // The backend must be up before setup, since Home requests its banner as it starts.
        TestBackend.start();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
    }

    @After
    public void tearDown() {
        // Stops the live page's polling and Home's ad timers.
        controller.pause().stop().destroy();
    }

    @Test
    public void navigationSelectsEachPageAndAPageChangeChecksItsItem() {
        BottomNavigationView navigation = home.findViewById(R.id.navigation);
        ViewPager pager = home.findViewById(R.id.view_cricststar);
        // items[i], pages[i] and pager index i all describe the same page.
        int[] items = {R.id.navigation_home, R.id.navigation_upcoming, R.id.navigation_prediction, R.id.navigation_chat};
        Class<?>[] pages = {LivelineFragment.class, UpcomingMatchFragment.class, MatchStatsFragment.class, ChatFragment.class};

        // From the last item back, since the first one starts checked and tapping it is a reselect.
        for (int i = items.length - 1; i >= 0; i--) {
            navigation.findViewById(items[i]).performClick();
            // Lets the fragment transaction commit before main_container is read.
            shadowOf(getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(pages[i].isInstance(home.getSupportFragmentManager().findFragmentById(R.id.main_container)));
        }

        // The other direction: moving the pager must check its navigation item and uncheck the
        // first.
        pager.setCurrentItem(2);
        assertTrue(navigation.getMenu().getItem(2).isChecked());
        assertFalse(navigation.getMenu().getItem(0).isChecked());
    }

    @Test
    public void toolbarMenuSharesRatesAndShowsTheDisclaimer() {
        // Runs pending main-thread work before the toolbar's menu items are triggered.
        shadowOf(getMainLooper()).idle();
        Toolbar toolbar = home.findViewById(R.id.toolbar);

        toolbar.getMenu().performIdentifierAction(R.id.action_share, 0);
        // Share goes through a chooser that wraps the real share intent in EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.miletra.Activity"));

        toolbar.getMenu().performIdentifierAction(R.id.action_rate_us, 0);
        // Robolectric records started intents without checking that an activity resolves them, so
        // this first tap gets through.
        assertEquals(Uri.parse("market://details?id=com.miletra.Activity"), shadowOf(home).getNextStartedActivity().getData());
        // Without a store app to take the market link, the tap opens nothing.
        shadowOf(home.getApplication()).checkActivities(true);
        toolbar.getMenu().performIdentifierAction(R.id.action_rate_us, 0);
        assertNull(shadowOf(home).getNextStartedActivity());

        toolbar.getMenu().performIdentifierAction(R.id.action_info, 0);
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals("Disclaimer", text(info, R.id.alertTitle));
        // The disclaimer's body is the info_text string resource.
        assertEquals(home.getString(R.string.info_text), text(info, android.R.id.message));
    }

    @Test
    public void backAsksBeforeExitAndYesFinishes() {
        home.onBackPressed();

        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do You want Exit?", text(exit, android.R.id.message));
        // The dialog alone must not finish the screen; only its positive button does.
        assertFalse(home.isFinishing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted before isFinishing is read.
        shadowOf(getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void bannerOfThePackageShowsItsPictureAndItsTapOpensItsLink() throws Exception {
        final ImageView banner = home.findViewById(R.id.IV_banner);
        // A positive intrinsic height shows a decoded picture, not just an empty drawable, has
        // been set.
        TestBackend.await(() -> banner.getVisibility() == View.VISIBLE
                && banner.getDrawable() != null && banner.getDrawable().getIntrinsicHeight() > 0);

        banner.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The link comes from banner_link in the backend's banners.json.
        assertEquals(Uri.parse("http://livescore.example:3001/"), open.getData());
    }

    @Test
    public void aBannerWithoutALinkOpensNothingOnTap() throws Exception {
        // TestBackend.start() returns the directory of the files it serves; the edit drops
        // banner_link from banners.json before a second Home is built.
        Path banners = TestBackend.start().resolve("banners.json");
        byte[] given = Files.readAllBytes(banners);
        Files.write(banners, new String(given).replace("\"banner_link\": \"http://livescore.example:3001/\",", "").getBytes());
        ActivityController<HomeActivity> other = Robolectric.buildActivity(HomeActivity.class).setup();
        try {
            final ImageView banner = other.get().findViewById(R.id.IV_banner);
            TestBackend.await(() -> banner.getVisibility() == View.VISIBLE);

            banner.performClick();
            assertNull(shadowOf(other.get()).getNextStartedActivity());
        } finally {
            // Puts back the original bytes even on failure, so later tests get the banner link
            // again.
            Files.write(banners, given);
            other.pause().stop().destroy();
        }
    }

    @Test
    public void bannerSlotCyclesAndEveryFourthPageChangeShowsAnInterstitial() {
        LinearLayout slot = home.findViewById(R.id.ad_view);
        // After five seconds the slot holds one ad view, and ten seconds on it has been emptied
        // again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, slot.getChildCount());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, slot.getChildCount());

        // With a count of 3, the first three page changes show nothing and the fourth shows one
        // interstitial.
        Constants.FB_INTERSTITIAL_COUNT = 3;
        ViewPager pager = home.findViewById(R.id.view_cricststar);
        for (int change = 1; change <= 4; change++) {
            assertEquals(0, interstitialsShown());
            // change % 2 + 1 gives 2, 1, 2, 1, so each call moves off the current page and counts
            // as a change.
            pager.setCurrentItem(change % 2 + 1);
        }
        assertEquals(1, interstitialsShown());
    }

    private static long interstitialsShown() {
        // Interstitials are counted by their "Showing interstitial" log lines under the ad
        // library's tag.
        return ShadowLog.getLogsForTag("AudienceNetwork").stream()
                .filter(log -> log.msg.startsWith("Showing interstitial")).count();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
