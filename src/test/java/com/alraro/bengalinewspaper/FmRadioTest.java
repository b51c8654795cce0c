/*
 * Tests the FM tab of MainActivity. Tapping a channel in the grid expands the sliding panel and
 * starts playback. Next, previous, like, the notification actions and RadioService's transport
 * controls all act on that same player. Each test opens the tab through openFmTab, which also sets
 * the tab field read by shown and text, so those helpers work only after it. Playback state is
 * judged by the notification and by whether the play or pause icon is visible. The current channel
 * is read back from the "Array" preferences.
 */
package com.alraro.bengalinewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alraro.bengalinewspaper.FavouriteFM.NewFmRadioFragment;
import com.alraro.bengalinewspaper.RadioManagerService.MediaNotificationManager;
import com.alraro.bengalinewspaper.RadioManagerService.RadioService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The FM tab plays its channels through RadioManager and RadioService. */
public class FmRadioTest extends RadioTestBase {

    /**
     * Root view of the FM fragment, set by openFmTab; the panel test casts it to
     * SlidingUpPanelLayout.
     */
    private View tab;

    /** Opens MainActivity's FM tab and waits for its grid. */
    private RecyclerView openFmTab() {
        // Every call builds a new MainActivity, so each tap starts on a fresh tab.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.tabLayout.getTabAt(1).select();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewFmRadioFragment) {
                tab = fragment.getView();
            }
        }
        RecyclerView grid = tab.findViewById(R.id.recycler_view);
        waitUntil("the FM grid", () -> grid.getChildCount() == 3);
        return grid;
    }

    /**
     * Opens the tab and taps the image in that row. The row index matches the channel's index in
     * the list, so 0 to 2 are valid.
     */
    private void tap(int channel) {
        openFmTab().getChildAt(channel).findViewById(R.id.imageview).performClick();
    }

    private boolean shown(int id) {
        return tab.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /**
     * The notification posted under MediaNotificationManager's id; the stop tests wait for this to
     * become null.
     */
    private Notification notification() {
        return notification(MediaNotificationManager.NOTIFICATION_ID);
    }

    @Test
    public void tappingAChannelExpandsThePanelAndPlaysIt() {
        tap(1);
        waitFor("the pause icon", () -> shown(R.id.pause));
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, ((SlidingUpPanelLayout) tab).getPanelState());
        assertEquals("FM Melody", text(R.id.title));
        assertEquals(server.baseUrl() + "/stream/fm_melody", prefs("Array").getString("stream", null));
        waitFor("the playing notification", () -> notified("FM Melody", R.mipmap.ic_pause));
    }

    @Test
    public void anUnreachableStreamShowsTheErrorAndPlay() {
        RecyclerView grid = openFmTab();
        // The url is replaced after the grid is built but before the tap, so the tap uses the
        // changed entry. The stream can't be reached, so the panel shows the error title and the
        // play icon, not pause.
        Constant.fmChannelsList.get(0).put("url", "http://127.0.0.1:1/none");
        grid.getChildAt(0).findViewById(R.id.imageview).performClick();
        waitFor("the error", () -> shown(R.id.error_title));
        assertTrue(shown(R.id.play));
        assertFalse(shown(R.id.pause));
    }

    @Test
    public void nextAndPreviousWrapAndStoreTheChannelInArray() {
        tap(2);
        waitFor("the pause icon", () -> shown(R.id.pause));
        // Next from channel 2 wraps to 0, and previous from 0 wraps to 2. Each step writes the new
        // position and stream url to "Array", which the test checks before waiting for playback.
        tab.findViewById(R.id.forword).performClick();
        assertEquals("FM Sunrise", text(R.id.title));
        assertEquals(0, prefs("Array").getInt("position", -1));
        assertEquals(server.baseUrl() + "/stream/fm_sunrise", prefs("Array").getString("stream", null));
        waitFor("FM Sunrise playing", () -> notified("FM Sunrise", R.mipmap.ic_pause) && shown(R.id.pause));
        tab.findViewById(R.id.backword).performClick();
        assertEquals("FM Talk", text(R.id.title));
        assertEquals(2, prefs("Array").getInt("position", -1));
        assertEquals(server.baseUrl() + "/stream/fm_talk", prefs("Array").getString("stream", null));
        waitFor("FM Talk playing", () -> notified("FM Talk", R.mipmap.ic_pause));
    }

    @Test
    public void likeTogglesTheChannelInFmListAndStepsStayInArray() {
        tap(1);
        waitFor("the pause icon", () -> shown(R.id.pause));
        // A first like adds the channel to "FMList"; a second removes it and leaves "[]". The
        // forward step after that stores 2, which shows liking did not move the current channel
        // off 1.
        tab.findViewById(R.id.like_img).performClick();
        assertTrue(prefs("FavouriteFM").getString("FMList", "").contains("FM Melody"));
        tab.findViewById(R.id.like_img).performClick();
        assertEquals("[]", prefs("FavouriteFM").getString("FMList", ""));
        tab.findViewById(R.id.forword).performClick();
        assertEquals(2, prefs("Array").getInt("position", -1));
    }

    @Test
    public void notificationButtonsActOnThePlayerAndReachTheTab() throws Exception {
        tap(0);
        waitFor("the playing notification", () -> notified("FM Sunrise", R.mipmap.ic_pause));
        // Each action's pending intent is sent as a tap on the notification would send it. Action
        // 1 toggles pause and play, action 2 skips to the next channel, and action 3 stops
        // playback and removes the notification.
        notification().actions[1].actionIntent.send();
        waitFor("paused", () -> notified("FM Sunrise", R.mipmap.ic_play) && shown(R.id.play));
        notification().actions[1].actionIntent.send();
        waitFor("resumed", () -> notified("FM Sunrise", R.mipmap.ic_pause) && shown(R.id.pause));
        notification().actions[2].actionIntent.send();
        waitFor("the next channel", () -> notified("FM Melody", R.mipmap.ic_pause));
        assertEquals(1, prefs("Array").getInt("position", -1));
        assertEquals(server.baseUrl() + "/stream/fm_melody", prefs("Array").getString("stream", null));
        notification().actions[3].actionIntent.send();
        waitFor("no notification", () -> notification() == null);
    }

    @Test
    public void transportControlsStopPauseAndPlayThePlayer() {
        tap(0);
        waitFor("the playing notification", () -> notified("FM Sunrise", R.mipmap.ic_pause));
        // transportControls is a static field on RadioService and is driven directly, without the
        // UI; stop, like notification action 3, removes the notification.
        RadioService.transportControls.pause();
        waitFor("paused", () -> notified("FM Sunrise", R.mipmap.ic_play));
        RadioService.transportControls.play();
        waitFor("resumed", () -> notified("FM Sunrise", R.mipmap.ic_pause));
        RadioService.transportControls.stop();
        waitFor("no notification", () -> notification() == null);
    }
}
