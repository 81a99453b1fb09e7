/*
 * Thin wrapper over LogHub that sends debug, info, warn and error messages under a tag, each gated
 * by the shared flag enabled. Every method catches any Exception and prints its stack trace
 * instead of throwing, including a NullPointerException from a null value or message, so a logging
 * call does not fail its caller. The priorities passed to log() line up with the method names: 3
 * for debug, 4 for info, 5 for warn and 6 for error.
 */
package app.util2;

import java.io.Serializable;

import logger.LogHub;

public final class LogUtils {
    /**
     * The flag is public and non-final, so any code can switch all of these methods off at
     * runtime. It starts as true.
     */
    public static boolean enabled = true;
    /**
     * Default tag for debug and debugMessage, which also prefix each message with the tag and
     * "--".
     */
    public static String TAG = "WY-Logger";

    //Debug
    public static void debugWithTag(Object value, String tag) {
        if (enabled) {
            try {
                // The logged text is the tag, "--", and then value.toString(); for example, tag
                // "Net" with value 42 logs "Net--42".
                LogHub.t(tag).d(tag + "--" + value.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void debugFormat(String tag, String format, Object... args) {
        if (enabled) {
            try {
                // format and args are handed to LogHub unformatted, so LogHub does the
                // substitution.
                LogHub.t(tag).log(3, format,args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void debug(Serializable value) {
        if (enabled) {
            try {
                LogHub.t(TAG).d(TAG + "--" + value.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    ///Error
    public static void error(Serializable value, String tag) {
        if (enabled) {
            try {
                LogHub.t(tag).log(6, value.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void errorFormat(String tag, String format, Object... args) {
        if (enabled) {
            try {
                LogHub.t(tag).log(6, format,args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //Debug
    public static void debugMessage(String message) {
        if (enabled) {
            try {
                // toString() on a String returns the string itself, so here it only adds a null
                // check.
                LogHub.t(TAG).d(TAG + "--" + message.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //Info
    public static void info(String message, String tag) {
        if (enabled) {
            try {
                LogHub.t(tag).log(4, message.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void infoFormat(String tag, String format, Object... args) {
        if (enabled) {
            try {
                LogHub.t(tag).log(4, format,args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The method only touches message so that a null value raises a NullPointerException, which is
     * caught and printed. Nothing is logged in either case.
     */
    public static void checkNotNull(String message) {
        if (enabled) {
            try {
                message.getClass();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //警告
    public static void warn(String message, String tag) {
        if (enabled) {
            try {
                LogHub.t(tag).log(5, message.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void warnFormat(String tag, String format, Object... args) {
        if (enabled) {
            try {
                LogHub.t(tag).log(5, format,args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
