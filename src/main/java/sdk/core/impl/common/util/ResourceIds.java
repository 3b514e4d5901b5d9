package sdk.core.impl.common.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Configuration that the application ships: its files under an assets folder, its string resources.
 */
public class ResourceIds {

    /** The text of each file in the assets folder path; empty when there is none. */
    public static List<String> loadEntries(Context context, String path) throws IOException {
        List<String> entries = new ArrayList<>();
        if (TextUtils.isEmpty(path)) {
            return entries;
        }
        for (String name : context.getAssets().list(path)) {
            try (InputStream in = context.getAssets().open(path + "/" + name)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                entries.add(out.toString("UTF-8"));
            }
        }
        return entries;
    }

    /** The application's string resource of that name; empty when it has none. */
    public static String decrypt(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
