// Stand-in for the old Android support library (not served), so that Glide 3.8.0 links.
package android.support.v4.app;

import android.app.Activity;

/**
 * Empty; Glide only names it in signatures and instanceof checks. No app activity extends it.
 */
public class FragmentActivity extends Activity {
}
