package app.calendar;

/**
 * One day cell of the wedding booking calendar: day of month, the label under it (status: "今天",
 * "可预订", "订满" or empty), whether it can be picked (clickable), whether it is picked, and its
 * date as "yyyy-MM-dd".
 */
public class DateItem {
    public int day;
    public String status;
    public boolean clickable;
    public boolean selected;
    public String date;
}
