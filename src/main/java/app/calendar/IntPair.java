/*
 * Holds two mutable int values that can be serialized together.
 */
package app.calendar;

import java.io.Serializable;

public final class IntPair implements Serializable {
    public int first;
    public int second;
}
