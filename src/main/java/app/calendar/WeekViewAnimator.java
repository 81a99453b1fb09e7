/*
 * Repaints the attached week view on every animation frame and sets its w field to null when the
 * animation ends. Nothing in this class reads the offset fields or the selected date.
 */
package app.calendar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.haibin.calendarview.WeekView;

public final class WeekViewAnimator extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    public WeekView weekView;
    public ValueAnimator animator;
    public CalendarDate selectedDate;
    public int offsetX = 0;
    public int offsetY = 0;

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (this.weekView != null) {
            this.weekView.w = null;
        }

    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (this.weekView != null) {
            this.weekView.invalidate();
        }
    }
}
