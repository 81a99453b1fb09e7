// Stand-in for helpers callers reach in com.ss.bytertc.engine (not the real library): string
// joining.
package com.ss.bytertc.engine;

public final class DialogUtils {
    private DialogUtils() {
    }

    public static String joinPath(StringBuilder builder, String separator, String name) {
        return builder.append(separator).append(name).toString();
    }

    public static String concat(String prefix, String value) {
        return prefix + value;
    }
}
