/*
 * Lists the friends who can be invited into the limit relation of one metadata item, named by
 * metaId, and sends an invite or an extension for the picked user. Pages come from getNestMessages
 * and pass through CursorPageMapper and then LimitRelationUserMapper before reaching the base
 * list. A tap on a row's share button reaches onUserSelected through the base class's child-click
 * handler. Users who already have a limit relation are proposed to directly; any other user first
 * gets ProposeLimitRelationDialog. LimitRelationInviteAdapter draws two row layouts and sets the
 * button state from sharedIdList and hasLimit.
 */
package com.zenmelin.oao.module.share

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.adapter.AdapterClickHelper
import app.net.ApiClient
import app.store.purchase.ProposeLimitRelationDialog
import app.format.FriendManager
import metadata.LimitRelationType
import app.avatar.MetaDataManager
import app.avatar.applyAvatarFrame
import app.prop.RelationType
import app.relation.RelationTypes
import app.chat.invite.AddDurationErrorConsumer
import app.chat.invite.CursorPageMapper
import app.chat.invite.LimitRelationAddedConsumer
import app.chat.invite.LimitRelationUserMapper
import app.chat.invite.SelectedUserConsumer
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.module.relationship.data.ProposeLimitRelationBody
import com.zenmelin.oao.util.ResourceUtil
import com.zenmelin.oao.widget.UICircleAvatarView
import com.torreria.uix.UIRoundTextView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class LimitRelationInviteListFragment : BaseShareFriendListFragment<LimitRelationInviteUser>() {

    companion object {
        /**
         * Replaces the base page size of 20.
         */
        private const val PAGE_SIZE = 30
    }

    override fun getPageName(): String = "LimitRelationInviteListFragment"

    /**
     * Read from the "metaId" argument in initData. Used for the label, the page request and the
     * proposal body.
     */
    var metaId: String? = null
    var inviteAdapter: LimitRelationInviteAdapter? = null
    var labelView: TextView? = null

    override fun getLayoutId(): Int = R.layout.fragment_limit_relation_invite

    /**
     * Keeps a typed reference so that bindUserItem can reuse updateInviteButton for search-result
     * buttons.
     */
    override fun createAdapter2(): BaseQuickAdapter<LimitRelationInviteUser, BaseViewHolder> {
        return LimitRelationInviteAdapter(sharedIdList).also {
            inviteAdapter = it
        }
    }

    override fun setupWidgets() {
        super.setupWidgets()
    }

    override fun initViews(view: View) {
        super.initViews(view)
        labelView = view.findViewById(R.id.labelView)
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        metaId = arguments?.getString("metaId")
    }

    override fun bindData() {
        super.bindData()
        // If the metadata is not found, limitType is null and the label falls back to the friends
        // text.
        val extraInfo = MetaDataManager.getMetaById(metaId)?.getLimitRelation()
        val limitType = extraInfo?.limitType
        labelView?.text = if (limitType == LimitRelationType.CloseRelation.code) {
            "我的亲密关系"
        } else {
            "我的好友"
        }
        // Loading starts only after the label is set, so the first page always appears under its
        // final heading.
        loadPage()
    }

    override fun onUserSelected(user: ShareUser) {
        // Picks do nothing unless the inherited type is "LIMIT_INVITE".
        if (type == "LIMIT_INVITE") {
            if (user is LimitRelationInviteUser && user.hasLimit) {
                // With a null presenter, the safe call skips its argument, so the request is never
                // built or subscribed.
                presenter?.addDisposable(
                    ApiClient.getShopApi()
                        .proposeLimitRelation(
                            ProposeLimitRelationBody(metaId, user.id)
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            LimitRelationAddedConsumer(this, user),
                            AddDurationErrorConsumer()
                        )
                )
            } else {
                // This branch runs for users with no limit relation and for ShareUser values that
                // are not LimitRelationInviteUser, such as a picked search hit whose userMap entry
                // has another type.
                val frag = ProposeLimitRelationDialog(
                    requireContext(),
                    SimpleUser(
                        user.id,
                        user.nickname,
                        user.avatar,
                        user.sex
                    ),
                    metaId
                )
                // The result consumer is attached before the dialog is shown, so that no result
                // can arrive without it.
                frag.onResult = SelectedUserConsumer(this, user)
                frag.showDialog()
            }
        }
    }

    override fun bindUserItem(user: LimitRelationInviteUser, view: UIRoundTextView?) {
        inviteAdapter?.updateInviteButton(user, view)
    }

    override fun createRequest(
        pageSize: Int,
        cursor: String?
    ): Observable<CursorResult<LimitRelationInviteUser>> {
        // info is null when the metadata is missing, and it is handed to LimitRelationUserMapper
        // as is.
        val meta = MetaDataManager.getMetaById(metaId)
        val info = meta?.getLimitRelation()
        // A null or empty cursor asks for page "1". For example, the first load with cursor null
        // requests "1" with 30 rows, while a later cursor "x" is passed through unchanged.
        return ApiClient.getShopApi()
            .getNestMessages(metaId, if (TextUtils.isEmpty(cursor)) "1" else cursor, pageSize)
            .map(CursorPageMapper(this, cursor))
            .map(LimitRelationUserMapper(info)) as Observable<CursorResult<LimitRelationInviteUser>>
    }

    override fun getPageSize(): Int = PAGE_SIZE

    /**
     * No initial data is passed; the base list fills the rows. Each item's own item type picks
     * which registered layout is inflated.
     */
    class LimitRelationInviteAdapter(
        val sharedIdList: Set<String>
    ) : BaseMultiItemQuickAdapter<LimitRelationInviteUser, BaseViewHolder>(null) {

        companion object {
            private const val TYPE_DEFAULT = 0
            private const val TYPE_LIMIT_RELATION = 1
        }

        init {
            addItemType(TYPE_DEFAULT, R.layout.item_share_limit_friend_list)
            addItemType(TYPE_LIMIT_RELATION, R.layout.item_share_limit_relation_list)
        }

        /**
         * Called both from convert and from search rows through bindUserItem. An already-shared id
         * gets a disabled grey button. Otherwise the button text follows hasLimit, matching the
         * two branches of onUserSelected: true leads to the direct proposal and false to the
         * dialog. A null view is ignored.
         */
        fun updateInviteButton(item: LimitRelationInviteUser, view: UIRoundTextView?) {
            if (sharedIdList.contains(item.id)) {
                view?.isEnabled = false
                view?.setRoundButtonBackgroundColor(0xFF2D2D2D.toInt())
                view?.setTextColor(0xFF919191.toInt())
                view?.text = "已邀请"
            } else {
                view?.isEnabled = true
                view?.setRoundButtonBackgroundColor(0xFF40D26D.toInt())
                view?.setTextColor(0xFF06371E.toInt())
                view?.text = if (item.hasLimit) {
                    "增加时长"
                } else {
                    "邀请认证"
                }
            }
        }

        override fun convert(helper: BaseViewHolder, item: LimitRelationInviteUser) {
            val avatarView = helper.getView<UICircleAvatarView>(R.id.avatarView)
            avatarView.applyAvatarFrame(item.avatar, item.headWear)

            val btnShare = helper.getView<UIRoundTextView>(R.id.btn_share)
            helper.setText(R.id.nameView, FriendManager.resolveRemark(item.id, item.nickname))
            // This registration is what lets the base fragment's debounced child-click listener
            // fire for the share button.
            helper.addOnClickListener(R.id.btn_share)
            updateInviteButton(item, btnShare)


            // statusView has the same id in both layouts but a different class: a plain TextView
            // in the default row and a UIRoundTextView in the relation row. The cast has to follow
            // the view type.
            if (helper.itemViewType == TYPE_DEFAULT) {
                val statusView = helper.getView<TextView>(R.id.statusView)
                // 守护值
                AdapterClickHelper.setLabeledText("守护值：", item.guardian, statusView)
            } else {
                val statusView = helper.getView<UIRoundTextView>(R.id.statusView)
                // The closeness code selects the badge colour, and any code other than CP, Girl or
                // BRO gets the default colour.
                statusView.setRoundButtonBackgroundColor(
                    when (item.closeness) {
                        RelationType.CP.code -> ResourceUtil.getColor(R.color.red_759)
                        RelationType.Girl.code -> ResourceUtil.getColor(R.color.pink_69D)
                        RelationType.BRO.code -> ResourceUtil.getColor(R.color.blue_AFF)
                        else -> ResourceUtil.getColor(R.color.red_3F)
                    }
                )
                statusView.text = RelationTypes.getRelationName(item.closeness)
            }
        }
    }

}
