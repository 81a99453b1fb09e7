// Stand-in for ByteRTC (not the real library): holds the log level type of onLoggerMessage.
package com.ss.bytertc.engine.utils;

public class LogUtil {
    public enum LogLevel {
        ;
    }
}
