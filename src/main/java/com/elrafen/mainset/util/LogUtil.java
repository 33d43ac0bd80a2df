/*
 * Writes debug and error log lines under one tag, only when Constants.LOG_ENABLED is set, and
 * splits long debug messages into pieces.
 */
package com.elrafen.mainset.util;

import com.elrafen.ondeck.entities.Constants;
import com.vn.daltenor.commons.Logger;

public class LogUtil {
    private static final String LOG_TAG = "Mainset";
    public static void d(String message) {
        if(Constants.LOG_ENABLED) {
            logLargeString(message);
        }
    }

    private static void logLargeString(String str) {
        // A null message still leaves a visible NULL line.
        if (str == null) {
            Logger.d(LOG_TAG, "NULL");
            return;
        }
        // Example: 5000 characters log as 2038, 2038 and 924; an empty string logs nothing.
        int maxLogSize = 2038;
        int startOffset = 0;
        // log full-size chunks first, then whatever remains
        while (startOffset + maxLogSize <= str.length()) {
            Logger.d(LOG_TAG, str.substring(startOffset, startOffset + maxLogSize));
            startOffset = startOffset + maxLogSize;
        }
        if (startOffset < str.length()) {
            Logger.d(LOG_TAG, str.substring(startOffset));
        }
    }

    public static void e(String description, Throwable e) {
        if (Constants.LOG_ENABLED) {
            Logger.e(LOG_TAG, description, e);
        }
    }
}
