/*
 * Sends requests through the shared CDKeyDialog instance and returns ActivityUtils results. loadAd
 * runs requestHex on a TaskExecutor worker and delivers the result on the main thread. requestHex
 * and requestBase64 each parse a decoded string into a DataV3Listener and combine it with mob in a
 * CryptoCipher. doRequest then logs the request and calls requestEncrypted.
 */
package app.common.util.helper.app;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Map;

import app.common.util.helper.support.MainThreadRunner;

import crypto.DataV3Listener;
import crypto.CryptoCipher;

public class EmptyMarker {
    public interface AdLoadListener {
        void onLoaded(ActivityUtils result);
    }

    public EmptyMarker() {
        new AppContextHolder();
        init();
    }

    /**
     * 在后台执行 requestHex，并在主线程回调结果
     */
    public void loadAd(final String url, final String mob, final AdLoadListener listener) {
        app.common.util.core.task.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final ActivityUtils result;
                result = requestHex(url, mob);
                Runnable callback = new Runnable() {
                    @Override
                    public void run() {
                        // A null listener is skipped, so the request still runs but its result is
                        // dropped.
                        if (listener != null) listener.onLoaded(result);
                    }
                };
                // Posts the callback through MainThreadRunner so onLoaded runs off the worker
                // thread.
                MainThreadRunner.adView(callback);
            }
        });
    }

    /**
     * 以 Hex 解码的字符串和 mob 构建参数后发起请求
     */
    public ActivityUtils requestHex(String url, String mob) {
        CryptoCipher cipher = CryptoCipher.create(
                DataV3Listener.parse(HexDecryptUtils.decrypt(new byte[]{}, 119)), mob);

        return doRequest(url, cipher);
    }

    /**
     * 以 Base64 解码的字符串和 mob 构建参数后发起请求
     */
    public ActivityUtils requestBase64(String url, String mob) {
        CryptoCipher cipher = CryptoCipher.create(
                DataV3Listener.parse(Base64DecryptUtils.decrypt(new byte[]{}, 94)), mob);

        return doRequest(url, cipher);
    }

    public ActivityUtils request(String url) {
        // Passes a null params map straight through to the two-argument overload.
        return request(url, null);
    }

    /**
     * 直接请求，异常时返回空结果
     */
    public ActivityUtils request(String url, Map<String, String> params) {
        try {
            return CDKeyDialog.getInstance().request(url, params);
        } catch (Exception e) {
            // Any exception yields a default result with code 500 and empty name and content
            // instead of propagating to the caller.
            return new ActivityUtils();
        }
    }

    // 记录日志后发起请求
    public final ActivityUtils doRequest(String url, CryptoCipher cipher) {

        String debug = Base64DecryptUtils.decrypt(new byte[]{}, 126) + url
                + HexDecryptUtils.decrypt(new byte[]{}, 100)
                + cipher.toString();
        // Logs the url and the cipher's toString at info level before the encrypted request is
        // sent.
        Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 236), debug);

        return CDKeyDialog.getInstance().requestEncrypted(url, cipher);
    }

    // 提前获取共享实例
    public final void init() {
        // Called from the constructor so the shared instance is obtained before any request method
        // runs.
        CDKeyDialog.getInstance();
    }
}
