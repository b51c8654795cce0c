/*
 * Shows a grid of radio channels and a sliding player panel that plays the chosen channel through
 * RadioManager, with full-size and mini controls. The channel list comes from a JSON URL read from
 * Firebase Remote Config; it is downloaded on a background thread into the shared
 * Constant.fmChannelsList, and the grid is then built on the UI thread. currentIndex and total say
 * which entry of that list the panel controls, and forWord and backWord step through it, wrapping
 * at both ends. Playback reports come back as the "FM_ACTIONS", "FM_ERROR" and "FM_PLAYING"
 * broadcasts, which swap the play and pause icons and start or stop the artwork rotation.
 * Favourites are kept as a Gson list under "FMList" in the "FavouriteFM" preferences, and the last
 * position and stream are kept in "Array"; both go through the static Constant.preferencesEditor,
 * so each write lands in whichever file that editor was last created for.
 */
package com.alraro.bengalinewspaper.FavouriteFM;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alraro.bengalinewspaper.Constant;
import com.alraro.bengalinewspaper.MainActivity;
import com.alraro.bengalinewspaper.R;
import com.alraro.bengalinewspaper.RadioManagerService.RadioManager;
import com.alraro.bengalinewspaper.RadioManagerService.RadioService;
import com.alraro.bengalinewspaper.YoutubeVideo.WebClient;
import com.bumptech.glide.Glide;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the full-size play and pause buttons, which
 * initializeViews points at this fragment; every other control gets its own anonymous listener in
 * OnclickListeners or the adapter.
 */
public class NewFmRadioFragment extends Fragment implements View.OnClickListener {

    View mView;
    ImageView fm_imageview, play, pause, like_img, forWord, backWord, play_min_img, pause_min_img, fm_imageview_min;
    TextView title, fm_title, error_title, fm_title_min;
    SlidingUpPanelLayout slidingUpPanelLayout;
    LinearLayout maximize_layout,minimize_layout;
    boolean flag = false;
    public boolean isFlag = false;
    RadioManager radioManager;
    RecyclerView recyclerView;
    HorizontalAdapter horizontalAdapter;
    ProgressBar progressBar, progress_min, progress_max;
    RecyclerView.LayoutManager layoutManager;
    AdView ad_view;
    /**
     * A new MediaPlayer is made for each view in onCreateView and released in onDestroyView; the
     * playback calls in this class all go through radioManager.
     */
    MediaPlayer mPlayer;
    /**
     * Index into Constant.fmChannelsList of the channel the panel controls. It is set from the
     * tapped grid position, moved by forWord and backWord, and saved as "position".
     */
    int currentIndex = 0;
    /**
     * Channel count used for wrap-around. Only getExpandedActionsData sets it, from the list size,
     * so it stays 0 until a grid item has been opened.
     */
    private int total = 0;
    private FirebaseAnalytics mfirebase;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.sliding_panel_layout, container, false);
        mPlayer = new MediaPlayer();

        System.gc();

        // permitAll removes every StrictMode thread check for the main thread, so disk or network
        // work done there is neither flagged nor penalized.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        AudienceNetworkAds.initialize(getActivity());

        // The receivers are registered on the activity, not on the view, so they live until
        // onDestroy unregisters them, after onDestroyView. Each filter matches only its exact
        // action string.
        getActivity().registerReceiver(playerActionsReceiver, new IntentFilter("FM_ACTIONS"));
        getActivity().registerReceiver(errorReceiver, new IntentFilter("FM_ERROR"));
        getActivity().registerReceiver(playingReceiver, new IntentFilter("FM_PLAYING"));
        radioManager = RadioManager.with(getActivity());
        recyclerView = mView.findViewById(R.id.recycler_view);
        progressBar = mView.findViewById(R.id.progress);
        progress_min = mView.findViewById(R.id.progress_min);
        progress_max = mView.findViewById(R.id.progress_max);
        // SRC_IN replaces the spinner drawable's colour with the given one and keeps its alpha, so
        // only the tint changes. The mini spinner uses colorAccent and the other two use the
        // progress colour.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), android.graphics.PorterDuff.Mode.SRC_IN);
        progress_min.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorAccent), android.graphics.PorterDuff.Mode.SRC_IN);
        progress_max.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), android.graphics.PorterDuff.Mode.SRC_IN);

        mfirebase = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "FMRadio");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "FMRadio");
        bundle.putString(FirebaseAnalytics.Param.VALUE, "FMRadio");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "FMRadio");
        // Logs one "FMRadio" event every time the view is created, so coming back to this page
        // after the view was destroyed logs it again.
        mfirebase.logEvent("FMRadio", bundle);
        // Starts the chain that fills the channel list. The list arrives asynchronously after this
        // method has returned, which is why progressBar and recyclerView, which the loader
        // touches, are bound above.
        firebase();

        slidingUpPanelLayout = mView.findViewById(R.id.sliding_layout);
        // With touch turned off the panel cannot be dragged; it changes state only through the
        // back view, the minimize_layout tap, a grid tap and the back key in onResume.
        slidingUpPanelLayout.setTouchEnabled(false);

        // Must run before OnclickListeners and loadGoogleAd, because both use fields that only
        // initializeViews assigns (forWord, like_img, ad_view and others); any other order throws
        // NullPointerException.
        initializeViews();
        OnclickListeners();
        loadGoogleAd();
        return mView;
    }

    /**
     * Sends one banner request into ad_view and shows the view. All the listener callbacks are
     * empty, so loads, failures and clicks change nothing in this fragment. refreshAd sends later
     * requests to the same view.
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
            public void onAdFailedToLoad(LoadAdError adError) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLeftApplication() {

            }
        });
    }

    /**
     * Binds the full-size player views and the mini bar views (the _min ones) from mView. Only
     * play and pause are given a click listener here; they are handled by this fragment's onClick.
     */
    private void initializeViews() {
        fm_imageview = mView.findViewById(R.id.fm_imageview);
        title = mView.findViewById(R.id.title);
        fm_title = mView.findViewById(R.id.fm_title);
        like_img = mView.findViewById(R.id.like_img);
        maximize_layout = mView.findViewById(R.id.maximize_layout);
        minimize_layout = mView.findViewById(R.id.minimize_layout);
        play = mView.findViewById(R.id.play);
        pause = mView.findViewById(R.id.pause);
        title = mView.findViewById(R.id.title);
        like_img = mView.findViewById(R.id.like_img);
        forWord = mView.findViewById(R.id.forword);
        backWord = mView.findViewById(R.id.backword);

        fm_imageview_min = mView.findViewById(R.id.fm_imageview_min);
        play_min_img = mView.findViewById(R.id.play_min_img);
        fm_title_min = mView.findViewById(R.id.fm_title_min);
        pause_min_img = mView.findViewById(R.id.pause_min_img);


        pause.setOnClickListener(this);
        play.setOnClickListener(this);

        error_title = mView.findViewById(R.id.error_title);
        // Starts hidden. errorReceiver shows it, and every channel change (forWord, backWord, grid
        // tap) hides it again.
        error_title.setVisibility(View.GONE);
        ad_view = mView.findViewById(R.id.ad_view);

    }

    /**
     * Wires the panel state listener and every control except play and pause. The channel-change
     * handlers share one pattern: move currentIndex, save position and stream, update title and
     * artwork, show the spinner, and call playOrPause one second later.
     */
    private void OnclickListeners() {
        slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {


            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Compares the enum name ignoring case. Only COLLAPSED and EXPANDED are handled;
                // any other state, such as DRAGGING, changes nothing. Both branches cast the host
                // to MainActivity, so any other host activity throws ClassCastException here.
                if (newState.name().equalsIgnoreCase("Collapsed")) {

                    ((MainActivity) getActivity()).tabLayout.setVisibility(View.VISIBLE);
                    ((MainActivity) getActivity()).toolbar.setVisibility(View.VISIBLE);

                    ((MainActivity) getActivity()).viewPager.setPagingEnabled(true);
                    maximize_layout.setVisibility(View.GONE);
                    minimize_layout.setVisibility(View.VISIBLE);

                } else if (newState.name().equalsIgnoreCase("Expanded")) {
                    ((MainActivity) getActivity()).viewPager.setPagingEnabled(false);

                    ((MainActivity) getActivity()).tabLayout.setVisibility(View.GONE);
                    ((MainActivity) getActivity()).toolbar.setVisibility(View.GONE);

                    // Expanded is the reverse of collapsed: the app tabs and toolbar are hidden
                    // and paging is turned off, so horizontal swipes stay inside the player.
                    maximize_layout.setVisibility(View.VISIBLE);
                    minimize_layout.setVisibility(View.GONE);

                }
            }
        });

        // Next channel. Example with total = 5: currentIndex 2 becomes 3, and 4 becomes 5, which
        // the inner check resets to 0. The outer branch catches currentIndex == total, which
        // happens when total is still 0.
        forWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                play.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);
                if (currentIndex == total) {
                    currentIndex = 0;
                    // Constant.preferencesEditor is the "Array" editor (the like
                    // toggle restores it), so position and stream are stored there.
                    Constant.preferencesEditor.putInt("position", currentIndex);
                    Constant.preferencesEditor.putString("stream", Constant.fmChannelsList.get(currentIndex).get("url"));
                    Constant.preferencesEditor.apply();

                    title.setText(Constant.fmChannelsList.get(currentIndex).get("name"));
                    fm_title.setText(Constant.fmChannelsList.get(currentIndex).get("name"));
                    Glide.with(getActivity()).load(Constant.fmChannelsList.get(currentIndex).get("image")).into(fm_imageview);
                    // Clearing the animation stops the artwork spinning; playingReceiver starts it
                    // again once the new stream reports that it is playing.
                    fm_imageview.setAnimation(null);

                    pause.setVisibility(View.GONE);
                    play.setVisibility(View.GONE);
                    // The full-size spinner stays on until playingReceiver or errorReceiver hides
                    // it.
                    progress_max.setVisibility(View.VISIBLE);
                    // The runnable reads currentIndex when it runs, not when it is posted. Several
                    // taps within the one-second delay all play whichever index is current when
                    // each runnable fires.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            radioManager.playOrPause(Constant.fmChannelsList.get(currentIndex).get("url"), Constant.fmChannelsList.get(currentIndex).get("name"), Constant.fmChannelsList.get(currentIndex).get("image"));


                        }
                    }, 1000);


                } else {
                    // Increment, then wrap: with total = 3, index 2 becomes 3 and then 0, so the
                    // sequence is 0, 1, 2, 0.
                    currentIndex++;
                    if (currentIndex == total) {
                        currentIndex = 0;

                    }
                    Constant.preferencesEditor.putInt("position", currentIndex);
                    Constant.preferencesEditor.putString("stream", Constant.fmChannelsList.get(currentIndex).get("url"));
                    Constant.preferencesEditor.apply();
                    title.setText(Constant.fmChannelsList.get(currentIndex).get("name"));
                    fm_title.setText(Constant.fmChannelsList.get(currentIndex).get("name"));
                    Glide.with(getActivity()).load(Constant.fmChannelsList.get(currentIndex).get("image")).into(fm_imageview);
                    fm_imageview.setAnimation(null);

                    pause.setVisibility(View.GONE);
                    play.setVisibility(View.GONE);
                    progress_max.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            radioManager.playOrPause(Constant.fmChannelsList.get(currentIndex).get("url"), Constant.fmChannelsList.get(currentIndex).get("name"), Constant.fmChannelsList.get(currentIndex).get("image"));

                        }
                    }, 1000);

                }
                // Runs after either branch, so it checks the newly selected channel and sets
                // like_img's tint and tag to match the favourites list.
                checkFavouriteOrNot(Constant.fmChannelsList.get(currentIndex).get("name"));
                error_title.setVisibility(View.GONE);
                // Every channel change sends a fresh ad request into the same banner.
                refreshAd();


            }
        });

        // Previous channel. Index 0 wraps to total - 1, so with total = 5 the sequence from 1 is
        // 0, 4, 3. The wrap needs total to have been set by getExpandedActionsData.
        backWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);

                if (currentIndex == 0) {
                    currentIndex = total - 1;
                    Constant.preferencesEditor.putInt("position", currentIndex);
                    Constant.preferencesEditor.putString("stream", Constant.fmChannelsList.get(currentIndex).get("url"));
                    Constant.preferencesEditor.apply();


                    title.setText(Constant.fmChannelsList.get(currentIndex).get("name"));
                    fm_title.setText(Constant.fmChannelsList.get(currentIndex).get("name"));
                    Glide.with(getActivity()).load(Constant.fmChannelsList.get(currentIndex).get("image")).into(fm_imageview);
                    fm_imageview.setAnimation(null);

                    pause.setVisibility(View.GONE);
                    play.setVisibility(View.GONE);
                    progress_max.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            radioManager.playOrPause(Constant.fmChannelsList.get(currentIndex).get("url"), Constant.fmChannelsList.get(currentIndex).get("name"), Constant.fmChannelsList.get(currentIndex).get("image"));

                        }
                    }, 1000);

                } else {
                    // Only reached when currentIndex > 0, so the decrement never goes below 0.
                    currentIndex--;

                    Constant.preferencesEditor.putInt("position", currentIndex);
                    Constant.preferencesEditor.putString("stream", Constant.fmChannelsList.get(currentIndex).get("url"));
                    Constant.preferencesEditor.apply();

                    title.setText(Constant.fmChannelsList.get(currentIndex).get("name"));
                    fm_title.setText(Constant.fmChannelsList.get(currentIndex).get("name"));
                    Glide.with(getActivity()).load(Constant.fmChannelsList.get(currentIndex).get("image")).into(fm_imageview);
                    fm_imageview.setAnimation(null);

                    pause.setVisibility(View.GONE);
                    play.setVisibility(View.GONE);
                    progress_max.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            radioManager.playOrPause(Constant.fmChannelsList.get(currentIndex).get("url"), Constant.fmChannelsList.get(currentIndex).get("name"), Constant.fmChannelsList.get(currentIndex).get("image"));

                        }
                    }, 1000);
                }
                checkFavouriteOrNot(Constant.fmChannelsList.get(currentIndex).get("name"));
                error_title.setVisibility(View.GONE);
                refreshAd();
            }
        });

        // Collapses the player to the mini bar without changing playback.
        mView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Converts 70 dp to pixels for the collapsed panel height; at a display density of
                // 2.0 that is 140 px.
                int panel_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());

                slidingUpPanelLayout.setPanelHeight(panel_height);
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                maximize_layout.setVisibility(View.GONE);
                minimize_layout.setVisibility(View.VISIBLE);
                // Copies the current channel and its play state into the mini bar; it reads
                // fm_imageview's animation, so the full player must still show the real state when
                // this runs.
                loadMinimizeLayout();
            }
        });

        // The tag "like" or "unlike" holds the current state and must already be set before the
        // first tap, as checkFavouriteOrNot does. Both branches make the same call because
        // addFavouriteChannel itself adds or removes the channel by name; the branches only choose
        // the new tint and tag.
        like_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v.getTag().equals("unlike")) {
                    // MULTIPLY blends the icon with dark_blue to show a favourite; the other
                    // branch uses colorAccent for a channel that is not a favourite.
                    like_img.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_blue), android.graphics.PorterDuff.Mode.MULTIPLY);
                    like_img.setTag("like");
                    addFavouriteChannel(Constant.fmChannelsList.get(currentIndex).get("name"), Constant.fmChannelsList.get(currentIndex));
                } else {
                    like_img.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent), android.graphics.PorterDuff.Mode.MULTIPLY);
                    like_img.setTag("unlike");
                    addFavouriteChannel(Constant.fmChannelsList.get(currentIndex).get("name"), Constant.fmChannelsList.get(currentIndex));

                }
                // The toggle left the shared editor on "FavouriteFM"; position and stream belong in "Array".
                Constant.preferencesEditor = getActivity().getSharedPreferences("Array", Context.MODE_PRIVATE).edit();
            }
        });


        // Expands the full player and copies the mini bar's state into it, so both show the same
        // play or pause state.
        minimize_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                ((MainActivity)getActivity()).viewPager.setPagingEnabled(false);
                ((MainActivity) getActivity()).tabLayout.setVisibility(View.GONE);
                ((MainActivity) getActivity()).toolbar.setVisibility(View.GONE);
                maximize_layout.setVisibility(View.VISIBLE);
                minimize_layout.setVisibility(View.GONE);



                // A visible mini play button means playback is paused, so the full player shows
                // play and no rotation; otherwise it shows pause and the rotating artwork.
                if (play_min_img.getVisibility() == View.VISIBLE){
                    play.setVisibility(View.VISIBLE);
                    pause.setVisibility(View.GONE);
                    fm_imageview.setAnimation(null);
                } else {
                    pause.setVisibility(View.VISIBLE);
                    play.setVisibility(View.GONE);
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
                    fm_imageview.startAnimation(animation);

                }




            }
        });

        // Shows the mini spinner at once, then after one second shows pause, starts the mini
        // rotation and toggles playback for whatever currentIndex holds when the runnable fires.
        play_min_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                progress_min.setVisibility(View.VISIBLE);
                play_min_img.setVisibility(View.GONE);
                pause_min_img.setVisibility(View.GONE);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progress_min.setVisibility(View.GONE);
                        // "audio" is written through the shared editor, so it goes to whichever
                        // preferences file that editor was last created for.
                        Constant.preferencesEditor.putBoolean("audio", false);
                        Constant.preferencesEditor.apply();
                        play_min_img.setVisibility(View.GONE);
                        pause_min_img.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
                        fm_imageview_min.startAnimation(animation);
                        radioManager.playOrPause(Constant.fmChannelsList.get(currentIndex).get("url"), Constant.fmChannelsList.get(currentIndex).get("name"), Constant.fmChannelsList.get(currentIndex).get("image"));
                    }
                }, 1000);

            }
        });

        // Pausing takes effect at once, with no delay or spinner, unlike the play paths.
        pause_min_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pause_min_img.setVisibility(View.GONE);
                play_min_img.setVisibility(View.VISIBLE);
                fm_imageview_min.setAnimation(null);
                radioManager.playOrPause(Constant.fmChannelsList.get(currentIndex).get("url"), Constant.fmChannelsList.get(currentIndex).get("name"), Constant.fmChannelsList.get(currentIndex).get("image"));
            }
        });

    }

    /**
     * Sets like_img's tint and tag from the favourites list stored under "FMList" in
     * "FavouriteFM". A missing, empty or unparsable list goes to the else branch and shows
     * "unlike". Only Constant.preferences is repointed here, not the editor.
     */
    private void checkFavouriteOrNot(String channelName) {
        Constant.preferences = getActivity().getSharedPreferences("FavouriteFM", Context.MODE_PRIVATE);
        ArrayList<HashMap<String, String>> FMList = null;
        if (Constant.preferences != null) {
            Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
            }.getType();
            FMList = new Gson().fromJson(Constant.preferences.getString("FMList", ""), type);
        }
        if (FMList != null && FMList.size() > 0) {

            // Names match ignoring case. Each entry that does not match sets "unlike", and the
            // first match sets "like" and returns. Example: stored [A, B] and channel "b" gives
            // unlike from A, then like from B.
            for (HashMap<String, String> fmList : FMList) {
                if (fmList.get("name").equalsIgnoreCase(channelName)) {
                    like_img.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_blue), android.graphics.PorterDuff.Mode.MULTIPLY);
                    like_img.setTag("like");
                    return;

                } else {
                    like_img.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent), android.graphics.PorterDuff.Mode.MULTIPLY);
                    like_img.setTag("unlike");
                }
            }
        } else {
            like_img.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent), android.graphics.PorterDuff.Mode.MULTIPLY);
            like_img.setTag("unlike");

        }


    }

    /**
     * Opens the channel tapped in the grid: shows its name and favourite state, sets currentIndex
     * and total, and starts playback after one second. The url argument is only stored as
     * "stream".
     */
    private void getExpandedActionsData(String url, String image, String name,int position) {
        title.setText(name);
        fm_title.setText(name);

        checkFavouriteOrNot(name);
        currentIndex = position;
        // Refreshed on each grid tap. For example, 12 channels give total = 12, so forWord and
        // backWord cycle through indexes 0 to 11.
        total = Constant.fmChannelsList.size();
        Glide.with(getActivity()).load(image).into(fm_imageview);
        pause.setVisibility(View.GONE);
        play.setVisibility(View.GONE);
        progress_max.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // This uses the captured position rather than currentIndex. The channel opened from
                // the grid plays even if currentIndex changes during the delay.
                radioManager.playOrPause(Constant.fmChannelsList.get(position).get("url"), Constant.fmChannelsList.get(position).get("name"), Constant.fmChannelsList.get(position).get("image"));
                // The grid tap created a new "Array" editor just before calling this method, so
                // these keys go to "Array" unless something repoints the editor during the delay.
                Constant.preferencesEditor.putBoolean("audio", false);
                Constant.preferencesEditor.putInt("position", position);
                Constant.preferencesEditor.putString("stream", url);
                Constant.preferencesEditor.apply();
                // Stops any leftover rotation; playingReceiver starts it again when the stream
                // reports that it is playing.
                fm_imageview.setAnimation(null);
            }
        }, 1000);

    }

    /**
     * Handles the two full-size buttons. Pause toggles playback at once. Play shows the spinner,
     * then after one second starts the rotation itself and toggles playback for the channel at
     * currentIndex.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.pause:
                pause.setVisibility(View.GONE);
                play.setVisibility(View.VISIBLE);
                fm_imageview.setAnimation(null);
                radioManager.playOrPause(Constant.fmChannelsList.get(currentIndex).get("url"), Constant.fmChannelsList.get(currentIndex).get("name"), Constant.fmChannelsList.get(currentIndex).get("image"));
                break;

            case R.id.play:
                pause.setVisibility(View.GONE);
                play.setVisibility(View.GONE);
                progress_max.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progress_max.setVisibility(View.GONE);
                        // Written through the shared editor, so the target file is whichever one
                        // it was last created for.
                        Constant.preferencesEditor.putBoolean("audio", false);
                        Constant.preferencesEditor.apply();
                        play.setVisibility(View.GONE);
                        pause.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
                        fm_imageview.startAnimation(animation);
                        radioManager.playOrPause(Constant.fmChannelsList.get(currentIndex).get("url"), Constant.fmChannelsList.get(currentIndex).get("name"), Constant.fmChannelsList.get(currentIndex).get("image"));

                    }
                }, 1000);


        }
    }

    /**
     * Sets up Remote Config and fetches only when a network connection is active. When offline it
     * shows a toast, and nothing else in this class loads the channel list for this view.
     */
    private void firebase() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // FLAG_DEBUGGABLE is set for debuggable builds, so developer mode is on exactly when the
        // app is debuggable; getcurrentstoreversion then fetches without caching.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // The XML defaults give getString a value to return before any fetch has been activated.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);


        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        } else {
            getcurrentstoreversion();
        }
    }

    private void getcurrentstoreversion() {

        try {
            // Fetched values are reused for up to 3600 seconds. Developer mode sets this to 0, so
            // every view creation fetches again.
            long cacheExpiration = 3600; //1 hours in seconds
            if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
                cacheExpiration = 0;
            }
            mFirebaseRemoteConfig.fetch(cacheExpiration)
                    .addOnCompleteListener(getActivity(), new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // Only a successful fetch activates the new values and loads the
                            // channel list. A failed fetch does nothing, and the grid is not
                            // built.
                            if (task.isSuccessful()) {
                                mFirebaseRemoteConfig.activateFetched();
                                getFMRadioChannelsList();

                            }
                        }

                    });
        } catch (Exception e) {

        }

    }

    private void getFMRadioChannelsList() {
        try {
            // Reads the "FM_json" value and passes it on as the URL of the channel list JSON.
            String jsonUrlString = mFirebaseRemoteConfig.getString("FM_json");
            getDataFromJson(jsonUrlString);
        } catch (Exception e) {
        }
    }

    /**
     * Empties the shared list, then downloads and parses the JSON on a new thread. After a
     * successful parse it returns to the UI thread to save the list and build the grid.
     */
    private void getDataFromJson(final String urlString) {
        // The list is cleared before the connectivity check, so when offline it stays empty.
        Constant.fmChannelsList.clear();
        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        } else {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        WebClient client = new WebClient();
                        String resultArray = null;
                        try {
                            resultArray = client.doGetReq(urlString);
                            Log.d("Home_page_Array :", resultArray);
                            if (resultArray != null) {
                                JSONObject json = new JSONObject(resultArray);

                                // Expects an object with a "details" array whose items each have
                                // "url", "img" and "name" strings. A missing key throws
                                // JSONException, which the outer catch logs, and no grid is built.
                                JSONArray jsonArray = json.getJSONArray("details");
                                String url, image, catname;
                                // An empty array adds nothing and skips the UI update, so the grid
                                // is not built.
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        url = jsonObject.getString("url").trim();
                                        image = jsonObject.getString("img").trim();
                                        catname = jsonObject.getString("name").trim();
                                        HashMap<String, String> map = new HashMap<>();
                                        // The JSON key "img" is stored as "image"; every reader in
                                        // this class uses "name", "url" and "image".
                                        map.put("name", catname);
                                        map.put("url", url);
                                        map.put("image", image);
                                        // Entries keep the JSON order, which becomes both the grid
                                        // order and the index order used by forWord and backWord.
                                        Constant.fmChannelsList.add(map);
                                    }

                                    // Views may only be changed on the UI thread, so the grid
                                    // setup is posted there from the worker thread.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            Constant.preferences = getActivity().getSharedPreferences("Array", Context.MODE_PRIVATE);
                                            if (Constant.preferences != null) {
                                                // Besides saving the list, this points the shared
                                                // editor at "Array", which the later position and
                                                // stream writes in forWord and backWord depend on.
                                                Constant.preferencesEditor = Constant.preferences.edit();
                                                String jsonArray = new Gson().toJson(Constant.fmChannelsList);
                                                Constant.preferencesEditor.putString("arrayList", jsonArray);
                                                Constant.preferencesEditor.apply();
                                            }
                                            // Three columns; for example, 10 channels take 4 rows
                                            // (3 + 3 + 3 + 1).
                                            layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
                                            recyclerView.setLayoutManager(layoutManager);
                                            horizontalAdapter = new HorizontalAdapter();
                                            recyclerView.setAdapter(horizontalAdapter);
                                            Log.e("viewpager", "welcome viewpager");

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
        }
    }

    /**
     * Attaches a key listener to the root view so the back key collapses an expanded player
     * instead of leaving the page.
     */
    @Override
    public void onResume() {
        super.onResume();
        // In touch mode a view must be focusable in touch mode to take focus, and only the focused
        // view receives key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of back is handled, and it is consumed only when the panel is
                // expanded. Returning false lets the activity handle back as usual.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    if (slidingUpPanelLayout.getPanelState().name().equalsIgnoreCase("Expanded")) {
                        int panel_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());

                        slidingUpPanelLayout.setPanelHeight(panel_height);
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        maximize_layout.setVisibility(View.GONE);
                        minimize_layout.setVisibility(View.VISIBLE);
                        loadMinimizeLayout();
                        return true;
                    }
                }

                return false;
            }
        });

    }

    /**
     * Copies the current channel's image and name into the mini bar and copies the play state from
     * the full player.
     */
    private void loadMinimizeLayout() {
        Glide.with(getActivity()).load(Constant.fmChannelsList.get(currentIndex).get("image")).into(fm_imageview_min);
        fm_title_min.setText(Constant.fmChannelsList.get(currentIndex).get("name"));

        // fm_imageview has an animation only after startAnimation and until the next
        // setAnimation(null), so a non-null value stands for "playing" here.
        if (fm_imageview.getAnimation() != null) {

                // Shows the mini pause button and starts the mini rotation 100 ms later, on the
                // main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        play_min_img.setVisibility(View.GONE);
                        pause_min_img.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
                        fm_imageview_min.startAnimation(animation);
                    }
                }, 100);


        } else {

            play_min_img.setVisibility(View.VISIBLE);
            pause_min_img.setVisibility(View.GONE);
            fm_imageview_min.setAnimation(null);
        }

    }

    /**
     * Binds each entry of Constant.fmChannelsList to a grid cell. The item count is read live from
     * the shared list, so the count follows that list whenever the grid lays out again.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {


        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View rootView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.vertical_menu_newitem, viewGroup, false);

            return new MyViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            Glide.with(getActivity()).load(Constant.fmChannelsList.get(position).get("image")).into(holder.imageView);
            holder.txtview.setText(Constant.fmChannelsList.get(position).get("name"));
            // The listener captures this binding's position and uses that index when the cell is
            // tapped.
            holder.imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // transportControls is static on RadioService and may be null; when it is set,
                    // playback is stopped before the connectivity check, so even an offline tap
                    // stops the current stream.
                    if (RadioService.transportControls != null) {
                        RadioService.transportControls.stop();
                    }
                    ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
                    if (activeNetwork == null || !activeNetwork.isConnected()) {
                        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        // After 100 ms: saves position and stream to "Array", expands the panel
                        // and hands over to getExpandedActionsData, which waits another second, so
                        // playback starts about 1.1 s after the tap.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Constant.preferences = getActivity().getSharedPreferences("Array", Context.MODE_PRIVATE);
                                if (Constant.preferences != null) {
                                    Constant.preferencesEditor = Constant.preferences.edit();
                                    Constant.preferencesEditor.putInt("position", position);
                                    Constant.preferencesEditor.putString("stream", Constant.fmChannelsList.get(position).get("url"));
                                    Constant.preferencesEditor.apply();

                                }
                                progressBar.setVisibility(View.GONE);
                                // Paging is not turned off here; the panel listener's Expanded
                                // branch does that when the state change reaches it.
                                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                                ((MainActivity)getActivity()).tabLayout.setVisibility(View.GONE);
                                ((MainActivity)getActivity()).toolbar.setVisibility(View.GONE);
                                maximize_layout.setVisibility(View.VISIBLE);
                                minimize_layout.setVisibility(View.GONE);


                                getExpandedActionsData(Constant.fmChannelsList.get(position).get("url"), Constant.fmChannelsList.get(position).get("image"), Constant.fmChannelsList.get(position).get("name"), position);
                                error_title.setVisibility(View.GONE);
                                refreshAd();

                            }
                        }, 100);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return Constant.fmChannelsList.size();
        }

        /**
         * Holds the cell's artwork and label, looked up once when the holder is created.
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
     * Plain value holder with one int and three public strings, set through its package-private
     * constructor.
     */
    public class Data {
        public int imageId;
        public String txt, stream, tamil_text;

        Data(int imageId, String txt, String stream, String tamil_text) {
            this.imageId = imageId;
            this.txt = txt;
            this.stream = stream;
            this.tamil_text = tamil_text;

        }
    }

    /**
     * Reads the "PlayerValues" extra: "PAUSE" or "PLAY", in any case, updates the icons. A missing
     * extra or any other value is ignored.
     */
    BroadcastReceiver playerActionsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentString = intent.getStringExtra("PlayerValues");

            if (intentString != null && intentString.equalsIgnoreCase("PAUSE")) {
                changeIconForPause();
            } else if (intentString != null && intentString.equalsIgnoreCase("PLAY")) {
                changeIconForPlay();
            }

        }
    };

    /**
     * Result of an error: error text and play button shown, pause button and spinner hidden,
     * rotation stopped. The if always passes because error_title was made visible just before.
     */
    BroadcastReceiver errorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            error_title.setVisibility(View.VISIBLE);
            pause.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
            progress_max.setVisibility(View.VISIBLE);
            fm_imageview.setAnimation(null);
            if (error_title.getVisibility() == View.VISIBLE) {
                progress_max.setVisibility(View.GONE);
                play.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * The stream is playing: clears the error and spinner, shows pause and starts the rotation on
     * the full-size artwork only. The mini bar is left as it is.
     */
    BroadcastReceiver playingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            error_title.setVisibility(View.GONE);
            progress_max.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
            pause.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate);
            fm_imageview.startAnimation(animation);

        }
    };

    /**
     * Toggles a channel in the favourites by name, ignoring case. Example: stored [A, B]; toggling
     * "b" writes [A], then toggling C appends it to give [A, C]. An absent or empty list is
     * replaced by a one-item list. The shared editor is left pointing at "FavouriteFM".
     */
    private void addFavouriteChannel(String channelName, HashMap<String, String> map) {
        Constant.preferences = getActivity().getSharedPreferences("FavouriteFM", Context.MODE_PRIVATE);
        ArrayList<HashMap<String, String>> FMList = null;
        if (Constant.preferences != null) {
            Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
            }.getType();
            FMList = new Gson().fromJson(Constant.preferences.getString("FMList", ""), type);
        }
        if (FMList != null && FMList.size() > 0) {
            boolean flag = true;

            for (HashMap<String, String> fmList : FMList) {
                if (fmList.get("name").equalsIgnoreCase(channelName)) {
                    // Removing inside the for-each is followed straight away by break, so the
                    // iterator is never advanced after the list changes and no
                    // ConcurrentModificationException is thrown.
                    FMList.remove(fmList);
                    insertIntoListAfterRemove(FMList);
                    flag = false;
                    break;
                }
            }
            // This local flag stays true only when no stored name matched, and then the channel is
            // appended.
            if (flag) {
                insertToSP(map);
            }

        } else {

            FMList = new ArrayList<HashMap<String, String>>();
            FMList.add(map);
            Constant.preferences = getActivity().getSharedPreferences("FavouriteFM", Context.MODE_PRIVATE);
            if (Constant.preferences != null) {
                Constant.preferencesEditor = Constant.preferences.edit();

                String jsonValue = new Gson().toJson(FMList);
                Constant.preferencesEditor.putString("FMList", jsonValue);
                Constant.preferencesEditor.apply();
            }

        }
    }

    /**
     * Reads the stored list again instead of using the caller's copy, appends the map and
     * overwrites "FMList". It is only called after addFavouriteChannel has found a non-empty
     * stored list.
     */
    private void insertToSP(HashMap<String, String> map) {
        Constant.preferences = getActivity().getSharedPreferences("FavouriteFM", Context.MODE_PRIVATE);
        ArrayList<HashMap<String, String>> FMList = null;
        if (Constant.preferences != null) {
            Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
            }.getType();
            FMList = new Gson().fromJson(Constant.preferences.getString("FMList", ""), type);
        }

        FMList.add(map);
        if (Constant.preferences != null) {
            Constant.preferencesEditor = Constant.preferences.edit();

            String jsonValue = new Gson().toJson(FMList);
            Constant.preferencesEditor.putString("FMList", jsonValue);
            Constant.preferencesEditor.apply();
        }
    }

    /**
     * Overwrites "FMList" with the given list. Removing the last favourite stores an empty array,
     * which the readers treat like no list at all.
     */
    private void insertIntoListAfterRemove(ArrayList<HashMap<String, String>> fmList) {
        Constant.preferences = getActivity().getSharedPreferences("FavouriteFM", Context.MODE_PRIVATE);

        if (Constant.preferences != null) {
            Constant.preferencesEditor = Constant.preferences.edit();

            String jsonValue = new Gson().toJson(fmList);
            Constant.preferencesEditor.putString("FMList", jsonValue);
            Constant.preferencesEditor.apply();
        }
    }

    @Override
    public void onDestroyView() {
        // onCreateView makes a new player for each view.
        mPlayer.release();
        super.onDestroyView();
    }

    /**
     * Unregisters the three receivers and destroys the banner. Any exception stops the rest of the
     * block and is discarded.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            getActivity().unregisterReceiver(playerActionsReceiver);
            getActivity().unregisterReceiver(errorReceiver);
            getActivity().unregisterReceiver(playingReceiver);
            if (ad_view != null) {
                ad_view.destroy();
            }
        } catch (Exception e) {

        }


    }

    /**
     * Updates whichever player is showing: the full-size one when maximize_layout is visible,
     * otherwise the mini bar.
     */
    private void changeIconForPlay() {
        if (maximize_layout.getVisibility() == View.VISIBLE) {

            play.setVisibility(View.GONE);
            pause.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
            fm_imageview.startAnimation(animation);
        } else {

            play_min_img.setVisibility(View.GONE);
            pause_min_img.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
            fm_imageview_min.startAnimation(animation);
        }

    }

    /**
     * Mirror of changeIconForPlay: shows the play button and stops the rotation in whichever
     * layout is visible.
     */
    private void changeIconForPause() {
        if (maximize_layout.getVisibility() == View.VISIBLE) {

            pause.setVisibility(View.GONE);
            play.setVisibility(View.VISIBLE);
            fm_imageview.setAnimation(null);
        } else {

            pause_min_img.setVisibility(View.GONE);
            play_min_img.setVisibility(View.VISIBLE);
            fm_imageview_min.setAnimation(null);
        }

    }


    /**
     * Sends a new request into the existing banner and keeps the listener set in loadGoogleAd.
     */
    private void refreshAd() {
        final AdRequest adRequest = new AdRequest.Builder().build();
        ad_view.loadAd(adRequest);

    }


}
