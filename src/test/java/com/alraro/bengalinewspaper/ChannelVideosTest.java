/*
 * Drives MusicTv for a channel served by the test content server and checks both tabs, paging and
 * the two player screens. Each test starts with fresh MainThreadList instances in Constant.Home
 * and Constant.PlayList, which the screens fill. The assertions read rows back from them and check
 * that the lists were never changed off the main thread. waitUntil runs the main looper while
 * background loads finish. Rows are found by their title text, and taps are sent either as
 * performClick or as real down and up touch events.
 */
package com.alraro.bengalinewspaper;

import static com.alraro.bengalinewspaper.NewsPaperTest.fragment;
import static com.alraro.bengalinewspaper.NewsPaperTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alraro.bengalinewspaper.YoutubeVideo.Home;
import com.alraro.bengalinewspaper.YoutubeVideo.PlayList;
import com.alraro.bengalinewspaper.YoutubeVideo.PlayListItemYoutubePlayer;
import com.alraro.bengalinewspaper.YoutubeVideo.YoutubePlayer;
import com.google.android.material.tabs.TabLayout;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/** A channel's videos in MusicTv and the two video players. */
public class ChannelVideosTest extends AppTestBase {

    /**
     * Runs before each test, so rows in the static lists cannot carry over from one test to the
     * next.
     */
    @Before
    public void clearLists() {
        Constant.Home = new MainThreadList();
        Constant.PlayList = new MainThreadList();
        Constant.position = 0;
    }

    /** A list of rows that notes whether it was changed off the main thread its adapters run on. */
    static class MainThreadList extends ArrayList<HashMap<String, String>> {
        /**
         * Volatile because a background thread may set it while the test thread reads it.
         */
        volatile boolean changedOffMain;

        private void note() {
            // A thread with no looper (myLooper null) also counts as off the main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                changedOffMain = true;
            }
        }

        @Override
        public boolean add(HashMap<String, String> row) {
            note();
            return super.add(row);
        }

        @Override
        public boolean addAll(Collection<? extends HashMap<String, String>> rows) {
            note();
            return super.addAll(rows);
        }

        @Override
        public void clear() {
            note();
            super.clear();
        }
    }

    /** Binds the adapter's row twice in a row, as a list does when it lays that row out again. */
    @SuppressWarnings("unchecked")
    private static void bindTwice(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Uses a fresh holder of view type 0. Binding the same row twice repeats whatever the
        // adapter does for that row before any new data arrives.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        adapter.bindViewHolder(holder, position);
    }

    /** MusicTv as LocalTV opens it for "News Desk". */
    private static MusicTv newsDesk() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicTv.class)
                .putExtra("JSONData", "UCNewsDeskChannel0000001").putExtra("title", "News Desk");
        return Robolectric.buildActivity(MusicTv.class, intent).setup().get();
    }

    private static String videoId(AppCompatActivity player) {
        return ((YouTubePlayerSupportFragmentX) player.getSupportFragmentManager()
                .findFragmentById(R.id.youtube_player_fragment)).getPlayer().getVideoId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A finger's down and up on the row. */
    private static void tap(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        // Centre of the row in the list's coordinates, since the row's left and top are relative
        // to its parent.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events share one down time, and the up comes 50 ms later, short enough to be read
        // as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void recentTabShowsNewestVideosAndPagesOnAtTheLastRow() {
        MusicTv activity = newsDesk();
        assertEquals("News Desk", activity.getSupportActionBar().getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.frag2_tabs);
        assertEquals("Recent", tabs.getTabAt(0).getText().toString());
        assertEquals("PlayList", tabs.getTabAt(1).getText().toString());
        // Rows arrive from a background load, so the test polls until the first title appears.
        waitUntil("the first page", () -> row(fragment(activity, Home.class), R.id.text_view, "News Desk Bulletin 1") != null);
        View first = row(fragment(activity, Home.class), R.id.text_view, "News Desk Bulletin 1");
        assertEquals("2 hours ago", ((TextView) first.findViewById(R.id.date_text)).getText().toString());

        RecyclerView list = fragment(activity, Home.class).getView().findViewById(R.id.recycler_view);
        // The last row bound again before the next page arrives asks for that page only once.
        bindTwice(list, 19);
        list.scrollToPosition(19);
        waitUntil("the next page", () -> list.getAdapter().getItemCount() == 25);
        list.scrollToPosition(24);
        waitUntil("its last row", () -> row(list, R.id.text_view, "News Desk Bulletin 25") != null);
        assertEquals(25, list.getAdapter().getItemCount());
        // Paged rows must also be added on the main thread.
        assertFalse("rows added off the main thread", ((MainThreadList) Constant.Home).changedOffMain);

        row(list, R.id.text_view, "News Desk Bulletin 25").findViewById(R.id.text_view).performClick();
        // The shadow records the started intent instead of launching the player.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubePlayer.class.getName(), intent.getComponent().getClassName());
        assertEquals("NewsDesk025", intent.getStringExtra("id"));
        assertEquals("News Desk Bulletin 25", intent.getStringExtra("title"));

        // The channel has no more pages, so the player's last row asks for none.
        YoutubePlayer player = Robolectric.buildActivity(YoutubePlayer.class, intent).setup().get();
        RecyclerView rows = player.findViewById(R.id.recycler_view);
        rows.scrollToPosition(24);
        waitUntil("the player's last row", () -> row(rows, R.id.text_view, "News Desk Bulletin 25") != null);
        // Waits a fixed second after the last row shows, so a stray page request would have time
        // to land before the count is checked.
        long end = System.currentTimeMillis() + 1000;
        waitUntil("a second", () -> System.currentTimeMillis() > end);
        assertEquals(25, rows.getAdapter().getItemCount());
    }

    @Test
    public void playListTabShowsTheWeeksMostViewed() {
        MusicTv activity = newsDesk();
        ((TabLayout) activity.findViewById(R.id.frag2_tabs)).getTabAt(1).select();
        waitUntil("the most viewed", () -> row(fragment(activity, PlayList.class), R.id.text_view, "News Desk Bulletin 10") != null);
        RecyclerView list = fragment(activity, PlayList.class).getView().findViewById(R.id.recycler_view);
        // The row order comes from the server's most-viewed order, so Bulletin 5 comes first.
        assertEquals("News Desk Bulletin 5", ((TextView) list.getChildAt(0).findViewById(R.id.text_view)).getText().toString());
        assertFalse("rows added off the main thread", ((MainThreadList) Constant.PlayList).changedOffMain);

        list.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayListItemYoutubePlayer.class.getName(), intent.getComponent().getClassName());
        assertEquals("NewsDesk005", intent.getStringExtra("id"));
        assertEquals("News Desk Bulletin 5", intent.getStringExtra("title"));

        ActivityController<PlayListItemYoutubePlayer> shown = Robolectric.buildActivity(PlayListItemYoutubePlayer.class, intent).setup();
        PlayListItemYoutubePlayer player = shown.get();
        // The player loads its video asynchronously, so the test polls the fragment's player.
        waitUntil("the video", () -> "NewsDesk005".equals(videoId(player)));
        RecyclerView rows = player.findViewById(R.id.recycler_view);
        rows.scrollToPosition(3);
        waitUntil("the rows", () -> row(rows, R.id.text_view, "News Desk Bulletin 3") != null);
        // A real down and up sequence, not performClick, so a touch-based row listener sees it.
        tap(row(rows, R.id.text_view, "News Desk Bulletin 3"));
        assertEquals("NewsDesk003", videoId(player));
        assertEquals("News Desk Bulletin 3", text(player, R.id.discription_text));

        // Re-created, the player is restored with its video, and row taps still switch it.
        PlayListItemYoutubePlayer again = shown.recreate().get();
        RecyclerView restoredRows = again.findViewById(R.id.recycler_view);
        restoredRows.scrollToPosition(4);
        waitUntil("the restored rows", () -> row(restoredRows, R.id.text_view, "News Desk Bulletin 8") != null);
        // The recreated player keeps the video tapped before, not the one named in the starting
        // intent.
        assertEquals("NewsDesk003", videoId(again));
        tap(row(restoredRows, R.id.text_view, "News Desk Bulletin 8"));
        assertEquals("NewsDesk008", videoId(again));
        assertEquals("News Desk Bulletin 8", text(again, R.id.discription_text));
    }

    @Test
    public void recentTabHidesItsSpinnerWhenTheFirstPageFails() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicTv.class)
                .putExtra("JSONData", "UCNoSuchChannel000000009").putExtra("title", "No Such Channel");
        MusicTv activity = Robolectric.buildActivity(MusicTv.class, intent).setup().get();
        // The Recent tab's loading spinner.
        View spinner = fragment(activity, Home.class).getView().findViewById(R.id.progress);
        waitUntil("the spinner to go", () -> spinner.getVisibility() == View.GONE);
        // A failed first page leaves the list empty.
        assertEquals(0, Constant.Home.size());
    }

    @Test
    public void youtubePlayerRowTapSwitchesVideoAndShareText() {
        MusicTv channel = newsDesk();
        waitUntil("the first page", () -> row(fragment(channel, Home.class), R.id.text_view, "News Desk Bulletin 1") != null);
        row(fragment(channel, Home.class), R.id.text_view, "News Desk Bulletin 1").findViewById(R.id.image).performClick();
        YoutubePlayer player = Robolectric.buildActivity(YoutubePlayer.class,
                shadowOf(channel).getNextStartedActivity()).setup().get();
        waitUntil("the video", () -> "NewsDesk001".equals(videoId(player)));
        assertEquals("News Desk Bulletin 1", text(player, R.id.discription_text));

        RecyclerView rows = player.findViewById(R.id.recycler_view);
        rows.scrollToPosition(2);
        waitUntil("the rows", () -> row(rows, R.id.text_view, "News Desk Bulletin 3") != null);
        tap(row(rows, R.id.text_view, "News Desk Bulletin 3"));
        assertEquals("NewsDesk003", videoId(player));
        assertEquals("News Desk Bulletin 3", text(player, R.id.discription_text));

        player.findViewById(R.id.share).performClick();
        // Sharing goes through a chooser, and the ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("News Desk Bulletin 3")
                && shared.contains("https://www.youtube.com/watch?v=NewsDesk003"));

        // Its last row pages on once, even when bound again before the next page arrives.
        bindTwice(rows, 19);
        // There is no scroll before the wait here, so binding the last row alone must request the
        // next page.
        waitUntil("the next page", () -> rows.getAdapter().getItemCount() == 25);
        rows.scrollToPosition(24);
        waitUntil("its last row", () -> row(rows, R.id.text_view, "News Desk Bulletin 25") != null);
        assertEquals(25, rows.getAdapter().getItemCount());
        // The paging checked here writes to Constant.Home, so that list's flag is the one read.
        assertFalse("rows added off the main thread", ((MainThreadList) Constant.Home).changedOffMain);
    }
}
