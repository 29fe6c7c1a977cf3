/*
 * Sends every call through write, which drops messages below the shared minimum level and picks
 * the Android log method by level. Tag and level are static, so setTag and setLogLevel affect
 * every later call in the process.
 */
package crm.logging;

import android.util.Log;

/**
 * Writes to the Android log under one tag. Messages below the set level are dropped.
 */
public final class Logger {

    public enum LogLevel { DEBUG, INFO, ERROR }

    private static String tag = "CRM";
    private static LogLevel logLevel = LogLevel.DEBUG;

    private Logger() {
    }

    public static void setTag(String newTag) {
        tag = newTag;
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public static void log(String msg) {
        log(null, msg);
    }

    public static void log(String source, String msg) {
        write(LogLevel.INFO, source, msg, null);
    }

    public static void debug(String msg) {
        debug(null, msg);
    }

    public static void debug(String source, String msg) {
        write(LogLevel.DEBUG, source, msg, null);
    }

    public static void logError(String source, String msg) {
        write(LogLevel.ERROR, source, msg, null);
    }

    public static void logError(String msg, Throwable ex) {
        write(LogLevel.ERROR, null, msg, ex);
    }

    public static void logError(String source, String msg, Throwable ex) {
        write(LogLevel.ERROR, source, msg, ex);
    }

    private static void write(LogLevel level, String source, String msg, Throwable ex) {
        // Levels compare by declaration order, DEBUG < INFO < ERROR. With the level set to INFO,
        // DEBUG is dropped, while INFO and ERROR pass.
        if (level.compareTo(logLevel) < 0) {
            return;
        }
        // Source "Sync" with msg "done" gives "Sync: done". A null source gives the message alone,
        // and a null msg becomes the text "null".
        String text = source == null ? String.valueOf(msg) : source + ": " + msg;
        if (level == LogLevel.ERROR) {
            // ex is null for the calls that take no Throwable.
            Log.e(tag, text, ex);
        } else if (level == LogLevel.INFO) {
            Log.i(tag, text);
        } else {
            Log.d(tag, text);
        }
    }
}
