/*
 * Settings screen for a user's nest, driven by a parcelable Request that arrives under the
 * "request" extra and whose booking type (single, CP or keepsake) decides which setting rows are
 * shown. initData binds the rows, initView fills labels and visibility from the request, and
 * initListener wires each row to a confirm dialog, an option picker, a picker of images or a
 * network call. The presenter reports results back through the show* callbacks, which toast, open
 * dialogs, commit settings or close the screen. The pending gift and guest-book fields carry one
 * in-flight toggle between a selection and its showToggle result. A room event observer is
 * registered in initListener and removed in releaseResources.
 */
package com.zenmelin.oao.module.wedding.ui

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.result.LoversPropInfo
import com.zenmelin.oao.module.store.data.PropItemsSimple
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.basic.OaoBottomCommonIconItemDialog
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.module.game.story.dialog.ListItem
import app.wedding.WeddingBookingType
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.ResourceUtil
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.util.setDelayClickListener
import com.zenmelin.oao.widget.UIItemActionView
import com.torreria.uix.UISimpleItemLayout
import app.wedding.view.WeddingListView
import app.wedding2.XiaoWoSettingClickListener
import app.room.event.RoomEventBus
import app.room.event.RoomEventType
import app.prop.RelationType
import app.relationship2.PropSelectDialog
import app.dialog2.DismissClickListener
import app.net.ApiClient
import oao.request.callback.WeddingPresenter
import oao.request.callback.AdvanceBizConsumer
import oao.request.callback.AdvanceBizErrorConsumer
import u6.PictureHelper
import app.server.ServerUrls
import app.bus.EventCallback
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class UserXiaoWoSettingActivity : TitleBarMVPActivity<WeddingPresenter>(), WeddingListView {

    /**
     * Arguments for this screen; giftP and guestBookP are var because a successful toggle writes
     * the new value back into the same instance.
     */
    class Request(
        val nestId: String?,
        val type: WeddingBookingType,
        val toUid: String?,
        val closenessType: Int?,
        val ringIcon: String?,
        val loversPropInfos: List<LoversPropInfo>?,
        var giftP: Int = 0,
        var guestBookP: Int = 0
    ) : Parcelable {
        /**
         * Reads fields in exactly the order writeToParcel writes them; reordering either side
         * shifts every later field. closenessType goes through readValue so a null Int survives
         * the round trip.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readSerializable() as WeddingBookingType,
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.createTypedArrayList(LoversPropInfo.CREATOR),
            parcel.readInt(),
            parcel.readInt()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(nestId)
            parcel.writeSerializable(type)
            parcel.writeString(toUid)
            // writeValue rather than writeInt so that a null closenessType can be written and read
            // back as null.
            parcel.writeValue(closenessType)
            parcel.writeString(ringIcon)
            parcel.writeTypedList(loversPropInfos)
            parcel.writeInt(giftP)
            parcel.writeInt(guestBookP)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Compares all eight fields; the prop list compares element by element through
         * List.equals, so two requests with equal lists are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Request) return false

            if (nestId != other.nestId) return false
            if (type != other.type) return false
            if (toUid != other.toUid) return false
            if (closenessType != other.closenessType) return false
            if (ringIcon != other.ringIcon) return false
            if (loversPropInfos != other.loversPropInfos) return false
            if (giftP != other.giftP) return false
            if (guestBookP != other.guestBookP) return false

            return true
        }

        override fun hashCode(): Int {
            // nestId.hashCode() on a nullable String uses Kotlin's null-safe extension and yields
            // 0 for null, matching the ?: 0 form used for the other nullable fields; each step
            // multiplies by 31 before adding the next field.
            var result = nestId.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + (toUid?.hashCode() ?: 0)
            result = 31 * result + (closenessType ?: 0)
            result = 31 * result + (ringIcon?.hashCode() ?: 0)
            result = 31 * result + (loversPropInfos?.hashCode() ?: 0)
            result = 31 * result + giftP
            result = 31 * result + guestBookP
            return result
        }

        override fun toString(): String {
            return "Request(nestId=$nestId, type=$type, toUid=$toUid, closenessType=$closenessType, ringIcon=$ringIcon, loversPropInfos=$loversPropInfos, giftP=$giftP, guestBookP=$guestBookP)"
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
         * unmarshalling looks up.
         */
        companion object CREATOR : Parcelable.Creator<Request> {
            override fun createFromParcel(parcel: Parcel): Request {
                return Request(parcel)
            }

            override fun newArray(size: Int): Array<Request?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Rows are nullable because they are only bound in initData; each one is shown or hidden per
     * booking type in initView.
     */
    private var settingBgView: UIItemActionView? = null
    private var divorceView: UIItemActionView? = null
    private var updateSingleRingView: UIItemActionView? = null
    private var removeSingleRingView: UIItemActionView? = null

    private var removeRelationView: UIItemActionView? = null
    private var forceRemoveRelationView: UIItemActionView? = null

    var messageBoardVisitView: UISimpleItemLayout? = null
    var allowSendGiftView: UISimpleItemLayout? = null

    var request: Request? = null
    /**
     * -1 means no toggle is pending; a value of 0 or more marks which setting the next showToggle
     * call applies to.
     */
    var pendingGiftP: Int = -1
    var pendingGuestBookP: Int = -1

    companion object {
        /**
         * Uses the same "request" key that onIntentReceived reads.
         */
        fun start(activity: TitleBarMVPActivity<*>, request: Request) {
            activity.startActivity(Intent(activity, UserXiaoWoSettingActivity::class.java).putExtra("request", request))
        }

        /**
         * Maps a permission value to the row label; values outside 0..2 fall to the else branch.
         */
        fun toDisplayText(value: Int): String {
            return when(value) {
                0 -> ""
                1 -> ""
                2 -> ""
                else -> ""
            }
        }
    }

    /**
     * Closes the screen once a couple or relation is cancelled; all other room events are ignored.
     */
    private val eventObserver = object : EventCallback<RoomEventType> {
        override fun onEvent(t: RoomEventType, data: Map<String, Any?>?) {
            when(t) {
                RoomEventType.CANCEL_COUPLE, RoomEventType.CANCEL_RELATION -> {
                    finish()
                }
                else -> {}
            }
        }
    }

    override fun initData() {
        settingBgView = findViewById(R.id.setting_xiao_wo_bg)

        divorceView = findViewById(R.id.divorceView)

        updateSingleRingView = findViewById(R.id.update_single_ring)
        removeSingleRingView = findViewById(R.id.remove_single_ring)

        removeRelationView = findViewById(R.id.removeRelationView)
        forceRemoveRelationView = findViewById(R.id.forceRemoveRelationView)

        allowSendGiftView = findViewById(R.id.allowSendGiftView)
        messageBoardVisitView = findViewById(R.id.messageBoardVisitView)
    }

    override fun onIntentReceived(intent: Intent, state: Bundle?) {
        // Null when the extra is missing; initView then matches no booking type and the rows keep
        // their layout defaults.
        request = intent.getParcelableExtra("request")
    }

    override fun releaseResources() {
        super.releaseResources()

        // Pairs with the register call at the end of initListener.
        RoomEventBus.unregister(eventObserver)
    }

    override fun getLayoutId(): Int = R.layout.activity_user_xiao_wo_setting

    /**
     * Receives the ring props from the presenter; a non-empty list opens a CP prop picker in USE
     * mode, while null or empty shows an alert instead.
     */
    override fun showList(props: List<PropItemsSimple>?) {
        dismissLoading()
        if (!props.isNullOrEmpty()) {
            val args = props ?: emptyList()
            PropSelectDialog.newInstance(null, ArrayList(args), RelationType.CP,
                PropSelectDialog.ActionType.USE).show(supportFragmentManager, "select_single_ring")
        } else {
            DialogUtils.createAlertDialog(this, true, "",
                "背包没有可替换的单身戒", "", "",
                DismissClickListener(11), DismissClickListener(12))
        }
    }

    /**
     * The activity serves as both the presenter's view and its relation view.
     */
    override fun createPresenter() = WeddingPresenter(view = this, relationView = this)

    /**
     * On success the alert shows the returned status and routes its confirm button to the settings
     * listener with action 0; on failure only the title is toasted.
     */
    override fun showStatus(status: Int, title: String, success: Boolean) {
        dismissLoading()
        if (success) {
            DialogUtils.createAlertDialog(this, true, "", "" + status + "","", "",
                XiaoWoSettingClickListener(this, 0), DismissClickListener(10))
        } else {
            showToast(title)
        }
    }

    /**
     * Example: a pending gift value of 2 with success sets the label from 2, stores 2 in
     * request.giftP and broadcasts both values; on failure the label is rebuilt from the last
     * committed request.giftP. Gift is checked first, so if both are pending only the gift branch
     * runs.
     */
    override fun showToggle(msg: String, success: Boolean) {
        dismissLoading()
        if (success) {
            when {
                pendingGiftP >= 0 -> {
                    allowSendGiftView?.text = toDisplayText(pendingGiftP)
                    request?.giftP = pendingGiftP
                }
                pendingGuestBookP >= 0 -> {
                    messageBoardVisitView?.text = toDisplayText(pendingGuestBookP)
                    request?.guestBookP = pendingGuestBookP
                }
                else -> {

                }
            }
            // Sends both current values, each 0 when there is no request, so listeners get the
            // full settings rather than only the changed one.
            RoomEventBus.post(RoomEventType.NEST_SETTINGS_UPDATE, mapOf(
                "giftP" to (request?.giftP ?: 0),
                "guestBookP" to (request?.guestBookP ?: 0)
            ))
        } else {
            when {
                pendingGiftP >= 0 -> {
                    allowSendGiftView?.text = toDisplayText(request?.giftP ?: 0)
                }
                pendingGuestBookP >= 0 -> {
                    messageBoardVisitView?.text = toDisplayText(request?.guestBookP ?: 0)
                }
                else -> {

                }
            }
        }
        // Cleared on success and failure alike so a later callback cannot reapply a stale choice.
        pendingGuestBookP = -1
        pendingGiftP = -1
        showToast(msg)
    }

    /**
     * On success the toast depends on whether the relation was removed; on failure the server
     * message is shown.
     */
    override fun showFlags(msg: String, success: Boolean, removedRelation: Boolean) {
        if (success) {
            showToast(if (removedRelation) "已成功解除关系" else "")
        } else {
            showToast(msg)
        }
    }

    /**
     * A successful check announces the single-ring change with no payload and closes the screen.
     */
    override fun showCheck(msg: String, success: Boolean) {
        if (success) {
            RoomEventBus.post(RoomEventType.ROOM_SINGLE_RING, null)
            finish()
        } else {
            showToast(msg)
        }
    }

    /**
     * Labels come from the request, 0 when it is absent. Single shows the ring rows and the
     * background row and hides divorce; CP shows divorce and both permission rows; keepsake shows
     * the two relation-removal rows. Rows not named in a branch keep their layout visibility.
     */
    override fun initView() {
        allowSendGiftView?.text = toDisplayText(request?.giftP ?: 0)
        messageBoardVisitView?.text = toDisplayText(request?.guestBookP ?: 0)
        when(request?.type) {
            WeddingBookingType.SINGLE -> {
                updateSingleRingView?.setVisibleIf(true)
                settingBgView?.setVisibleIf(true)

                removeSingleRingView?.setVisibleIf(true)
                divorceView?.setVisibleIf(false)
            }
            WeddingBookingType.CP -> {
                divorceView?.setVisibleIf(true)
                settingBgView?.setVisibleIf(false)

                messageBoardVisitView?.setVisibleIf(true)//留言板可访问设置
                allowSendGiftView?.setVisibleIf(true)//允许赠送礼物设置
            }
            WeddingBookingType.KEEPSAKE -> {
                removeRelationView?.setVisibleIf(true)
                settingBgView?.setVisibleIf(false)
                forceRemoveRelationView?.setVisibleIf(true)
                divorceView?.setVisibleIf(false)
            }
            else -> {

            }
        }
    }

    /**
     * Ends any loading state before showing the message.
     */
    override fun showHint(msg: String) {
        dismissLoading()
        showToast(msg)
    }

    override fun initListener() {
        settingBgView?.setDelayClickListener {
            // The picked image is handed to PhotoPickedHandler bound to this activity.
            PictureHelper.launchFromActivity(this, callback = PhotoPickedHandler(this))
        }

        divorceView?.setDelayClickListener {
            // Opens the divorce flow with isWedding set to false.
            startActivity(Intent(this, DivorceActivity::class.java).putExtra("isWedding", false))
        }

        updateSingleRingView?.setDelayClickListener {
            val utils = SpanUtils.with(null)
            utils.append("更换戒指后，原有戒指会")
            utils.append("")
            // SpanUtils style setters apply to the segment appended just before them, so the color
            // lands on the second segment only.
            utils.setForegroundColor(ResourceUtil.getColor(com.zenmelin.wolf.common.R.color.colorPrimaryRed))
            utils.append("")
            val content = utils.create()
            // Confirm is routed to the settings listener with action 1; the dismiss listeners
            // carry distinct codes per dialog.
            DialogUtils.createAlertDialog(this, true, "", content,
                "", "",
                XiaoWoSettingClickListener(this, 1), DismissClickListener(13))
        }

        removeSingleRingView?.setDelayClickListener {
            val utils = SpanUtils.with(null)
            utils.append("摘掉单身戒指后，戒指将会")
            utils.append("")
            utils.setForegroundColor(ResourceUtil.getColor(com.zenmelin.wolf.common.R.color.colorPrimaryRed))
            utils.append("，单身天数将重置为0，倾慕值将会保留")
            val content = utils.create()
            // Same pattern as the ring update, with action 2 on confirm.
            DialogUtils.createAlertDialog(this, true, "", content,
                "", "",
                XiaoWoSettingClickListener(this, 2), DismissClickListener(14))
        }

        // Help button opens a web page chosen by booking type; other types do nothing.
        titleBar?.setEndPrimaryViewClickListener {
            when(request?.type) {
                WeddingBookingType.CP, WeddingBookingType.SINGLE -> {
                    SimpleWebActivity.Launcher.start(this, "", ServerUrls.buildAgentUrl(""))
                }
                WeddingBookingType.KEEPSAKE -> {
                    SimpleWebActivity.Launcher.start(this, "", ServerUrls.buildAgentUrl(""))
                }
                else -> {

                }
            }
        }

        removeRelationView?.setDelayClickListener {
            // Confirm sends action 3, which issues the relation dissolve request.
            DialogUtils.createAlertDialog(this, true, "", "对方同意后，亲密关系解除。同时亲密窝和信物盒将会消失。确认发出解散关系申请吗？",
                "", "",
                XiaoWoSettingClickListener(this, 3), DismissClickListener(15))
        }

        forceRemoveRelationView?.setDelayClickListener {
            // Loading starts before the call; the BIZ_SEPARATE lookup runs on the io scheduler,
            // its result is delivered on the main thread to consumers bound to the presenter, and
            // the subscription is kept in the presenter's disposables.
            showLoading()
            val weddingPresenter = getPresenter() as WeddingPresenter?
            if (weddingPresenter != null) {
                val advanceBiz = ApiClient.getApiService().getAdvanceBiz("BIZ_SEPARATE")
                weddingPresenter.addDisposable(advanceBiz.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(AdvanceBizConsumer(weddingPresenter), AdvanceBizErrorConsumer(weddingPresenter)))
            }
        }

        // Two-option picker for guest-book access; the choice is handled by NestOptionSelectFirst,
        // and the dialog's event bus is turned off.
        messageBoardVisitView?.setDelayClickListener {
            val optionList = arrayListOf<ListItem>().apply {
                add(ListItem(0, "", R.drawable.btn_syr))
                add(ListItem(1, "", R.drawable.btn_hghy))
            }
            val dialog = OaoBottomCommonIconItemDialog.create(optionList, emptyMap())
            dialog.disableEventBus()
            dialog.onItemClick = NestOptionSelectFirst(this)
            dialog.show(supportFragmentManager, "")
        }

        // Three-option picker for gift permission handled by NestOptionSelectSecond; the third
        // item passes extra arguments to ListItem.
        allowSendGiftView?.setDelayClickListener {
            val optionList = arrayListOf<ListItem>().apply {
                add(ListItem(0, "", R.drawable.btn_syr))
                add(ListItem(1, "", R.drawable.btn_hghy))
                add(ListItem(2, "", R.drawable.btn_cp, 2, ""))
            }
            val dialog = OaoBottomCommonIconItemDialog.create(optionList, emptyMap())
            dialog.disableEventBus()
            dialog.onItemClick = NestOptionSelectSecond(this)
            dialog.show(supportFragmentManager, "")
        }

        // Registered last, after all rows are wired; released in releaseResources.
        RoomEventBus.register(eventObserver)
    }
}
