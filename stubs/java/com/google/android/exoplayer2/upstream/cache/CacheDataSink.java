// Stand-in for ExoPlayer at the 2.9 API (served versions lack it): the cache writer.
package com.google.android.exoplayer2.upstream.cache;

/**
 * Writes read data into a cache; nothing is written here.
 */
public class CacheDataSink {
    public CacheDataSink(SimpleCache cache, long maxCacheFileSize) {
    }
}
