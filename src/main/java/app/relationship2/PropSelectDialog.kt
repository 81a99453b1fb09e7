/*
 * Shows a bottom sheet where the user picks one prop and then either uses it or offers it to a
 * target user, with a ring flow for CP and a token flow otherwise. newInstance packs the list,
 * target, relation type and action type into arguments, and onViewCreated reads them back, sets
 * the texts and fills the paged grid. Grid taps reach selectedProp through ItemSelectAction, and
 * the send button acts on that field. Results come back through RelationshipView callbacks, and
 * only showPropResult, showLoverStatus and showCountResult have bodies.
 */
package app.relationship2

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.api.RelationApi
import app.base.BaseBottomSheetDialogFragment
import app.couple.ExchangeErrorConsumer
import app.couple.ExchangeResultConsumer
import app.couple.LoversPresenter
import app.format.getDisplayName
import app.lovers.SurpriseInputDialog
import app.model5.RelationListData
import app.net.ApiClient
import app.prop.RelationType
import app.relation.RelationTypes
import app.room.event.RoomEventBus
import app.room.event.RoomEventType
import app.room.view.RelationshipView
import app.util2.DisplayUtil
import app.util2.ToastUtil
import com.zenmelin.oao.R
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.result.GuardTargetValue
import com.zenmelin.oao.http.result.LoversResp
import com.zenmelin.oao.http.result.NestCheckCalendarInfo
import com.zenmelin.oao.http.result.NestCheckInfo
import com.zenmelin.oao.http.result.NestCheckTaskInfo
import com.zenmelin.oao.http.result.NestCheckTaskRefreshInfo
import com.zenmelin.oao.http.result.RelationshipBrief
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.http.result.UserCoupleResult
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.relationship.data.NestInfoBody
import com.zenmelin.oao.module.store.data.PropItemsSimple
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.GlideImageUtils
import com.torreria.uix.UISnakeIndicator
import com.torreria.uix.hsgl.HorizontalScrollableGridLayout
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class PropSelectDialog : BaseBottomSheetDialogFragment(), RelationshipView {

    /**
     * Created in onViewCreated with this view, so every presenter?. call does nothing before then.
     */
    private var presenter: LoversPresenter? = null

    private var titleView: TextView? = null
    private var avatarView: CircleImageView? = null
    private var nickNameView: TextView? = null
    private var propGrid: HorizontalScrollableGridLayout? = null
    private var indicator: UISnakeIndicator? = null
    private var sendButton: TextView? = null

    /**
     * Holds the surprise input dialog last opened from the CP express path; each tap there
     * replaces it.
     */
    private var dialog: SurpriseInputDialog? = null

    private var propList: ArrayList<PropItemsSimple>? = null
    private var adapter: PropItemAdapter? = null
    /**
     * Public so ItemSelectAction can write it; read by the send button and by the retry in
     * showCountResult.
     */
    var selectedProp: PropItemsSimple? = null

    private var targetUser: SimpleUser? = null
    /**
     * Both defaults stay in effect when an argument is missing or has the wrong type, because of
     * the as? casts below.
     */
    private var closeness: RelationType = RelationType.NONE
    private var actionType: ActionType = ActionType.EXPRESS

    override fun getLayoutResId(): Int = R.layout.layer_oao_bottom_selector

    override fun isBottomGravity(): Boolean = true

    override fun shouldDimBackground(): Boolean = false

    override fun usesFixedWidth(): Boolean = false

    override fun usesEventBus(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleView = view.findViewById(R.id.titleTextView)
        avatarView = view.findViewById(R.id.avatarView)
        nickNameView = view.findViewById(R.id.nickNameView)
        propGrid = view.findViewById(R.id.ring_gridLayout)
        indicator = view.findViewById(R.id.indicatorView)
        sendButton = view.findViewById(R.id.btnSend)

        presenter = LoversPresenter(this)

        // These keys must match the ones written in newInstance; a missing list leaves propList
        // null.
        propList = arguments?.getParcelableArrayList("prop_lis")
        targetUser = arguments?.getParcelable("user")
        actionType = (arguments?.getSerializable("actionType") as? ActionType) ?: ActionType.EXPRESS
        closeness = (arguments?.getSerializable("closenessType") as? RelationType) ?: RelationType.NONE

        // Keeps the indicator's highlighted page in step with the grid as it pages.
        propGrid?.onPageChangedAction = { page -> indicator?.onPageSelected(page) }

        // Four layouts: CP with USE or EXPRESS, and any other relation with USE or EXPRESS; only
        // EXPRESS shows the target's avatar and name.
        if (closeness == RelationType.CP) {
            if (actionType == ActionType.USE) {
                titleView?.text = "选择要更换的戒指"
                avatarView?.setVisibleIf(false)
                nickNameView?.setVisibleIf(false)
                sendButton?.text = "选择"
            } else {
                titleView?.text = "选择婚戒向"
                avatarView?.setVisibleIf(true)
                nickNameView?.setVisibleIf(true)
                sendButton?.text = "赠送"
                // The avatar is loaded only in the branches where the avatar view is made visible.
                GlideImageUtils.loadImage(requireContext(), targetUser?.avatar, avatarView)
                nickNameView?.text = "${targetUser?.getDisplayName()}  求婚"
            }
        } else {
            if (actionType == ActionType.USE) {
                titleView?.text = "选择要使用的信物"
                avatarView?.setVisibleIf(false)
                nickNameView?.setVisibleIf(false)
                sendButton?.text = "选择"
            } else {
                titleView?.text = "选择信物邀请"
                avatarView?.setVisibleIf(true)
                nickNameView?.setVisibleIf(true)
                sendButton?.text = "确定"
                GlideImageUtils.loadImage(requireContext(), targetUser?.avatar, avatarView)
                nickNameView?.text = "${targetUser?.getDisplayName()}  建立关系"
            }
        }

        // With a null list no adapter is set, selectedProp stays null, and the send button only
        // shows the pick-a-prop toast.
        propList?.let { list ->
            val itemAdapter = PropItemAdapter(list.toMutableList())
            adapter = itemAdapter
            // The context passed to let is not used; the block calls updateScreenSize before
            // reading screenWidth and passes that width to the grid.
            propGrid?.setDataSource(itemAdapter, requireContext().let {
                DisplayUtil.updateScreenSize()
                DisplayUtil.screenWidth
            })
            // pageSize is read only after setDataSource, and the count falls back to 0 when the
            // grid view is absent.
            indicator?.pageCount = propGrid?.pageSize ?: 0
            // The listener is attached before the first item is selected, so any notification from
            // select(list[0]) reaches selectedProp.
            adapter?.setOnItemSelectedListener(ItemSelectAction(this))
            if (list.isNotEmpty()) {
                adapter?.select(list[0])
            }
        }

        // 350 ms is passed as the debounce delay for send taps; each tap branches first on
        // relation type, then on action type.
        sendButton?.setClickDebouncedDelay(350L) {

            if (closeness == RelationType.CP) {
                // The local copy lets Kotlin treat the prop as non-null in the branches below,
                // which the mutable field would not allow.
                val propData = selectedProp
                if (propData == null) {
                    ToastUtil.showToastIfReady("请选择戒指")
                } else if (actionType == ActionType.USE) {
                    // CP with USE calls updateLoveNest directly with only the prop's metaId set,
                    // runs it on the io scheduler and delivers on the main thread. The
                    // subscription is handed to the presenter's addDisposable.
                    presenter?.let { lovers ->
                        val api: RelationApi = ApiClient.getShopApi()
                        lovers.addDisposable(
                            api.updateLoveNest(NestInfoBody(null, null, propData.metaId))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(ExchangeResultConsumer(lovers, propData), ExchangeErrorConsumer(lovers))
                        )
                    }
                } else {
                    // CP with EXPRESS does not call the server here: it opens the surprise input
                    // dialog, and confirming it starts the letter page through SendLetterAction.
                    val user = targetUser
                    dialog = SurpriseInputDialog(requireContext(), propData)
                    dialog?.confirmListener = SendLetterAction(this@PropSelectDialog, user, propData)
                    dialog?.show()
                }
            } else {
                // The null check reads the field once, but the calls below read selectedProp again
                // through ?., so they pass whatever it holds at that moment.
                if (selectedProp == null) {
                    ToastUtil.showToastIfReady("请选择信物")
                } else {
                    if (actionType == ActionType.USE) {
                        // The first attempt passes false as the last argument; showCountResult
                        // repeats the call with true when the failure code is 545.
                        presenter?.updateNestStatus(targetUser?.id, selectedProp?.metaId, false)
                    } else {
                        // For EXPRESS, the relation name comes from closeness.code. The positive
                        // button sends the invite, and the negative one does nothing, so the sheet
                        // stays open.
                        DialogUtils.createAlertDialog(
                            requireContext(), false, "",
                            "是否向${targetUser?.getDisplayName()}申请绑定${RelationTypes.getRelationName(closeness.code)}",
                            "确定",
                            "取消",
                            { _, _ ->
                                presenter?.invitePartnerWithProp(targetUser?.id, selectedProp?.metaId, closeness)
                            },
                            { _, _ -> }
                        )
                    }
                }
            }
        }
    }

    /**
     * Shows the message. The nest update event is posted only when a prop came back, and the sheet
     * is dismissed either way.
     */
    override fun showPropResult(simple: PropItemsSimple?, message: String?) {
        ToastUtil.showToastWithDuration(0, message)
        if (simple != null) {
            RoomEventBus.post(RoomEventType.NEST_INFO_UPDATE, null)
        }
        dismiss()
    }

    /**
     * RelationshipView callbacks this dialog does not react to are left empty, from here through
     * showRingExpress.
     */
    override fun showGuardTarget(success: Boolean, value: GuardTargetValue?, message: String?) {
    }

    override fun showCoupleResult(result: UserCoupleResult?, message: String?) {
    }

    override fun showCoupleList(list: List<*>?) {
    }

    /**
     * On success a fixed toast replaces the server message; on failure the server message is
     * shown. Both cases dismiss the sheet.
     */
    override fun showLoverStatus(success: Boolean, message: String?) {
        if (success) {
            ToastUtil.showToastWithDuration(0, "已成功发送申请~")
        } else {
            ToastUtil.showToastWithDuration(0, message)
        }
        dismiss()
    }

    override fun showRelationToggle(message: String?, success: Boolean) {
    }

    /**
     * Success and failures with codes other than 545 dismiss the sheet and then show the message.
     * Code 545 keeps the sheet open behind a prompt: confirming repeats updateNestStatus with
     * true, declining dismisses.
     */
    override fun showCountResult(success: Boolean, code: Int, message: String?) {
        if (success) {
            dismiss()
            ToastUtil.showToastWithDuration(0, message)
        } else {
            if (code == 545) {
                DialogUtils.createAlertDialog(
                    requireContext(), true, "提示",
                    message,
                    "确定使用",
                    "我再想想",
                    { _, _ -> presenter?.updateNestStatus(targetUser?.id, selectedProp?.metaId, true) },
                    { _, _ -> dismiss() }
                )
            } else {
                dismiss()
                ToastUtil.showToastWithDuration(0, message)
            }
        }
    }

    override fun showRelationBrief(success: Boolean, brief: RelationshipBrief?, message: String?) {
    }

    override fun showLootList(
        success: Boolean,
        list: List<ServerLoot>?,
        message: String?,
        limitTimes: Int,
        surpriseRewardDesc: String?
    ) {
    }

    override fun showLootResult(success: Boolean, loot: ServerLoot?, message: String?) {
    }

    override fun showCheckResult(success: Boolean, data: RelationListData?, message: String?) {
    }

    override fun showCheckCalendar(success: Boolean, info: NestCheckCalendarInfo?, message: String?) {
    }

    override fun showNestCheck(success: Boolean, info: NestCheckInfo?, message: String?) {
    }

    override fun showTaskInfo(success: Boolean, info: NestCheckTaskInfo?, message: String?) {
    }

    override fun showTaskRefresh(success: Boolean, info: NestCheckTaskRefreshInfo?, message: String?) {
    }

    override fun showRankResult(rank: Int, message: String?, success: Boolean) {
    }

    override fun showRankUpdate(rank: Int, message: String?, success: Boolean) {
    }

    override fun showNewRecords(list: List<*>?) {
    }

    override fun showMemberList(
        message: String?,
        success: Boolean,
        list: ArrayList<*>?
    ) {
    }

    override fun showMicInvites(
        message: String?,
        success: Boolean,
        list: List<*>?
    ) {
    }

    override fun showGroupInvites(
        message: String?,
        success: Boolean,
        list: List<*>?
    ) {
    }

    override fun showWeddingInvite(success: Boolean, result: WeddingInviteDetailResult?, message: String?) {
    }

    override fun showNotice(message: String?, success: Boolean) {
    }

    override fun showRelationList(list: List<*>?) {
    }

    override fun showExpressData(data: LoversResp.ExpressData?, message: String?) {
    }

    override fun showRingExpress(
        success: Boolean,
        simple: PropItemsSimple?,
        data: LoversResp.ExpressRingData?,
        message: String?
    ) {
    }

    companion object {
        /**
         * The bundle keys here are the ones onViewCreated reads. Passing data as fragment
         * arguments lets the framework restore it when the fragment is recreated.
         */
        fun newInstance(
            user: SimpleUser?,
            list: ArrayList<PropItemsSimple>?,
            closenessType: RelationType,
            actionType: ActionType
        ): PropSelectDialog {
            val dialog = PropSelectDialog()
            val bundle = Bundle()
            bundle.putParcelableArrayList("prop_lis", list)
            bundle.putParcelable("user", user)
            bundle.putSerializable("closenessType", closenessType)
            bundle.putSerializable("actionType", actionType)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * USE applies the chosen prop without a target's avatar or name; EXPRESS offers it to
     * targetUser.
     */
    enum class ActionType {
        USE,
        EXPRESS
    }
}
