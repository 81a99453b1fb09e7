/*
 * Mutable holder of a single count value, starting at zero.
 */
package app.picker3;

public final class PickerState {
    public int count;
}
