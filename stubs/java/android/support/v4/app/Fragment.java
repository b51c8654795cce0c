// Stand-in for the old Android support library (not served), so that Glide 3.8.0 links.
package android.support.v4.app;

/**
 * Empty; Glide only names it in signatures and instanceof checks.
 */
public class Fragment {
}
