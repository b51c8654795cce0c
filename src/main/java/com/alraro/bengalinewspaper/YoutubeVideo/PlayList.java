/*
 * Shows a one-column list of a channel's most-viewed videos from the past seven days, fetched from
 * the YouTube Data API search endpoint on a background thread the first time the fragment becomes
 * visible. The fetch turns each result into a map of id, title, image, ad flag and date and
 * collects the maps locally. On the main thread it then appends them to the shared
 * Constant.PlayList and notifies the adapter, which reads that list for both its count and its
 * rows. Tapping a row makes Constant.PlayList_Item refer to the same list, records the position
 * and opens PlayListItemYoutubePlayer. A banner ad loads alongside; if it fails, the banner is
 * hidden, the list margins change, and a flag keeps the banner hidden after later successful
 * loads.
 */
package com.alraro.bengalinewspaper.YoutubeVideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alraro.bengalinewspaper.Constant;
import com.alraro.bengalinewspaper.R;
import com.alraro.bengalinewspaper.TimeAgo;
import com.bumptech.glide.Glide;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayList extends Fragment {

    /**
     * adapter holds the video adapter that onCreateView attaches to recyclerView and that
     * PlayList() notifies after new rows arrive.
     */
    RecyclerView.Adapter adapter, adapter1, adapter2;

    /**
     * layoutManager is the one-column grid assigned in onCreateView.
     */
    RecyclerView.LayoutManager layoutManager, layoutManager1, layoutManager2;

    RecyclerView recyclerView;
    ProgressBar progressBar;

    InterstitialAd interstitialAd;

    /**
     * Analytics instance obtained in onCreateView and used there to log one "PlayList" event each
     * time the view is created.
     */
    private FirebaseAnalytics mfirebase;


    @SuppressLint({"NewApi", "ShowToast"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No data is fetched here; the list is filled later, when setUserVisibleHint first reports
        // the fragment as visible.
        View v = inflater.inflate(R.layout.home, container, false);
        recyclerView = v.findViewById(R.id.recycler_view);
        progressBar = v.findViewById(R.id.progress);
        // SRC_IN keeps the spinner drawable's alpha but replaces its colours with
        // R.color.progress.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.SRC_IN);
        System.gc();
        // Network requests below run with a permissive thread policy
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // A span count of 1 with vertical orientation makes the grid behave as a plain vertical
        // list.
        layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter reads Constant.PlayList directly, so attaching it before any fetch shows
        // whatever that shared list holds at this moment.
        adapter = new video();
        recyclerView.setAdapter(adapter);

        mfirebase = FirebaseAnalytics.getInstance(getActivity());
        // The bundle carries fixed item, content and category values; the event is logged under
        // the name "PlayList" with these parameters.
        final Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "PlayList");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "PlayList");
        params.putString("value", "PlayList");
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "PlayList");
        mfirebase.logEvent("PlayList", params);

        // adView must be set before loadAd(), because loadAd() and its failure callback both
        // dereference it.
        adView = v.findViewById(R.id.ad_view);
        loadAd();

        return v;
    }

    //Banner Ads
    AdView adView;
    AdRequest adRequest;
    // Set once the banner has failed and been hidden, so a later load does not show it again.
    private boolean adFailed = false;

    /**
     * Builds a default request and starts the banner load, then installs the listener; of the
     * callbacks, only the failure one does anything.
     */
    private void loadAd() {
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                // The callback can arrive after the fragment has been detached, and getResources()
                // and the recycler's layout params are only usable while it is attached.
                if (getActivity() != null && isAdded()) {
                    adView.setVisibility(View.GONE);
                    adFailed = true;
                    // Converts dp to pixels for the current screen and truncates the result: at
                    // density 2.0, 28dp gives 56px and 10dp gives 20px; at 2.625, 28dp gives 73.5,
                    // which is cast to 73.
                    int px28 = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());
                    int px10 = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                    // The cast requires the recycler's parent to be a RelativeLayout; any other
                    // parent type would throw ClassCastException here.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                    // Replaces the layout's margins with 28dp on top and 10dp at the bottom; left
                    // and right become zero.
                    layoutParams.setMargins(0, px28, 0, px10);
                    recyclerView.setLayoutParams(layoutParams);
                    recyclerView.requestLayout();
                }
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }
        });

    }


    /**
     * Fetches up to 50 items of playlist Constant.PlayList_id into Constant.PlayList_Item on a
     * background thread, then on the main thread hides the spinner and opens
     * PlayListItemYoutubePlayer without extras. The activity opens only when the response has at
     * least one item.
     */
    private void getjson_homepage_only_general() {
        progressBar.setVisibility(View.VISIBLE);
        // Clearing happens on the calling thread before the worker starts, so the worker appends
        // to an empty list.
        Constant.PlayList_Item.clear();

        // getActivity() must be non-null here; the connectivity check runs before any thread is
        // started, and when offline only a toast is shown.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if ((activeNetwork != null) && activeNetwork.isConnected()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        WebClient webClient = new WebClient();

                        try {

                            // part=snippet returns title, date, thumbnails and resourceId for each
                            // item; maxResults=50 requests a single page of up to 50 items.
                            String url_Next_page = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&" +
                                    "playlistId=" + Constant.PlayList_id +
                                    "&maxResults=50" +
                                    "&key=" + Constant.developer_key;

                            String str_result = webClient.doGetReq(url_Next_page);
                            Log.d("Home_page_Array :", str_result);


                            if (str_result != null) {
                                JSONObject jsonObject = new JSONObject(str_result);
                                Log.e("getresponse", str_result);
                                if (jsonObject.has("nextPageToken")) {
                                    // The shared Constant.Homepagetoken is overwritten only when
                                    // the response includes a next page token; otherwise it keeps
                                    // its previous value.
                                    Constant.Homepagetoken = jsonObject.getString("nextPageToken");
                                    Log.e("pagenation", Constant.Homepagetoken);
                                }
                                JSONArray jsonArry = jsonObject.getJSONArray("items");
                                if (jsonArry.length() > 0) {
                                    String title = "", id = "", date = "", video_id = "";
                                    JSONObject jsonObject_service = null;
                                    for (int i = 0; i < jsonArry.length(); i++) {

                                        JSONObject object = jsonArry.getJSONObject(i);

                                        if (object.has("id")) {
                                            id = object.getString("id");
                                        }
                                        if (object.has("snippet")) {
                                            jsonObject_service = object.getJSONObject("snippet");
                                        }
                                        if (jsonObject_service.has("title")) {
                                            title = jsonObject_service.getString("title");
                                        }

                                        if (jsonObject_service.has("publishedAt")) {
                                            date = jsonObject_service.getString("publishedAt");
                                        }

                                        JSONObject jsonObject_image = null;
                                        String image_str = "";
                                        // The thumbnail lookup is guarded at each level, so a
                                        // missing thumbnails, medium or url entry leaves image_str
                                        // as the empty string.
                                        if (jsonObject_service.has("thumbnails"))
                                            jsonObject_image = jsonObject_service.getJSONObject("thumbnails");
                                        JSONObject videoThumbnail = null;
                                        if ((jsonObject_image != null) && (jsonObject_image.has("medium")))
                                            videoThumbnail = jsonObject_image.getJSONObject("medium");
                                        if ((videoThumbnail != null) && videoThumbnail.has("url"))
                                            image_str = videoThumbnail.getString("url");

                                        Log.e("welcome", title);

                                        JSONObject jsonObject_vedio_id = null;
                                        if (jsonObject_service.has("resourceId"))
                                            jsonObject_vedio_id = jsonObject_service.getJSONObject("resourceId");
                                        if (jsonObject_vedio_id.has("videoId"))
                                            video_id = jsonObject_vedio_id.getString("videoId");

                                        // In these maps, "id" holds the snippet's resourceId
                                        // videoId, while "vedio_id" holds the playlist item's own
                                        // id.
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        map.put("title", title);
                                        map.put("id", video_id);
                                        map.put("image", image_str);
                                        map.put("vedio_id", id);
                                        map.put("date", date);
                                        Log.e("player_video", video_id);
                                        Constant.PlayList_Item.add(map);

                                    }
                                    // The worker fills PlayList_Item directly; only the spinner
                                    // and navigation are handed to the main thread.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            progressBar.setVisibility(View.GONE);


                                            Intent intent = new Intent(getActivity(), PlayListItemYoutubePlayer.class);

                                            startActivity(intent);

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
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Set by setUserVisibleHint before it calls PlayList(), and cleared by PlayList() only when
     * there is no connection.
     */
    private boolean isFragmentLoaded = false;

    /**
     * Asks the search endpoint for the channel's videos published in the last seven days, sorted
     * by view count. The parsed rows are handed to the main thread, appended to Constant.PlayList,
     * and the adapter is notified.
     */
    private void PlayList() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if ((activeNetwork != null) && activeNetwork.isConnected()) {
            // progressBar is null-checked because this method runs from setUserVisibleHint, which
            // may be called before onCreateView has assigned the views.
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            // The shared list is emptied on the calling thread before the worker starts, so the
            // adapter sees an empty list until the rows arrive.
            Constant.PlayList.clear();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        WebClient webClient = new WebClient();

                        try {
                            String startTime, endTime;
                            // The literal 'Z' together with the GMT zone yields a UTC timestamp
                            // with milliseconds, the form that the publishedAfter and
                            // publishedBefore parameters take.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

                            // Get current time
                            Date currentDate = new Date();
                            endTime = dateFormat.format(currentDate); // Format current time

                            // Get time 7 days before
                            Calendar calendar = Calendar.getInstance();
                            // Calendar normalises the subtraction across month boundaries; for
                            // example, the 3rd of a 31-day month minus 7 days becomes the 27th of
                            // the month before.
                            calendar.add(Calendar.DAY_OF_MONTH, -7);
                            Date sevenDaysAgo = calendar.getTime();
                            startTime = dateFormat.format(sevenDaysAgo); // Format time 7 days before

                            Log.d("CurrentTime: ", endTime);
                            Log.d("Time before 7 days: ", startTime);
                            // order=viewCount sorts results by views, type=video excludes channels
                            // and playlists, and maxResults=20 limits the request to one page of
                            // at most 20 results inside the seven-day window.
                            String url_Next_page = "https://www.googleapis.com/youtube/v3/search?part=snippet&order=viewCount&publishedAfter=" + startTime + "&publishedBefore=" + endTime + "&key=" + Constant.developer_key + "&channelId=" + Constant.Channel_id + "&&maxResults=20&type=video";

                            String str_result = webClient.doGetReq(url_Next_page);
                            Log.d("Home_page_Array :", str_result);


                            if (str_result != null) {
                                JSONObject jsonObject = new JSONObject(str_result);
                                Log.e("getresponse", str_result);
                                if (jsonObject.has("nextPageToken")) {
                                    // The shared Constant.Homepagetoken is overwritten when a next
                                    // page token is present.
                                    Constant.Homepagetoken = jsonObject.getString("nextPageToken");
                                    Log.e("pagenation", Constant.Homepagetoken);
                                }
                                JSONArray jsonArry = jsonObject.getJSONArray("items");
                                if (jsonArry.length() > 0) {
                                    // Rows are built on the worker and handed over whole, so
                                    // Constant.PlayList, which the adapter reads, is changed only
                                    // on the main thread.
                                    final ArrayList<HashMap<String, String>> rows = new ArrayList<>();
                                    for (int i = 0; i < jsonArry.length(); i++) {
                                        // These locals are declared inside the loop, so each
                                        // result starts from empty defaults rather than the
                                        // previous result's values.
                                        String title = "", date = "", videoId = "";
                                        JSONObject jsonObject_service = null, jsonObject_id = null, jsonObject_image = null, videoThumbnail = null;

                                        JSONObject object = jsonArry.getJSONObject(i);

                                        if (object.has("snippet")) {
                                            jsonObject_service = object.getJSONObject("snippet");
                                        }
                                        // Search results carry "id" as an object ({kind,
                                        // videoId}). A result without "id" leaves
                                        // jsonObject_id null and throws below, which the outer
                                        // catch swallows and which stops the whole list.
                                        if (object.has("id")) {
                                            jsonObject_id = object.getJSONObject("id");
                                        }
                                        if (jsonObject_id.has("videoId")) {
                                            videoId = jsonObject_id.getString("videoId");
                                        }

                                        if (jsonObject_service.has("publishedAt")) {
                                            date = jsonObject_service.getString("publishedAt");
                                        }
                                        if (jsonObject_service.has("title")) {
                                            title = jsonObject_service.getString("title");
                                        }
                                        String image_str = "";
                                        if (jsonObject_service.has("thumbnails"))
                                            jsonObject_image = jsonObject_service.getJSONObject("thumbnails");
                                        // If there are no thumbnails, jsonObject_image is null
                                        // here and the whole parse aborts into the catch. None of
                                        // the items is added to the list.
                                        if (jsonObject_image.has("medium"))
                                            videoThumbnail = jsonObject_image.getJSONObject("medium");
                                        if (videoThumbnail.has("url"))
                                            image_str = videoThumbnail.getString("url");


                                        HashMap<String, String> map = new HashMap<String, String>();
                                        map.put("id", videoId);
                                        map.put("title", title);
                                        map.put("image", image_str);
                                        // Every row from this fetch gets "ad" set to "0"; the
                                        // adapter shown here does not read this key.
                                        map.put("ad", "0");
                                        map.put("date", date);
                                        rows.add(map);

                                    }
                                    // List and UI updates must run on the main thread.
                                    // getActivity() can be null here if the fragment has been
                                    // detached by the time the request finishes.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Because the list was cleared before the worker
                                            // started, after this call it holds exactly the rows
                                            // of this response.
                                            Constant.PlayList.addAll(rows);
                                            if (progressBar != null) {
                                                progressBar.setVisibility(View.GONE);
                                            }
                                            // The banner is shown after a successful load, unless
                                            // onAdFailedToLoad hid it earlier.
                                            if (!adFailed) {
                                                adView.setVisibility(View.VISIBLE);
                                            }
                                            // A full refresh is used because the rows are added in
                                            // one bulk step rather than one at a time.
                                            adapter.notifyDataSetChanged();
                                        }
                                    });

                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // The inner catch handles only IOException; JSON and null errors from
                            // parsing reach the outer catch, which also calls loadFailed().
                            loadFailed();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        loadFailed();
                    }

                }
            }).start();
        } else {
            // Offline: the next visit to this page tries again.
            isFragmentLoaded = false;
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the spinner on the main thread after a failed fetch; nothing is left to update once
     * the fragment is detached.
     */
    private void loadFailed() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Binds each row of Constant.PlayList, by position, to a playlist_item view: thumbnail, title
     * and relative publish time, with a click that opens the player at that position.
     */
    class video extends RecyclerView.Adapter<video.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView textView;
            TextView date_text;
            LinearLayout adContainer;
            RelativeLayout relativeLayout;


            /**
             * viewType is accepted but not read; every row inflates the same layout.
             */
            private ViewHolder(View itemView, int viewType) {
                super(itemView);

                imageView = itemView.findViewById(R.id.image);
                textView = itemView.findViewById(R.id.text_view);
                relativeLayout = itemView.findViewById(R.id.relative);
                date_text = itemView.findViewById(R.id.date_text);
                adContainer = itemView.findViewById(R.id.banner_container);

            }
        }

        public video() {
        }

        @Override
        public video.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.playlist_item, parent, false);
            return new ViewHolder(itemView, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int i) {
            // Glide is tied to the activity's lifecycle; the placeholder is shown until the row's
            // "image" URL has loaded.
            Glide.with(getActivity())
                    .load(Constant.PlayList.get(i).get("image")) // image url
                    .placeholder(R.drawable.waterfall) // any placeholder to load at start
                    .into(holder.imageView); // imageview object

            holder.textView.setText(Constant.PlayList.get(i).get("title"));
            TimeAgo timeAgo = new TimeAgo();
            // The date is the API's publishedAt string stored by PlayList().
            String get_d = Constant.PlayList.get(i).get("date");
            // Drop the trailing 'Z' of the ISO timestamp
            String time_ago = timeAgo.covertTimeToText(get_d.substring(0, get_d.length() - 1));

            holder.date_text.setText(time_ago);

            // The listener captures the bound position i, so the click uses the index at which the
            // row was last bound.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Constant.position = i;
                    // After this assignment, both fields refer to the same list object, so
                    // clearing or filling Constant.PlayList_Item afterwards also changes
                    // Constant.PlayList and the rows this adapter shows.
                    Constant.PlayList_Item = Constant.PlayList;

                    Log.e("playlist", Constant.PlayList_id);
                    Intent intent1 = new Intent(getActivity(), PlayListItemYoutubePlayer.class);

                    // The tapped row's video id and title are passed as extras, in addition to
                    // Constant.position set above.
                    intent1.putExtra("id", Constant.PlayList_Item.get(i).get("id"));
                    intent1.putExtra("title", Constant.PlayList_Item.get(i).get("title"));

                    startActivity(intent1);

                }
            });

        }

        @Override
        public int getItemCount() {
            // The item count is read live from the shared Constant.PlayList, which PlayList() fills
            // on the main thread once its background fetch returns.
            return Constant.PlayList.size();
        }

    }

    /**
     * Walks every map in Constant.PlayList and, for each entry whose key equals "videoId" ignoring
     * case, logs the value that getTotalViewedCount returns for it.
     */
    private void loadViewedCount() {
        for (HashMap<String, String> map : Constant.PlayList) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getKey().equalsIgnoreCase("videoId")) {
                    Log.d("Likes Dddd", String.valueOf(getTotalViewedCount(entry.getValue())));
                }
            }

        }
    }

    /**
     * Queries the videos endpoint with part=statistics for one video id on a background thread and
     * stores each returned item's viewCount in totalViewedCount[0]. When offline, no request is
     * made and the method returns the empty string.
     */
    private String getTotalViewedCount(String videoId) {
        // A one-element array is used because the anonymous Runnable can only capture effectively
        // final locals, and the array lets the worker write the count into it.
        final String[] totalViewedCount = {""};
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if ((activeNetwork != null) && activeNetwork.isConnected()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        WebClient webClient = new WebClient();

                        try {
                            // The id is placed into the query as given; one id yields at most one
                            // item in the response.
                            String url_Next_page = "https://www.googleapis.com/youtube/v3/videos?part=statistics&id=" + videoId + "&key=" + Constant.developer_key;

                            String str_result = webClient.doGetReq(url_Next_page);


                            if (str_result != null) {
                                JSONObject jsonObject = new JSONObject(str_result);
                                JSONArray jsonArry = jsonObject.getJSONArray("items");
                                if (jsonArry.length() > 0) {
                                    // If several items carried a viewCount, each would overwrite
                                    // the previous one, and the last would remain.
                                    for (int i = 0; i < jsonArry.length(); i++) {
                                        JSONObject jsonObject_image = null;

                                        JSONObject object = jsonArry.getJSONObject(i);
                                        if (object.has("statistics")) {
                                            jsonObject_image = object.getJSONObject("statistics");
                                        }
                                        // A missing statistics object leaves jsonObject_image
                                        // null, so this line throws, and the outer catch logs the
                                        // exception.
                                        if (jsonObject_image.has("viewCount")) {
                                            totalViewedCount[0] = jsonObject_image.getString("viewCount");
                                        }


                                    }
                                    // The posted Runnable is empty; nothing on the main thread
                                    // changes after the count is read.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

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
        return totalViewedCount[0];
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs PlayList() only the first time this fragment becomes visible to the user. The flag
        // is set before the call, and PlayList() clears it when offline, so that case is retried
        // on a later visit; a failed fetch still counts as loaded.
        if (isVisibleToUser && !isFragmentLoaded) {
            isFragmentLoaded = true;
            PlayList();
        }

    }
}
