package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.TextPaint;

import java.util.HashMap;

/**
 * Stand-in for the animation player's replacements, a library not served here: it keeps each
 * image URL, image and text, with its paint, by the key of the slot it replaces, and fetches
 * nothing.
 */
public class SVGADynamicEntity {
    public final HashMap<String, String> dynamicImageUrl = new HashMap<>();
    public final HashMap<String, Bitmap> dynamicImage = new HashMap<>();
    public final HashMap<String, String> dynamicText = new HashMap<>();
    public final HashMap<String, TextPaint> dynamicTextPaint = new HashMap<>();

    /**
     * Only keeps the URL; the library's entity also downloads that image.
     */
    public void setDynamicImage(String url, String forKey) {
        dynamicImageUrl.put(forKey, url);
    }

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        dynamicImage.put(forKey, bitmap);
    }

    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
        dynamicText.put(forKey, text);
        dynamicTextPaint.put(forKey, textPaint);
    }
}
