/*
 * Follows one channel from start to end. It is played and liked on MainActivity's FM tab, then
 * listed in FavouriteFM_Activity and opened in FavouriteFMRadioActivity. There it is played
 * through RadioService and unliked. Each activity is built from the intent the previous one
 * started, so the extras passed between them are checked as well. The liked channel is kept under
 * "FMList" in the "FavouriteFM" preferences, which both screens read and write.
 */
package com.alraro.bengalinewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alraro.bengalinewspaper.FavouriteFM.FavouriteFMRadioActivity;
import com.alraro.bengalinewspaper.FavouriteFM.FavouriteFM_Activity;
import com.alraro.bengalinewspaper.FavouriteFM.NewFmRadioFragment;
import com.alraro.bengalinewspaper.RadioManagerService.RadioService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A channel liked on the FM tab is listed in Favourite FM and plays from there. */
public class FavouriteFmTest extends AppTestBase {

    @Test
    public void likedChannelOpensFromFavouritesAndPlays() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 1 of the pager holds the FM fragment; its view is found by scanning the fragment
        // manager, since the activity keeps no reference to it.
        main.viewPager.setCurrentItem(1);
        View fm = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewFmRadioFragment) {
                fm = f.getView();
            }
        }
        RecyclerView grid = fm.findViewById(R.id.recycler_view);
        // The grid fills asynchronously, so the test waits for its three rows; tapping row 1 loads
        // FM Melody into the panel.
        waitUntil("the FM grid", () -> grid.getChildCount() == 3);
        grid.getChildAt(1).findViewById(R.id.imageview).performClick();
        View panel = fm;
        waitUntil("the FM player", () -> "FM Melody".equals(((TextView) panel.findViewById(R.id.title)).getText().toString()));
        // Like is clicked only after the panel shows the tapped channel, so the channel stored is
        // FM Melody and not an earlier one.
        fm.findViewById(R.id.like_img).performClick();

        main.findViewById(R.id.favourite_fm_relative).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(FavouriteFM_Activity.class.getName(), open.getComponent().getClassName());
        FavouriteFM_Activity favourites = Robolectric.buildActivity(FavouriteFM_Activity.class, open).setup().get();
        RecyclerView list = favourites.findViewById(R.id.recycler_view);
        // Only one channel was liked, so the favourites grid has one row. Its click carries the
        // channel's position in the full FM list (1), not its row in favourites (0).
        waitUntil("the favourites grid", () -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Intent play = shadowOf(favourites).getNextStartedActivity();
        assertEquals(FavouriteFMRadioActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("position", -1));

        FavouriteFMRadioActivity player = Robolectric.buildActivity(FavouriteFMRadioActivity.class, play).setup().get();
        assertEquals("FM Melody", ((TextView) player.findViewById(R.id.title)).getText().toString());
        // Services started earlier by the FM tab are cleared, so the next started service is the
        // one the player's play button sends, with the stream in its url extra.
        shadowOf(app).clearStartedServices();
        player.findViewById(R.id.play).performClick();
        Intent radio = shadowOf(app).getNextStartedService();
        assertEquals(RadioService.class.getName(), radio.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/stream/fm_melody", radio.getStringExtra("url"));

        // Tapping like again in the player takes the channel out of the stored list.
        player.findViewById(R.id.like_img).performClick();
        String stored = app.getSharedPreferences("FavouriteFM", 0).getString("FMList", "");
        assertFalse(stored.contains("FM Melody"));
    }
}
