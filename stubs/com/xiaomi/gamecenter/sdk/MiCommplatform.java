// Stand-in for the game platform SDK's entry (the platform's account service is not rebuilt).
// Its verify process (the account's real-name check before a payment and the check that ends a
// payment) has no server here: it closes its progress and answers from the signed-in account's
// real-name state as the client keeps it (GameSdkFacade.authState).
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import app.sdk.bridge.GameSdkFacade;

public class MiCommplatform {
    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private final MiAppInfo appInfo = new MiAppInfo();

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public MiAppInfo getMiAppInfo() {
        return appInfo;
    }

    public void verify(Activity activity, OnRealNameVerifyProcessListener listener) {
        listener.closeProgress();
        if (GameSdkFacade.getInstance().authState() == 1) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }
}
