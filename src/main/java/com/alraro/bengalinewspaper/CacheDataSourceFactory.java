/*
 * Builds media data sources that read over HTTP through a disk cache in the app's cache folder.
 * The constructor prepares an upstream factory with one bandwidth meter and a user agent built
 * from the app name. Each createDataSource call wraps a new upstream source in a CacheDataSource.
 * All instances share one static SimpleCache, made on the first call, so the first factory to
 * create a source fixes the folder and size limit for the whole process.
 */
package com.alraro.bengalinewspaper;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

class CacheDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final DefaultDataSourceFactory defaultDatasourceFactory;
    /**
     * Largest number of bytes the sink writes into one cache file; longer data is split across
     * several files.
     */
    private final long maxFileSize;
    /**
     * Eviction limit in bytes, used only by the factory that builds the shared cache; later
     * factories' values have no effect on it.
     */
    private final long maxCacheSize;
    /** A folder takes one SimpleCache in a process, so every source shares this one. */
    private static SimpleCache simpleCache;

    CacheDataSourceFactory(Context context, long maxCacheSize, long maxFileSize) {
        super();
        this.context = context;
        this.maxCacheSize = maxCacheSize;
        this.maxFileSize = maxFileSize;
        String userAgent = com.google.android.exoplayer2.util.Util.getUserAgent(context, context.getString(R.string.app_name));
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        defaultDatasourceFactory = new DefaultDataSourceFactory(this.context,
                bandwidthMeter,
                new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));
    }

    @Override
    public DataSource createDataSource() {
        // The evictor and SimpleCache are built on the first call only; later sources reuse them.
        if (simpleCache == null) {
            LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(maxCacheSize);
            simpleCache = new SimpleCache(new File(context.getCacheDir(), "media"), evictor);
        }
        // Cache hits are read through a FileDataSource, and misses go to the HTTP upstream and are
        // written through the sink. The flags make a read wait while another reader holds the same
        // span, and skip the cache after a cache error. The final null means no event listener.
        return new CacheDataSource(simpleCache, defaultDatasourceFactory.createDataSource(),
                new FileDataSource(), new CacheDataSink(simpleCache, maxFileSize),
                CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
    }
}
