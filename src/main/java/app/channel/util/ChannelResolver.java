package app.channel.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.bytedance.applog.convert.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;

import java.io.File;

import app.apk.util.channel.ApkChannelReader;
import app.common.util.helper.base.SingletonFactory;
import app.sdk.core.util.common.Logger4;

public class ChannelResolver extends SingletonFactory {

    public String adView = null;
    public String activity = null;

    public static ChannelResolver instance() {
        return (ChannelResolver) SingletonFactory.getInstance(ChannelResolver.class);
    }

    public String getChannel(Context context) {
        if (activity == null) {
            resolveChannel(context);
            if (TextUtils.isEmpty(activity)) {
                activity = "";
            }
        }
        return activity;
    }

    public String resolveChannel(Context context) {
        if (adView == null) {
            String udplus_channel = bindView(context);
            Logger4.hasBadProperty("", "csj_channel: " + udplus_channel);
            if (TextUtils.isEmpty(udplus_channel)) {
                udplus_channel = adInfo(context);
            }
            Logger4.hasBadProperty("", "kuaishou_channel: " + udplus_channel);
            if (TextUtils.isEmpty(udplus_channel)) {
                udplus_channel = adInfo2(context);
            }
            Logger4.hasBadProperty("", "gdt_channel: " + udplus_channel);

            if (!TextUtils.isEmpty(udplus_channel) && "null".equals(udplus_channel)) {
                udplus_channel = "";
            }
            if (TextUtils.isEmpty(udplus_channel)) {
                udplus_channel = "";
            }

            adView = udplus_channel;
        }
        Logger4.hasBadProperty("", "channel: " + adView);
        return adView;
    }

    // Keeps the raw channel in activity and strips a numeric "_N" suffix from the returned one.
    public final String adInfo(Context context) {
        String s = "";
        try {
            if (context != null) {
                String str = TurboHelper.getChannel(context);
                if (TextUtils.isEmpty(str)) {
                    return s;
                }
                if (str.length() > 0) {
                    if (str.length() > 30) {
                        return "error_kuaishou";
                    }
                    activity = s = str;
                    if (str.contains("_")) {
                        String[] split = str.split("_");
                        if (split.length == 2) {
                            try {
                                Integer.parseInt(split[1]);
                                s = str.split("_")[0];
                            } catch (Throwable throwable2) {
                                throwable2.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return s;
    }
    public final String bindView(Context mBuilder) {
        String bindAction = "";
        if (mBuilder != null) {
            try {
                bindAction = HumeSDK.getChannel(mBuilder);
                if (TextUtils.isEmpty(bindAction))
                    return "";
                if (bindAction.length() > 0) {
                    if (bindAction.length() > 30) {
                        return "error_csj";
                    }
                    this.activity = bindAction;
                    if (bindAction.contains("_")) {
                        String[] bindAction2 = bindAction.split("_");
                        if (bindAction2.length == 2)
                            try {
                                Integer.parseInt(bindAction2[1]);
                                bindAction = bindAction.split("_")[0];
                            } catch (Exception exception) {}
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return bindAction;
    }

    public static String getSourceDir(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null)
                return null;
            return applicationInfo.sourceDir;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    public final String adInfo2(Context context) {
        String sourceDir = getSourceDir(context);
        String str = "";
        if (sourceDir != null)
            str = readChannelFile(new File(sourceDir));
        return str;
    }

    // Channels of ten or more characters are ignored.
    public final String readChannelFile(File file) {
        String channelInfo;
        try {
            channelInfo = ApkChannelReader.readChannel(file);
        } catch (Throwable throwable2) {
            throwable2.printStackTrace();
            return "";
        }
        try {
            if (channelInfo == null)
                channelInfo = ApkChannelReader.readFallbackChannel(file);
            if (TextUtils.isEmpty(channelInfo))
                return "";
            if (channelInfo.length() >= 10)
                return "";
            activity = channelInfo;
            if (channelInfo.contains("_")) {
                String[] information = channelInfo.split("_");
                if (information.length == 2)
                    try {
                        Integer.parseInt(information[1]);
                        return channelInfo.split("_")[0];
                    } catch (Throwable throwable2) {
                        throwable2.printStackTrace();
                    }
            }
            return channelInfo;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return channelInfo;
        }
    }
}
