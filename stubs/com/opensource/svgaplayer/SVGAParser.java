/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer), a renderer that is not rebuilt here: a source
 * that can be read completes with a plain SVGAVideoEntity (one frame at 20 fps), one that cannot
 * reports onError. Results arrive on the main thread.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<File> files);
    }

    public static final class Companion {
        private static final SVGAParser SHARED = new SVGAParser(null);

        public SVGAParser shareParser() {
            return SHARED;
        }
    }

    public static final Companion Companion = new Companion();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Context context;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        decodeFromAssets(name, callback, null);
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
        } catch (Exception e) {
            in = null;
        }
        decode(in, callback);
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback) {
        decode(inputStream, callback);
    }

    /** The stream is closed after reading whatever closeInputStream says. */
    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream, PlayCallback playCallback, String alias) {
        // The cacheKey, playCallback and alias arguments are ignored here, so nothing is cached,
        // unlike the real parser, which caches by key.
        decode(inputStream, callback);
    }

    private void decode(InputStream in, final ParseCompletion callback) {
        boolean readable = false;
        if (in != null) {
            try {
                // This stub reads only the first byte, so any non-empty stream counts as a good
                // file, while the real parser decodes the whole file and fails on bad data.
                readable = in.read() != -1;
            } catch (IOException e) {
                readable = false;
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (callback == null) {
            return;
        }
        final boolean ok = readable;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onComplete(new SVGAVideoEntity(1, 20));
                } else {
                    callback.onError();
                }
            }
        });
    }
}
