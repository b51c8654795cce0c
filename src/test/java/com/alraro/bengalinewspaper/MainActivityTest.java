/*
 * Starts MainActivity under different conditions and checks what it shows. Online with the default
 * config, it shows three tabs and no dialogs. When the config names a newer version and another
 * package, it shows an update dialog and a download dialog. The spinner stops even when the config
 * fetch fails, and the interstitial takes its unit from the config. Offline, only a toast appears.
 * The config comes from ContentServer.remoteConfig or from the url in the remoteconfig.url
 * property, and the progress view turning GONE marks the end of the fetch.
 */
package com.alraro.bengalinewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.material.tabs.TabLayout;

import contentserver.ContentServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app starts at MainActivity. */
public class MainActivityTest extends AppTestBase {

    @Test
    public void onlineStartShowsTheThreeTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Live Tv", tabs.getTabAt(0).getText().toString());
        assertEquals("FM", tabs.getTabAt(1).getText().toString());
        assertEquals("News Paper", tabs.getTabAt(2).getText().toString());
        // The channel list fills after startup, so its four entries are awaited along with the end
        // of the config fetch.
        waitUntil("the live grid", () -> Constant.newsChannelsList.size() == 4);
        waitUntil("the fetched config", () -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void newerVersionAndOtherPackageShowTheUpdateAndDownloadDialogs() {
        // With these two config values, two dialogs appear: the update message first and the
        // DOWNLOAD alert second.
        ContentServer.remoteConfig().put("BengaliNews", "1.2");
        ContentServer.remoteConfig().put("com_alraro_bengalinewspaper", "com_other_app");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("two dialogs", () -> ShadowDialog.getShownDialogs().size() == 2);
        TextView message = ShadowDialog.getShownDialogs().get(0).findViewById(android.R.id.message);
        assertEquals("New Version Available on PlayStore Please Update", message.getText().toString());
        AlertDialog download = (AlertDialog) ShadowDialog.getShownDialogs().get(1);
        assertEquals("DOWNLOAD", download.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void failedFetchStillStopsTheSpinner() {
        // The fetch is pointed at a path the server does not serve, so it fails; the spinner must
        // still be hidden.
        System.setProperty("remoteconfig.url", server.baseUrl() + "/missing.json");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the spinner to stop", () -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
    }

    @Test
    public void interstitialGetsTheFetchedAdUnit() {
        ContentServer.remoteConfig().put("adMob_interstitial", "unit/fetched");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the fetched config", () -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals("unit/fetched", Constant.remote_adMob_interstitial);
    }

    @Test
    public void failedInterstitialLoadStartsNothing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the fetched config", () -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
        // Constant.intent is cleared before the load, so no activity is left waiting to start.
        Constant.intent = null;
        // No tap waits on the ad when its next load fails, as every load does here.
        MainActivity.interstitialAdd.loadAd(new AdRequest.Builder().build());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offlineStartShowsOnlyTheToast() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the activity treats itself as offline. It shows the toast and
        // never assigns its tabLayout field, though the tab view is still in the layout.
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(activity.tabLayout);
        assertTrue(activity.findViewById(R.id.tab_layout) != null);
    }
}
