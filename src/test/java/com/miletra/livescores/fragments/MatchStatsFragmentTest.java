package com.miletra.livescores.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.miletra.Activity.HomeActivity;
import com.miletra.Activity.R;
import com.miletra.TestBackend;
import com.miletra.ViewPagerAdapter;
import com.miletra.utility.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MatchStatsFragmentTest {

    private Path data;

    @Before
    public void setUp() throws Exception {
        data = TestBackend.start();
        // A static field outlives each Robolectric test, so it is reset here.
        Constants.NowMatchId = null;
    }

    /** Starts Home, waits for the live page to report its match, then opens the Stats item. */
    private static MatchStatsFragment openStatsOf(String matchId) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestBackend.await(() -> matchId.equals(Constants.NowMatchId));
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_prediction);
        ViewPager pager = home.findViewById(R.id.view_cricststar);
        // Selecting the prediction item must move the pager to item 2, where the stats page sits.
        assertEquals(2, pager.getCurrentItem());
        return (MatchStatsFragment) ((ViewPagerAdapter) pager.getAdapter()).getItem(2);
    }

    @Test
    public void statsOfTheLiveMatchAreShown() throws Exception {
        MatchStatsFragment stats = openStatsOf("101");

        TestBackend.await(() -> stats.llMatchStats.getChildCount() == 2);

        View first = stats.llMatchStats.getChildAt(0);
        assertEquals("India vs Australia, T20 3rd match", text(first, R.id.txtMatchName));
        assertEquals("Head to head (T20)", text(first, R.id.txtStat1Name));
        assertEquals("India 19 wins, Australia 11 wins, 1 no result", text(first, R.id.txtStat1Descr));
        assertEquals("Venue average first innings", text(first, R.id.txtStat2Name));
        assertEquals("171 runs in the last 10 T20s at this ground", text(first, R.id.txtStat2Descr));
        assertEquals("Toss", text(first, R.id.txtStat3Name));
        assertEquals("Australia won the toss and chose to bat", text(first, R.id.txtStat3Descr));
        assertEquals("Top scorer", text(stats.llMatchStats.getChildAt(1), R.id.txtStat1Name));
    }

    @Test
    public void aMatchWithoutStatsToastsTheApiError() throws Exception {
        Path live = data.resolve("liveline.json");
        byte[] saved = Files.readAllBytes(live);
        // Replacing the quoted id 101 with 999 makes Home report a match that the stats data has
        // no entry for.
        Files.write(live, new String(saved, StandardCharsets.UTF_8).replace("\"101\"", "\"999\"").getBytes(StandardCharsets.UTF_8));
        try {
            MatchStatsFragment stats = openStatsOf("999");

            TestBackend.await(() -> ShadowToast.showedToast(stats.getString(R.string.api_error)));
            // Only the API error toast appears, and no stats views are added.
            assertEquals(0, stats.llMatchStats.getChildCount());
        } finally {
            Files.write(live, saved);
        }
    }

    @Test
    public void aReplyArrivingAfterThePageClosedStillToasts() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Path stats = data.resolve("matchstats.json");
        byte[] saved = Files.readAllBytes(stats);
        // With [] as the stats data, the request ends in the api_error toast.
        Files.write(stats, "[]".getBytes());
        try {
            MatchStatsFragment page = new MatchStatsFragment();
            home.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, page).commitNow();
            // The page is added and removed at once, so its reply arrives after it left. The toast
            // text is read from Home because the page is detached by then.
            home.getSupportFragmentManager().beginTransaction().remove(page).commitNow();

            TestBackend.await(() -> ShadowToast.showedToast(home.getString(R.string.api_error)));
        } finally {
            Files.write(stats, saved);
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
