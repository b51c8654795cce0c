/*
 * Opens FmRadioActivity the way a channel tap would, with position, audio, image and title extras
 * taken from channel 2 of the loaded list. It then checks play, the buffering spinner and the next
 * and previous buttons. A channel counts as playing when the notification shows its name with the
 * pause icon and the spinner is gone.
 */
package com.alraro.bengalinewspaper;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;

/** FmRadioActivity started with a channel's extras plays and steps through the list. */
public class FmRadioActivityTest extends RadioTestBase {

    @Test
    public void playsStepsAndShowsTheSpinnerWhileBuffering() {
        loadChannels();
        HashMap<String, String> talk = Constant.fmChannelsList.get(2);
        Intent intent = new Intent(app, FmRadioActivity.class).putExtra("position", 2).putExtra("audio", talk.get("url"))
                .putExtra("image", talk.get("image")).putExtra("title", talk.get("name"));
        FmRadioActivity activity = Robolectric.buildActivity(FmRadioActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.title);
        View spinner = activity.findViewById(R.id.progress);
        assertEquals("FM Talk", title.getText().toString());

        activity.findViewById(R.id.play).performClick();
        waitFor("the spinner while buffering", () -> spinner.getVisibility() == View.VISIBLE);
        waitFor("FM Talk playing", () -> notified("FM Talk", R.mipmap.ic_pause) && spinner.getVisibility() == View.GONE);

        // Next from the last channel (2) wraps to channel 0, and the title and the "Array"
        // position change before playback resumes.
        activity.findViewById(R.id.forword).performClick();
        assertEquals("FM Sunrise", title.getText().toString());
        assertEquals(0, prefs("Array").getInt("position", -1));
        waitFor("the spinner while buffering", () -> spinner.getVisibility() == View.VISIBLE);
        waitFor("FM Sunrise playing", () -> notified("FM Sunrise", R.mipmap.ic_pause) && spinner.getVisibility() == View.GONE);

        // Previous from 0 wraps back to 2, and the stream saved in "Array" follows the channel.
        activity.findViewById(R.id.backword).performClick();
        assertEquals("FM Talk", title.getText().toString());
        assertEquals(server.baseUrl() + "/stream/fm_talk", prefs("Array").getString("stream", null));
        waitFor("FM Talk playing again", () -> notified("FM Talk", R.mipmap.ic_pause));
    }
}
