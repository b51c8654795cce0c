// Stand-in for ExoPlayer at the 2.9 API (served versions lack it): the cache eviction policy.
package com.google.android.exoplayer2.upstream.cache;

/**
 * Evicts least recently used cache content; nothing is cached here.
 */
public class LeastRecentlyUsedCacheEvictor {
    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
    }
}
