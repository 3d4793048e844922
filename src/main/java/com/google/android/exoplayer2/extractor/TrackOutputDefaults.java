package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

/**
 * Forwards sample data to a {@link TrackOutput} on track 0.
 *
 */
public final class TrackOutputDefaults {


    /**
     * Writes length bytes from data as the main sample data part.
     */
    public static void sampleData(TrackOutput trackOutput, ParsableByteArray data, int length) {
        trackOutput.sampleData(data, length, TrackOutput.SAMPLE_DATA_PART_MAIN);
    }

    /**
     * Returns the number of bytes read, or C.RESULT_END_OF_INPUT when input ends and
     * allowEndOfInput is true.
     */
    public static int sampleData(
            TrackOutput trackOutput,
            DataReader input,
            int length,
            boolean allowEndOfInput) throws IOException {
        return trackOutput.sampleData(input, length, allowEndOfInput, TrackOutput.SAMPLE_DATA_PART_MAIN);
    }


}
