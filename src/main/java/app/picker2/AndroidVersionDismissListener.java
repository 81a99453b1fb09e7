/*
 * Click handler set on FolderPopupWindow's rootView. On API 23 and above the click does nothing,
 * which leaves dismissal to the background view's DismissClickListener.
 */
package app.picker2;

import android.os.Build;
import android.view.View;

// Android 版本是 6.0 以下才消失
public final class AndroidVersionDismissListener implements View.OnClickListener {

    public final FolderPopupWindow popupWindow;

    public AndroidVersionDismissListener(FolderPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            popupWindow.dismiss();
        }
    }
}
