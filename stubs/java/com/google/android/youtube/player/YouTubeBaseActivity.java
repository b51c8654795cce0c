// Stand-in for the YouTube Android Player API (not served): the base activity for player views.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Activity that hosts YouTubePlayerViews; it adds nothing here.
 */
public class YouTubeBaseActivity extends Activity {
}
