// Stand-in for ExoPlayer at the 2.9 API (served versions lack it): the data source interface.
package com.google.android.exoplayer2.upstream;

/**
 * Where media bytes come from. The stand-in player opens the media URI itself, so a data source
 * carries nothing.
 */
public interface DataSource {

    interface Factory {
        DataSource createDataSource();
    }
}
