/*
 * Gson deserializer that picks a concrete attendance subtype from the JSON object's eventType
 * field and hands the same JSON back to the Gson context to build that type. Once registered for
 * BaseCalendarAttendance, it lets mixed calendar attendance data come out as the matching
 * subclasses.
 */
package com.elrafen.sestudio.services;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.elrafen.gomotion.booking.model.AppointmentAttendance;
import com.elrafen.sestudio.entities.BaseCalendarAttendance;
import com.elrafen.sestudio.entities.CalendarPracticeAttendance;
import com.elrafen.sestudio.entities.ClassAttendance;

import java.lang.reflect.Type;

public class CalendarAttendanceDeserializer implements JsonDeserializer<BaseCalendarAttendance> {
	@Override
	public BaseCalendarAttendance deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// getAsJsonObject requires each element to be a JSON object; Gson throws for arrays or
		// primitives.
		final JsonElement je = json.getAsJsonObject().get("eventType");
		final String eventType = je != null ? je.getAsString() : null;
		// Matching ignores case, so "MS" and "ms" both select the practice type.
		if("ms".equalsIgnoreCase(eventType)){
			return context.deserialize(json, CalendarPracticeAttendance.class);
		}else if("bk".equalsIgnoreCase(eventType)){
			return context.deserialize(json, AppointmentAttendance.class);
		}else if("cm".equalsIgnoreCase(eventType)){
			return context.deserialize(json, ClassAttendance.class);
		}
		// A missing eventType or an unlisted code yields null rather than an exception, so callers
		// can receive null entries.
		return null;
	}
}
