/*
 * Names four shapes: rectangle, rounded rectangle, oval and heart.
 */
package wave;

public enum WaveShape {
    Rect,
    RoundRect,
    Oval,
    Heart
}
