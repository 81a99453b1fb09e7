package app.game.story3

import android.view.View
import androidx.fragment.app.FragmentManager
import app.clue.ClueListFragment
import app.dialog5.HintInputDialog
import app.island.dialog.GameGuideDialog
import app.island.dialog.GuessAnswerDialog
import app.island.dialog.IslandCardPostDialog
import app.island.IslandMapper
import app.net.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.listeners2.ClickDispatcher
import app.island.dialog.IslandCardDisplayDialog
import app.island.dialog.IslandVoteDialog
import app.island.dialog.VoteResultDialog
import app.story.RoomManager
import app.story.view.GameRoomPresenter
import app.ui2.BaseDialog
import com.torreria.uix.UIBadgeView
import com.torreria.uix.UIRoundImageButton
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.game.story.game.ScriptMainActivity
import com.zenmelin.oao.module.game.story.adapter.ScriptTextRoomMessageAdapter
import com.zenmelin.oao.module.game.story.island.IslandVerticalMenuLayout
import com.zenmelin.oao.module.game.story.island.data.CardInfo
import com.zenmelin.oao.module.game.story.widgets.IslandRoomSeatLayout
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Item
import com.zenmelin.wolf.common.protocol.Oao
import com.zenmelin.wolf.common.protocol.Room
import app.event2.FirstDismissEvent

/**
 * Room screen for the island (HGD) game: a row of seats, a mic button, identity cards, voting and
 * clues on top of RoomPresenter. ScriptMainActivity picks it for every HGD room.
 */
class IslandGameRoom(
    activity: BaseActivity,
    fragmentManager: FragmentManager,
    callback: GameRoomPresenter?
) : RoomPresenter(activity, fragmentManager, callback) {

    @JvmField
    var seatLayout: IslandRoomSeatLayout? = null
    @JvmField
    var micButton: UIRoundImageButton? = null
    @JvmField
    var verticalMenu: IslandVerticalMenuLayout? = null
    @JvmField
    var cardBadge: UIBadgeView? = null
    /** The chat's rows, where the room's own notices are added. */
    val messageAdapter: ScriptTextRoomMessageAdapter?
        get() = chatFragment?.adapter

    @JvmField
    var voteDialog: IslandVoteDialog? = null
    @JvmField
    var voteResultDialog: VoteResultDialog? = null
    @JvmField
    var cardDisplayDialog: IslandCardDisplayDialog? = null
    /** The owner's card handout, closed once the cards are dealt. */
    @JvmField
    var cardSettingDialog: IslandCardPostDialog? = null
    /** The answer the owner reads at the start of a game. */
    @JvmField
    var answerDialog: GuessAnswerDialog? = null
    @JvmField
    var scriptDialog: GameGuideDialog? = null
    @JvmField
    var endDialog: BaseDialog? = null

    /** Cards dealt for this game; null when none were dealt or they were withdrawn. */
    @JvmField
    var idCards: List<CardInfo>? = null
    @JvmField
    var cardsDealt = false

    /** Uids picked for the next vote; filled from the seats when empty. */
    @JvmField
    val pendingMsgs: MutableList<String> = ArrayList()
    @JvmField
    val mutedUids: MutableList<String> = ArrayList()

    @JvmField
    var isMicOpen = false
    @JvmField
    var isMuted = false
    @JvmField
    var selfMuted = false
    @JvmField
    var lastTime: Long = 0
    @JvmField
    var pendingText: CharSequence? = null

    @JvmField
    var searchText: String = ""
    @JvmField
    var clueMinIndex = 0
    @JvmField
    var hintMinIndex = 0

    /** The mic state shown by the mic button. */
    val micOpen: Boolean
        get() = isMicOpen

    /** Status of the current game, as last reported to the room. */
    val status: Oao.OaoStatus?
        get() = oaoStatus

    /** The presenter the vote dialogs report to. */
    val roomPresenter: GameRoomPresenter?
        get() = callback

    override fun getLayoutId(): Int = R.layout.scc_story_island_room

    override fun onContentChanged() {
        super.onContentChanged()
        seatLayout = activity.findViewById(R.id.seatLayout)
        micButton = activity.findViewById(R.id.btn_mic)
        verticalMenu = activity.findViewById(R.id.verticalMenu)
        cardBadge = activity.findViewById(R.id.cardBadge)
        verticalMenu?.action = MenuButtonHandler(this)
        cardBadge?.setOnClickListener { CardButtonHandler(this).invoke(it) }
        helpButton?.setOnClickListener { HelpButtonHandler(this).invoke(it) }
        inputView?.setOnClickListener(ClickDispatcher(this, 11))
    }

    /** Opens the clue list on the tab last looked at; its tab changes clear the new-clue marks. */
    override fun showClueList() {
        clueListDialog?.takeIf { it.isDialogShowing() }?.dismissAllowingStateLoss()
        val dialog = ClueListFragment.newInstance(clueMinIndex, hintMinIndex, RoomManager.isSelfOwner(), searchText)
        dialog.onTabSelected = BadgeStateBlock(this)
        clueListDialog = dialog
        dialog.show(fragmentManager, "clue_list")
    }

    /** A player asks for a hint: the owner is asked to give one. */
    override fun onAskHint(message: Oao.SAskHint) {
        if (RoomManager.isSelfOwner()) {
            HintInputDialog(activity).apply { submitListener = SubmitListener(this@IslandGameRoom) }.show()
        }
    }

    override fun showSettings() {
        super.showSettings()
        settingsDialog?.onConfirm = RoomPasswordCheck(this)
    }

    /**
     * At the start the owner reads the answer, where the room's rules may let them write their own
     * question or swap it at random.
     */
    override fun onGameStart(message: Oao.SGameStart) {
        super.onGameStart(message)
        val script = RoomManager.script ?: return
        if (RoomManager.isSelfOwner()) {
            val config = RoomManager.uploadConfig
            answerDialog?.takeIf { it.isShowing }?.dismiss()
            answerDialog = GuessAnswerDialog(activity, callback, script.toScriptInfo(), config.cstAnswer, config.randomQst).apply { show() }
        }
    }

    /** Once the owner has read the answer, a game with role cards has them hand out the question's cards. */
    override fun onOwnerFinishRead(message: Oao.SOwnerFinishRead) {
        if (!RoomManager.isSelfOwner() || !RoomManager.uploadConfig.hasCard || cardsDealt) return
        val disposable = ApiClient.getGiftApi().getScript(RoomManager.scriptId.toString())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val cards = result.data?.let(IslandMapper::toQuestionData)?.cards ?: return@subscribe
                if (activity.isFinishing || cardsDealt) return@subscribe
                cardSettingDialog?.takeIf { it.isShowing }?.dismiss()
                // One card for every seated player but the owner.
                val players = seatLayout?.players?.count { !RoomManager.isRoomOwner(it.uid) } ?: 0
                cardSettingDialog = IslandCardPostDialog(activity, callback, players, RoomManager.uploadConfig.cstCardList,
                    cards.toMutableList()).apply {
                    onConfirm = CardSelectionAction(this@IslandGameRoom)
                    show()
                }
            }, { activity.showToast("卡片加载失败") })
        callback?.addDisposable(disposable)
    }

    override fun onRoomInfo(roomInfo: Oao.SRoomInfo, init: Boolean) {
        super.onRoomInfo(roomInfo, init)
        seatLayout?.setupPositions(roomInfo.seatsList)
    }

    override fun isUserOnSeat(uid: String): Boolean = seatLayout?.findAvatarByUid(uid) != null

    override fun getSeatedCount(type: Defined.PositionType?): Int =
        seatLayout?.positions?.count { it.user != null && (type == null || it.type == type) } ?: 0

    /** Shows the dealt cards; mode 0 is the owner's view, 1 a player's, 2 after the game. */
    fun openCardDialog(mode: Int) {
        val source = callback ?: return
        cardDisplayDialog?.takeIf { it.isShowing }?.dismiss()
        val dialog = IslandCardDisplayDialog(activity, source, mode, seatLayout?.players, idCards)
        cardDisplayDialog = dialog
        dialog.show()
    }

    /** Opens the card panel for a seated player (mode 1) or the owner (mode 0). */
    fun showCardPanel(mode: Int) {
        openCardDialog(mode)
    }

    fun refreshIdCards() {
        cardBadge?.setVisibility(if (idCards.isNullOrEmpty()) View.GONE else View.VISIBLE)
    }

    fun refreshMuteState() {
        isMuted = selfMuted
    }

    /** Whether the voice uid is the local user's. */
    fun isSelfUid(uid: Int): Boolean = uid.toString() == UserSession.getInstance().userId

    fun setMicrophoneState(onSeat: Boolean, micOpen: Boolean, enabled: Boolean) {
        micButton?.visibility = if (onSeat) View.VISIBLE else View.GONE
        micButton?.isEnabled = enabled
        isMicOpen = micOpen
    }

    /** Applies a script change made in this room as if the server had sent it. */
    fun sendChangeScript(change: Oao.SChangeScript) {
        onScriptChanged(change)
    }

    override fun onAuthSuccess() {
    }

    override fun onConnected() {
    }

    override fun getPendingCount(): Int = pendingMsgs.size

    override fun onGameReset() {
        idCards = null
        cardsDealt = false
        refreshIdCards()
        seatLayout?.refreshAvatars()
        chatFragment?.clearData()
    }

    override fun onOnlineUpdate(msg: Room.SOnline) {
        val avatar = seatLayout?.findAvatarByUid(msg.uid) ?: return
        val user = avatar.user ?: return
        user.offline = !msg.online
        avatar.bindData(user)
    }

    /** Marks (or unmarks) a seated player as ready. */
    override fun onReadyOne(msg: Room.SReadyOne) {
        val avatar = seatLayout?.findAvatarByUid(msg.uid) ?: return
        if (msg.action) avatar.markApplying() else avatar.cancelApplying()
    }

    override fun onProfileUpdate(event: FirstDismissEvent) {
    }

    companion object {
        /** Called when the dismissal confirm dialog is accepted; leaves the room. */
        @JvmStatic
        fun onDialogConfirmed() {
            exitRoom()
        }

        @JvmStatic
        fun showHostMissingDialog(room: IslandGameRoom) {
            room.activity.showToast("主持人已离开")
            exitRoom()
        }

        /** Closes the room screen if it is open. */
        @JvmStatic
        fun exitRoom() {
            val top = ActivityStack.getInstance().getTopBaseActivity()
            if (top is ScriptMainActivity) {
                top.finish()
            }
        }
    }

    /** The input dialog opened from the input bar, kept while it is showing. */
    @JvmField
    var inputDialog: app.game.story2.QuickAnswerDialog? = null
}
