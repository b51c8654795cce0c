/*
 * Drives MainActivity and the Tamil_English_NewsPaper screen under Robolectric and checks where
 * taps on list rows lead. The fragment and row helpers find a fragment by type and then a shown
 * RecyclerView row by its text. Each returns null while that part is not there yet, so the tests
 * poll them through waitUntil until content fetched from the test server has been bound. Each
 * started activity is read back with getNextStartedActivity and its intent is compared field by
 * field.
 */
package com.alraro.bengalinewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alraro.bengalinewspaper.NewsPaper.Tamil_English_NewsPaper;
import com.google.android.material.tabs.TabLayout;
import com.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The newspaper grid, the newspaper screen and its Live News (local TV) grid. */
public class NewsPaperTest extends AppTestBase {

    /** The activity's fragment of that type, or null. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first match in the manager's list order; isInstance also accepts subclasses
        // of type.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The shown row of the fragment's list whose text view textId reads text, or null. */
    static View row(Fragment fragment, int textId, String text) {
        // Returns null both before the fragment exists and before its view is created, so it can
        // be polled safely. The fragment's layout must hold a RecyclerView with id recycler_view.
        return fragment == null || fragment.getView() == null ? null
                : row((RecyclerView) fragment.getView().findViewById(R.id.recycler_view), textId, text);
    }

    /**
     * Only children currently attached are searched, so a row scrolled out of view is not found.
     */
    static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every child must contain a TextView with textId, or findViewById returns null and
            // getText throws.
            TextView view = list.getChildAt(i).findViewById(textId);
            // text must be non-null; the match is exact and case-sensitive.
            if (text.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void newsPaperTabOpensChromeOrTheInAppViewer() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.tabLayout.getTabAt(2).select();
        // Waiting for one known row proves the fetch finished and the list was bound before rows
        // are looked up below.
        waitUntil("the papers", () -> row(fragment(activity, EnglishNewsPaper.class), R.id.txtview, "Morning Herald") != null);
        EnglishNewsPaper papers = fragment(activity, EnglishNewsPaper.class);

        // The click goes to the row's image, not the row. For "Daily Ledger" the expected result
        // is a VIEW intent pinned to the com.android.chrome package.
        row(papers, R.id.txtview, "Daily Ledger").findViewById(R.id.imageview).performClick();
        Intent chrome = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chrome.getAction());
        assertEquals("https://www.example.com/daily-ledger", chrome.getDataString());
        assertEquals("com.android.chrome", chrome.getPackage());

        // "Evening Courier" instead opens FinestWebViewActivity with url and title extras, so each
        // paper's data decides between Chrome and the in-app viewer.
        row(papers, R.id.txtview, "Evening Courier").findViewById(R.id.imageview).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinestWebViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("https://www.example.com/evening-courier", viewer.getStringExtra("url"));
        assertEquals("Evening Courier", viewer.getStringExtra("title"));

        // Without Chrome any browser opens the "chrome" paper.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        // This filter matches https VIEW intents with the default category, which is what
        // startActivity resolves for a browser.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With checkActivities on, started intents are resolved against the package manager.
        // Chrome is not installed, so the intent is expected to go out without a package and reach
        // the registered browser.
        shadowOf(activity.getApplication()).checkActivities(true);
        row(papers, R.id.txtview, "Daily Ledger").findViewById(R.id.imageview).performClick();
        Intent any = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.example.com/daily-ledger", any.getDataString());
        assertNull(any.getPackage());
    }

    @Test
    public void popOpensTheNewspaperScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.pop).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Robolectric records started activities without launching them, so the recorded intent is
        // replayed to build the screen.
        Tamil_English_NewsPaper screen = Robolectric.buildActivity(Tamil_English_NewsPaper.class, intent).setup().get();
        TabLayout tabs = screen.findViewById(R.id.frag2_tabs);
        assertEquals("English", tabs.getTabAt(0).getText().toString());
        assertEquals("Live News", tabs.getTabAt(1).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.ad_view).getVisibility());
        waitUntil("the English papers", () -> row(fragment(screen, EnglishNewsPaper.class), R.id.txtview, "Daily Ledger") != null);
        // The back icon is expected to finish the screen itself.
        screen.findViewById(R.id.back_icon).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failedFetchShowsTheActivatedPapersAndChannels() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The hidden progress view marks that MainActivity's own config fetch has completed.
        waitUntil("the fetched config", () -> main.findViewById(R.id.progress).getVisibility() == View.GONE);
        // The property is redirected only after that, so just the screen's fetch hits the unserved
        // path. The papers and channels expected below must come from the config MainActivity
        // already fetched.
        System.setProperty("remoteconfig.url", server.baseUrl() + "/missing.json");
        Tamil_English_NewsPaper screen = Robolectric.buildActivity(Tamil_English_NewsPaper.class).setup().get();
        waitUntil("the English papers", () -> row(fragment(screen, EnglishNewsPaper.class), R.id.txtview, "Daily Ledger") != null);
        ((TabLayout) screen.findViewById(R.id.frag2_tabs)).getTabAt(1).select();
        waitUntil("the channels", () -> row(fragment(screen, LocalTV.class), R.id.txtview, "City Talk") != null);
    }

    @Test
    public void liveNewsTabOpensTheTappedChannel() {
        // Built without an intent: the screen does not depend on extras from MainActivity.
        Tamil_English_NewsPaper screen = Robolectric.buildActivity(Tamil_English_NewsPaper.class).setup().get();
        ((TabLayout) screen.findViewById(R.id.frag2_tabs)).getTabAt(1).select();
        waitUntil("the channels", () -> row(fragment(screen, LocalTV.class), R.id.txtview, "City Talk") != null);
        // Both served channels are expected as rows, not just the first.
        assertNotNull(row(fragment(screen, LocalTV.class), R.id.txtview, "News Desk"));

        row(fragment(screen, LocalTV.class), R.id.txtview, "City Talk").findViewById(R.id.imageview).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(MusicTv.class.getName(), intent.getComponent().getClassName());
        // The channel id travels in the "JSONData" extra, with the channel name as "title".
        assertEquals("UCCityTalkChannel0000002", intent.getStringExtra("JSONData"));
        assertEquals("City Talk", intent.getStringExtra("title"));
    }
}
