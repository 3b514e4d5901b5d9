/*
 * Maps the device manufacturer to a ROM family. Known families report the API level and the
 * incremental build; Other reports -1 and null.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.os.Build;

import java.util.Locale;

/**
 * The device's system: its maker's ROM, with the Android API level as base version and the build's
 * incremental version.
 */
public class OSUtils {

    public enum ROM {
        MIUI, EMUI, Flyme, ColorOS, FuntouchOS, Other;

        public int getBaseVersion() {
            return this == Other ? -1 : Build.VERSION.SDK_INT;
        }

        public String getVersion() {
            return this == Other ? null : Build.VERSION.INCREMENTAL;
        }
    }

    public static ROM getRom() {
        // String.valueOf turns a null manufacturer into "null", and Locale.ROOT keeps lowercasing
        // independent of the device language.
        String maker = String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.ROOT);
        // Checks run in this order and the first substring match wins; no match gives Other.
        if (maker.contains("xiaomi")) {
            return ROM.MIUI;
        } else if (maker.contains("huawei")) {
            return ROM.EMUI;
        } else if (maker.contains("meizu")) {
            return ROM.Flyme;
        } else if (maker.contains("oppo")) {
            return ROM.ColorOS;
        } else if (maker.contains("vivo")) {
            return ROM.FuntouchOS;
        }
        return ROM.Other;
    }
}
