package com.miletra.livescores.fragments;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.miletra.Activity.HomeActivity;
import com.miletra.Activity.R;
import com.miletra.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LivelineFragmentTest {

    private Path liveline;
    private String original;
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        liveline = TestBackend.start().resolve("liveline.json");
        original = new String(Files.readAllBytes(liveline), StandardCharsets.UTF_8);
    }

    @After
    public void tearDown() throws Exception {
        // Stopping ends the page's one-second polling.
        controller.pause().stop().destroy();
        writeLiveline(original);
    }

    @Test
    public void pageShowsTheLiveScoreBatsmenAndTarget() throws Exception {
        final View page = startHomeAndGetLivePage().getView();
        TestBackend.await(() -> page.findViewById(R.id.target).getVisibility() == View.VISIBLE);

        // textView99 shows the score field of the file, 4 as copied; the other tests change that
        // field to 1.
        assertEquals("4", text(page, R.id.textView99));
        assertEquals("India", text(page, R.id.teama));
        assertEquals("Australia", text(page, R.id.teamb));
        assertEquals("India vs Australia", text(page, R.id.title));
        assertEquals("41 30 23 18", text(page, R.id.strikerruns) + " " + text(page, R.id.strikerballs)
                + " " + text(page, R.id.nonstrikerruns) + " " + text(page, R.id.nonstrikerballs));
        assertEquals("India needs 31 runs in 28 balls to win", text(page, R.id.target));
        assertEquals("1 4 W 0 6 2", text(page, R.id.txtBall1) + " " + text(page, R.id.txtBall2) + " " + text(page, R.id.txtBall3)
                + " " + text(page, R.id.txtBall4) + " " + text(page, R.id.txtBall5) + " " + text(page, R.id.txtBall6));
    }

    @Test
    public void aChangedScoreIsSpokenOnlyWhileTheCheckboxIsTicked() throws Exception {
        // The score is 1 before Home starts, so 1 is the first value shown. The checkbox is not
        // ticked, so nothing is spoken.
        writeLiveline(original.replace("\"score\": \"4\"", "\"score\": \"1\""));
        final LivelineFragment live = startHomeAndGetLivePage();
        TestBackend.await(() -> "1".equals(text(live.getView(), R.id.textView99)));
        assertEquals(Collections.emptyList(), shadowOf(live.tts).getSpokenTextList());

        // Ticking the checkbox and then putting the score back to 4 gives the next poll a change,
        // which is spoken as "4 run" and nothing else.
        controller.get().findViewById(R.id.checkbox).performClick();
        writeLiveline(original);
        TestBackend.await(() -> !shadowOf(live.tts).getSpokenTextList().isEmpty());

        assertEquals(Collections.singletonList("4 run"), shadowOf(live.tts).getSpokenTextList());
    }

    @Test
    public void aPauseEndsPollingAndSpeechAndTheNextResumeStartsThemAgain() throws Exception {
        final LivelineFragment live = startHomeAndGetLivePage();
        TestBackend.await(() -> "4".equals(text(live.getView(), R.id.textView99)));
        // Keeps the engine that existed before the pauses, because that is the one that must be
        // shut down.
        TextToSpeech first = live.tts;

        controller.pause().resume().pause().stop();
        assertTrue(shadowOf(first).isShutdown());
        // Half a second lets replies to polls sent before the pause arrive. After that, three
        // seconds with the file changed must leave 4 on screen, since a stopped page does not
        // poll.
        idleFor(500);
        writeLiveline(original.replace("\"score\": \"4\"", "\"score\": \"1\""));
        idleFor(3000);
        assertEquals("4", text(live.getView(), R.id.textView99));

        // start and resume bring polling back, and the page picks up the 1.
        controller.start().resume();
        TestBackend.await(() -> "1".equals(text(live.getView(), R.id.textView99)));
    }

    /** Runs the main looper for a while, so replies to polls already sent arrive. */
    private static void idleFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        TestBackend.await(() -> System.currentTimeMillis() > end);
    }

    private LivelineFragment startHomeAndGetLivePage() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.view_cricststar);
        // Item 0 of Home's adapter is the live page these tests read.
        return (LivelineFragment) ((com.miletra.ViewPagerAdapter) pager.getAdapter()).getItem(0);
    }

    private void writeLiveline(String json) throws Exception {
        // Written beside the file and moved over it, so the stand-in never reads half of it.
        Path next = liveline.resolveSibling("liveline.json.next");
        Files.write(next, json.getBytes(StandardCharsets.UTF_8));
        Files.move(next, liveline, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
