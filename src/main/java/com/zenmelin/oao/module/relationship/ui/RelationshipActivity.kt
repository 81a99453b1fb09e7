/*
 * Shows the relationship screen between the signed-in user and an optional target user: CP,
 * girlfriend-friend and bro slot counts, plus the guard value. Launcher.start puts the target in
 * the intent. onIntentReceived reads it back, and initData and initView both branch on toUser, so
 * they rely on it being set first. initView sends requests through the presenter. The
 * showRelationBrief and showGuardTarget callbacks cache relationshipBrief and guardValue, which
 * the click listeners need before they act. showNewRecords and showCoupleList turn the keepsake
 * lists into a selection dialog, or into an alert when no keepsake is held.
 */
package com.zenmelin.oao.module.relationship.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.base2.LifecycleView
import app.couple.LoversPresenter
import app.model5.RelationListData
import app.prop.RelationType
import app.quiz.MultiDismissClickListener
import app.relationship.RelationshipStoreDialogListener
import app.relationship2.PropSelectDialog
import app.room.view.PropShopView
import app.room.view.RelationshipView
import app.util.AppUtils
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.data.SimpleUser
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
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.store.data.PropInfo
import com.zenmelin.oao.module.store.data.PropItemsSimple
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult
import com.zenmelin.oao.util.AnalyticsEvents
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.setDelayClickListener
import com.zenmelin.oao.widget.UICircleAvatarView

/**
 * 亲密关系主屏
 * */
class RelationshipActivity: TitleBarMVPActivity<LifecycleView>(), RelationshipView{
    private var loverValueView: TextView? = null
    private var leftAvatarView: UICircleAvatarView? = null
    private var rightAvatarView: UICircleAvatarView? = null
    private var cpNumView: TextView? = null
    private var cpActionView: TextView? = null
    private var girlNumView: TextView? = null
    private var girlActionView: TextView? = null
    private var broNumView: TextView? = null
    private var broActionView: TextView? = null
    private var topLayout: ViewGroup? = null
    private var descLayout: ViewGroup? = null

    /**
     * Null when the screen was opened without a target; that switches the screen into invite mode.
     */
    private var toUser: SimpleUser? = null
    /**
     * Last guard value from showGuardTarget; the girl and bro buttons compare it with the
     * thresholds in relationshipBrief.
     */
    private var guardValue: GuardTargetValue? = null

    /**
     * Stays null until showRelationBrief succeeds; until then every action button ignores clicks.
     */
    private var relationshipBrief: RelationshipBrief? = null

    override fun getLayoutId(): Int = R.layout.activity_relationship

    override fun createPresenter(): LifecycleView? {
        return LoversPresenter(this)
    }

    /**
     * Passes the target user as the "toUser" extra, which onIntentReceived reads back under the
     * same key.
     */
    companion object Launcher {
        fun start(context: Context, user: SimpleUser?) {
            val intent = Intent(context, RelationshipActivity::class.java)
            intent.putExtra("toUser", user)
            context.startActivity(intent)
        }
    }

    override fun onIntentReceived(intent: Intent?, savedInstanceState: Bundle?) {
        // With no "toUser" extra this yields null, which puts the screen in invite mode.
        toUser = intent?.getParcelableExtra<SimpleUser>("toUser")
    }

    override fun initData() {
        val loverValueImageView = findViewById<ImageView>(R.id.loverValueImageView)
        loverValueView = findViewById<TextView>(R.id.loverValueView)
        leftAvatarView = findViewById<UICircleAvatarView>(R.id.leftAvatarView)
        rightAvatarView = findViewById<UICircleAvatarView>(R.id.rightAvatarView)
        cpNumView = findViewById<TextView>(R.id.cpNumView)
        cpActionView = findViewById<TextView>(R.id.cpActionView)
        girlNumView = findViewById<TextView>(R.id.girlNumView)
        girlActionView = findViewById<TextView>(R.id.girlActionView)
        broNumView = findViewById<TextView>(R.id.broNumView)
        topLayout = findViewById(R.id.topLayout)
        descLayout = findViewById(R.id.descLayout)
        broActionView = findViewById<TextView>(R.id.broActionView)
        // The pair header and the description only make sense with a target, so both are hidden
        // when toUser is null.
        topLayout?.setVisibleIf(toUser != null)
        descLayout?.setVisibleIf(toUser != null)

        // The title reads "invite to bind a relationship" without a target, and "your relationship
        // with them" otherwise.
        titleBar?.setTitleViewText(if (toUser == null) "邀请绑定亲密关系" else "你与Ta的亲密关系")
    }

    override fun initView() {
        // Logged each time initView runs, before any presenter request is sent.
        AnalyticsEvents.sendEventWithExt("enter_relation_display_page")
        (getPresenter() as PropShopView?)?.showPropSuccess(toUser?.id)
        (getPresenter() as PropShopView?)?.showCoinCost(UserSession.getInstance().userId)

        // The left avatar is always the signed-in user; the right one is the target and gets null
        // values in invite mode.
        leftAvatarView?.setCustomAttrs(UserSession.getInstance().user.avatar, UserSession.getInstance().user.headWear)
        rightAvatarView?.setCustomAttrs(toUser?.avatar, toUser?.headWear)
    }

    override fun initListener() {
        // Opens the lovers flow only while no CP is bound; a bound CP counts as the 1/1 limit.
        cpActionView?.setDelayClickListener {
            val relationship = relationshipBrief ?: return@setDelayClickListener
            if (!relationship.hasCp) {
                LoversMainActivity.start(this, toUser)
            } else {
                showToast("人数已达上限")
            }
        }

        girlActionView?.setDelayClickListener {
            val relationship = relationshipBrief ?: return@setDelayClickListener
            // A missing guard value counts as 0, so before showGuardTarget arrives any positive
            // threshold blocks the invite.
            val guardValue = guardValue?.value ?: 0
            // The branches are checked in order, capacity first; with girlNum 2 and girlTotal 2
            // the limit toast shows even in invite mode.
            when {
                relationship.girlNum >= relationship.girlTotal -> {
                    showToast("人数已达上限")
                }
                // Without a target, the button opens the use screen for the girl token prop
                // instead of checking the guard value.
                toUser == null -> {
                    val prop = PropInfo("", "闺蜜", "female_token")
                    RelationshipUseActivity.start(this, prop)
                }
                // Example: a guard value of 50 against a girlThreshold of 100 shows the "guard
                // value below 100" toast.
                guardValue < relationship.girlThreshold || toUser == null -> {
                    showToast("守护值不足${relationship.girlThreshold}，请提升守护值后再进行邀请绑定")
                }
                else -> {
                    (getPresenter() as PropShopView?)?.showRefreshDone()
                }
            }
        }

        broActionView?.setDelayClickListener {
            val relationship = relationshipBrief ?: return@setDelayClickListener
            val guardValue = guardValue?.value ?: 0
            // Follows the same rule order as the girl button but uses the bro counts, the bro
            // threshold and the male token.
            when {
                relationship.broNum >= relationship.broTotal -> {
                    showToast("人数已达上限")
                }
                toUser == null -> {
                    val prop = PropInfo("", "基友", "male_token")
                    RelationshipUseActivity.start(this, prop)
                }
                guardValue < relationship.broThreshold || toUser == null -> {
                    showToast("守护值不足${relationship.broThreshold}，请提升守护值后再进行邀请绑定")
                }
                else -> {
                    (getPresenter() as PropShopView?)?.onPropListEnd()
                }
            }
        }
    }

    /**
     * Caches the brief for the click listeners and renders each count as "(num/total)"; on failure
     * or a null brief it only shows msg, and any earlier brief is kept.
     */
    override fun showRelationBrief(success: Boolean, brief: RelationshipBrief?, msg: String?) {
        if (success && brief != null) {
            relationshipBrief = brief
            // The CP slot has a capacity of one, so hasCp maps straight to 1/1 or 0/1.
            cpNumView?.text = if (brief.hasCp) "(1/1)" else " (0/1)"
            girlNumView?.text = "(${brief.girlNum}/${brief.girlTotal})"
            broNumView?.text = "(${brief.broNum}/${brief.broTotal})"
        } else {
            showToast(msg)
        }
    }

    /**
     * A failed call leaves the previous guardValue in place, so the buttons keep checking against
     * the last good value.
     */
    override fun showGuardTarget(success: Boolean, guard: GuardTargetValue?, msg: String?) {
        if (success && guard != null) {
            guardValue = guard
            loverValueView?.text = guard.value.toString()
        } else {
            showToast(msg)
        }
    }

    /**
     * This screen reacts to none of the callbacks from here to the end of the class except
     * showNewRecords and showCoupleList; the rest leave it unchanged.
     */
    override fun showLoverStatus(success: Boolean, msg: String?) {

    }

    override fun showCheckResult(success: Boolean, data: RelationListData?, msg: String?) {

    }

    override fun showPropResult(value: PropItemsSimple?, msg: String?) {

    }

    override fun showLootList(success: Boolean, list: List<ServerLoot>?, msg: String?, count: Int, detail: String?) {

    }

    override fun showLootResult(success: Boolean, loot: ServerLoot?, msg: String?) {

    }

    /**
     * Handles the bro keepsake list: an empty or null list shows an alert about having no bro
     * keepsake, and otherwise a prop-select dialog opens for the BRO relation.
     */
    override fun showNewRecords(list: List<*>?) {
        if (list.isNullOrEmpty()) {
            DialogUtils.createAlertDialog(
                this,
                false,
                null,
                "你还没有基友信物，请获取信物后再进行邀请",
                "确定",
                "取消",
                RelationshipStoreDialogListener(this, 0),
                MultiDismissClickListener(14)
            )
            // Returning here means the select dialog never opens with an empty list.
            return
        }
        // The unchecked cast assumes every element is a PropItemsSimple; the list is copied into
        // an ArrayList before it is passed to newInstance.
        PropSelectDialog.newInstance(
            toUser,
            list = ArrayList(list as List<PropItemsSimple>),
            closenessType = RelationType.BRO,
            actionType = PropSelectDialog.ActionType.EXPRESS
        ).show(supportFragmentManager, "select_lovers_keepsake")
    }

    override fun showCountResult(success: Boolean, count: Int, msg: String?) {

    }

    /**
     * Same as showNewRecords but for girl keepsakes, with RelationType.Girl, store listener
     * argument 1 and dismiss listener argument 15.
     */
    override fun showCoupleList(data: List<*>?) {
        if (data.isNullOrEmpty()) {
            DialogUtils.createAlertDialog(
                this,
                false,
                null,
                "你还没有闺蜜信物，请获取信物后再进行邀请",
                "确定",
                "取消",
                RelationshipStoreDialogListener(this, 1),
                MultiDismissClickListener(15)
            )
            return
        }
        // Uses the same fragment tag as the bro dialog, so both selection flows share one tag in
        // supportFragmentManager.
        PropSelectDialog.newInstance(
            toUser,
            list = ArrayList(data as List<PropItemsSimple>),
            closenessType = RelationType.Girl,
            actionType = PropSelectDialog.ActionType.EXPRESS
        ).show(supportFragmentManager, "select_lovers_keepsake")
    }

    override fun showCoupleResult(value: UserCoupleResult?, msg: String?) {

    }

    override fun showMemberList(msg: String?, success: Boolean, value: ArrayList<*>?) {

    }

    override fun showRelationList(list: List<*>?) {

    }

    override fun showRelationToggle(msg: String?, success: Boolean) {

    }

    override fun showMicInvites(msg: String?, success: Boolean, value: List<*>?) {

    }

    override fun showCheckCalendar(success: Boolean, info: NestCheckCalendarInfo?, msg: String?) {

    }

    override fun showNestCheck(success: Boolean, info: NestCheckInfo?, msg: String?) {

    }

    override fun showWeddingInvite(success: Boolean, value: WeddingInviteDetailResult?, msg: String?) {

    }

    override fun showGroupInvites(msg: String?, success: Boolean, value: List<*>?) {

    }

    override fun showNotice(msg: String?, success: Boolean) {

    }

    override fun showTaskInfo(success: Boolean, info: NestCheckTaskInfo?, msg: String?) {

    }

    override fun showTaskRefresh(success: Boolean, info: NestCheckTaskRefreshInfo?, msg: String?) {

    }

    /**
     * Ring express results are not shown on this screen.
     */
    override fun showRingExpress(
        success: Boolean,
        data: PropItemsSimple?,
        ring: ExpressRingData?,
        msg: String?
    ) {
    }

    override fun showExpressData(value: ExpressData?, msg: String?) {

    }

    /**
     * Rank results and rank updates are both ignored here.
     */
    override fun showRankResult(rank: Int, msg: String?, success: Boolean) {

    }

    override fun showRankUpdate(rank: Int, msg: String?, success: Boolean) {

    }
}
