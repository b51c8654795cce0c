// Stand-in for ExoPlayer at the 2.9 API (served versions lack it): utilities.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Utilities.
 */
public final class Util {
    private Util() {
    }

    /** "name/versionName (Linux;Android release) ExoPlayerLib/2.9.6", as the library builds it. */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
                + ") ExoPlayerLib/2.9.6";
    }
}
