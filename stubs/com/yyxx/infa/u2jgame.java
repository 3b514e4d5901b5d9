// Stand-in for the game engine's Java helper (com.yyxx.infa): shows a short toast over the application.
package com.yyxx.infa;

import android.app.ActivityThread;
import android.widget.Toast;

public class u2jgame {

    public static void toast(String msg) {
        Toast.makeText(ActivityThread.currentApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
