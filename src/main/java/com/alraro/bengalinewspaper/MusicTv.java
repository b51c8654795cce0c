package com.alraro.bengalinewspaper;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alraro.bengalinewspaper.YoutubeVideo.Home;
import com.alraro.bengalinewspaper.YoutubeVideo.PlayList;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Videos of one YouTube channel in two tabs, Recent and PlayList. The channel id comes from the
 * extra "JSONData" (local TV grid) or "live" (channel category dialog), the screen title from
 * "title".
 */
public class MusicTv extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tamil_english_newspaper_layout);
        setTitle(getIntent().getStringExtra("title"));

        // The fragments read the channel when they load, so it is set before the pager.
        String channelId = getIntent().getStringExtra("JSONData");
        // JSONData wins when both extras are present; with neither, Channel_id becomes null.
        Constant.Channel_id = channelId != null ? channelId : getIntent().getStringExtra("live");

        ViewPager viewPager = findViewById(R.id.frag2_viewpager);
        TabLayout tabLayout = findViewById(R.id.frag2_tabs);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of addFragment calls sets the tab order: Recent is index 0, PlayList index 1.
        adapter.addFragment(new Home(), "Recent");
        adapter.addFragment(new PlayList(), "PlayList");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        AdView adView = findViewById(R.id.ad_view);
        // Without ads the view is removed from the layout, not just left blank.
        if (Constant.showAd) {
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * The deprecated constructor keeps setUserVisibleHint calls, which start each tab's loading.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Fragments and titles share an index, so they are always added together.
         */
        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a fragment only when none exists for the position yet;
            // after re-creation the pager reuses the restored ones.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
