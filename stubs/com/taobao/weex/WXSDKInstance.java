package com.taobao.weex;

import android.content.Context;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host engine's page instance, the host not being had here: it gives its
 * components their context, and keeps the events they fire, type and data, oldest first, where
 * script would receive them.
 */
public class WXSDKInstance {
    public final List<Map.Entry<String, Map<String, Object>>> firedEvents = new ArrayList<>();
    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void fireEvent(String type, Map<String, Object> data) {
        firedEvents.add(new AbstractMap.SimpleEntry<>(type, data));
    }
}
