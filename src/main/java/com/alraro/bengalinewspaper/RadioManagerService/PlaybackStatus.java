/*
 * String constants naming playback states; callers compare them with equals, as
 * MediaNotificationManager does when it checks for PAUSED.
 */
package com.alraro.bengalinewspaper.RadioManagerService;

/**
 * Defines playback status constants.
 */

public class PlaybackStatus {

    public static final String PLAYING = "PlaybackStatus_PLAYING";
    public static final String PAUSED = "PlaybackStatus_PAUSED";
    public static final String STOPPED = "PlaybackStatus_STOPPED";
    public static final String IDLE = "PlaybackStatus_IDLE";
    public static final String ERROR = "PlaybackStatus_ERROR";
    public static final String LOADING = "PlaybackStatus_LOADING";
}
