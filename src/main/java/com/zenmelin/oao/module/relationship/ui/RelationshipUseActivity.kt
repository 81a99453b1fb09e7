/*
 * Lets the user choose a person from a list and either use or offer a relationship keepsake prop,
 * for girlfriends or for bros depending on the prop passed in. The prop arrives as a Parcelable
 * intent extra in onIntentReceived, and its type picks the relation through getClosenessType. That
 * relation sets the header, the list fragment's arguments and which presenter call a reply tap
 * makes. Tapping reply stores the target user and the express or use mode, shows loading and asks
 * the presenter for props. The props come back through showCoupleList for girlfriends or
 * showNewRecords for bros, which either warn that no keepsake is owned or open PropSelectDialog,
 * then hide loading. All other view callbacks are empty.
 */
package com.zenmelin.oao.module.relationship.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.base2.LifecycleView
import app.couple.LoversPresenter
import app.model5.RelationListData
import app.prop.RelationType
import app.quiz.MultiDismissClickListener
import app.relationship.RelationshipUseDialogListener
import app.relationship2.PropSelectDialog
import app.room.view.PropShopView
import app.room.view.RelationshipView
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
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
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.store.data.PropInfo
import com.zenmelin.oao.module.store.data.PropItemsSimple
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult
import com.zenmelin.oao.util.DialogUtils

class RelationshipUseActivity : TitleBarMVPActivity<LifecycleView>(), RelationshipView
{
    companion object IntentLauncher
    {
        // Stores the prop under the extra key "ClosenessType", the same key onIntentReceived reads
        // back. A null info starts the page with no prop, and getClosenessType then treats the
        // page as the bro relation.
        fun start(context: Context, info: PropInfo?)
        {
            context.startActivity(Intent(context, RelationshipUseActivity::class.java).apply {
                putExtra("ClosenessType", info)
            })
        }

        // Props of type "female_token" bind girlfriends, all other props bind bros
        @JvmStatic
        fun getClosenessType(type: String?): RelationType
        {
            return when (type)
            {
                "female_token" -> RelationType.Girl
                else -> RelationType.BRO
            }
        }
    }

    // Bound in initData with findViewById and read through safe calls elsewhere.
    private var relationIconView: ImageView? = null
    private var relationTypeView: TextView? = null
    private var marryTipsView: TextView? = null

    // Created fresh in initData. initView and initListener attach callbacks to it through safe
    // calls, so those callbacks take effect only once it exists.
    private var listFragment: LoversListFragment? = null
    private var propInfo: PropInfo? = null
    // Holds the last user whose reply button was tapped. It is handed to PropSelectDialog when the
    // prop list comes back.
    private var targetUser: SimpleUser? = null
    // Set to USE when the tapped user already holds this page's relation, and to EXPRESS
    // otherwise. It is read when the dialog is built, so it must be set before the presenter
    // answers.
    private var expressMode: PropSelectDialog.ActionType = PropSelectDialog.ActionType.EXPRESS

    // Yields null only when getPresenter() is null; otherwise the presenter from createPresenter
    // must be a PropShopView or the cast throws.
    private fun getRelationshipPresenter(): PropShopView? = getPresenter() as PropShopView?

    override fun getLayoutId(): Int = R.layout.activity_relationship_use

    override fun initView() {
        // Shows the guard value needed before the keepsake can be used. A null result or a null
        // needGuard falls back to 0, so needGuard 520 puts 520 in the tip and no value puts 0.
        listFragment?.onResultCallback = {
            marryTipsView?.text = "守护值达到${it?.needGuard ?: 0}就可以向TA使用信物了哦"
        }

    }

    override fun initListener() {
        // The header icon, label and title follow the prop's relation: girlfriend for
        // female_token, bro for anything else.
        when(getClosenessType(propInfo?.type)){
            RelationType.Girl -> {
                relationIconView?.setImageResource(R.drawable.ic_relation_gm)
                relationTypeView?.text = "闺蜜"
                getTitleBar()?.setTitleViewText("邀请绑定闺蜜")
            }
            else -> {
                relationIconView?.setImageResource(R.drawable.ic_relation_jy)
                relationTypeView?.text = "基友"
                getTitleBar()?.setTitleViewText("邀请绑定基友")
            }
        }

        // Avatar taps open the user's profile, and reply taps start the keepsake flow. Taps on any
        // other view are ignored.
        listFragment?.onItemClickListener = { user, view ->
            if (view.id == R.id.avatarView)
            {
                UserDetailActivityV2.Launcher.start(this, ChatOne(user.avatar, user.nickname, user.id))
            }
            else if (view.id == R.id.btn_reply)
            {
                // Saved before the presenter call, so the dialog built in showCoupleList or
                // showNewRecords targets this user.
                targetUser = SimpleUser(user.id, user.nickname, user.avatar, 0)
                // Loading is dismissed only in showCoupleList and showNewRecords.
                showLoading()
                // A user already in this page's relation gets the keepsake used; anyone else gets an expression
                when(user.closeness){
                    // For example, on the girlfriend page a user whose closeness equals
                    // RelationType.Girl.code switches to USE and requests the girlfriend prop list
                    // through showRefreshDone.
                    RelationType.Girl.code -> {
                        if (getClosenessType(propInfo?.type) == RelationType.Girl)
                        {
                            expressMode = PropSelectDialog.ActionType.USE
                            getRelationshipPresenter()?.showRefreshDone()
                        }
                    }
                    RelationType.BRO.code -> {
                        if (getClosenessType(propInfo?.type) == RelationType.BRO)
                        {
                            expressMode = PropSelectDialog.ActionType.USE
                            getRelationshipPresenter()?.onPropListEnd()
                        }
                    }
                    else -> {
                        // Users with any other closeness code get EXPRESS mode and the request
                        // matching the page's relation: showRefreshDone for girlfriends,
                        // onPropListEnd for bros.
                        expressMode = PropSelectDialog.ActionType.EXPRESS
                        if (getClosenessType(propInfo?.type) == RelationType.Girl)
                        {
                            getRelationshipPresenter()?.showRefreshDone()
                        }
                        else
                        {
                            getRelationshipPresenter()?.onPropListEnd()
                        }

                    }
                }

            }
        }

    }

    override fun initData() {
        relationIconView = findViewById(R.id.relationIconView)
        relationTypeView = findViewById(R.id.relationTypeView)
        marryTipsView = findViewById(R.id.marryTipsView)
        // Derived from the same prop as the header, so the list and the header show the same
        // relation.
        val closenessType = getClosenessType(propInfo?.type)
        supportFragmentManager.beginTransaction().apply {
            val list = LoversListFragment()
            listFragment = list
            val args = Bundle()
            // Kotlin's toString on a null name yields the text "null", so this argument is never
            // null.
            args.putString("propId", propInfo?.name.toString())
            // Stored with putSerializable, so the fragment must read it back as a Serializable.
            args.putSerializable("closenessType", closenessType)
            list.arguments = args
            // Replaces any fragment already in listLayout, so listFragment always points at the
            // newest list.
            replace(R.id.listLayout, list, null)
            commit()
        }
    }

    override fun onIntentReceived(intent: Intent, savedInstanceState: Bundle?)
    {
        // Reads the extra written by start. It is null when the intent lacks that extra.
        propInfo = intent.getParcelableExtra("ClosenessType")
    }

    // Returned as LifecycleView, while getRelationshipPresenter later casts the same object to
    // PropShopView.
    override fun createPresenter(): LifecycleView = LoversPresenter(this)

    // Apart from showCoupleList and showNewRecords, the view callbacks from here down are left
    // empty because this page does not use those results.
    override fun showCoupleResult(result: UserCoupleResult?, message: String?) {}

    override fun showRelationToggle(type: String?, success: Boolean) {}

    override fun showRingExpress(
        success: Boolean,
        prop: PropItemsSimple?,
        data: LoversResp.ExpressRingData?,
        msg: String?
    ) {}

    override fun showTaskInfo(success: Boolean, result: NestCheckTaskInfo?, msg: String?) {}

    override fun showRelationBrief(success: Boolean, result: RelationshipBrief?, msg: String?) {}

    override fun showCountResult(success: Boolean, count: Int, msg: String?) {}

    override fun showMemberList(type: String?, success: Boolean, members: ArrayList<*>?) {}

    override fun showExpressData(data: LoversResp.ExpressData?, msg: String?) {}

    override fun showCheckResult(success: Boolean, result: RelationListData?, msg: String?) {}

    override fun showNotice(msg: String?, success: Boolean) {}

    override fun showLoverStatus(success: Boolean, result: String?) {}

    override fun showPropResult(prop: PropItemsSimple?, msg: String?) {}

    override fun showGuardTarget(success: Boolean, guardTarget: GuardTargetValue?, msg: String?) {}

    override fun showNestCheck(
        showToggle: Boolean,
        bean: NestCheckInfo?,
        end: String?
    ) {}

    override fun showCheckCalendar(
        success: Boolean,
        bean: NestCheckCalendarInfo?,
        msg: String?
    ) {}

    override fun showTaskRefresh(
        success: Boolean,
        bean: NestCheckTaskRefreshInfo?,
        msg: String?
    ) {}

    override fun showRankResult(rank: Int, msg: String?, success: Boolean) {}

    override fun showRankUpdate(rank: Int, msg: String?, success: Boolean) {}

    override fun showRelationList(success: List<*>?) {}

    // Handles the girlfriend prop list. A null or empty list shows an alert saying no girlfriend
    // keepsake is owned. Otherwise the items go to PropSelectDialog with targetUser, the
    // girlfriend relation and the current expressMode. Loading is hidden in both cases.
    override fun showCoupleList(result: List<*>?) {
        if (result.isNullOrEmpty())
        {
            DialogUtils.createAlertDialog(
                this,
                false,
                null,
                "你还没有闺蜜信物，请获取信物后再进行邀请",
                "确定",
                "取消",
                RelationshipUseDialogListener(this, 0),
                MultiDismissClickListener(16)
            )
        }
        else
        {
            // Copied into a new ArrayList because the incoming List<*> need not be one. The
            // generic cast that follows is not checked per element at runtime.
            val newList = arrayListOf<Any?>()
            newList.addAll(result)

            val selectDialog = PropSelectDialog.newInstance(targetUser, newList as ArrayList<PropItemsSimple>, RelationType.Girl, expressMode)
            selectDialog.show(supportFragmentManager, "select_lovers_keepsake")
        }
        dismissLoading()
    }

    override fun showLootList(
        success: Boolean,
        prop: List<ServerLoot>?,
        msg: String?,
        total: Int,
        page: String?
    ) {}

    override fun showGroupInvites(
        type: String?,
        first: Boolean,
        invites: List<*>?
    ) {}

    override fun showWeddingInvite(
        first: Boolean,
        invites: WeddingInviteDetailResult?,
        data: String?
    ) {}

    override fun showMicInvites(
        type: String?,
        first: Boolean,
        invites: List<*>?
    ) {}

    // Bro counterpart of showCoupleList, with the same flow but the bro wording, listener argument
    // 1 and RelationType.BRO.
    override fun showNewRecords(result: List<*>?) {
        if (result.isNullOrEmpty())
        {
            DialogUtils.createAlertDialog(
                this,
                false,
                null,
                "你还没有基友信物，请获取信物后再进行邀请",
                "确定",
                "取消",
                RelationshipUseDialogListener(this, 1),
                MultiDismissClickListener(17)
            )
        }
        else
        {
            val newList = arrayListOf<Any?>()
            newList.addAll(result)

            // Shares the fragment tag with the girlfriend dialog, so both are shown under the same
            // tag.
            val selectDialog = PropSelectDialog.newInstance(targetUser, newList as ArrayList<PropItemsSimple>, RelationType.BRO, expressMode)
            selectDialog.show(supportFragmentManager, "select_lovers_keepsake")
        }
        dismissLoading()
    }

    override fun showLootResult(success: Boolean, prop: ServerLoot?, msg: String?) {}

}
