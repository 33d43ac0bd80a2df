package com.elrafen.dataviews.widgets;

import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Renders the registered columns of an item as text by reflection: a getter of the column
 * (get&lt;column&gt; / is&lt;column&gt;, or a defined method), else the field of that name (or
 * whose serialized name is the column). Hidden fields render as the hidden text. Subclasses
 * format values and choose the columns they take.
 */
public class SimpleDataRenderer implements IDataRenderer<Object> {
    /**
     * Columns accumulate across registerColumns calls and are never cleared here.
     */
    private final List<String> columns = new ArrayList<>();
    private DataTableViewSpecification currentSpecification;

    @Override
    public void registerColumns(List<String> columns) {
        if (columns != null) {
            this.columns.addAll(columns);
        }
    }

    /**
     * Whether this renderer renders the column: the registered columns, or any column when none is
     * registered (the renderer of the views that name their own field).
     */
    protected boolean isMatch(String column) {
        // A null column never matches, even when no columns are registered.
        return column != null && (columns.isEmpty() || columns.contains(column));
    }

    @Override
    public String render(String columnName, Object item, DataTableViewSpecification specification) {
        if (!isMatch(columnName)) {
            return null;
        }
        // The specification is kept so that getStringData, which takes none, can pass the one from
        // the latest render call to the value hooks.
        currentSpecification = specification;
        if (item != null && isHiddenField(columnName, item, specification)) {
            return getHiddenFieldText(columnName, item, specification);
        }
        return getStringData(item, columnName);
    }

    /**
     * The text of the item's value for the key; null when the item has no such value.
     */
    public String getStringData(Object data, String key) {
        if (data == null) {
            return null;
        }
        DataTableViewSpecification specification = currentSpecification;
        // getMethods returns public methods, inherited ones included, in no set order. When both
        // getX and isX exist, which one is read is not fixed.
        for (Method method : data.getClass().getMethods()) {
            // Only instance methods with no parameters can be invoked as getters.
            if (method.getParameterTypes().length != 0 || Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            // For each method, the marked-method hook is tried before matching by name.
            String value = getMethodByFieldNameValue(method, key, data, specification);
            if (value == null) {
                value = getMethodValue(method, key, data, specification);
            }
            if (value != null) {
                return value;
            }
        }
        // Fields are searched only when no method gave a non-null value, so a getter returning
        // null falls through to the field of the same name.
        Class<?> type = data.getClass();
        // getDeclaredFields includes private fields but not inherited ones, so each superclass is
        // walked up to Object.
        while (type != null && type != Object.class) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                String value = getFieldValue(field, key, data, specification);
                if (value != null) {
                    return value;
                }
            }
            type = type.getSuperclass();
        }
        return null;
    }

    /**
     * Methods named for a column (column → method name); none here.
     */
    protected Map<String, String> getDefinedMethods() {
        return null;
    }

    /**
     * Whether the field carries the column's name as its serialized name.
     */
    protected boolean isContainsColumnName(String columnName, Field field) {
        SerializedName serializedName = field.getAnnotation(SerializedName.class);
        if (serializedName == null || columnName == null) {
            return false;
        }
        if (columnName.equals(serializedName.value())) {
            return true;
        }
        // Gson's alternate names count as well. Every comparison is case-sensitive.
        for (String alternate : serializedName.alternate()) {
            if (columnName.equals(alternate)) {
                return true;
            }
        }
        return false;
    }

    protected String getFieldValue(Field field, String fieldName, Object object, DataTableViewSpecification configs) {
        // The field name must match exactly, unlike the method-name match, which ignores case.
        if (fieldName.equals(field.getName()) || isContainsColumnName(fieldName, field)) {
            // setAccessible is needed to read private fields.
            field.setAccessible(true);
            try {
                Object value = field.get(object);
                // A null value gives null, so the search moves on to the next member.
                return value == null ? null : String.valueOf(value);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Value of a method marked for the column; none here.
     */
    protected String getMethodByFieldNameValue(Method method, String fieldName, Object object, DataTableViewSpecification configs) {
        return null;
    }

    protected String getMethodValue(Method method, String fieldName, Object object, DataTableViewSpecification configs) {
        Map<String, String> definedMethods = getDefinedMethods();
        String name = method.getName();
        // The match ignores case: column "amount" matches getAmount, getamount and isAmount. A
        // method named through getDefinedMethods is matched the same way.
        boolean matches = (definedMethods != null && name.equalsIgnoreCase(definedMethods.get(fieldName)))
                || name.equalsIgnoreCase("get" + fieldName) || name.equalsIgnoreCase("is" + fieldName);
        if (matches) {
            try {
                Object value = method.invoke(object);
                return value == null ? null : String.valueOf(value);
            } catch (InvocationTargetException | IllegalAccessException e) {
                // A failing getter is logged and treated as having no value, so the search goes
                // on.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Whether the item hides the column's value from the user; nothing is hidden here.
     */
    protected boolean isHiddenField(String fieldName, Object object, DataTableViewSpecification configs) {
        return false;
    }

    protected String getHiddenFieldText(String fieldName, Object object, DataTableViewSpecification configs) {
        return "";
    }
}
