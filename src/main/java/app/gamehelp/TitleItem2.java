/*
 * Help entry with a frame drawable looked up by name; HelpAdapter renders its detail as HTML.
 */
package app.gamehelp;

import app.common.res.ResourceHelper;

public final class TitleItem2 extends HelpItem {
    public TitleItem2(String detail, String subText) {
        super(detail, ResourceHelper.getDrawableId("ui_frame_title_03"), subText);
    }
}
