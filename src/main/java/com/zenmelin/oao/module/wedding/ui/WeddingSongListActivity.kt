package com.zenmelin.oao.module.wedding.ui

import androidx.recyclerview.widget.LinearLayoutManager
import app.couple.LoversPresenter
import app.model5.RelationListData
import app.room.event.RoomEventBus
import app.room.event.RoomEventType
import app.room.view.PropShopView
import app.room.view.RelationshipView
import com.zenmelin.oao.R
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
import com.zenmelin.oao.module.game.live.data.SongItem
import com.zenmelin.oao.module.store.data.PropItemsSimple
import com.zenmelin.oao.module.wedding.adapter.WeddingSongListAdapter
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult
import com.zenmelin.oao.widget.UIRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Screen for picking one background song; the choice is posted as INVITATION_SONG on RoomEventBus
 * and the screen then closes. Of the RelationshipView callbacks, only showMicInvites does any work
 * here.
 */
class WeddingSongListActivity : TitleBarMVPActivity<PropShopView>(), RelationshipView {
    private var refreshLayout: SmartRefreshLayout? = null

    private var songList: UIRecyclerView? = null
    private var adapter: WeddingSongListAdapter? = null
    private var songId: String? = null

    private var songs: List<SongItem> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_wedding_song_list
    }

    override fun createPresenter(): PropShopView {
        return LoversPresenter(this)
    }


    override fun initView() {
        // Id of a song to show as already selected once the list loads; without the extra, nothing
        // starts selected.
        this.songId = intent.getStringExtra("songId")
        getPresenter()?.hideSendPanel()
    }

    override fun initListener() {
        refreshLayout?.setOnRefreshListener { getPresenter()?.hideSendPanel() }
        getTitleBar()?.setEndPrimaryViewClickListener {
            var enable = false
            var model: SongItem? = null
            // The last selected item wins if more than one is marked, though the item click
            // handler keeps at most one selected.
            songs.forEach {
               if (it.selected) {
                   model = it
                   enable = true
               }
            }
            // With nothing selected the screen stays open and only a toast is shown.
            if (enable) {
                model ?.let {
                    RoomEventBus.post(RoomEventType.INVITATION_SONG, mapOf("invitation_song" to it))
                }
                // Finish after posting, so the selection is always sent before the screen goes
                // away.
                finish()
            } else {
                showToast("请选择相应的背景音乐~")
            }
        }
    }

    override fun initData() {
        songList = findViewById(R.id.song_list)
        refreshLayout = findViewById(R.id.swipeRefreshLayout)


        songList?.apply {
            // Inside apply, a bare "adapter" means the RecyclerView's own property, so the
            // activity field has to be reached through this@WeddingSongListActivity.
            this@WeddingSongListActivity.adapter = WeddingSongListAdapter()

            this.adapter = this@WeddingSongListActivity.adapter

            layoutManager = LinearLayoutManager(this@WeddingSongListActivity)
        }
    }

    /**
     * A successful response with a null list is handled like a failure and only shows the message.
     */
    override fun showMicInvites(message: String?, success: Boolean, songs: List<SongItem>?) {
        // Stop the refresh spinner on both outcomes, or a failed load would leave it spinning.
        refreshLayout?.finishRefresh(true)
        if (success && songs != null) {
            songs.forEach {
                // Marks the item whose id equals the songId extra, so the earlier choice shows as
                // selected.
                if (songId == it.getId()) it.selected = true
            }
            // Keep the same list the adapter shows, so the title bar click reads the flags this
            // listener sets.
            this.songs = songs
            adapter?.replaceData(songs)
            // Single choice: tapping a row selects that position and clears every other row, then
            // the whole list is redrawn.
            adapter?.setOnItemChildClickListener { _, _, position ->
                this.songs.forEachIndexed { index, songItem ->
                    songItem.selected = index == position
                }
                adapter?.notifyDataSetChanged()
            }
        } else {
            showToast(message)
        }
    }

    override fun showGroupInvites(message: String?, success: Boolean, singerList: List<*>?) {

    }

    override fun showMemberList(message: String?, success: Boolean, list: ArrayList<*>?) {

    }

    override fun showCheckResult(success: Boolean, relationResult: RelationListData?, message: String?) {

    }

    override fun showCoupleList(couples: List<UserCoupleResult>?) {

    }

    override fun showCheckCalendar(success: Boolean, calendar: NestCheckCalendarInfo?, message: String?) {

    }

    override fun showPropResult(propItemsSimple: PropItemsSimple?, message: String?) {

    }

    override fun showRelationList(relationships: List<*>?) {

    }

    override fun showLoverStatus(success: Boolean, message: String?) {

    }

    override fun showRelationBrief(success: Boolean, relationship: RelationshipBrief?, message: String?) {

    }

    override fun showTaskInfo(success: Boolean, taskInfo: NestCheckTaskInfo?, message: String?) {

    }

    override fun showNestCheck(success: Boolean, nestCheckInfo: NestCheckInfo?, message: String?) {

    }

    override fun showWeddingInvite(success: Boolean, detailResult: WeddingInviteDetailResult?, message: String?) {

    }

    override fun showTaskRefresh(success: Boolean, refreshInfo: NestCheckTaskRefreshInfo?, message: String?) {

    }

    override fun showLootResult(success: Boolean, lootResult: ServerLoot?, message: String?) {

    }

    override fun showNewRecords(newRecords: List<*>?) {

    }

    override fun showLootList(success: Boolean, lootList: List<ServerLoot>?, ts: String?, count: Int, avatar: String?) {
    }

    override fun showExpressData(expressData: LoversResp.ExpressData?, msg: String?) {

    }

    override fun showRingExpress(success: Boolean, propItemSimple: PropItemsSimple?, ringData: LoversResp.ExpressRingData?, msg: String?) {

    }

    override fun showRelationToggle(msg: String?, onOff: Boolean) {

    }

    override fun showCoupleResult(result: UserCoupleResult?, msg: String?) {

    }

    override fun showGuardTarget(success: Boolean, guardTargetValue: GuardTargetValue?, msg: String?) {

    }

    override fun showRankUpdate(count: Int, avatar: String?, success: Boolean) {

    }

    override fun showNotice(msg: String?, success: Boolean) {

    }

    override fun showCountResult(success: Boolean, count: Int, msg: String?) {

    }

    override fun showRankResult(count: Int, avatar: String?, success: Boolean) {

    }

    companion object
}
