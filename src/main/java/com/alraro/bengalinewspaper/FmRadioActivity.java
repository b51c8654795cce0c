/*
 * Shows an FM radio player screen with a scrollable list of stations from Constant.fmChannelsList,
 * a title and image for the current station, play and pause, previous and next, and a favourite
 * toggle. Every playback change goes through RadioManager.playOrPause with one channel's url, name
 * and image, while currentIndex tracks which channel is current. Each station change writes
 * "position" and "stream" through the shared Constant.preferencesEditor, which onCreate creates,
 * so onCreate must finish before any handler fires. Favourites are a Gson-serialized list of
 * channel maps under "FMList" in the "FavouriteFM" preferences, and checkFavouriteOrNot reads that
 * list to set the like icon's colour and its "like"/"unlike" tag, which the like handler depends
 * on. A banner ad loads below the list, and tapping a row starts that station after a 1.5 second
 * delay posted on the handler.
 */
package com.alraro.bengalinewspaper;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alraro.bengalinewspaper.RadioManagerService.RadioManager;
import com.alraro.bengalinewspaper.RadioManagerService.RadioService;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class FmRadioActivity extends Activity implements View.OnClickListener, NotificationListener, ExoplayerListener {

    /**
     * Obtained in onCreate through RadioManager.with(context); play, pause, next, previous and row
     * taps all call its playOrPause with the url, name and image of one channel.
     */
    RadioManager radioManager;
    /**
     * Play and pause are shown one at a time, and every handler that changes station swaps their
     * visibility so that pause is showing.
     */
    ImageView play, pause, image, like_img, backWord, forWord;
    private FirebaseAnalytics mfirebase;
    TextView title;
    public static final String Broadcast_PLAY_NEW_AUDIO = "com.tamilnewslivetv.tamilnewspaper.tamilfm.PlayNewAudio";
    public static int stationCount = 1;
    ProgressBar progressBar;
    boolean flag = false;
    /**
     * Initialized when the activity is constructed, so it holds the activity itself; used for
     * Glide, colour lookups and toasts.
     */
    Context context = this;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    ExoPlayer exoPlayer;
    ArrayList<Audio> audioList;
    boolean serviceBound = false;
    HorizontalAdapter horizontalAdapter;
    /**
     * Index into Constant.fmChannelsList of the current station. It starts from the intent's
     * "position" extra and is changed by next, previous and row taps; the like button and
     * play/pause read it.
     */
    int currentIndex = 0;
    /**
     * Assigned only in getItemCount, so it stays 0 until the RecyclerView first asks the adapter
     * for its count. Next and previous wrap against it.
     */
    private int total = 0;
    private PhoneStateListener phoneStateListener;
    private TelephonyManager telephonyManager;
    /** Runs the delayed start of a tapped channel; cleared when the screen is destroyed. */
    private final Handler handler = new Handler();

    /**
     * Binds the views, stores the channel list JSON, attaches handlers, records the launching
     * intent's position and stream, shows its title and image, sets the like state, logs an
     * analytics event, fills the list and loads the banner. The intent is read for "position",
     * "audio", "image" and "title".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fm_layout);

        radioManager = RadioManager.with(context);

        play = findViewById(R.id.play);
        pause = findViewById(R.id.pause);
        title = findViewById(R.id.title);
        image = findViewById(R.id.image);
        like_img = findViewById(R.id.like_img);
        progressBar = findViewById(R.id.progress);
        forWord = findViewById(R.id.forword);
        backWord = findViewById(R.id.backword);
        stopNotification();

        Constant.preferences = getSharedPreferences("Array", Context.MODE_PRIVATE);          //Storing channel list in Shared Preference

        // The editor made here becomes the shared Constant.preferencesEditor used by every later
        // position and stream write on this screen.
        if (Constant.preferences != null) {
            Constant.preferencesEditor = Constant.preferences.edit();
            Gson gson = new Gson();
            // Serializes the whole channel list, a list of maps read elsewhere by "name", "url"
            // and "image", and stores it under "arrayList".
            String json = gson.toJson(Constant.fmChannelsList);
            Constant.preferencesEditor.putString("arrayList", json);
            Constant.preferencesEditor.apply();
        }

        // listeners
        pause.setOnClickListener(this);
        play.setOnClickListener(this);

        // Next station. currentIndex is the channel playing, and total is the list size
        // that getItemCount records, so the index wraps from the last channel back to 0.
        forWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                play.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);

                // Increament position
                if (currentIndex == total) {
                    currentIndex = 0;


                    // The new position and its stream URL are stored before playback starts; the
                    // title and image are then updated to match.
                    Constant.preferencesEditor.putInt("position", currentIndex);
                    Constant.preferencesEditor.putString("stream", Constant.fmChannelsList.get(currentIndex).get("url"));
                    Constant.preferencesEditor.apply();

                    radioManager.playOrPause(Constant.fmChannelsList.get(currentIndex).get("url"), Constant.fmChannelsList.get(currentIndex).get("name"), Constant.fmChannelsList.get(currentIndex).get("image"));
                    title.setText(Constant.fmChannelsList.get(currentIndex).get("name"));
                    Glide.with(context).load(Constant.fmChannelsList.get(currentIndex).get("image")).into(image);

                } else {
                    // Example with 5 channels (total 5): from index 4 this gives 5, which equals
                    // total and wraps to 0; from index 2 it gives 3.
                    currentIndex = currentIndex + 1;
                    if (currentIndex == total)
                        currentIndex = 0;
                    Constant.preferencesEditor.putInt("position", currentIndex);
                    Constant.preferencesEditor.putString("stream", Constant.fmChannelsList.get(currentIndex).get("url"));
                    Constant.preferencesEditor.apply();
                    radioManager.playOrPause(Constant.fmChannelsList.get(currentIndex).get("url"), Constant.fmChannelsList.get(currentIndex).get("name"), Constant.fmChannelsList.get(currentIndex).get("image"));
                    title.setText(Constant.fmChannelsList.get(currentIndex).get("name"));
                    Glide.with(context).load(Constant.fmChannelsList.get(currentIndex).get("image")).into(image);
                }
                //Following Code is to Find whether item is Favourite Or Not
                checkFavouriteOrNot(Constant.fmChannelsList.get(currentIndex).get("name"));
                // The spinner is hidden before the handler returns; longer loading states are
                // shown through Progress(int).
                progressBar.setVisibility(View.GONE);
            }
        });

        // Previous station. It wraps from index 0 to total - 1, so with 5 channels index 0 becomes
        // 4 and index 3 becomes 2.
        backWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                play.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);
                // Decreasement position
                if (currentIndex == 0) {
                    currentIndex = total - 1;


                    Constant.preferencesEditor.putInt("position", currentIndex);
                    Constant.preferencesEditor.putString("stream", Constant.fmChannelsList.get(currentIndex).get("url"));
                    Constant.preferencesEditor.apply();
                    radioManager.playOrPause(Constant.fmChannelsList.get(currentIndex).get("url"), Constant.fmChannelsList.get(currentIndex).get("name"), Constant.fmChannelsList.get(currentIndex).get("image"));
                    title.setText(Constant.fmChannelsList.get(currentIndex).get("name"));
                    Glide.with(context).load(Constant.fmChannelsList.get(currentIndex).get("image")).into(image);

                } else {
                    // No lower bound check is needed here because this branch only runs when
                    // currentIndex is above 0.
                    currentIndex = currentIndex - 1;
                  
                    Constant.preferencesEditor.putInt("position", currentIndex);
                    Constant.preferencesEditor.putString("stream", Constant.fmChannelsList.get(currentIndex).get("url"));
                    Constant.preferencesEditor.apply();
                    radioManager.playOrPause(Constant.fmChannelsList.get(currentIndex).get("url"), Constant.fmChannelsList.get(currentIndex).get("name"), Constant.fmChannelsList.get(currentIndex).get("image"));
                    title.setText(Constant.fmChannelsList.get(currentIndex).get("name"));
                    Glide.with(context).load(Constant.fmChannelsList.get(currentIndex).get("image")).into(image);

                }
                //Following Code is to Find whether item is Favourite or Not
                checkFavouriteOrNot(Constant.fmChannelsList.get(currentIndex).get("name"));
                progressBar.setVisibility(View.GONE);

            }
        });

        // The back arrow only closes the activity; nothing here stops the stream held by
        // RadioManager.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // SRC_IN keeps the spinner drawable's shape and replaces its colour with R.color.progress.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.SRC_IN);

        progressBar.setVisibility(View.GONE);
        // Resets the "audio" flag to false; it is saved together with the intent values by the
        // apply call below.
        Constant.preferencesEditor.putBoolean("audio", false);

        // Records the launching channel. The position defaults to 0 when the intent has no
        // "position" extra, and the stream comes from the "audio" extra.
        Constant.preferencesEditor.putInt("position", getIntent().getIntExtra("position", 0));
        Constant.preferencesEditor.putString("stream", getIntent().getStringExtra("audio"));
        Constant.preferencesEditor.apply();
        Glide.with(getApplicationContext()).load(getIntent().getStringExtra("image")).into(image);
        title.setText(getIntent().getStringExtra("title"));

        //Following Code is to Find whether item is Favourite Or Not
        checkFavouriteOrNot(getIntent().getStringExtra("title"));
        System.gc();
        // Replaces the thread policy with one that permits all operations, so StrictMode reports
        // nothing for disk or network work on this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        recyclerView = findViewById(R.id.recycler_view);
        mfirebase = FirebaseAnalytics.getInstance(getApplicationContext());

        //Firebase Analytics
        Bundle bundle = new Bundle();
        // All parameters are fixed strings, so each creation of the screen logs the same "FMRadio"
        // event.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "FMRadio");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "FMRadio");
        bundle.putString(FirebaseAnalytics.Param.VALUE, "FMRadio");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "FMRadio");
        mfirebase.logEvent("FMRadio", bundle);


        // Set a single-span vertical Grid Layout Manager
        layoutManager = new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Set adapter on recyclerview
        horizontalAdapter = new HorizontalAdapter();
        recyclerView.setAdapter(horizontalAdapter);

        //Setting current position Of List
        recyclerView.getLayoutManager().scrollToPosition(getIntent().getIntExtra("position", 0));
        // Reads the same extra used for the scroll, keeping currentIndex aligned with the visible
        // row and the stored stream.
        currentIndex = getIntent().getIntExtra("position", 0);
        // Attaches the like handler, which relies on the tag that checkFavouriteOrNot set just
        // above.
        OnClickListeners();

        //Initializing BannerAdd Setup
        initializeAndloadBannerAd();

    }

    //Initializing BannerAdd Setup
    LinearLayout adContainer;
    /**
     * Created in initializeAndloadBannerAd and released in onDestroy.
     */
    private AdView adView;

    /**
     * Creates a 50dp banner for the Constant.facebook_banner placement and adds it to
     * banner_container. Only a load error changes the layout; the other callbacks do nothing.
     */
    private void initializeAndloadBannerAd() {
        adView = new AdView(getApplicationContext(), Constant.facebook_banner, AdSize.BANNER_HEIGHT_50);
        adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

        AdListener listener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                // On failure the container is hidden and the list gets a 10dp bottom margin
                // converted to pixels, so at density 2.0 that is 20 px. The cast needs the list's
                // parent to be a RelativeLayout.
                adContainer.setVisibility(View.GONE);

                int height = 10;
                int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics());
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                params.setMargins(0, 0, 0, pixel);
                recyclerView.setLayoutParams(params);
                recyclerView.requestLayout();
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        adView.setAdListener(listener);

        // The result arrives through the listener set just above.
        adView.loadAd();
    }

    //Following method is to Add Into Favourite Channel Menu
    private void addFavouriteChannel(String name, HashMap<String, String> item) {
        boolean AddOrRemove = true;
        ArrayList<HashMap<String, String>> Array = null;
        // This replaces Constant.preferences, and the branches below replace the shared
        // editor, with the FavouriteFM ones; the like button points the editor back at "Array".
        Constant.preferences = getSharedPreferences("FavouriteFM", Context.MODE_PRIVATE);

        //Check Array Data in SharedPreference is Empty or NOT
        if (Constant.preferences != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
            }.getType();
            // With nothing stored, getString returns "" and Gson returns null for empty input, so
            // control goes to the else branch below.
            Array = gson.fromJson(Constant.preferences.getString("FMList", ""), type);
        }

        //Removing or Adding Items In/From SharedPreference
        if (Array != null && Array.size() > 0) {
            for (HashMap<String, String> favourite : Array) {
                if (favourite.get("name").equalsIgnoreCase(name)) {

                    // A match means removal, so insertToSP is skipped after the loop.
                    AddOrRemove = false;
                    //Delete Item From Array As its Already there in Fav List
                    Array.remove(favourite);
                    insertIntoListAfterRemove(Array);
                    // Leaving the loop at once is required, because the list was just changed
                    // under the for-each iterator and advancing it would throw
                    // ConcurrentModificationException.
                    break;
                }

            }
            if (AddOrRemove)
                insertToSP(item);             //Add Items Into Array

        } else {
            // First favourite: a new list holding only item.
            ArrayList<HashMap<String, String>> Array1 = new ArrayList<>();
            Array1.add(item);
            Constant.preferences = getSharedPreferences("FavouriteFM", Context.MODE_PRIVATE);
            if (Constant.preferences != null) {
                Constant.preferencesEditor = Constant.preferences.edit();
                Gson gson = new Gson();
                String json = gson.toJson(Array1);
                Constant.preferencesEditor.putString("FMList", json);
                Constant.preferencesEditor.apply();
            }
        }
    }

    /**
     * Re-reads "FMList", appends item and writes the list back. It is called only from
     * addFavouriteChannel after a non-empty list was read there, so the parsed list is not null
     * here.
     */
    private void insertToSP(HashMap<String, String> item) {
        ArrayList<HashMap<String, String>> Array = null;
        Constant.preferences = getSharedPreferences("FavouriteFM", Context.MODE_PRIVATE);
        if (Constant.preferences != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
            }.getType();
            Array = gson.fromJson(Constant.preferences.getString("FMList", ""), type);
        }
        Array.add(item);

        //Adding Array To SharedPrefernece
        if (Constant.preferences != null) {
            Constant.preferencesEditor = Constant.preferences.edit();
            Gson gson = new Gson();
            String json = gson.toJson(Array);
            Constant.preferencesEditor.putString("FMList", json);
            Constant.preferencesEditor.apply();
        }

    }

    /**
     * Overwrites "FMList" with the given list. A list emptied by removal is written as "[]", which
     * later parses to size 0 and is treated like having no favourites.
     */
    private void insertIntoListAfterRemove(ArrayList<HashMap<String, String>> favouriteList) {
        Constant.preferences = getSharedPreferences("FavouriteFM", Context.MODE_PRIVATE);
        if (Constant.preferences != null) {
            Constant.preferencesEditor = Constant.preferences.edit();
            Gson gson = new Gson();
            String json = gson.toJson(favouriteList);
            Constant.preferencesEditor.putString("FMList", json);
            Constant.preferencesEditor.apply();
        }
    }

    //Setting Handlers for Favourite icon
    private void OnClickListeners() {

        // The tag is always set by checkFavouriteOrNot in onCreate before this can be tapped. Both
        // branches call the same toggle, so whether a channel is added or removed depends on the
        // stored list, not on the tag; the tag and the colour only reflect that choice.
        like_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag().equals("unlike")) {
                    like_img.setColorFilter(ContextCompat.getColor(context, R.color.dark_blue), PorterDuff.Mode.MULTIPLY);
                    v.setTag("like");
                    //Add To Favourite Array
                    addFavouriteChannel(Constant.fmChannelsList.get(currentIndex).get("name"), Constant.fmChannelsList.get(currentIndex));
                } else {
                    like_img.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    v.setTag("unlike");
                    //Remove From Favourite Array
                    addFavouriteChannel(Constant.fmChannelsList.get(currentIndex).get("name"), Constant.fmChannelsList.get(currentIndex));
                }
                // The toggle left the shared editor on "FavouriteFM"; position and stream belong in "Array".
                Constant.preferencesEditor = getSharedPreferences("Array", Context.MODE_PRIVATE).edit();

            }
        });
    }

    /**
     * Play and pause both call playOrPause with the same current channel, so RadioManager decides
     * whether to start or stop. This method only swaps the icons and, for play, resets "audio" to
     * false.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play:
                // After any like tap, the shared editor points back at "Array", so this write
                // lands beside position and stream.
                Constant.preferencesEditor.putBoolean("audio", false);
                Constant.preferencesEditor.apply();
                play.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);
                radioManager.playOrPause(Constant.fmChannelsList.get(currentIndex).get("url"), Constant.fmChannelsList.get(currentIndex).get("name"), Constant.fmChannelsList.get(currentIndex).get("image"));
                break;

            case R.id.pause:
                pause.setVisibility(View.GONE);
                play.setVisibility(View.VISIBLE);
                radioManager.playOrPause(Constant.fmChannelsList.get(currentIndex).get("url"), Constant.fmChannelsList.get(currentIndex).get("name"), Constant.fmChannelsList.get(currentIndex).get("image"));
                break;
        }
    }

    @Override
    public void stopNotification() {

    }


    @Override
    public void Progress(int position) {
        if (progressBar != null) {
            if (position == 1) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the like icon from the stored favourites. It replaces Constant.preferences with the
     * FavouriteFM ones but leaves the shared editor unchanged.
     */
    private void checkFavouriteOrNot(String name) {
        ArrayList<HashMap<String, String>> Array = null;
        Constant.preferences = getSharedPreferences("FavouriteFM", Context.MODE_PRIVATE);

        if (Constant.preferences != null) {

            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
            }.getType();
            Array = gson.fromJson(Constant.preferences.getString("FMList", ""), type);
        }


        if (Array != null && Array.size() > 0) {
            for (HashMap<String, String> favourite : Array) {
                // Each non-matching entry sets "unlike", and the first match sets "like" and
                // returns, so the final state is "like" only when some entry matches. With entries
                // A and B and name "b": A sets unlike, then B sets like and returns.
                if (favourite.get("name").equalsIgnoreCase(name)) {
                    like_img.setColorFilter(ContextCompat.getColor(context, R.color.dark_blue), PorterDuff.Mode.MULTIPLY);
                    like_img.setTag("like");

                    return;
                } else {
                    like_img.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    like_img.setTag("unlike");
                }
            }
        } else {
            like_img.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            like_img.setTag("unlike");
        }


    }

    @Override
    public void onBackPressed() {
        // Uses the default behaviour, which finishes the activity; no extra cleanup is done here.
        super.onBackPressed();

    }


    @Override
    protected void onDestroy() {
        // Drops any pending delayed row start, so its runnable never touches the views of a
        // destroyed screen.
        handler.removeCallbacksAndMessages(null);
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Shows one row per entry of Constant.fmChannelsList and binds each row by its index.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fm_item, parent,
                            false);

            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {


            Glide.with(getApplicationContext()).load(Constant.fmChannelsList.get(position).get("image")).into(holder.imageView);
            holder.txtview.setText(Constant.fmChannelsList.get(position).get("name"));
            // The listener is set again on every bind, so it always captures the position the row
            // currently shows.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Stops whatever is playing before the connectivity check; transportControls
                    // is static and is checked for null before use.
                    if (RadioService.transportControls != null) {
                        RadioService.transportControls.stop();
                    }

                    Log.e(TAG, "Before Showing Ad in FM");

                    // With no active network, only a toast is shown, although playback was already
                    // stopped above.
                    ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

                    if (isConnected) {

                        progressBar.setVisibility(View.VISIBLE);
                        // Delays the start by 1500 ms. Tapping several rows within that time
                        // queues several runnables, which run in order, so the last tapped channel
                        // ends up playing.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                progressBar.setVisibility(View.GONE);
                                play.setVisibility(View.GONE);
                                pause.setVisibility(View.VISIBLE);
                                Constant.preferencesEditor.putInt("position", position);
                                Constant.preferencesEditor.putString("stream", Constant.fmChannelsList.get(position).get("url"));
                                Constant.preferencesEditor.apply();
                                // Updating currentIndex here makes next, previous and the like
                                // button continue from the tapped row.
                                currentIndex = position;
                                title.setText(Constant.fmChannelsList.get(position).get("name"));
                                Glide.with(getApplicationContext()).load(Constant.fmChannelsList.get(position).get("image")).into(image);
                                radioManager.playOrPause(Constant.fmChannelsList.get(position).get("url"), Constant.fmChannelsList.get(position).get("name"), Constant.fmChannelsList.get(position).get("image"));
                                checkFavouriteOrNot(Constant.fmChannelsList.get(position).get("name"));


                            }
                        }, 1500);

                    } else {
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {

            // Side effect: total is refreshed every time the RecyclerView asks for the count.
            total = Constant.fmChannelsList.size();
            return Constant.fmChannelsList.size();
        }

        /**
         * Caches the image, name and tappable container views found in each inflated fm_item row.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView txtview;
            RelativeLayout relativeLayout;

            public MyViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.imageview);
                txtview = view.findViewById(R.id.txtview);
                relativeLayout = view.findViewById(R.id.relative);
            }
        }
    }

    /**
     * Holds four strings set once in the constructor. As a non-static inner class, each instance
     * keeps a reference to the activity.
     */
    public class Data implements Serializable {
        public String imageId;
        public String txt;
        public String stream;
        String tamil_text;

        Data(String imageId, String txt, String stream, String tamil_text) {
            this.imageId = imageId;
            this.txt = txt;
            this.stream = stream;
            this.tamil_text = tamil_text;
        }
    }

    /**
     * Log tag used by the row click handler.
     */
    private String TAG = "FmRadioActivity";
}
