/*
 * Plain picker settings (count limits, column count and label), with enabled always true.
 */
package app.picker3;

public final class PickerOptions {
    public final boolean enabled = true;
    public int maxCount;
    public int minCount;
    public int columnCount;
    public String label;
}
