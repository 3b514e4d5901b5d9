/*
 * Holds a OneTrack instance's settings, built through Builder. Each setter returns the builder for
 * chaining, and build copies the builder's fields into a new Configuration whose fields are final.
 * Later changes to the builder therefore don't reach configurations already built.
 */
package com.xiaomi.onetrack;

/**
 * OneTrack 实例的配置
 */
public class Configuration {
    private final String appId;
    private final String channel;
    private final OneTrack.Mode mode;
    private final boolean exceptionCatcherEnable;
    private final boolean autoTrackActivityAction;

    private Configuration(Builder builder) {
        appId = builder.appId;
        channel = builder.channel;
        mode = builder.mode;
        exceptionCatcherEnable = builder.exceptionCatcherEnable;
        autoTrackActivityAction = builder.autoTrackActivityAction;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * 广告事件没有单独配置 appId 时使用应用的 appId
     */
    public String getAdEventAppId() {
        // Same value as getAppId, since the builder offers no separate ad appId.
        return appId;
    }

    /**
     * 未配置插件时为空
     */
    public String getPluginId() {
        return "";
    }

    public String getChannel() {
        return channel;
    }

    public OneTrack.Mode getMode() {
        return mode;
    }

    /**
     * 未配置国际版时为国内版
     */
    public boolean isInternational() {
        return false;
    }

    public static class Builder {
        /**
         * Has no default, so a never-set appId reaches AppContext.init as null, which then keeps
         * its previous id.
         */
        private String appId;
        private String channel;
        /**
         * Mode is APP unless setMode is called; OneTrack.createInstance passes its type string to
         * SdkConfig.
         */
        private OneTrack.Mode mode = OneTrack.Mode.APP;
        private boolean exceptionCatcherEnable;
        private boolean autoTrackActivityAction;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setMode(OneTrack.Mode mode) {
            this.mode = mode;
            return this;
        }

        public Builder setExceptionCatcherEnable(boolean enable) {
            this.exceptionCatcherEnable = enable;
            return this;
        }

        public Builder setAutoTrackActivityAction(boolean enable) {
            this.autoTrackActivityAction = enable;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
