package sheet;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Dialog whose outside-tap area cancels it (ClickDispatcher kind 1) while it is cancelable and
 * closes on outside touches; the flags follow setCancelable and setCanceledOnTouchOutside.
 */
public class SheetDialog extends AppCompatDialog {
    public boolean cancelable = true;
    public boolean closeOnTouchOutside = true;
    /** False until closeOnTouchOutside is known; the click then reads the theme once. */
    public boolean closeOnTouchOutsideSet;

    public SheetDialog(Context context) {
        super(context);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // As Dialog does: cancelling on outside touches makes the dialog cancelable.
        if (cancel && !cancelable) {
            cancelable = true;
        }
        closeOnTouchOutside = cancel;
        closeOnTouchOutsideSet = true;
    }
}
