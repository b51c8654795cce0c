/*
 * Runs the app's main screen and its start-up Remote Config, ad and update checks. firebase()
 * reads Remote Config into Constant and, when online, getcurrentstoreversion() starts a fetch.
 * That fetch's callback runs displayVersionMessage() and displayUpdatedAlertMessage(), which load
 * the AdMob interstitial and may show update dialogs. When online, onCreate also builds the
 * toolbar, a three-tab pager and the drawer header actions; offline it shows only a toast. The
 * interstitial's listener opens whatever Constant.intent holds once the ad closes, so screens that
 * set that field before showing the ad resume navigation here. The static closingTimer is shared
 * by the sleep-timer and exit dialogs, and the radio is bound in onResume and stopped in
 * onDestroy.
 */
package com.alraro.bengalinewspaper;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alraro.bengalinewspaper.FavouriteFM.CustomViewPager;
import com.alraro.bengalinewspaper.FavouriteFM.FavouriteFM_Activity;
import com.alraro.bengalinewspaper.FavouriteFM.NewFmRadioFragment;
import com.alraro.bengalinewspaper.NewsPaper.Tamil_English_NewsPaper;
import com.alraro.bengalinewspaper.RadioManagerService.RadioManager;
import com.alraro.bengalinewspaper.RadioManagerService.RadioService;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Implements NotificationListener through stopNotification, which onDestroy also calls, so the
 * radio service and this app's notifications end with the activity.
 */
public class MainActivity extends AppCompatActivity implements NotificationListener {

    /**
     * Passed to requestPermissions and checked in onRequestPermissionsResult, so only the storage
     * request made by RequestMultiplePermission triggers the share.
     */
    public static final  int RequestPermissionCode=7;
    RadioManager radioManager;
    public static final long adDelayInMillis = 0;
    /**
     * Created and loaded by loadFb_interstitalAd; the delayed runnable in showDialog shows it once
     * it has loaded.
     */
    public static com.facebook.ads.InterstitialAd interstitialFbAd;
    /**
     * Built by loadAdmob_interstitalAd; its listener reloads it after each close.
     */
    public static InterstitialAd interstitialAd;

    /**
     * Replaced by each call to loadGoogle_interstitalAd after the Remote Config fetch completes;
     * public and static, so code outside this activity can reach the current instance.
     */
    public static InterstitialAd interstitialAdd;
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public CustomViewPager viewPager;
    public TabLayout tabLayout;
    public LinearLayout adContainer;
    public RelativeLayout main_layout;
    AdView adView;
    ProgressBar progressBar;
    /**
     * dialog holds whichever dialog showExitDialog or showSleepTimerAlertDialog built last, and
     * their button listeners dismiss through it; alertDialog belongs to the TV channel list.
     */
    AlertDialog dialog, alertDialog;
    /**
     * Static sleep timer: each new schedule cancels and replaces it, and both exit-dialog buttons
     * cancel it before leaving.
     */
    public static Timer closingTimer;
    /**
     * Minutes picked on the sleep seek bar; 0 means the bar was not moved, or was moved to zero,
     * in the current dialog.
     */
    int originalTimer = 0;
     Context context = this;
    private NavigationView navigationView;
    private FirebaseAnalytics mfirebase;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private static final String TAG = MainActivity.class.getSimpleName();
    private static final String Key = "key";
    private static final String VERSION = "BengaliNews";

    /**
     * versionName of the installed package, set in firebase() and compared part by part with the
     * remote "BengaliNews" value in displayVersionMessage.
     */
    private String currentVersion;
    private boolean onBackFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        overridePendingTransition(R.anim.right, R.anim.right_leave);
        System.gc();
        // permitAll turns off every StrictMode thread-policy check for the main thread, so disk or
        // network work done on it is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        mfirebase = FirebaseAnalytics.getInstance(this);
        adContainer = findViewById(R.id.banner_container);
        viewPager = findViewById(R.id.pager);
        // Runs before the connectivity check, so Remote Config is read even offline; the fetch it
        // may start reports back only after onCreate has returned, because its callback is queued
        // on the main thread.
        firebase();
        initializeMobileAds();
        radioManager = RadioManager.with(this);
        // Decides whether the rest of the screen is wired up. Offline, only the toast below runs,
        // so progressBar, toolbar, tabLayout, navigationView and drawerLayout stay null.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            progressBar = findViewById(R.id.progress);
            // Tints the spinning drawable of the progress bar with the app's progress colour;
            // displayVersionMessage hides the bar once the fetch completes.
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.SRC_IN);
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            viewPager.setPagingEnabled(true);

            findViewById(R.id.pop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivity.this, Tamil_English_NewsPaper.class);
                    startActivity(intent);
                }
            });

            tabLayout = findViewById(R.id.tab_layout);

            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            // Links tabs to the pager before setupViewPager gives the pager its adapter; the tab
            // titles come from ViewPagerAdapter.getPageTitle.
            tabLayout.setupWithViewPager(viewPager);
            setupViewPager(viewPager);
            // ViewPager raises any limit below 1 to 1, so the pages next to the current one stay
            // loaded anyway.
            viewPager.setOffscreenPageLimit(0);
            main_layout = findViewById(R.id.main_layout);

            // Subscribes to the push topic only on the online path, on every launch of this
            // screen.
            subscribeTopic();

            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


            // Moves the pager to the tab the user picks; the tab positions match the order in
            // which setupViewPager adds fragments.
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            navigationView = findViewById(R.id.navigation_view);
            View navBar = navigationView.getHeaderView(0);
            SwitchCompat push_Switch = navBar.findViewById(R.id.swit);
            // The switch mirrors the "push" flag in the private "push" preferences file; a missing
            // flag counts as true, so push starts switched on for a new install.
            Constant.preferences = getSharedPreferences("push", Context.MODE_PRIVATE);
            if (Constant.preferences != null) {

                if (Constant.preferences.getBoolean("push", true)) {
                    push_Switch.setChecked(true);
                } else {
                    push_Switch.setChecked(false);
                }
            }

            // Each toggle writes the new state synchronously with commit(), so the flag is on disk
            // before the listener returns.
            push_Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        Constant.preferences = getSharedPreferences("push", Context.MODE_PRIVATE);
                        Constant.preferencesEditor = Constant.preferences.edit();
                        Constant.preferencesEditor.putBoolean("push", true);
                        Constant.preferencesEditor.commit();
                    } else {
                        Constant.preferences = getSharedPreferences("push", Context.MODE_PRIVATE);
                        Constant.preferencesEditor = Constant.preferences.edit();
                        Constant.preferencesEditor.putBoolean("push", false);
                        Constant.preferencesEditor.commit();
                    }
                }
            });
            navBar.findViewById(R.id.home_relative).
                    setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // Starts another MainActivity on top of this one rather than returning
                            // to an existing one.
                            Intent intent = new Intent(MainActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                    });
            navBar.findViewById(R.id.newspaper_relative).
                    setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            drawerLayout.closeDrawers();
                            Intent intent = new Intent(MainActivity.this, Tamil_English_NewsPaper.class);
                            startActivity(intent);
                        }
                    });
            navBar.findViewById(R.id.favourite_fm_relative).
                    setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            drawerLayout.closeDrawers();
                            Intent intent = new Intent(MainActivity.this, FavouriteFM_Activity.class);
                            startActivity(intent);
                        }
                    });

            navBar.findViewById(R.id.holy_relative).
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Builds a feedback mail with one recipient, an empty body and a
                            // subject carrying the OS release, the fixed text 1.1 and the device
                            // model, each in angle brackets.
                            Intent t = new Intent(Intent.ACTION_SEND);
                            t.setType("image/jpg");
                            String TO = "feedback@mail.example";
                            t.putExtra(Intent.EXTRA_EMAIL, new String[]{TO});
                            t.putExtra(Intent.EXTRA_SUBJECT, "Bengali News Feed back" + "<" + android.os.Build.VERSION.RELEASE + ">" + "<1.1>" + "<" + Build.MODEL + ">");
                            t.putExtra(Intent.EXTRA_TEXT, "");
                            // Needed because the intent is started from the application context
                            // rather than an Activity.
                            t.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            List<ResolveInfo> resInfo = getApplicationContext().getPackageManager().queryIntentActivities(t, 0);
                            ResolveInfo best = null;
                            // Prefer the Gmail app when it is installed
                            for (final ResolveInfo info : resInfo) {

                                // Scans every activity that can handle the send; the last one
                                // whose package ends in ".gm" or whose class name contains "gmail"
                                // wins.
                                if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                                    best = info;
                                }

                            }
                            // With no match the class stays unset and the system chooses the
                            // handler.
                            if (best != null) {
                                t.setClassName(best.activityInfo.packageName, best.activityInfo.name);
                            }
                            getApplicationContext().startActivity(t);


                        }
                    });

            navBar.findViewById(R.id.rating_relative).
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens this app's store listing, built from the package name at run
                            // time.
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                            startActivity(intent);


                        }
                    });
            navBar.findViewById(R.id.audio_relative).
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The share goes out only while WRITE_EXTERNAL_STORAGE is granted;
                            // otherwise the request is made and onRequestPermissionsResult sends
                            // the share once it is granted.
                            if (CheckingPermissionIsEnabledOrNot()) {
                                externalShare();
                            } else {
                                RequestMultiplePermission();
                            }



                        }
                    });
            navBar.findViewById(R.id.exit_relative).
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            drawerLayout.closeDrawers();
                            showExitDialog();
                        }
                    });
            navBar.findViewById(R.id.sleepTime_relative).
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            drawerLayout.closeDrawers();
                            showSleepTimerAlertDialog();
                        }
                    });

            navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                                                                 @Override
                                                                 public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                                                                     // Returning false leaves menu items unmarked;
                                                                     // navigation is driven by the header views' own
                                                                     // click listeners above.
                                                                     return false;

                                                                 }
                                                             }
            );
            drawerLayout = findViewById(R.id.drawer);
            // The toggle links the toolbar's menu button to the drawer, and syncState below shows
            // the icon that matches the drawer's current open or closed state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer) {
                @Override
                public void onDrawerClosed(View v) {
                    super.onDrawerClosed(v);
                }

                @Override
                public void onDrawerOpened(View v) {
                    super.onDrawerOpened(v);
                }
            };
            drawerLayout.setDrawerListener(toggle);
            toggle.syncState();
        } else {
            // Offline the screen stays as inflated, with no tabs, drawer actions or push
            // subscription.
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Shows a 50 dp banner and adds an equal bottom margin to the pager so the banner does not
     * cover it.
     */
    private void loadFbAd() {
        adContainer.setVisibility(View.VISIBLE);
        // Converts 50 dp to pixels for this screen's density and truncates it; at density 2.0 that
        // gives 100 px, at 1.5 it gives 75 px.
        final int BannerWrapContentHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams viewPagerParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        viewPagerParams.setMargins(0,0,0,BannerWrapContentHeight);
        viewPager.setLayoutParams(viewPagerParams);
        viewPager.requestLayout();
        // Each call adds a new AdView to the container without removing any earlier one.
        adView = new AdView(getApplicationContext(), Constant.facebook_banner, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * Shares a plain-text message containing this app's store link through the system chooser.
     */
    private void externalShare() {
        String shareBody = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        String btextMsg = "<b>For Live News, Please download Bengali News Live TV app:</b>" + "<br>" + "<br>" + shareBody + "<br>"
                + "<br>";
        // Html.fromHtml turns the bold tags into styling and each br into a line break;
        // concatenating with a string keeps only the text, so the bold is lost but the line breaks
        // stay.
        String textMsg = "" + Html.fromHtml(btextMsg);

        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Bengali News Live TV");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, textMsg);
        MainActivity.this.startActivity(Intent.createChooser(sharingIntent, "Share app link"));
    }


    /**
     * Shows a dialog with five channel rows; each row dismisses it, logs an analytics event named
     * after the row and opens MusicTv with the matching Live value and a title.
     */
    private void showTVChannelsListDialog() {


        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        View tvView = getLayoutInflater().inflate(R.layout.alert_tv_channelslist_layout, null);
        builder.setView(tvView);

        TextView local_text = tvView.findViewById(R.id.local_text);

        TextView music_text = tvView.findViewById(R.id.music_text);
        TextView hindu_text = tvView.findViewById(R.id.hindu_text);
        TextView chiristian_text = tvView.findViewById(R.id.chiristian_text);
        TextView muslim_text = tvView.findViewById(R.id.muslim_text);
        // Loads the font from assets each time the dialog is built.
        Typeface Lato_Regular = Typeface.createFromAsset(getAssets(), "Lato-Regular.ttf");

        local_text.setTypeface(Lato_Regular);
        music_text.setTypeface(Lato_Regular);
        hindu_text.setTypeface(Lato_Regular);
        chiristian_text.setTypeface(Lato_Regular);
        muslim_text.setTypeface(Lato_Regular);


        tvView.findViewById(R.id.music_relative)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // alertDialog is assigned further down, before the dialog is shown, so it
                        // is set by the time any row can be tapped.
                        alertDialog.dismiss();
                        Bundle bundle = new Bundle();
                        // Every row logs the same ITEM_ID of "3"; the rows differ only in event
                        // name, item name, content type and category.
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Music");
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Music");
                        bundle.putString("value", "Music");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Music");
                        mfirebase.logEvent("Music", bundle);
                        Intent intent = new Intent(MainActivity.this, MusicTv.class);
                        intent.putExtra("live", Live.Music);
                        intent.putExtra("title", "Music Live TV");
                        startActivity(intent);

                    }

                });


        tvView.findViewById(R.id.local_relative)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Local");
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Local");
                        bundle.putString("value", "Local");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Local");
                        mfirebase.logEvent("Local", bundle);
                        Intent intent = new Intent(MainActivity.this, MusicTv.class);
                        intent.putExtra("live", Live.Local);
                        intent.putExtra("title", "Local Live TV");
                        startActivity(intent);

                    }


                });

        tvView.findViewById(R.id.hindu_relative)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Hindu");
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Hindu");
                        bundle.putString("value", "Hindu");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Hindu");
                        mfirebase.logEvent("Hindu", bundle);

                        Intent intent = new Intent(MainActivity.this, MusicTv.class);
                        intent.putExtra("live", Live.Hindu);
                        intent.putExtra("title", "Hindu Live TV");
                        startActivity(intent);

                    }


                });
        tvView.findViewById(R.id.chiristian_relative)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Christian");
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Christian");
                        bundle.putString("value", "Christian");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Christian");
                        mfirebase.logEvent("Christian", bundle);
                        Intent intent = new Intent(MainActivity.this, MusicTv.class);
                        intent.putExtra("live", Live.Christian);
                        intent.putExtra("title", "Christian Live TV");
                        startActivity(intent);

                    }

                });
        tvView.findViewById(R.id.muslim_relative)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Muslim");
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Muslim");
                        bundle.putString("value", "Muslim");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Muslim");
                        mfirebase.logEvent("Muslim", bundle);
                        Intent intent = new Intent(MainActivity.this, MusicTv.class);
                        intent.putExtra("live", Live.Muslim);
                        intent.putExtra("title", "Muslim Live TV");
                        startActivity(intent);

                    }


                });

        // Built and shown here, so the two buttons added to the builder afterwards are not part of
        // this dialog.
        alertDialog = builder.create();
        alertDialog.show();

        builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });


    }

    /**
     * Tab order follows the order of addFragment: 0 is Live Tv, 1 is FM, 2 is News Paper.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new Live(), "Live Tv");
        adapter.addFragment(new NewFmRadioFragment(), "FM");
        adapter.addFragment(new EnglishNewsPaper(), "News Paper");

        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void stopNotification() {
        // Stops the radio service and cancels every notification this app has posted, not only the
        // player's.
        stopService(new Intent(this, RadioService.class));
        NotificationManager nManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        nManager.cancelAll();


    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the screen directly; leaving goes through the
        // exit dialog.
        showExitDialog();
    }

    /**
     * Reads Remote Config into Constant, records the installed version and, when online, starts
     * the fetch whose callback shows any update dialogs.
     */
    private void firebase() {
        // Get Remote Config instance.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // These three reads run before the settings and the defaults file are applied, so they log
        // values activated on an earlier run or the library's built-in defaults.
        String alertDialogueMessage = mFirebaseRemoteConfig.getString("alertMessage");
        Log.e(TAG, "alertMessage" + alertDialogueMessage);
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        String alertDialogueMessage1 = mFirebaseRemoteConfig.getString("alertMessage");
        Log.e(TAG, "alertMessage1" + alertDialogueMessage1);
        mFirebaseRemoteConfig.setConfigSettings(settings);
        String alertDialogueMessage2 = mFirebaseRemoteConfig.getString("alertMessage");
        Log.e(TAG, "alertMessage2" + alertDialogueMessage2);
        // At this point showAd holds the last activated value, not the one being fetched now.
        Constant.showAd = mFirebaseRemoteConfig.getBoolean("showAd");
        Log.d("Addshown Value is", String.valueOf(mFirebaseRemoteConfig.getBoolean("showAd")));
        long interstitial_freq = mFirebaseRemoteConfig.getLong("interstitial_freq");
        // A zero interval leaves Constant.interstitial_freq at its current value; a remote value
        // of 3 sets it to 3.
        if (interstitial_freq != 0) {
            Constant.interstitial_freq = (int) interstitial_freq;
        }

        // Read before activation; displayVersionMessage reads this key again after the fetch and
        // overwrites it.
        Constant.remote_adMob_interstitial = mFirebaseRemoteConfig.
                getString("adMob_interstitial");

        // Defaults apply from here on, so they affect the reads in the fetch callback but not the
        // reads above.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        try {
            // If the package lookup fails, currentVersion stays null and the version compare in
            // displayVersionMessage throws and is caught, so no update dialog appears.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        // The fetch is skipped offline, so neither displayVersionMessage nor
        // displayUpdatedAlertMessage runs and the AdMob interstitial is not loaded.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            getcurrentstoreversion();
        }
    }

    private void initializeMobileAds() {
        MobileAds.initialize(this);
    }

    /**
     * Fetches Remote Config, activates it on success and then runs the version and alert checks
     * with the new values; a failed fetch runs them with the values activated before, or the
     * defaults.
     */
    private void getcurrentstoreversion() {
        // Values fetched within the past hour are served from the cache instead of the service.
        long cacheExpiration = 3600; // 1 hour in seconds.
        // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
        // retrieve values from the service.
        try {
            // firebase() built the settings with developer mode off, so with those settings the
            // one-hour expiry stays in force.
            if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {

                cacheExpiration = 0;
            }

            // The listener is bound to this activity, so it is dropped if the activity stops
            // before the fetch completes.
            mFirebaseRemoteConfig.fetch(cacheExpiration) .addOnCompleteListener(this, new OnCompleteListener<Void>() {

                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                // Once the config is successfully fetched it must be activated before newly fetched
                                // values are returned.
                                mFirebaseRemoteConfig.activateFetched();
                            }
                            // Both checks run whether or not the fetch succeeded, reading whatever
                            // values are active at that point.
                            displayVersionMessage();
                            displayUpdatedAlertMessage();
                        }
                    });
        } catch (Exception e) {

        }

    }

    /**
     * Shows a non-cancelable alert whose text is the "alertMessage" key when Remote Config holds a
     * differing package name under the key named by Constant.appPackageName.
     */
    private void displayUpdatedAlertMessage() {
        try {
            String alertDialog = mFirebaseRemoteConfig.getString("alertMessage");
            final String currentPackageName = mFirebaseRemoteConfig.getString(Constant.appPackageName);
            // The comparison ignores case, so a stored value equal to Constant.appPackageName in
            // any letter case shows nothing.
            if (currentPackageName != null && !currentPackageName.equalsIgnoreCase(Constant.appPackageName)) {
                AlertDialog alertDialogue = new AlertDialog.Builder(this)
                        .setTitle("Alert Message")
                        .setMessage(alertDialog)
                        .setCancelable(false)
                        .setPositiveButton("DOWNLOAD", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Underscores in the stored value become dots to form the package
                                // id, so a_b_c becomes a.b.c.
                                String getappName = currentPackageName.replaceAll("_", ".");
                                Log.e("getappName", getappName);
                                Uri uri = Uri.parse("market://details?id=" + getappName);
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                // Opens the store on its own, with no back-stack entry left
                                // behind.
                                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                try {
                                    startActivity(goToMarket);
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/apps/details?id=" + getappName)));
                                }
                            }
                        })
                        .create();
                alertDialogue.show();
                // Colours the DOWNLOAD button after show(), since getButton returns the button
                // only once the dialog exists.
                Button nbutton = alertDialogue.getButton(DialogInterface.BUTTON_POSITIVE);
                nbutton.setTextColor(Color.parseColor("#FF4081"));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Runs after the fetch: hides the progress bar, copies remote keys into Constant, loads the
     * AdMob interstitial and may show the update dialog.
     */
    private void displayVersionMessage() {
        try {
            // progressBar is null on the offline path; any exception here is caught at the end of
            // the method and ends it quietly.
            progressBar.setVisibility(View.GONE);
            final String value = mFirebaseRemoteConfig.getString(VERSION);
            // Copies the "key" and "userAgent" values into Constant for use elsewhere.
            Constant.developer_key = mFirebaseRemoteConfig.getString(Key);
            Constant.userAgent = mFirebaseRemoteConfig.getString("userAgent");
            // Registers fixed device ids with both ad libraries so those devices get test ads.
            AdSettings.addTestDevice("67302d39-755e-4ff2-924f-b671aac2b389");
            AdRequest.Builder intialAd = new AdRequest.Builder();
            intialAd.addTestDevice("50C29604D7EA8E97467E5AA10387ABBF");
            intialAd.addTestDevice("06F97FDF91EBB8E7EA7C6B3B659EEE1D");
            intialAd.addTestDevice("E47D9699949E861FE510048D54A7110C");
            //Check admob Ad is test Device or Not :)
            if (intialAd.build().isTestDevice(getApplicationContext()))
                Log.e("Test", "This is a Test Device");
            else
                Log.e("Test", "This is a NOT Test Device");


            // Loaded here, after activation, with the ad unit id read again from the activated
            // config rather than the one read in firebase() before it.
            Constant.remote_adMob_interstitial = mFirebaseRemoteConfig.getString("adMob_interstitial");
            // Loads the interstitial with the ad unit id just read from the activated config.
            loadGoogle_interstitalAd();
            Log.e("onlineversion", value);
            Log.d("currentversion", currentVersion);
            // An empty remote version skips the compare, so no update dialog appears.
            if (value != null && !value.isEmpty()) {
                // Versions are compared part by part as whole numbers, e.g. local "1.1" against
                // remote "1.2" shows the dialog, and "1.10" is newer than "1.9". A non-numeric
                // part throws and is caught below, so no dialog appears.
                String[] local = currentVersion.split("\\."), remote = value.split("\\.");
                int compare = 0;
                // The loop stops at the first part that differs; a missing part counts as 0, so
                // "1.1" equals "1.1.0".
                for (int i = 0; compare == 0 && i < Math.max(local.length, remote.length); i++) {
                    compare = Integer.compare(i < local.length ? Integer.parseInt(local[i].trim()) : 0,
                            i < remote.length ? Integer.parseInt(remote[i].trim()) : 0);
                }
                // Only a remote version strictly greater than the installed one shows the dialog.
                if (compare < 0) {
                    // Cannot be cancelled, so the user must take UPDATE to leave it.
                    AlertDialog alertDialog = new AlertDialog.Builder(this)
                            .setTitle("Bengali News Live TV")
                            .setMessage("New Version Available on PlayStore Please Update")
                            .setCancelable(false)
                            .setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Points at this app's own listing, unlike the alert dialog,
                                    // which uses the package read from Remote Config.
                                    Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                    try {
                                        startActivity(goToMarket);
                                    } catch (ActivityNotFoundException e) {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                                    }
                                }
                            })
                            .create();
                    alertDialog.show();
                    Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    pbutton.setTextColor(Color.parseColor("#FF4081"));

                    Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(Color.parseColor("#FF4081"));
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Keeps one AdMob interstitial in interstitialAdd; after it closes it opens the pending
     * Constant.intent and loads again. A failed load does so only while a navigation is pending,
     * so failures neither open a stale or null intent nor reload in a loop.
     */
    private void loadGoogle_interstitalAd() {
        // A fresh ad object is created on each call, replacing the one stored in the static field.
        interstitialAdd = new InterstitialAd(getApplicationContext());
        interstitialAdd.setAdUnitId(Constant.remote_adMob_interstitial);
        // The request is sent at once and the listener is attached right after it on the same
        // thread.
        interstitialAdd.loadAd(new AdRequest.Builder().build());

        interstitialAdd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A tap only waits on an ad that was shown, so a failed load starts nothing unless
                // a navigation is still pending.
                if (Constant.intent != null) {
                    // Clears the pending intent after starting it so the same screen is not opened
                    // twice, then retries the load for the next navigation.
                    startActivity(Constant.intent);
                    Constant.intent = null;
                    interstitialAdd.loadAd(new AdRequest.Builder().build());
                }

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
                // Opens the screen that was waiting behind the ad and clears the field so a later
                // close does not open it again.
                startActivity(Constant.intent);
                Constant.intent = null;
                // Loads a new ad at once so one is ready for the next navigation.
                interstitialAdd.loadAd(new AdRequest.Builder().build());
            }




        });
    }

    /**
     * Hides the banner and shrinks the pager's bottom margin to 5 dp; at density 2.0 that is 10
     * px, compared with 100 px while the banner shows.
     */
    private void hideBannerAd() {
        adContainer.setVisibility(View.GONE);
        final int BannerWrapContentHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams viewPagerParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        viewPagerParams.setMargins(0,0,0,BannerWrapContentHeight);
        viewPager.setLayoutParams(viewPagerParams);
        viewPager.requestLayout();
    }

    /**
     * Unlike loadFbAd, this leaves the pager's margin as it is, so the banner sits over the bottom
     * of the pager.
     */
    private void loadFb_BannerAd() {
        adView = new AdView(getApplicationContext(), Constant.facebook_banner, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adContainer.setVisibility(View.VISIBLE);
        adView.loadAd();


    }
    private void RequestMultiplePermission()
    {

        // Only one permission is requested, so its result is the first entry of grantResults.
        ActivityCompat.requestPermissions(MainActivity.this, new String[] {WRITE_EXTERNAL_STORAGE}, RequestPermissionCode);


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // An empty grantResults, as when the request is interrupted, does nothing.
        if(requestCode == RequestPermissionCode && grantResults.length > 0)
        {
            // Sends the share immediately on grant; a denial only shows a toast and the user must
            // tap the item again.
            boolean WriteExternalStoragePermission = grantResults[0]== PackageManager.PERMISSION_GRANTED;

            if(WriteExternalStoragePermission )
            {

               externalShare();

            }
            else
            {
                Toast.makeText(MainActivity.this,"Please  allow  permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Checks against the application context; the result decides between sharing now and asking
     * for the permission.
     */
    public boolean CheckingPermissionIsEnabledOrNot() {
        int WriteExternalStoragePermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        return WriteExternalStoragePermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    private void subscribeTopic() {

        // Subscribes the device to the "Bengali_News" push topic on every online launch.
        FirebaseMessaging.getInstance().subscribeToTopic("Bengali_News");
    }



    /**
     * Shows the exit dialog: the positive button opens the store listing, the negative one ends
     * the app.
     */
    public void showExitDialog() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater layInflater = getLayoutInflater();
        View dialogView = layInflater.inflate(R.layout.alert_dialogue, null);
        dialogBuilder.setView(dialogView);
        dialogView.findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels any pending sleep timer before the store page opens.
                if (closingTimer != null) {
                    closingTimer.cancel();
                }
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                startActivity(intent);
            }
        });
        dialogView.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Ordered so that the dialog closes, the sleep timer stops and the radio unbinds
                // before the activity stack is finished.
                dialog.dismiss();
                if (closingTimer != null) {
                    closingTimer.cancel();
                }
                if (radioManager != null) {
                    radioManager.unbind();
                }

                overridePendingTransition(R.anim.left_to_right, R.anim.animation_leave);
                // finishAffinity closes every activity in this task and System.exit ends the
                // process, so no code runs after this line.
                finishAffinity();
                System.exit(1);


            }
        });
        dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Lets the user pick 1 to 90 minutes, after which the radio's playback is stopped.
     */
    private void showSleepTimerAlertDialog() {
        // Each dialog starts at the default 30 minutes, whatever an earlier dialog was moved to.
        originalTimer = 0;
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.fm_sleeper_time_layout, null);
        dialogBuilder.setView(dialogView);
        SeekBar seekBar = dialogView.findViewById(R.id.seekBar);
        // The bar runs from 0 to 90 minutes and starts at 30 to match the "30" set in the minutes
        // text below.
        seekBar.setMax(90);
        seekBar.setProgress(30);
        final TextView setTimer_hours = dialogView.findViewById(R.id.setTimer_hours);
        final TextView setTimer_Minutes = dialogView.findViewById(R.id.setTimer_Minutes);
        setTimer_Minutes.setText("30");

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Splits the minutes into hours and minutes; 75 shows "01" and "15", and 5 shows
                // "00" and "05".
                originalTimer = progress;
                int hours = progress / 60;
                int minutes = progress % 60;
                // Hours only reach 0 or 1 with a maximum of 90, so a single leading zero always
                // gives two digits.
                setTimer_hours.setText("0" + String.valueOf(hours));
                if (minutes < 10) {
                    setTimer_Minutes.setText("0" + String.valueOf(minutes));
                } else {
                    setTimer_Minutes.setText(String.valueOf(minutes));

                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        dialogView.findViewById(R.id.txt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.txt_setTimer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejects a zero time, which only happens when the bar is moved down to 0 and both
                // fields read "00".
                if (setTimer_hours.getText().toString().equalsIgnoreCase("00") && (setTimer_Minutes.getText().toString().equalsIgnoreCase("00"))) {
                    Toast.makeText(getApplicationContext(), "Please set valid time", Toast.LENGTH_SHORT).show();
                } else {
                    // With the bar untouched the minutes text still reads "30", so the check above
                    // passes and the 30-minute default is scheduled.
                    if (originalTimer == 0) {
                        dialog.dismiss();
                        if (closingTimer != null) {
                            closingTimer.cancel();
                        }

                        // Untouched seek bar: use the default 30 minutes shown in the dialog
                        closingTimer = new Timer();
                        closingTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Runs on the Timer's own thread, then cancels that timer so it
                                // ends after this one run.
                                removeNotification();
                                if (closingTimer != null) {
                                    closingTimer.cancel();
                                }

                            }
                        }, TimeUnit.MINUTES.toMillis(30));


                    } else {
                        // Any earlier sleep timer is cancelled first, so only the newest choice
                        // stays in force.
                        dialog.dismiss();
                        if (closingTimer != null) {
                            closingTimer.cancel();
                        }
                        closingTimer = new Timer();
                        if (originalTimer != 0) {
                            closingTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    removeNotification();
                                    if (closingTimer != null) {
                                        closingTimer.cancel();
                                    }

                                }
                            }, TimeUnit.MINUTES.toMillis(originalTimer));
                        }
                    }
                }
            }
        });


        dialog = dialogBuilder.create();
        dialog.show();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy of this activity, stopping the radio service and clearing
        // notifications even if the exit dialog was not used.
        stopNotification();
    }
    private void removeNotification(){
        // transportControls is static on RadioService; while it is null there is nothing to stop
        // and the call does nothing.
        if (RadioService.transportControls != null) {
            RadioService.transportControls.stop();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Binds the radio again on each resume; any failure is logged and does not stop the
            // screen from resuming.
            if (radioManager!= null) {
                radioManager.bind();
            }
        } catch (Exception ex) {
            Log.d("Error", ex.toString());
        }
    }
    /**
     * Loads the Facebook interstitial; once it loads, showDialog displays it only if the Remote
     * Config flag showAd is true.
     */
    private void loadFb_interstitalAd() {
        Log.e(TAG, "facebook_interstitial" + Constant.facebook_interstitial);
        interstitialFbAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), Constant.facebook_interstitial);
        interstitialFbAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "onInterstitialDisplayed");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.e(TAG, "adError1" + adError.getErrorCode() + ":" + adError.getErrorMessage() + ":" + adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // showAd is the value copied in firebase(), so a value fetched during this launch
                // is not used for this check.
                if (Constant.showAd) {
                    showDialog();
                }

                Log.e(TAG, "loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e(TAG, "onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e(TAG, "onLoggingImpression");

            }
        });
        interstitialFbAd.loadAd();
    }
    private void loadAdmob_interstitalAd() {
        // The listener reloads the ad after each close, so one is ready for the next show.
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorcode) {
                Log.e(TAG, "onAdFailedToLoad" + errorcode);
                super.onAdFailedToLoad(errorcode);
            }

            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    /**
     * Shows the progress bar for one second and then shows the loaded Facebook interstitial,
     * marking it shown in Constant.
     */
    public void showDialog() {

        progressBar.setVisibility(View.VISIBLE);
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread, because the Handler was created in showDialog, which is
                // called from the ad load callback.
                progressBar.setVisibility(View.GONE);
                interstitialFbAd.show();
                Constant.fbAdShown = true;
            }
        };
        handler.removeCallbacks(runnable);
        // Delays the ad by 1000 ms while the progress bar is on screen.
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Serves the pager's fragments and tab titles from two parallel lists filled in addFragment
     * order.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * The fragment and title lists always have the same length and matching positions, because
         * addFragment is the only code that writes them.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Must be called before the adapter is set on the pager; the pages and tabs follow the
         * order of these calls.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position indexes the same slot in the title list as in the fragment list, giving
            // each tab the title passed alongside its fragment.
            return mFragmentTitleList.get(position);
        }
    }
}
