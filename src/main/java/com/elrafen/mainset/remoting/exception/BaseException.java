/*
 * Runtime exception that carries an error code, an HTTP status and an arbitrary extra payload
 * alongside its message. parseHeaders copies response headers whose names begin with the
 * X-MainSet- prefix into public fields of the runtime class that carry a matching Param
 * annotation, so subclasses expose header data by declaring such fields. getFeatureAccessDenied
 * reads the extra payload when it is a JSONObject and names the enabled team feature an
 * access-denied message mentions.
 */
package com.elrafen.mainset.remoting.exception;

import android.text.TextUtils;

import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.mainset.remoting.base.Param;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseException extends RuntimeException {
	private static final long serialVersionUID = 2587951205663175553L;
	private String code;
	private Object extra;
	private int httpCode;
	
	public BaseException() {
		super();
	}
	
	public BaseException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
	
	public BaseException(String detailMessage) {
		super(detailMessage);
	}
	
	public BaseException(Throwable throwable) {
		super(throwable);
	}
	
	/**
	 * Joins every value of the header with commas, e.g. ["a", "b"] gives "a,b"; the lookup is an
	 * exact key match, and a missing or empty list gives null.
	 */
	protected static String getStringHeaderFromMap(Map<String, List<String>> map, String key) {
		List<String> values = map.get(key);
		if (values == null || values.isEmpty()) return null;
		
		return StringUtils.join(values, ",");
	}
	
	/**
	 * Copies header values into the public fields annotated with a matching {@link Param}.
	 * @param inMap The map with key starting with 'X-MainSet-'. Other map entries will be skipped.
	 */
	public void parseHeaders (Map<String, List<String>> inMap) {
		for (String headerKey: inMap.keySet()) {
			if (headerKey == null || !headerKey.toUpperCase().startsWith("X-MainSet-".toUpperCase())) continue;
			
			List<String> headerValues = inMap.get(headerKey);
			if (headerValues == null || headerValues.isEmpty()) continue;
			
			System.out.printf("Header: '%s' = '%s'\n", headerKey, StringUtils.join(headerValues, ", "));
			// getFields returns only public fields, inherited ones included, so non-public fields
			// are never filled from headers.
			Field[] fields = getClass().getFields();
			for (Field field: fields) {
				Param paramAnn = field.getAnnotation(Param.class);
				// Both names are upper-cased before comparing, so header "x-mainset-count" matches
				// a Param named "X-MainSet-Count".
				if (paramAnn != null && headerKey.toUpperCase().equals(paramAnn.name().toUpperCase())) {
					String value = StringUtils.join(headerValues, ",");
					field.setAccessible(true);
					try {
						Class<?> type = field.getType();
						// The joined value is parsed in base 10, so a repeated header joined as
						// "1,2" makes parseInt throw NumberFormatException out of this method;
						// fields that are neither int nor String are left unchanged.
						if (type.equals(int.class)) {
							field.set(this, Integer.parseInt(value, 10));
						} else if (type.equals(String.class)) {
							field.set(this, value);
						}
						// Only the first matching field is set for each header.
						break;
					} catch (IllegalAccessException e) {
						e.printStackTrace();
						break;
					}
				}
			}
			
		}
	}
	
	public Object getExtra() {
		return extra;
	}
	public void setExtra(Object extra) {
		this.extra = extra;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public int getHttpCode() {
		return httpCode;
	}
	public void setHttpCode(int httpCode) {
		this.httpCode = httpCode;
	}

	/**
	 * Returns a feature only when authenticated is true, code equals ACCESS_DENIED ignoring case
	 * and message is non-empty; the lower-cased message is searched for each enabled feature, e.g.
	 * "Access to chat denied" with feature "chat" returns "chat". A JSONException, such as from an
	 * absent "message" key, yields null.
	 */
	public String getFeatureAccessDenied() {
		if (extra != null && extra instanceof JSONObject) {
			JSONObject extraObject = (JSONObject) extra;
			try {
				if (extraObject.has("authenticated")
						&& extraObject.getBoolean("authenticated")) {
					if (extraObject.has("code")) {
						String code = extraObject.getString("code");
						String message = extraObject.getString("message");
						if (code.equalsIgnoreCase("ACCESS_DENIED") && !TextUtils.isEmpty(message)) {
							for (String appFeature : TeamFeaturesManager.shareInstance.getEnabledFeatures()){
								if (message.toLowerCase().contains(appFeature)) {
									return appFeature;
								}
							}
						}
					}
				}
			} catch (JSONException ignored) {
			}
		}
		return null;
	}

	public boolean isFeatureAccessDenied(){
		return !TextUtils.isEmpty(getFeatureAccessDenied());
	}
}
