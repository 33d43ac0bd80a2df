/*
 * Filters, timestamps and forwards app log messages to Logger and, optionally, to a text file. A
 * shared bit mask, logFilter, selects which levels pass, and logEnabled and traceEnabled switch
 * console output. logToFileEnabled, together with the writer bout, decides whether lines also go
 * to the file. init should run first: it resets the time base, applies string overrides read from
 * the log folder and opens the file writer, and until a writer is open, file output is skipped.
 * All state is held in static fields, so a setting changed anywhere affects every caller.
 */
package com.elrafen.ondeck.utilities;

import android.content.Context;
import android.os.SystemClock;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.entities.Constants;
import com.vn.daltenor.commons.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/**
 * This is for logging
 */
public final class LogUtils {

    /**
     * Each level is its own bit, so levels combine with | and are tested with & against logFilter,
     * and None is the empty mask.
     */
    public static final int None = 0;
    public static final int Debug = 1 << 0;
    public static final int Info = 1 << 1;

    public static final int Warning = 1 << 2;
    public static final int Error = 1 << 3;

    public static final int Verbose = 1 << 4;

    private static final String LOG_FILE = "OnDeck_LOG";
    private static final String TAG = "OnDeck";
    /**
     * Base for the millisecond counter in every line. It is set at class load and reset by init.
     */
    private static long startTime = SystemClock.elapsedRealtime();
    /**
     * All five level bits are set at the start, giving the mask 1 + 2 + 4 + 8 + 16 = 31.
     */
    public static int logFilter = Debug | Info | Warning | Error | Verbose;//all:debug,info,warning,error,verbose
    public static boolean logEnabled = Constants.LOG_ENABLED;
    public static boolean traceEnabled = Constants.LOG_ENABLED;
    public static boolean traceToFileEnabled = false;
    public static boolean logToFileEnabled = false;

    public static void enableLogFilterVerbose() {
        logFilter |= Verbose;
    }

    public static void disableLogFilterVerbose() {
        // Clearing with the inverted bit leaves the other levels as they were.
        logFilter &= ~Verbose;
    }

    public static void enableLogFilterDebug() {
        logFilter |= Debug;
    }

    public static void disableLogFilterDebug() {
        logFilter &= ~Debug;
    }

    public static void enableLogFilterInfo() {
        logFilter |= Info;
    }

    public static void disableLogFilterInfo() {
        logFilter &= ~Info;
    }

    public static void enableLogFilterWarning() {
        logFilter |= Warning;
    }

    public static void disableLogFilterWarning() {
        logFilter &= ~Warning;
    }

    public static void enableLogFilterError() {
        logFilter |= Error;
    }

    public static void disableLogFilterError() {
        logFilter &= ~Error;
    }

    /**
     * Console logging is switched on only when the core build is not a debug build and
     * Constants.LOG_ENABLED is true. Otherwise both flags keep their current values.
     */
    public static void enableLog() {
        if (CoreAppService.BuildConfig.DEBUG == false && Constants.LOG_ENABLED == true) {
            logEnabled = true;
            traceEnabled = true;
        }
    }

    /**
     * Both flags are cleared with no build check, so disabling always takes effect.
     */
    public static void disableLog() {
        logEnabled = false;
        traceEnabled = false;
    }

    public static void enableLogToFile() {
        // This uses the same build check as enableLog, so in a debug build file logging cannot be
        // switched on here.
        if (CoreAppService.BuildConfig.DEBUG == false && Constants.LOG_ENABLED == true) {
            logToFileEnabled = true;
            traceToFileEnabled = true;
        }
    }

    public static void disableLogToFile() {
        logToFileEnabled = false;
        traceToFileEnabled = false;
    }

    static String getLogPath(Context context){
        return Utils.getAbsolutePath(context) + "/logs";
    }

    static String getLogFileJava(Context context) {
        // mkdirs returns false also when the folder already exists, so the second message does not
        // by itself mean failure. When called from init, both messages are logged before bout is
        // opened, so they reach the console only.
        final boolean isSuccess = new File(getLogPath(context)).mkdirs();
        if (isSuccess == true) {
            e("Create GR folder Successfully");
        } else {
            e("Create GR folder Unsuccessfully");
        }

        // The result is <log path>/OnDeck_LOG_<yyyy_MM_dd__HH_mm_ss>.txt, so each init that
        // enables file output starts a new file named after the current time.
        return getLogPath(context) + "/"+LOG_FILE + "_" + getDateTime() + ".txt";
    }

    /**
     * Each level method works the same way: a message passes only when its bit is in logFilter and
     * logEnabled is true, and it is then prefixed with "J | ", the milliseconds since startTime
     * and " | ". Example: 1532 ms after init, e("x") sends "J | 1532 | x" to Logger.e and, when
     * file output is on, to the file as well.
     */
    public static void e(String msg) {
        if ((logFilter & Error) != 0 && logEnabled == true) {
            String log = "J | " + (SystemClock.elapsedRealtime() - startTime) + " | " + msg;
            Logger.e(TAG, log);
            if (logToFileEnabled == true) {
                tofile(log);

            }
        }
    }

    public static void w(String msg) {
        if ((logFilter & Warning) != 0 && logEnabled == true) {
            String log = "J | " + (SystemClock.elapsedRealtime() - startTime) + " | " + msg;
            Logger.w(TAG, log);
            if (logToFileEnabled == true) {
                tofile(log);
            }
        }
    }

    public static void i(String msg) {
        if ((logFilter & Info) != 0 && logEnabled == true) {
            String log = "J | " + (SystemClock.elapsedRealtime() - startTime) + " | " + msg;
            Logger.i(TAG, log);
            if (logToFileEnabled == true) {
                tofile(log);
            }
        }
    }

    public static void v(String msg) {
        if ((logFilter & Verbose) != 0 && logEnabled == true) {
            String log = "J | " + (SystemClock.elapsedRealtime() - startTime) + " | " + msg;
            Logger.v(TAG, log);
            if (logToFileEnabled == true) {
                tofile(log);
            }
        }
    }

    public static void d(String msg) {
        if ((logFilter & Debug) != 0 && logEnabled == true) {
            String log = "J | " + (SystemClock.elapsedRealtime() - startTime) + " | " + msg;
            Logger.d(TAG, log);
            if (logToFileEnabled == true) {
                tofile(log);
            }
        }
    }

    /**
     * Behaves like d with a "DEBUG_MODE: " prefix, so it obeys the Debug bit.
     */
    public static void dLog(String mes) {
        d("DEBUG_MODE: " + mes);
    }

    /**
     * Logs through the verbose filter.
     */
    static void enter(String msg) {
        v("ENTER - " + msg);
    }

    /**
     * Logs through the verbose filter.
     */
    static void exit(String msg) {
        v("EXIT - " + msg);
    }

    /**
     * logFilter and logEnabled are ignored here: only traceEnabled is checked, output is always at
     * info level, and the file write depends on logToFileEnabled. The elapsed time is read twice,
     * so the console line and the file line can differ by a few milliseconds.
     */
    static void trace(String msg) {
        if (traceEnabled == true) {
            Logger.i(TAG, "J | " + (SystemClock.elapsedRealtime() - startTime) + " | " + msg);
            if (logToFileEnabled == true) {
                tofile("J | " + (SystemClock.elapsedRealtime() - startTime) + " | " + msg);
            }
        }
    }

    /**
     * Overrides are strings, and only an exact "true" or "false" changes a setting, while null or
     * any other value leaves it alone. Because enableLog and enableLogToFile keep their build
     * checks, a "true" override can have no effect.
     */
    public static void init(Context context) {
        startTime = SystemClock.elapsedRealtime();
        UserOverrider overrider = new UserOverrider(getLogPath(context));

        if (overrider.getLogToFileEnabled() != null) {
            if (overrider.getLogToFileEnabled().equals("true") == true) {
                enableLogToFile();

            } else if (overrider.getLogToFileEnabled().equals("false") == true) {

                disableLogToFile();
            }
        }
        if (overrider.getLogEnabled() != null) {
            if (overrider.getLogEnabled().equals("true") == true) {
                enableLog();

            } else if (overrider.getLogEnabled().equals("false") == true) {

                disableLog();
            }
        }
        if (overrider.getLogFilterDebugEnabled() != null) {
            if (overrider.getLogFilterDebugEnabled().equals("true") == true) {
                enableLogFilterDebug();

            } else if (overrider.getLogFilterDebugEnabled().equals("false") == true) {

                disableLogFilterDebug();
            }
        }
        if (overrider.getLogFilterInfoEnabled() != null) {
            if (overrider.getLogFilterInfoEnabled().equals("true") == true) {
                enableLogFilterInfo();

            } else if (overrider.getLogFilterInfoEnabled().equals("false") == true) {

                disableLogFilterInfo();
            }
        }
        if (overrider.getLogFilterWarningEnabled() != null) {
            if (overrider.getLogFilterWarningEnabled().equals("true") == true) {
                enableLogFilterWarning();

            } else if (overrider.getLogFilterWarningEnabled().equals("false") == true) {

                disableLogFilterWarning();
            }
        }
        if (overrider.getLogFilterErrorEnabled() != null) {
            if (overrider.getLogFilterErrorEnabled().equals("true") == true) {
                enableLogFilterError();

            } else if (overrider.getLogFilterErrorEnabled().equals("false") == true) {

                disableLogFilterError();
            }
        }
        if (overrider.getLogFilterVerboseEnabled() != null) {
            if (overrider.getLogFilterVerboseEnabled().equals("true") == true) {
                enableLogFilterVerbose();

            } else if (overrider.getLogFilterVerboseEnabled().equals("false") == true) {

                disableLogFilterVerbose();
            }
        }
        // The file is opened only after every override has been applied, so an override can turn
        // file logging off before any file is created. This message is logged while bout is still
        // null, so it goes to the console only.
        if (logToFileEnabled == true) {

            e("Log to file enabled");
            FileWriter fileWriter;
            try {
                fileWriter = new FileWriter(getLogFileJava(context));
                bout = new BufferedWriter(fileWriter);
            } catch (IOException e) {
                e.printStackTrace();
                Logger.d(TAG, e.getMessage());
            }
        }
    }

    private static String getDateTime() {
        return DateFormatUtils.Companion.dateToStringWithoutRegion(new Date(), "yyyy_MM_dd__HH_mm_ss");
    }

    /**
     * Shared writer for file output. It stays null until init opens a file.
     */
    static BufferedWriter bout = null;

    static void tofile(String str) {
        {
            try {

                if (bout != null) {
                    // Each line ends in CRLF and is flushed at once, so it is on disk even if the
                    // process ends without closing the writer.
                    bout.write(str + "\r\n");
                    bout.flush();
                }

            } catch (IOException e) {
                e.printStackTrace();
                Logger.d(TAG, e.getMessage());
            }

        }
    }


}
