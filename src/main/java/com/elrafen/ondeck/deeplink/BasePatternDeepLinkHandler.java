/*
 * Base for deep-link handlers that claim a URI by regular expression. handle tests the whole URI
 * string against the pattern compiled once in the constructor. On a match, it hands the URI, a
 * QueryString wrapper and the matcher to the subclass's handleMatching, whose boolean becomes the
 * claim result.
 */
package com.elrafen.ondeck.deeplink;

import android.net.Uri;

import com.elrafen.ondeck.activities.MainActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BasePatternDeepLinkHandler implements IDeepLinkHandler {
    private Pattern pattern = null;

    BasePatternDeepLinkHandler(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    @Override
    public boolean handle(MainActivity mainActivity, Uri uri) {
        // matches() requires the entire URI string to fit the pattern, not just a part of it.
        Matcher matcher = this.pattern.matcher(uri.toString());
        if (!matcher.matches()) {
            return false;
        }

        return this.handleMatching(mainActivity, uri, new QueryString(uri), matcher);
    }

    protected abstract boolean handleMatching(MainActivity mainActivity, Uri uri, QueryString queryString, Matcher matcher);

    static class QueryString {
        private Uri uri;

        QueryString(Uri uri) {
            this.uri = uri;
        }

        String getString(String paramName, String defaultValue) {
            String value = uri.getQueryParameter(paramName);
            return value != null ? value : defaultValue;
        }

        /**
         * Absent or non-decimal values give the default, so "12" yields 12 while "12a" or an
         * out-of-range number yields defaultValue.
         */
        int getInteger(String paramName, int defaultValue) {
            String value = uri.getQueryParameter(paramName);
            if (value != null) {
                try {
                    return Integer.parseInt(value, 10);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return defaultValue;
                }
            }
            return defaultValue;
        }

        long getLong(String paramName, long defaultValue) {
            String value = uri.getQueryParameter(paramName);
            if (value != null) {
                try {
                    return Long.parseLong(value, 10);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return defaultValue;
                }
            }
            return defaultValue;
        }

        /**
         * A present value is true only for "true" or "yes" in any case; any other present value,
         * such as "1", yields false rather than the default.
         */
        boolean getBoolean(String paramName, boolean defaultValue) {
            String value = uri.getQueryParameter(paramName);
            if (value != null) {
                return "true".equalsIgnoreCase(value)
                        || "yes".equalsIgnoreCase(value);
            }
            return defaultValue;
        }
    }
}
