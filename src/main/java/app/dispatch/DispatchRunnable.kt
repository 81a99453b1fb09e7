/*
 * Wraps one deferred action in a Runnable whose kind field picks a branch in run. That branch
 * casts target to the type it expects and passes value on. A kind that does not match target fails
 * with ClassCastException only when run executes, not at construction. The array constructor sets
 * kind to 10: value is then an RTC event code, and the array holds that event's arguments, which
 * are delivered to every listener in EventDispatcher's map. Kinds 5 to 7 act only when value is
 * the local user's id.
 */
package app.dispatch

import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.bytedance.realx.video.SurfaceTextureHelper
import com.bytedance.realx.video.TextureBufferImpl
import com.google.android.material.sidesheet.SideSheetBehavior
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.AgoraLiveManager
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.gifts.effect.SimpleRewardEffectLayout
import com.zenmelin.oao.module.home.weidget.MatchGameEnterButton
import com.ss.bytertc.engine.utils.TextureHelper
import com.ss.bytertc.engine.utils.VideoFrameConverter
import app.listeners.BufferingViewHolder
import app.config.SpyRoomPresenter
import app.game.story3.IslandGameRoom
import app.game.story3.ScriptLiveRoomView
import app.gift.effect.EffectItem
import app.gift.effect.PostOnAnimEndB
import app.gift.effect.RewardEffectRunnable
import app.rtc.AudioVolumeInfo
import app.rtc.EventDispatcher
import app.rtc.ExtendedRoomEventListener
import app.rtc.RoomEventListener
import app.rtc.RoomLifecycleListener

// Runs one of several posted callbacks, chosen by kind, with value as its argument.
class DispatchRunnable constructor(val value: Int, val kind: Int, val target: Any?) :
    Runnable {

    /**
     * Used for RTC delivery: kind is fixed at 10 and target holds the event arguments by position,
     * read later as this[0], this[1] and so on.
     */
    constructor(value: Int, target: Array<Any?>) : this(value, 10, target)

    override fun run() {
        // Kinds 0 through 11 have their own branches; any other kind, negatives included, falls
        // into else and treats target as a VideoFrameConverter.
        when (kind) {
            0 -> {
                with(target as ResourcesCompat.FontCallback) {
                    // value is passed through as the reason code of the failed font request.
                    onFontRetrievalFailed(value)
                }
            }

            1 -> {
                with(target as BufferingViewHolder) {
                    // value is forwarded unchanged as the buffer progress; nothing here clamps it.
                    progressView.setBufferProgress(value)
                }
            }

            2 -> {
                SurfaceTextureHelper.f(target as SurfaceTextureHelper, value)
            }

            3 -> {
                TextureBufferImpl.e(target as TextureBufferImpl, value)
            }

            4 -> {
                with(target as SideSheetBehavior<View>) {
                    // Settles the sheet to the posted state through the library's public setter.
                    state = value
                }
            }

            5 -> {
                with(target as SpyRoomPresenter) {
                    // Any other uid leaves the presenter untouched, so remote audio is not unmuted
                    // either.
                    if (isSelf(value)) {
                        AgoraLiveManager.let {
                            // Remote audio is unmuted before the seat lookup, so it happens even
                            // when the local user has no seat.
                            it.getInstance().unmuteRemoteAudio()
                            val self = seatLayout?.findAvatarView(UserSession.getInstance().userId)
                            // Without a seat no icon changes, but updateMicrophone is still called
                            // with false as its first argument.
                            var hasSelf = self != null
                            if (hasSelf) {
                                // Both flags must allow sound. For example, muted=false and
                                // micAllowed=true shows btn_island_mai, while muted=true and
                                // micAllowed=true goes to else and shows btn_island_mai_no.
                                if (!muted && micAllowed) {
                                    self?.showInactive()
                                    micButton?.setImageResource(R.drawable.btn_island_mai)
                                } else {
                                    self?.showActive()
                                    micButton?.setImageResource(R.drawable.btn_island_mai_no)
                                }
                            }
                            // The third argument is !muted, so the callee receives whether sound
                            // is on, not whether it is muted.
                            updateMicrophone(hasSelf, micAllowed, !muted)
                        }
                    }
                }
            }

            6 -> {
                with(target as IslandGameRoom) {
                    // Same flow as kind 5, with isMuted and isMicOpen in place of muted and
                    // micAllowed.
                    if (isSelfUid(value)) {
                        AgoraLiveManager.let {
                            it.getInstance().unmuteRemoteAudio()
                            var selfAvatar =
                                seatLayout?.findAvatarByUid(UserSession.getInstance().userId)
                            var hasSelf = selfAvatar != null

                            if (hasSelf) {
                                if (!isMuted && isMicOpen) {
                                    selfAvatar?.showInactive()
                                    micButton?.setImageResource(R.drawable.btn_island_mai)
                                } else {
                                    selfAvatar?.showActive()
                                    micButton?.setImageResource(R.drawable.btn_island_mai_no)
                                }
                            }
                            setMicrophoneState(hasSelf, isMicOpen, !isMuted)
                        }
                    }

                }
            }

            7 -> {
                with(target as ScriptLiveRoomView) {
                    if (isSelfUid(value)) {
                        AgoraLiveManager.let {
                            it.getInstance().unmuteRemoteAudio()
                            var self =
                                seatLayout?.findAvatarByUid(UserSession.getInstance().userId)
                            var hasSelf = self != null
                            if (hasSelf) {
                                // micMuted is refreshed from the seat. A null position makes the
                                // comparison false, so a missing position counts as not muted.
                                micMuted = self?.position?.microphoneOpen == false
                                // Speaking needs both the SDK flag and an open mic. For example,
                                // sdkEnabled=false with micMuted=false restores the idle look and
                                // shows icon_yy_b_n.
                                if (AgoraLiveManager.sdkEnabled && !micMuted) {
                                    self?.markSpeaking()
                                    micButton?.setImageResource(R.drawable.icon_yy_b_y)
                                } else {
                                    // Both of these cases share the closed icon; only the seat
                                    // look differs, idle when the mic is open and locked when it
                                    // is closed.
                                    if (!micMuted) {
                                        self?.restoreIdleState()
                                    } else {
                                        self?.setSeatLocked()
                                    }
                                    micButton?.setImageResource(R.drawable.icon_yy_b_n)
                                }
                            }
                            // When the user has no seat, micMuted is not refreshed, so the third
                            // argument reflects its previous value.
                            updateMicrophoneState(hasSelf, AgoraLiveManager.sdkEnabled, !micMuted)
                        }
                    }
                }
            }

            8 -> {
                with(target as SimpleRewardEffectLayout) {
                    // value is a child index. A non-ViewGroup child, or an index out of range,
                    // gives null and the branch does nothing.
                    var currentView =
                        getChildAt(value) as? ViewGroup
                    var view: View? = null
                    // Picks the last enabled child of the group at this index
                    currentView?.let { currentView ->
                        val childCount = currentView.childCount
                        // The loop never breaks, so later enabled children overwrite earlier ones.
                        // With children [enabled, disabled, enabled], index 2 is chosen.
                        for (index in 0 until childCount) {
                            val item = currentView.getChildAt(index)
                            if (item.isEnabled) {
                                view = currentView.getChildAt(index)
                            }
                        }
                    }
                    // Disabling the chosen child first means the next run with the same index
                    // picks an earlier enabled child.
                    view?.let { view ->
                        view.isEnabled = false
                        // With a null adapter the child stays disabled, but no exit animation or
                        // follow-up runnable starts.
                        adapter?.let { adapter ->
                            adapter.onItemShown(view.tag as EffectItem)
                            // setFillAfter keeps the view at the animation's last frame; the
                            // animation is stored in exitAnimation before its listener is
                            // attached.
                            exitAnimation = adapter.playExit(view).also {
                                it?.setFillAfter(true)
                            }
                            exitAnimation?.setAnimationListener(PostOnAnimEndB(this, view))
                            // Posted rather than run inline, so it runs on a later pass of this
                            // view's message queue.
                            post(RewardEffectRunnable(this, view, 0))
                        }
                    }
                }
            }

            9 -> {
                (target as MatchGameEnterButton).run {
                    // value is handed to setVisibility unchanged.
                    setVisibility(value)
                }
            }

            10 -> {
                // Forwards an RTC event to every registered listener, dropping cleared entries
                with(target as Array<Any?>) {
                    // An explicit iterator lets entries be removed during traversal; removing
                    // through the map itself inside the loop would throw
                    // ConcurrentModificationException for standard maps.
                    val listeners = (EventDispatcher.listenerMap.value as MutableMap<Any?, Any?>).iterator()
                    while (listeners.hasNext()) {
                        val next = listeners.next()
                        // Listeners are the map keys, so a null key leaves no one to notify.
                        if (next.key == null) {
                            listeners.remove()
                            continue
                        }
                        // The nullable cast plus safe calls skip null listeners. A non-null key of
                        // an unrelated type still throws here.
                        val listener = next.key as RoomEventListener?
                        when (value) {
                            100 -> {
                                listener?.run {
                                    // Arguments are read in reverse: index 2 is the Int, 1 the
                                    // String and 0 the Boolean, so senders must fill the array in
                                    // that order.
                                    onRemoteUserInfo(this@with[2] as Int, this@with[1] as String, this@with[0] as Boolean)
                                }
                            }

                            101 -> {
                                listener?.onAudioVolumeIndication(this[0] as Array<AudioVolumeInfo>)
                            }

                            102 -> {
                                listener?.run {
                                    // The first argument is cast and discarded; a non-Int there
                                    // throws before onRoomLeft runs.
                                    this@with[0] as Int
                                    onRoomLeft()
                                }
                            }

                            103 -> {
                                listener?.run {
                                    this@with[0] as Int
                                    onConnectionLost()
                                }
                            }

                            104 -> {
                                listener?.onUserOffline(this[0] as Int)
                            }

                            // Codes 105 and 106 make the identical call, so listeners cannot tell
                            // them apart.
                            105, 106 -> {
                                listener?.onUserMuteChanged(this[0] as Int, this[1] as Boolean)
                            }

                            // Only listeners that also implement RoomLifecycleListener receive
                            // this; the safe cast skips the others.
                            107 -> {
                                (listener as? RoomLifecycleListener)?.run {
                                    this@with[0] as Int
                                    onRoomReconnected()
                                }
                            }

                            108 -> {
                                (listener as? RoomLifecycleListener)?.run {
                                    this@with[0] as Int
                                    onRoomDisconnected()
                                }
                            }

                            // Code 109 and any unknown code match no case and deliver nothing.
                            110 -> {
                                (listener as? ExtendedRoomEventListener)?.onLocalStreamState(this[0] as Int)
                            }

                            111 -> {
                                (listener as? ExtendedRoomEventListener)?.onUserRoleChanged(
                                    this[0] as Int,
                                    this[1] as Int
                                )
                            }
                        }
                    }
                }
            }

            11 -> {
                TextureHelper.g(target as TextureHelper, value)
            }

            else -> {
                VideoFrameConverter.a(target as VideoFrameConverter, value)
            }
        }
    }
}
