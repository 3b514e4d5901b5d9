/*
 * Looks up Android resource ids by type and name in the host app's package, using AppContext's
 * context, so AppContext.init must run first. It also reads int[] fields from a host class by
 * reflection.
 */
package sdk.lib.core.common.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Field;

public class ResourceIds {

    /**
     * getIdA to getIdH differ only in the type-name string each passes to getResId.
     */
    public static int getIdA(String res) {
        return getResId(Base64DecryptUtils.decrypt(new byte[]{}, 61), res);
    }

    public static int getIdB(String res) {
        return getResId(Base64DecryptUtils.decrypt(new byte[]{}, 162), res);
    }

    public static int getIdC(String res) {
        return getResId(HexDecryptUtils.decrypt(new byte[]{}, 218), res);
    }

    public static int getIdD(String res) {
        return getResId(Base64DecryptUtils.decrypt(new byte[]{}, 76), res);
    }

    public static int getIdE(String res) {
        return getResId(HexDecryptUtils.decrypt(new byte[]{}, 34), res);
    }

    public static int getIdF(String res) {
        return getResId(HexDecryptUtils.decrypt(new byte[]{}, 101), res);
    }

    public static int getIdG(String res) {
        return getResId(Base64DecryptUtils.decrypt(new byte[]{}, 121), res);
    }

    public static int getIdH(String res) {
        return getResId(HexDecryptUtils.decrypt(new byte[]{}, 3), res);
    }

    public static int resolveId(String res) {
        return getResId("id", res);
    }

    public static int getLayoutId(String res) {
        return getResId("layout", res);
    }

    public static int getDrawableId(String res) {
        return getResId("drawable", res);
    }

    public static int getColorId(String res) {
        return getResId("color", res);
    }

    public static int getAnimId(String res) {
        return getResId("anim", res);
    }

    public static int getResId(String typeName,String res) {
        Context context=AppContext.getContext();
        // getIdentifier returns 0 when nothing matches, so callers must treat 0 as not found; for
        // example, getLayoutId with an unknown name gives 0.
        return context.getResources().getIdentifier(res, typeName, context.getPackageName());
    }

    // Reads a public static int[] field by name from a class of the host package; empty if not found.
    public static int[] getIntArray(Context context,String name){
        try {
            // The class name is the package name plus a suffix from HexDecryptUtils. A missing
            // class, a non-static field or a field that is not int[] throws, and the catch then
            // turns that into the empty array.
            Class<?> clz=Class.forName(context.getPackageName()+HexDecryptUtils.decrypt(new byte[]{}, 227));
            Field[] fields=clz.getFields();
            for (Field f : fields) {
                // getFields includes inherited public fields, and the first field with a matching
                // name wins.
                if(TextUtils.equals(f.getName(),name)){
                    return (int[]) f.get(null);
                }
            }
        }catch (Throwable ignore){}
        return new int[0];
    }

}
