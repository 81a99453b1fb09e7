/*
 * Holds one shared static list of names. hasNames is true once the list has any entry.
 */
package app.rtc;

import java.util.ArrayList;

public final class NameRegistry {
    public static final NameRegistry INSTANCE = new NameRegistry();

    public static final ArrayList<String> names = new ArrayList<>();

    public static ArrayList getNames() {
        return names;
    }

    public static boolean hasNames() {
        return !names.isEmpty();
    }
}
