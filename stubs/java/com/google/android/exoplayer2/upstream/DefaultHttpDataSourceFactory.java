// Stand-in for ExoPlayer at the 2.9 API (served versions lack it): the HTTP data source factory.
package com.google.android.exoplayer2.upstream;

/**
 * Makes HTTP data sources; they carry nothing (see DataSource).
 */
public class DefaultHttpDataSourceFactory implements DataSource.Factory {

    /**
     * userAgent is ignored; ExoPlayer sends it as the User-Agent header.
     */
    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter listener) {
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
        };
    }
}
