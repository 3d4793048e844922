/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer), a renderer that is not rebuilt here: a parsed
 * animation with a frame count and rate; nothing of the file's drawing is kept.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private boolean antiAlias = true;
    private final int frames;
    private final int fps;

    public SVGAVideoEntity(int frames, int fps) {
        this.frames = frames;
        this.fps = fps;
    }

    public boolean isAntiAlias() {
        return antiAlias;
    }

    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }

    public int getFrames() {
        return frames;
    }

    public int getFPS() {
        return fps;
    }
}
