/*
 * Bottom-anchored DialogFragment that offers photo, video and cancel choices. onViewCreated routes
 * all three text views to onClick, which forwards a photo or video choice to cameraCallback as
 * index 0 or 1 and then dismisses. onDismiss tells dismissListener whether the dialog closed
 * without a choice. onStart sizes, places and animates the window.
 */
package app.picker2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.AppUtils;

import com.luck.picture.lib.R;
import com.luck.picture.lib.interfaces.OnItemClickListener;
import com.luck.picture.lib.utils.DensityUtil;

/**
 * Bottom dialog with photo, video and cancel.
 */
public class CameraSelectDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Passed to DismissListener as isCancel. It starts true and is cleared only by a photo or
     * video click while a callback is set.
     */
    public boolean dismissOnExit = true;
    public OnItemClickListener cameraCallback;
    public DismissListener dismissListener;

    @Override
    public final void show(FragmentManager fm, String tag) {
        // Adds the fragment with a plain commit, which throws if the host's state has already been
        // saved.
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(this, tag);
        transaction.commit();
    }

    @Override
    public final void onClick(View view) {
        final int id = view.getId();

        // Without a callback, every button, photo and video included, just dismisses and reports a
        // cancel.
        if (cameraCallback != null) {
            final OnItemClickListener callback = cameraCallback;

            // Photo (0) and video (1) both clear dismissOnExit, so that the dismiss listener is
            // told the dialog was not cancelled.
            if (id == R.id.ps_tv_photo) {
                callback.onItemClick(view, 0);
                dismissOnExit = false;
            } else if (id == R.id.ps_tv_video) {
                callback.onItemClick(view, 1);
                dismissOnExit = false;
            }
        }

        // Every button ends here; dismissing with state loss allowed avoids an exception when the
        // host has already saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The no-title request must come before the dialog gets its content, and onCreateView runs
        // before that; the transparent window background lets the layout's own shape show.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
        return inflater.inflate(R.layout.ps_dialog_camera_selected, container);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional. When set, it hears isCancel true after cancel, back or an
        // outside tap, and false after a photo or video choice.
        if (dismissListener != null) {
            dismissListener.onDismiss(dismissOnExit, dialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                // The window exists by onStart. It takes the real screen width, wraps its height
                // and sits at the bottom.
                window.setLayout(DensityUtil.getRealScreenWidth(getContext()),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.PictureThemeDialogFragmentAnim);
            }
        }
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);

        final TextView photoView = view.findViewById(R.id.ps_tv_photo);
        final TextView videoView = view.findViewById(R.id.ps_tv_video);
        final TextView cancelView = view.findViewById(R.id.ps_tv_cancel);
        // All three buttons share this fragment as their listener, so onClick tells them apart by
        // view id.
        videoView.setOnClickListener(this);
        photoView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    /**
     * Receives the dismissOnExit value as isCancel, together with the dialog that was dismissed.
     */
    public interface DismissListener {
        void onDismiss(boolean isCancel, DialogInterface dialog);
    }
}
