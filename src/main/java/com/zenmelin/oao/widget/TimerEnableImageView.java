/*
 * Image view that, once attached, greys itself out and stays disabled while a countdown runs,
 * drawing the count as centred text over the image. The countdown length, text colour, text size,
 * grey tint and whether it starts on attach all come from XML attributes. The subscription is held
 * in a CompositeDisposable that is cleared on detach. The static updateText method is the outside
 * route to the private text setter.
 */
package com.zenmelin.oao.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.ktx.ViewKtKt;
import com.zenmelin.oao.util.AppHelper;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * @Description: 带倒计时文字的图片控件
 */
public class TimerEnableImageView extends AppCompatImageView {

    public final TextPaint textPaint;
    public CompositeDisposable mCompositeDisposable;
    public int currentTextColor;
    public ColorStateList textColors;
    /**
     * Countdown length passed to AppHelper.countdownObservable; 0 when the attribute is missing.
     */
    public int countdownTime;
    public final int disableColor;
    /**
     * Text drawn over the image; an empty string shows no count.
     */
    public String text = "";
    public final boolean autoStart;

    public TimerEnableImageView(Context context) {
        this(context, null);
    }

    public TimerEnableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerEnableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TimerEnableImageView);
        countdownTime = ta.getInt(R.styleable.TimerEnableImageView_tev_countdownTime, 0);
        textColors = ta.getColorStateList(R.styleable.TimerEnableImageView_android_textColor);
        disableColor = ta.getColor(R.styleable.TimerEnableImageView_tev_disableColor, Color.DKGRAY);
        autoStart = ta.getBoolean(R.styleable.TimerEnableImageView_tev_autoStart, true);
        if (textColors == null) {
            // Without a textColor attribute the text falls back to plain black in every state.
            textColors = ColorStateList.valueOf(Color.BLACK);
        }
        currentTextColor = textColors.getColorForState(getDrawableState(), Color.BLACK);
        // Default text size is 12sp converted to pixels.
        float textSize = ta.getDimension(R.styleable.TimerEnableImageView_android_textSize, ViewKtKt.spToPx(12.0F));
        countdownTime = ta.getInt(R.styleable.TimerEnableImageView_tev_countdownTime, 0);
        ta.recycle();

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
    }

    public static void updateText(TimerEnableImageView mInstance, int intValue) {
        mInstance.setText(intValue);
    }

    @Override
    public final void drawableStateChanged() {
        // Picks the text colour again for the new state, e.g. pressed or disabled; a colour list
        // with no match for that state yields 0, which is transparent.
        if (textColors != null) {
            currentTextColor = textColors.getColorForState(getDrawableState(), 0);
        }
        super.drawableStateChanged();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoStart) {
            // Tint and disable before subscribing, so the view looks and acts inactive from the
            // first frame of the countdown.
            setColorFilter(disableColor, PorterDuff.Mode.SRC_ATOP);
            setEnabled(false);
            // Created lazily and reused across attach cycles, since clear() on detach empties it
            // without disposing the container itself.
            if (mCompositeDisposable == null) {
                mCompositeDisposable = new CompositeDisposable();
            }
            mCompositeDisposable.add(AppHelper.countdownObservable(countdownTime).subscribe(
                    new TimerImageAcceptor(this),
                    new TimerErrorConsumer(this),
                    new TimerResetAction(this)
            ));
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        if (mCompositeDisposable != null) {
            // Clearing disposes the running countdown, so it stops updating the view once the view
            // is detached.
            mCompositeDisposable.clear();
        }
        super.onDetachedFromWindow();
    }

    private void setText(int time) {
        // A count of 0 blanks the text instead of showing "0".
        if (time == 0) {
            text = "";
        } else {
            text = String.valueOf(time);
        }
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text != null) {
            textPaint.setColor(currentTextColor);
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            textPaint.setTextAlign(Paint.Align.CENTER);
            // The baseline y is (height - bottom - top) / 2, because >> binds more loosely than
            // minus; for height 100, top -30 and bottom 8 that gives 61, which centres the glyph
            // box vertically.
            canvas.drawText(text, getWidth() >> 1,
                    getHeight() - fontMetrics.bottom - fontMetrics.top >> 1,
                    textPaint);
        }
    }
}
