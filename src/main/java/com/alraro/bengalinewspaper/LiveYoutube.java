/*
 * Plays the live stream either with the YouTube player or with a plain VideoView, chosen once in
 * onCreate by Constant.stopyoutube. In the YouTube branch the player view is initialized with the
 * developer key and this activity as listener, and the video is loaded in onInitializationSuccess.
 * In the other branch the YouTube view is hidden and the VideoView is shown and started directly
 * on the stream URI.
 */
package com.alraro.bengalinewspaper;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Live channel player for Constant.Stream_url: a YouTube video id when Constant.stopyoutube is 1,
 * otherwise an HLS (m3u8) stream played in a VideoView.
 */
public class LiveYoutube extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_youtube);
        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_view);
        // Any value other than 1 takes the VideoView path.
        if (Constant.stopyoutube == 1) {
            youTubePlayerView.initialize(Constant.DEVELOPER_KEY, this);
        } else {
            youTubePlayerView.setVisibility(View.GONE);
            VideoView videoView = findViewById(R.id.video_view);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoURI(Uri.parse(Constant.Stream_url));
            videoView.start();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player already holds the video.
        if (!wasRestored) {
            player.loadVideo(Constant.Stream_url);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Only a toast is shown; initialization is not retried.
        Toast.makeText(this, "Failed to initialize the player", Toast.LENGTH_LONG).show();
    }
}
