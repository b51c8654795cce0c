package com.alraro.bengalinewspaper;

/**
 * Implemented by a screen that must react when the radio notification's stop button is pressed.
 */
public interface NotificationListener {
    /**
     * Called by RadioService on ACTION_STOP, after playback has been stopped.
     */
    void stopNotification();
}
