// Stand-in for the YouTube Android Player API (not served): initialization outcomes.
package com.google.android.youtube.player;

/**
 * Outcome of a player initialization.
 */
public enum YouTubeInitializationResult {
    /**
     * Only some of the real enum's values exist here.
     */
    SUCCESS,
    INTERNAL_ERROR,
    SERVICE_MISSING,
    NETWORK_ERROR,
    DEVELOPER_KEY_INVALID
}
