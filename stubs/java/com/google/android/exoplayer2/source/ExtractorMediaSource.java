// Stand-in for ExoPlayer at the 2.9 API (served versions lack it): a single-URI media source.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

/**
 * Media at one URI; the player opens the URI itself (getUri(), a stand-in addition).
 */
public class ExtractorMediaSource implements MediaSource {
    private final Uri uri;

    /**
     * Only uri is kept; ExoPlayer reads the media through the given factories.
     */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
                                DefaultExtractorsFactory extractorsFactory, Handler eventHandler,
                                EventListener eventListener) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    /** Load error listener of the old constructor; never called here (errors reach the player). */
    @Deprecated
    public interface EventListener {
        void onLoadError(IOException error);
    }
}
