package com.landeno.privacyview;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {

  private static final String FILE_NAME = "privacy_view";

  /**
   * 读取值，类型由默认值决定
   */
  public static Object get(Context context, String key, Object defaultValue) {
    SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    if (defaultValue instanceof Boolean) {
      return sp.getBoolean(key, (Boolean) defaultValue);
    } else if (defaultValue instanceof Long) {
      return sp.getLong(key, (Long) defaultValue);
    } else if (defaultValue instanceof Integer) {
      return sp.getInt(key, (Integer) defaultValue);
    }
    return sp.getString(key, String.valueOf(defaultValue));
  }

  public static void put(Context context, String key, Object value) {
    SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
    if (value instanceof Boolean) {
      editor.putBoolean(key, (Boolean) value);
    } else if (value instanceof Long) {
      editor.putLong(key, (Long) value);
    } else if (value instanceof Integer) {
      editor.putInt(key, (Integer) value);
    } else {
      editor.putString(key, String.valueOf(value));
    }
    editor.apply();
  }
}
