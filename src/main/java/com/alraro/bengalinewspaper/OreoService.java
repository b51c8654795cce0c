/*
 * Runs a notification-driven audio player for a list of channels. onStartCommand reads a JSON
 * channel list and a stream URL from the "Array" shared preferences, starts an ExoPlayer on the
 * first start, and posts an ongoing custom notification. That notification's buttons send back,
 * next, play, pause and close_icon intents to this same service, and clickAction turns each one
 * into a change of currentIndex or paused, rebuilds the notification through tempNotification, and
 * replaces or toggles the static exoPlayer. A phone-state listener registered in onCreate pauses
 * and resumes that same player around calls, and onDestroy unregisters it and releases the player.
 */
package com.alraro.bengalinewspaper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Media notification service holding one ExoPlayer for a list of channels read from the "Array"
 * shared preferences; currentIndex is the channel playing and total the list length.
 */
public class OreoService extends JobIntentService {
    /**
     * Returned from onBind, so a bound client can call getService and work with this service
     * object directly.
     */
    public class LocalBinder extends Binder {
        public OreoService getService() {
            return OreoService.this;
        }
    }

    /**
     * Assigned only in removeNotification; notification and tempNotification post through a local
     * NotificationManagerCompat of the same name instead.
     */
    public static NotificationManager notificationManager;
    /**
     * Holds the notification layout built most recently. notification and tempNotification replace
     * it with a fresh RemoteViews on every rebuild, and clickAction sets the logo on it right
     * after each rebuild.
     */
    RemoteViews expandedView;
    private static final int NOTIFICATION_ID = 101;
    private List<Data> data;
    /**
     * Drawable id of the current channel. Like title, it is copied from the list before each
     * tempNotification call, because that method reads these fields rather than taking parameters.
     */
    private int image;
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    private String title;
    /**
     * Chooses which of the play and pause buttons the rebuilt notification shows; the play, back
     * and next actions clear it and the pause action sets it.
     */
    private boolean paused = false;
    private final IBinder iBinder = new LocalBinder();
    /**
     * currentIndex starts from the saved "position" preference in onCreate, and total is refreshed
     * from the list size on every onStartCommand. Moving with back or next keeps currentIndex
     * within 0..total-1, and clickAction also treats currentIndex == total as a jump to the first
     * channel.
     */
    private int currentIndex = 0, total = 0;
    /**
     * Static, so the call listener and code outside this class reach the same player;
     * exoPlayer(url) releases the previous instance before assigning a new one.
     */
    public static ExoPlayer exoPlayer;
    /**
     * Set by the first onStartCommand that starts playback, so later starts, such as button taps,
     * don't build a second player and notification from the preferences.
     */
    private boolean exoplayerFlag = false;
    /** True while a call has paused playback that the user had left playing. */
    private boolean pausedByCall = false;
    Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        callStateListener();
        Constant.preferences = getSharedPreferences("Array", Context.MODE_PRIVATE);
        currentIndex = Constant.preferences.getInt("position", 0);
        Constant.preferences = getSharedPreferences("Array", Context.MODE_PRIVATE);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }

    @Override
    protected void onHandleWork(Intent intent) {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Constant.preferences = getSharedPreferences("Array", Context.MODE_PRIVATE);

        //  Getting data and audio stream from shared preference
        if (Constant.preferences != null) {
            // The anonymous TypeToken subclass keeps the generic List<Data> type, so Gson builds
            // Data objects rather than generic maps.
            Type type = new TypeToken<List<Data>>() {
            }.getType();
            Gson gson = new Gson();
            List<Data> data = gson.fromJson(Constant.preferences.getString("arrayList", ""), type);
            // Example: a stored list of 5 channels gives total 5, and the valid indices are 0 to
            // 4.
            total = data.size();
            if (Constant.preferences != null) {
                if (!Constant.preferences.getBoolean("audio", false)) {
                    // currentIndex comes from the saved position, so it must be below the list
                    // size here or get throws.
                    title = data.get(currentIndex).txt;
                    image = data.get(currentIndex).imageId;
                    //   Starting exoplayer
                    if (!exoplayerFlag) {
                        exoplayerFlag = true;
                        // The first URL is read from the separate "stream" preference, not from
                        // the list entry at currentIndex; later channel changes use each entry's
                        // stream field.
                        exoPlayer(Constant.preferences.getString("stream", ""));
                        notification(data.get(currentIndex).imageId, data.get(currentIndex).txt);
                    }

                } else {
                    removeNotification();
                }
            }

            //    Taking action for playing, pausing etc

            clickAction(intent, data, expandedView);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    //  Creating Notification

    private void notification(int imageId, String channelTitle) {

        // Builds and posts the first notification from the logo and title passed in;
        // tempNotification repeats the same steps later using the title and image fields.
        String channelId = getString(R.string.default_notification_channel_id);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
       expandedView = new RemoteViews(context.getPackageName(), R.layout.fm_notification_layout);

        notificationBuilder.setCustomContentView(expandedView);


        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);


        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setOngoing(true);


        // Each button gets an explicit intent back to this service that carries its action string;
        // clickAction switches on these same strings, so the two must match.
        Intent previousIntent = new Intent(this, OreoService.class);
        previousIntent.setAction("back");
        Intent nextIntent = new Intent(this, OreoService.class);
        nextIntent.setAction("next");
        Intent playIntent = new Intent(this, OreoService.class);
        playIntent.setAction("play");
        Intent pauseIntent = new Intent(this, OreoService.class);
        pauseIntent.setAction("pause");
        Intent closeIntent = new Intent(this, OreoService.class);
        closeIntent.setAction("close_icon");

        // Notification channels exist only from API 26 on; creating a channel again with the same
        // id doesn't add a duplicate channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelName = "Bengali News Live Tv";
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManagerChannel = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManagerChannel.createNotificationChannel(notificationChannel);
        }

        //		Binding button actions
        expandedView.setOnClickPendingIntent(R.id.backword, PendingIntent.getService(this, 0,
                previousIntent, PendingIntent.FLAG_UPDATE_CURRENT));

//		Setting on screen data
        expandedView.setTextViewText(R.id.title, channelTitle);

        expandedView.setImageViewResource(R.id.logo_image, imageId);

        // Every PendingIntent uses request code 0, but the intents differ by action, so the system
        // keeps them as separate PendingIntents; FLAG_UPDATE_CURRENT updates one that already
        // exists.
        expandedView.setOnClickPendingIntent(R.id.play, PendingIntent.getService(this,
                0, playIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        expandedView.setOnClickPendingIntent(R.id.pause, PendingIntent.getService(this,
                0, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        expandedView.setOnClickPendingIntent(R.id.close, PendingIntent.getService(this,
                0, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        // play and pause are mutually exclusive: exactly one is visible depending on paused.
        expandedView.setViewVisibility(R.id.play, paused ? View.VISIBLE : View.GONE);
        expandedView.setViewVisibility(R.id.pause, paused ? View.GONE : View.VISIBLE);

        expandedView.setOnClickPendingIntent(R.id.next, PendingIntent.getService(this,
                0, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT));


        // Posting under the fixed NOTIFICATION_ID replaces any earlier notification from this
        // service instead of adding another.
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());

    }

    /**
     * Applies one button action. Every branch rebuilds the notification through tempNotification,
     * so the title, logo and play/pause button shown match the new state, and back and next also
     * replace the player with the newly chosen channel's stream.
     */
    private void clickAction(Intent intent, List<Data> data, RemoteViews expandedView) {

        //    Handles the notification button actions
        if (intent != null && intent.getAction() != null) {

            // The notification buttons send their actions back to this service, which handles them
            // here.
            switch (intent.getAction()) {
                case "back":
                    paused = false;
                    //   if past the end start from the beginning, if at the beginning jump to the last item, otherwise step back by 1
                    if (currentIndex == total) {
                        currentIndex = 0;
                        title = data.get(currentIndex).txt;
                        image = data.get(currentIndex).imageId;
                        exoPlayer(data.get(currentIndex).stream);
                        tempNotification();
                        // this.expandedView is the layout that tempNotification has just created,
                        // not the method parameter of the same name.
                        this.expandedView.setImageViewResource(R.id.logo_image, data.get(currentIndex).imageId);
                    } else {
                        // Stepping back from the first item wraps to the last one and loads it.
                        currentIndex = currentIndex == 0 ? total - 1 : currentIndex - 1;
                        // Example with total 5: index 0 becomes 4, and index 3 becomes 2.
                        title = data.get(currentIndex).txt;
                        image = data.get(currentIndex).imageId;
                        tempNotification();
                        this.expandedView.setImageViewResource(R.id.logo_image, data.get(currentIndex).imageId);
                        exoPlayer(data.get(currentIndex).stream);
                    }
                    break;
                case "next":
                    paused = false;
                    //   if past the end start from the beginning, otherwise step forward by 1 and wrap to the beginning at the end

                    if (currentIndex == total) {

                        currentIndex = 0;
                        title = data.get(currentIndex).txt;
                        image = data.get(currentIndex).imageId;
                        tempNotification();
                        this.expandedView.setImageViewResource(R.id.logo_image, data.get(currentIndex).imageId);
                        exoPlayer(data.get(currentIndex).stream);
                    } else {
                        // Example with total 5: index 4 becomes 5, which equals total, so it wraps
                        // to 0; index 2 simply becomes 3.
                        currentIndex = currentIndex + 1;
                        // Stepping past the last item wraps to the first one and loads it.
                        if (currentIndex == total) {
                            currentIndex = 0;

                        }
                        title = data.get(currentIndex).txt;
                        image = data.get(currentIndex).imageId;
                        tempNotification();
                        this.expandedView.setImageViewResource(R.id.logo_image, data.get(currentIndex).imageId);
                        exoPlayer(data.get(currentIndex).stream);
                    }
                    break;
                case "play":
                    // While paused, the rebuilt notification shows the play button and hides pause.
                    paused = false;
                    // Refreshing title and image from the list keeps the rebuilt notification on
                    // the current channel.
                    title = data.get(currentIndex).txt;
                    image = data.get(currentIndex).imageId;
                    tempNotification();
                    // Only toggles playWhenReady on the existing player, so the stream continues
                    // without being prepared again; with no player, only the notification changes.
                    if (exoPlayer != null) {
                        exoPlayer.setPlayWhenReady(true);
                        exoPlayer.getPlaybackState();
                    }

                    break;
                case "pause":
                    paused = true;
                    title = data.get(currentIndex).txt;
                    image = data.get(currentIndex).imageId;
                    tempNotification();
                    if (exoPlayer != null) {
                        exoPlayer.setPlayWhenReady(false);
                        exoPlayer.getPlaybackState();
                    }
                    break;
                case "close_icon":
                    // Stops this service's static player.
                    if (OreoService.exoPlayer != null) {
                        OreoService.exoPlayer.stop();
                    }
                    // Cancels the notification and, on API 26 and later, leaves the foreground
                    // state. exoplayerFlag stays true, so a later start doesn't rebuild the player
                    // or notification from the preferences.
                    removeNotification();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.release();
        }
        super.onDestroy();
    }

    //   Starting EXO Player

    private void exoPlayer(String url) {
        // Replaces the current player: the old instance is stopped and released before a new one
        // is built, so this service never holds two players at once.
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.setPlayWhenReady(false);

            exoPlayer.release();
        }
        // Builds a fresh pipeline for each URL, made of adaptive track selection driven by a
        // bandwidth meter, the default load control, and a data source that sends the app's user
        // agent.
        DefaultLoadControl loadControl = new DefaultLoadControl();
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        DefaultBandwidthMeter bandwidthMeterA = new DefaultBandwidthMeter();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "mediaPlayerSample"), bandwidthMeterA);
        // ExtractorMediaSource plays progressive streams; the two null arguments mean no event
        // handler or listener is attached, so load errors are not reported to this class.
        ExtractorMediaSource videoSource = new ExtractorMediaSource(Uri.parse(url),
                dataSourceFactory, extractorsFactory, null, null);
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl);
        exoPlayer.prepare(videoSource);
        // With playWhenReady set to true, playback begins as soon as enough data is buffered,
        // which is why back and next also clear paused.
        exoPlayer.setPlayWhenReady(true);
    }


    //  Removing Notification

    private void removeNotification() {
        // This is the only shown code that sets the static notificationManager field.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            stopForeground(true);
        }


    }

    /**
     * Gson fills this type from the stored JSON. SerializedName maps the JSON keys name and url
     * onto txt and stream, while imageId and tamil_text are matched by their field names.
     */
    public class Data implements Serializable {

        public int imageId;
        // "arrayList" holds the FM screens' channel maps, keyed "name" and "url".
        @SerializedName("name")
        public String txt;
        @SerializedName("url")
        public String stream;
        public String tamil_text;


        Data(int imageId, String txt, String stream, String tamil_text) {
            this.imageId = imageId;
            this.txt = txt;
            this.stream = stream;
            this.tamil_text = tamil_text;
        }

    }

    //  call state

    private void callStateListener() {
        // Get the telephony manager
        telephonyManager =
                (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        //Starting listening for PhoneState changes
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // Pauses while a call rings or is active and resumes on idle only what the call
                // paused; playback the user paused before the call stays paused.
                switch (state) {
                    //if at least one call exists or the phone is ringing
                    //pause the player
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                    case TelephonyManager.CALL_STATE_RINGING:

                        if (exoPlayer != null) {
                            // The OR keeps the flag set when RINGING is followed by OFFHOOK: by
                            // the second event playWhenReady is already false, but the flag must
                            // still record that the call caused the pause.
                            pausedByCall = pausedByCall || exoPlayer.getPlayWhenReady();
                            exoPlayer.setPlayWhenReady(false);
                            exoPlayer.getPlaybackState();
                        }
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:

                        // Example: the user is playing, a call rings and is answered, then ends;
                        // pausedByCall was set on ringing, so playback resumes. If the user had
                        // paused first, getPlayWhenReady was false, the flag stayed false, and
                        // nothing resumes.
                        if (exoPlayer != null && pausedByCall) {
                            pausedByCall = false;
                            exoPlayer.setPlayWhenReady(true);
                            exoPlayer.getPlaybackState();
                        }
                        break;
                    default:
                }
            }
        };
        // Register the listener with the telephony manager
        // Listen for changes to the device call state.
        telephonyManager.listen(phoneStateListener,
                PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Rebuilds the notification the same way notification does, but takes the title and logo from
     * the title and image fields, so callers must set those first; every button action calls it.
     */
    private void tempNotification() {

        expandedView = new RemoteViews(context.getPackageName(), R.layout.fm_notification_layout);

        String channelId = getString(R.string.default_notification_channel_id);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
        expandedView = new RemoteViews(context.getPackageName(), R.layout.fm_notification_layout);
        //	Calling custom view

        notificationBuilder.setCustomContentView(expandedView);


        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);


        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setOngoing(true);

        Intent previousIntent = new Intent(this, OreoService.class);
        previousIntent.setAction("back");
        Intent nextIntent = new Intent(this, OreoService.class);
        nextIntent.setAction("next");
        Intent playIntent = new Intent(this, OreoService.class);
        playIntent.setAction("play");
        Intent pauseIntent = new Intent(this, OreoService.class);
        pauseIntent.setAction("pause");
        Intent closeIntent = new Intent(this, OreoService.class);
        closeIntent.setAction("close_icon");

        //		Binding button actions
        expandedView.setOnClickPendingIntent(R.id.backword, PendingIntent.getService(this, 0,
                previousIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        );

//		Setting on screen data
        expandedView.setTextViewText(R.id.title, title);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelName = "Bengali News Live Tv";
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManagerChannel = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManagerChannel.createNotificationChannel(notificationChannel);
        }
        expandedView.setImageViewResource(R.id.logo_image, image);


        expandedView.setOnClickPendingIntent(R.id.play, PendingIntent.getService(this,
                0, playIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        expandedView.setOnClickPendingIntent(R.id.pause, PendingIntent.getService(this,
                0, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        expandedView.setOnClickPendingIntent(R.id.close, PendingIntent.getService(this,
                0, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        // Reads the paused value that the calling action set just before the rebuild.
        expandedView.setViewVisibility(R.id.play, paused ? View.VISIBLE : View.GONE);
        expandedView.setViewVisibility(R.id.pause, paused ? View.GONE : View.VISIBLE);

        expandedView.setOnClickPendingIntent(R.id.next, PendingIntent.getService(this,
                0, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT));


        // The same NOTIFICATION_ID replaces the notification already shown instead of adding a
        // second one.
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());


    }

}
