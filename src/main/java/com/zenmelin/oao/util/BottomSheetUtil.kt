/*
 * Configures a Material BottomSheetDialog so its sheet cannot be dragged. When given a content
 * view id, it also routes that view's touches through a SharedTouchListener built on the sheet's
 * behavior, and installs a state callback. The callback keeps dragging off when the sheet expands
 * and dismisses the dialog when the sheet is hidden. Call it after the dialog's views exist,
 * because each lookup returns early when its view is missing.
 */
package com.zenmelin.oao.util

import android.annotation.SuppressLint
import android.view.View
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.search.SharedTouchListener

object BottomSheetUtil {
    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun setupBottomSheet(bottomSheetDialog: BottomSheetDialog, contentViewId: Int) {
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Posted to the sheet's message queue, so dragging is switched off on a later pass of the
        // main thread rather than inside this call.
        bottomSheet.post {
            behavior.setDraggable(false)
        }

        // An id of -1 means there is no content view, so only dragging is disabled: no touch
        // listener and no callback are set.
        if (contentViewId == -1) {
            return
        }

        val contentView = bottomSheetDialog.findViewById<View>(contentViewId) ?: return
        contentView.setOnTouchListener(
            SharedTouchListener(behavior, 8)
        )

        val bottomSheetCallback = object : BottomSheetCallback() {
            override fun onSlide(view: View, slideOffset: Float) {
            }

            override fun onStateChanged(view: View, i: Int) {
                when (i) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        val expandingBehavior = BottomSheetBehavior.from(view)
                        expandingBehavior?.setDraggable(false)
                    }

                    BottomSheetBehavior.STATE_HIDDEN -> {
                        val hiddeningBehavior = BottomSheetBehavior.from(view)
                        hiddeningBehavior?.setDraggable(false)
                        // Dismisses only while the dialog is still showing, so a hide after the
                        // dialog has closed does nothing further.
                        bottomSheetDialog::class.takeIf { bottomSheetDialog.isShowing }?.let {
                            bottomSheetDialog.dismiss()
                        }
                    }
                }
            }
        }

// 防止重复添加回调，先移除
        behavior.setBottomSheetCallback(bottomSheetCallback)
    }
}
