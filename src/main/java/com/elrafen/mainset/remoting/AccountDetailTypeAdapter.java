/*
 * Builds a JSON object from an AccountDetail by reflecting over the fields declared on its runtime
 * class, skipping transient ones and renaming the alternate email fields through a lookup table.
 * Each value is passed back to the Gson context, so nested values use whatever adapters that
 * context has registered.
 */
package com.elrafen.mainset.remoting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.elrafen.ondeck.entities.AccountDetail;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class AccountDetailTypeAdapter implements JsonSerializer<AccountDetail> {
    /**
     * Maps a Java field name to the JSON key written in its place; fields not listed keep their
     * own name.
     */
    private Map<String, String> alternateFields = new HashMap<String, String>() {
        {
            put("alternateEmail1", "emailOpt1");
            put("alternateEmail2", "emailOpt2");
            put("alternateEmail3", "emailOpt3");
            put("alternateEmail1Valid", "emailOpt1Valid");
            put("alternateEmail2Valid", "emailOpt2Valid");
            put("alternateEmail3Valid", "emailOpt3Valid");
        }
    };

    @Override
    public JsonElement serialize(AccountDetail src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();
        // Only fields declared on the runtime class itself are written; inherited fields are not
        // included.
        Field[] declaredFields = src.getClass().getDeclaredFields();
        for(Field field : declaredFields) {
            if(Modifier.isTransient(field.getModifiers())) {
                continue;
            }
            try {
                String fieldName = field.getName();
                if(!StringUtils.isEmpty(alternateFields.get(fieldName))) {
                    fieldName = alternateFields.get(fieldName);
                }
                field.setAccessible(true);
                object.add(fieldName, context.serialize(field.get(src)));
            } catch (IllegalAccessException e) {
                // A field that cannot be read is left out, and the loop carries on with the
                // remaining fields.
                e.printStackTrace();
            }
        }
        return object;
    }
}
