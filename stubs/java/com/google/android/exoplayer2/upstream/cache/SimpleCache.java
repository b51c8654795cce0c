// Stand-in for ExoPlayer at the 2.9 API (served versions lack it): the disk cache.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

/**
 * Disk cache in a folder; nothing is written here.
 */
public class SimpleCache {
    public SimpleCache(File cacheDir, LeastRecentlyUsedCacheEvictor evictor) {
    }
}
