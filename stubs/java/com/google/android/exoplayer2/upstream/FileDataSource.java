// Stand-in for ExoPlayer at the 2.9 API (served versions lack it): the local file data source.
package com.google.android.exoplayer2.upstream;

/**
 * Reads local files; it carries nothing (see DataSource).
 */
public class FileDataSource implements DataSource {
}
