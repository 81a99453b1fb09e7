/*
 * Text view that holds a group of timer subscriptions and disposes them when the view leaves the
 * window; its callback setter stores nothing.
 */
package com.zenmelin.oao.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Text view that owns a timer disposable group and clears it when detached.
 */
public class ActionTimeView extends AppCompatTextView {

    /**
     * Callers add timer disposables here. clear() disposes them but leaves the container usable,
     * so new timers can be added after the view is attached again.
     */
    public final CompositeDisposable timer = new CompositeDisposable();

    public ActionTimeView(Context context) {
        this(context, null);
    }

    public ActionTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionTimeView(Context context, AttributeSet attrs, int defAttrStyle) {
        super(context, attrs, defAttrStyle);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Disposing before super runs stops timer ticks from touching the text of a view that is
        // being detached.
        timer.clear();
        super.onDetachedFromWindow();
    }

    public void setActionDownCallback(ActionDownCallback callback) {

    }

    public interface ActionDownCallback {

    }
}
