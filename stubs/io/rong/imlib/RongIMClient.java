package io.rong.imlib;

import android.content.Context;

import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

/**
 * Stand-in for the IM SDK's client and its cloud service, which can't be had here: it connects to
 * nothing, and keeps what it was configured with. init takes the server info and statistic domain
 * set before it, and the push client's config when push is on; its state is public to read.
 */
public class RongIMClient {
    private static String nextNaviServer;
    private static String nextFileServer;
    private static String nextStatisticDomain;
    private static RongIMClient instance;

    public final String appKey;
    public final boolean pushEnabled;
    public final String naviServer;
    public final String fileServer;
    public final String statisticDomain;
    public final PushConfig pushConfig;
    public String appVer;

    private RongIMClient(String appKey, boolean pushEnabled) {
        this.appKey = appKey;
        this.pushEnabled = pushEnabled;
        naviServer = nextNaviServer;
        fileServer = nextFileServer;
        statisticDomain = nextStatisticDomain;
        pushConfig = pushEnabled ? RongPushClient.getPushConfig() : null;
    }

    public static void init(Context context, String appKey, boolean enablePush) {
        instance = new RongIMClient(appKey, enablePush);
        nextNaviServer = null;
        nextFileServer = null;
        nextStatisticDomain = null;
    }

    public static void setServerInfo(String naviServer, String fileServer) {
        nextNaviServer = naviServer;
        nextFileServer = fileServer;
    }

    public static void setStatisticDomain(String domain) {
        nextStatisticDomain = domain;
    }

    /**
     * Null until init runs in this stub, whereas the SDK's getInstance returns its singleton even
     * before init.
     */
    public static RongIMClient getInstance() {
        return instance;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }
}
