/*
 * Screen for composing a wedding invitation card from a text, a background song and a booking
 * background prop. On start it shows the default text and asks the presenter for the song list,
 * whose first entry becomes the default song. Edits come back from child screens as RoomEventBus
 * events (text, song) or a subscribed PropItem event (booking), and each one updates both the
 * stored field and its view. Confirming calls the presenter to create the invitation;
 * showRelationToggle then opens WeddingReadyActivity, finishes and posts a success event. Leaving
 * through Back also goes to the ready screen and posts the same event.
 */
package com.zenmelin.oao.module.wedding.ui

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.result.GuardTargetValue
import com.zenmelin.oao.http.result.LoversResp.ExpressData
import com.zenmelin.oao.http.result.LoversResp.ExpressRingData
import com.zenmelin.oao.http.result.NestCheckCalendarInfo
import com.zenmelin.oao.http.result.NestCheckInfo
import com.zenmelin.oao.http.result.NestCheckTaskInfo
import com.zenmelin.oao.http.result.NestCheckTaskRefreshInfo
import com.zenmelin.oao.http.result.RelationshipBrief
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.http.result.UserCoupleResult
import com.zenmelin.oao.module.game.live.data.SongItem
import com.zenmelin.oao.module.relationship.ui.SelectWeddingBookActivity
import com.zenmelin.oao.module.store.data.PropInfo
import com.zenmelin.oao.module.store.data.PropItemsSimple
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.setDelayClickListener
import com.torreria.uix.UISimpleItemLayout
import app.room.view.PropShopView
import app.room.view.RelationshipView
import app.room.event.RoomEventBus
import app.room.event.RoomEventType
import app.prop.PropItem
import app.couple.LoversPresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.base2.LifecycleView
import app.bus.EventCallback
import app.model5.RelationListData

/**
 * Only showRelationToggle and showMicInvites do work here; the other RelationshipView callbacks
 * are left empty.
 */
class CreateWeddingInviteCardActivity : TitleBarMVPActivity<LifecycleView>(), RelationshipView {
    private var contentView: TextView? = null
    private var bgmView: UISimpleItemLayout? = null
    private var bookingView: UISimpleItemLayout? = null
    private var sureButton: View? = null

    /**
     * Read from the intent extra in initView and passed on unchanged, so it stays null if the
     * extra is absent.
     */
    private var weddingId: String? = null
    /**
     * Stays null until the song list or an INVITATION_SONG event supplies an id.
     */
    private var songId: String? = null
    /**
     * Shown until an INVITATION_CONTENT_TEXT event replaces it, and sent as-is in the create call.
     */
    private var contentText: String = "愿得一人心，白首不相离，心思是如初见，不相忘，把手牵。"

    /**
     * Set only by onWeddingBookingChangeEvent; its name is sent as the booking id and must be
     * non-empty before creating.
     */
    private var propInfo: PropInfo? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_create_wedding_invite_card
    }

    override fun createPresenter(): LifecycleView {
        return LoversPresenter(this)
    }

    /**
     * Views are looked up here and used only through null-safe calls, so a missing id leaves that
     * feature inactive rather than throwing.
     */
    override fun initData() {

        contentView = findViewById(R.id.contentTextView)
        bgmView = findViewById(R.id.bgmView)
        bookingView = findViewById(R.id.createWeddingBookingView)
        sureButton = findViewById(R.id.btnSure)
    }

    override fun initView() {
        // The following line casts the presenter to PropShopView to request songs; the result
        // comes back in showMicInvites.
        weddingId = intent.getStringExtra("weddingId")
        contentView?.text = contentText
        (getPresenter() as PropShopView?)?.loadSongList()
    }

    override fun initListener() {
        contentView?.setDelayClickListener {
            // The editor starts from the current text; the edited text returns as an
            // INVITATION_CONTENT_TEXT event, not as an activity result.
            val contentStr = contentText
            startActivity(
                Intent(
                    this@CreateWeddingInviteCardActivity,
                    WeddingCardInfoActivity::class.java
                ).also {
                    it.putExtra("contentStr", contentStr)
                }
            )
        }

        bgmView?.setDelayClickListener {
            // A null songId is sent as an empty string, so the extra is always present.
            val id = songId ?: ""
            startActivity(
                Intent(
                    this@CreateWeddingInviteCardActivity,
                    WeddingSongListActivity::class.java
                ).also {
                    it.putExtra("songId", id)
                }
            )
        }

        bookingView?.setDelayClickListener {
            val id = weddingId
            // The booking id handed to the picker is the chosen prop's name, or null if none is
            // set yet.
            val bookingId = propInfo?.name
            startActivity(
                Intent(
                    this@CreateWeddingInviteCardActivity,
                    SelectWeddingBookActivity::class.java
                ).also {
                    it.putExtra("weddingId", id)
                    it.putExtra("bookingId", bookingId)
                }
            )
        }

        sureButton?.setDelayClickListener {

            // Both a null and an empty prop name block creation and show a toast instead.
            if (propInfo?.name.isNullOrEmpty()) {
                showToast("未设置婚礼请柬背景")
            } else {
                // The confirm button dismisses the dialog and calls createWeddingInvitation with
                // the current four values; the other button only dismisses.
                DialogUtils.createAlertDialog(
                    this@CreateWeddingInviteCardActivity,
                    false,
                    "创建请柬",
                    "请柬创建后不能更改，确定创建请柬吗？",
                    "确定创建",
                    "继续编辑",
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                            (getPresenter() as PropShopView?)?.createWeddingInvitation(
                                weddingId,
                                songId,
                                propInfo?.name,
                                contentText
                            )
                        },
                        DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
                )
            }
        }

        // Paired with the unregister in releaseResources; the listener already exists here because
        // property initializers run at construction.
        RoomEventBus.register(eventListener)
    }

    override fun showLoverStatus(success: Boolean, msg: String?) {

    }

    override fun showRelationList(result: List<*>?) {

    }

    override fun showRelationBrief(
        success: Boolean,
        result: RelationshipBrief?,
        msg: String?
    ) {

    }

    /**
     * Dismisses loading in both cases; when showPropSheet is true it opens the ready screen,
     * finishes and broadcasts INVITATION_CREATE_SUCCESS, otherwise it shows msg as a toast.
     */
    override fun showRelationToggle(msg: String?, showPropSheet: Boolean) {
        dismissLoading()
        if (showPropSheet) {
            WeddingReadyActivity.start(this@CreateWeddingInviteCardActivity)
            finish()
            RoomEventBus.post(RoomEventType.INVITATION_CREATE_SUCCESS, null)
        } else {
            showToast(msg)
        }
    }

    override fun showLootList(
        success: Boolean,
        result: List<ServerLoot>?,
        msg: String?,
        lootCount: Int,
        dice: String?
    ) {

    }

    override fun showLootResult(success: Boolean, result: ServerLoot?, msg: String?) {

    }

    override fun showCountResult(success: Boolean, result: Int, msg: String?) {

    }

    override fun showPropResult(result: PropItemsSimple?, msg: String?) {

    }

    override fun showCheckResult(success: Boolean, result: RelationListData?, msg: String?) {

    }

    override fun showRingExpress(success: Boolean, simple: PropItemsSimple?, data: ExpressRingData?, msg: String?) {

    }

    override fun showCoupleResult(result: UserCoupleResult?, msg: String?) {

    }

    override fun showRankResult(rankType: Int, msg: String?, showRankView: Boolean) {

    }

    override fun showRankUpdate(rankType: Int, msg: String?, showRankView: Boolean) {

    }

    override fun showCoupleList(result: List<*>?) {

    }

    override fun showNotice(msg: String?, showRankView: Boolean) {

    }

    override fun showNewRecords(result: List<*>?) {

    }

    /**
     * Used to receive the song list: only the first item is used, and on failure or a null or
     * empty list songId stays unchanged.
     */
    override fun showMicInvites(groupId: String?, success: Boolean, list: List<*>?) {
        val result = list as List<SongItem>?
        if (success) {
            if (result != null) {
                val index = 0
                val info = result.getOrNull(index)
                if (info != null) {
                    songId = info.getId()
                    bgmView?.hint = info.getSongName()
                }
            }
        }
    }

    override fun showMemberList(
        groupId: String?,
        success: Boolean,
        result: ArrayList<*>?
    ) {

    }

    override fun showExpressData(data: ExpressData?, msg: String?) {

    }

    override fun showGroupInvites(coupleId: String?, success: Boolean, result: List<*>?) {

    }

    override fun showNestCheck(success: Boolean, result: NestCheckInfo?, msg: String?) {

    }

    override fun showCheckCalendar(
        success: Boolean,
        result: NestCheckCalendarInfo?,
        msg: String?
    ) {

    }

    override fun showTaskRefresh(
        success: Boolean,
        result: NestCheckTaskRefreshInfo?,
        msg: String?
    ) {

    }

    override fun showTaskInfo(success: Boolean, result: NestCheckTaskInfo?, msg: String?) {

    }

    override fun showGuardTarget(success: Boolean, result: GuardTargetValue?, msg: String?) {

    }

    override fun showWeddingInvite(
        success: Boolean,
        result: WeddingInviteDetailResult?,
        msg: String?
    ) {

    }

    override fun isChatPage(): Boolean {
        return true
    }

    override fun releaseResources() {
        super.releaseResources()

        RoomEventBus.unregister(eventListener)
    }

    /**
     * Only the text and song events are handled, and each payload is type-checked, so a value of
     * the wrong type is ignored.
     */
    inner class InvitationEventListener : EventCallback<RoomEventType> {
        override fun onEvent(event: RoomEventType, data: Map<String, Any?>?) {
            when (event) {
                RoomEventType.INVITATION_CONTENT_TEXT -> {
                    if (data != null) {
                        val contentText =
                            data["invitation_content_text"]
                        contentText?.let {
                            if (it is String) {
                                // The qualified this is needed because the local val contentText
                                // shadows the field.
                                this@CreateWeddingInviteCardActivity.contentText = it
                                contentView?.text = it
                            }
                        }
                    }

                }

                RoomEventType.INVITATION_SONG -> {
                    if (data != null) {
                        val songData = data["invitation_song"]
                        songData?.let {
                            if (it is SongItem) {
                                // Same update as the initial load in showMicInvites, so whichever
                                // of the two arrives last sets the song.
                                songId = it.getId()
                                bgmView?.hint = it.getSongName()
                            }
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    private val eventListener = InvitationEventListener()

    /**
     * Runs on the main thread, so it can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeddingBookingChangeEvent(event: PropItem) {
        this@CreateWeddingInviteCardActivity.propInfo = event.info
        // Shows the prop's desc, or a fixed placeholder when desc is null.
        bookingView?.hint = propInfo?.desc ?: "未设置"
    }

    /**
     * Lets the back dialog's confirm listener run the default back handling.
     */
    private fun callSuperOnBackPressed() {
        super.onBackPressed()
    }

    /**
     * Back always opens a non-finishing dialog; confirming opens the ready screen, runs the
     * default back handling and posts the same success event as a created invitation, while
     * cancelling stays on this screen.
     */
    override fun onBackPressed() {
        DialogUtils.createAlertDialog(
            this@CreateWeddingInviteCardActivity,
                false,
                null,
                "确定退出请柬编辑？退出编辑将使用默认请柬",
                "确定",
                "取消",
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    WeddingReadyActivity.start(this@CreateWeddingInviteCardActivity)
                    callSuperOnBackPressed()
                    RoomEventBus.post(RoomEventType.INVITATION_CREATE_SUCCESS, null)
                },
                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
        )
    }

    companion object
}
