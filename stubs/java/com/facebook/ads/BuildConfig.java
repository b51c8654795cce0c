// Stand-in for Facebook Audience Network (ad service, not served): the SDK's build constants.
package com.facebook.ads;

/**
 * Build constants of the SDK, a release build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
