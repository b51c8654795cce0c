/*
 * Hosts a two-tab screen: a view pager filled by an inner FragmentPagerAdapter, holding an English
 * newspaper fragment and a live news fragment, linked to a tab strip. onCreate inflates the
 * layout, lifts the thread policy, looks up the views and wires the pager, attaches the back
 * handler, then requests a banner ad or hides it depending on Constant.showAd. Whenever the banner
 * is hidden, whether up front or after a failed load, the pager's bottom margin is reset to 5dp so
 * it takes the freed space.
 */
package com.alraro.bengalinewspaper.NewsPaper;

import android.os.Bundle;
import android.os.StrictMode;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alraro.bengalinewspaper.Constant;
import com.alraro.bengalinewspaper.EnglishNewsPaper;
import com.alraro.bengalinewspaper.LocalTV;
import com.alraro.bengalinewspaper.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class Tamil_English_NewsPaper extends AppCompatActivity {

    ViewPager viewPager;
    TabLayout tabLayout;
    private AdView ad_view;
    ImageView back_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tamil_english_newspaper_layout);
        System.gc();
        // permitAll turns off every StrictMode check for the main thread, so network or disk work
        // done on it is not reported or stopped.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // This must run before the ad branch, because both ad paths dereference ad_view and
        // viewPager, which are only assigned here.
        initializeViews();
        onClickListeners();

        if (Constant.showAd) {
            loadGoogleAd();


        } else {
            hideBannerAd();
        }

    }


    // hide banner ad
    private void hideBannerAd() {
        ad_view.setVisibility(View.GONE);

        // Converts 5dp to pixels for this screen; the float result is truncated, so a density of
        // 1.5 gives 7.5 and then 7 px.
        int px = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());

        // The cast assumes the pager sits in a RelativeLayout; any other parent would throw
        // ClassCastException. Left, top and right margins are zeroed along with the new bottom
        // margin.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        params.setMargins(0, 0, 0, px);
        viewPager.setLayoutParams(params);
        viewPager.requestLayout();
    }


    // load google ad
    private void loadGoogleAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        // loadAd returns before the ad arrives, so the banner is shown at once and is only hidden
        // again if onAdFailedToLoad fires later.
        ad_view.loadAd(adRequest);
        ad_view.setVisibility(View.VISIBLE);
        ad_view.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Repeats hideBannerAd step for step, so a failed load leaves the same layout as
                // ads switched off; keep the two in step when editing.
                ad_view.setVisibility(View.GONE);
                int px = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                params.setMargins(0, 0, 0, px);
                viewPager.setLayoutParams(params);
                viewPager.requestLayout();
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
            }
        });
    }



    private void onClickListeners() {
        back_icon.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             onBackPressed();
                                         }
                                     }
        );


    }

    private void initializeViews() {
        viewPager = findViewById(R.id.frag2_viewpager);
        tabLayout = findViewById(R.id.frag2_tabs);
        back_icon = findViewById(R.id.back_icon);
        // The tab strip is linked while the pager still has no adapter; it fills its tabs from
        // getPageTitle once setupViewPager sets one.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setupWithViewPager(viewPager);
        setupViewPager(viewPager);
        // ViewPager treats any limit below 1 as 1, so one neighbouring page is still kept alive.
        viewPager.setOffscreenPageLimit(0);


        ad_view = findViewById(R.id.ad_view);


    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Insertion order fixes the tab order: position 0 is English, position 1 is Live News.
        adapter.addFragment(new EnglishNewsPaper(), "English");
        adapter.addFragment(new LocalTV(), "Live News");
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps two parallel lists where index i in each describes the same page; getCount follows the
     * fragment list only.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside 0..size-1 would throw, but the pager only asks for positions
            // below getCount.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Both lists grow together, which keeps their indices aligned for getItem and
         * getPageTitle.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
