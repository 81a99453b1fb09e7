/*
 * Runs one of many small deferred UI or data actions, chosen by an integer id, on a target object
 * handed in at construction. run() switches on actionId, casts target to the type that id expects,
 * and acts on it. The id and the target type must match, or the cast throws ClassCastException.
 * Most branches re-check screen state at run time, such as whether the activity is finishing or an
 * optional view exists. Any id not listed, including negative ones, falls through to the nine-grid
 * image layout.
 */
package app.live.auction

import com.zenmelin.oao.ktx.dpToPx
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.MessageUtils
import app.config.MicPermissionDialogAction
import app.config.SpyRoomPresenter
import app.config.StopPresenterAction
import app.clue.ClueListFragment
import app.data.FriendSimpleInfo
import app.gift.FullEffectHelper
import app.event2.LiveAvatarAnimLayerEvent
import app.dialog.StellarFlightPanel
import app.home.HomeBarGuideOverlay
import app.photo.SizeCache
import app.redpacket.rain.RainOverlay
import app.game.story3.IslandGameRoom
import app.game.story3.ScriptLiveRoomView
import app.live.seat.SeatSvgaCallback
import oao.lanlavo.ui.LanlavoModeFragment
import app.util2.KeyboardUtils
import app.util2.LogUtils
import app.livechat.VoiceLiveMessageFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.db.DBCenter
import com.zenmelin.oao.manager.db.pojo.FriendModel
import com.zenmelin.oao.module.game.live.ui.voice.SongSearchActivity
import com.zenmelin.oao.module.game.live.widget.BlindConfessionFailLayout
import com.zenmelin.oao.module.game.spy.SpyMainActivity
import com.zenmelin.oao.module.game.story.SettingsActivity
import com.zenmelin.oao.module.game.story.UserStoryUploadEditActivity
import com.zenmelin.oao.module.game.story.game.ScriptMainActivity
import com.zenmelin.oao.module.game.story.island.IslandMainActivity
import com.zenmelin.oao.module.game.story.island.IslandMainFragment
import com.zenmelin.oao.module.game.story.widgets.MixtureTextSpanView
import com.zenmelin.oao.module.lucky.data.LuckyDrawItem
import com.zenmelin.oao.module.lucky.view.CircleLuckyTurntableView
import com.zenmelin.oao.module.lucky.view.LuckyTurntableView
import com.zenmelin.oao.module.payment.PwdRedEnvelopeFragment
import com.zenmelin.oao.module.payment.RedEnvelopeFragment
import com.zenmelin.oao.module.rank.ui.RankingListActivity
import com.zenmelin.oao.module.relationship.ui.RelationshipListActivity
import com.zenmelin.oao.module.wedding.ui.UserXiaoWoActivity
import com.zenmelin.oao.service.RecordingManager
import com.zenmelin.oao.util.AppHelper
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.widget.ninelayout.NineGridLayout
import com.zenmelin.oao.widget.ninelayout.NineGridPressedImageView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.greenrobot.eventbus.EventBus
import kotlin.math.ceil

/**
 * Holds the target and id until run() executes. Nothing here fixes which thread or handler runs
 * it.
 */
class ViewActionTask(target: Any, id: Int) : Runnable {
    /**
     * Typed as Any; each branch of run() casts it to the concrete class that its id requires.
     */
    val target = target
    /**
     * Selects the branch in run(); values 0 to 28 have their own cases and every other value is
     * treated as a NineGridLayout action.
     */
    val actionId = id
    override fun run() {
        when (actionId) {
            0 -> {
                // Dismisses the loading popup only while its dialog is still showing, so running
                // this after an earlier dismiss does nothing.
                val popup = target as LoadingDialog
                if (popup.dialog.isShowing) {
                    popup.dismiss()
                }
            }
            1 -> {
                val frag = target as VoiceLiveMessageFragment
                // Returns quietly if the adapter or a LinearLayoutManager is missing, since there
                // is nothing to scroll.
                val adapter = frag.adapter ?: return
                val lm = frag.messageList?.layoutManager as? LinearLayoutManager ?: return
                val lastIndex = adapter.itemCount - 1
                // Offset 0 puts the newest message, the last adapter item, flush with the top edge
                // of the list viewport.
                lm.scrollToPositionWithOffset(lastIndex, 0)
            }
            2 -> {
                val panel = target as StellarFlightPanel
                // Cancels any pending auto-return callback on the panel's handler before the tip
                // dialog is closed.
                panel.mainHandler.removeCallbacks(panel.autoReturnRunnable)
                val tipPopup = panel.toastManager
                if (tipPopup != null) {
                    tipPopup.dialog.dismiss()
                }
            }
            3 -> {
                (target as RainOverlay).textureView?.setVisibility(View.VISIBLE)
                val l = (target as RainOverlay).callback
                l?.onStart()
            }
            4 -> {
                val act = target as SongSearchActivity
                // Raises the soft keyboard for the activity's input view.
                KeyboardUtils.showKeyboard(act, act.inputView)
            }
            5 -> {
                val self = target as BlindConfessionFailLayout
                // Detaches the layout from its parent ViewGroup. Any exception during removal is
                // printed and not rethrown.
                if (self.getParent() is ViewGroup) {
                    try {
                        //这里父容器如果为空 会报错
                        if (self.getParent() != null) {
                            (self.getParent() as ViewGroup).removeView(self)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            6 -> {
                // The view is held through a weak reference, so get() may return null and the hide
                // step is then skipped.
                val t = target as SeatSvgaCallback
                t.viewRef.get()?.setVisibleIf(false)
                // Only the current user's own seat posts the avatar-layer event, with false, on
                // the default EventBus.
                if (t.isSelfUser) EventBus.getDefault().post(LiveAvatarAnimLayerEvent(t.userId, false))
                // Clearing repeatTask drops the callback's reference to this scheduled work.
                t.repeatTask = null
            }
            7 -> {
                val presenter = target as SpyRoomPresenter
                val act = presenter.activity
                // Asks for microphone access only while the spy activity is alive. The dialog
                // actions handle the grant path and the refusal path, which stops the presenter.
                if (!act.isFinishing && act is SpyMainActivity) {
                    act.permissionCallback = MessageUtils.requestPermissions(
                        act, arrayOf("android.permission.RECORD_AUDIO"),
                        "语音模式功能正常使用必须获取麦克风权限，请务必同意，否则将无法正常使用该功能",
                        MicPermissionDialogAction(act, false, true),
                        StopPresenterAction(act),
                    )
                }
            }
            8 -> {
                val act = target as SettingsActivity
                // On a live settings screen the loading indicator is dismissed first, then the
                // account is logged out.
                if (!act.isFinishing) {
                    act.dismissLoading()
                    AppHelper.logout(act)
                }
            }
            9 -> {
                val act = target as UserStoryUploadEditActivity
                KeyboardUtils.showKeyboard(act, act.input)
            }
            10 -> {
                val frag = target as ClueListFragment
                // Falls back to tab 0 when there is no view pager. getOrNull yields null for an
                // index outside tabKeys, and that becomes the empty key.
                val index = frag.viewPager?.currentItem ?: 0
                val tabType = frag.tabKeys.getOrNull(index) as String?
                frag.notifyTabSelected(tabType ?: "")
            }
            11 -> {
                val gameRoom = target as IslandGameRoom
                val act = gameRoom.activity
                // Runs the delayed action only if the host is still a non-finishing
                // ScriptMainActivity. The next case applies the same check for the room view.
                if (!act.isFinishing && act is ScriptMainActivity) {
                    act.performDelayedAction()
                }
            }
            12 -> {
                val roomView = target as ScriptLiveRoomView
                val act = roomView.activity
                if (!act.isFinishing && act is ScriptMainActivity) {
                    act.performDelayedAction()
                }
            }
            13 -> {
                val act = target as IslandMainActivity
                // Disables clipping so children can draw into the padding, adds a 20 dp horizontal
                // fading edge, always allows overscroll and hides the scrollbar. Cases 14 and 22
                // apply the same settings to their tab layouts.
                val scrollView = act.navigator?.scrollView
                if (scrollView != null) {
                    scrollView.setClipToPadding(false)
                    scrollView.setClipChildren(false)
                    scrollView.setFadingEdgeLength(dpToPx(20))
                    scrollView.setHorizontalFadingEdgeEnabled(true)
                    scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS)
                    scrollView.setHorizontalScrollBarEnabled(false)
                }
            }
            14 -> {
                val frag = target as IslandMainFragment
                val tabLayout = frag.tabLayout
                if (tabLayout != null) {
                    tabLayout.setClipToPadding(false)
                    tabLayout.setClipChildren(false)
                    tabLayout.setFadingEdgeLength(dpToPx(20))
                    tabLayout.setHorizontalFadingEdgeEnabled(true)
                    tabLayout.setOverScrollMode(View.OVER_SCROLL_ALWAYS)
                    tabLayout.setHorizontalScrollBarEnabled(false)
                }
            }
            15 -> {
                val textView = target as MixtureTextSpanView
                // Fits text around an image that sits at the start of the first lines. It relies
                // on both views having been measured already.
                val imageViewWidth: Int = textView.imageView.measuredWidth
                // lineCount is filled with the image height in pixels, not a count of lines.
                // Dividing it by the text line height gives how many lines the image spans.
                textView.lineCount = textView.imageView.measuredHeight
                val topTv = textView.topTextView
                val lineHeight = topTv.lineHeight
                val moreLineNum = textView.lineCount.toDouble() / lineHeight
                // Example: an image 100 px tall with 40 px lines gives 2.5, which rounds up to 3
                // lines beside the image.
                val completeLineNumber = ceil(moreLineNum).toInt()

                //一个字的宽度
                val oneTextWidth = topTv.paint.measureText("汉")
                //第一行占用的宽度
                val endDisplayTextWidth = topTv.measuredWidth - imageViewWidth
                //一行可以放多少个字
                val oneLineHasTextSize = (endDisplayTextWidth.toFloat() / oneTextWidth).toInt()
                LogUtils.infoFormat(
                    "MixtureTextViewTag",
                    "一行可以放多少个字--" + oneLineHasTextSize
                            + "--自宽--" + oneTextWidth
                )
                val textSpanUtils = SpanUtils.with(topTv)

                //所有的文字
                var allChar = textView.placeholderText ?: ""
                // Collapsed state: the whole text is shown, capped at three lines, with no line
                // splitting.
                if (!textView.isExpand) {
                    topTv.maxLines = 3
                    textSpanUtils.append(allChar)
                    textSpanUtils.create()
                } else {
                    topTv.maxLines = completeLineNumber + 1 //完整的行数加上一个算出来补除尽行数
                    //占用的空间
                    val occupySpace = endDisplayTextWidth * (completeLineNumber + 1)

                    //文字总共的宽度
                    val allTextWidth: Float = topTv.paint.measureText(allChar)
                    LogUtils.infoFormat(
                        "MixtureTextViewTag",
                        "一共有多宽的位置可以显示字符串--" + occupySpace
                                + "--文字总共会占的宽度--" + allTextWidth
                    )
                    // If the measured width of the whole string fits in that capacity, the text is
                    // appended unsplit.
                    if (allTextWidth <= occupySpace) {
                        //肯定能展示完全
                        textSpanUtils.append(allChar)
                        textSpanUtils.create()
                    } else {
                        //不能完全展示

                        LogUtils.infoFormat(
                            "MixtureTextViewTag",
                            "dangqianzifu1--1--" + completeLineNumber
                        )
                        var lineIndex = 1
                        // Splits off completeLineNumber + 1 lines in total. Each pass increments
                        // lineIndex exactly once, either when a character no longer fits or when
                        // the remaining text runs out.
                        while (lineIndex <= completeLineNumber + 1) {
                            //当前行截取字符串长度
                            val length = oneLineHasTextSize
                            //截取当前多长的文字
                            var currentString = allChar.substring(0, minOf(length, allChar.length))
                            //当前剩余的字符要从多长开始截取
                            var length2 = -1

                            for (e in currentString.length..<allChar.length) {
                                val ch = allChar[e]
                                //假如总长度小于了当前行的长度 继续加字符
                                if (!(topTv.paint.measureText(currentString + ch) < endDisplayTextWidth)) {
                                    lineIndex++
                                    length2 = currentString.length
                                    break
                                }
                                currentString += ch
                            }
                            // Reached when the loop ran out of characters without overflowing, so
                            // the whole remainder was used as this line.
                            if (length2 < 0) {
                                lineIndex++
                                length2 = currentString.length
                            }
                            LogUtils.infoFormat(
                                "MixtureTextViewTag",
                                "dangqianzifu1--$currentString"
                            )
                            textSpanUtils.append(currentString)
                            // An explicit line break ends each split line, so the next one starts
                            // on a new row beside the image.
                            textSpanUtils.appendLine()
                            // Drops the characters already placed. Whatever is left after the loop
                            // is appended below in a single piece.
                            allChar = allChar.substring(length2, allChar.length)
                        }
                        textSpanUtils.append(allChar)
                        textSpanUtils.create()
                        LogUtils.infoFormat(
                            "MixtureTextViewTag",
                            "dangqianzifu2--" + topTv.text
                        )
                    }
                }
            }
            16 -> { (target as FullEffectHelper).onFinish() }
            17 -> { (target as HomeBarGuideOverlay).dismiss() }
            18 -> {
                val v = target as CircleLuckyTurntableView
                // targetIndexes and serverLoots are force-unwrapped, so they must be set before
                // this runs. The prize item is null when prizeItems is null or targetIndex is out
                // of range. Case 19 follows the same rule with its own fields.
                v.onLotteryEnd?.invoke(v.targetIndexes!!, v.serverLoots!!, v.prizeItems?.let { it.getOrNull(v.targetIndex) as LuckyDrawItem? })
            }
            19 -> {
                val v = target as LuckyTurntableView
                v.endListener?.invoke(v.resultPositions!!, v.lootList!!, v.prizeItems?.let { it.getOrNull(v.selectedPrizeIndex) as LuckyDrawItem? })
            }
            // Refreshes the price display of the password red-envelope screen. Case 21 does the
            // same for the plain red-envelope screen.
            20 -> { (target as PwdRedEnvelopeFragment).updatePriceView() }
            21 -> { (target as RedEnvelopeFragment).updatePriceView() }
            22 -> {
                val act = target as RankingListActivity
                val tabLayout = act.tabLayout
                if (tabLayout != null) {
                    tabLayout.setClipToPadding(false)
                    tabLayout.setClipChildren(false)
                    tabLayout.setFadingEdgeLength(dpToPx(20))
                    tabLayout.setHorizontalFadingEdgeEnabled(true)
                    tabLayout.setOverScrollMode(View.OVER_SCROLL_ALWAYS)
                    tabLayout.setHorizontalScrollBarEnabled(false)
                }
            }
            23 -> {
                val act = target as RelationshipListActivity
                // The visible bottom of the scroll view, that is scroll offset plus height.
                // Example: scrollY 0 and height 1200 give 1200; a missing scroll view gives 0.
                val maxHeight = (act.scrollView?.scrollY ?: 0) + (act.scrollView?.height ?: 0)
                val infoListSize = act.relationInfo?.limitAndLoverRelationList?.size ?: 0
                // More than 8 relations pins the list to that height. Otherwise -2 (WRAP_CONTENT)
                // is used, while -1 gives MATCH_PARENT width.
                val relationHeight = if (infoListSize > 8) maxHeight else -2
                act.relationRecycler?.layoutParams = LinearLayoutCompat.LayoutParams(-1, relationHeight)
                // New params are set before the adapter gets its data, so the list is filled with
                // its final size already applied.
                act.limitRelationAdapter?.setNewData(act.relationInfo?.limitAndLoverRelationList)
            }
            24 -> {
                val frag = target as LanlavoModeFragment
                val act = frag.requireActivity()
                // Same ordering as case 8: the dialog is dismissed before logout, and nothing is
                // done once the activity is finishing.
                if (!act.isFinishing) {
                    frag.dismissDialog()
                    AppHelper.logout(act) //退出登录
                }
            }
            25 -> {
                val friendSimpleInfo = target as FriendSimpleInfo
                // Copies the friend's uid, nickname, note and the field named each into a database
                // model, then inserts it through the message DAO on whichever thread runs this
                // task.
                val model = FriendModel(friendSimpleInfo.uid, friendSimpleInfo.nickname, friendSimpleInfo.note, friendSimpleInfo.each)
                DBCenter.getInstance().getMessageDao().insertFriend(model)
            }
            26 -> {
                val act = target as UserXiaoWoActivity

                //设置头像的toplayout
                val avatarParams = act.leftAvatarView?.layoutParams as ViewGroup.MarginLayoutParams
                // Places the avatar just below the title bar by using its bottom edge as the top
                // margin. A missing title bar gives a margin of 0.
                avatarParams.topMargin = act.titleBar?.bottom ?: 0

                act.leftAvatarView?.layoutParams = avatarParams
            }
            27 -> {
                val inst = target as RecordingManager
                // Advances the shared tick counter only while recording is active, then broadcasts
                // the new value within the app under the "tick" extra before calling updateTick.
                if (RecordingManager.isRecordingActive) {
                    RecordingManager.recordTickTime += 1L
                    LocalBroadcastManager.getInstance(inst)
                        .sendBroadcast(Intent("broadcast_action_tick")
                            .putExtra("tick", RecordingManager.recordTickTime))

                    inst.updateTick()
                }
            }
            // Stops the user from dragging the bottom sheet.
            28 -> { (target as BottomSheetBehavior<*>).setDraggable(false) }
            else -> {
                val layout = target as NineGridLayout
                // Rebuilds the grid from scratch each time, so earlier image views never pile up.
                layout.removeAllViews()

                val urlList = layout.urlList

                val totalCount: Int = NineGridLayout.countItems(urlList)

                // An empty list hides the grid with GONE, so it takes no layout space.
                layout.setVisibility(if (totalCount > 0) View.VISIBLE else View.GONE)
                if (totalCount == 1) {
                    val url = urlList[0]
                    val imageView: NineGridPressedImageView = layout.createImageView(0, url)
                    // A cached pixel size for this URL sizes the single image exactly and sets the
                    // grid height to match.
                    val size: Pair<Int, Int>? = SizeCache.sizeCache.get(url)
                    var defaultWidth: Int = 0
                    var defaultHeight: Int = 0
                    var hasCache: Boolean = false
                    if (size != null) {
                        defaultWidth = size.first
                        defaultHeight = size.second
                        hasCache = true
                        LogUtils.debugFormat(
                            "SSSS",
                            "从缓存中获取" + url + "的尺寸 " + defaultWidth + ":" + defaultHeight
                        )
                    }

                    if (hasCache) {
                        imageView.setLayoutParams(
                            ViewGroup.LayoutParams(
                                defaultWidth,
                                defaultHeight
                            )
                        )
                        imageView.layout(0, 0, defaultWidth, defaultHeight)
                        layout.setLayoutParams(
                            layout.layoutParams.apply {
                                this.height = defaultHeight
                            }
                        )
                    } else {
                        defaultWidth = layout.itemSize
                        //默认宽高
                        defaultHeight = (defaultWidth * 1.7f).toInt()
                        imageView.layout(0, 0, defaultWidth, defaultHeight)
                    }
                    // hasCache tells the loader whether the view size already reflects the real
                    // image dimensions.
                    layout.loadPhoto(layout.layoutWidth, imageView, url, hasCache)
                    layout.addView(imageView)
                } else {
                    val enableUrlOverlay: Boolean = layout.enabled
                    // Examples: 2 images give 1×2, 4 give 2×2, 5 or 6 give 2×3, and 7 or more give
                    // 3 columns.
                    if (totalCount <= 3) { //1-3张图
                        layout.rowCount = 1
                        layout.columnCount = totalCount
                    } else if (totalCount <= 6) { //4-6张图
                        layout.rowCount = 2
                        layout.columnCount = 3
                        //特殊样式
                        if (totalCount == 4) {
                            layout.columnCount = 2
                        }
                    } else { //7-9张图或者9张以上
                        layout.columnCount = 3
                        if (enableUrlOverlay) {
                            // With the overlay flag on, rows are the ceiling of count / 3, for
                            // example 10 images give 3 + 1 = 4 rows. Without it the grid stays at
                            // 3 rows.
                            layout.rowCount = totalCount / 3
                            if (totalCount % 3 > 0) {
                                layout.rowCount = layout.rowCount + 1
                            }
                        } else {
                            layout.rowCount = 3
                        }
                    }
                    // Example: itemSize 100, spacing 10 and 3 rows give 300 + 20 = 320 px.
                    layout.layoutParams.height = (layout.itemSize * layout.rowCount + layout.spacing * (layout.rowCount - 1)).toInt()
                    layout.setLayoutParams(layout.layoutParams)
                    for (i in 0..<totalCount) {
                        val url: String = urlList.get(i)
                        if (!enableUrlOverlay) {
                            // Without the overlay flag, positions 0 to 7 are laid out normally,
                            // and position 8 too when there are at most 9 images.
                            if (i < 8) {
                                var imageView: NineGridPressedImageView? = layout.createImageView(i, url)
                                layout.layoutItem(i, imageView!!, url, false)
                            } else {
                                if (totalCount <= 9) {
                                    val imageView: NineGridPressedImageView = layout.createImageView(i, url)
                                    layout.layoutItem(i, imageView, url, false)
                                } else {
                                    // With more than 9 images and no overlay flag, the ninth cell
                                    // is laid out with the flag true and the loop stops, so at
                                    // most 9 views are added.
                                    var imageView: NineGridPressedImageView? = layout.createImageView(i, url)
                                    layout.layoutItem(i, imageView!!, url, true)
                                    break
                                }
                            }
                        } else {
                            // With the overlay flag on, every image gets its own cell, which
                            // matches the row count computed above.
                            val imageView: NineGridPressedImageView = layout.createImageView(i, url)
                            layout.layoutItem(i, imageView, url, false)
                        }
                    }
                }
            }
        }
    }
}
