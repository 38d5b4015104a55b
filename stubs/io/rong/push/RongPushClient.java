package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

/**
 * Stand-in for the IM SDK's push client, which can't be had here: it keeps the push config that
 * the IM client takes when it starts.
 */
public class RongPushClient {
    private static PushConfig pushConfig;

    public static void setPushConfig(PushConfig config) {
        pushConfig = config;
    }

    public static PushConfig getPushConfig() {
        return pushConfig;
    }
}
