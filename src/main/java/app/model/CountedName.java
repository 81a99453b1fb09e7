/*
 * Immutable serializable pair of a name and an integer count.
 */
package app.model;

import java.io.Serializable;

public final class CountedName implements Serializable {

    public final String name;
    public final int count;

    public CountedName(String name, int count) {
        this.name = name;
        this.count = count;
    }

}
