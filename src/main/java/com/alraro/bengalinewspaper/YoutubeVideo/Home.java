/*
 * Shows a YouTube uploads playlist as a single-column list, with a banner ad above it. The list is
 * fetched 20 items at a time from the YouTube Data API on background threads. The first page loads
 * once, when the fragment first becomes visible (setUserVisibleHint calls Home()), and that load
 * resets the shared Constant.Home list and page token. After that, binding the last row calls
 * Pagenation to append the next page with the saved token, until a response has no nextPageToken.
 * Each item becomes a string map (id, title, image, ad, date) that is added to Constant.Home on
 * the main thread; the inner adapter reads that list directly, failures go through loadFailed, and
 * tapping a row opens YoutubePlayer.
 */
package com.alraro.bengalinewspaper.YoutubeVideo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alraro.bengalinewspaper.Constant;
import com.alraro.bengalinewspaper.R;
import com.alraro.bengalinewspaper.TimeAgo;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no video data of its own: the rows, the next-page token and the stop flag live in static
 * fields of Constant, so they outlast this fragment's views and are reset by Home().
 */
public class Home extends Fragment {
    RecyclerView recyclerView;
    ProgressBar progressBar;
    RecyclerView.Adapter adapter, adapter1, adapter2;
    RecyclerView.LayoutManager layoutManager, layoutManager1, layoutManager2;
    /**
     * Guards the first-page load so that setUserVisibleHint starts Home() once per fragment
     * instance, however often visibility toggles.
     */
    private boolean isFragmentLoaded = false;
    // Set while a next-page request is under way, so that binding the last row again does not ask
    // for the same page twice.
    private boolean isPageLoading = false;
    // Set once the banner has failed and been hidden, so a later load does not show it again.
    private boolean adFailed = false;
    ProgressDialog progress;
    AdRequest adRequest;
    private FirebaseAnalytics mfirebase;
    /**
     * Banner above the list; it is hidden when loading fails, and Home() shows it after the first
     * page arrives unless adFailed is set.
     */
    AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home, container, false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // The flag goes on the host activity's window, so the screen stays on while that activity
        // is shown, not only while this fragment is.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        System.gc();
        // Lifts StrictMode's thread checks on the thread running onCreateView, which is the main
        // thread, so blocking calls made there are no longer flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        adView = rootView.findViewById(R.id.ad_view);
        mfirebase = FirebaseAnalytics.getInstance(getActivity());
        // Each time the view is created, one analytics event named Recent is logged with the same
        // fixed parameters.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Recent");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Recent");
        params.putString(FirebaseAnalytics.Param.VALUE, "Recent");
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Recent");
        mfirebase.logEvent("Recent", params);
        progressBar = rootView.findViewById(R.id.progress);
        // SRC_IN keeps the spinner's shape and alpha and replaces its colour with
        // R.color.progress; row spinners get the same tint in onBindViewHolder.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.SRC_IN);
        // Stays visible until the first page is posted or a request fails; Home() also makes it
        // visible again.
        progressBar.setVisibility(View.VISIBLE);
        // A grid with one span and vertical orientation lays the rows out as a plain single-column
        // list.
        layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps no list; it reads Constant.Home on every count and bind, so rows
        // appear once a loader adds them and notifies it.
        adapter = new video();
        recyclerView.setAdapter(adapter);
        // Only the ad is requested here; the first page of videos waits for setUserVisibleHint.
        loadAd();
        return rootView;
    }

    private void loadAd() {
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The callback can arrive after the fragment is detached, and getResources() below
                // would then throw, so it returns first.
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                // Ad failed to load, hide the adView and adjust the margin

                adView.setVisibility(View.GONE);
                // Remembered so that Home() does not make the banner visible again when the first
                // page is posted.
                adFailed = true;

                // Converts dp to pixels for the screen density and truncates: at density 2.0, 28
                // dp gives 56 px and 10 dp gives 20 px; at 1.5, they give 42 px and 15 px.
                int topMarginInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());
                int bottomMarginInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

                // The cast holds only while the RecyclerView's parent in R.layout.home is a
                // RelativeLayout; any other parent makes it throw ClassCastException.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                layoutParams.setMargins(0, topMarginInPx, 0, bottomMarginInPx);
                recyclerView.setLayoutParams(layoutParams);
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
        });
    }

    // Replaces the character at the given position of the string
    public String changeCharInPosition(int position, char ch, String str) {
        // position must lie between 0 and str.length() - 1, otherwise the array write throws; a
        // null str throws on toCharArray. A new string is returned and str itself is left as it
        // was.
        char[] charArray = str.toCharArray();
        charArray[position] = ch;
        return new String(charArray);
    }

    @Override
    public void setUserVisibleHint(boolean isFragmentVisible_) {
        super.setUserVisibleHint(isFragmentVisible_);
        // The load starts the first time the fragment becomes visible; a later true hint finds
        // isFragmentLoaded set and does nothing, and a false hint never loads.
        if (isFragmentVisible_ && !isFragmentLoaded) {
            Home();
            isFragmentLoaded = true;
        }
    }

    /**
     * Fetches the next page using the token left by the previous request and appends the items to
     * Constant.Home. The progressBar argument is the spinner of the row that triggered the call,
     * and it is hidden once the page arrives or the request fails.
     */
    private void Pagenation(ProgressBar progressBar) {
        // A new worker thread is started for each page request; its results reach the views only
        // through runOnUiThread or loadFailed.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    // For a channel id of the form UC..., setting index 1 to U gives UU..., the id
                    // YouTube uses for that channel's uploads playlist, which the playlistItems
                    // query reads.
                    String newchannelid = changeCharInPosition(1, 'U', Constant.Channel_id);
                    Log.e("New channel id", Constant.Channel_id);
                    String getresponse = null;
                    WebClient webClient = new WebClient();
                    try {
                        // Asks for up to 20 items of the page named by Constant.Homepagetoken,
                        // which Home() or the previous page stored.
                        getresponse = webClient.doGetReq("https://www.googleapis.com/youtube/v3/playlistItems?key=" + Constant.developer_key + "&playlistId=" +newchannelid
                                + "&part=snippet,id&order=date&maxResults=20&pageToken="+Constant.Homepagetoken);
                        Log.d("Home_page", getresponse);
                        if (getresponse != null) {
                            JSONObject json1 = new JSONObject(getresponse);
                            // A token that is present is kept for the next call; when it is absent
                            // this is the last page, and stoppagenation = 1 makes onBindViewHolder
                            // stop asking.
                            if (json1.has("nextPageToken")) {
                                Constant.Homepagetoken = json1.getString("nextPageToken");
                                Log.e("pagenation", Constant.Homepagetoken);
                            } else {
                                Constant.stoppagenation = 1;
                            }

                            // getJSONArray throws when items is missing, and the outer catch turns
                            // that into loadFailed for this row's spinner.
                            JSONArray array = json1.getJSONArray("items");
                            if (array.length() > 0) {
                                final ArrayList<HashMap<String, String>> rows = new ArrayList<>();
                                // These are declared outside the loop, so a field missing from an
                                // item keeps the previous item's value; title is the exception,
                                // since it resets to empty.
                                String thumbnils, video_id, videopublished_at = "", title = "";
                                video_id = "";
                                title = "";
                                thumbnils = "";
                                videopublished_at = "";
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);

                                    JSONObject json = null;
                                    JSONObject content, contentTitle;
                                    if (object.has("snippet")) {
                                        json = object.getJSONObject("snippet");

                                    }
                                    contentTitle = null;
                                    // If an item has no snippet or resourceId entry, the
                                    // following has() call runs on null and throws; the outer
                                    // catch then drops the whole page. An item without a medium
                                    // thumbnail only keeps the previous image.
                                    if (json.has("resourceId")) {
                                        contentTitle = json.getJSONObject("resourceId");
                                    }
                                    if (contentTitle.has("videoId")) {
                                        video_id = contentTitle.getString("videoId");
                                    }
                                    // A missing publishedAt keeps the previous item's date, or an
                                    // empty string on the first item; for that empty value, the
                                    // substring in onBindViewHolder throws.
                                    if (json.has("publishedAt")) {

                                        videopublished_at = json.getString("publishedAt");
                                    }
                                    if (json.has("title")) {

                                        title = json.getString("title");
                                    } else {
                                        title = "";
                                    }
                                    if (json.has("thumbnails")) {
                                        content = json.getJSONObject("thumbnails");
                                    } else {
                                        content = null;
                                    }
                                    if (content != null && content.has("medium")) {
                                        contentTitle = content.getJSONObject("medium");
                                    } else {
                                        contentTitle = null;
                                    }
                                    if (contentTitle != null && contentTitle.has("url")) {
                                        thumbnils = contentTitle.getString("url");
                                    }

                                    // Each row carries the five keys that onBindViewHolder and the
                                    // click handlers read; ad is 0 for every row built here.
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("id", video_id);
                                    map.put("title", title);
                                    map.put("image", thumbnils);
                                    map.put("ad", "0");
                                    map.put("date", videopublished_at);

                                    Log.e("welcome", thumbnils);
                                    rows.add(map);

                                }
                                // List, adapter and view updates must run on the main thread, so
                                // the page is added to Constant.Home there; getActivity() returns
                                // null once the fragment is detached, and the resulting exception
                                // is caught by the outer catch, so the page is then dropped.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Constant.Home.addAll(rows);
                                        isPageLoading = false;
                                        // This progressBar is the method's parameter, the spinner
                                        // of the row that started the load, not the fragment's
                                        // field of the same name.
                                        progressBar.setVisibility(View.GONE);
                                        // notifyDataSetChanged rebinds every row, so the whole
                                        // appended page shows; binding the new last row then
                                        // starts the following page.
                                        adapter.notifyItemInserted(Constant.Home.size() - 1);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            } else {
                                // An empty items array adds nothing; the flag is cleared so the
                                // last row can ask again, unless stoppagenation was set above.
                                getActivity().runOnUiThread(new Runnable() {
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
                        // Both catch blocks end the same way: loadFailed hides this row's spinner
                        // and clears isPageLoading on the main thread.
                        loadFailed(progressBar);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadFailed(progressBar);
                }

            }
        });
        thread.start();
    }

    /**
     * Loads the first page on a background thread and adds it to the shared Constant.Home list on
     * the main thread. The list and the token are cleared first, so this must run before any paging
     * call that depends on them.
     */
    private void Home() {
        // These steps run on the main thread before the worker starts, so the list, token and stop
        // flag are already reset when the request is built.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        Constant.Home.clear();
        Constant.Homepagetoken = "";
        // Clearing stoppagenation lets paging resume after an earlier run reached the last page.
        Constant.stoppagenation = 0;
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    String newchannelid = changeCharInPosition(1, 'U', Constant.Channel_id);
                    Log.e("New channel id", Constant.Channel_id);
                    String getresponse = null;
                    Log.e("Homepagetoken", Constant.Homepagetoken);

                    WebClient webClient = new WebClient();
                    try {
                        // Same query as in Pagenation, built from the token that was reset above.
                        getresponse = webClient.doGetReq("https://www.googleapis.com/youtube/v3/playlistItems?key=" + Constant.developer_key + "&playlistId=" +newchannelid
                                + "&part=snippet,id&order=date&maxResults=20&pageToken="+Constant.Homepagetoken);
                        Log.d("Pagination1 :", getresponse);
                        if (getresponse != null) {
                            JSONObject json1 = new JSONObject(getresponse);
                            Log.e("getresponse", getresponse);

                            // Stores the token that the first Pagenation call will send; with no
                            // token there is a single page and paging stays off.
                            if (json1.has("nextPageToken")) {
                                Constant.Homepagetoken = json1.getString("nextPageToken");
                                Log.e("pagenation", Constant.Homepagetoken);
                            } else {
                                Constant.stoppagenation = 1;
                            }
                            JSONArray array = json1.getJSONArray("items");
                            // When the first page has no items, nothing is posted to the main
                            // thread, so the fragment's spinner stays visible and the list stays
                            // empty.
                            if (array.length() > 0) {
                                final ArrayList<HashMap<String, String>> rows = new ArrayList<>();
                                String thumbnils, video_id, videopublished_at = "", title = "";
                                video_id = "";
                                thumbnils = "";
                                videopublished_at = "";
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);

                                    JSONObject json = null;
                                    JSONObject content, contentTitle;
                                    if (object.has("snippet")) {
                                        json = object.getJSONObject("snippet");

                                    }
                                    contentTitle = null;
                                    // As in Pagenation, a missing snippet or resourceId makes this
                                    // check throw, so the catch below calls loadFailed(null) and
                                    // no row of the page is added.
                                    if (json.has("resourceId")) {
                                        contentTitle = json.getJSONObject("resourceId");
                                    }
                                    // A missing videoId keeps the previous item's id, so two rows
                                    // would open the same video.
                                    if (contentTitle.has("videoId")) {
                                        video_id = contentTitle.getString("videoId");
                                    }
                                    // publishedAt

                                    if (json.has("publishedAt")) {

                                        videopublished_at = json.getString("publishedAt");
                                    }
                                    if (json.has("title")) {

                                        title = json.getString("title");
                                    } else {
                                        title = "";
                                    }
                                    if (json.has("thumbnails")) {
                                        content = json.getJSONObject("thumbnails");
                                    } else {
                                        content = null;
                                    }
                                    if (content != null && content.has("medium")) {
                                        contentTitle = content.getJSONObject("medium");
                                    } else {
                                        contentTitle = null;
                                    }
                                    if (contentTitle != null && contentTitle.has("url")) {
                                        thumbnils = contentTitle.getString("url");
                                    }

                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("id", video_id);
                                    map.put("title", title);
                                    map.put("image", thumbnils);
                                    map.put("ad", "0");
                                    map.put("date", videopublished_at);
                                    Log.e("welcome", thumbnils);
                                    rows.add(map);

                                }
                                // Once the fragment is detached, getActivity() returns null here;
                                // the catch then calls loadFailed(null), which finds no activity
                                // and does nothing.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Stuff that updates the UI
                                        Constant.Home.addAll(rows);
                                        if (progressBar != null) {
                                            progressBar.setVisibility(View.GONE);
                                        }
                                        // The banner becomes visible only after data arrives, and
                                        // not at all once onAdFailedToLoad has hidden it.
                                        if (!adFailed) {
                                            adView.setVisibility(View.VISIBLE);
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Passing null makes loadFailed hide the fragment's own spinner, since no
                        // row asked for this page.
                        loadFailed(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadFailed(null);
                }

            }
        });
        thread.start();
    }

    /**
     * Hides the spinner of the row that asked for a page, or the fragment's own spinner when that
     * is null, on the main thread after a failed request, and lets the last row ask for a page
     * again; nothing is left to update once the fragment is detached.
     */
    private void loadFailed(final ProgressBar rowProgressBar) {
        // Called from worker threads; getActivity() is read once, so the null check and the post
        // use the same reference.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isPageLoading = false;
                    // Pagenation passes its row spinner and Home() passes null, so the choice here
                    // follows which loader failed.
                    ProgressBar bar = rowProgressBar != null ? rowProgressBar : progressBar;
                    if (bar != null) {
                        bar.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    class video extends RecyclerView.Adapter<video.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row is inflated from R.layout.home_item; getItemViewType is not overridden, so
            // there is one view type.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item, parent, false);
            return new ViewHolder(view, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.SRC_IN);

            // Binding the last row is what triggers the next page load; stoppagenation set to 1
            // stops it after the last page, and isPageLoading keeps a rebind of the last row from
            // asking for the same page again before the response arrives.
            if ((Constant.Home.size() - 1 == position)) {
                // Example: after the first page Constant.Home holds 20 rows, so binding position
                // 19 requests rows 20 to 39.
                if (Constant.stoppagenation != 1 && !isPageLoading) {
                    isPageLoading = true;
                    // The spinner shown is the one inside this last row; Pagenation hides it when
                    // the page arrives or the request fails.
                    holder.progressBar.setVisibility(View.VISIBLE);
                    Log.d("", "Calling pagination ");
                    Pagenation(holder.progressBar);
                }
            }

            // The placeholder stays until the thumbnail URL loads; Glide ties the request to the
            // host activity's lifecycle.
            Glide.with(getActivity())
                    .load(Constant.Home.get(position).get("image"))
                    .placeholder(R.drawable.waterfall)
                    .into(holder.imageView);

            holder.textView.setText(Constant.Home.get(position).get("title"));

            TimeAgo timeAgo = new TimeAgo();

            String date = Constant.Home.get(position).get("date");
            // Drops the last character, the trailing Z of the API's UTC timestamp, before TimeAgo
            // parses the string; an empty date makes substring throw, because the end index
            // becomes -1.
            String trimmedString = date.substring(0, date.length() - 1);
            String time = timeAgo.covertTimeToText(trimmedString);
            holder.date_text.setText(time);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both click listeners store the position captured at bind time in
                    // Constant.position and start YoutubePlayer with the row's id and title as
                    // extras.
                    Constant.position = position;
                    Intent intent = new Intent(getActivity(), YoutubePlayer.class);
                    intent.putExtra("id", Constant.Home.get(position).get("id"));
                    intent.putExtra("title", Constant.Home.get(position).get("title"));
                    startActivity(intent);
                }
            });

            // Gives the same action as the thumbnail click, so tapping either part of the row has
            // one result.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constant.position = position;
                    Intent intent = new Intent(getActivity(), YoutubePlayer.class);
                    intent.putExtra("id", Constant.Home.get(position).get("id"));
                    intent.putExtra("title", Constant.Home.get(position).get("title"));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Read from the shared list, so the count grows as each page is added on the main
            // thread.
            return Constant.Home.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView textView, date_text;
            LinearLayout adContainer;
            ProgressBar progressBar;

            private ViewHolder(View itemView, int viewType) {
                super(itemView);

                imageView = itemView.findViewById(R.id.image);
                textView = itemView.findViewById(R.id.text_view);
                adContainer = itemView.findViewById(R.id.banner_container);
                date_text = itemView.findViewById(R.id.date_text);
                // The row's own spinner, used to show that the next page is loading; it is
                // separate from the fragment's progressBar.
                progressBar = itemView.findViewById(R.id.progress);
            }
        }

    }
}
