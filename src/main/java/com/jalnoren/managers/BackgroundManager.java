package com.jalnoren.managers;

import android.content.Context;
import android.view.View;

import com.ralbetec.jalnoren.base.AppContextHolder;

/**
 * The game screen's shape and what fills the bars around it: the game keeps the ratio of its
 * SCREEN_RESOLUTION meta-data ("1920*1080", long side over short side); without one it fills
 * the screen.
 */
public class BackgroundManager {
    private static final BackgroundManager INSTANCE = new BackgroundManager();

    public static BackgroundManager getInstance() {
        return INSTANCE;
    }

    /**
     * Long side over short side of the game, or 0 to fill the screen.
     */
    public float getRatio() {
        String[] size = AppContextHolder.getMetaString("SCREEN_RESOLUTION", "").split("\\*");
        try {
            float width = Float.parseFloat(size[0].trim());
            float height = Float.parseFloat(size[1].trim());
            return Math.max(width, height) / Math.min(width, height);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * No lower limit on the ratio.
     */
    public float getMinRatio() {
        return 0;
    }

    /**
     * No own background: the game host fills the bars with its default view.
     */
    public View buildBackgroundView(Context context) {
        return null;
    }

    /**
     * Nothing to redo when the app comes back: the ratio is read on each call.
     */
    public void onAppForeground() {
    }
}
