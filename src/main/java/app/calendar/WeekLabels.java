/*
 * Keeps one static array of week labels, shared by the whole process.
 */
package app.calendar;

public final class WeekLabels {
    public static String[] weekLabels;

    public WeekLabels() {
    }
}
