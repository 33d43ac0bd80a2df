/*
 * A Gson serializer that writes a saved filter value as a JSON object with type, name and
 * displayName, followed by a value property whose JSON form depends on the type string. Types
 * other than int, boolean, dateTime and string get no value property at all.
 */
package com.elrafen.mainset.remoting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.elrafen.mainset.model.SavedFilterRequest;

import java.lang.reflect.Type;

public class SavedFilterRequestValueStrategy implements JsonSerializer<SavedFilterRequest.SavedFilterRequestValue> {
    @Override
    public JsonElement serialize(SavedFilterRequest.SavedFilterRequestValue savedFilterRequestValue, Type type, JsonSerializationContext jsonSerializationContext) {
        JsonObject result = new JsonObject();
        result.addProperty("type", savedFilterRequestValue.getType());
        result.addProperty("name", savedFilterRequestValue.getName());
        result.addProperty("displayName", savedFilterRequestValue.getDisplayName());
        // A null type would make this switch throw NullPointerException.
        switch (savedFilterRequestValue.getType()) {
            case "int":
                // A Double is truncated toward zero, so 3.9 becomes 3; any other value, including
                // null, leaves 0.
                int toSerializeValue = 0;
                if (savedFilterRequestValue.getValue() instanceof Double) {
                    toSerializeValue = ((Double) savedFilterRequestValue.getValue()).intValue();
                } else if (savedFilterRequestValue.getValue() instanceof Integer) {
                    toSerializeValue = (Integer) savedFilterRequestValue.getValue();
                }

                result.addProperty("value", toSerializeValue);
                break;
            case "boolean":
                // A value that is not a Boolean throws ClassCastException here.
                result.addProperty("value", (Boolean) savedFilterRequestValue.getValue());
                break;
            case "dateTime":
            case "string":
                // Both types are sent as text; String.valueOf turns a null value into the text
                // "null".
                result.addProperty("value", String.valueOf(savedFilterRequestValue.getValue()));
                break;
        }

        return result;
    }
}
