/*
 * Plays and controls one FM channel from the shared Constant.fmChannelsList, starting from the
 * position, stream, image and title in the launching intent. Play, pause, next and previous all
 * call RadioManager.playOrPause with the url, name and image of the entry at currentIndex. Next
 * and previous also store the new position and stream through Constant.preferencesEditor. The like
 * button adds or removes the channel in a Gson-encoded list of channel maps, kept under "FMList"
 * in the "FavouriteFM" preferences, and checkFavouriteOrNot recolours and retags the button from
 * that list. Views are bound in onCreate before any data is written into them, and the banner ad
 * loaded there is destroyed in onDestroy.
 */
package com.alraro.bengalinewspaper.FavouriteFM;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alraro.bengalinewspaper.Constant;
import com.alraro.bengalinewspaper.R;
import com.alraro.bengalinewspaper.RadioManagerService.RadioManager;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Player screen for one FM channel; currentIndex is the channel playing in Constant.fmChannelsList,
 * and next/previous wrap around that list.
 */
public class FavouriteFMRadioActivity extends AppCompatActivity implements View.OnClickListener {


    ImageView fm_imageview;
    TextView title,fm_title;
    RadioManager radioManager;
    ImageView play, pause;
    ImageView like_img;
    ImageView forWord, backWord;
    private FirebaseAnalytics mfirebase;
    private AdView adView;
    LinearLayout adContainer;
    /**
     * Index into Constant.fmChannelsList of the channel on screen; set from the "position" extra
     * and moved by next and previous.
     */
    int currentIndex = 0;
    /**
     * Size of Constant.fmChannelsList, read once in getIntentData and used as the wrap bound, so
     * it does not follow later changes to the list.
     */
    private int total = 0;
    /**
     * Lets the anonymous listeners reach the activity, since inside them "this" is the listener
     * object.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_fmplaying);
        System.gc();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // initializeViews must run first: getIntentData sets text, image and like state on these
        // views, and onClickListeners attaches to them.
        initializeViews();
       getIntentData();
        onClickListeners();
        initializeAndloadBannerAd();

    }

    private void getIntentData()
    {
        // This uses whatever editor Constant.preferencesEditor holds at the time; after
        // a favourite is toggled, it points at the "FavouriteFM" preferences.
        Constant.preferencesEditor.putBoolean("audio", false);
        // Both the stored position and currentIndex come from the same "position" extra, so the
        // sender must pass a valid index into Constant.fmChannelsList.
        Constant.preferencesEditor.putInt("position",getIntent().getIntExtra("position",0));
        Constant.preferencesEditor.putString("stream",getIntent().getStringExtra("audio"));
        Constant.preferencesEditor.apply();
        // The channel image is loaded with the rotate animation, the same one the play button
        // restarts.
        Glide.with(getApplicationContext()).load(getIntent().getStringExtra("image")).animate(R.anim.rotate).into(fm_imageview);
        title.setText(getIntent().getStringExtra("title"));
        fm_title.setText(getIntent().getStringExtra("title"));
        // Sets the like button's colour and tag before any tap, which the like listener relies on
        // when it reads the tag.
        checkFavouriteOrNot(getIntent().getStringExtra("title"));

        //Firebase FM

        mfirebase = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "FMRadio");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "FMRadio");
        bundle.putString(FirebaseAnalytics.Param.VALUE, "FMRadio");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "FMRadio");
        mfirebase.logEvent("FMRadio", bundle);
        currentIndex = getIntent().getIntExtra("position",0);
        // Taken after the list is filled by other code; if the list is empty, total is 0 and next
        // or previous would index out of range.
        total = Constant.fmChannelsList.size();
    }


    private void onClickListeners() {
        forWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button swaps to pause because a new channel is started below.
                play.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);
                if (currentIndex == total) {
                    currentIndex = 0;
                    Constant.preferencesEditor.putInt("position", currentIndex);
                    Constant.preferencesEditor.putString("stream", Constant.fmChannelsList.get(currentIndex).get("url"));
                    Constant.preferencesEditor.apply();
                    radioManager.playOrPause(Constant.fmChannelsList.get(currentIndex).get("url"), Constant.fmChannelsList.get(currentIndex).get("name"), Constant.fmChannelsList.get(currentIndex).get("image"));
                    title.setText(Constant.fmChannelsList.get(currentIndex).get("name"));
                    fm_title.setText(Constant.fmChannelsList.get(currentIndex).get("name"));
                    Glide.with(context).load(Constant.fmChannelsList.get(currentIndex).get("image")).animate(R.anim.rotate).into(fm_imageview);
                } else {


                    // Worked example with total 5: index 4 becomes 5, equals total, and wraps to
                    // 0.
                    currentIndex = currentIndex + 1;
                    if (currentIndex == total) {
                        currentIndex = 0;
                    }
                    // The new position and stream are stored before playback switches, through
                    // whatever editor Constant.preferencesEditor holds at this point.
                    Constant.preferencesEditor.putInt("position", currentIndex);
                    Constant.preferencesEditor.putString("stream", Constant.fmChannelsList.get(currentIndex).get("url"));
                    Constant.preferencesEditor.apply();
                    radioManager.playOrPause(Constant.fmChannelsList.get(currentIndex).get("url"), Constant.fmChannelsList.get(currentIndex).get("name"), Constant.fmChannelsList.get(currentIndex).get("image"));
                    title.setText(Constant.fmChannelsList.get(currentIndex).get("name"));
                    fm_title.setText(Constant.fmChannelsList.get(currentIndex).get("name"));
                    Glide.with(context).load(Constant.fmChannelsList.get(currentIndex).get("image")).animate(R.anim.rotate).into(fm_imageview);
                }
                // The like state must be recomputed because the new channel may or may not be a
                // favourite.
                checkFavouriteOrNot(Constant.fmChannelsList.get(currentIndex).get("name"));
            }
        });

        backWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);
                if (currentIndex == 0) {
                    // Worked example with total 5: index 0 wraps to 4, the last entry.
                    currentIndex = total - 1;
                    Constant.preferencesEditor.putInt("position", currentIndex);
                    Constant.preferencesEditor.putString("stream", Constant.fmChannelsList.get(currentIndex).get("url"));
                    Constant.preferencesEditor.apply();
                    radioManager.playOrPause(Constant.fmChannelsList.get(currentIndex).get("url"), Constant.fmChannelsList.get(currentIndex).get("name"), Constant.fmChannelsList.get(currentIndex).get("image"));
                    title.setText(Constant.fmChannelsList.get(currentIndex).get("name"));
                    fm_title.setText(Constant.fmChannelsList.get(currentIndex).get("name"));
                    Glide.with(context).load(Constant.fmChannelsList.get(currentIndex).get("image")).animate(R.anim.rotate).into(fm_imageview);
                } else {
                    currentIndex = currentIndex - 1;
                    Constant.preferencesEditor.putInt("position", currentIndex);
                    Constant.preferencesEditor.putString("stream", Constant.fmChannelsList.get(currentIndex).get("url"));
                    Constant.preferencesEditor.apply();
                    radioManager.playOrPause(Constant.fmChannelsList.get(currentIndex).get("url"), Constant.fmChannelsList.get(currentIndex).get("name"), Constant.fmChannelsList.get(currentIndex).get("image"));
                    title.setText(Constant.fmChannelsList.get(currentIndex).get("name"));
                    fm_title.setText(Constant.fmChannelsList.get(currentIndex).get("name"));
                    Glide.with(context).load(Constant.fmChannelsList.get(currentIndex).get("image")).animate(R.anim.rotate).into(fm_imageview);
                }
                checkFavouriteOrNot(Constant.fmChannelsList.get(currentIndex).get("name"));
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        like_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag only selects the colour; addFavouriteChannel decides from the stored
                // list whether to add or remove, so both branches make the same call.
                if (v.getTag().equals("unlike")) {
                    like_img.setColorFilter(ContextCompat.getColor(context, R.color.dark_blue), PorterDuff.Mode.MULTIPLY);
                    v.setTag("like");
                    addFavouriteChannel(Constant.fmChannelsList.get(currentIndex).get("name"), Constant.fmChannelsList.get(currentIndex));
                } else {
                    like_img.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    v.setTag("unlike");
                    addFavouriteChannel(Constant.fmChannelsList.get(currentIndex).get("name"), Constant.fmChannelsList.get(currentIndex));
                }
                // The toggle left the shared editor on "FavouriteFM"; position and stream belong in "Array".
                Constant.preferencesEditor = getSharedPreferences("Array", Context.MODE_PRIVATE).edit();
            }
        });
    }

    private void initializeViews()
    {
      fm_imageview=findViewById(R.id.fm_imageview);
        title=findViewById(R.id.title);
        fm_title=findViewById(R.id.fm_title);
        like_img=findViewById(R.id.like_img);
        // The RadioManager is created with the activity as context, and every playback call in
        // this class goes through it.
        radioManager = RadioManager.with(context);
        play = findViewById(R.id.play);
        pause = findViewById(R.id.pause);
        title = findViewById(R.id.title);
        like_img = findViewById(R.id.like_img);
        forWord = findViewById(R.id.forword);
        backWord = findViewById(R.id.backword);
        // Play and pause go to the activity's own onClick; every other button uses an anonymous
        // listener.
        pause.setOnClickListener(this);
        play.setOnClickListener(this);
    }

    private void initializeAndloadBannerAd() {
        // The ad uses the placement id in Constant and a 250-high rectangle, and it is added to
        // banner_container before loadAd is called.
        adView = new AdView(getApplicationContext(), Constant.facebook_banner_rectangle, AdSize.RECTANGLE_HEIGHT_250);
        adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        // Set a listener to get notified on changes or when the user interact with the ad.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // AdError contains the error details
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        // Request an ad

        adView.loadAd();
    }

    @Override
    public void onClick(View v) {
        // Both cases call playOrPause with the same channel arguments; they differ only in which
        // button shows and whether the image rotates.
        switch (v.getId()) {
            case R.id.pause:
                pause.setVisibility(View.GONE);
                play.setVisibility(View.VISIBLE);
                // Clearing the animation stops the rotation of the channel image while playback is
                // paused.
                fm_imageview.setAnimation(null);
                radioManager.playOrPause(Constant.fmChannelsList.get(currentIndex).get("url"), Constant.fmChannelsList.get(currentIndex).get("name"), Constant.fmChannelsList.get(currentIndex).get("image"));
                break;
            case R.id.play:
                // Playback from the play button resets "audio" to false, as getIntentData does at
                // start.
                Constant.preferencesEditor.putBoolean("audio", false);
                Constant.preferencesEditor.apply();
                play.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);
                Animation rotation = AnimationUtils.loadAnimation(context, R.anim.rotate);
                fm_imageview.startAnimation(rotation);
                radioManager.playOrPause(Constant.fmChannelsList.get(currentIndex).get("url"), Constant.fmChannelsList.get(currentIndex).get("name"), Constant.fmChannelsList.get(currentIndex).get("image"));
                break;
        }
    }

    private void checkFavouriteOrNot(String name) {
        boolean add = false;

        // This also leaves the shared Constant.preferences pointing at the "FavouriteFM" file for
        // any later reader.
        Constant.preferences = getSharedPreferences("FavouriteFM", Context.MODE_PRIVATE);
        Type type;
        ArrayList<HashMap<String, String>> arrList = null;
        if (Constant.preferences != null) {
            type = new TypeToken<ArrayList<HashMap<String, String>>>() {
            }.getType();
            arrList = new Gson().fromJson(Constant.preferences.getString("FMList", ""), type);
        }

        // When no list is stored or it is empty, the channel counts as not a favourite.
        if (arrList != null && arrList.size() > 0) {
            for (HashMap<String, String> temp : arrList) {
                // Matching is by name and ignores case, so "Radio One" matches "radio one"; every
                // stored map must hold a "name" key.
                if (temp.get("name").equalsIgnoreCase(name)) {
                    add = true;
                    break;
                }
            }
            if (add) {
                like_img.setColorFilter(ContextCompat.getColor(context, R.color.dark_blue), PorterDuff.Mode.MULTIPLY);
                like_img.setTag("like");
            } else {
                like_img.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                like_img.setTag("unlike");
            }
        } else {
            like_img.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            like_img.setTag("unlike");
        }
    }
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The ad is released before the activity's own teardown.
        adView.destroy();
        super.onDestroy();
    }
/**
 * Toggles a channel in the favourites list: removes it if a stored entry has the same name
 * (ignoring case), otherwise appends the given channel map.
 */
private void addFavouriteChannel(String name, HashMap<String, String> hashMap)
{
    // Stays true unless a matching entry is found and removed.
    boolean add = true;

    Constant.preferences = getSharedPreferences("FavouriteFM", Context.MODE_PRIVATE);
    Type type;
    ArrayList<HashMap<String, String>> arrList = null;
    if (Constant.preferences != null) {
        type = new TypeToken<ArrayList<HashMap<String, String>>>() {
        }.getType();
        arrList = new Gson().fromJson(Constant.preferences.getString("FMList", ""), type);
    }

    if (arrList != null && arrList.size() > 0) {

        for (HashMap<String, String> temp : arrList) {
            // The loop breaks right after the removal; carrying on with the for-each iterator
            // after changing the list would throw ConcurrentModificationException. Removing the
            // last favourite stores an empty list, which later reads treat as no favourites.
            if (temp.get("name").equalsIgnoreCase(name)) {
                //Part of Favourite so need to be deleted
                arrList.remove(temp);
                //Insert To SP
                insertIntoListAfterRemove(arrList);
                add = false;
                break;
            }
        }
        if (add) {
            // insertToSP reads the list again from preferences and does not use the arrList read
            // here.
            insertToSP(hashMap);
        }

    } else {
        // First favourite: a fresh one-entry list replaces whatever was stored.
        ArrayList<HashMap<String, String>> bookmarkIds = new ArrayList<>();
        bookmarkIds.add(hashMap);
        Constant.preferences = getSharedPreferences("FavouriteFM", Context.MODE_PRIVATE);
        if (Constant.preferences != null) {
            // This swaps the shared Constant editor to one for "FavouriteFM". Later put calls
            // through Constant.preferencesEditor, such as the position/stream writes,
            // then go to that file.
            Constant.preferencesEditor = Constant.preferences.edit();
            Gson gson = new Gson();
            String bookmarkIdsValue = gson.toJson(bookmarkIds);
            Constant.preferencesEditor.putString("FMList", bookmarkIdsValue);
            Constant.preferencesEditor.apply();
        }
    }
}
    /**
     * Appends one channel map to the stored favourites list and writes the whole list back as JSON
     * under "FMList".
     */
    private void insertToSP(HashMap<String, String> hashMap)
    {
        Constant.preferences = getSharedPreferences("FavouriteFM", Context.MODE_PRIVATE);
        Type type;
        ArrayList<HashMap<String, String>> arrList = null;
        if (Constant.preferences != null) {
            type = new TypeToken<ArrayList<HashMap<String, String>>>() {
            }.getType();
            arrList = new Gson().fromJson(Constant.preferences.getString("FMList", ""), type);
        }
        // Called only after addFavouriteChannel found a non-empty stored list, so arrList is not
        // null here.
        arrList.add(hashMap);
        if (Constant.preferences != null) {
            Constant.preferencesEditor = Constant.preferences.edit();
            Gson gson = new Gson();
            String bookmarkIdsValue = gson.toJson(arrList);
            Constant.preferencesEditor.putString("FMList", bookmarkIdsValue);
            Constant.preferencesEditor.apply();
        }
    }
    /**
     * Overwrites "FMList" with the given list, encoded as JSON, after an entry has been removed
     * from it.
     */
    private void insertIntoListAfterRemove(ArrayList<HashMap<String, String>> arrList)
    {
        Constant.preferences = getSharedPreferences("FavouriteFM", Context.MODE_PRIVATE);
        if (Constant.preferences != null) {
            Constant.preferencesEditor = Constant.preferences.edit();
            Gson gson = new Gson();
            String bookmarkIdsValue = gson.toJson(arrList);
            Constant.preferencesEditor.putString("FMList", bookmarkIdsValue);
            Constant.preferencesEditor.apply();
        }
    }

}
