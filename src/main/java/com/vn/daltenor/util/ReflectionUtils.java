/*
 * Reads and writes fields and calls methods by name through reflection, lifting access checks with
 * setAccessible.
 */
package com.vn.daltenor.util;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtils {
    private static final String TAG = ReflectionUtils.class.getName();

    public static Object getFieldValue(Class<?> clazz, String name, Object object) {
        try {
            // getDeclaredField finds only fields declared on clazz itself, not inherited ones; any
            // failure returns null, the same as a field whose value is null.
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        }catch (Exception e) {}
        return null;
    }

    public static void setFieldValue(Class<?> clazz, String name, Object object, Object value) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            field.set(object, value);
        }catch (Exception e) {
            Log.w(TAG, Log.getStackTraceString(e));
        }
    }

    public static Object invokeMethod(Class<?> clazz, String name, Class<?>[] params, Object object, Object... args) {
        try {
            // params must match the declared parameter types exactly; null is returned on failure
            // and also for a void method.
            Method method = clazz.getDeclaredMethod(name, params);
            method.setAccessible(true);
            return method.invoke(object, args);
        }catch (Exception e) {
            Log.w(TAG, Log.getStackTraceString(e));
        }
        return null;
    }
}
