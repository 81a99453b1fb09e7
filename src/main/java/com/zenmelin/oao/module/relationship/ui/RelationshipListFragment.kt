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
import com.zenmelin.oao.base.BaseRefreshMVPFragment
import com.zenmelin.oao.http.CursorResult
import app.net.ApiClient
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.LoversPropInfo
import com.zenmelin.oao.http.result.Relationship
import com.zenmelin.oao.http.result.RelationshipBrief
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.manager.resource.ResourceLoader
import com.zenmelin.oao.module.relationship.contract.LoversContract
import com.zenmelin.oao.module.relationship.data.RelationshipType
import app.couple.LoversPresenter
import com.zenmelin.oao.module.relationship.util.RelationshipUtils
import app.format.toNickNameViewFromRelationship
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.module.wedding.ui.UserXiaoWoActivity
import com.zenmelin.oao.util.ClickUtil
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.widget.SVGAImageRecycleView
import com.zenmelin.oao.widget.StrokeTextView
import com.zenmelin.oao.widget.UICircleAvatarView
import com.blankj.utilcode.util.ImageUtils
import com.torreria.uix.span.GradientSpan
import com.torreria.util.ViewUtils
import io.reactivex.rxjava3.core.Observable
import kotlin.random.Random

class RelationshipListFragment : BaseRefreshMVPFragment<Relationship,
        BaseQuickAdapter<Relationship, BaseViewHolder>,
        LoversContract.LoversPresenter>(), LoversContract.LoversView {

    companion object {
        fun newInstance(uid: String?): RelationshipListFragment {
            val fragment = RelationshipListFragment()
            val b = Bundle()
            b.putString("uid", uid)
            fragment.arguments = b
            return fragment
        }
    }

    private var uid: String? = null

    private var relationshipBrief: RelationshipBrief? = null
    private var relationshipAddView: View? = null

    private var curNum: Int = 0

    override fun handleIntent(savedInstanceState: Bundle?) {
        super.handleIntent(savedInstanceState)
        uid = arguments?.getString("uid")
    }

    override fun bindView(view: View?) {
        // Header and footer stay visible with an empty list, so the add footer still shows when
        // there are no relationships.
        adapter?.setHeaderFooterEmpty(true, true)
        super.bindView(view)
        // Inflated with no parent, so its parent stays null until setFooterView attaches it;
        // setupAddUi uses that parent to tell whether the footer is showing.
        relationshipAddView = LayoutInflater.from(requireContext())
                .inflate(R.layout.layout_relationship_add, null, false)
        // With clipToPadding and clipChildren off, items scroll through the padding and can draw
        // beyond their bounds.
        recyclerView?.let { ViewUtils.setPadding(it, dpToPx(18), dpToPx(10), dpToPx(18), dpToPx(20)) }
        recyclerView?.clipChildren = false
        recyclerView?.clipToPadding = false
    }

    override fun bindEvent() {
        super.bindEvent()
        adapter.setOnItemClickListener { _, _, position ->
            val relationship = adapter.data.getOrNull(position)
            if (relationship != null) {
                // A CP relationship is opened by the first user's uid, and every other type by the
                // relationship id.
                UserXiaoWoActivity.start(requireContext(), RelationshipUtils.toXiaoWoType(relationship.type),
                        if (relationship.type == RelationshipType.CP.value) relationship.firstUser.uid else relationship.id)
            }
        }
        relationshipAddView?.let {
            ClickUtil.setOnSingleClick(it) {
                RelationshipActivity.start(requireContext())
            }
        }
    }

    override fun tag(): String {
        return "RelationshipListFragment"
    }

    override fun createPresenter(): LoversPresenter = LoversPresenter(this)

    override fun buildDataSetLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(requireContext())
    }

    override fun buildDataSetAdapter(): ListAdapter {
        return ListAdapter(arguments?.getString("uid"))
    }

    override fun buildRequestObservable(
        next: String?,
        count: Int
    ): Observable<Result<CursorResult<Relationship>>> {
        // A failed brief request does not stop the list request, and relationshipBrief keeps its
        // previous value. The brief is fetched first so that setupAddUi has it when the list
        // arrives.
        return ApiClient.getShopApi().getRelationshipBrief(uid).map {
            if (it.isSuccess()) relationshipBrief = it.data
            return@map true
        }.flatMap {
            // The next and count arguments are not used, and the whole list arrives in one
            // response.
            ApiClient.getShopApi().getRelationships(uid)
        }.flatMap {
            // In the local environment the list is padded with random mock entries
            val list = if (AppController.get().isLocalEnv) {
                val mockList = (0 until 5).map {
                    val left = RelationshipBrief(
                        "",
                        Random.nextInt().toString(),
                        "",
                        "",
                        0,
                        b.j.c_2.b_5.d(),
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
                        b.j.c_2.b_5.d(),
                        Random.nextInt(0, 11),
                        1,
                        true,
                        false,
                        10, 10, 10, 10, 10, 10
                    )
                    Relationship(
                        b.j.c_2.b_5.c().toString(),
                        Random.nextInt(),
                        Random.nextInt(),
                        Random.nextInt(0, 3),
                        null,
                        left,
                        right,
                        Random.nextInt(1, 9)
                    )
                }.toMutableList()
                // The mock entries are placed ahead of the real ones.
                mockList.addAll(it.data)
                mockList
            } else {
                null
            }
            val r = Result<CursorResult<Relationship>>()
            r.msg = it.msg
            r.code = it.code

            val result = CursorResult<Relationship>()
            // A null cursor means no further pages are requested.
            result.next = null
            // Falls back to 0 when the response carries no data.
            result.count = (list ?: it.data)?.size ?: 0
            result.list = list ?: it.data
            r.data = result
            // Kept for setupAddUi, which compares it against the allowed number of relationships.
            curNum = r.data?.list?.size ?: 0
            return@flatMap Observable.just(r)
        }
    }

    private fun setupAddUi() {
        // Nothing changes until a brief has loaded at least once.
        relationshipBrief?.let {
            // For example, baseCount 3 and extraCount 1 give 5, so the add footer stays while 4 or
            // fewer entries are loaded.
            val size = it.baseCount + it.extraCount + 1
            when {
                curNum < size -> {
                    // The footer is added only when it has no parent, so it is never attached
                    // twice, and only on the user's own list.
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
            (requireActivity() as? RelationshipListActivity)?.updateState(it.state == -1)
        }
    }

    override fun handleRequestSuccess(data: CursorResult<Relationship>?) {
        super.handleRequestSuccess(data)
        // Also runs on failure, so the footer matches the last known count even when the request
        // fails.
        setupAddUi()
        dataListView.setUseEmptyViewImm(false)
    }


    override fun handleRequestFailed(errCode: Int, msg: String?) {
        super.handleRequestFailed(errCode, msg)
        setupAddUi()
        dataListView.setUseEmptyViewImm(false)
    }

    class ListAdapter(val uid: String?) : BaseQuickAdapter<Relationship, BaseViewHolder>(R.layout.item_relationship_list) {

        @SuppressLint("SetTextI18n")
        override fun convert(helper: BaseViewHolder, item: Relationship) {
            val backView = helper.getView<ImageView>(R.id.backView)
            val ringView = helper.getView<SVGAImageRecycleView>(R.id.ringView)
            val levelView = helper.getView<StrokeTextView>(R.id.levelTextView)
            val leftAvatarView = helper.getView<UICircleAvatarView>(R.id.leftAvatarView)
            val rightAvatarView = helper.getView<UICircleAvatarView>(R.id.rightAvatarView)
            val leftNameView = helper.getView<NickNameView>(R.id.leftNameView)
            val rightNameView = helper.getView<NickNameView>(R.id.rightNameView)
            val style: RelationshipUtils.RelationshipStyle = RelationshipUtils.getStyle(item.type, item.loveLevel)
            val backRes = style.backgroundRes
            val levelBgRes = style.levelBackgroundRes
            val strokeColor = style.strokeColor
            val num = style.colors
            val level = style.title
            val bImage = ImageUtils.getBitmap(backRes)
            val backParams = backView.layoutParams as ConstraintLayout.LayoutParams
            // The background keeps the image's aspect ratio. For example, a 690×240 bitmap gives
            // "690:240". The resource is decoded on every bind.
            backParams.dimensionRatio = "${bImage.width}:${bImage.height}"
            backView.layoutParams = backParams
            backView.setImageResource(backRes)
            val info: LoversPropInfo? = item.prop
            ResourceLoader.loadSvga(ringView, info?.resource)

            val levelParams = levelView.layoutParams as ConstraintLayout.LayoutParams
            // For CP at level 8 or above the label sits 15% down; otherwise it sits at the top.
            levelParams.verticalBias = if (item.type == RelationshipType.CP.value && item.loveLevel >= 8) 0.15F else 0F
            levelView.layoutParams = levelParams
            levelView.setBackgroundResource(levelBgRes)
            levelView.setStrokeColor(strokeColor)
            SpanUtils.with(levelView)
                    .append(level + " LV" + item.loveLevel)
                    .setSpans(GradientSpan(num.toIntArray(), -1))
                    .create()
            // The user whose list this is goes on the left. If uid matches neither user,
            // secondUser goes on the left.
            if (item.user1.id == uid) {
                leftAvatarView.setAvatar(item.user1.avatar, item.user1.headWear)
                leftNameView.setNick(toNickNameViewFromRelationship(item.user1))
                rightAvatarView.setAvatar(item.user2.avatar, item.user2.headWear)
                rightNameView.setNick(toNickNameViewFromRelationship(item.user2))
            } else {
                leftAvatarView.setAvatar(item.user2.avatar, item.user2.headWear)
                leftNameView.setNick(toNickNameViewFromRelationship(item.user2))
                rightAvatarView.setAvatar(item.user1.avatar, item.user1.headWear)
                rightNameView.setNick(toNickNameViewFromRelationship(item.user1))
            }
        }
    }
}
