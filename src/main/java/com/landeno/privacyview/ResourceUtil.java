/*
 * Resolves resource ids by name through BaseAdRequest.getResourceId, one method per resource type
 * (id, string and color), passing the given context straight through.
 */
package com.landeno.privacyview;

import android.content.Context;

import app.common.util.helper.base.BaseAdRequest;

public class ResourceUtil {

  public static int getId(Context context, String name) {
    return BaseAdRequest.getResourceId(context, name, "id");
  }

  public static int getStringId(Context context, String name) {
    return BaseAdRequest.getResourceId(context, name, "string");
  }

  public static int getColorId(Context context, String name) {
    return BaseAdRequest.getResourceId(context, name, "color");
  }
}
