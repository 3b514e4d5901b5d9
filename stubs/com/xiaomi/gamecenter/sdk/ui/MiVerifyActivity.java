// Stand-in for the game platform SDK's verify screen (the platform's sign-in UI is not rebuilt): it
// takes the account's ids from its intent, runs the project's ID check task in the background and
// closes.
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;

public class MiVerifyActivity extends Activity {
    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_SESSION = "session";

    private long uid;
    private String session = "";

    public static String getSession(MiVerifyActivity activity) {
        return activity.session;
    }

    public static long getUid(MiVerifyActivity activity) {
        return activity.uid;
    }

    public static String getToken(MiVerifyActivity activity) {
        return activity.session;
    }

    public static long getAccountId(MiVerifyActivity activity) {
        return activity.uid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = getIntent().getLongExtra(EXTRA_UID, 0);
        session = String.valueOf(getIntent().getStringExtra(EXTRA_SESSION));
        new Thread(new VerifyIdRequestTask(this)).start();
        finish();
    }
}
