/*
 * Base help-list entry: the first argument becomes title, the third becomes detail, and the second
 * is a drawable id drawn behind the title.
 */
package app.gamehelp;

import androidx.annotation.DrawableRes;

public class HelpItem {
    public final String title;
    public final int backgroundRes;
    public final String detail;

    public HelpItem(String detail, @DrawableRes int backgroundRes, String subText) {
        this.title = detail;
        this.backgroundRes = backgroundRes;
        this.detail = subText;
    }
}
