/*
 * Resolves the app's distribution channel by trying three sources in a fixed order: HumeSDK, then
 * TurboHelper, then a channel read from the installed APK file through ApkChannelReader.
 * resolveChannel caches the first non-empty result in resolvedChannel. Each reader also stores the
 * unsplit value it found in rawChannel, and getChannel returns that field. The instance is shared
 * through SingletonFactory, so both cached fields last as long as that instance does. A channel
 * shaped like "name_123" is returned as "name" but kept whole in rawChannel.
 */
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

    /**
     * Cached result of resolveChannel; null means not yet resolved, and once assigned it is never
     * null because resolveChannel turns empty values into "".
     */
    public String resolvedChannel = null;
    /**
     * Unsplit channel stored by whichever reader last found one; getChannel turns a null or empty
     * value into "" so resolution is not repeated.
     */
    public String rawChannel = null;

    public static ChannelResolver instance() {
        return (ChannelResolver) SingletonFactory.getInstance(ChannelResolver.class);
    }

    public String getChannel(Context context) {
        // rawChannel is only filled as a side effect of the readers, so resolveChannel is called
        // for that effect and its return value is ignored here.
        if (rawChannel == null) {
            resolveChannel(context);
            if (TextUtils.isEmpty(rawChannel)) {
                rawChannel = "";
            }
        }
        return rawChannel;
    }

    public String resolveChannel(Context context) {
        if (resolvedChannel == null) {
            // Each later source runs only when the earlier ones produced an empty string, so an
            // error marker returned by a reader also ends the chain.
            String udplus_channel = readHumeChannel(context);
            Logger4.hasBadProperty("", "csj_channel: " + udplus_channel);
            if (TextUtils.isEmpty(udplus_channel)) {
                udplus_channel = readTurboChannel(context);
            }
            Logger4.hasBadProperty("", "kuaishou_channel: " + udplus_channel);
            if (TextUtils.isEmpty(udplus_channel)) {
                udplus_channel = readApkChannel(context);
            }
            Logger4.hasBadProperty("", "gdt_channel: " + udplus_channel);

            // A literal "null" string counts as no channel.
            if (!TextUtils.isEmpty(udplus_channel) && "null".equals(udplus_channel)) {
                udplus_channel = "";
            }
            if (TextUtils.isEmpty(udplus_channel)) {
                udplus_channel = "";
            }

            resolvedChannel = udplus_channel;
        }
        // Logged on every call, including calls served from the cache.
        Logger4.hasBadProperty("", "channel: " + resolvedChannel);
        return resolvedChannel;
    }

    // Keeps the raw channel in rawChannel and strips a numeric "_N" suffix from the returned one.
    public final String readTurboChannel(Context context) {
        // Returns "" for a null context, an empty channel or any exception thrown by the lookup.
        String s = "";
        try {
            if (context != null) {
                String channel = TurboHelper.getChannel(context);
                if (TextUtils.isEmpty(channel)) {
                    return s;
                }
                if (channel.length() > 0) {
                    // Over-long values return a fixed error marker without touching rawChannel.
                    if (channel.length() > 30) {
                        return "error_kuaishou";
                    }
                    rawChannel = s = channel;
                    if (channel.contains("_")) {
                        String[] split = channel.split("_");
                        // Only a single underscore followed by a number is stripped: "abc_12"
                        // returns "abc", while "abc_x" and "a_b_1" are returned whole; rawChannel
                        // keeps the full value either way.
                        if (split.length == 2) {
                            try {
                                Integer.parseInt(split[1]);
                                s = channel.split("_")[0];
                            } catch (Throwable e) {
                                e.printStackTrace();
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
    /**
     * Follows the same length and suffix rules as readTurboChannel but asks HumeSDK; a non-numeric
     * suffix is silently kept, and a thrown lookup leaves "" as the result.
     */
    public final String readHumeChannel(Context context) {
        String channel = "";
        if (context != null) {
            try {
                channel = HumeSDK.getChannel(context);
                if (TextUtils.isEmpty(channel))
                    return "";
                if (channel.length() > 0) {
                    if (channel.length() > 30) {
                        return "error_csj";
                    }
                    this.rawChannel = channel;
                    if (channel.contains("_")) {
                        String[] split = channel.split("_");
                        if (split.length == 2)
                            try {
                                Integer.parseInt(split[1]);
                                channel = channel.split("_")[0];
                            } catch (Exception exception) {}
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return channel;
    }

    /**
     * Returns null when the context has no ApplicationInfo or the call throws, for example on a
     * null context.
     */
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

    /**
     * Reads the channel from the APK at the app's sourceDir; without a path the result is "".
     */
    public final String readApkChannel(Context context) {
        String sourceDir = getSourceDir(context);
        String channel = "";
        if (sourceDir != null)
            channel = readChannelFile(new File(sourceDir));
        return channel;
    }

    // Channels of ten or more characters are ignored.
    public final String readChannelFile(File file) {
        String channelInfo;
        try {
            // A failure here returns "" at once, while a null result falls through to
            // readFallbackChannel.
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
            rawChannel = channelInfo;
            if (channelInfo.contains("_")) {
                String[] information = channelInfo.split("_");
                if (information.length == 2)
                    try {
                        Integer.parseInt(information[1]);
                        // The same suffix rule as the other readers applies here, so "hw_3"
                        // returns "hw".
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
