/*
 * Null-safe emptiness check: a null list counts as empty.
 */
package app.util2;

import java.util.List;

public final class CollectionUtils {

    public static boolean isEmpty(List<?> arrays) {
        return arrays == null || arrays.size() == 0;
    }
}
