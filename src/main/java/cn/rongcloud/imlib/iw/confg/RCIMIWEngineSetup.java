/*
 * Carries engine startup settings: navigation and file server addresses, a statistics server
 * address, an app version string and an Android PushConfig. Values are collected in a Builder
 * obtained from newBuilder and copied into a setup object by build. The setup itself offers only
 * getters, so its values are fixed once built.
 */
package cn.rongcloud.imlib.iw.confg;

import io.rong.push.pushconfig.PushConfig;

public class RCIMIWEngineSetup {

    /**
     * 导航地址
     */
    private String naviServer;

    /**
     * 文件存储服务器地址
     */
    private String fileServer;

    /**
     * app版本
     */
    private String appVersion;

    /**
     * 推送设置
     */
    private PushConfig androidPushConfig;

    /**
     * 统计服务器地址
     */
    private String statisticServer;

    /**
     * Leaves every field null; build fills them in afterwards.
     */
    public RCIMIWEngineSetup() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getNaviServer() {
        return naviServer;
    }

    public String getFileServer() {
        return fileServer;
    }

    public String getStatisticServer() {
        return statisticServer;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public PushConfig getAndroidPushConfig() {
        return androidPushConfig;
    }

    /**
     * Any field the caller never sets stays null and is copied into the setup as null.
     */
    public static final class Builder {
        private String naviServer;
        private String fileServer;
        private String appVersion;
        private PushConfig androidPushConfig;

        private String statisticServer;

        /**
         * Private, so builders are only created through newBuilder.
         */
        private Builder() {
        }

        /**
         * Sets both addresses in one call, so passing a value for only one of them still
         * overwrites the other, for example with null.
         */
        public Builder serverInfo(String naviServer,String fileServer) {
            this.naviServer = naviServer;
            this.fileServer = fileServer;
            return this;
        }

        public Builder statisticServer(String statisticServer){
            this.statisticServer = statisticServer;
            return this;
        }

        public Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        /**
         * Keeps the given PushConfig reference itself, so the built setup and the caller share the
         * same object.
         */
        public Builder androidPushConfig(PushConfig androidPushConfig) {
            this.androidPushConfig = androidPushConfig;
            return this;
        }

        /**
         * Builds a fresh setup on each call and copies all five fields into it.
         */
        public RCIMIWEngineSetup build() {
            RCIMIWEngineSetup setup = new RCIMIWEngineSetup();
            setup.fileServer = this.fileServer;
            setup.statisticServer = this.statisticServer;
            setup.naviServer = this.naviServer;
            setup.appVersion = this.appVersion;
            setup.androidPushConfig = this.androidPushConfig;
            return setup;
        }
    }
}
