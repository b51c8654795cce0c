// Stand-in for ExoPlayer at the 2.9 API (served versions lack it): the playback error.
package com.google.android.exoplayer2;

import java.io.IOException;

/**
 * A playback failure; here always a source (I/O) failure.
 */
public final class ExoPlaybackException extends Exception {
    public static final int TYPE_SOURCE = 0;

    public final int type;

    private ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }

    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(TYPE_SOURCE, cause);
    }

    public IOException getSourceException() {
        return (IOException) getCause();
    }
}
