/*
 * Plain help text entry whose background is always ui_frame_fenye_01.
 */
package app.gamehelp;

import com.zenmelin.oao.R;

public final class TextItem extends HelpItem {
    public TextItem(String detail, String subText) {
        super(detail, R.drawable.ui_frame_fenye_01, subText);
    }
}
