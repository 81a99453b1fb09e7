/*
 * Base bottom sheet dialog fragment that chooses between a draggable Material bottom sheet and a
 * plain dialog, based on the "gravity" argument and two overridable flags. onCreate and
 * onCreateDialog apply the same test, bottom gravity with fixed width, to pick the style and the
 * dialog class. onStart then sizes, positions and clears the window for the centered and
 * full-width layouts. Show and dismiss calls are dropped while the activity is finishing, the
 * manager has saved state, or the fragment is paused. Subclasses that opt into the event bus are
 * registered in onViewCreated and unregistered in onDestroyView.
 */
package app.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentManager
import app.clue.ClueListFragment
import org.greenrobot.eventbus.EventBus
import app.live.dialog.LiveMusicConsoleDialog
import app.skin.BlackSkinHelper
import app.util2.DisplayUtil
import app.util2.LogUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenmelin.oao.module.acts.turtle.TurtleHistoryFragment
import com.zenmelin.share.R

open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Set true in onPause and false in onResume; while true, both dismiss methods return without
     * closing, so a dismiss requested in the background is dropped rather than deferred.
     */
    @JvmField
    var isPaused = false

    /**
     * Layout inflated by onCreateView; the -1 default makes onCreateView fall back to the
     * superclass view.
     */
    open fun getLayoutResId(): Int {
        return -1
    }

    open fun isBottomGravity(): Boolean {
        // A missing bundle or key counts as BOTTOM, and the mask test accepts any value holding
        // all of BOTTOM's bits: BOTTOM|CENTER_HORIZONTAL (0x51 & 0x50 = 0x50) is true, CENTER
        // (0x11 & 0x50 = 0x10) is false.
        val gravity = arguments?.getInt("gravity", Gravity.BOTTOM) ?: Gravity.BOTTOM
        return (gravity and Gravity.BOTTOM) == Gravity.BOTTOM
    }

    /**
     * A null dialog makes the == true comparison false, so a detached or dialog-less fragment
     * reports not showing.
     */
    final fun isDialogShowing() = isAdded && dialog != null && dialog?.isShowing == true

    /**
     * When this returns false, onStart sets the window dimAmount to 0.
     */
    open fun shouldDimBackground(): Boolean {
        return this !is TurtleHistoryFragment
    }

    /**
     * False routes the fragment to the plain AppCompatDialog and, unless centered, to the
     * full-width bottom window layout in onStart.
     */
    open fun usesFixedWidth(): Boolean {
        return this !is ClueListFragment
    }

    /**
     * Guards both the register in onViewCreated and the unregister in onDestroyView, so the two
     * stay paired.
     */
    open fun usesEventBus(): Boolean {
        return this is LiveMusicConsoleDialog
    }

    final override fun dismiss() {
        // A finishing activity or a paused fragment makes this a logged no-op; exceptions from the
        // superclass are printed and swallowed, so the caller never sees them.
        if (activity?.isFinishing == true || isPaused) {
            LogUtils.debugFormat("BottomSheetDialog", "ignore dismiss because paused")
            return
        }
        try {
            super.dismiss()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    final override fun dismissAllowingStateLoss() {
        // The same guard and exception swallowing as dismiss, applied to the state-loss variant.
        if (activity?.isFinishing == true || isPaused) {
            LogUtils.debugFormat("BottomSheetDialog", "ignore dismiss because paused")
            return
        }
        try {
            super.dismissAllowingStateLoss()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must match the test in onCreateDialog: the bottom sheet style goes with the Material
        // dialog, and the popup style goes with the plain dialog.
        if (isBottomGravity() && usesFixedWidth()) {
            setStyle(STYLE_NO_TITLE, R.style.UMBottomSheetDialog)
        } else {
            setStyle(STYLE_NO_TITLE, R.style.umeng_socialize_popup_dialog)
        }
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Only bottom gravity with fixed width gets the Material BottomSheetDialog and its drag
        // behavior. Every other case gets an AppCompatDialog using the theme set in onCreate.
        return if (isBottomGravity() && usesFixedWidth()) {
            super.onCreateDialog(savedInstanceState)
        } else {
            AppCompatDialog(requireContext(), theme)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val id = getLayoutResId()
        if (id != -1) {
            return inflater.inflate(id, container, false)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Checking isRegistered first means unregister runs only when the registration from
        // onViewCreated actually happened.
        if (usesEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Drops the dismiss and cancel Message objects the dialog holds before the view is torn
        // down.
        dialog?.setDismissMessage(null)
        dialog?.setCancelMessage(null)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
    }

    override fun onStart() {
        super.onStart()
        val bottomGravityWithFixedWidth = isBottomGravity() && usesFixedWidth()
        view?.run {
            if (!usesFixedWidth() && bottomGravityWithFixedWidth) this else null
        }?.post {
            dialog?.apply {
                window?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.apply {
                    post {
                        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    }
                    val behavior = BottomSheetBehavior.from(this)
                    behavior?.skipCollapsed = true
                }
            }
        }
        // In the bottom sheet case the content view's parent carries the BottomSheetBehavior. The
        // peek height is set inside post, after layout, so it uses the measured content height and
        // the collapsed sheet shows all of the content.
        if (isBottomGravity() && usesFixedWidth()) {
            view?.let { contentView ->
                contentView.run {
                    val parentView = parent
                    if (parentView is View) parentView
                    else null
                }?.apply {
                    val behavior = BottomSheetBehavior.from(this)
                    contentView.post {
                        behavior.peekHeight = contentView.height
                    }
                }
            }
        }
        // A gravity holding all of CENTER's bits gets a centered window 82% of the screen width.
        // For example, a 1080 px screen gives 885.6, which toInt truncates to 885 px.
        if (((arguments?.getInt("gravity", Gravity.BOTTOM) ?: Gravity.BOTTOM) and Gravity.CENTER) == Gravity.CENTER) {
            dialog?.apply {
                window?.apply {
                    setGravity(Gravity.CENTER)
                    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    val lp = attributes
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    DisplayUtil.updateScreenSize()
                    val size = DisplayUtil.screenWidth * 0.82f
                    lp.width = size.toInt()
                    attributes = lp
                    setWindowAnimations(android.R.style.Animation_Dialog)
                }
            }
        } else if (!usesFixedWidth()) {
            dialog?.apply {
                window?.apply {
                    val lp = attributes
                    DisplayUtil.updateScreenSize()
                    lp.width = DisplayUtil.screenWidth
                    lp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    lp.height = FrameLayout.LayoutParams.WRAP_CONTENT
                    attributes = lp
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    setWindowAnimations(com.google.android.material.R.style.Animation_Design_BottomSheetDialog)
                }
            }
        }
        dialog?.apply {
            // This runs on every start, so the fragment's and the dialog's cancel flags are reset
            // to true even if they were changed earlier.
            isCancelable = true
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
        if (!shouldDimBackground()) {
            dialog?.apply {
                window?.apply {
                    val lp = attributes
                    lp.dimAmount = 0f
                    attributes = lp
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The skin is applied only while attached, since it needs the activity as its second
        // argument.
        activity?.apply {
            BlackSkinHelper.applySkin(view, this)
        }
        if (usesEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Committing a show after the manager has saved state would throw, so such calls are
        // logged and dropped instead.
        if (activity?.isFinishing == true || manager.isStateSaved) {
            LogUtils.debugFormat("BottomSheetDialog", "ignore show because paused")
            return
        }
        // A fragment that is already added, or any fragment already under the same tag, blocks a
        // second show. A null tag skips the tag lookup.
        if (isAdded || tag != null && manager.findFragmentByTag(tag) != null) {
            LogUtils.debugFormat("BottomSheetDialog", "ignore show because already exist")
            return
        }
        try {
            super.show(manager, tag)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    // Puts the sheet back to expanded as soon as the user starts dragging it.
    class ExpandOnCollapseCallback(private val behavior: BottomSheetBehavior<View>) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(view: View, slideOffset: Float) {
        }

        override fun onStateChanged(view: View, state: Int) {
            // Only STATE_DRAGGING reacts; settling, collapsed, hidden and every other state pass
            // through untouched.
            if (state == BottomSheetBehavior.STATE_DRAGGING) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
