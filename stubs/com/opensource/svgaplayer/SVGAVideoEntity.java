package com.opensource.svgaplayer;

/**
 * Stand-in for the animation player's decoded movie, a library not served here: it keeps the
 * frame rate and the frame count, and no images or shapes.
 */
public class SVGAVideoEntity {
    private final int fps;
    private final int frames;

    SVGAVideoEntity(int fps, int frames) {
        this.fps = fps;
        this.frames = frames;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }
}
