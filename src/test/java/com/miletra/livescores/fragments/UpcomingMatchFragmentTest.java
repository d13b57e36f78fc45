package com.miletra.livescores.fragments;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAd;
import com.miletra.Activity.HomeActivity;
import com.miletra.Activity.R;
import com.miletra.TestBackend;
import com.miletra.ViewPagerAdapter;
import com.miletra.adapters.UpcomingMatchAdapter;
import com.miletra.model.newclasss.GetUpcomingMatchesPojo;
import com.miletra.utility.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class UpcomingMatchFragmentTest {

    private Path data;
    private int nativeCount;

    @Before
    public void setUp() throws Exception {
        data = TestBackend.start();
        nativeCount = Constants.FB_NATIVE_COUNT;
        // With N = 3, an ad row follows every three matches.
        Constants.FB_NATIVE_COUNT = 3;
    }

    @After
    public void tearDown() {
        Constants.FB_NATIVE_COUNT = nativeCount;
    }

    /** Home's page 1, as Home hosts it. */
    private static UpcomingMatchFragment upcomingPage(HomeActivity home) {
        ViewPager pager = home.findViewById(R.id.view_cricststar);
        return (UpcomingMatchFragment) ((ViewPagerAdapter) pager.getAdapter()).getItem(1);
    }

    @Test
    public void matchesOfTheStandInAreListedWithANativeAdEveryNRows() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final RecyclerView list = upcomingPage(home).recyclerUpcoming;

        // 8 matches and N = 3: two ads, at 3 and 3 + 3.
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10
                && list.findViewHolderForAdapterPosition(6) != null);

        UpcomingMatchAdapter adapter = (UpcomingMatchAdapter) list.getAdapter();
        for (int i = 0; i < 10; i++) {
            // Only the ad slots hold NativeAd objects; the rest are match entries.
            assertEquals("row " + i, i == 3 || i == 6, adapter.getItem(i) instanceof NativeAd);
        }
        // Position 4 holds the fourth match, pushed down one place by the ad at 3.
        assertEquals("Pakistan vs New Zealand, 2nd T20", ((GetUpcomingMatchesPojo.AllMatch) adapter.getItem(4)).getTitle());
        // The ad row's view holds a single child.
        assertEquals(1, ((ViewGroup) list.findViewHolderForAdapterPosition(3).itemView).getChildCount());

        UpcomingMatchAdapter.MatchViewHolder row = (UpcomingMatchAdapter.MatchViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("India vs Australia, 4th T20", text(row.txtMatchTitle));
        assertEquals("2026-03-20 19:30", text(row.txtMatchTime));
        assertEquals("Wankhede Stadium, Mumbai", text(row.txtVenue));
        assertEquals("Match yet to begin", text(row.txtResult));
        assertEquals("India", text(row.txtTeamA));
        assertEquals("Australia", text(row.txtTeamB));
    }

    @Test
    public void aReplyThatCannotBeReadToastsAWeakConnection() throws Exception {
        Path matches = data.resolve("matches.json");
        byte[] saved = Files.readAllBytes(matches);
        // {} is not the list the page expects, so the reply cannot be read: the weak-connection
        // toast appears and no adapter is set.
        Files.write(matches, "{}".getBytes());
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            String weak = home.getString(R.string.inter_conn_weak);

            TestBackend.await(() -> ShadowToast.showedToast(weak));
            assertNull(upcomingPage(home).recyclerUpcoming.getAdapter());
        } finally {
            Files.write(matches, saved);
        }
    }

    @Test
    public void anEmptyListStopsTheSpinner() throws Exception {
        Path matches = data.resolve("matches.json");
        byte[] saved = Files.readAllBytes(matches);
        // [] reads fine but holds no matches, so the spinner stops and still no adapter is set.
        Files.write(matches, "[]".getBytes());
        try {
            UpcomingMatchFragment upcoming = upcomingPage(Robolectric.buildActivity(HomeActivity.class).setup().get());

            TestBackend.await(() -> !upcoming.swipeView.isRefreshing());
            assertNull(upcoming.recyclerUpcoming.getAdapter());
        } finally {
            Files.write(matches, saved);
        }
    }

    @Test
    public void aFailureArrivingAfterThePageClosedStillToasts() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The pager's own page finishes loading first, so its reply cannot be the one that shows
        // the toast.
        TestBackend.await(() -> upcomingPage(home).recyclerUpcoming.getAdapter() != null);
        Path matches = data.resolve("matches.json");
        byte[] saved = Files.readAllBytes(matches);
        Files.write(matches, "{}".getBytes());
        try {
            // Placed in main_container, as Home's navigation places it, and closed before the reply.
            UpcomingMatchFragment upcoming = UpcomingMatchFragment.newInstance();
            home.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, upcoming).commitNow();
            // Removed in the same breath as it was added, so the failed reply arrives after the
            // page is gone; the toast text comes from Home.
            home.getSupportFragmentManager().beginTransaction().remove(upcoming).commitNow();

            TestBackend.await(() -> ShadowToast.showedToast(home.getString(R.string.inter_conn_weak)));
        } finally {
            Files.write(matches, saved);
        }
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}
