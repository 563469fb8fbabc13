/*
 * Reads media metadata through MediaMetadataRetriever; ConvertedVideos uses it for each MP4's
 * length.
 */
package com.alnera.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

public class VideoControl {

    /**
     * The media's duration in milliseconds, 0 when it cannot be read.
     */
    public static long getDuration(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            // A missing duration key gives null, which parseLong rejects, so the catch turns that
            // into 0 as well.
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                // Runs on every path, returns included, so the retriever is always released; a
                // failure here is ignored so it cannot replace the result.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
