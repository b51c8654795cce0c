// Stand-in for ExoPlayer at the 2.9 API (served versions lack it): the container format readers.
package com.google.android.exoplayer2.extractor;

/**
 * Container format readers; the stand-in player reads no container, so this holds nothing.
 */
public class DefaultExtractorsFactory {
}
