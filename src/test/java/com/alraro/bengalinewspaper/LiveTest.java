/*
 * Covers the Live grid on tab 0: the channel names it shows and what a tap on each of the four
 * entries opens. An m3u8 stream and a plain key both open LiveYoutube. Constant.stopyoutube then
 * decides whether it plays in a VideoView or a YouTubePlayerView. YouTube and web entries leave
 * the app with a VIEW intent. Setup resets the static interstitial counters and lays out the grid
 * at a fixed size, so every row has a view holder to click.
 */
package com.alraro.bengalinewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The Live TV grid of tab 0 and the live player it opens. */
public class LiveTest extends AppTestBase {

    private MainActivity activity;
    private RecyclerView grid;

    @Before
    public void openLiveTab() {
        // These counters are static and would otherwise carry values over from earlier tests.
        Constant.interstitialAdCount = 0;
        Constant.interstitialClickCount = 0;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof Live) {
                grid = ((Live) f).recyclerView;
            }
        }
        // Waits until the adapter is set and holds all four channels.
        waitUntil("the live grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        // The grid is measured and laid out at 1080 by 1920 so its rows have view holders before
        // the tests look them up by adapter position.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
    }

    /**
     * Clicks the image in the row at that adapter position and returns the activity it started, or
     * null if there was none.
     */
    private Intent tap(int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageview).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void gridShowsTheServedChannelNames() {
        String[] names = {"Channel One HD", "Morning News", "Music Live", "Web Stream"};
        for (int i = 0; i < names.length; i++) {
            TextView name = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtview);
            assertEquals(names[i], name.getText().toString());
        }
    }

    @Test
    public void youtubeAndBrowserTapsLeaveTheApp() {
        Intent watch = tap(2);
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals("https://www.youtube.com/watch?v=CityTalk001", watch.getDataString());
        Intent browser = tap(3);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/live/web-stream", browser.getDataString());
    }

    @Test
    public void m3u8EntryPlaysTheStreamInLiveYoutube() {
        Intent intent = tap(0);
        assertEquals(LiveYoutube.class.getName(), intent.getComponent().getClassName());
        // A stopyoutube of 0 marks a stream entry, which LiveYoutube plays in the VideoView from
        // the served m3u8 url. The plain entry in the next test sets it to 1 and uses the YouTube
        // player.
        assertEquals(0, Constant.stopyoutube);
        VideoView video = Robolectric.buildActivity(LiveYoutube.class, intent).setup().get()
                .findViewById(R.id.video_view);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(server.baseUrl() + "/live/channel_one.m3u8", shadowOf(video).getVideoURIString());
    }

    @Test
    public void plainEntryPlaysTheVideoIdOfItsKey() {
        Intent intent = tap(1);
        assertEquals(LiveYoutube.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, Constant.stopyoutube);
        YouTubePlayerView view = Robolectric.buildActivity(LiveYoutube.class, intent).setup().get()
                .findViewById(R.id.youtube_view);
        // The player gets its video id after startup, so the test waits for the id instead of
        // asserting it at once.
        waitUntil("the video", () -> "NewsDesk001".equals(view.getPlayer().getVideoId()));
    }

    @Test
    public void secondTapWithAdsOnAndNoAdLoadedStillOpensTheChannel() {
        // showAd is static, so the finally block restores it even if an assertion fails. With ads
        // on and no ad loaded, a second tap on the same channel still starts LiveYoutube.
        Constant.showAd = true;
        try {
            assertNotNull(tap(1));
            Intent second = tap(1);
            assertEquals(LiveYoutube.class.getName(), second.getComponent().getClassName());
        } finally {
            Constant.showAd = false;
        }
    }
}
