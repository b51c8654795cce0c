// Stand-in for Facebook Audience Network (ad service, not served): global ad settings.
package com.facebook.ads;

/**
 * Global ad settings; test devices mean nothing without an ad service.
 */
public class AdSettings {
    private AdSettings() {
    }

    /**
     * Ignores the hash, unlike the real SDK, which records it as a test device.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
