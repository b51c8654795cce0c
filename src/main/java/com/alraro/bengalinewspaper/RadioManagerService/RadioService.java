/*
 * Runs FM radio playback in a service. One ExoPlayer plays the current stream, and the fields
 * streamUrl, name, image and status record what it is playing. Requests arrive as start intents:
 * an intent with a URL extra starts or toggles a stream, and the ACTION_* intents from the
 * notification resume, pause, step through channels or stop. The media session callbacks call the
 * same resume, pause and stop. Player events move status from LOADING to PLAYING or ERROR, report
 * buffering to the current screen and send broadcasts. Every notification update is queued on one
 * background executor.
 */
package com.alraro.bengalinewspaper.RadioManagerService;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.alraro.bengalinewspaper.Constant;
import com.alraro.bengalinewspaper.ExoplayerListener;
import com.alraro.bengalinewspaper.FavouriteFM.AllNotificationActions;
import com.alraro.bengalinewspaper.FavouriteFM.ErrorNotificationAction;
import com.alraro.bengalinewspaper.NotificationListener;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * FM radio service: one ExoPlayer for the current stream, a media session whose transport
 * controls stop/play/pause it, and the media notification whose buttons come back here as the
 * ACTION_* intents.
 */
public class RadioService extends Service {

    /**
     * Notification button actions, checked in onStartCommand only when the intent has no URL
     * extra.
     */
    public static final String ACTION_PLAY = "com.tamilnewslivetv.tamilnewspaper.tamilfm.player.ACTION_PLAY";
    public static final String ACTION_PAUSE = "com.tamilnewslivetv.tamilnewspaper.tamilfm.player.ACTION_PAUSE";
    public static final String ACTION_NEXT = "com.tamilnewslivetv.tamilnewspaper.tamilfm.player.ACTION_NEXT";
    public static final String ACTION_BACK = "com.tamilnewslivetv.tamilnewspaper.tamilfm.player.ACTION_BACK";
    public static final String ACTION_STOP = "com.tamilnewslivetv.tamilnewspaper.tamilfm.player.ACTION_STOP";

    /**
     * Extras of RadioManager's play-or-pause request.
     */
    static final String EXTRA_URL = "url";
    static final String EXTRA_NAME = "name";
    static final String EXTRA_IMAGE = "image";

    /**
     * Null until the service is created and again after it is destroyed.
     */
    public static MediaControllerCompat.TransportControls transportControls;

    private MediaSessionCompat mediaSession;
    private MediaNotificationManager notificationManager;
    private ExoPlayer exoPlayer;
    /**
     * startNotify downloads the artwork, so notification updates run here, one at a time and in
     * order.
     */
    private final ExecutorService notifier = Executors.newSingleThreadExecutor();
    private String streamUrl;
    private String name;
    private String image;
    /**
     * One of the PlaybackStatus values. resume acts only from PAUSED, pause only from PLAYING or
     * LOADING, and the player listener moves LOADING to PLAYING on READY.
     */
    private String status = PlaybackStatus.IDLE;

    @Override
    public void onCreate() {
        super.onCreate();
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter));
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector, new DefaultLoadControl());
        // The listener is attached once and lives as long as the player.
        exoPlayer.addListener(playerListener);

        mediaSession = new MediaSessionCompat(this, getClass().getSimpleName());
        mediaSession.setCallback(mediaSessionCallback);
        mediaSession.setActive(true);
        // Published statically so other code can drive the session; cleared again in onDestroy.
        transportControls = mediaSession.getController().getTransportControls();

        notificationManager = new MediaNotificationManager(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The binder has no methods: binding only keeps the service alive, and all requests come
        // in as start intents.
        return new Binder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        // A URL extra wins over any action, so an intent carrying both is handled as a
        // play-or-pause request.
        if (intent.hasExtra(EXTRA_URL)) {
            playOrPause(intent.getStringExtra(EXTRA_URL), intent.getStringExtra(EXTRA_NAME), intent.getStringExtra(EXTRA_IMAGE));
        } else if (ACTION_PLAY.equals(action)) {
            resume();
            // Only the notification's buttons broadcast to the screens; the session callbacks
            // change playback without this broadcast.
            sendPlayerAction("PLAY");
        } else if (ACTION_PAUSE.equals(action)) {
            pause();
            sendPlayerAction("PAUSE");
        } else if (ACTION_NEXT.equals(action)) {
            step(1);
        } else if (ACTION_BACK.equals(action)) {
            step(-1);
        } else if (ACTION_STOP.equals(action)) {
            stop();
            // Only the context of the latest RadioManager.with call is told, and only when it
            // implements NotificationListener.
            Context context = RadioManager.currentContext();
            if (context instanceof NotificationListener) {
                ((NotificationListener) context).stopNotification();
            }
        }
        // The system does not restart the service after killing it, so playback is not resumed
        // then.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Queued notification tasks are dropped before the player and session are released.
        notifier.shutdownNow();
        exoPlayer.release();
        mediaSession.release();
        transportControls = null;
        super.onDestroy();
    }

    public MediaSessionCompat getMediaSession() {
        return mediaSession;
    }

    private void playOrPause(String url, String name, String image) {
        // Example: the same URL while PAUSED resumes; while PLAYING or LOADING it pauses; a new
        // URL, or the same one after STOPPED or ERROR, is prepared again from the start.
        if (url.equals(streamUrl) && PlaybackStatus.PAUSED.equals(status)) {
            resume();
        } else if (url.equals(streamUrl) && isPlaying()) {
            pause();
        } else {
            play(url, name, image);
        }
    }

    /**
     * Playing, or loading with the intent to play.
     */
    private boolean isPlaying() {
        return PlaybackStatus.PLAYING.equals(status) || PlaybackStatus.LOADING.equals(status);
    }

    private void play(String url, String name, String image) {
        streamUrl = url;
        this.name = name;
        this.image = image;
        // No notification is posted here; the player listener posts it once the stream first
        // reaches READY.
        status = PlaybackStatus.LOADING;
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "mediaPlayerSample"), new DefaultBandwidthMeter());
        // A fresh media source for each play; preparing replaces whatever was loaded before.
        exoPlayer.prepare(new ExtractorMediaSource(Uri.parse(url), dataSourceFactory,
                new DefaultExtractorsFactory(), null, null));
        exoPlayer.setPlayWhenReady(true);
    }

    private void pause() {
        // Pausing while LOADING counts too: status becomes PAUSED, so the READY handler will not
        // promote it to PLAYING.
        if (isPlaying()) {
            exoPlayer.setPlayWhenReady(false);
            status = PlaybackStatus.PAUSED;
            notifyStatus();
        }
    }

    private void resume() {
        if (PlaybackStatus.PAUSED.equals(status)) {
            exoPlayer.setPlayWhenReady(true);
            status = PlaybackStatus.PLAYING;
            notifyStatus();
        }
    }

    private void stop() {
        exoPlayer.stop();
        status = PlaybackStatus.STOPPED;
        // Cancelling goes through the same executor, so it runs after any startNotify queued
        // earlier and is not overwritten by it.
        notifier.execute(new Runnable() {
            @Override
            public void run() {
                notificationManager.cancelNotify();
            }
        });
    }

    /**
     * Moves from the "position" stored in the "Array" preferences to the next (1) or previous
     * (-1) channel of Constant.fmChannelsList, wrapping at both ends, stores the new position and
     * stream there as the FM screens do, and plays it.
     */
    private void step(int direction) {
        int total = Constant.fmChannelsList.size();
        if (total == 0) {
            return;
        }
        SharedPreferences preferences = getSharedPreferences("Array", Context.MODE_PRIVATE);
        // Example with 5 channels: position 0 and direction -1 give ((-1 % 5) + 5) % 5 = 4, and
        // position 4 with +1 gives 0. The added total lifts Java's negative remainder back into
        // range.
        int position = ((preferences.getInt("position", 0) + direction) % total + total) % total;
        HashMap<String, String> channel = Constant.fmChannelsList.get(position);
        // Saved before playing so the FM screens read the new channel and stream.
        preferences.edit().putInt("position", position).putString("stream", channel.get("url")).apply();
        play(channel.get("url"), channel.get("name"), channel.get("image"));
    }

    private void notifyStatus() {
        // Copied now, so the queued task posts the state of this moment even if play changes the
        // fields before it runs.
        final String playbackStatus = status;
        final String title = name;
        final String icon = image;
        notifier.execute(new Runnable() {
            @Override
            public void run() {
                notificationManager.startNotify(playbackStatus, title, icon);
            }
        });
    }

    /**
     * Tells the FM screens, through AllNotificationActions, that the notification paused ("PAUSE")
     * or resumed ("PLAY") playback.
     */
    private void sendPlayerAction(String value) {
        // Explicit target class, so only that receiver gets the broadcast.
        Intent intent = new Intent("PLAYER_ACTIONS").setClass(this, AllNotificationActions.class);
        intent.putExtra("PlayerValues", value);
        sendBroadcast(intent);
    }

    private void progress(int value) {
        Context context = RadioManager.currentContext();
        if (context instanceof ExoplayerListener) {
            ((ExoplayerListener) context).Progress(value);
        }
    }

    private final Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Buffering reports 1 (loading) and READY reports 0; other states leave the indicator
            // as it is.
            if (playbackState == Player.STATE_BUFFERING) {
                progress(1);
            } else if (playbackState == Player.STATE_READY) {
                progress(0);
                // The first READY of a new stream: playback has started.
                if (PlaybackStatus.LOADING.equals(status)) {
                    status = PlaybackStatus.PLAYING;
                    // This broadcast has no target class, unlike the error and action broadcasts.
                    sendBroadcast(new Intent("FM_PLAYING"));
                    notifyStatus();
                }
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // streamUrl stays set, but with status ERROR the next request for the same URL goes to
            // play rather than to resume or pause.
            status = PlaybackStatus.ERROR;
            progress(0);
            sendBroadcast(new Intent("PLAYER_ERROR").setClass(RadioService.this, ErrorNotificationAction.class));
        }
    };

    private final MediaSessionCompat.Callback mediaSessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            // Shares the status guards with the intents: onPlay does nothing unless status is
            // PAUSED.
            resume();
        }

        @Override
        public void onPause() {
            pause();
        }

        @Override
        public void onStop() {
            stop();
        }
    };
}
