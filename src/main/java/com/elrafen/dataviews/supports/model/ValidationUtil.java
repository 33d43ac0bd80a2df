/*
 * Collects static helpers for null-or-blank checks, keyword matching, conditional throwing and
 * null-tolerant equality.
 */
package com.elrafen.dataviews.supports.model;

import java.util.Collection;
import java.util.Map;

public class ValidationUtil {

	
	/**
	 * Whitespace-only strings count as empty, so "  " returns true.
	 */
	public static boolean isNullOrEmpty(String s){
		return s == null || s.trim().length() == 0;
	}
	
	public static Boolean containsText(String text){
		return text != null && text.trim().length() > 0;
	}
	
	public static String trim(String s) {
		if (isNullOrEmpty(s)) return "";
		// Strips leading and trailing runs of regex whitespace; blank or null input returns an
		// empty string rather than null.
		return s.replaceAll("\\s+$", "").replaceAll("^\\s+", "");
	}
	
	/**
	 * Case-insensitive substring match on any keyword; e.g. text "Red Apple" with keywords " apple
	 * pie" splits into apple and pie, and apple is found, so the result is true.
	 */
	public static Boolean containsKeywords(String text, String keywords){
		Boolean result = false;
		if (containsText(text) && containsText(keywords)){
			String[] arrKeywords = trim(keywords.toLowerCase()).split("\\s+");
			for (String keyword : arrKeywords){
				if (text.toLowerCase().indexOf(keyword) >= 0){
					result = true;
					break;
				}
			}
		}
		return result;
	}
	
	public static boolean isNullOrEmpty(Collection<?> items){
		return items == null || items.isEmpty();
	}

	public static <T> boolean isNullOrEmpty(T[] items){
		return items == null || items.length == 0;
	}
    public static boolean isNullOrEmpty(Map<?,?> items){
		return items == null || items.isEmpty();
	}
	
	public static void throwIfNotNull(Object value, RuntimeException e) {
		if (value != null) throw e; 
	}
	
	public static void throwIfTrue(boolean expression, RuntimeException e) {
		if (expression) throw e; 
	}
	
	public static void throwIfNull(Object value, RuntimeException e) {
		if (value == null) throw e; 
	}
	
	public static void throwIfNullOrEmpty(String value, RuntimeException e) {
		if (isNullOrEmpty(value)) throw e; 
    }
    
    /**
     * Values strictly inside ±0.1 count as zero: 0.05 and -0.09 are zero, 0.1 is not.
     */
    public static boolean isZeroPrice(float var){
        return Math.abs(var) < 0.1F;
    }
    public static boolean isZeroPrice(double var){
        return Math.abs(var) < 0.1;
    }
    public static <T extends Exception> void throwIfNull(Object value, T e) throws T {
		if (value == null) throw e; 
	}
	
	public static <T extends Exception> void throwIfNotNull(Object value, T e) throws T {
		if (value != null) throw e; 
	}
	
	public static <T extends Exception> void throwIfNullOrEmpty(String value, T e) throws T {
		if (value == null || value.trim().length() == 0) throw e; 
    }

    /**
     * Null and blank strings match each other; otherwise the comparison is exact and
     * case-sensitive, so "a" and " a" differ.
     */
    public static boolean sameText(String tx1, String tx2){
        if (isNullOrEmpty(tx1)) return isNullOrEmpty(tx2);

        return tx1.equals(tx2);
    }

    public static <T> boolean same(T originalValue, T newValue) {
        if(originalValue == null) return newValue == null;
        if(newValue == null) return false;
        return originalValue.equals(newValue);
    }
}
