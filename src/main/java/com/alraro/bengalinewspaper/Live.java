/*
 * Shows a three-column grid of live channels whose list comes from two JSON documents named in
 * Firebase Remote Config, and routes a tapped tile to a YouTube watch page, Chrome, or the in-app
 * LiveYoutube player. onCreateView starts the chain firebase, getcurrentstoreversion,
 * displayLiveChannelsList and getDataFromJson. Remote config is fetched and activated, the
 * livetv_json and youtubeChannels documents are downloaded on a worker thread, and the merged
 * entries replace Constant.newsChannelsList on the UI thread before HorizontalAdapter is
 * installed. State is shared through static fields of Constant, such as the channel list, the
 * chosen stream URL and position, the ad click counters and a pending Intent, and through this
 * class's public static strings filled from remote config keys. A banner ad is loaded or hidden
 * according to Constant.showAd, and tile taps count toward an interstitial ad before navigation.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alraro.bengalinewspaper.RadioManagerService.RadioService;
import com.alraro.bengalinewspaper.YoutubeVideo.WebClient;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class Live extends Fragment {

    /**
     * Holds the same text as the literal key that displayVersionMessage reads for onlineVersion.
     */
    private static final String VERSION = "Youtube";
    /**
     * Each constant from here down to ajithHits is the exact key passed to
     * FirebaseRemoteConfig.getString in displayVersionMessage, so its spelling and case must match
     * the key defined in remote config. For example, the Makkal constant holds "makkal" and
     * chiristian holds "Chiristian". The value read for each key lands in the public static field
     * of similar name below.
     */
    private static final String Kalaingar = "Kalaingar";
    private static final String Velicham = "Velicham";
    private static final String Cauverynews = "Cauverynews";
    private static final String Captannews = "Captannews";
    private static final String Sathiyam = "Sathiyam";
    private static final String Lotusnews = "Lotusnews";
    private static final String Jayaplus = "Jayaplus";
    private static final String Makkalkural = "Makkalkural";
    private static final String Malaimurasu = "Malaimurasu";
    private static final String New_18_TamilNadu = "New_18_TamilNadu";
    private static final String News7Tamil = "News7Tamil";
    private static final String Puthiyathalamurai_live = "Puthiyathalamurai_live";
    private static final String Polimer_live = "Polimer_live";
    private static final String Thanthi_live = "Thanthi_live";
    private static final String pothigai = "pothigai";
    private static final String mathimugam = "mathimugam";
    private static final String sunnews = "sunnews";
    private static final String vendhar = "vendhar";
    private static final String vasanth = "vasanth";
    private static final String rajnews = "rajnews";
    private static final String newsj = "newsj";
    private static final String airTamil = "AirTamil";
    private static final String bigFM = "BigFm";
    private static final String fmGold = "FmGold";
    private static final String fmRainBow = "FmRainBow";
    private static final String helloFm = "HelloFm";
    private static final String kodai = "Kodai";
    private static final String radioCity = "RadioCity";
    private static final String radioMirchi = "RadioMirchi";
    private static final String suriyan = "Suriyan";
    private static final String vividth = "Vividh";
    private static final String ilayarajaHits = "IlayarajaHits";
    private static final String ilayarajaLite = "IlayarajaLite";
    private static final String ilayarajaRadio = "IlayarajaRadio";
    private static final String rajaHD = "RajaHD";
    private static final String rahman = "Rahman";
    private static final String rahmanlite = "Rahmanlite";
    private static final String rajinikanthHits = "RajinikanthHits";
    private static final String vijayHits = "VijayHits";
    private static final String kamalHaasan = "KamalHaasan";
    private static final String mohan = "Mohan";
    private static final String yuvanShankarRaja = "YuvanShankarRaja";
    private static final String anirudhRadio = "AnirudhRadio";
    private static final String harrisJayaraj = "HarrisJayaraj";
    private static final String sPBRadio = "SPBRadio";
    private static final String sPBHits = "SPBHits";
    private static final String kJYesudas = "KJYesudas";
    private static final String devaRadio = "DevaRadio";
    private static final String hariharanHits = "HariharanHits";
    private static final String msv = "MSV";
    private static final String ilayarajaSuper = "IlayarajaSuper";
    private static final String illayaman = "Illayaman";
    private static final String oli = "Oli";
    private static final String lankasri = "Lankasri";
    private static final String sakthi = "sakthi";
    private static final String sooriyan = "Sooriyan";
    private static final String chiristian = "Chiristian";
    private static final String hindu = "Hindu";
    private static final String muslim = "Muslim";
    private static final String Makkal = "makkal";
    private static final String music = "Music";
    private static final String local = "Local";
    private static final String ajithHits = "AjithHits";

    private static Set<Integer> channelPositionList = new HashSet<>(Arrays.asList(0,
            5, 9, 10, 11, 12, 13, 15, 19, 20));
    /**
     * Public static copies of remote config values, written by displayVersionMessage and readable
     * from other classes. They hold "" until that method runs. livethanthi_tv has no initializer,
     * so it is null until displayVersionMessage or Encription assigns it.
     */
    public static String Kalaingar1 = "", Velicham1 = "", Cauverynews1 = "", Captannews1 = "", Sathiyam1 = "", Lotusnews1 = "";
    public static String pothigai1 = "", Makkalkural1 = "", Jayaplus1 = "", Malaimurasu1 = "", New_18_TamilNadu1 = "", News7Tamil1 = "", Puthiyathalamurai_live1 = "";
    /**
     * The value for the Thanthi_live key is stored in livethanthi_tv by displayVersionMessage, not
     * in Thanthi_live1.
     */
    public static String Polimer_live1 = "", Thanthi_live1 = "", livethanthi_tv;
    public static String Mathimugam_tv = "";
    public static String Makkal_tv = "";
    public static String Sun_news = "";
    public static String Vendhar = "";
    public static String vasanth_TV = "";
    public static String Raj_News = "";
    public static String Newsj = "";
    public static String AirTamil = "";
    public static String BigFM = "";
    public static String FmGold = "";
    public static String FmRainBow = "";
    public static String HelloFm = "";
    public static String Kodai = "";
    public static String RadioCity = "";
    static String RadioMirchi = "";
    public static String Suriyan = "";
    public static String Vividth = "";
    public static String IlayarajaHits = "";
    public static String IlayarajaRadio = "";
    public static String IlayarajaLite = "";
    public static String IlayarajaSuper = "";
    public static String RajaHD = "";
    public static String Rahman = "";
    public static String Rahmanlite = "";
    public static String RajinikanthHits = "";
    public static String VijayHits = "";
    public static String KamalHaasan = "";
    public static String Mohan = "";
    public static String YuvanShankarRaja = "";
    public static String AnirudhRadio = "";
    public static String HarrisJayaraj = "";
    public static String SPBRadio = "";
    public static String SPBHits = "";
    public static String KJYesudas = "";
    public static String DevaRadio = "";
    public static String HariharanHits = "";
    public static String MSV = "";
    public static String AjithHits = "";
    public static String Illayaman = "";
    public static String Sakthi = "";
    public static String Oli = "";
    public static String Lankasri = "";
    public static String Sooriyan = "";
    public static String Hindu = "";
    public static String Muslim = "";
    public static String Christian = "";
    public static String Music = "";
    public static String Local = "";

    /**
     * Set in displayVersionMessage from the remote config boolean key "showAdInLiveYoutube1", and
     * false until then.
     */
    public static boolean showAdInLiveYoutube1 = false;
    /**
     * Read from the key "timeBetweenAd", not from a key named after this field, and 0 until
     * displayVersionMessage runs.
     */
    public static long timeBetweenAdd = 0;
    /**
     * Path and query built by Encription, then prefixed with url to form livethanthi_tv.
     */
    String finalurl = "";
    /**
     * Shared by firebase, getcurrentstoreversion and the display methods. firebase must run first
     * because the others dereference this field.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private String TAG = Live.class.getName();
    /**
     * App versionName read in firebase; it stays null if the package lookup throws.
     */
    private String currentVersion;
    private AdView ad_view;
    private FirebaseAnalytics mfirebase;
    /**
     * Becomes true the first time setUserVisibleHint reports the page as visible, and is never set
     * back to false.
     */
    private boolean isFragmentLoaded = false;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    private List<Data> data;
    RecyclerView.LayoutManager layoutManager;
    HorizontalAdapter horizontalAdapter;
    /**
     * Restriction values that Encription appends to the hashed text, in this order, after the
     * expiry; empty strings add nothing to it.
     */
    String allowed_countries = "", disallowed_countries = "", allowed_ip = "", allowed_useragent = "", allowed_metros = "";
    String disallowed_metros = "", progressive_start = "", progressive_end = "";
    /**
     * file is the path placed at the start of finalurl. When directory is not empty, it takes the
     * place of file in the hashed text.
     */
    String file = "/secure/live/thanthitv3/playlist.m3u8", directory = "/thanthitv/secure/", secretencryption = "YOUR_SECRET_KEY", salt = "";
    String extra_params = "bgsecuredir=1";
    /**
     * Expiry value placed after "?e=" both in the hashed text and in finalurl; as an unset long
     * field it is 0.
     */
    long time;
    /**
     * Prefix joined to finalurl to give livethanthi_tv.
     */
    String url = "";
    String VERSION1 = "Youtube";

    /**
     * Builds the view, then starts the asynchronous remote config chain. The grid stays empty
     * behind the spinner until the worker in getDataFromJson posts its list to the UI thread.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.live, container, false);
        System.gc();
        // permitAll turns off every StrictMode thread check on the calling thread, which is the
        // main thread here, so disk or network work done on it is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        mfirebase = FirebaseAnalytics.getInstance(getActivity());

        // Logs one "Live" analytics event per view creation, using the same label for the item
        // name, content type, category and value parameters.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Live");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Live");
        bundle.putString("value", "Live");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Live");
        mfirebase.logEvent("Live", bundle);

        ad_view = view.findViewById(R.id.ad_view);
        recyclerView = view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.progress);
        // Tints the indeterminate spinner with the progress colour; SRC_IN keeps the drawable's
        // shape and replaces its colours.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.SRC_IN);
        // Starts the remote config fetch. The channel grid is filled only after that fetch ends,
        // so the spinner stays visible until then.
        firebase();
        // With ads off, the list gets the same 5dp bottom margin that it gets after a failed
        // banner load.
        if (Constant.showAd) {
            loadGoogleAd();
        } else {
            hideBannerAd();
        }

        Log.e("viewpager", "welcome viewpager");
        return view;
    }

    /**
     * Removes the banner from layout and gives the list a 5dp bottom margin converted to pixels,
     * e.g. 10 px at a density of 2.0. The cast requires the RecyclerView's parent to be a
     * RelativeLayout; any other parent throws ClassCastException.
     */
    private void hideBannerAd() {
        ad_view.setVisibility(View.GONE);
        int margin_bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        params.setMargins(0, 0, 0, margin_bottom);
        recyclerView.setLayoutParams(params);
        recyclerView.requestLayout();
    }

    /**
     * Requests a banner and makes the view visible at once. The listener acts only on failure,
     * where it collapses the banner exactly as hideBannerAd does; the other callbacks do nothing.
     */
    private void loadGoogleAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        ad_view.loadAd(adRequest);
        ad_view.setVisibility(View.VISIBLE);
        ad_view.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                ad_view.setVisibility(View.GONE);
                int margin_bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                params.setMargins(0, 0, 0, margin_bottom);
                recyclerView.setLayoutParams(params);
                recyclerView.requestLayout();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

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
     * Ad path. It prepares navigation for the tapped channel but does not start it, and leaves the
     * Intent in Constant.intent instead. With no connection it only shows a toast and leaves
     * Constant.intent unchanged.
     */
    private void gotoNextActivity(final int position) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            // Stream_url is set before the type check, so it holds the tapped entry's url on every
            // branch.
            Constant.Stream_url = Constant.newsChannelsList.get(position).get("url");
            // type is optional in the entry map, so it is null-checked. A missing or unrecognised
            // type falls through to the in-app player.
            if (Constant.newsChannelsList.get(position).get("type") != null
                    && Constant.newsChannelsList.get(position).get("type").equalsIgnoreCase("youtube")) {
                Constant.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v="
                        + Constant.newsChannelsList.get(position).get("url")));
            } else if (Constant.newsChannelsList.get(position).get("type") != null
                    && Constant.newsChannelsList.get(position).get("type").equalsIgnoreCase("browser")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.newsChannelsList.get(position).get("url")));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.android.chrome");
                Constant.intent = intent;
            } else {
                // stopyoutube is 1 when the url contains no "m3u8", such as a video id, and 0 for
                // an HLS playlist URL. On this path only this branch sets it.
                if (!Constant.Stream_url.contains("m3u8"))
                    Constant.stopyoutube = 1;
                else
                    Constant.stopyoutube = 0;
                Intent intent = new Intent(getActivity(), LiveYoutube.class);
                Log.e("youtube", String.valueOf(Constant.stopyoutube));
                // Records which list entry the player was opened for.
                Constant.position = position;
                Constant.intent = intent;
            }
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same routing as gotoNextActivity, but the activity starts immediately. Here stopyoutube is
     * set before the type check, so it also changes for youtube and browser entries.
     */
    private void gotoNextActivityWithoutAd(final int position) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            Constant.Stream_url = Constant.newsChannelsList.get(position).get("url");
            if (!Constant.Stream_url.contains("m3u8"))
                Constant.stopyoutube = 1;
            else
                Constant.stopyoutube = 0;
            if (Constant.newsChannelsList.get(position).get("type") != null
                    && Constant.newsChannelsList.get(position).get("type").equalsIgnoreCase("youtube")) {
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v="
                        + Constant.newsChannelsList.get(position).get("url")));
                // If no app handles the watch URL, the exception is only logged and nothing opens.
                try {
                    startActivity(intent1);
                } catch (ActivityNotFoundException ex) {
                    Log.d("ActivityNotFound", ex.toString());
                }
            } else if (Constant.newsChannelsList.get(position).get("type") != null
                    && Constant.newsChannelsList.get(position).get("type").equalsIgnoreCase("browser")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.newsChannelsList.get(position).get("url")));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.android.chrome");
                // When Chrome is not installed, clearing the package lets any app that handles the
                // URL open it. A failure of this second launch is not caught here.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    intent.setPackage(null);
                    startActivity(intent);
                }
            } else {
                // Constant.position is assigned after startActivity returns. The new activity is
                // created later on the main thread, once this click handler has finished.
                Intent intent = new Intent(getActivity(), LiveYoutube.class);
                startActivity(intent);
                Log.e("youtube", String.valueOf(Constant.stopyoutube));
                Constant.position = position;
            }
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the player for a given stream URL. Constant.Stream_url is set first because the
     * Intent carries no extras.
     */
    private void loadLiveYoutube(String newsUrl) {
        Constant.Stream_url = newsUrl;
        Intent intent = new Intent(getActivity(), LiveYoutube.class);
        startActivity(intent);
    }

    /**
     * Configures the shared remote config instance with developer mode off and the XML defaults,
     * records the app version, then fetches only when a network is connected. Without a connection
     * only a toast appears. displayLiveChannelsList is then never reached from here, so the grid
     * is not filled.
     */
    private void firebase() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings =
                new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // The defaults give getString a value for keys that are absent from the fetched config.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

        // A NameNotFoundException leaves currentVersion null, and the fetch still proceeds.
        try {
            currentVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            getcurrentstoreversion();
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Fetches remote config, allowing cached values up to 3600 seconds old. Because firebase has
     * just disabled developer mode, the zero-cache branch is not taken on this path. The listener
     * is registered with the activity, so the Tasks API drops it if that activity stops before the
     * fetch ends. Exceptions thrown while starting the fetch are logged, and the list is not
     * loaded.
     */
    private void getcurrentstoreversion() {
        try {
            long cacheExpiration = 3600; // 1 hour in seconds.
            // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
            // retrieve values from the service.
            if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
                cacheExpiration = 0;
            }
            mFirebaseRemoteConfig.fetch(cacheExpiration)
                    .addOnCompleteListener(getActivity(), new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                // Once the config is successfully fetched it must be activated
                                // before newly fetched values are returned.
                                mFirebaseRemoteConfig.activateFetched();

                            }
                            // A failed fetch loads the list from the values activated before, or
                            // the defaults.
                            displayLiveChannelsList();
                        }
                    });
        } catch (Exception e) {
            Log.d("Error", e.toString());

        }
    }

    //-------Loading LiveJson------------
    private void displayLiveChannelsList() {
        // Copies the two document URLs from the active config into Constant, where the worker
        // thread in getDataFromJson reads them. Any exception here is swallowed before
        // getDataFromJson runs.
        try {
            Constant.livetv_url = mFirebaseRemoteConfig.getString("livetv_json");
            Constant.videoid_url = mFirebaseRemoteConfig.getString("youtubeChannels");
            getDataFromJson();
        } catch (Exception e) {

        }
    }

    private void getDataFromJson() {
        // The list is cleared on the calling thread before the worker starts. The worker fills its
        // own list, which replaces the shared one on the UI thread, where the adapter reads it, so
        // an earlier worker still running neither duplicates nor corrupts entries.
        Constant.newsChannelsList.clear();
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Worker-local list, so this thread never touches the shared list.
                    final ArrayList<HashMap<String, String>> list = new ArrayList<>();
                    try {
                        WebClient webreq = new WebClient();
                        WebClient webreq1 = new WebClient();
                        try {
                            // The two downloads run one after the other on this worker. An
                            // IOException from either one skips parsing and goes straight to the
                            // spinner post.
                            String reponse = webreq.doGetReq(Constant.livetv_url);
                            String videoRsponse = webreq1.doGetReq(Constant.videoid_url);

                            String correctValue = null;
                            Log.d("Home_page_Array :", reponse + " videoid " + videoRsponse);

                            if (reponse != null) {
                                JSONObject jsonRootObject = new JSONObject(reponse);
                                // Only the first object in the second document's "details" array
                                // is used; it maps each channel key to a value.
                                JSONObject jsonRootObjectVideoId = new JSONObject(videoRsponse);
                                JSONArray jsonArray = jsonRootObject.getJSONArray("details");
                                JSONArray jsonArrayVideoId = jsonRootObjectVideoId.getJSONArray("details");
                                JSONObject jsonObjectVideoId = jsonArrayVideoId.getJSONObject(0);
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        String newsUrl = jsonObject.optString("url");
                                        String image = jsonObject.optString("img");
                                        String Title = jsonObject.optString("name");
                                        String keyValue = jsonObject.optString("key");
                                        // optString returns "" for a missing key, so an entry
                                        // whose key is absent gets an empty url rather than null.
                                        correctValue = jsonObjectVideoId.optString(keyValue);
                                        Log.d("correctValue", correctValue);
                                        Log.d("keyValue", keyValue);
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("name", Title);

                                        if (jsonObject.has("type") && jsonObject.optString("type").equalsIgnoreCase("browser")) {
                                            map.put("url", newsUrl);
                                        } else if (!newsUrl.contains("m3u8")) {
                                            map.put("url", correctValue);
                                        } else
                                            map.put("url", newsUrl);

                                        // type is stored only when it is present, which is why the
                                        // click handlers null-check it.
                                        if (jsonObject.has("type"))
                                            map.put("type", jsonObject.optString("type"));
                                        map.put("image", image);
                                        list.add(map);
                                    }
                                    // The adapter is created only when "details" is non-empty.
                                    // With an empty array the spinner is hidden when the worker
                                    // ends.
                                    // getActivity() is null if the fragment has been detached by
                                    // this point.
                                    getActivity().runOnUiThread(new Runnable() {
                                        // Every successful load sets a fresh three-column
                                        // GridLayoutManager and a fresh adapter, after swapping
                                        // the shared list's contents on this thread.
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            Constant.newsChannelsList.clear();
                                            Constant.newsChannelsList.addAll(list);
                                            layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
                                            recyclerView.setLayoutManager(layoutManager);
                                            horizontalAdapter = new HorizontalAdapter();
                                            recyclerView.setAdapter(horizontalAdapter);
                                        }
                                    });
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        // JSON errors and any other exception, including a NullPointerException
                        // from getActivity() after detach, end here. Execution then continues to
                        // the spinner post.
                        e.printStackTrace();
                    }
                    // Whether the downloads worked, failed or found nothing, the spinner stops.
                    progressBar.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                }
            });
            thread.start();
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    // Fetching Id For Youtube Channels
    private void getYouTubeVideoIdList() {
        // Reads the youtubeChannels URL from the active config and hands it to
        // getVideoIdListFromJSON; exceptions are swallowed.
        try {
            String videoIdList = mFirebaseRemoteConfig.getString("youtubeChannels");
            getVideoIdListFromJSON(videoIdList);
        } catch (Exception e) {

        }
    }

    /**
     * Rebuilds Constant.newsVideoIdList. The list is cleared on the calling thread, then appended
     * to from a worker thread, with one map per "details" entry.
     */
    private void getVideoIdListFromJSON(final String videoIdList) {
        Constant.newsVideoIdList.clear();
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        WebClient webreq = new WebClient();
                        try {
                            String response = webreq.doGetReq(videoIdList);
                            Log.d("Home_page_Array :", response);
                            if (response != null) {

                                JSONObject jsonRootObject = new JSONObject(response);
                                JSONArray jsonArray = jsonRootObject.getJSONArray("details");
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        // getString throws JSONException when any of these eleven
                                        // keys is missing. That stops the loop, and entries
                                        // already added stay in the list.
                                        String PolimerNews = jsonObject.getString("PolimerNews");
                                        String Puthiyathalamurai = jsonObject.getString("Puthiyathalamurai");
                                        String News7Tamil = jsonObject.getString("News7Tamil");
                                        String New_18_TamilNadu = jsonObject.getString("New_18_TamilNadu");
                                        String Kalaingar = jsonObject.getString("Kalaingar");
                                        String Jayaplus = jsonObject.getString("Jayaplus");
                                        String newsj = jsonObject.getString("newsj");
                                        String Makkalkural = jsonObject.getString("Makkalkural");
                                        String Sathiyam = jsonObject.getString("Sathiyam");
                                        String Captannews = jsonObject.getString("Captannews");
                                        String Cauverynews = jsonObject.getString("Cauverynews");

                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("PolimerNews", PolimerNews);
                                        map.put("Puthiyathalamurai", Puthiyathalamurai);
                                        map.put("New_18_TamilNadu", New_18_TamilNadu);
                                        map.put("News7Tamil", News7Tamil);
                                        map.put("Kalaingar", Kalaingar);
                                        map.put("Jayaplus", Jayaplus);
                                        map.put("newsj", newsj);
                                        map.put("Makkalkural", Makkalkural);
                                        map.put("Sathiyam", Sathiyam);
                                        map.put("Captannews", Captannews);
                                        map.put("Cauverynews", Cauverynews);

                                        Constant.newsVideoIdList.add(map);
                                        // displayVersionMessage is posted once per entry, so a
                                        // details array of three objects triggers it three times.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                displayVersionMessage();
                                            }
                                        });
                                    }
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Copies remote config values into the public static fields, hides the spinner and reattaches
     * horizontalAdapter on a new three-column grid. It touches views, so it must run on the main
     * thread; getVideoIdListFromJSON posts it there. Any exception is swallowed.
     */
    private void displayVersionMessage() {
        try {
            // Key "Youtube", the same text as VERSION; the value is only logged below.
            String onlineVersion = mFirebaseRemoteConfig.getString("Youtube");
            progressBar.setVisibility(View.GONE);

            Kalaingar1 = mFirebaseRemoteConfig.getString(Kalaingar);
            Velicham1 = mFirebaseRemoteConfig.getString(Velicham);
            Cauverynews1 = mFirebaseRemoteConfig.getString(Cauverynews);
            Captannews1 = mFirebaseRemoteConfig.getString(Captannews);
            Sathiyam1 = mFirebaseRemoteConfig.getString(Sathiyam);
            Lotusnews1 = mFirebaseRemoteConfig.getString(Lotusnews);
            Jayaplus1 = mFirebaseRemoteConfig.getString(Jayaplus);
            Makkalkural1 = mFirebaseRemoteConfig.getString(Makkalkural);
            Malaimurasu1 = mFirebaseRemoteConfig.getString(Malaimurasu);
            New_18_TamilNadu1 = mFirebaseRemoteConfig.getString(New_18_TamilNadu);
            News7Tamil1 = mFirebaseRemoteConfig.getString(News7Tamil);
            Puthiyathalamurai_live1 = mFirebaseRemoteConfig.getString(Puthiyathalamurai_live);
            Polimer_live1 = mFirebaseRemoteConfig.getString(Polimer_live);
            livethanthi_tv = mFirebaseRemoteConfig.getString(Thanthi_live);
            pothigai1 = mFirebaseRemoteConfig.getString(pothigai);
            Makkal_tv = mFirebaseRemoteConfig.getString(Makkal);
            Mathimugam_tv = mFirebaseRemoteConfig.getString(mathimugam);
            Sun_news = mFirebaseRemoteConfig.getString(sunnews);
            Vendhar = mFirebaseRemoteConfig.getString(vendhar);
            vasanth_TV = mFirebaseRemoteConfig.getString(vasanth);
            Raj_News = mFirebaseRemoteConfig.getString(rajnews);
            Newsj = mFirebaseRemoteConfig.getString(newsj);
            AirTamil = mFirebaseRemoteConfig.getString(airTamil);
            BigFM = mFirebaseRemoteConfig.getString(bigFM);
            FmGold = mFirebaseRemoteConfig.getString(fmGold);
            FmRainBow = mFirebaseRemoteConfig.getString(fmRainBow);
            HelloFm = mFirebaseRemoteConfig.getString(helloFm);
            Kodai = mFirebaseRemoteConfig.getString(kodai);
            RadioCity = mFirebaseRemoteConfig.getString(radioCity);
            RadioMirchi = mFirebaseRemoteConfig.getString(radioMirchi);
            Suriyan = mFirebaseRemoteConfig.getString(suriyan);
            Vividth = mFirebaseRemoteConfig.getString(vividth);
            IlayarajaHits = mFirebaseRemoteConfig.getString(ilayarajaHits);
            IlayarajaLite = mFirebaseRemoteConfig.getString(ilayarajaLite);
            IlayarajaRadio = mFirebaseRemoteConfig.getString(ilayarajaRadio);
            RajaHD = mFirebaseRemoteConfig.getString(rajaHD);
            Rahman = mFirebaseRemoteConfig.getString(rahman);
            Rahmanlite = mFirebaseRemoteConfig.getString(rahmanlite);
            RajinikanthHits = mFirebaseRemoteConfig.getString(rajinikanthHits);
            VijayHits = mFirebaseRemoteConfig.getString(vijayHits);
            AjithHits = mFirebaseRemoteConfig.getString(ajithHits);
            KamalHaasan = mFirebaseRemoteConfig.getString(kamalHaasan);
            Mohan = mFirebaseRemoteConfig.getString(mohan);
            YuvanShankarRaja = mFirebaseRemoteConfig.getString(yuvanShankarRaja);
            AnirudhRadio = mFirebaseRemoteConfig.getString(anirudhRadio);
            HarrisJayaraj = mFirebaseRemoteConfig.getString(harrisJayaraj);
            SPBRadio = mFirebaseRemoteConfig.getString(sPBRadio);
            SPBHits = mFirebaseRemoteConfig.getString(sPBHits);
            KJYesudas = mFirebaseRemoteConfig.getString(kJYesudas);
            DevaRadio = mFirebaseRemoteConfig.getString(devaRadio);
            HariharanHits = mFirebaseRemoteConfig.getString(hariharanHits);
            MSV = mFirebaseRemoteConfig.getString(msv);
            IlayarajaSuper = mFirebaseRemoteConfig.getString(ilayarajaSuper);
            Illayaman = mFirebaseRemoteConfig.getString(illayaman);
            Oli = mFirebaseRemoteConfig.getString(oli);
            Lankasri = mFirebaseRemoteConfig.getString(lankasri);
            Sakthi = mFirebaseRemoteConfig.getString(sakthi);
            Sooriyan = mFirebaseRemoteConfig.getString(sooriyan);
            Christian = mFirebaseRemoteConfig.getString(chiristian);
            Hindu = mFirebaseRemoteConfig.getString(hindu);
            Music = mFirebaseRemoteConfig.getString(music);
            Local = mFirebaseRemoteConfig.getString(local);
            Muslim = mFirebaseRemoteConfig.getString(muslim);
            // getBoolean and getLong return false and 0 for keys with neither a fetched nor a
            // default value.
            showAdInLiveYoutube1 = mFirebaseRemoteConfig.getBoolean("showAdInLiveYoutube1");
            timeBetweenAdd = mFirebaseRemoteConfig.getLong("timeBetweenAd");


            layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // horizontalAdapter is the one built by getDataFromJson, or null if none has been
            // built yet. With null the grid shows no items.
            recyclerView.setAdapter(horizontalAdapter);
            Log.e("onlineversion", onlineVersion);
            Log.d("currentversion", Thanthi_live1);

        } catch (Exception e) {

        }
    }


    /**
     * Builds a signed playlist path. It hashes the secret, path, expiry and restriction fields
     * with MD5, renders the digest as hex, and stores the result in finalurl and livethanthi_tv.
     */
    private void Encription() {
        // When directory is set, it takes the place of file in the hashed text, while finalurl
        // below still starts with file.
        if (directory != "") {
            // Order matters: secret, path, "?e=", time, then the eight restriction strings. For
            // example, with time 0 and empty restrictions the text is the secret followed by the
            // path and "?e=0".
            salt = secretencryption + directory + "?e=" + time + allowed_countries + disallowed_countries
                    + allowed_ip + allowed_useragent + allowed_metros + disallowed_metros + progressive_start + progressive_end;
        } else {
            salt = secretencryption + file + "?e=" + time + allowed_countries + disallowed_countries
                    + allowed_ip + allowed_useragent + allowed_metros + disallowed_metros + progressive_start + progressive_end;
        }

        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // getBytes uses the platform default charset, so the hash depends on it for non-ASCII
        // text.
        digest.update(salt.getBytes());
        byte[] byteData = digest.digest();

        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < byteData.length; i++) {
            // 0xff & byte maps the signed byte to 0..255, so byte -1 becomes 255 and gives "ff". A
            // value below 16, such as 10, gives "a", so a leading "0" is added to keep two
            // characters per byte, or 32 characters for the 16-byte MD5 digest.
            String hex = Integer.toHexString(0xff & byteData[i]);
            if (hex.length() == 1) hexString.append('0');
            hexString.append(hex);
        }
        System.out.println("Digest(in hex format):: " + hexString.toString());

        // Repeats the same conversion and produces the same hex string.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < byteData.length; i++) {
            String hex = Integer.toHexString(0xff & byteData[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        System.out.println("Digest(in hex format):: " + sb.toString());

        Log.e("digest", "" + sb.toString());
        // For example, with time 0 and hex h, finalurl is file + "?e=0&h=" + h + "&" +
        // extra_params.
        finalurl = file + "?e=" + time + "&h=" + sb.toString() + "&" + extra_params;
        Log.e("finalurl", finalurl);
        livethanthi_tv = url + finalurl;
        Log.e("thanthitv", livethanthi_tv);

    }

    //-----Load Videos---------
    private void LiveVideo(final String URL) {
        // Shows the spinner, then looks up a video id on a worker thread in a JSON document with
        // an "items" array, and opens the player. Each item with id.videoId overwrites
        // Constant.Stream_url, so the last match wins: items with ids a, b, c leave c. The player
        // starts whenever "items" is non-empty, even if no item had a videoId. The spinner is
        // hidden only on that path.
        progressBar.setVisibility(View.VISIBLE);
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        WebClient webreq = new WebClient();
                        try {
                            String reponse = webreq.doGetReq(URL);
                            Log.d("Home_page_Array :", reponse);
                            if (reponse != null) {
                                JSONObject jsonRootObject = new JSONObject(reponse);
                                Log.e("getresponse", reponse);
                                JSONArray jsonArray = jsonRootObject.getJSONArray("items");
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        if (jsonObject.has("id")) {
                                            JSONObject jsonObject1 = jsonObject.getJSONObject("id");
                                            if (jsonObject1.has("videoId"))
                                                Constant.Stream_url = jsonObject1.getString("videoId");
                                        }
                                    }
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            Intent in1 = new Intent(getActivity(), LiveYoutube.class);
                                            startActivity(in1);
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
            });
            thread.start();
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super runs first so that the fragment still stores the hint before the flag is updated.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isFragmentLoaded) {
            isFragmentLoaded = true;
        }
    }

    /**
     * Binds rows straight from Constant.newsChannelsList by position, without a copy of its own.
     * That list must therefore change only on the main thread, as it does in getDataFromJson's UI
     * runnable.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflates one vertical_menu tile per holder; attach is false so that RecyclerView
            // adds the view itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vertical_menu, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Glide loads the entry's image into the tile, scoped to the hosting activity.
            Glide.with(getActivity()).load(Constant.newsChannelsList.get(position).get("image")).into(holder.imageView);

            holder.txtview.setText(Constant.newsChannelsList.get(position).get("name"));
            // Only the image is clickable, not the title.
            holder.imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Stops any radio playback through the shared transport controls before a
                    // channel opens.
                    if (RadioService.transportControls != null)
                        RadioService.transportControls.stop();
                    // Both counters rise on every tap. If both start at 0 and interstitial_freq is
                    // 3, tap 2 hits the clickCount == 2 branch and resets interstitialAdCount to
                    // 0. Taps 3 and 4 bring it to 1 and 2, and tap 5 brings it to 3, where 3 % 3
                    // == 0 triggers the ad again. interstitialClickCount is not reset here, so its
                    // branch fires once. interstitial_freq must be non-zero, or the modulo throws
                    // ArithmeticException.
                    Constant.interstitialAdCount++;
                    Constant.interstitialClickCount++;
                    if (Constant.showAd) {
                        if (Constant.interstitialClickCount == 2) {
                            Constant.interstitialAdCount = 0;
                            // The ad is shown only if MainActivity has one loaded. Navigation then
                            // goes through gotoNextActivity, which stores the Intent instead of
                            // starting it; without a loaded ad the channel opens at once.
                            if (MainActivity.interstitialAdd != null && MainActivity.interstitialAdd.isLoaded()) {
                                MainActivity.interstitialAdd.show();
                                gotoNextActivity(position);
                            } else {
                                gotoNextActivityWithoutAd(position);
                            }
                        } else if (Constant.interstitialAdCount % Constant.interstitial_freq == 0) {
                            if (MainActivity.interstitialAdd != null && MainActivity.interstitialAdd.isLoaded()) {
                                MainActivity.interstitialAdd.show();
                                gotoNextActivity(position);
                            } else {
                                gotoNextActivityWithoutAd(position);
                            }
                        } else {
                            gotoNextActivityWithoutAd(position);
                        }
                    } else {
                        gotoNextActivityWithoutAd(position);
                    }

                }
            });
        }

        /**
         * Also publishes the current count to Constant.LiveArray on every call, and RecyclerView
         * calls this method repeatedly during layout.
         */
        @Override
        public int getItemCount() {
            Constant.LiveArray = Constant.newsChannelsList.size();
            return Constant.newsChannelsList.size();
        }

        /**
         * Caches the tile's image and title views from vertical_menu so that binding does not
         * search the layout again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;
            TextView txtview;

            public MyViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.imageview);
                txtview = view.findViewById(R.id.txtview);

            }
        }
    }

    /**
     * Plain value holder for an image id, a label, a stream string and a status number, all set
     * once by its constructor.
     */
    public class Data {

        public int imageId;
        public String txt;
        public String stream;
        public int status;

        Data(int imageId, String txt, String stream, int status) {
            this.imageId = imageId;
            this.txt = txt;
            this.stream = stream;
            this.status = status;

        }
    }


}
