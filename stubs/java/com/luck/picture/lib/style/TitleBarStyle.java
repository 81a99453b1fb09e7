// Stand-in for PictureSelector (not the real library): the title bar's look (kept, not drawn).
package com.luck.picture.lib.style;

public class TitleBarStyle {
    private int titleBackgroundColor;

    public int getTitleBackgroundColor() {
        return titleBackgroundColor;
    }

    public void setTitleBackgroundColor(int titleBackgroundColor) {
        this.titleBackgroundColor = titleBackgroundColor;
    }
}
