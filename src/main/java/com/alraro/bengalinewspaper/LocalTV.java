/*
 * Shows a three-column grid of TV channels listed in a JSON document, whose URL is the Remote
 * Config value "Main_LocalTV". On view creation, initializeFireBase sets Remote Config defaults,
 * checks connectivity and starts a fetch. The fetch listener calls displayChannels, which hands
 * the URL to getDataFromJson. That method downloads and parses the JSON on a worker thread, then
 * on the UI thread fills the static Constant.MainTvList and attaches HorizontalAdapter, which
 * reads that list for every row. Tapping a tile logs an analytics event and opens MusicTv with the
 * channel's URL and name.
 */
package com.alraro.bengalinewspaper;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalTV extends Fragment {

    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;

    HorizontalAdapter horizontalAdapter;
    ProgressBar progressBar;
    /**
     * Shared by initializeFireBase, the fetch listener and displayChannels, so all of them see the
     * same activated values.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private FirebaseAnalytics mfirebase;

    /**
     * Returns the view at once; the grid fills later through the asynchronous fetch and download.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.live, container, false);

        System.gc();
        // The policy applies to the main thread and allows network and disk access on it; the JSON
        // download itself still runs on a worker thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        recyclerView = v.findViewById(R.id.recycler_view);
        progressBar = v.findViewById(R.id.progress);

        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), android.graphics.PorterDuff.Mode.SRC_IN);
        progressBar.setVisibility(View.VISIBLE);


        // Must run after recyclerView and progressBar are looked up, because the fetch callback
        // and the download use both.
        initializeFireBase();


        // Logs a "Local_TV" event each time the view is created, so returning to this fragment
        // counts again.
        mfirebase = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "5");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Local TV");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Local TV");
        bundle.putString(FirebaseAnalytics.Param.VALUE, "Local TV");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Local TV");
        mfirebase.logEvent("Local_TV", bundle);

        return v;

    }

    /**
     * Values from R.xml.remote_config_defaults are what getString returns until fetched values are
     * activated. With developer mode off, the fetch keeps its one-hour cache window.
     */
    private void initializeFireBase() {

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // Without a connection, only a toast is shown. No fetch runs, so displayChannels is never
        // called and the spinner stays visible.
        if (networkInfo != null && networkInfo.isConnected()) {
            getTvChannelsNameList();


        }else{
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();

        }
    }

    // -------------------------- set values according to firebase values -------------------------//
    private void getTvChannelsNameList() {
        // cacheExpiration is in seconds. Within 3600 s of the last successful fetch, fetch
        // completes from the cache without a network request. An exception here is swallowed, and
        // the spinner stays visible.
        try {
            long cacheExpiration = 3600;
            // initializeFireBase turns developer mode off, so after that setup this branch does
            // not lower the expiry.
            if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
                cacheExpiration = 0;
            }

            mFirebaseRemoteConfig.fetch(cacheExpiration)
                    .addOnCompleteListener(getActivity(), new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            // The listener is tied to the activity, so it does not run after the
                            // activity stops. A failed fetch shows the channels of the values
                            // activated before, or the defaults.
                            if (task.isSuccessful()) {
                                // activateFetched makes the fetched values the ones getString
                                // returns; without it they stay stored but inactive.
                                mFirebaseRemoteConfig.activateFetched();

                            }
                            displayChannels();
                        }
                    });
        } catch (Exception ex) {
        }

    }




    private void displayChannels(){

        // Any exception in these steps is swallowed, leaving the grid empty.
        try {

            // The spinner is hidden as soon as the fetch ends, before the download starts, so
            // a slow or failed download shows an empty grid without any indicator.
            progressBar.setVisibility(View.GONE);

            String mainJsonUrl = mFirebaseRemoteConfig.getString("Main_LocalTV");

            getDataFromJson(mainJsonUrl);

        }catch (Exception e){



        }
    }



    private void getDataFromJson(final String mainJsonUrl) {

        // The shared list is cleared on the calling thread; the worker fills its own list, which
        // replaces the shared one on the UI thread just before the adapter is attached, so an
        // earlier worker still running neither duplicates nor corrupts entries.
        Constant.MainTvList.clear();

        // Connectivity is checked again because the network may have dropped during the fetch.
        // With no connection, a toast is shown and the grid stays empty.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            // A plain thread keeps the download off the main thread. It is not tied to the
            // fragment lifecycle, so it keeps running after the fragment goes away.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    final ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
                    try {
                        WebClient serviceHandler = new WebClient();
                        try {
                            // A null result skips parsing, so the thread ends without touching the
                            // UI.
                            String jsonStr = serviceHandler.doGetReq(mainJsonUrl);

                            Log.d("Home_page_Array :", jsonStr);

                            if (jsonStr != null) {
                                // A body that is not a JSON object, or has no "items" array,
                                // throws a JSONException that the outer handler prints, and
                                // nothing is shown.
                                JSONObject json_obj = new JSONObject(jsonStr);
                                // Expected shape: {"items":[{"url":...,"img":...,"name":...}]}. If
                                // any entry lacks one of these keys, getString throws; the grid is
                                // then not shown, and the entries read before the bad one never
                                // reach the shared list.
                                JSONArray jObject = json_obj.getJSONArray("items");

                                // An empty items array leaves the UI untouched, so the grid stays
                                // empty.
                                if (jObject.length() > 0) {
                                    for (int i = 0; i < jObject.length(); i++) {
                                        JSONObject json = jObject.getJSONObject(i);
                                        String urlArray = json.getString("url");
                                        String  image = json.getString("img");


                                        String title = json.getString("name");

                                        // Keys are renamed on the way in: the JSON "img" becomes
                                        // "image", which the adapter reads, while "name" and "url"
                                        // keep their names.
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        map.put("name", title);
                                        map.put("url", urlArray);
                                        map.put("image", image);

                                        list.add(map);

                                    }

                                    // If the fragment has been detached by now, getActivity()
                                    // returns null and this call throws. The outer catch prints
                                    // the exception, and nothing is shown.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            progressBar.setVisibility(View.GONE);
                                            Constant.MainTvList.clear();
                                            Constant.MainTvList.addAll(list);

                                            // A new layout manager and adapter are built on every
                                            // load. The adapter reads Constant.MainTvList, so the
                                            // list is filled before it is attached.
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
    public void onResume() {
        super.onResume();

    }

    /**
     * Reads Constant.MainTvList on every call rather than keeping a copy, so the list may only
     * change on the UI thread, followed by attaching or notifying this adapter.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        @Override
        public HorizontalAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vertical_menu, parent, false);
            return new MyViewHolder(itemLayoutView);
        }

        @Override
        public void onBindViewHolder(final HorizontalAdapter.MyViewHolder holder, final int position) {


            // Glide loads the image URL asynchronously and cancels any earlier load on a recycled
            // view.
            Glide.with(getActivity()).load(Constant.MainTvList.get(position).get("image")).into(holder.imageView);
            holder.txtview.setText(Constant.MainTvList.get(position).get("name"));

            // Only the image reacts to taps, and position is captured when the row is bound.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {


                        String txt = Constant.MainTvList.get(position).get("name");

                        // Spaces are removed to form the event name, e.g. "City News" becomes
                        // "CityNews". Analytics only records event names of up to 40 letters,
                        // digits and underscores that start with a letter.
                        String text = txt.replaceAll(" ", "");



                        Bundle params_data = new Bundle();
                        params_data.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
                        params_data.putString(FirebaseAnalytics.Param.ITEM_NAME, text);
                        params_data.putString(FirebaseAnalytics.Param.CONTENT_TYPE, text);
                        params_data.putString(FirebaseAnalytics.Param.VALUE, text);
                        params_data.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, text);
                        mfirebase.logEvent(text, params_data);


                        // The channel's url travels under the extra key "JSONData" and its name
                        // under "title".
                        String JSOnData = Constant.MainTvList.get(position).get("url");
                        Intent intent = new Intent(getActivity(), MusicTv.class);
                        intent.putExtra("JSONData", JSOnData);
                        intent.putExtra("title", Constant.MainTvList.get(position).get("name"));
                        startActivity(intent);

                    } else {
                        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            return Constant.MainTvList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;
            TextView txtview;

            public MyViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageview);
                txtview = itemView.findViewById(R.id.txtview);

            }
        }
    }


}
