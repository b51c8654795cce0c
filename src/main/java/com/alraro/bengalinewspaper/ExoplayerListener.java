package com.alraro.bengalinewspaper;

/**
 * Implemented by a screen that shows the radio's loading state: 1 while buffering, 0 when ready
 * or failed.
 */
public interface ExoplayerListener {
    /**
     * Called by RadioService on each buffering or ready change and on player errors.
     */
    void Progress(int position);
}
