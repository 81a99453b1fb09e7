/*
 * Shows a relationship nest's decorations as tabbed pages, one LoversLevelDecorFragment per
 * PropKind, with a DslTabLayout kept in step with a ViewPager. onIntentReceived stores the nest
 * data and the isSelf flag, and initData reads them to build every page, so initData depends on
 * that call having come first. A ring-frame page is added only for CP relationships. The activity
 * is the view for a LoversPresenter, but every RelationshipView callback here has an empty body,
 * so no presenter result changes the screen.
 */
package com.zenmelin.oao.module.relationship.ui

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import app.base.FragmentListPagerAdapter
import app.base2.LifecycleView
import app.couple.LoversPresenter
import app.model5.RelationListData
import app.prop.PropKind
import app.prop.RelationType
import app.room.view.RelationshipView

import com.angcyo.tablayout.DslTabLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.LoversResp.ExpressRingData
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.result.GuardTargetValue
import com.zenmelin.oao.http.result.LoversResp
import com.zenmelin.oao.http.result.NestCheckCalendarInfo
import com.zenmelin.oao.http.result.NestCheckInfo
import com.zenmelin.oao.http.result.NestCheckTaskInfo
import com.zenmelin.oao.http.result.NestCheckTaskRefreshInfo
import com.zenmelin.oao.http.result.RelationshipBrief
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.http.result.UserCoupleResult
import com.zenmelin.oao.module.relationship.data.NestSimpleData
import com.zenmelin.oao.module.store.data.PropItemsSimple
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember


import com.angcyo.tablayout.delegate.ViewPager1Delegate

class LoverLevelDecorActivity : TitleBarMVPActivity<LifecycleView>(), RelationshipView {
    companion object {
    }

    /**
     * Both views are looked up in initData and stay null until then.
     */
    var viewPager: ViewPager? = null
    var indicator: DslTabLayout? = null
    /**
     * Null when the extra is missing or is not a NestSimpleData, because of the safe cast. In that
     * case each page gets null and the CP page is left out.
     */
    var nestSimpleData: NestSimpleData? = null
    /**
     * False when the intent has no isSelf extra. Each page receives this value unchanged.
     */
    var isSelf = false


    override fun getLayoutId(): Int {
        return R.layout.activity_lover_level_decor
    }

    override fun initData() {
        viewPager = findViewById<ViewPager>(R.id.viewPager)
        indicator = findViewById(R.id.indicatorView)

        // Each page and its tab TextView are added together, in the same order. Tab index i must
        // name page i, because ViewPager1Delegate links the tab layout and the pager by position.
        val clzList = mutableListOf<Fragment>()

        clzList.add(
            LoversLevelDecorFragment.newInstance(nestSimpleData, PropKind.Token, isSelf)
        )
        indicator?.addView(
            TextView(this@LoverLevelDecorActivity).apply {
                gravity = Gravity.CENTER
                text = "信物"

            }
        )

        clzList.add(
            LoversLevelDecorFragment.newInstance(nestSimpleData, PropKind.Card, isSelf)
        )
        indicator?.addView(
            TextView(this@LoverLevelDecorActivity).apply {
                gravity = Gravity.CENTER
                text = "展示卡片"

            }
        )

        // Chooses between four and three pages. When closeness equals the CP code, the pages are
        // Token, Card, TokenBack and MicLink, and the mic-link tab sits at index 3. Otherwise
        // TokenBack is skipped and that tab moves to index 2. A null nestSimpleData is compared
        // through the safe call and does not match a non-null code.
        val isCp = nestSimpleData?.closeness == RelationType.CP.code
        if (isCp) {
            clzList.add(
                LoversLevelDecorFragment.newInstance(nestSimpleData, PropKind.TokenBack, isSelf)
            )
            indicator?.addView(
                TextView(this@LoverLevelDecorActivity).apply {
                    gravity = Gravity.CENTER
                    text = "戒指框"

                }
            )
        }

        clzList.add(
            LoversLevelDecorFragment.newInstance(nestSimpleData, PropKind.MicLink, isSelf)
        )
        indicator?.addView(
            TextView(this@LoverLevelDecorActivity).apply {
                gravity = Gravity.CENTER
                text = "麦位连线"

            }
        )


        // The !! throws if the layout has no view with the viewPager id. The tab layout may still
        // be null here.
        ViewPager1Delegate.install(viewPager!!, indicator)
        viewPager?.adapter =
            FragmentListPagerAdapter(supportFragmentManager, clzList.toList())
        // Keeps one page on each side of the current one alive, so of the four CP pages at most
        // three are attached at once.
        viewPager?.offscreenPageLimit = 1
    }

    override fun onIntentReceived(intent: Intent, bundle: Bundle?) {
        // The typed result is cast with as?, so a Parcelable of another class becomes null instead
        // of throwing.
        nestSimpleData = intent.getParcelableExtra<Parcelable>("nestSimpleData") as? NestSimpleData
        isSelf = intent.getBooleanExtra("isSelf", false)

    }

    override fun createPresenter(): LifecycleView {
        // Passes this activity as the presenter's view. Its results land in the empty callbacks
        // below.
        return LoversPresenter(this)
    }

    override fun initView() {
    }

    override fun initListener() {
    }

    //重写，空实现
    override fun showRelationBrief(result: Boolean, data: RelationshipBrief?, err: String?) {
    }

    override fun showCountResult(result: Boolean, data: Int, err: String?) {
    }

    override fun showRankResult(data: Int, err: String?, isRank: Boolean) {
    }

    override fun showLoverStatus(result: Boolean, err: String?) {
    }

    override fun showRelationToggle(err: String?, result: Boolean) {
    }

    override fun showRankUpdate(data: Int, err: String?, isRank: Boolean) {
    }

    override fun showRelationList(data: List<*>?) {
    }

    override fun showCoupleList(data: List<*>?) {
    }

    override fun showMemberList(
        err: String?,
        result: Boolean,
        members: ArrayList<*>?
    ) {
    }

    override fun showExpressData(data: LoversResp.ExpressData?, err: String?) {
    }

    override fun showNewRecords(list: List<*>?) {
    }

    override fun showLootResult(result: Boolean, loot: ServerLoot?, err: String?) {
    }

    override fun showLootList(
        result: Boolean,
        list: List<ServerLoot>?,
        lootId: String?,
        lootPrice: Int,
        err: String?
    ) {
    }

    override fun showCoupleResult(data: UserCoupleResult?, err: String?) {
    }

    override fun showCheckResult(s: Boolean, result: RelationListData?, err: String?) {
    }

    override fun showNestCheck(result: Boolean, data: NestCheckInfo?, err: String?) {
    }

    override fun showTaskInfo(result: Boolean, data: NestCheckTaskInfo?, err: String?) {
    }

    override fun showTaskRefresh(result: Boolean, data: NestCheckTaskRefreshInfo?, err: String?) {
    }

    override fun showCheckCalendar(result: Boolean, data: NestCheckCalendarInfo?, err: String?) {
    }

    override fun showWeddingInvite(
        result: Boolean,
        data: WeddingInviteDetailResult?,
        err: String?
    ) {
    }

    override fun showRingExpress(
        result: Boolean,
        ringReq: PropItemsSimple?,
        ringResp: ExpressRingData?,
        err: String?
    ) {
    }

    override fun showMicInvites(err: String?, result: Boolean, invites: List<*>?) {
    }

    override fun showGroupInvites(err: String?, result: Boolean, invites: List<*>?) {
    }

    override fun showPropResult(data: PropItemsSimple?, err: String?) {
    }

    override fun showNotice(msg: String?, result: Boolean) {
    }

    override fun showGuardTarget(result: Boolean, info: GuardTargetValue?, err: String?) {
    }


}
