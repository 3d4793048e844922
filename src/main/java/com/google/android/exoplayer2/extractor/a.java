package com.google.android.exoplayer2.extractor;

/**
 * Holds a method that intentionally does nothing.
 *
 */
public final class a {

    /**
     * The body is empty, so the seeker argument is ignored.
     */
    public static void if__2(BinarySearchSeeker.TimestampSeeker seeker) {

    }
}
