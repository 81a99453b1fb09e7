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

import hf.e_2;
import hf.g_2;
import hf.h_2;

/**
 * Bottom dialog with photo, video and cancel. Callbacks are cast to hf.g_2 and hf.h_2, so other
 * implementations fail.
 */
public class CameraSelectDialog extends DialogFragment implements View.OnClickListener {

    public boolean dismissOnExit = true;
    public of.d_2 cameraCallback;
    public DismissListener dismissListener;

    @Override
    public final void show(FragmentManager fm, String tag) {
        // Adds itself through a transaction instead of the base show().
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(this, tag);
        transaction.commit();
    }

    @Override
    public final void onClick(View view) {
        final int id = view.getId();

        if (cameraCallback != null) {
            final of.d_2 callback = cameraCallback;

            // Photo and video both start sf.a_2.d with different callbacks. They clear
            // dismissOnExit so that onDismiss skips D0.
            if (id == R.id.ps_tv_photo) {
                e_2 fragment = ((g_2) callback).a;
                fragment.E0(true, sf.b_2.b);
                sf.a_2.b();
                sf.a_2.d(fragment, sf.b_2.b, new hf.i_2(fragment));
                dismissOnExit = false;
            } else if (id == R.id.ps_tv_video) {
                e_2 fragment = ((g_2) callback).a;
                fragment.E0(true, sf.b_2.b);
                sf.a_2.b();
                sf.a_2.d(fragment, sf.b_2.b, new hf.j_2(fragment));
                dismissOnExit = false;
            }
        }

        // Every click, including cancel or one with no callback, closes the dialog.
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Window features must be requested before the dialog's content is set, so this cannot
            // move to onStart.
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
        if (dismissListener != null) {
            e_2 fragment = ((h_2) dismissListener).a;
            // D0 runs only when fragment.e.b is set and the dialog closed without a photo or video
            // choice.
            if (fragment.e.b && dismissOnExit) {
                fragment.D0();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                // The window exists by onStart. It takes the width from xf.e_2.e, wraps its height
                // and sits at the bottom.
                window.setLayout(xf.e_2.e(getContext()),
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
        // All three options go through onClick, which tells them apart by view id.
        videoView.setOnClickListener(this);
        photoView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public interface DismissListener {

    }
}
