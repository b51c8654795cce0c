/*
 * Drives OreoService through a Robolectric ServiceController. start writes the channel list and
 * the current stream into the "Array" preferences, as Gson JSON and plain values, and then starts
 * the service. press renders notification 101's RemoteViews, clicks a button and feeds every
 * service start that click produced back into the same controller. The player is read from the
 * static OreoService.exoPlayer, so a new instance there shows that a stream was reloaded.
 */
package com.alraro.bengalinewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/** OreoService plays the stream stored in "Array" and handles its notification's buttons. */
public class OreoServiceTest extends RadioTestBase {

    /**
     * Set by start, so press and direct startCommand calls need start first.
     */
    private ServiceController<OreoService> oreo;

    /** Clicks a button of the service's notification and hands the resulting start to the service. */
    private void press(int button) {
        // apply inflates the remote views into a real view tree so their buttons can be clicked.
        // It throws if notification 101 is not posted.
        View view = notification(101).contentView.apply(app, new FrameLayout(app));
        view.findViewById(button).performClick();
        // Robolectric only records service starts, so every queued start is drained and delivered
        // by hand.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            oreo.withIntent(intent).startCommand(0, 0);
        }
    }

    private String title() {
        View view = notification(101).contentView.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(R.id.title)).getText().toString();
    }

    /** Stores the channels as the FM screens do, with the first one current, and starts the service. */
    private void start(boolean audio) {
        loadChannels();
        // commit writes synchronously, so the values are in place before the service is created.
        prefs("Array").edit().putString("arrayList", new Gson().toJson(Constant.fmChannelsList)).putBoolean("audio", audio)
                .putString("stream", Constant.fmChannelsList.get(0).get("url")).putInt("position", 0).commit();
        oreo = Robolectric.buildService(OreoService.class).create().startCommand(0, 0);
    }

    @Test
    public void playsTheStoredStreamAndActsOnNextAndClose() {
        start(false);
        ExoPlayer first = OreoService.exoPlayer;
        // A local copy is needed because the static field changes on the next press and the lambda
        // needs an effectively final value.
        waitUntil("the stored stream ready", () -> first.getPlaybackState() == Player.STATE_READY);
        assertEquals("FM Sunrise", title());

        press(R.id.next);
        assertNotSame(first, OreoService.exoPlayer);
        assertEquals("FM Melody", title());
        waitUntil("the next stream ready", () -> OreoService.exoPlayer.getPlaybackState() == Player.STATE_READY);

        // Stepping back from the first channel and on from the last wrap round and load the channel.
        press(R.id.backword);
        press(R.id.backword);
        ExoPlayer last = OreoService.exoPlayer;
        assertEquals("FM Talk", title());
        press(R.id.next);
        assertNotSame(last, OreoService.exoPlayer);
        assertEquals("FM Sunrise", title());
        press(R.id.next);
        assertEquals("FM Melody", title());

        // Close is expected both to leave the player idle and to cancel the notification.
        press(R.id.close);
        assertEquals(Player.STATE_IDLE, OreoService.exoPlayer.getPlaybackState());
        assertNull(notification(101));
    }

    @Test
    public void nextWorksWhenTheAudioFlagLeftNoNotification() {
        start(true);
        assertNull(notification(101));

        // With the audio flag set no notification exists, so the "next" action is sent directly.
        // Moving from index 0 to index 1 then posts the notification.
        oreo.withIntent(new Intent(app, OreoService.class).setAction("next")).startCommand(0, 0);
        assertEquals("FM Melody", title());
    }

    @Test
    public void callsNoLongerReachThePlayerOnceTheServiceIsDestroyed() {
        start(false);
        ExoPlayer player = OreoService.exoPlayer;
        oreo.destroy();

        // After destroy, a ringing call must leave playWhenReady set, so the service's call
        // handling no longer reaches the old player.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(player.getPlayWhenReady());
    }
}
