/*
 * Tests the playing-eleven page and the prediction page, each placed straight into Home's
 * main_container by show. The h2000dp qualifier gives a tall screen, so each team list can lay out
 * all of its rows, ads included. The main test waits until both team pages in the page's
 * pagerAdapter hold 13 rows with row 10 laid out, then checks the tabs, the player rows and where
 * the ad rows fall. The failure test empties players.json and removes the page before the reply
 * arrives, then restores the file in finally.
 */
package com.miletra.livescores.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.miletra.Activity.HomeActivity;
import com.miletra.Activity.R;
import com.miletra.TestBackend;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PlayingXiFragmentTest {

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Shows the fragment in Home's main_container, as a host that places it there would. */
    private void show(Fragment fragment) {
        // The container is made visible because a GONE view is not laid out, and its lists would
        // then bind no rows.
        home.findViewById(R.id.main_container).setVisibility(View.VISIBLE);
        home.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commitNow();
    }

    @Test
    public void bothSidesFillTheTeamTabsWithScoresAndNativeAds() throws Exception {
        PlayingXiFragment xi = PlayingXiFragment.newInstance();
        show(xi);
        TabLayout tabs = xi.getView().findViewById(R.id.tabLayout);

        // 11 players a side and N = 5: ads at 5 and 5 + 5.
        TestBackend.await(() -> laidOut(xi.pagerAdapter.getItem(0)) && laidOut(xi.pagerAdapter.getItem(1)));
        RecyclerView teamA = xi.pagerAdapter.getItem(0).getView().findViewById(R.id.recyclerTeamA);
        RecyclerView teamB = xi.pagerAdapter.getItem(1).getView().findViewById(R.id.recyclerTeamB);

        assertEquals(View.VISIBLE, xi.mainLL.getVisibility());
        assertEquals(2, tabs.getTabCount());
        assertEquals("India", tabs.getTabAt(0).getText());
        assertEquals("Australia", tabs.getTabAt(1).getText());

        int blue = ContextCompat.getColor(home, R.color.blue22);
        TextView notOut = row(teamA, 0).findViewById(R.id.txtPlayerName);
        // A trailing * marks the batsman who is not out; his name and score are coloured blue22,
        // while the name in the next row stays black.
        assertEquals("Rohit Sharma*", notOut.getText().toString());
        assertEquals(blue, notOut.getCurrentTextColor());
        assertEquals(blue, ((TextView) row(teamA, 0).findViewById(R.id.txtPlayerScore)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(home, R.color.black), ((TextView) row(teamA, 1).findViewById(R.id.txtPlayerName)).getCurrentTextColor());
        assertEquals("150", text(row(teamA, 1), R.id.txtPlayerSR));
        assertEquals("0.00", text(row(teamA, 4), R.id.txtPlayerSR));
        assertEquals("Travis Head", text(row(teamB, 0), R.id.txtPlayerName));
        for (RecyclerView team : new RecyclerView[]{teamA, teamB}) {
            // Each list has 13 rows, 11 players plus ads at 5 and 10; an ad row is known by its
            // id, adContainer.
            for (int i = 0; i < 13; i++) {
                assertEquals("row " + i, i == 5 || i == 10, row(team, i).getId() == R.id.adContainer);
            }
        }
    }

    @Test
    public void aFailureArrivingAfterThePageClosedStillToasts() throws Exception {
        Path players = TestBackend.start().resolve("players.json");
        byte[] saved = Files.readAllBytes(players);
        // With {} in place of the players the reply cannot be read. The page is removed straight
        // after it is shown, and the inter_conn_weak toast, read from Home's strings, must still
        // appear.
        Files.write(players, "{}".getBytes());
        try {
            PlayingXiFragment xi = PlayingXiFragment.newInstance();
            show(xi);
            home.getSupportFragmentManager().beginTransaction().remove(xi).commitNow();

            TestBackend.await(() -> ShadowToast.showedToast(home.getString(R.string.inter_conn_weak)));
        } finally {
            Files.write(players, saved);
        }
    }

    @Test
    public void predictionOpensWithItsChoicesAndItsSubmitDoesNothing() {
        PredictionFragment prediction = PredictionFragment.newInstance();
        show(prediction);
        View view = prediction.getView();
        for (int id : new int[]{R.id.rd_teamA, R.id.rd_teamB, R.id.rd_tie, R.id.teamAImg, R.id.teamBImg}) {
            assertNotNull(view.findViewById(id));
        }
        // performClick returns true only when a click listener ran; beyond that, the submit must
        // not throw.
        assertTrue(view.findViewById(R.id.btn_submitPredict).performClick());
    }

    /** The team page holds its 13 rows, the last ad among them laid out. */
    private static boolean laidOut(Fragment page) {
        if (page.getView() == null) {
            return false;
        }
        // A TeamAFragment holds recyclerTeamA, and the other team page holds recyclerTeamB.
        RecyclerView list = page.getView().findViewById(page instanceof TeamAFragment ? R.id.recyclerTeamA : R.id.recyclerTeamB);
        // Row 10 holds the last ad, so once its holder exists every row the test reads is laid
        // out.
        return list.getAdapter() != null && list.getAdapter().getItemCount() == 13 && list.findViewHolderForAdapterPosition(10) != null;
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A row that is not laid out fails here with its position, instead of a
        // NullPointerException later on.
        assertNotNull("row " + position + " laid out", holder);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
