/*
 * Routes each touch on the views it is attached to into one owner-specific handler, chosen by the
 * integer kind given at construction. Some branches only hide the soft keyboard or flag the bottom
 * sheet draggable, then return false so the view still gets the event. Other branches consume the
 * event and change state on the owner: hit-testing falling items in a rain overlay, claiming a
 * scrolling text input from its parent, forwarding to a view pager, or dragging a popup upward.
 * The two popup branches store the DOWN position on the popup, so their MOVE and UP steps rely on
 * a DOWN having been seen first.
 */
package com.google.android.material.search

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenmelin.app.chat.ui.EaseMessageFragment
import com.zenmelin.app.chat.ui.GroupEaseMessageFragment
import com.zenmelin.oao.module.game.story.UserStoryUploadEditActivity
import com.zenmelin.oao.module.rank.ui.room.LiveRoomGiftRankActivity
import kotlin.math.abs
import kotlin.math.min
import app.notice.FollowPopup
import app.notice.GameInvitePopup
import app.redpacket.rain.RainItem
import app.redpacket.rain.RainOverlay
import app.chat.room.ChatLayer

/**
 * One touch listener serves several owners. `kind` picks the branch and `owner` is cast to that
 * branch's type, so a mismatched pair fails with ClassCastException on the first touch.
 */
class SharedTouchListener(@JvmField val owner: Any, @JvmField val kind: Int) : View.OnTouchListener {
    /**
     * Returns true only from branches that choose to consume the event; branches 0, 2, 3, 6 and 8
     * fall through to the final false, so the view's own touch handling still runs after them.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (kind) {
            0 -> {
                val searchView = owner as SearchView
                // Focus is cleared and the keyboard hidden only while the search view reports the
                // adjust-nothing soft input mode.
                if (searchView.isAdjustNothingSoftInputMode()) {
                    searchView.clearFocusAndHideKeyboard()
                }
            }
            2 -> {
                val fragment = owner as EaseMessageFragment
                // The keyboard is hidden only when the window's soft input mode is not
                // SOFT_INPUT_STATE_HIDDEN and some view holds focus, because
                // hideSoftInputFromWindow is given that focused view's window token.
                if (fragment.requireActivity().window.attributes.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN &&
                    fragment.requireActivity().currentFocus != null
                ) {
                    val inputMethodManager = fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(fragment.requireActivity().currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
            3 -> {
                val fragment = owner as GroupEaseMessageFragment
                // Same keyboard-hiding check as branch 2, applied to the group message fragment's
                // activity.
                if (fragment.requireActivity().window.attributes.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN &&
                    fragment.requireActivity().currentFocus != null
                ) {
                    val inputMethodManager = fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(fragment.requireActivity().currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
            4 -> {
                val layer = owner as ChatLayer
                // Consumes the touch while the controller is busy or the session reports its input
                // shown; a null session counts as not shown.
                return layer.controller.isBusy || layer.session?.isInputShown == true
            }
            5 -> {
                val layer = owner as RainOverlay
                // Only ACTION_DOWN is hit-tested, but the branch returns true for every action so
                // the overlay keeps receiving the rest of the gesture.
                if (event!!.action == MotionEvent.ACTION_DOWN) {
                    val renderer = layer.rainRenderer!!
                    // Raw screen coordinates are truncated to Int and compared directly with each
                    // item's posX and posY.
                    val x = event.rawX.toInt()
                    val y = event.rawY.toInt()
                    // hit-test the falling items against the touch point
                    var index = -1
                    // Hit-testing is skipped once status is done, when no bitmap is loaded, or
                    // when there are no items; index then stays -1 and nothing is counted.
                    if (!renderer.status.done && renderer.honbaoBitmap != null && !renderer.fallingItems.isEmpty()) {
                        for (item in renderer.fallingItems) {
                            if (item.kind == 1) {
                                // Each item's hit box is the bitmap's full size anchored at the
                                // item's top-left, with strict bounds; with posX 100 and width 80,
                                // only x from 101 to 179 hits.
                                val width = renderer.honbaoBitmap!!.width
                                val height = renderer.honbaoBitmap!!.height
                                val insideX = x > item.posX && x < item.posX + width
                                val insideY = y > item.posY && y < item.posY + height
                                if (insideX && insideY) {
                                    if (item.kind != 3) {
                                        item.frame = 0
                                    }
                                    // The first matching item in list order is marked kind 3 with
                                    // its frame reset, and the loop stops, so overlapping items
                                    // register a single hit.
                                    item.kind = 3
                                    index = item.index
                                    break
                                }
                            }
                        }
                    }
                    if (index >= 0) {
                        val currentRenderer = layer.rainRenderer
                        if (currentRenderer != null) {
                            val items = currentRenderer.fallingItems
                            // The item is looked up at position index*2 first and found by a
                            // linear search on index when that slot is out of range or holds a
                            // different item; index 3 checks position 6 first.
                            val position = index * 2
                            var clicked: RainItem? = null
                            if (items.size > position) {
                                clicked = items[position]
                            }
                            if (clicked == null || clicked.index != index) {
                                for (candidate in items) {
                                    if (candidate.index == index) {
                                        clicked = candidate
                                        break
                                    }
                                }
                            }
                            if (clicked != null) {
                                // Moving to kind 5 resets the frame only on the first transition,
                                // so a repeated hit does not restart the item's animation.
                                if (clicked.kind != 5) {
                                    clicked.frame = 0
                                }
                                clicked.kind = 5
                            }
                        }
                        // The listener is notified and hitCount incremented once per DOWN that hit
                        // an item, even when the lookup above matched nothing.
                        layer.listener?.onHit()
                        layer.hitCount++
                    }
                }
                return true
            }
            6 -> {
                val activity = owner as UserStoryUploadEditActivity
                // Applies only when the touched view is the activity's input.
                if (v == activity.input) {
                    val input = activity.input
                    val hasVerticalScrollBar = if (input != null) {
                        val scrollY = input.scrollY
                        // scrollRange is the text layout height minus the visible content height,
                        // which is the view height less the top and bottom compound padding;
                        // layout 600, height 400 and paddings 20 + 20 give 240.
                        val scrollRange = input.layout.height -
                            (input.height - input.compoundPaddingTop - input.compoundPaddingBottom)
                        // Counts as scrollable when the range is nonzero and the offset is above 0
                        // or below range minus 1; with range 240 and scrollY 0, the test 0 < 239
                        // holds.
                        scrollRange != 0 && (scrollY > 0 || scrollY < scrollRange - 1)
                    } else {
                        false
                    }
                    if (hasVerticalScrollBar) {
                        // 告知父控件，事件由自己要来处理，不需要拦截
                        v!!.parent.requestDisallowInterceptTouchEvent(true)
                        val action = event!!.action
                        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                            // 释放后允许父控件拦截事件
                            v.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
            7 -> {
                val activity = owner as LiveRoomGiftRankActivity
                // Forwards the event to the view pager, doing nothing if it is null, and consumes
                // the event either way.
                activity.viewPager?.onTouchEvent(event)
                return true
            }
            8 -> {
                val bottomSheet = owner as BottomSheetBehavior<*>
                // Only DOWN calls setDraggable(true). Other actions fall through and return false.
                if (event!!.action == MotionEvent.ACTION_DOWN) {
                    bottomSheet.setDraggable(true)
                }
            }
            9 -> {
                val popup = owner as FollowPopup
                // dragging upwards moves the popup, releasing after a real drag dismisses it
                var consumed = true
                when (event!!.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        // DOWN stores the raw Y in popup.touchX as the drag origin and reports
                        // true through onResult.
                        popup.touchX = event.rawY
                        popup.onResult?.invoke(true)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val translationY = event.rawY - popup.touchX
                        // min(..., 0) clamps downward movement to zero, so the popup follows only
                        // upward drags; with origin 500, rawY 420 adds -80 to mode as the y passed
                        // to update, while rawY 560 adds 0.
                        val moveDelta = min(translationY, 0f)
                        // clickable records whether the latest MOVE went upward; UP reads it to
                        // decide between snapping back and dismissing.
                        popup.clickable = translationY < 0f
                        popup.update(0, popup.mode + moveDelta.toInt(), -1, -1, true)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        popup.onResult?.invoke(false)
                    }
                    MotionEvent.ACTION_UP -> {
                        popup.onResult?.invoke(false)
                        val tapTranslation = event.rawY - popup.touchX
                        // Less than 10 px of total vertical travel between DOWN and UP counts as a
                        // tap.
                        val popupTapped = abs(tapTranslation) < 10f
                        // A tap, or a release whose last MOVE was not upward, puts the popup back
                        // at y = mode and returns false so the event is not consumed; otherwise
                        // the popup is dismissed.
                        if (popupTapped || !popup.clickable) {
                            popup.update(0, popup.mode, -1, -1, true)
                            consumed = false
                        } else {
                            popup.dismiss()
                        }
                    }
                }
                return consumed
            }
            else -> {
                // Same drag logic as branch 9: alpha holds the DOWN raw Y, dismissed holds the
                // upward flag and flags is the resting y offset. Any kind not matched above lands
                // here.
                val popup = owner as GameInvitePopup
                // dragging upwards moves the popup, releasing after a real drag dismisses it
                var consumed = true
                when (event!!.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        popup.alpha = event.rawY
                        popup.resultCallback?.invoke(true)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val translationY = event.rawY - popup.alpha
                        val moveDelta = min(translationY, 0f)
                        popup.dismissed = translationY < 0f
                        popup.update(0, popup.flags + moveDelta.toInt(), -1, -1, true)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        popup.resultCallback?.invoke(false)
                    }
                    MotionEvent.ACTION_UP -> {
                        popup.resultCallback?.invoke(false)
                        val tapTranslation = event.rawY - popup.alpha
                        val popupTapped = abs(tapTranslation) < 10f
                        if (popupTapped || !popup.dismissed) {
                            popup.update(0, popup.flags, -1, -1, true)
                            consumed = false
                        } else {
                            popup.dismiss()
                        }
                    }
                }
                return consumed
            }
        }
        // Reached only by branches that do not return on their own.
        return false
    }
}
