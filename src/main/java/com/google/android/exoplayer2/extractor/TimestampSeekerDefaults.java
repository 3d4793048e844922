package com.google.android.exoplayer2.extractor;

/**
 * Holds a method that intentionally does nothing.
 *
 */
public final class TimestampSeekerDefaults {

    /**
     * The body is empty, so the seeker argument is ignored.
     */
    public static void onSeekFinished(BinarySearchSeeker.TimestampSeeker seeker) {

    }
}
