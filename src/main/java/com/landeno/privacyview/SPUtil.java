/*
 * Reads and writes boolean or long values in the app-private SharedPreferences file privacy_view.
 */
package com.landeno.privacyview;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {

  private static final String FILE_NAME = "privacy_view";

  /**
   * 读取值，类型由默认值决定（布尔或长整数）
   */
  public static Object get(Context context, String key, Object defaultValue) {
    SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    // The default's type picks the getter: a Boolean reads a boolean, and anything else is cast to
    // Long, so an Integer default throws ClassCastException.
    if (defaultValue instanceof Boolean) {
      return sp.getBoolean(key, (Boolean) defaultValue);
    }
    return sp.getLong(key, (Long) defaultValue);
  }

  public static void put(Context context, String key, Object value) {
    SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
    if (value instanceof Boolean) {
      editor.putBoolean(key, (Boolean) value);
    } else {
      editor.putLong(key, (Long) value);
    }
    // apply saves in the background, but a following get already sees the value.
    editor.apply();
  }
}
