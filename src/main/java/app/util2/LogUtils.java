package app.util2;

import java.io.Serializable;

import qg.e_2;

public final class LogUtils {
    public static boolean enabled = true;
    public static String TAG = "WY-Logger";

    //Debug
    public static void debugWithTag(Object value, String tag) {
        if (enabled) {
            try {
                e_2.a(tag).a(tag + "--" + value.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void debugFormat(String tag, String format, Object... args) {
        if (enabled) {
            try {
                e_2.a(tag).c(3, format,args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void debug(Serializable value) {
        if (enabled) {
            try {
                e_2.a(TAG).a(TAG + "--" + value.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    ///Error
    public static void error(Serializable value, String tag) {
        if (enabled) {
            try {
                e_2.a(tag).c(6, value.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void errorFormat(String tag, String format, Object... args) {
        if (enabled) {
            try {
                e_2.a(tag).c(6, format,args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //Debug
    public static void debugMessage(String message) {
        if (enabled) {
            try {
                e_2.a(TAG).a(TAG + "--" + message.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //Info
    public static void info(String message, String tag) {
        if (enabled) {
            try {
                e_2.a(tag).c(4, message.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void infoFormat(String tag, String format, Object... args) {
        if (enabled) {
            try {
                e_2.a(tag).c(4, format,args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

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
                e_2.a(tag).c(5, message.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void warnFormat(String tag, String format, Object... args) {
        if (enabled) {
            try {
                e_2.a(tag).c(5, format,args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
