/*
 * Builds the media-style foreground notification for a RadioService. startNotify downloads the
 * artwork from a URL, builds PendingIntents that send the back, play or pause, next and stop
 * actions back to the service plus one that opens MainActivity, and on Android O and later makes
 * sure a low-importance channel exists. The notification is tied to the service's media session
 * and passed to startForeground under one fixed id, so each call replaces the last; cancelNotify
 * leaves the foreground state and removes it. The artwork download is synchronous, so startNotify
 * blocks its caller until that download finishes or fails.
 */
package com.alraro.bengalinewspaper.RadioManagerService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.alraro.bengalinewspaper.MainActivity;
import com.alraro.bengalinewspaper.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Keeps the playback notification up to date, with media style buttons
 * for previous, play/pause, next and stop.
 */

public class MediaNotificationManager {

    /**
     * One fixed id is used for cancel and startForeground, so there is at most one playback
     * notification at a time.
     */
    public static final int NOTIFICATION_ID = 555;
    private final String PRIMARY_CHANNEL = "PRIMARY_CHANNEL_ID";
    private final String PRIMARY_CHANNEL_NAME = "PRIMARY";

    private RadioService service;
    private Resources resources;
    private NotificationManagerCompat notificationManager;

    public MediaNotificationManager(RadioService listennerService) {
        this.service = listennerService;
        resources = listennerService.getResources();
        notificationManager = NotificationManagerCompat.from(service);
    }

    public void startNotify(String playbackStatus,String title,String icon){


        // Blocking HTTP fetch; a null result leaves the notification without a large icon.
        Bitmap currentArtwork=getBitmapFromURL(icon);
        Intent intent= new Intent(service,RadioService.class);
        intent.setAction(RadioService.ACTION_BACK);
        // Each action gets its own request code (4 back, 1 pause, 2 play, 5 next, 3 stop, 0 open
        // UI), keeping every PendingIntent separate.
        PendingIntent back=PendingIntent.getService(service,4,intent,0);

        intent= new Intent(service,RadioService.class);
        intent.setAction(RadioService.ACTION_PAUSE);
        PendingIntent playpause=PendingIntent.getService(service,1,intent,0);
        int resId =R.mipmap.ic_pause;

        // playbackStatus must not be null. Only PAUSED turns the middle button into play with
        // ACTION_PLAY; PLAYING, LOADING or any other value shows pause.
        if (playbackStatus.equals(PlaybackStatus.PAUSED)) {
            intent= new Intent(service,RadioService.class);
            intent.setAction(RadioService.ACTION_PLAY);
            playpause=PendingIntent.getService(service,2,intent,0);
            resId = R.mipmap.ic_play;
        }


        intent= new Intent(service,RadioService.class);
        intent.setAction(RadioService.ACTION_NEXT);
        PendingIntent next=PendingIntent.getService(service,5,intent,0);


        intent= new Intent(service,RadioService.class);
        intent.setAction(RadioService.ACTION_STOP);
        PendingIntent stop=PendingIntent.getService(service,3,intent,0);


        // ACTION_MAIN with the launcher category matches how the launcher starts MainActivity.
        Intent openUI = new Intent(service, MainActivity.class);

        openUI.setAction(Intent.ACTION_MAIN);
        openUI.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent contentPendingIntent = PendingIntent.getActivity(
                service, 0, openUI, 0);


        notificationManager.cancel(NOTIFICATION_ID);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotifyMan =
                    (NotificationManager) service.getSystemService(
                            Context.NOTIFICATION_SERVICE);
            // Creating a channel with an id that already exists does not change that channel's
            // importance, so repeating this on every call is harmless.
            NotificationChannel mChannel = new NotificationChannel(
                    PRIMARY_CHANNEL , PRIMARY_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW);

            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            mNotifyMan.createNotificationChannel(mChannel);
        }



        // Actions are added in the order previous, play/pause, next, stop, so the compact-view
        // indices 0 and 1 below mean previous and play/pause.
        NotificationCompat.Builder notificationBuilder=new NotificationCompat.Builder(service,PRIMARY_CHANNEL)
            .setAutoCancel(false)
            .setContentTitle(title)
                .setLargeIcon(currentArtwork)
            .setContentIntent(contentPendingIntent)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

            .setSmallIcon(android.R.drawable.stat_sys_headset )
            .addAction(R.mipmap.ic_previous,"previous",back)
            .addAction(resId,"pause",playpause)
            .addAction(R.mipmap.ic_next,"next",next)
            .addAction(R.mipmap.ic_stop,"stop",stop)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setWhen(System.currentTimeMillis())
            .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
            .setMediaSession(service.getMediaSession().getSessionToken())
            .setShowActionsInCompactView(0,1) // previous and play/pause buttons
            .setShowCancelButton(true)
            .setCancelButtonIntent(stop));

        service.startForeground(NOTIFICATION_ID,notificationBuilder.build());
    }

    /**
     * Returns null on any IOException, which includes a malformed URL; decodeStream can also
     * return null for data it cannot decode.
     */
    public Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    public void cancelNotify() {
        // Passing true also removes the notification posted under NOTIFICATION_ID.
        service.stopForeground(true);
    }
}
