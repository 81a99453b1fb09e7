/*
 * Serializable record of a count, a label and a name, all mutable.
 */
package app.model5;

import java.io.Serializable;

public final class ItemRecord implements Serializable {
    public int count;
    public String label;
    public String name;
}
