/*
 * Shows the relationships of the user whose id arrives in the fragment arguments as a vertical
 * list, with an optional "add" footer. Each load first fetches a relationship brief for that user,
 * then the relationship list, and repackages the list as a single-page CursorResult. createRequest
 * caches the brief and the item count in fields. After every load or error, setupAddUi reads them
 * to decide whether the footer is shown and to update the hosting activity. The nested adapter
 * styles each row by relationship type and love level, and places the viewed user on the left.
 */
package com.zenmelin.oao.module.relationship.ui

import com.zenmelin.oao.ktx.dpToPx
import android.annotation.SuppressLint
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import app.base.BaseListFragment
import app.base2.LifecycleView
import com.zenmelin.oao.http.CursorResult
import app.net.ApiClient
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.LoversPropInfo
import com.zenmelin.oao.http.result.Relationship
import com.zenmelin.oao.http.result.RelationshipBrief
import com.zenmelin.oao.manager.UserSession
import app.avatar.loadAnimatable
import com.plugin.anim.render.UIAnimatableView
import app.avatar.applyAvatarFrame
import app.room.view.RelationshipView
import app.model5.RelationListData
import com.zenmelin.oao.http.result.GuardTargetValue
import com.zenmelin.oao.http.result.LoversResp
import com.zenmelin.oao.http.result.NestCheckCalendarInfo
import com.zenmelin.oao.http.result.NestCheckInfo
import com.zenmelin.oao.http.result.NestCheckTaskInfo
import com.zenmelin.oao.http.result.NestCheckTaskRefreshInfo
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.http.result.UserCoupleResult
import com.zenmelin.oao.module.store.data.PropItemsSimple
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult
import app.prop.RelationType
import app.couple.LoversPresenter
import app.relation.RelationTypes
import app.format.toNickNameViewFromRelationship
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.module.wedding.ui.UserXiaoWoActivity
import com.zenmelin.oao.util.setDelayClickListener
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.widget.SVGAImageRecycleView
import com.zenmelin.oao.widget.StrokeTextView
import com.zenmelin.oao.widget.UICircleAvatarView
import com.blankj.utilcode.util.ImageUtils
import app.shimmer.ShimmerSpan
import io.reactivex.rxjava3.core.Observable
import kotlin.random.Random

class RelationshipListFragment : BaseListFragment<Relationship,
        BaseQuickAdapter<Relationship, BaseViewHolder>,
        LifecycleView>(), RelationshipView {

    companion object {
        /**
         * The uid is stored under the "uid" key, which both initData and createAdapter read back,
         * and it may be null.
         */
        fun newInstance(uid: String?): RelationshipListFragment {
            val fragment = RelationshipListFragment()
            val b = Bundle()
            b.putString("uid", uid)
            fragment.arguments = b
            return fragment
        }
    }

    /**
     * Filled in initData and used for both network requests, as well as for the check that the
     * list belongs to the signed-in user.
     */
    private var uid: String? = null

    /**
     * Set by createRequest only when the brief request succeeds, so a failed request keeps the
     * previous brief; setupAddUi does nothing while this is null.
     */
    private var relationshipBrief: RelationshipBrief? = null
    /**
     * Inflated once with no parent, so a null parent later means the footer is not currently
     * attached to the adapter.
     */
    private var relationshipAddView: View? = null

    /**
     * Item count of the most recent successful result, written inside the request chain and
     * compared against the brief's capacity in setupAddUi.
     */
    private var curNum: Int = 0

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        uid = arguments?.getString("uid")
    }

    override fun initViews(view: View?) {
        // Lets header and footer stay visible together with the empty view, so the add footer can
        // appear even when the list has no items.
        adapter?.setHeaderFooterEmpty(true, true)
        super.initViews(view)
        relationshipAddView = LayoutInflater.from(requireContext())
                .inflate(R.layout.layout_relationship_add, null, false)
        // With clipping turned off, rows can draw into the padding and beyond their own bounds
        // while the padding still spaces the first and last rows.
        recyclerView?.setPadding(dpToPx(18), dpToPx(10), dpToPx(18), dpToPx(20))
        recyclerView?.clipChildren = false
        recyclerView?.clipToPadding = false
    }

    override fun setupWidgets() {
        super.setupWidgets()
        // CP relationships open the detail screen with the first user's id, and every other type
        // opens it with the relationship id itself.
        adapter.setOnItemClickListener { _, _, position ->
            val relationship = adapter.data.getOrNull(position)
            if (relationship != null) {
                UserXiaoWoActivity.start(requireContext(), RelationTypes.toRelationType(relationship.type),
                        if (relationship.type == RelationType.CP.code) relationship.user1.id else relationship.id)
            }
        }
        // The footer opens RelationshipActivity with a null argument whenever it is attached and
        // tapped.
        relationshipAddView?.let {
            it.setDelayClickListener {
                RelationshipActivity.start(requireContext(), null)
            }
        }
    }

    override fun getPageName(): String {
        return "RelationshipListFragment"
    }

    override fun createPresenter(): LifecycleView = LoversPresenter(this)

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(requireContext())
    }

    override fun createAdapter(): ListAdapter {
        // Reads the uid from the arguments instead of the field, so the value is the same whether
        // this runs before or after initData.
        return ListAdapter(arguments?.getString("uid"))
    }

    /**
     * count and next are ignored, because all relationships arrive in one response and the result
     * always reports next as null.
     */
    override fun createRequest(
        count: Int,
        next: String?
    ): Observable<Result<CursorResult<Relationship>>> {
        // A failed brief is swallowed here: the chain always emits true, so the list request still
        // runs.
        return ApiClient.getShopApi().getRelationshipBrief(uid).map {
            if (it.isSuccess()) relationshipBrief = it.data
            return@map true
        }.flatMap {
            ApiClient.getShopApi().getRelationships(uid)
        }.flatMap {
            // In the local environment the list is padded with random mock entries
            val list = if (AppController.get().isLocalEnv) {
                // Five random entries with type 0 to 2 and love level 1 to 8 are placed ahead of
                // the real items.
                val mockList = (0 until 5).map {
                    val left = RelationshipBrief(
                        "",
                        Random.nextInt().toString(),
                        "",
                        "",
                        0,
                        Random.nextBoolean(),
                        Random.nextInt(0, 11),
                        1,
                        true,
                        false,
                        10, 10, 10, 10, 10, 10
                    )
                    val right = RelationshipBrief(
                        "",
                        Random.nextInt().toString(),
                        "",
                        "",
                        0,
                        Random.nextBoolean(),
                        Random.nextInt(0, 11),
                        1,
                        true,
                        false,
                        10, 10, 10, 10, 10, 10
                    )
                    Relationship(
                        Random.nextInt().toString(),
                        Random.nextInt(),
                        Random.nextInt(),
                        Random.nextInt(0, 3),
                        null,
                        left,
                        right,
                        Random.nextInt(1, 9),
                        null
                    )
                }.toMutableList()
                mockList.addAll(it.data)
                mockList
            } else {
                null
            }
            val r = Result<CursorResult<Relationship>>()
            r.msg = it.msg
            r.code = it.code

            val result = CursorResult<Relationship>()
            result.next = null
            // The count falls back to 0 when neither list exists; for example, 3 real items in the
            // local environment give a count of 8.
            result.count = (list ?: it.data)?.size ?: 0
            result.items = list ?: it.data
            r.data = result
            // This side effect is what setupAddUi later reads as the loaded count.
            curNum = r.data?.items?.size ?: 0
            return@flatMap Observable.just(r)
        }
    }

    private fun setupAddUi() {
        relationshipBrief?.let {
            // For example, broTotal 3 and girlTotal 1 give 5, so the add footer stays while 4 or
            // fewer entries are loaded.
            val size = it.broTotal + it.girlTotal + 1
            // The footer is attached only when it is detached and the list belongs to the
            // signed-in user; it is removed once the loaded count reaches the capacity. With 5
            // items and a capacity of 5, for example, the second branch removes it.
            when {
                curNum < size -> {
                    if (relationshipAddView?.parent ?: null == null && (UserSession.getInstance().userId == uid)) {
                        adapter?.setFooterView(relationshipAddView, 0, LinearLayoutManager.VERTICAL)
                    }
                }
                curNum >= size -> {
                    if (relationshipAddView?.parent ?: null != null) {
                        adapter?.removeFooterView(relationshipAddView)
                    }
                }
            }
            (requireActivity() as? RelationshipListActivity)?.updateState(it.type == -1)
        }
    }

    override fun handleResult(data: CursorResult<Relationship>?) {
        super.handleResult(data)
        // Runs after super has handed the data to the adapter, so the footer change applies to the
        // freshly loaded list.
        setupAddUi()
        recyclerView?.setUseEmptyViewImm(false)
    }


    override fun onLoadError(errCode: Int, msg: String?) {
        super.onLoadError(errCode, msg)
        // After an error, the footer decision reuses the cached brief and the count from the last
        // successful load.
        setupAddUi()
        recyclerView?.setUseEmptyViewImm(false)
    }

    /**
     * RelationshipView requires these callbacks from the presenter, but this fragment only loads
     * the list, so they are left empty.
     */
    override fun showPropResult(items: PropItemsSimple?, msg: String?) {}
    override fun showTaskRefresh(show: Boolean, info: NestCheckTaskRefreshInfo?, error: String?) {}
    override fun showCoupleResult(result: UserCoupleResult?, msg: String?) {}
    override fun showCoupleList(list: List<*>?) {}
    override fun showCheckResult(show: Boolean, data: RelationListData?, error: String?) {}
    override fun showWeddingInvite(show: Boolean, info: WeddingInviteDetailResult?, error: String?) {}
    override fun showRingExpress(show: Boolean, item: PropItemsSimple?, data: LoversResp.ExpressRingData?, error: String?) {}
    override fun showCheckCalendar(show: Boolean, info: NestCheckCalendarInfo?, error: String?) {}
    override fun showTaskInfo(show: Boolean, info: NestCheckTaskInfo?, error: String?) {}
    override fun showRelationBrief(show: Boolean, info: RelationshipBrief?, msg: String?) {}
    override fun showGuardTarget(isSelf: Boolean, info: GuardTargetValue?, error: String?) {}
    override fun showNestCheck(show: Boolean, result: NestCheckInfo?, error: String?) {}
    override fun showLootList(show: Boolean, list: List<ServerLoot>?, msg: String?, id: Int, scene: String?) {}
    override fun showLootResult(show: Boolean, result: ServerLoot?, msg: String?) {}
    override fun showNewRecords(records: List<*>?) {}
    override fun showNotice(info: String?, show: Boolean) {}
    override fun showMemberList(info: String?, show: Boolean, list: ArrayList<*>?) {}
    override fun showGroupInvites(info: String?, show: Boolean, list: List<*>?) {}
    override fun showMicInvites(info: String?, show: Boolean, list: List<*>?) {}
    override fun showLoverStatus(show: Boolean, status: String?) {}
    override fun showRankResult(rank: Int, count: String?, success: Boolean) {}
    override fun showRankUpdate(type: Int, msg: String?, success: Boolean) {}
    override fun showExpressData(data: LoversResp.ExpressData?, msg: String?) {}
    override fun showCountResult(show: Boolean, count: Int, msg: String?) {}
    override fun showRelationToggle(info: String?, enabled: Boolean) {}
    override fun showRelationList(list: List<*>?) {}

    /**
     * uid sets the left-right order of the two users in each row.
     */
    class ListAdapter(val uid: String?) : BaseQuickAdapter<Relationship, BaseViewHolder>(R.layout.item_relationship_list) {

        @SuppressLint("SetTextI18n")
        override fun convert(helper: BaseViewHolder, item: Relationship) {
            val backView = helper.getView<ImageView>(R.id.backView)
            val ringView = helper.getView<UIAnimatableView>(R.id.ringView)
            val levelView = helper.getView<StrokeTextView>(R.id.levelTextView)
            val leftAvatarView = helper.getView<UICircleAvatarView>(R.id.leftAvatarView)
            val rightAvatarView = helper.getView<UICircleAvatarView>(R.id.rightAvatarView)
            val leftNameView = helper.getView<NickNameView>(R.id.leftNameView)
            val rightNameView = helper.getView<NickNameView>(R.id.rightNameView)
            // The style for the item's type and love level supplies the background, the level
            // badge background, the stroke color, the shimmer colors and the title.
            val style: RelationshipUtils.RelationshipStyle = RelationshipUtils.getStyle(item.type, item.loveLevel)
            val backRes = style.backgroundRes
            val levelBgRes = style.levelBackgroundRes
            val strokeColor = style.strokeColor
            val num = style.colors
            val level = style.title
            // The bitmap is decoded only to read its size, so the background keeps its aspect
            // ratio; a 300×100 image, for example, gives the ratio "300:100".
            val bImage = ImageUtils.getBitmap(backRes)
            val backParams = backView.layoutParams as ConstraintLayout.LayoutParams
            backParams.dimensionRatio = "${bImage.width}:${bImage.height}"
            backView.layoutParams = backParams
            backView.setImageResource(backRes)
            val info: LoversPropInfo? = item.ringWear
            ringView.loadAnimatable(info?.metaId)

            val levelParams = levelView.layoutParams as ConstraintLayout.LayoutParams
            // CP relationships at level 8 and above move the level badge down with a bias of 0.15,
            // and all others keep it at the top.
            levelParams.verticalBias = if (item.type == RelationType.CP.code && item.loveLevel >= 8) 0.15F else 0F
            levelView.layoutParams = levelParams
            levelView.setBackgroundResource(levelBgRes)
            levelView.setStrokeColor(strokeColor)
            // The badge text is the title followed by " LV" and the level, for example "title
            // LV3", painted with a shimmer of the style's colors.
            SpanUtils.with(levelView)
                    .append(level + " LV" + item.loveLevel)
                    .setSpans(ShimmerSpan(num.toIntArray(), -1))
                    .create()
            // When uid equals user1's id, user1 goes on the left; otherwise, including when uid
            // matches neither user, user2 goes on the left.
            if (item.user1.id == uid) {
                leftAvatarView.applyAvatarFrame(item.user1.avatar, item.user1.headWear)
                leftNameView.setNick(toNickNameViewFromRelationship(item.user1))
                rightAvatarView.applyAvatarFrame(item.user2.avatar, item.user2.headWear)
                rightNameView.setNick(toNickNameViewFromRelationship(item.user2))
            } else {
                leftAvatarView.applyAvatarFrame(item.user2.avatar, item.user2.headWear)
                leftNameView.setNick(toNickNameViewFromRelationship(item.user2))
                rightAvatarView.applyAvatarFrame(item.user1.avatar, item.user1.headWear)
                rightNameView.setNick(toNickNameViewFromRelationship(item.user1))
            }
        }
    }
}
