package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Stand-in for the animation player's view, a library not served here. It draws nothing: playing
 * steps through its SVGADrawable's frames on the main looper at the movie's frame rate, telling
 * its callback of each frame, of each repeat and of the end. Loops of 0 or less play once. The
 * settings it is given are public to read.
 */
public class SVGAImageView extends ImageView {
    public enum FillMode {
        Clear
    }

    public SVGACallback callback;
    public int loops;
    public FillMode fillMode;
    public boolean clearsAfterDetached;
    public boolean isAnimating;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int frame;
    private int loop;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            SVGAVideoEntity videoItem = ((SVGADrawable) getDrawable()).getVideoItem();
            long frameMillis = 1000 / Math.max(videoItem.getFPS(), 1);
            if (callback != null) {
                callback.onStep(frame, (frame + 1) / (double) videoItem.getFrames());
            }
            if (++frame < videoItem.getFrames()) {
                handler.postDelayed(this, frameMillis);
                return;
            }
            frame = 0;
            // Loops of 0 end after one pass here, whereas the library's view repeats forever when
            // loops is 0.
            if (++loop < loops) {
                if (callback != null) {
                    callback.onRepeat();
                }
                handler.postDelayed(this, frameMillis);
                return;
            }
            loop = 0;
            isAnimating = false;
            if (callback != null) {
                callback.onFinished();
            }
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    /** Plays from the frame where it was paused, or from the start. */
    public void startAnimation() {
        if (!(getDrawable() instanceof SVGADrawable)) {
            return;
        }
        handler.removeCallbacks(step);
        isAnimating = true;
        handler.post(step);
    }

    public void pauseAnimation() {
        handler.removeCallbacks(step);
        isAnimating = false;
        if (callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        handler.removeCallbacks(step);
        isAnimating = false;
        frame = 0;
        loop = 0;
    }
}
