// Stand-in for helpers callers reach in com.ss.bytertc.engine (not the real library): string and
// number helpers.
package com.ss.bytertc.engine;

import android.widget.TextView;

public final class b_2 {
    private b_2() {
    }

    public static String e(String prefix, Object value) {
        return prefix + value;
    }

    public static String d(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static StringBuilder j(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    /** Shows the number followed by suffix in view. */
    public static void n(int value, String suffix, TextView view) {
        view.setText(value + suffix);
    }

    /** Returns (a - b) * fraction + base. */
    public static float A(float a, float b, float fraction, float base) {
        return (a - b) * fraction + base;
    }
}
