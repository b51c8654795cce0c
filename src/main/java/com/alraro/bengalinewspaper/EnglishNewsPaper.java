/*
 * Shows a three-column grid of newspapers listed in a remote JSON file, and opens a chosen paper
 * in an external browser or an in-app web view. onCreateView logs an analytics event and calls
 * firebase(), which sets up Remote Config and fetches it when online. The fetch callback reads the
 * Eng_Newspaper value as an address, and getDataFromJson downloads and parses that file on a
 * worker thread. The parsed entries replace Constant.englishNewsPaperList on the UI thread, and a
 * new HorizontalAdapter binds each cell from that shared list by position. A tap checks
 * connectivity again and passes the entry's url, name and optional browser value to newspaper().
 */
package com.alraro.bengalinewspaper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alraro.bengalinewspaper.YoutubeVideo.WebClient;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.thefinestartist.finestwebview.FinestWebView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnglishNewsPaper extends Fragment {
    ProgressBar progressBar;
    RecyclerView recyclerView;
    long time;
    RecyclerView.LayoutManager layoutManager;
    HorizontalAdapter horizontalAdapter;
    View view;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private static final String pothigai = "pothigai";
    private static final String Cauverynews= "Cauverynews";
    private static final String Thanthi_live = "Thanthi_live";
    private static final String Puthiyathalamurai_live = "Puthiyathalamurai_live";
    private static final String Captannews = "Captannews";
    private static final String News7Tamil = "News7Tamil";
    private static final String Polimer_live = "Polimer_live";
    private static final String Kalaingar= "Kalaingar";
    private static final String Lotusnews = "Lotusnews";
    private static final String Velicham = "Velicham";
    private static final String VERSION = "Youtube";
    private static final String New_18_TamilNadu= "New_18_TamilNadu";
    private static final String Makkalkural= "Makkalkural";
    private static final String Malaimurasu= "Malaimurasu";
    private static final String Sathiyam= "Sathiyam";
    private static final String Jayaplus= "Jayaplus";

    private List<EnglishNewsPaper.Data> data;
    private FirebaseAnalytics mfirebase;
    public EnglishNewsPaper() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.live, container, false);
        System.gc();
        // Lifts StrictMode limits on the current thread, the main thread here, so disk or network
        // calls made there later are not flagged. The setting lasts beyond this fragment.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        recyclerView = view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.progress);
        // SRC_IN keeps the spinner drawable's shape and paints it in the progress colour.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.SRC_IN);
        progressBar.setVisibility(View.VISIBLE);
        // One NewsPaper event is logged each time the view is created, always with the same fixed
        // item id, name and category.
        mfirebase = FirebaseAnalytics.getInstance(getActivity());
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "NewsPaper");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "NewsPaper");
        params.putString(FirebaseAnalytics.Param.VALUE, "NewsPaper");
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "NewsPaper");
        mfirebase.logEvent("NewsPaper", params);
        firebase();
        int bottomMarginInDp = 5;
        // Converts 5 dp to pixels by the display density; at density 2.0 this gives 10 px, and the
        // cast drops any fraction.
        int bottomMarginInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomMarginInDp, getResources().getDisplayMetrics());
        // The cast needs the recycler's parent in R.layout.live to be a RelativeLayout, or it
        // throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.setMargins(0, 0,   0, bottomMarginInPx); // (left, top, right, bottom)
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.requestLayout();

        Log.e("viewpager", "welcome viewpager");

        return view;


    }
    String finalurl = "";
    String allowed_countries = "";
    String disallowed_countries = "";
    String allowed_ip = "";
    String allowed_useragent = "";
    String allowed_metros = "";
    String disallowed_metros = "";
    String progressive_start = "";
    String progressive_end = "";
    String file = "/secure/live/thanthitv3/playlist.m3u8";
    String directory = "/thanthitv/secure/";
    String secretencryption = "YOUR_SECRET_KEY";
    String salt = "";
    String extra_params = "bgsecuredir=1";
    String url = "";
    /**
     * Set in firebase() from the package info; it stays null if the lookup throws.
     */
    private String currentVersion;
    /**
     * Turns developer mode off and loads defaults from an XML resource, so getString returns those
     * defaults until a fetch is activated. Loading then starts only when a network is connected.
     */
    private void firebase() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        try {
            currentVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ConnectivityManager connec = (ConnectivityManager) getActivity().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
        // When offline only a toast appears, and the spinner made visible in onCreateView keeps
        // showing because no worker runs to hide it.
        if (activeNetwork != null && activeNetwork.isConnected()) {

            getEnglishNewspaperList();
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getEnglishNewspaperList() {
        // Fetched values are reused for up to 3600 seconds, one hour, before the server is asked
        // again. Developer mode would drop this to 0, but firebase() has just turned it off.
        long cacheExpiration = 3600;
        try {
            if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
                cacheExpiration = 0;
            }
            // The listener is bound to the activity, so it is dropped if the activity stops before
            // the fetch completes.
            mFirebaseRemoteConfig.fetch(cacheExpiration)
                    .addOnCompleteListener(getActivity(), new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                // Makes the values just fetched visible to getString; without this
                                // step the callback would still read the older ones.
                                mFirebaseRemoteConfig.activateFetched();
                            }
                            // A failed fetch shows the values activated before, or the defaults.
                            displayEnglishNewsPapersList();
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * The Eng_Newspaper value is the address of the JSON list, not the list itself;
     * getDataFromJson downloads it.
     */
    private void displayEnglishNewsPapersList() {
        try {
            String Home_page_list = mFirebaseRemoteConfig.getString("Eng_Newspaper");
            getDataFromJson(Home_page_list);
        } catch (Exception e) {

        }
    }
    public class Data {
        public String txt;
        public String stream;
        public int imageId;
        public String tamil_text;
        Data(int imageId, String txt, String stream,String tamil_text) {
            this.imageId = imageId;
            this.txt = txt;
            this.stream = stream;
            this. tamil_text = tamil_text;
        }
    }

    /**
     * Keeps no data of its own. Each call reads Constant.englishNewsPaperList by position, so that
     * list should change only on the UI thread, followed by a new adapter as done in
     * getDataFromJson.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txtview;
            ImageView imageView;

            public MyViewHolder(View view) {
                super(view);
                // findViewById returns null if the row layout lacks these ids, and binding would
                // then fail.
                imageView = view.findViewById(R.id.imageview);
                txtview = view.findViewById(R.id.txtview);

            }
        }


        @Override
        public HorizontalAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            // Each cell is inflated from R.layout.vertical_menu, which must contain the imageview
            // and txtview ids.
            View rowView = inflater.inflate(R.layout.vertical_menu, parent, false);
            return new MyViewHolder(rowView);
        }

        @Override
        public void onBindViewHolder(final HorizontalAdapter.MyViewHolder holder, final int position) {
            // Glide loads the image URL from the map into the cell, with the request tied to the
            // activity's lifecycle.
            Glide.with(getActivity()).load(Constant.englishNewsPaperList.get(position).get("image")).into(holder.imageView);
            holder.txtview.setText(Constant.englishNewsPaperList.get(position).get("name"));

            // Only the image responds to taps, not the label. The captured position is the one
            // bound to this cell, and a recycled cell is bound again with its new position.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    String name = Constant.englishNewsPaperList.get(position).get("name");
                    ConnectivityManager connec = (ConnectivityManager) getActivity().
                            getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
                    if (activeNetwork != null && activeNetwork.isConnected()) {
                        // browser is null when the JSON entry had no browser field, and then
                        // newspaper() uses the in-app web view.
                        newspaper(Constant.englishNewsPaperList.get(position).get("url"),name,Constant.englishNewsPaperList.get(position).get("browser"));
                    }
                    else {
                        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });


        }
        @Override
        public int getItemCount() {
            return Constant.englishNewsPaperList.size();
        }
    }

    /**
     * Downloads the JSON at the given address. It expects an object with a details array whose
     * entries hold url, img and name strings and may hold a browser string.
     */
    private void getDataFromJson(final String mainJsonUrl) {
        // Cleared before the fetch; the old adapter briefly sees an empty list. The worker fills its
        // own list, which replaces the shared one on the UI thread, so a reload while an earlier
        // worker runs neither duplicates nor corrupts entries.
        Constant.englishNewsPaperList.clear();
        ConnectivityManager connec = (ConnectivityManager) getActivity().
                getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
        // Connectivity is checked again here because this runs later, when the config fetch
        // returns.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            // Network and JSON parsing run off the main thread; the shared list is only written on
            // the UI thread, where the adapter reads it.
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    // A new list for each worker; the shared list is never touched from this
                    // thread, only replaced from it on the UI thread.
                    final ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
                    try {
                        WebClient wc = new WebClient();
                        String Home_Array = "";
                        try {
                            // doGetReq blocks this worker until the response arrives; a null
                            // result skips parsing, and only the spinner is hidden.
                            Home_Array = wc.doGetReq(mainJsonUrl);
                            Log.d("Home_page_Array :", Home_Array);
                            if (Home_Array != null) {
                                JSONObject obj = new JSONObject(Home_Array);
                                // getJSONArray throws if details is missing or is not an array;
                                // the outer catch takes that JSONException and nothing is shown.
                                JSONArray categories = obj.getJSONArray("details");

                                // On an empty array the grid is not updated; the progress bar is
                                // hidden once the worker ends.
                                if (categories.length() > 0) {
                                    for (int i = 0; i < categories.length(); i++) {
                                        JSONObject catObj = categories.getJSONObject(i);
                                        // getString throws when a required key is missing, which
                                        // drops the whole list, not only that entry. trim removes
                                        // surrounding spaces, so " Daily " becomes "Daily".
                                        String channel_url = catObj.getString("url").trim();
                                        String image_url = catObj.getString("img").trim();
                                        String channel_name = catObj.getString("name").trim();
                                        String browser = null;
                                        // The browser key is left out of the map when the entry
                                        // has none, so get("browser") later returns null.
                                        if(catObj.has("browser") ) {
                                            browser = catObj.getString("browser").trim();
                                        }
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        map.put("name", channel_name);
                                        map.put("url", channel_url);
                                        map.put("image", image_url);
                                        if(browser != null) {
                                            map.put("browser", browser);
                                        }
                                        list.add(map);
                                    }
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            // Clearing again before adding means the last worker
                                            // to post its list decides what the grid shows.
                                            Constant.englishNewsPaperList.clear();
                                            Constant.englishNewsPaperList.addAll(list);
                                            // A new three-column vertical layout manager and a new
                                            // adapter are set on each load, so the grid redraws
                                            // from the refilled list without a notify call.
                                            layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
                                            recyclerView.setLayoutManager(layoutManager);
                                            horizontalAdapter = new HorizontalAdapter();
                                            recyclerView.setAdapter(horizontalAdapter);
                                        }
                                    });
                                }
                            }
                        } catch (IOException e) {
                            // Network failures are printed, and the shared list stays empty.
                            e.printStackTrace();
                        }

                    } catch (final Exception e) {
                        // Parsing errors and others not caught inside land here.
                        e.printStackTrace();
                    }
                    // Whether the download worked, failed or found nothing, the spinner stops.
                    progressBar.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                }
            });
            thread.start();
        }
        else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
       /**
        * The test ignores case, so "Chrome" and "chrome" both send the URL to the browser package
        * named on the intent. Any other value, or none, opens a FinestWebView screen titled with
        * the paper's name.
        */
       private void newspaper(final String url, String title, String browser) {
        if(browser != null &&  browser.equalsIgnoreCase("chrome")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK starts the browser in its own task rather than on this activity's stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.android.chrome");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                // Chrome browser presumably not installed so allow user to choose instead
                intent.setPackage(null);
                startActivity(intent);
            }
        }
        else {

            // The web view uses the red theme, zoom controls, no divider and slide-up and
            // slide-down animations. The injected script writes into the page element whose id is
            // msg.
            new FinestWebView.Builder(getActivity()).theme(R.style.RedTheme)
                    .titleDefault(title)
                    .webViewBuiltInZoomControls(true)
                    .webViewDisplayZoomControls(true)
                    .dividerHeight(0)
                    .gradientDivider(false)
                    .setCustomAnimations(R.anim.slide_up, R.anim.hold, R.anim.hold, R.anim.slide_down)
                    .injectJavaScript("javascript: document.getElementById('msg').innerHTML='Hello TheFinestArtist!';")
                    .show(url);
        }

    }
}
