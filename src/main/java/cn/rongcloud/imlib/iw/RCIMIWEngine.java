/*
 * Checks the context and app key, keeps the key in a static field, then starts the messaging
 * client in three ordered steps. Optional server and statistics domains are set first, push is
 * enabled only when a push config is given, and the app version is set after the client exists.
 */
package cn.rongcloud.imlib.iw;

import android.content.Context;
import android.text.TextUtils;

import cn.rongcloud.imlib.iw.confg.RCIMIWEngineSetup;

import io.rong.common.rlog.RLog;
import io.rong.imlib.RongIMClient;
import io.rong.push.RongPushClient;

/**
 * Engine部分，初始化、设置
 */

public class RCIMIWEngine {
    private static final RCIMIWEngine ourInstance = new RCIMIWEngine();
    /**
     * Set by init only after its null and empty checks pass.
     */
    static String appKey;
    private static final String TAG  = RCIMIWEngine.class.getCanonicalName();

    public static RCIMIWEngine getInstance() {
        return ourInstance;
    }

    private RCIMIWEngine() {
    }


    public static void init(Context context, String appKey){
        init(context, appKey, RCIMIWEngineSetup.newBuilder().build());

    }

    /**
     * 初始化 SDK。
     * 在使用其他方法前必须首先调用本方法进行初始化操作。
     * 建议在 Application 的 onCreate() 中进行初始化。
     * @param context      应用上下文。
     * @param appKey       应用的 App Key，可在开发者后台的应用信息界面获取。
     * @param engineSetup       可以设置导航等配置
     */
    public static void init(Context context, String appKey, RCIMIWEngineSetup engineSetup){
        // A null context or empty key logs an error and returns, so nothing is initialized and
        // appKey keeps its earlier value.
        if(context == null || TextUtils.isEmpty(appKey)) {
            RLog.e(TAG, "init: the parameter cannot be empty or null.");
            return;
        }
        RCIMIWEngine.appKey = appKey;
        beforeInit(context, appKey, engineSetup);
        boolean enablePush = false;
        // The push config is handed to RongPushClient before RongIMClient.init, which receives the
        // resulting flag.
        if (engineSetup.getAndroidPushConfig() != null) {
            enablePush = true;
            RongPushClient.setPushConfig(engineSetup.getAndroidPushConfig());
        }

        RongIMClient.init(context, appKey, enablePush);
        // Uses RongIMClient.getInstance(), so it must run after init.
        afterInit(context, appKey, engineSetup);

    }

    private static void afterInit(Context context, String appKey, RCIMIWEngineSetup engineSetup) {
        RongIMClient.getInstance().setAppVer(engineSetup.getAppVersion());
    }

    private static void beforeInit(Context context, String appKey, RCIMIWEngineSetup engineSetup) {
        //增加时必须同时传入导航和文件，不论有没有改变
        if(!TextUtils.isEmpty(engineSetup.getNaviServer()) || !TextUtils.isEmpty(engineSetup.getFileServer())){
            RongIMClient.setServerInfo(engineSetup.getNaviServer(), engineSetup.getFileServer());
        }
        if(!TextUtils.isEmpty(engineSetup.getStatisticServer())){
            RongIMClient.setStatisticDomain(engineSetup.getStatisticServer());
        }


    }
}
