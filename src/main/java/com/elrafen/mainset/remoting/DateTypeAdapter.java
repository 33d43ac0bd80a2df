/*
 * Converts dates to and from JSON strings by trying a fixed list of patterns in order. Serializing
 * formats with the first pattern that succeeds and may rewrite the trailing offset into colon
 * form. Deserializing normalizes the offset, tries each pattern, falls back to Gson's own date
 * adapter, and then converts to Timestamp or java.sql.Date when that type is requested. The static
 * pattern list is filled once at class load, and whether DF_5 made it onto the list decides
 * whether offsets are rewritten.
 */
package com.elrafen.mainset.remoting;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.stream.JsonReader;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.util.LogUtil;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

	private static final String DF_1 = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";
	private static final String DF_2 = "MM/dd/yyyy HH:mm:ss a";
	private static final String DF_3 = "yyyy-MM-dd'T'HH:mm:ssZZZ";
	private static final String DF_4 = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
	private static final String DF_5 = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
	private static final String DF_6 = "MM/dd/yyyy";
	private static final String WRONG_TIME_ZONE = ".000Z";

	/**
	 * Shared by every instance and static method; the static block fills it once in DF_1 to DF_6
	 * order, which is also the order in which patterns are tried.
	 */
	private static List<String> formats = new ArrayList<>();

	static {
		List<String> formatsStr = Arrays.asList(DF_1, DF_2, DF_3, DF_4, DF_5, DF_6);
		for (int i = 0; i < formatsStr.size(); i++) {

			try {
				String format = formatsStr.get(i);
				// Building a formatter validates the pattern; a pattern the runtime rejects
				// throws, is logged, and is left off the list.
				new SimpleDateFormat(format);
				formats.add(format);
			} catch (Exception e) {
				LogUtil.d("Can not parse " + formatsStr.get(i));
				e.printStackTrace();
			}
		}
	}
    /**
     * Matches a trailing offset written as a sign followed by four digits, such as +0700; group 2
     * holds that offset.
     */
    static final Pattern TIME_ZONE_PATTERN = Pattern.compile("(.+?)([+-](\\d{4}))$");
    /**
     * Matches the colon form of a trailing offset, such as +07:00; group 2 holds that offset.
     */
    static final Pattern TIME_ZONE_DE_PATTERN = Pattern.compile("(.+?)([+-](\\d{2}):(\\d{2}))$");

	@Override
	public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
		// Returns on the first pattern the helper formats without throwing, so later patterns are
		// used only when earlier ones fail.
		for(String format : formats) {
			try {
				String value = DateFormatUtils.Companion.dateToStringWithoutRegion(src, format);
				return new JsonPrimitive(fixSerializeTimeZone(value));
			} catch (Exception e) {
			}
		}
		// Used only if every pattern fails; a null date becomes an empty string.
		String value = src == null ? "" : src.toString();
		return new JsonPrimitive(fixSerializeTimeZone(value));
	}

	protected String fixSerializeTimeZone(String v) {
        if (!supportTimeZoneWithOffset()) {
			Matcher matcher = null;
			if (v != null) {
				matcher = TIME_ZONE_PATTERN.matcher(v);
			}
            if (matcher != null && matcher.matches()) {
                String timeZone = matcher.group(2);
                // Example: a value ending in +0700 becomes one ending in +07:00. This rewrite runs
                // only when the XXX pattern is unavailable.
                v = matcher.group(1) + timeZone.substring(0, 3) + ":" + timeZone.substring(3, timeZone.length());
                LogUtil.d("New date time " + v);
            }
        }
        return v;
	}

    private static String fixDeSerializeTimeZone(String v) {
        if (v != null && v.endsWith(WRONG_TIME_ZONE)) {
            // Example: a value ending in :05.000Z becomes one ending in :05-0000. This drops the
            // milliseconds, so DF_3, which has no milliseconds, can read it.
            v = v.replaceAll(WRONG_TIME_ZONE, "-0000");
        }

        if (!supportTimeZoneWithOffset()) {
			Matcher matcher = null;
			if (v != null) {
				matcher = TIME_ZONE_DE_PATTERN.matcher(v);
			}
            if (matcher != null && matcher.matches()) {
                String timeZone = matcher.group(2);
                // Example: +07:00 at the end becomes +0700, the form the Z patterns parse.
                v = matcher.group(1) + timeZone.replaceFirst(":", "");
            }
        }
        return v;
    }

    private static boolean supportTimeZoneWithOffset() {
        // True only when the DF_5 pattern passed the static check.
        return formats.contains(DF_5);
    }

	@Override
	public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		if (!(json instanceof JsonPrimitive))
			throw new JsonParseException("The date should be a string value");

		Date date = deserializeToDate(json);

		// Compares the exact requested type; any other type, subclasses included, throws
		// IllegalArgumentException.
		if (typeOfT == Date.class) {
			return date;
		} else if (typeOfT == Timestamp.class) {
			return new Timestamp(date.getTime());
		} else if (typeOfT == java.sql.Date.class) {
			return new java.sql.Date(date.getTime());
		} else {
			throw new IllegalArgumentException(this.getClass() + " cannot deserialize to " + typeOfT);
		}
	}

	/**
	 * Returns null for null or empty input, and also when no pattern parses the value.
	 */
	public static Date parse(String datetime) {
        if (TextUtils.isEmpty(datetime)) {
            return null;
        }

        String value = fixDeSerializeTimeZone(datetime);

		// SimpleDateFormat.parse(String) may stop before the end of the text, so the first pattern
		// that reads a valid prefix wins and the list order matters.
		for(String format : formats) {
			try {
				SimpleDateFormat dateFormatter = new SimpleDateFormat(format);
				return dateFormatter.parse(value);
			} catch (Exception e) {

			}
		}

		return null;
	}

	public static Date deserializeToDate(JsonElement json) {
        String datetime = json.getAsString();
        Date date = parse(datetime);
        if (date != null) {
            return date;
        }
        LogUtil.d("Can not parse " + datetime + " use internal parse -->");
		try {
			// Last resort: Gson's own date adapter reads the raw text wrapped in quotes as a JSON
			// string; if that also fails, the error is logged and null is returned.
			com.google.gson.internal.bind.DateTypeAdapter internalAdapter = new com.google.gson.internal.bind.DateTypeAdapter();
			return internalAdapter.read(new JsonReader(new StringReader("\"" + datetime + "\"")));
		} catch (Exception e) {
			LogUtil.d(e.getMessage());
			return null;
		}
	}
}
