/*
 * A Kotlin one-argument function that finds the desc TextView inside the given view and sets the
 * held text on it, turning on link taps when the text is a Spannable.
 */
package com.zenmelin.oao.util;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.zenmelin.oao.R;
import kotlin.jvm.functions.Function1;

public final class SpannableDescriptionSetterAlt implements Function1 {
    public final CharSequence text;

    public SpannableDescriptionSetterAlt(CharSequence charSequence) {
        this.text = charSequence;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a View that contains a TextView with id desc; otherwise
        // findViewById returns null and the calls below throw.
        TextView textView = (TextView) ((View) obj).findViewById(R.id.desc);
        CharSequence charSequence = this.text;
        if (charSequence instanceof Spannable) {
            // LinkMovementMethod makes the ClickableSpans in the text respond to taps; plain text
            // leaves the view's movement method as it was.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // A highlight color of 0 is fully transparent, so tapped links show no selection
            // background.
            textView.setHighlightColor(0);
        }
        textView.setText(charSequence);
        return null;
    }
}
