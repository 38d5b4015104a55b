package com.opensource.svgaplayer;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the animation player's parser, a library not served here. It reads an SVGA 1.x
 * file, a zip whose "movie.spec" entry is JSON with a "movie" object, into the movie's frame rate
 * and frame count, on the calling thread. Whatever can't be read ends in onError().
 */
public class SVGAParser {
    private Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Reads on the calling thread; the library's parser decodes on a worker thread.
     */
    public void decodeFromURL(URL url, ParseCompletion callback, PlayCallback playCallback) {
        InputStream inputStream;
        try {
            inputStream = url.openStream();
        } catch (IOException e) {
            callback.onError();
            return;
        }
        decodeFromInputStream(inputStream, url.toString(), callback, true, playCallback, null);
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        InputStream inputStream;
        try {
            inputStream = context.getAssets().open(name);
        } catch (IOException e) {
            callback.onError();
            return;
        }
        decodeFromInputStream(inputStream, name, callback, true, playCallback, null);
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream, PlayCallback playCallback, String alias) {
        if (inputStream == null) {
            callback.onError();
            return;
        }
        SVGAVideoEntity videoItem = null;
        try {
            ZipInputStream zip = new ZipInputStream(inputStream);
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (entry.getName().equals("movie.spec")) {
                    ByteArrayOutputStream spec = new ByteArrayOutputStream();
                    zip.transferTo(spec);
                    JSONObject movie = new JSONObject(spec.toString(StandardCharsets.UTF_8)).getJSONObject("movie");
                    videoItem = new SVGAVideoEntity(movie.getInt("fps"), movie.getInt("frames"));
                    break;
                }
            }
            if (closeInputStream) {
                inputStream.close();
            }
        } catch (IOException | JSONException e) {
            videoItem = null;
        }
        if (videoItem == null) {
            callback.onError();
        } else {
            callback.onComplete(videoItem);
        }
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Told of the files that a decode plays from; this stand-in keeps no files and never calls it. */
    public interface PlayCallback {
    }
}
