/*
 * Gson deserializer that turns a JSON object into a map from each key to a CardType. It converts
 * values one at a time, so a bad entry is skipped instead of failing the whole map.
 */
package com.elrafen.finance.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.ondeck.utilities.LogUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class MapCardTypeDeserializer implements JsonDeserializer<Map<String, ClientModuleData.CardType>> {

    @Override
    public Map<String, ClientModuleData.CardType> deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        Map<String, ClientModuleData.CardType> cardTypeMap = new HashMap<>();
        // The input must be a JSON object; getAsJsonObject throws for arrays or primitives, and
        // that error is not caught.
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
            try {
                ClientModuleData.CardType cardType = context.deserialize(entry.getValue(), ClientModuleData.CardType.class);
                cardTypeMap.put(entry.getKey(), cardType);
            } catch (Exception e) {
                // A value that fails to convert is logged by its key and left out of the map.
                LogUtils.d("Exception MapCardTypeDeserializer: " + entry.getKey());
            }
        }
        return cardTypeMap;
    }
}
