/*
 * Writes a DateRageParam as a two-entry JSON object whose keys come from the param instance rather
 * than from this adapter; the from and to values are serialized through the Gson context.
 */
package com.elrafen.mainset.remoting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.elrafen.mainset.service.request.DateRageParam;

import java.lang.reflect.Type;

public class DateRangeParamTypeAdapter implements JsonSerializer<DateRageParam> {

    @Override
    public JsonElement serialize(DateRageParam src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();
        object.add(src.getFromSerializeName(), context.serialize(src.getFrom()));
        object.add(src.getToSerializeName(), context.serialize(src.getTo()));
        return object;
    }
}
