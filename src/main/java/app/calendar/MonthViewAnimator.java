/*
 * Redraws a month view on every frame of a value animation and sets its C field to null once the
 * animation ends. The start and end row and column fields hold grid cells. findDatePosition finds
 * a date's cell in a seven-column grid.
 */
package app.calendar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.haibin.calendarview.BaseMonthView;
import com.haibin.calendarview.MonthView;

public final class MonthViewAnimator extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    public MonthView monthView;
    public ValueAnimator animator;
    public CalendarDate selectedDate;
    public int startRow = 0;
    public int startColumn = 0;
    public int endRow = 0;
    public int endColumn = 0;

    /**
     * Walks the view's o list row by row, seven cells per row, for at most z rows, and matches by
     * reference rather than equals. Index 9 gives row 1, column 2. Running out of items or rows
     * returns {-1, -1}.
     */
    public static int[] findDatePosition(BaseMonthView view, CalendarDate date) {
        int[] position = new int[]{-1, -1};
        int index = 0;
        int row = 0;

        while(row < view.z) {
            for(int column = 0; column < 7; ++column) {
                if (index >= view.o.size()) {
                    return position;
                }

                if ((CalendarDate)view.o.get(index) == date) {
                    position[0] = row;
                    position[1] = column;
                    return position;
                }

                ++index;
            }

            ++row;
        }

        return position;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (this.monthView != null) {
            this.monthView.C = null;
        }

    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (this.monthView != null) {
            this.monthView.invalidate();
        }

    }
}
