// Stand-in for SVGAPlayer (com.opensource.svgaplayer), a renderer that is not rebuilt here: only the members the
// app calls. It parses nothing and draws nothing; a view given no movie stays empty.
package com.opensource.svgaplayer;

import android.content.Context;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
    }

    public SVGAParser(Context context) {
    }

    /** No movie can be decoded here: the completion always hears onError. */
    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        callback.onError();
    }
}
