package app.picker2;

import android.view.View;

/**
 * Dismisses the folder popup on any click on its view.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final FolderPopupWindow popupWindow;

    public DismissClickListener(FolderPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        popupWindow.dismiss();
    }
}
