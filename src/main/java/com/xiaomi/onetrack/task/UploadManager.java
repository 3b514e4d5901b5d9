/*
 * Uploads locally stored events for a given database code to a server, one page at a time. A
 * single instance, built through the nested holder class, starts a background HandlerThread whose
 * looper drives a RetryHandler, and enqueue passes scheduling requests to that handler. For each
 * page that upload reads from EventStore, sendPayload turns the events into JSON, gzips and
 * encrypts them, posts them, and handleResponse reads the server's error code. A page's events are
 * deleted only after the server accepts it, so a page that fails stays stored for a later attempt.
 */
package com.xiaomi.onetrack.task;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.SymmetricCipher;
import com.xiaomi.onetrack.core.CodecUtils;
import com.xiaomi.onetrack.core.ConfigManager;
import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.onetrack.util.IOUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.UrlProvider;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadManager {
    public static final String TAG = null;
    public static final String KEY_PREFIX = null;
    public static final String SEPARATOR = null;
    private static final String ENCRYPT_KEY = null;
    private static final String IV = null;
    private static final String CHARSET = null;
    /**
     * Set once by the constructor; while it is null, enqueue logs an error instead of scheduling.
     */
    private RetryHandler handler;

    public static UploadManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The thread must be started before getLooper is called, because getLooper returns null for a
     * thread that is not alive.
     */
    private void startHandlerThread() {
        HandlerThread thread = new HandlerThread(HexDecryptUtils.decrypt(new byte[]{}, 116));
        thread.start();
        handler = new RetryHandler(thread.getLooper());
    }

    private UploadManager() {
        startHandlerThread();
    }

    /**
     * Synchronized so concurrent callers reach the handler one at a time; dbCode and immediate are
     * passed on unchanged.
     */
    public synchronized void enqueue(int dbCode, boolean immediate) {
        if (handler != null) {
            handler.requestSchedule(dbCode, immediate);
        } else {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 235),
                    Base64DecryptUtils.decrypt(new byte[]{}, 18));
        }
    }

    /**
     * Returns true only when the error code is 0, and then the whole response object goes to the
     * storage ConfigManager. Because optInt reads a missing field as 0, a response without the
     * field also counts as success. Code -3 triggers a fresh config fetch but still returns false,
     * and any other code or a parse failure is logged and returns false.
     */
    private boolean handleResponse(String response) {
        boolean success = false;
        try {
            JSONObject jsonResp = new JSONObject(response);
            int errCode = jsonResp.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 198));
            if (errCode == 0) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 80),
                        Base64DecryptUtils.decrypt(new byte[]{}, 1));
                com.xiaomi.onetrack.storage.ConfigManager.submitResponse(jsonResp);
                success = true;
            } else if (errCode == -3) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 175),
                        HexDecryptUtils.decrypt(new byte[]{}, 246));
                ConfigManager.getInstance().fetchConfig();
            } else {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 247),
                        Base64DecryptUtils.decrypt(new byte[]{}, 236)
                        + errCode);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 169),
                    Base64DecryptUtils.decrypt(new byte[]{}, 121), e);
        }
        return success;
    }

    /**
     * Returns true when no page remains, when the last page has been sent and deleted, or when a
     * delete removes nothing. It returns false only when a send fails, which leaves that page
     * stored for a retry.
     */
    public boolean upload(int dbCode) {
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 31),
                HexDecryptUtils.decrypt(new byte[]{}, 124));
        // Sends stored events page by page until the last page has been uploaded
        while(true) {
            EventPage eventPage = EventStore.getInstance().queryPage(dbCode);
            if (eventPage == null) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 201),
                HexDecryptUtils.decrypt(new byte[]{}, 103) + dbCode);
                return true;
            }
            ArrayList<Long> ids = eventPage.ids;
            boolean uploadSuccess = sendPayload(eventPage.events);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 18),
                    Base64DecryptUtils.decrypt(new byte[]{}, 34) + uploadSuccess);
            if (!uploadSuccess) {
                break;
            }
            // A page is deleted only after the server accepted it.
            int delNum = EventStore.getInstance().deleteByIds(ids);
            // If no rows were removed, the next query would return the same page again, so the
            // loop stops here rather than resending it forever.
            if(delNum == 0){
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 184),
                        Base64DecryptUtils.decrypt(new byte[]{}, 171),
                        new Throwable());
                return true;
            }
            if(eventPage.isLast) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 136),
                        HexDecryptUtils.decrypt(new byte[]{}, 35) + dbCode);
                return true;
            }
        }
        // Reached only through the break after a failed send.
        return false;
    }

    /**
     * Any exception from compress, encrypt or the post is caught and gives false, and an empty or
     * null response gives false without being parsed.
     */
    private boolean sendPayload(JSONArray eventArray) {
        boolean success = false;
        try {
            String url = UrlProvider.getInstance().getUploadUrl();
            String data = eventArray.toString();
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 38),
                    HexDecryptUtils.decrypt(new byte[]{}, 54) + data);

            byte[] compressed = compress(data);
            byte[] encryptBytes = encrypt(compressed);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 76),
                    Base64DecryptUtils.decrypt(new byte[]{}, 199) + data.length()
                    + HexDecryptUtils.decrypt(new byte[]{}, 244) + encryptBytes.length);
            String response = HttpUtils.post(url, encryptBytes);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 127),
                    HexDecryptUtils.decrypt(new byte[]{}, 111) + response);
            if (!TextUtils.isEmpty(response)) {
                success = handleResponse(response);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 133),
                    HexDecryptUtils.decrypt(new byte[]{}, 195), e);
        }
        return success;
    }

    private static byte[] compress(String text) {
        GZIPOutputStream gzip = null;
        ByteArrayOutputStream byteOut = null;
        try {
            // The buffer is presized to the uncompressed byte length, which is usually more than
            // the gzip output needs.
            byteOut = new ByteArrayOutputStream(text.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 139)).length);
            gzip = new GZIPOutputStream(byteOut);
            gzip.write(text.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 134)));
            // finish writes the gzip trailer; without it toByteArray would return an incomplete
            // stream.
            gzip.finish();
            return byteOut.toByteArray();
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 216),
                    Base64DecryptUtils.decrypt(new byte[]{}, 19) + e.toString());
            // A null result is caught by encrypt's null check.
            return null;
        } finally {
            IOUtils.closeQuietly(byteOut);
            IOUtils.closeQuietly(gzip);
        }
    }

    private byte[] encrypt(byte[] compressed) {
        if(compressed == null ){
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 45),
                    HexDecryptUtils.decrypt(new byte[]{}, 68));
            return null;
        }
        // The key comes from the first entry of the core ConfigManager's tokens, converted by
        // CodecUtils.toKey.
        return SymmetricCipher.encrypt(compressed, CodecUtils.toKey(ConfigManager.getInstance().getTokens()[0]));
    }

    /**
     * INSTANCE is built when this class is first initialized, on the first getInstance call, and
     * JVM class initialization runs that only once, so only one upload thread is started.
     */
    public static class SingletonHolder {
        private static final UploadManager INSTANCE = new UploadManager();

        private SingletonHolder() {
        }

        public static UploadManager getInstance() {
            return INSTANCE;
        }
    }
}
