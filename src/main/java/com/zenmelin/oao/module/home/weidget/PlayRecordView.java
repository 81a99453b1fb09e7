/*
 * A text view that keeps the text it had at creation, set from XML attributes, as a fixed label,
 * and appends a value to it in the colorWin color.
 */
package com.zenmelin.oao.module.home.weidget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.common.res.ResourceHelper;
import androidx.core.content.res.ResourcesCompat;

public class PlayRecordView extends AppCompatTextView {

    public final CharSequence baseText;

    public PlayRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The label is captured once here; setRecordData always rebuilds from it, so repeated
        // calls replace the value instead of stacking.
        baseText = getText();
    }

    /**
     * Null restores the bare label. Otherwise the color span covers only the appended part: with a
     * label "Wins: " of length 6 and data "12", it runs from index 6 to 8.
     */
    public void setRecordData(String recordData) {
        if (recordData == null) {
            setText(baseText);
        } else {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(baseText);
            int startIndex = stringBuilder.length();
            stringBuilder.append(recordData);
            int endIndex = stringBuilder.length();
            Resources resources = getResources();
            int colorWin = ResourceHelper.getColorId("colorWin");
            // On API 23 and above the color is read through ResourcesCompat with no theme; older
            // versions use Resources.getColor.
            int color = Build.VERSION.SDK_INT >= 23
                    ? ResourcesCompat.getColor(resources, colorWin, null)
                    : resources.getColor(colorWin);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            stringBuilder.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(stringBuilder);
        }
    }
}
