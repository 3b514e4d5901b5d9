/*
 * Wraps Java reflection so that failures return null or false and print a stack trace instead of
 * throwing checked exceptions; only the Class-based setFieldValue throws, using ReflectException.
 * The isPublic flag picks the lookup. True uses getField or getMethod, which see public members
 * including inherited ones. False uses getDeclaredField or getDeclaredMethod, which see members of
 * any access declared on that class only. On invoke and set, false also turns on setAccessible so
 * non-public members can be used. The shorter overloads pass true.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {
    /**
     * Logs and returns null when the class cannot be found.
     */
    public static Class forName(String name) {

        Class clazz = null;
        try {
            clazz = Class.forName(name);
        } catch (ClassNotFoundException e) {
            Logger2.debug(e.toString());
        }
        return clazz;

    }

    /**
     * Calls the no-argument constructor; null input, or an inaccessible or abstract class, gives
     * null.
     */
    public static Object newInstance(Class clazz) {
        if (null != clazz) {
            try {
                return clazz.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return null;

    }

    /**
     * A null target returns null without invoking, so static methods cannot be called through
     * here. A void method or a failed call also returns null, so callers cannot tell these cases
     * apart. An IllegalArgumentException from mismatched parameters is not caught.
     */
    public static Object invokeMethod(Object target, Method method,
                                      boolean isPublic, Object... paramenters) {
        if (target != null && method != null) {
            try {
                if (!isPublic && !method.isAccessible()) {
                    method.setAccessible(true);
                }
                Object result = method.invoke(target, paramenters);
                return result;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Object invokeMethod(Object target, Method method,
                                      Object... paramenters) {
        return invokeMethod(target, method, true, paramenters);
    }

    public static Field getField(Class clazz, String fieldName) {
        return getField(clazz, fieldName, true);
    }

    public static Field getField(Class clazz, String fieldName,
                                 boolean isPublic) {
        // A null or empty name and a missing field both give null.
        if (clazz != null && !TextUtils.isEmpty(fieldName)) {
            try {

                return isPublic ? clazz.getField(fieldName) : clazz
                        .getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Method getMethod(Class clazz, String methodName,
                                   boolean isPublic, Class... paramenterTypes) {
        // Parameter types must match the declared ones exactly for the lookup to succeed; a
        // missing method gives null.
        if (clazz != null && !TextUtils.isEmpty(methodName)) {
            try {
                return isPublic ? clazz.getMethod(methodName, paramenterTypes)
                        : clazz.getDeclaredMethod(methodName, paramenterTypes);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Method getMethod(Class clazz, String methodName,
                                   Class... paramenterTypes) {
        return getMethod(clazz, methodName, true, paramenterTypes);
    }

    public static boolean setFieldValue(Class clazz, String fieldName,
                                        Object object, boolean isPublic, Object value)
            throws ReflectException {
        // A missing field and a failed set are reported as exceptions with different messages; on
        // success the result is always true.
        Field field = getField(clazz, fieldName, isPublic);

        if (field == null) {
            throw new ReflectException(HexDecryptUtils.decrypt(new byte[]{}, 128));
        }

        boolean result = setFieldValue(field, object, isPublic, value);

        if (!result) {
            throw new ReflectException(Base64DecryptUtils.decrypt(new byte[]{}, 189));
        }
        return true;
    }

    public static boolean setFieldValue(Field field, Object object, Object value) {
        return setFieldValue(field, object, true, value);
    }

    public static boolean setFieldValue(Field field, Object object,
                                        boolean isPublic, Object value) {
        // A null object gives false, so static fields cannot be set this way.
        if (field != null && object != null) {
            try {
                if (!isPublic && !field.isAccessible()) {
                    field.setAccessible(true);
                }
                field.set(object, value);
                return true;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static class ReflectException extends Exception {

        public ReflectException(String detailMessage) {
            super(detailMessage);
        }

    }
}
