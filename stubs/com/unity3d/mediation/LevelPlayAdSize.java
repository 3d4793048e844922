// Stand-in for Unity LevelPlay mediation (com.unity3d.mediation), which is not rebuilt here: only the members the
// app calls; it loads nothing and reports no fill.
package com.unity3d.mediation;

import android.content.Context;

public class LevelPlayAdSize {
    public static final LevelPlayAdSize BANNER = new LevelPlayAdSize(320, 50);
    private final int width;
    private final int height;

    private LevelPlayAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static LevelPlayAdSize createAdaptiveAdSize(Context context, Integer width) {
        return width == null ? null : new LevelPlayAdSize(width, 50);
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
