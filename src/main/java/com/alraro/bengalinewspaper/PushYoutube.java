/*
 * Plays one YouTube video, whose id arrives in the launching intent's "video" extra, inside a
 * YouTubePlayerView. On creation the screen stops the radio service's playback, logs an analytics
 * event, and fetches remote config that decides whether going back shows an interstitial ad.
 * onConfigurationChanged stretches the player container to the display in landscape and restores
 * its saved layout parameters in portrait. On back, the activity finishes and either starts
 * MainActivity or, when the ad flag is on and the static interstitial is loaded, shows that ad
 * instead.
 */
package com.alraro.bengalinewspaper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alraro.bengalinewspaper.RadioManagerService.RadioService;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class PushYoutube extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Not assigned in this class; onBackPressed only shows it when it is non-null and already
     * loaded.
     */
    public static InterstitialAd interstitialFbAd_push;
    private InterstitialAd interstitialAd;
    YouTubePlayerView youTubePlayerView;
    private RelativeLayout player_cntin;
    private ViewGroup.LayoutParams originalContainerLayoutParams;
    /**
     * Set in onBackPressed just before the ad may be shown; when the ad is shown instead of
     * starting MainActivity here, the intent stays in this static field.
     */
    public static Intent mainActivityIn;
    String video_id = "";
    String TAG = "PakistanNewsApp";
    long adDelayInMillis = 0;
    long timeBetweenAd = 0;
    /**
     * Starts as false and becomes true only after remote config is fetched and activated, so a
     * back press before that goes straight to MainActivity.
     */
    boolean showAdInPushYoutube1 = false;
    private FirebaseAnalytics mfirebase;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_youtube);
        System.gc();

        // permitAll lifts every StrictMode check for the main thread, including disk and network
        // access.
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);

        // Stops radio playback from RadioService so it doesn't play over the video.
        if (RadioService.transportControls != null) {
            RadioService.transportControls.stop();
        }

//----------------------Firebase Analytics start----------------------------------
        mfirebase = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "PushClick");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "PushClick");
        bundle.putString(FirebaseAnalytics.Param.VALUE, "PushClick");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "PushClick");
        mfirebase.logEvent("PushClick", bundle);
        firebase();

        // Logged before the asynchronous fetch completes, so it still shows the starting value
        // false.
        Log.e(TAG, "facebook_interstitial showAdInPushYoutube1 " + showAdInPushYoutube1);


        player_cntin = findViewById(R.id.player_cntin);
        // The parameters are saved before any rotation, so portrait mode can restore them exactly.
        originalContainerLayoutParams = player_cntin.getLayoutParams();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        player_cntin = findViewById(R.id.player_cntin);
        youTubePlayerView = findViewById(R.id.youtube_view);

        // Initialization is asynchronous; this activity receives the result through
        // onInitializationSuccess or onInitializationFailure.
        youTubePlayerView.initialize(Constant.developer_key, this);
        youTubePlayerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult result) {
        Toast.makeText(this, "Failured to Initialize!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {

        player.setPlayerStateChangeListener(playerStateChangeListener);
        player.setPlaybackEventListener(playbackEventListener);

        // wasRestored is true when the player kept its state across a recreation, so the video is
        // loaded only on a fresh start and isn't restarted.
        if (!wasRestored) {
            player.loadVideo(getIntent().getStringExtra("video"));
        }

        //to disable fullscreen button
        player.setShowFullscreenButton(false);


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // In landscape, the container is first set to match its parent and then given explicit
        // display-size parameters aligned to the parent's edges; in portrait, the parameters saved
        // in onCreate are put back.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //to fullscreen mode
            player_cntin.setLayoutParams(Utill.getLayoutParamsBasedOnParent(player_cntin, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            Display display = getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(width, height);
            par.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            par.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            par.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            par.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            player_cntin.setLayoutParams(par);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            player_cntin.setLayoutParams(originalContainerLayoutParams);
            //to default mode
        }
        super.onConfigurationChanged(newConfig);
    }

    private YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener() {

        @Override
        public void onBuffering(boolean isBuffering) {
        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onPlaying() {
        }

        @Override
        public void onSeekTo(int newPositionMillis) {
        }

        @Override
        public void onStopped() {
        }
    };

    private YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {

        @Override
        public void onAdStarted() {

        }

        @Override
        public void onError(YouTubePlayer.ErrorReason reason) {
        }

        @Override
        public void onLoaded(String videoId) {
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onVideoEnded() {
        }

        @Override
        public void onVideoStarted() {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // finish only marks the activity to close; the code below still runs, so MainActivity is
        // started or the ad shown afterwards.
        finish();
        mainActivityIn = new Intent(PushYoutube.this, MainActivity.class);

        // Example: if remote config set the flag to true but the ad hasn't loaded, MainActivity is
        // started directly; if the flag is false, the ad is never checked.
        if (showAdInPushYoutube1) {

            if (interstitialFbAd_push != null && interstitialFbAd_push.isAdLoaded()) {
                interstitialFbAd_push.show();
            } else {
                System.out.println("Add Not loaded " + interstitialFbAd_push);
                startActivity(mainActivityIn);
            }

        } else {
            startActivity(mainActivityIn);
        }

    }

//---------------------------firebase remote config start--------------------------------------------

    private void firebase() {
        //Firebase...
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // With developer mode off, fetches follow the normal cache expiration set in
        // getFireBaseValues.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        Log.d(TAG, "getFirebaseAdValues showAdInPushYoutube1 before" + showAdInPushYoutube1);


        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Fetches only when a network is connected; offline, showAdInPushYoutube1 keeps its
        // starting value false for this screen.
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        if (isConnected) {

            getFireBaseValues();

        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();

        }


    }


    private void getFireBaseValues() {

        try {


            Log.d(TAG, "getFirebaseAdValues showAdInPushYoutube1 inside" + showAdInPushYoutube1);

            Task<Void> fetch;
            // With a one-hour cache, a fetch within that time returns cached values instead of
            // reaching the service.
            long cacheExpiration = 3600; // 1 hour in seconds.
            // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
            // retrieve values from the service.
            if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
                cacheExpiration = 0;
            }
            fetch = mFirebaseRemoteConfig.fetch(cacheExpiration);


            fetch.addOnCompleteListener(this, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {

                        // Once the config is successfully fetched it must be activated before newly fetched
                        // values are returned.
                        mFirebaseRemoteConfig.activateFetched();
                        Log.d(TAG, "getFirebaseAdValues showAdInPushYoutube in cache" + showAdInPushYoutube1);
                        // Runs only after a successful fetch and activation, so a failed fetch
                        // leaves the ad flag unchanged.
                        getFirebaseAdValues();

                    }
                }
            });

        } catch (Exception e) {

        }


    }

    private void getFirebaseAdValues() {

        try {
            // Returns the activated value, or the default from remote_config_defaults when nothing
            // has been fetched for this key.
            showAdInPushYoutube1 = mFirebaseRemoteConfig.getBoolean("showAdInPushYoutube1");
            Log.d(TAG, "getFirebaseAdValues showAdInPushYoutube1" + showAdInPushYoutube1);

            if (showAdInPushYoutube1) {

                Log.e(TAG, "facebook_interstitial showAdInPushYoutube1 ");
            }

        } catch (Exception e) {

        }


    }

//---------------------------firebase remote config end--------------------------------------------

}
