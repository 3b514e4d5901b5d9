/*
 * Relays events from native code to a single Java listener and declares native entry points.
 * dispatchEvent forwards to the listener set by setListener and logs an error, dropping the event,
 * when none is set. A later setListener replaces the earlier listener, and setting null stops
 * delivery.
 */
package com.app.nativecallback;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class NativeLib {
    public static void dispatchEvent(int msgType, String msgId, String jsonStr) {
        if (listener != null)                                   //防止listener未初始化出现空指针
            listener.onEvent(msgType, msgId, jsonStr);          //如果listener对象不为空（表示有人监听），则将回调信息传出
        else
            Log.e(Base64DecryptUtils.decrypt(new byte[] {}, 95), HexDecryptUtils.decrypt(new byte[] {}, 8));
    }

    /**
     * Implemented in a native library; calling any of these before that library is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native void DiNQNEqUBTt(int priority, int taskID);
    public static native void tMnZrmfrC(int mode);
    public static native void KHGs(String taskGroup, String taskKey, String taskData);
    public static native void HNpS(String str);
    public static native void kJtTxBH(String taskGroup, String taskKey, String jsonData);
    public static native void PiNAzDK(String str);
    public static native void SEjbzz(String str);
    public static native void jTKWUHSAwgz(int priority, int taskID);

    private static Listener listener;

    public static void setListener(Listener listener) {
        NativeLib.listener = listener;
    }

    public interface Listener {
        /**
         * dispatchEvent passes its msgType as this msgId and its msgId as this msg, so the names
         * here do not match the values.
         */
        void onEvent(int msgId, String msg, String data);
    }

}
