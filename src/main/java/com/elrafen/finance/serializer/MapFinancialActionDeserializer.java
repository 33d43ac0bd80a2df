/*
 * Gson deserializer that builds an EnumMap from a JSON object whose keys name FinancialAction
 * constants and whose values are booleans, dropping entries that cannot be converted.
 */
package com.elrafen.finance.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.elrafen.finance.model.FinancialAction;
import com.elrafen.ondeck.utilities.LogUtils;

import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.Map;

public class MapFinancialActionDeserializer implements JsonDeserializer<Map<FinancialAction, Boolean>> {

    @Override
    public Map<FinancialAction, Boolean> deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        Map<FinancialAction, Boolean> financialActionMap = new EnumMap<>(FinancialAction.class);
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
            try {
                // The key is wrapped as a JSON string so Gson's enum mapping applies. An unknown
                // name yields null, and putting a null key into the EnumMap throws, which the
                // catch below turns into a logged skip.
                FinancialAction action = context.deserialize(new JsonPrimitive(entry.getKey()), FinancialAction.class);
                // A non-boolean value throws from getAsBoolean and is skipped the same way.
                financialActionMap.put(action, entry.getValue().getAsBoolean());
            } catch (Exception e) {
                LogUtils.d("Exception MapFinancialActionDeserializer: " + entry.getKey());
            }
        }
        return financialActionMap;
    }
}
