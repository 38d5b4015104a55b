/*
 * On application start, builds a parser from the application context and calls its init with that
 * context, so this setup runs once at startup rather than per component.
 */
package com.raltaria.svga;

import android.app.Application;
import android.content.Context;

import com.opensource.svgaplayer.SVGAParser;

import io.dcloud.weex.AppHookProxy;

/**
 * Initialises the SVGA parser when the application is created.
 */
public class SVGA_AppProxy implements AppHookProxy {

    @Override
    public void onCreate(Application application) {
        Context context = application.getApplicationContext();
        SVGAParser parser = new SVGAParser(context);
        parser.init(context);
    }
}
