/*
 * Looks up a named value on an object by reflection in four passes, in order. First come public
 * methods whose MethodFieldName annotation carries that name, then this class's declared fields by
 * Java name or Gson SerializedName, then public fields, and last public getX or isX getters. The
 * first non-null value wins. A matching member whose value is null falls through to later passes,
 * so a null result means either no match or only null values.
 */
package com.elrafen.ondeck.utilities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.entities.MethodFieldName;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class SimpleValueFieldRender {
    public Object getValueOfFieldObject(Object data, String fieldName) {
        for (Method m : data.getClass().getMethods()) {
            Object ret = getMethodByFieldNameValue(m, fieldName, data);
            if (ret != null)
                return ret;
        }
        // getDeclaredFields covers this class's fields including private ones, which setAccessible
        // opens; getFields in the next pass adds public fields inherited from supertypes.
        for (Field f : data.getClass().getDeclaredFields()) {
            Object ret = getFieldValue(f, fieldName, data);
            if (ret != null)
                return ret;
        }
        for (Field f : data.getClass().getFields()) {
            Object ret = getFieldValue(f, fieldName, data);
            if (ret != null)
                return ret;
        }

        for (Method m : data.getClass().getMethods()) {
            Object ret = getMethodValue(m, fieldName, data);
            if (ret != null)
                return ret;
        }

        return null;
    }

    protected Object getFieldValue(Field field, String fieldName, Object data) {
        // Matches either the Java field name or, through isContainsColumnName, the SerializedName
        // value or one of its alternates.
        if (fieldName.equals(field.getName()) || isContainsColumnName(fieldName, field)) {
            field.setAccessible(true);
            try {
                Object val = field.get(data);
                return val;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    protected Object getMethodByFieldNameValue(Method method, String fieldName, Object data) {
        MethodFieldName methodName = method.getAnnotation(MethodFieldName.class) == null ? null : method.getAnnotation(MethodFieldName.class);
        if (methodName != null && fieldName.equals(methodName.name())) {
            try {
                return method.invoke(data);
            } catch (InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    protected Object getMethodValue(Method method, String fieldName, Object data) {
        // Both candidates and the method name are lowercased, so "name" matches getName, getname
        // or isName.
        final List<String> names = Arrays.asList(String.format("get%s", fieldName).toLowerCase(),
                String.format("is%s", fieldName).toLowerCase());

        if (names.contains(method.getName().toLowerCase())) {
            try {
                return method.invoke(data);
            } catch (InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    protected boolean isContainsColumnName(String fieldName, Field field) {
        SerializedName serializedName = field.getAnnotation(SerializedName.class);
        if (serializedName != null) {
            return (fieldName.equals(serializedName.value()) || Arrays.asList(serializedName.alternate()).contains(fieldName));
        }
        return false;
    }

    public static Object getDataOfField(String field, Object refObject) {
        if (refObject == null)
            return null;
        return new SimpleValueFieldRender().getValueOfFieldObject(refObject, field);
    }

    /**
     * Returns the value only when its runtime class equals clzz exactly; an Integer asked for as
     * Number.class, or any value asked for as int.class, yields null.
     */
    public static <T> T getDataOfField(String field, Object refObject, Class<T> clzz) {
        if (refObject == null)
            return null;
        T res = null;
        Object obj = new SimpleValueFieldRender().getValueOfFieldObject(refObject, field);
        if (obj != null && clzz.equals(obj.getClass())) {
            res = (T) obj;
        }
        return res;
    }

}
