// Stand-in for ExoPlayer at the 2.9 API (served versions lack it): the default data source factory.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Makes data sources through a base factory, HTTP unless one is given.
 */
public class DefaultDataSourceFactory implements DataSource.Factory {
    private final DataSource.Factory baseDataSourceFactory;

    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter listener) {
        this(context, listener, new DefaultHttpDataSourceFactory(userAgent, listener));
    }

    /**
     * Context and listener are ignored, whereas ExoPlayer uses both for the sources it makes.
     */
    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter listener,
                                    DataSource.Factory baseDataSourceFactory) {
        this.baseDataSourceFactory = baseDataSourceFactory;
    }

    @Override
    public DataSource createDataSource() {
        return baseDataSourceFactory.createDataSource();
    }
}
