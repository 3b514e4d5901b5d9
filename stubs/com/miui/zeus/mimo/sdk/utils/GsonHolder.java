// Stand-in for the ad SDK's shared Gson (com.miui.zeus.mimo.sdk.utils.GsonHolder): not available.
package com.miui.zeus.mimo.sdk.utils;

import com.google.gson.Gson;

public class GsonHolder {

    private static final Gson GSON = new Gson();

    public static Gson b() {
        return GSON;
    }
}
