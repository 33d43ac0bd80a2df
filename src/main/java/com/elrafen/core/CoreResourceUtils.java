/*
 * Singleton that resolves resource ids and builds date formatters. All four typed id getters go
 * through getMergedResourceId, which here returns its argument unchanged. A subclass installed
 * with setInstance can therefore remap every kind of id at once.
 */
package com.elrafen.core;

import com.elrafen.core.utilities.datetime.DateFormater;

import java.util.Locale;

import javax.annotation.Nullable;

public class CoreResourceUtils {

    private static CoreResourceUtils _instance;

    public static void initInstance() {
        _instance = new CoreResourceUtils();
    }

    public static void setInstance(CoreResourceUtils instance) {
        _instance = instance;
    }

    public static CoreResourceUtils getInstance() {
        return _instance;
    }

    public int getStringId(int stringId) {
        return getMergedResourceId(stringId);
    }

    public int getLayoutId(int layoutId) {
        return getMergedResourceId(layoutId);
    }

    public int getDrawableId(int drawableId) {
        return getMergedResourceId(drawableId);
    }

    public int getColorResourceId(int colorId){ return getMergedResourceId(colorId);}

    /**
     * A new DateFormater is built on each call. locale may be null.
     */
    public DateFormater getDateFormater(String pattern, @Nullable Locale locale) {
        return new DateFormater(pattern, locale);
    }

    public int getMergedResourceId(int resId) {
        return resId;
    }

    /**
     * Always null in this class, so callers need a null check unless a subclass supplies a filter.
     */
    public IStringResourceFilter getStringFilter() {
        return null;
    }
}
