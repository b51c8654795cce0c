/*
 * Plays a YouTube video above a list of playlist entries, and tapping a row switches the player to
 * that entry's video. onCreate runs the steps in order: player fragment initialization, recycler
 * setup, adapter binding over Constant.PlayList_Item, title and share text from the intent extras,
 * then the banner ad. State is shared through static fields: Constant's playlist list, position,
 * share text and page token, plus this class's listSize, which the adapter writes. Pagenation
 * fetches the next playlist page on a worker thread, appends one map per item to
 * Constant.PlayList_Item and refreshes the adapter on the UI thread.
 */
package com.alraro.bengalinewspaper.YoutubeVideo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.Toast;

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

public class PlayListItemYoutubePlayer extends AppCompatActivity  {
    private YouTubePlayerSupportFragmentX youTubePlayerFragment;
    private YouTubePlayer youTubePlayer;
    private RecyclerView recyclerView;
    private ArrayList<String> youtubeVideoArrayList ;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    ProgressDialog progress;
    /**
     * Written by the adapter's getItemCount as the size of Constant.Home, not of the playlist
     * list, and compared with Constant.position when the list first scrolls; at that point it
     * holds whatever the last getItemCount call stored.
     */
    public static int listSize;
    private static String TAG = "PlayListItemYoutubePlayer";
    AdRequest adRequest;
    AdView adView;
    ImageView share;
    TextView discription_text;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtubeplayer);
        // Starts at 0 for each visit; Pagenation sets it to 1 once a response carries no
        // nextPageToken.
        Constant.stoppagenation=0;
        overridePendingTransition(R.anim.right, R.anim.right_leave);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        System.gc();
        // Lifts every StrictMode thread check on the main thread, so disk or network work done
        // there is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // setUpRecyclerView must run before populateRecyclerView, because it assigns the
        // recyclerView field the adapter is set on, and both come before loadAd, whose failure
        // handler changes recyclerView's margins.
        initializeYoutubePlayer();
        setUpRecyclerView();
        populateRecyclerView();

        share = findViewById(R.id.share);
        discription_text = findViewById(R.id.discription_text);
        discription_text.setText(getIntent().getStringExtra("title"));
        Constant.sharetitle = getIntent().getStringExtra("title");
        // Initial share state comes from the launching intent; a row tap later overwrites both
        // sharetitle and sharenewsid.
        Constant.sharenewsid = " https://www.youtube.com/watch?v="+ getIntent().getStringExtra("id");

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Bengali News Live TV");
                // Reads Constant.sharetitle and sharenewsid when tapped, not when the listener is
                // built, so the shared text follows the last video chosen from the list.
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Bengali News Live TV: \r\n"+Constant.sharetitle+"...Watch Video\r\n"+  Constant.sharenewsid + "\r\n      \r\n Download Bengali News Live TV App from "+Constant.appurl);
                startActivity(Intent.createChooser(sharingIntent, "Share using"));

            }
        });

        adView = findViewById(R.id.ad_view);

        loadAd();
    }

    /**
     * Shows the banner and requests an ad; only the failure callback does anything, hiding the
     * banner and giving the list fixed top and bottom margins.
     */
    private void loadAd() {
        adView.setVisibility(View.VISIBLE);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
                int dps = 28;
                // Converts dp to pixels for the current screen density; at density 2.0, 28dp
                // becomes 56px and 10dp becomes 20px, and the int cast truncates any fraction.
                int paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dps, getResources().getDisplayMetrics());
                int paddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10, getResources().getDisplayMetrics());

                // The cast requires the recycler's parent in the youtubeplayer layout to be a
                // RelativeLayout; any other parent type throws ClassCastException here.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                params.setMargins(0, paddingTop, 0, paddingBottom);
                recyclerView.setLayoutParams(params);
                recyclerView.requestLayout();
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * Looks up the player fragment from the layout and initializes it with the developer key; the
     * youTubePlayer field stays null until initialization succeeds.
     */
    private void initializeYoutubePlayer() {
        youTubePlayerFragment = (YouTubePlayerSupportFragmentX) getSupportFragmentManager()
                .findFragmentById(R.id.youtube_player_fragment);

        // With no such fragment the player is never initialized, so row taps in
        // populateRecyclerView are ignored.
        if (youTubePlayerFragment == null) return;

        youTubePlayerFragment.initialize(Constant.DEVELOPER_KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider,   final YouTubePlayer player, boolean wasRestored) {

                // Only a fresh player is configured and starts the intent's video. A restored
                // player keeps its own video, and the youTubePlayer field is set in both cases.
                youTubePlayer = player;
                if (!wasRestored) {

                    youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                        youTubePlayer.cueVideo(getIntent().getStringExtra("id"));
                        // cueVideo prepares the intent's video and loadVideo then loads it and
                        // starts playback.
                        youTubePlayer.loadVideo(getIntent().getStringExtra("id"));
                        Log.e("id", getIntent().getStringExtra("id"));
                        // The player rotates the screen when fullscreen is toggled, and turning
                        // the device to landscape puts the video in fullscreen.
                        youTubePlayer.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION
                                | YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE);

                        // create listener that will be fired when user will enter fullscreen or go back
                        youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                            public void onFullscreen(boolean isFullscreen) {
                                Log.d(null, "Now fullScreen");
                            }
                        });

                }
            }

            // On failure nothing is shown and youTubePlayer stays null, so row taps have no
            // effect.
            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult
                    youTubeInitializationResult) {

            }
        });
    }
    private void setUpRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
    }


    private void populateRecyclerView() {
        // A grid with one span behaves as a single vertical list.
        layoutManager = new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NewsAdapter();
        recyclerView.setAdapter(adapter);

        // Opens the list at the entry after the current one: with listSize 10 and
        // Constant.position 3 it scrolls to row 4, while Constant.position 10 equal to listSize
        // scrolls back to row 0.
        if (listSize == Constant.position)
            recyclerView.getLayoutManager().scrollToPosition(0);

        else
            recyclerView.getLayoutManager().scrollToPosition(Constant.position + 1);


        // The click position indexes Constant.PlayList_Item, the same list the adapter binds, so
        // row N plays map N's "id".
        recyclerView.addOnItemTouchListener(new RecyclerViewOnClickListener(PlayListItemYoutubePlayer.this, new RecyclerViewOnClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position){

                // Logs the tapped id before the player check, so this lookup runs even when the
                // player is not ready.
                Log.e("play",Constant.PlayList_Item.get(position).get("id"));

                // Taps before the player has initialized are ignored. This covers both a missing
                // fragment and a player that has not yet succeeded.
                if (youTubePlayerFragment != null && youTubePlayer!=null) {

                        youTubePlayer.cueVideo(Constant.PlayList_Item.get(position).get("id"));
                        youTubePlayer.loadVideo(Constant.PlayList_Item.get(position).get("id"));
                        // Updates the share text and visible title together, so the share button
                        // and the heading describe the video now playing.
                        Constant.sharetitle = Constant.PlayList_Item.get(position).get("title");
                        Constant.sharenewsid = " https://www.youtube.com/watch?v="+Constant.PlayList_Item.get(position).get("id");
                        discription_text.setText(Constant.PlayList_Item.get(position).get("title"));
                }
            }
        }));
    }
    /**
     * Closes the screen first, then shows MainActivity's interstitial only if one exists and has
     * finished loading, and finally applies the exit animation.
     */
    @Override
    public void onBackPressed() {
        finish();
        if(MainActivity.interstitialAd!=null && MainActivity.interstitialAd.isLoaded()){
            Log.d(TAG, "Showing ad11" );
            MainActivity.interstitialAd.show();
        }else {
            Log.d(TAG, "Not showing ad"+(MainActivity.interstitialAd!=null && MainActivity.interstitialAd.isLoaded()));
        }

        overridePendingTransition(R.anim.left_to_right, R.anim.animation_leave);
    }
    /**
     * Shows the given progress bar, then, only when a network is connected, requests one page of
     * the playlist on a new thread; without a connection it shows a toast and the bar stays
     * visible.
     */
    private void Pagenation(final ProgressBar progressBar) {

        progressBar.setVisibility(View.VISIBLE);

        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();

        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {

            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {

                        WebClient objWebClient = new WebClient();
                        try
                        {
                            // Requests at most 20 items per call, continuing from
                            // Constant.Homepagetoken, so repeated calls walk the playlist page by
                            // page.
                            String Home_page_Array = objWebClient.doGetReq("https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId="+ Constant.PlayList_id +"&maxResults=20&key="+ Constant.developer_key +"&pageToken="+ Constant.Homepagetoken);
                            Log.d("Home_page_Array :",Home_page_Array);
                            if(Home_page_Array != null)
                            {
                                JSONObject getresponse = new JSONObject(Home_page_Array);
                                Log.e("getresponse",Home_page_Array);

                                // Stores the next page token for the following call; a missing
                                // token marks the last page by setting stoppagenation to 1.
                                if (getresponse.has("nextPageToken")) {
                                    Constant.Homepagetoken = getresponse.getString("nextPageToken");
                                    Log.e("pagenation", Constant.Homepagetoken);
                                }
                                else {
                                    Constant.stoppagenation = 1;
                                }
                                JSONArray array = getresponse.getJSONArray("items");

                                if(array.length() > 0) {

                                    JSONObject jsonobject = null;
                                    JSONObject playList_ItemObj = null;
                                    JSONObject snippetobj = null;
                                    JSONObject thumbmediumurl = null;
                                    String store_tittle = "";
                                    String store_image_url = "";
                                    String store_public_date = "";
                                    // Two ids are kept: store_vedio_id is the playlist item's own
                                    // id, while store_video_id comes from
                                    // snippet.resourceId.videoId and is the one the player and
                                    // share link use.
                                    String store_video_id = "", store_vedio_id = "";


                                    // The holders are declared outside the loop, so a field
                                    // missing from an item keeps the value from the previous item;
                                    // only the thumbnail objects and image URL are reset on each
                                    // pass.
                                    for (int i = 0; i < array.length(); i++) {
                                        jsonobject = array.getJSONObject(i);


                                        if (jsonobject.has("id"))
                                            store_vedio_id = jsonobject.getString("id");

                                        if (jsonobject.has("snippet"))
                                            snippetobj = jsonobject.getJSONObject("snippet");

                                        if (snippetobj.has("title"))
                                            store_tittle = snippetobj.getString("title");

                                        if (snippetobj.has("publishedAt"))
                                            store_public_date = snippetobj.getString("publishedAt");

                                        if (snippetobj.has("thumbnails"))
                                            playList_ItemObj = snippetobj.getJSONObject("thumbnails");
                                        else
                                            playList_ItemObj = null;

                                        if (playList_ItemObj!=null && playList_ItemObj.has("medium"))
                                            thumbmediumurl = playList_ItemObj.getJSONObject("medium");
                                        else
                                            thumbmediumurl = null;

                                        // Uses the medium thumbnail URL, or an empty string when
                                        // the thumbnails or medium entry is absent.
                                        if (thumbmediumurl != null && thumbmediumurl.has("url"))
                                            store_image_url = thumbmediumurl.getString("url");
                                        else
                                            store_image_url = "";


                                        Log.e("welcome",store_tittle);

                                        if (snippetobj.has("resourceId"))
                                            playList_ItemObj = snippetobj.getJSONObject("resourceId");
                                        else
                                            playList_ItemObj = null;

                                        if (playList_ItemObj.has("videoId"))
                                            store_video_id = playList_ItemObj.getString("videoId");



                                        // Keys read elsewhere: "id" by the player and share link,
                                        // "title" by the heading and rows, "image" and "date" by
                                        // the adapter; "vedio_id" is stored as well.
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("title", store_tittle);
                                        map.put("id", store_video_id);
                                        map.put("image", store_image_url);
                                        map.put("vedio_id", store_vedio_id);
                                        map.put("date", store_public_date);

                                        Log.e("player_video",store_video_id);
                                        Constant.PlayList_Item.add(map);

                                    }

                                    // Adapter updates must run on the UI thread;
                                    // notifyDataSetChanged rebinds every row, including those
                                    // appended by this page.
                                    runOnUiThread(new Runnable() {
                                        public void run() {

                                            progressBar.setVisibility(View.GONE);
                                            adapter.notifyItemInserted(Constant.PlayList_Item.size() - 1);
                                            adapter.notifyDataSetChanged();
                                        }
                                    });

                                }
                                else
                                {
                                    // An empty items array adds nothing and only hides the
                                    // progress bar.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(progressBar!=null)
                                                progressBar.setVisibility(View.GONE);
                                        }
                                    });
                                }

                            }

                        } catch (IOException e) {
                            // A failed request is only printed, and the progress bar stays
                            // visible.
                            e.printStackTrace();
                        }



                    } catch (Exception e) {
                        // JSON or other runtime errors end the page here, after any items already
                        // appended, without touching the progress bar or the adapter.
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection",
                    Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * In landscape the fullscreen button is hidden, since the player's flags already make
     * landscape fullscreen; in portrait it is shown again, and with no player yet nothing changes.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {

        super.onConfigurationChanged(configuration);

        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (youTubePlayer!=null) {
                youTubePlayer.setShowFullscreenButton(false);
            }

        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (youTubePlayer!=null) {
                youTubePlayer.setShowFullscreenButton(true);
            }
        }
    }


    /**
     * Binds each map in Constant.PlayList_Item to a home_item row showing its thumbnail, title and
     * relative publish time.
     */
    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder>{

        public NewsAdapter() {

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item, parent, false);
            return new ViewHolder(v, i);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // Shows the placeholder drawable until the thumbnail loads.
            Glide.with(getApplicationContext()).load(Constant.PlayList_Item.get(position).get("image"))
                    .placeholder(R.drawable.waterfall)
                    .into(holder.imageView);



            Log.e("player_video",Constant.PlayList_Item.get(position).get("id"));
            holder.textView.setText(Constant.PlayList_Item.get(position).get("title"));

            TimeAgo timeAgo = new TimeAgo();
            String strPublicDate = Constant.PlayList_Item.get(position).get("date");
            // Drops the last character of the stored publishedAt string (the trailing zone letter
            // of an ISO-8601 UTC timestamp) before TimeAgo formats it; an empty date string makes
            // substring throw.
            String strDate = timeAgo.covertTimeToText(strPublicDate.substring(0, strPublicDate.length() -1));
            holder.date_text.setText(strDate);

            // Row taps are handled by the touch listener that populateRecyclerView adds to the
            // RecyclerView; this listener does nothing.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
        }

        @Override
        public int getItemCount() {
            // Beyond the count, this updates the static listSize from Constant.Home each time the
            // RecyclerView asks for the item count.
            listSize = Constant.Home.size();
            return Constant.PlayList_Item.size();
        }

        /**
         * Caches the row's views once when the holder is created, so binding needs no lookups; ids
         * absent from home_item come back null.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            LinearLayout linearLayout, adContainer;
            TextView textView, date_text;
            ProgressBar progressBar;
            RelativeLayout relativeLayout;
            private ViewHolder(View itemView, int ViewType) {
                super(itemView);
                imageView = itemView.findViewById(R.id.image);
                textView = itemView.findViewById(R.id.text_view);
                date_text = itemView.findViewById(R.id.date_text);
                relativeLayout = itemView.findViewById(R.id.relative);
                progressBar = itemView.findViewById(R.id.progress);
                adContainer = itemView.findViewById(R.id.banner_container);
            }
        }
    }
}
