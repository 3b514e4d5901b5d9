/*
 * Opens a file in another app by starting an activity with an Intent whose action and MIME type
 * are decoded strings. On Android N and later the file is shared through a FileProvider content
 * URI with read permission granted, because file URIs cannot be passed to other apps there. Older
 * releases use a plain file URI, and a null file does nothing.
 */
package app.common.util.helper.AdSource;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;

public class CDKeyDialog {
    public static void openFile(Context context, File file) {
        if (file != null) {
            Intent openIntent;
            Uri path;
            String type;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                openIntent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 93));
                openIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority, the package name plus a decoded suffix, must match a FileProvider
                // declared for the app, or getUriForFile throws.
                path = FileProvider.getUriForFile(context, context.getPackageName() + Base64DecryptUtils.decrypt(new byte[]{}, 255), file);
                type = HexDecryptUtils.decrypt(new byte[]{}, 205);
            } else {
                openIntent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 105));
                path = Uri.fromFile(file);
                type = HexDecryptUtils.decrypt(new byte[]{}, 3);
            }
            openIntent.setDataAndType(path, type);
            // addFlags keeps the read grant set above, and NEW_TASK lets startActivity work from a
            // non-activity context.
            openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(openIntent);
        }
    }
}
