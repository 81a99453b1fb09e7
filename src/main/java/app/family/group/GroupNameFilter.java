/*
 * An input filter that returns the incoming source text with every newline character removed,
 * which keeps entered text on a single line.
 */
package app.family.group;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

public final class GroupNameFilter implements InputFilter {
    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return StringsKt.replace(source.toString(), "\n", "", false);
    }
}
