/*
 * Checks the push path end to end. GCMIntentService must resolve for the Firebase messaging
 * action. A RemoteMessage holding a title and a key is handed straight to onMessageReceived. The
 * posted notification must open PushYoutube with the key as its "video" extra. The "push"
 * preference decides whether anything is posted. The last test starts the radio through waitFor,
 * then expects PushYoutube to stop it and return to MainActivity on back.
 */
package com.alraro.bengalinewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alraro.bengalinewspaper.RadioManagerService.MediaNotificationManager;
import com.alraro.bengalinewspaper.RadioManagerService.RadioManager;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A push message's notification and the video screen it opens. */
public class PushTest extends RadioTestBase {

    private NotificationManager receive(boolean pushOn) {
        Context app = RuntimeEnvironment.getApplication();
        // commit makes the flag visible before the message is handled on the next line.
        app.getSharedPreferences("push", 0).edit().putBoolean("push", pushOn).commit();
        Bundle data = new Bundle();
        data.putString("title", "Evening Bulletin");
        data.putString("key", "NewsDesk003");
        // The message is built from a Bundle and delivered by a direct call, without any Firebase
        // transport.
        Robolectric.buildService(GCMIntentService.class).create().get().onMessageReceived(new RemoteMessage(data));
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void pushMessagePostsANotificationOpeningPushYoutube() {
        Context app = RuntimeEnvironment.getApplication();
        // resolveService checks that the manifest declares the service for this action within the
        // app's own package.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        assertEquals(GCMIntentService.class.getName(),
                app.getPackageManager().resolveService(event, 0).serviceInfo.name);
        Notification notification = shadowOf(receive(true)).getAllNotifications().get(0);
        assertEquals("Evening Bulletin", notification.tickerText.toString());
        // getSavedIntent reads the intent inside the PendingIntent without sending it.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PushYoutube.class.getName(), open.getComponent().getClassName());
        assertEquals("NewsDesk003", open.getStringExtra("video"));
    }

    @Test
    public void pushSwitchedOffPostsNothing() {
        assertTrue(shadowOf(receive(false)).getAllNotifications().isEmpty());
    }

    @Test
    public void pushYoutubePlaysTheVideoStopsTheRadioAndBackReturnsToMainActivity() {
        loadChannels();
        RadioManager.with(app).playOrPause(Constant.fmChannelsList.get(0).get("url"), "FM Sunrise", null);
        // ic_pause in the notification means the stream is playing, so the radio is running before
        // the video screen opens.
        waitFor("the radio", () -> notified("FM Sunrise", R.mipmap.ic_pause));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushYoutube.class).putExtra("video", "NewsDesk003");
        PushYoutube activity = Robolectric.buildActivity(PushYoutube.class, intent).setup().get();
        YouTubePlayerView view = activity.findViewById(R.id.youtube_view);
        waitUntil("the video", () -> "NewsDesk003".equals(view.getPlayer().getVideoId()));
        // waitFor keeps delivering queued service starts, so a stop request from PushYoutube
        // reaches RadioService and removes its notification.
        waitFor("the radio stopped", () -> notification(MediaNotificationManager.NOTIFICATION_ID) == null);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Back is expected to start MainActivity as well as finish the video screen.
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
