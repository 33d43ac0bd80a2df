/*
 * Turns a JSON account balance into an AccountBalance in two passes. A bare Gson first fills the
 * fields by reflection. Then the ccType property, when present and not JSON null, is handed to the
 * balance's setValueFromJson.
 */
package com.elrafen.ondeck.remote;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.elrafen.ondeck.entities.AccountBalance;

import java.lang.reflect.Type;

public class AccountBalanceTypeAdapter implements JsonDeserializer<AccountBalance> {
	public static final String kProperty_ccType = "ccType";
	
	@Override
	public AccountBalance deserialize(JsonElement jsonElmt, Type type, JsonDeserializationContext context) throws JsonParseException {
	    // A new Gson has no adapters registered, so it maps fields directly. Calling
	    // context.deserialize with the same type would enter this deserializer again.
	    Gson gson = new Gson();
	    AccountBalance balance = gson.fromJson(jsonElmt, type);
	    
	    JsonObject jsonObj = jsonElmt.getAsJsonObject();

    	if (jsonObj.has(kProperty_ccType)) {
    		JsonElement ccProp = jsonObj.get(kProperty_ccType);
    		// has() is true even when the JSON holds an explicit null, which arrives as JsonNull,
    		// so that case is filtered out here.
    		if (ccProp != null && !(ccProp instanceof JsonNull)) {
    			balance.setValueFromJson(kProperty_ccType, ccProp);
    		}
    	}

	    return balance;
	}
}
