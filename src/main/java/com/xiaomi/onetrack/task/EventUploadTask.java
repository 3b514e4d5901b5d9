/*
 * Drains the records held by DiagnosticLogger and forwards each one to the EventSender as two
 * string fields read with optString. After a full pass the stored records are cleared, and the
 * uploading flag is reset whether or not the pass succeeded.
 */
package com.xiaomi.onetrack.task;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.EventSender;
import com.xiaomi.onetrack.util.Logger2;

import java.util.List;

import org.json.JSONObject;

public final class EventUploadTask implements Runnable {
    public final EventSender sink;

    public EventUploadTask(EventSender sink) {
        this.sink = sink;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> list = DiagnosticLogger.readRecords();
            // A null or empty list sends nothing but still reaches the clear step below.
            if (list != null && list.size() > 0) {
                for (JSONObject jsonObject : list) {
                    String content = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 144));
                    String level = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 226));
                    this.sink.send(content, level);
                }
            }
            // This runs only when every send succeeds. If a send throws partway through, the
            // records stay stored for a later pass.
            DiagnosticLogger.clearRecords(true);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 37) + e.toString());
        }
        // This sits outside the try so the uploading flag is reset after both success and failure.
        DiagnosticLogger.setUploading(false);
    }
}
