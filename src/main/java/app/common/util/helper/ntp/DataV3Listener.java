/*
 * Reads a per-app text asset and parses its lines into two maps: top-level key/value pairs in
 * values, and sub-entries in groups, filed under the most recent top-level key. getPath derives
 * the asset path from the app key, getStringValue reads it, and the constructor converts and
 * parses it once. getInstance keeps the first instance in a static field. getValue, lookup and
 * resolve only read those maps, and lookup and resolve return the key itself when nothing matches.
 */
package app.common.util.helper.ntp;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;

import app.common.util.helper.AdSource.AdSource;
import app.common.util.core.tools.CommonUtils;
import app.common.util.helper.base.ActivityUtils;
import app.common.util.helper.tools.AppContextHolder;
import app.sdk.core.util.common.Logger4;

public class DataV3Listener {
    public final static String CONFIG_PATH = Base64DecryptUtils.decrypt(new byte[]{}, 100);
    public static DataV3Listener instance;
    public HashMap<String, String> values;
    /**
     * Raw HashMap values, so getValue has to cast the sub-entry keys and values to String.
     */
    public HashMap<String, HashMap> groups;

    public DataV3Listener(Context context) {
        this.values = new HashMap<>();
        this.groups = new HashMap<>();

        Logger4.isProductionBuild(CONFIG_PATH, Base64DecryptUtils.decrypt(new byte[]{}, 177) + getPath(AppContextHolder.getAppKey(context)));
        String stringValue = getStringValue(getPath(AppContextHolder.getAppKey(context)), context);
        String stringFromBase64String = new String(ActivityUtils.context(stringValue));
        // If the converted text is empty, parsing is skipped and only a log line is written, so
        // both maps stay empty.
        if (!TextUtils.isEmpty(stringFromBase64String)) {
            String group = "";
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(stringFromBase64String.getBytes(Charset.forName(Base64DecryptUtils.decrypt(new byte[]{}, 72)))), Charset.forName(Base64DecryptUtils.decrypt(new byte[]{}, 51))));
            try {
                while (bufferedReader.ready()) {
                    String readLine = bufferedReader.readLine();
                    if (!TextUtils.isEmpty(readLine)) {
                        String[] split = readLine.split(HexDecryptUtils.decrypt(new byte[]{}, 68));
                        // Lines that do not split into exactly two fields are skipped.
                        if (split != null && split.length == 2) {
                            // group starts as the empty literal, so a line with the prefix that
                            // comes before any top-level entry is still stored as top-level and
                            // becomes the current group.
                            if (!split[0].startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 71)) || group == "") {
                                String replaceAll = split[0].replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 110), "");
                                group = replaceAll;
                                this.values.put(replaceAll, split[1].replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 232), ""));
                            } else {
                                if (!this.groups.containsKey(group)) {
                                    this.groups.put(group, new HashMap());
                                }
                                // Sub-entries keep their raw, unstripped fields, and a repeated
                                // key within one group overwrites the earlier value.
                                this.groups.get(group).put(split[0], split[1]);
                            }
                        }
                    }
                }
                Logger4.isProductionBuild(CONFIG_PATH, HexDecryptUtils.decrypt(new byte[]{}, 232) + this.values.size());
            } catch (IOException e) {
            }
            return;
        }
        Logger4.isProductionBuild(CONFIG_PATH, Base64DecryptUtils.decrypt(new byte[]{}, 224));
    }

    public static String getStringValue(String path, Context context) {
        if (context == null) {
            return "";
        }
        return AdSource.readAsset(path, context);
    }

    /**
     * The first caller's context builds the instance, and later contexts are ignored; the
     * check-then-create is not synchronized.
     */
    public static DataV3Listener getInstance(Context context) {
        if (instance == null) {
            instance = new DataV3Listener(context);
        }
        return instance;
    }

    /**
     * Matches by substring, so with several matching names the result depends on HashMap iteration
     * order, which is not defined.
     */
    public String getValue(String group, String keyPart) {
        if (TextUtils.isEmpty(group) || TextUtils.isEmpty(keyPart)) {
            return "";
        }
        if (!this.groups.containsKey(group)) {
            return "";
        }
        HashMap hashMap = this.groups.get(group);
        for (Object key : hashMap.keySet()) {
            String name = (String) key;
            if (name.contains(keyPart)) {
                return (String) hashMap.get(name);
            }
        }
        return "";
    }

    public String lookup(String key) {
        if (this.values.containsKey(key)) {
            return this.values.get(key);
        }
        return key;
    }

    /**
     * With exact set, this behaves like lookup. Otherwise it returns the value of the first stored
     * key whose first two split fields equal those of the given key, and the key itself if none
     * does.
     */
    public String resolve(String key, boolean exact) {
        Logger4.isProductionBuild(Base64DecryptUtils.decrypt(new byte[]{}, 196), HexDecryptUtils.decrypt(new byte[]{}, 67) + key + Base64DecryptUtils.decrypt(new byte[]{}, 160) + exact);
        if (!exact) {
            // Look for a key whose first two parts match those of the given key.
            Iterator<String> it = this.values.keySet().iterator();
            while (true) {
                if (it.hasNext()) {
                    String next = it.next();
                    if (next.contains(Base64DecryptUtils.decrypt(new byte[]{}, 56)) && key.contains(HexDecryptUtils.decrypt(new byte[]{}, 165))) {
                        Logger4.isProductionBuild(Base64DecryptUtils.decrypt(new byte[]{}, 140), HexDecryptUtils.decrypt(new byte[]{}, 146) + next);
                        String[] split = key.split(Base64DecryptUtils.decrypt(new byte[]{}, 183));
                        String[] split2 = next.split(HexDecryptUtils.decrypt(new byte[]{}, 226));
                        if (split.length >= 2 && split2.length >= 2) {
                            if (split[0].equals(split2[0]) && split[1].equals(split2[1])) {
                                return this.values.get(next);
                            }
                        }

                    }
                } else {
                    return key;
                }
            }
        } else {
            return this.values.containsKey(key) ? this.values.get(key) : key;
        }
    }

    /**
     * Splits the hash into two one-character directories and the rest, so a hash beginning "3f9a"
     * gives "3/f/9a..." with the platform separator. A hash shorter than two characters makes
     * substring throw.
     */
    public final String getPath(String appKey) {
        String fileName = CommonUtils.md5(appKey);
        return fileName.substring(0, 1) + File.separator + fileName.substring(1, 2) + File.separator + fileName.substring(2);
    }
}
