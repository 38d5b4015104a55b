package io.dcloud.weex;

import android.app.Application;

/**
 * Stand-in for the host program's application hook, the host not being had here: a plug-in's hook
 * is called when the application is created.
 */
public interface AppHookProxy {
    void onCreate(Application application);
}
