/*
 * Plays YouTube videos in one activity and lists more of a channel's videos below the player.
 * onCreate wires up the player fragment, the list, the share button and a banner ad, and the first
 * video id and title come from the launching intent. The list reads the shared static
 * Constant.Home rows. Binding the last row starts a background request to the YouTube Data API
 * playlistItems endpoint, and the parsed rows are appended on the UI thread, with
 * Constant.Homepagetoken carrying the page cursor between requests. Tapping a row loads that video
 * into the same player and updates the static share title and link that the share button reads.
 */
package com.alraro.bengalinewspaper.YoutubeVideo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alraro.bengalinewspaper.Constant;
import com.alraro.bengalinewspaper.MainActivity;
import com.alraro.bengalinewspaper.R;
import com.alraro.bengalinewspaper.TimeAgo;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class YoutubePlayer extends AppCompatActivity {
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    /**
     * Assigned in setUpRecyclerView, which must run before populateRecyclerView and before any ad
     * failure callback, because both use this field without a null check.
     */
    private RecyclerView recyclerView;
    ProgressDialog progress;
    private YouTubePlayerSupportFragmentX youTubePlayerFragment;
    /**
     * Null until player initialization succeeds; the row tap handler and onConfigurationChanged
     * check it, so they do nothing before then or after a failed initialization.
     */
    private YouTubePlayer youTubePlayer;
    private ArrayList<String> youtubeVideoArrayList;
    TextView discription_text;
    ImageView share;
    private RelativeLayout player_cntin, header_cntin;
    private ViewGroup.LayoutParams originalContainerLayoutParams;
    public static int listSize;
    // Set while a next-page request is under way, so that binding the last row again does not ask
    // for the same page twice.
    private boolean isPageLoading = false;

    AdView adView;
    AdRequest adRequest;
    /**
     * Log tag used by onBackPressed.
     */
    private static String TAG = YoutubePlayer.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold the views looked up below; only the player fragment lookup is
        // checked for null.
        setContentView(R.layout.youtubeplayer);
        // Keeps the display on while this window is visible, so screen timeout does not interrupt
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        System.gc();

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Order matters: setUpRecyclerView assigns recyclerView before populateRecyclerView uses
        // it, and both run before loadAd, so the ad failure callback finds the list already set.
        initializeYoutubePlayer();
        setUpRecyclerView();
        populateRecyclerView();
        overridePendingTransition(R.anim.right, R.anim.right_leave);
        share = findViewById(R.id.share);
        discription_text = findViewById(R.id.discription_text);
        discription_text.setText(getIntent().getStringExtra("title"));

        // These two static fields hold what the share button sends; row taps overwrite them, so a
        // share describes the video last chosen on this screen.
        Constant.sharetitle = getIntent().getStringExtra("title");
        Constant.sharenewsid = " https://www.youtube.com/watch?v=" + getIntent().getStringExtra("id");
        // Builds a plain-text ACTION_SEND intent and shows the system chooser; the title and link
        // are read from Constant when the button is clicked, not when the listener is set.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Bengali News Live TV");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Bengali News Live TV: \r\n" + Constant.sharetitle + "...Watch Video\r\n" + Constant.sharenewsid + "\r\n      \r\n Download Bengali News Live TV App from " + Constant.appurl);
                startActivity(Intent.createChooser(sendIntent, "Share using"));
            }
        });
        player_cntin = findViewById(R.id.certain);
        originalContainerLayoutParams = player_cntin.getLayoutParams();
        adView = findViewById(R.id.ad_view);
        loadAd();
    }

    /**
     * Shows the banner and requests an ad; if loading fails, the banner is hidden and the list
     * margins are reset so the list takes the freed space.
     */
    private void loadAd() {
        //banner add
        adView.setVisibility(View.VISIBLE);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
                // Converts dp to pixels for the current screen density; at density 2.0, 28dp gives
                // 56px and 10dp gives 20px, and the int cast drops any fraction.
                int topMarginInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());
                int bottomMarginInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                // The cast requires the list's parent to be a RelativeLayout, since any other
                // parent's params would throw ClassCastException here; left and right margins
                // become 0.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                params.setMargins(0, topMarginInPx, 0, bottomMarginInPx);
                recyclerView.setLayoutParams(params);
                recyclerView.requestLayout();
            }

            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
            }

            @Override
            public void onAdClicked() {

            }
        });

    }

    /**
     * Looks up the player fragment declared in the layout and starts its asynchronous
     * initialization with the API key; the result arrives later in the listener, so youTubePlayer
     * is still null when onCreate returns.
     */
    private void initializeYoutubePlayer() {
        youTubePlayerFragment =
                (YouTubePlayerSupportFragmentX) getSupportFragmentManager().findFragmentById(R.id.youtube_player_fragment);
        // Without the fragment no player is created, youTubePlayer stays null and row taps are
        // ignored.
        if (youTubePlayerFragment == null) return;
        youTubePlayerFragment.initialize(Constant.DEVELOPER_KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
                // The video is only loaded when the player was not restored. A restored player
                // keeps its own state; the youTubePlayer field is set in both cases, so row taps
                // work either way.
                youTubePlayer = player;
                if (!wasRestored) {
                    youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);

                    //Cue and play the video passed in the intent
                    youTubePlayer.cueVideo(getIntent().getStringExtra("id"));
                    // cueVideo prepares the intent's video and loadVideo then starts it, so
                    // playback begins as soon as the player is ready.
                    youTubePlayer.loadVideo(getIntent().getStringExtra("id"));
                    // CONTROL_ORIENTATION lets the player change screen orientation when entering
                    // or leaving fullscreen, and ALWAYS_FULLSCREEN_IN_LANDSCAPE makes it go
                    // fullscreen whenever the device turns to landscape.
                    youTubePlayer.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION
                            | YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE);
                    youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                        public void onFullscreen(boolean isFullscreen) {
                            Log.d(null, "Now fullScreen");
                        }
                    });
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
            }
        });
    }


    private void setUpRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view);
        // A fixed size tells RecyclerView that adapter changes do not alter the view's own size,
        // so it can skip relayout of itself on updates.
        recyclerView.setHasFixedSize(true);
    }

    private void populateRecyclerView() {
        // A one-column vertical grid lays the rows out as a plain vertical list.
        layoutManager = new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter reads Constant.Home directly and keeps no copy, so any change to that list
        // must be followed by a notify call on the UI thread.
        adapter = new NewsAdapter();
        recyclerView.setAdapter(adapter);

        // When Constant.position equals the count held in listSize, the list starts at the top.
        // Otherwise it starts one row past the chosen item. For example, if position is 3 the list
        // scrolls to row 4.
        if (listSize == Constant.position) {
            recyclerView.getLayoutManager().scrollToPosition(0);
        } else {
            recyclerView.getLayoutManager().scrollToPosition(Constant.position + 1);
        }

        // Taps are read through a touch listener, and the position it reports is used directly as
        // an index into Constant.Home.
        recyclerView.addOnItemTouchListener(new RecyclerViewOnClickListener(this, new RecyclerViewOnClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against taps that arrive before the player is ready or after
                // initialization failed.
                if (youTubePlayerFragment != null && youTubePlayer != null) {
                    // Uses the same cue-then-load pair as the first video, replacing whatever is
                    // playing; then the share fields and the title under the player are set from
                    // the tapped row.
                    youTubePlayer.cueVideo(Constant.Home.get(position).get("id"));
                    youTubePlayer.loadVideo(Constant.Home.get(position).get("id"));
                    Constant.sharetitle = Constant.Home.get(position).get("title");
                    Constant.sharenewsid = " https://www.youtube.com/watch?v=" + Constant.Home.get(position).get("id");
                    discription_text.setText(Constant.Home.get(position).get("title"));
                }
            }
        }));
    }

    private void getjson_homepage_only_general() {
        progress = new ProgressDialog(this);
        progress.setMessage("please wait.");
        progress.show();
        Constant.Home.clear();
        new Thread(new Runnable() {
            public void run() {
                try {
                    String getMySubscription = "https://www.googleapis.com/youtube/v3/search?key=" + Constant.developer_key + "&channelId=" + Constant.Channel_id + "&part=snippet,id&order=date&maxResults=50";
                    WebClient webClient = new WebClient();
                    try {
                        String getResponse = webClient.doGetReq(getMySubscription);
                        Log.d("Home_page_Array :", getResponse);
                        if (getResponse != null) {
                            final JSONObject obj = new JSONObject(getResponse);
                            Log.e("getresponse", getResponse);
                            JSONArray items = obj.getJSONArray("items");
                            if (items.length() > 0) {
                                String video_id = "";
                                for (int i = 0; i < items.length(); i++) {
                                    String videoTitle = "", imageUrl = "";
                                    JSONObject item = items.getJSONObject(i);
                                    JSONObject itemid = item.has("id") ? item.getJSONObject("id") : null;
                                    if (itemid.has("videoId")) {
                                        video_id = itemid.getString("videoId");
                                    }
                                    JSONObject snippet = item.has("snippet") ? item.getJSONObject("snippet") : null;
                                    if (snippet.has("title")) {
                                        videoTitle = snippet.getString("title");
                                    }

                                    JSONObject thumbnails = snippet.has("thumbnails") ? snippet.getJSONObject("thumbnails") : null;
                                    JSONObject defaultObj = thumbnails.has("medium") ? thumbnails.getJSONObject("medium") : null;
                                    if (defaultObj.has("url")) {
                                        imageUrl = defaultObj.getString("url");
                                    }
                                    Log.e("welcome", videoTitle);
                                    HashMap<String, String> resultHash = new HashMap<>();
                                    resultHash.put("title", videoTitle);
                                    resultHash.put("id", video_id);
                                    resultHash.put("image", imageUrl);
                                    resultHash.put("ad", "0");
                                    Constant.Home.add(resultHash);
                                    if (i == 0) {
                                        Constant.Home.add(resultHash);
                                    } else {
                                        if (i % 6 == 0) {
                                            HashMap<String, String> resultHash_add = new HashMap<>();
                                            resultHash_add.put("id", "");
                                            resultHash_add.put("title", "");
                                            resultHash_add.put("image", "");
                                            resultHash_add.put("ad", "1");
                                            Constant.Home.add(resultHash_add);
                                            Constant.Home.add(resultHash);
                                        } else {
                                            Constant.Home.add(resultHash);
                                        }
                                    }
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (progress.isShowing()) {
                                            progress.dismiss();
                                            progress = null;
                                        }
                                    }
                                });
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        // Closes the screen without calling super, then shows MainActivity's shared interstitial
        // only when it exists and has finished loading, otherwise it only logs that state; the
        // exit animation is set after finish so it applies to this close.
        finish();
        if (MainActivity.interstitialAd != null && MainActivity.interstitialAd.isLoaded()) {
            Log.d(TAG, "Showing ad11");
            MainActivity.interstitialAd.show();
        } else {
            Log.d(TAG, "Not showing ad" + (MainActivity.interstitialAd != null && MainActivity.interstitialAd.isLoaded()));
        }
        overridePendingTransition(R.anim.left_to_right, R.anim.animation_leave);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (youTubePlayer != null) {
                youTubePlayer.setShowFullscreenButton(false);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (youTubePlayer != null) {
                youTubePlayer.setShowFullscreenButton(true);
            }
        }
    }

    /**
     * Returns a copy of str with the char at index position replaced; for position 1, ch 'U' and a
     * string starting "UC", the result starts "UU". position must be below str.length(), or the
     * array store throws ArrayIndexOutOfBoundsException.
     */
    public String changeCharInPosition(int position, char ch, String str) {
        char[] charArray = str.toCharArray();
        charArray[position] = ch;
        return new String(charArray);
    }

    /**
     * Fetches one page of up to 20 items on a new thread from the playlist derived from
     * Constant.Channel_id, using the page token saved by the previous call. Parsed rows collect in
     * a local list and are appended to Constant.Home on the UI thread; an exception sends control
     * to pageFailed, which hides the row spinner and clears isPageLoading.
     */
    private void Pagenation(final ProgressBar progressBar) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Turns the channel id into the playlist id by replacing its second character
                    // with 'U'.
                    String playlistId = changeCharInPosition(1, 'U', Constant.Channel_id);
                    Log.e("New channel id", Constant.Channel_id);
                    // The cursor is read here, when the URL is built, and replaced below once the
                    // response arrives; isPageLoading keeps a second request from starting with
                    // the same token.
                    String getMySubscription = "https://www.googleapis.com/youtube/v3/playlistItems?key=" + Constant.developer_key + "&playlistId=" + playlistId + "&part=snippet,id&order=date&maxResults=20&pageToken=" + Constant.Homepagetoken;
                    WebClient webClient = new WebClient();
                    try {
                        String getResponse = webClient.doGetReq(getMySubscription);
                        Log.d("Home_page_", getResponse);
                        if (getResponse != null) {
                            final JSONObject obj = new JSONObject(getResponse);
                            // The next token is saved before the items are parsed, so the
                            // following request moves past this page even if parsing its items
                            // throws.
                            if (obj.has("nextPageToken")) {
                                Constant.Homepagetoken = obj.getString("nextPageToken");
                                Log.e("pagenation", Constant.Homepagetoken);
                            } else {
                                // Without a nextPageToken this is the last page. The flag stops
                                // onBindViewHolder from starting another request. Home.Home(), the
                                // Recent tab's first load, resets it to 0 for each channel.
                                Constant.stoppagenation = 1;
                            }
                            // getJSONArray throws when the response has no items array, which
                            // sends control to pageFailed.
                            JSONArray items = obj.getJSONArray("items");
                            if (items.length() > 0) {
                                // Rows are built in this local list so the worker thread does not
                                // touch Constant.Home.
                                final ArrayList<HashMap<String, String>> rows = new ArrayList<>();
                                String videoId = "", imageUrl = "", date = "";
                                for (int i = 0; i < items.length(); i++) {
                                    String videoTitle = "";
                                    JSONObject item = items.getJSONObject(i);
                                    // Each playlist item holds the video id under
                                    // snippet.resourceId, the title and publishedAt under snippet,
                                    // and the medium thumbnail URL under snippet.thumbnails.
                                    JSONObject snippet = item.has("snippet") ? item.getJSONObject("snippet") : null;
                                    JSONObject resourceId = snippet.has("resourceId") ? snippet.getJSONObject("resourceId") : null;
                                    if (resourceId.has("videoId")) {
                                        videoId = resourceId.getString("videoId");
                                    }
                                    if (snippet.has("publishedAt")) {
                                        date = snippet.getString("publishedAt");
                                    }

                                    if (snippet.has("title")) {
                                        videoTitle = snippet.getString("title");
                                    }
                                    JSONObject thumbnails = snippet.has("thumbnails") ? snippet.getJSONObject("thumbnails") : null;
                                    JSONObject defaultObj = thumbnails.has("medium") ? thumbnails.getJSONObject("medium") : null;
                                    if (defaultObj.has("url")) {
                                        imageUrl = defaultObj.getString("url");
                                    }
                                    HashMap<String, String> resultHash = new HashMap<>();
                                    resultHash.put("id", videoId);
                                    resultHash.put("title", videoTitle);
                                    resultHash.put("image", imageUrl);
                                    resultHash.put("ad", "0");
                                    // The raw publishedAt text is stored, and onBindViewHolder
                                    // turns it into a relative time when the row is shown.
                                    resultHash.put("date",date);
                                    Log.e("welcome", imageUrl);
                                    rows.add(resultHash);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        isPageLoading = false;
                                        progressBar.setVisibility(View.GONE);
                                        // The page is appended and both notify calls run on the UI
                                        // thread because Home is shared with the adapter.
                                        // notifyDataSetChanged rebinds every row, so all rows
                                        // appended from this page are shown.
                                        Constant.Home.addAll(rows);
                                        adapter.notifyItemInserted(Constant.Home.size() - 1);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            } else {
                                // An empty page still clears isPageLoading and hides the spinner,
                                // so a later bind of the last row can ask again unless
                                // stoppagenation was set above.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        isPageLoading = false;
                                        if (progressBar != null) {
                                            progressBar.setVisibility(View.GONE);
                                        }

                                    }
                                });
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Both catch blocks end in pageFailed, so a failed request or unparsable
                        // JSON releases the loading flag.
                        pageFailed(progressBar);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pageFailed(progressBar);
                }
            }
        }).start();//thread

    }

    // Hides the row's spinner on the UI thread after a failed page, and lets the last row ask
    // again.
    private void pageFailed(final ProgressBar progressBar) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isPageLoading = false;
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Adapter over the shared Constant.Home rows with one home_item view per row and no data of
     * its own; its bind step also drives paging.
     */
    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

        public NewsAdapter() {

        }

        @Override
        public NewsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflates with attachToRoot false so that RecyclerView attaches the view itself.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_item, viewGroup, false);
            return new NewsAdapter.ViewHolder(v, viewType);
        }

        @Override
        public void onBindViewHolder(NewsAdapter.ViewHolder viewHolder, final int i) {
            // Glide loads the row's thumbnail URL asynchronously and shows the waterfall drawable
            // until it arrives; the application context ties the request to the app's lifetime
            // rather than this activity's.
            Glide.with(YoutubePlayer.this.getApplicationContext())
                    .load(Constant.Home.get(i).get("image"))
                    .placeholder(R.drawable.waterfall)
                    .into(viewHolder.imageView);

            // The spinner drawable is tinted with the progress color on each bind; SRC_IN keeps
            // the drawable's shape and replaces its color.
            viewHolder.progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.SRC_IN);
            // Binding the last row starts loading the next page, unless a previous response had no
            // nextPageToken and set stoppagenation to 1, or a page request is still under way.
            // That row's progress bar is passed in so the loader can hide it when it finishes.
            if (Constant.Home.size() - 1 == i && Constant.stoppagenation != 1 && !isPageLoading) {
                isPageLoading = true;
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                Pagenation(viewHolder.progressBar);
            }

            viewHolder.textView.setText(Constant.Home.get(i).get("title"));

            TimeAgo timeAgo = new TimeAgo();
            String date = Constant.Home.get(i).get("date");
            // Drops the last character of the stored date before conversion: a value of length n
            // keeps its first n - 1 characters, and an empty value would make substring throw.
            String newdate = date.substring(0, date.length() - 1);
            String time_ago = timeAgo.covertTimeToText(newdate);
            viewHolder.date_text.setText(time_ago);

        }

        @Override
        public int getItemCount() {
            // Stores the row count in the static field listSize each time the RecyclerView asks for
            // it. populateRecyclerView compares listSize with Constant.position to choose the first
            // scroll target, so the value there is whatever count was last reported.
            listSize = Constant.Home.size();
            return Constant.Home.size();


        }

        /**
         * Looks up each row's views once, when the view is created, so binding does not repeat
         * findViewById.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView textView;
            private ImageView imageView;
            ProgressBar progressBar;
            LinearLayout linearLayout, adContainer;
            TextView date_text;


            private ViewHolder(View itemView, int ViewType) {
                super(itemView);
                imageView= itemView.findViewById(R.id.image);
                textView=  itemView.findViewById(R.id.text_view);
                date_text = itemView.findViewById(R.id.date_text);
                progressBar = itemView.findViewById(R.id.progress);
                adContainer= itemView.findViewById(R.id.banner_container);
            }
        }
    }

}
