/*
 * Shows island notification messages in a recycler view, and clears the unread status of one
 * private IM conversation whenever entries arrive. initData wires the list to the adapter.
 * initView asks the presenter, an IslandMainPresenter given this activity as its view, to refresh.
 * showPinned, the IslandPinnedView callback, then fills the adapter and issues the unread-clear
 * call. initData has to run before showPinned for the recycler view settings to apply; otherwise
 * only the adapter is filled.
 */
package com.zenmelin.oao.module.game.story.island

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.im.ClearUnreadCallback
import app.chat.im.ImManager
import app.island.IslandNotifyData
import app.island3.IslandMainPresenter
import app.island3.IslandPinnedView
import app.island3.IslandPresenterView
import app.base2.LifecycleView
import app.util2.TimeUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.manager.EnvKeys
import com.zenmelin.oao.util.RichTextLinks
import com.zenmelin.oao.widget.UIRecyclerView
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import java.util.ArrayList
import java.util.Date

/** 消息通知页. */
class IslandMessageActivity : TitleBarMVPActivity<LifecycleView>(), IslandPinnedView {

    private var recyclerView: UIRecyclerView? = null

    /**
     * Created with the activity, so showPinned can fill it even while recyclerView is still null.
     */
    private val adapter = ListAdapter()

    companion object {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_island_message
    }

    override fun resolveBloodState(): Int = 6

    override fun initData() {
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView?.run {
            layoutManager = LinearLayoutManager(this@IslandMessageActivity)
            adapter = this@IslandMessageActivity.adapter
            // This flag stays false until showPinned sets it true on the first delivery.
            setUseEmptyViewImm(false)
            setEmptyText("暂无消息通知")
        }
    }

    /**
     * The activity is passed through the iqsv parameter; initView casts the result to
     * IslandPresenterView, and a null presenter skips the refresh.
     */
    override fun createPresenter(): LifecycleView = IslandMainPresenter(iqsv = this)

    override fun initView() {
        (getPresenter() as IslandPresenterView?)?.onRefresh()
    }

    override fun initListener() {
    }

    override fun showPinned(list: ArrayList<MultiItemEntity>) {
        recyclerView?.setUseEmptyViewImm(true)
        adapter.setNewData(list)
        // 已读标记
        val mm = ImManager.InstanceHolder.instance.messageHelper
        // Runs on every showPinned call, even for an empty list. The conversation id is read from
        // EnvKeys under the key shown, and ClearUnreadCallback receives both the message helper
        // and that id.
        val cid = EnvKeys.environmentKey("3001")
        val ctype = Conversation.ConversationType.PRIVATE
        RongIMClient.getInstance().clearMessagesUnreadStatus(ctype, cid, ClearUnreadCallback(mm, cid))
    }

    /**
     * Maps item types to layouts: 0 uses the normal message row and -1 the unsupported-message
     * row. Only IslandNotifyData items get bound.
     */
    class ListAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
        init {
            addItemType(0, R.layout.item_island_normal_message)
            addItemType(-1, R.layout.row_chat_unsupport_message)
        }

        override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
            if (item !is IslandNotifyData) return
            // Every bound item gets its timestamp formatted, but only type 0 gets its content set;
            // other types receive no content binding.
            holder.setText(R.id.ease_msg_timestamp, TimeUtils.formatSmart(Date(item.timestamp)))
            when (item.type) {
                0 -> {
                    val v = holder.getView<TextView>(R.id.content)
                    val message = item.content
                    // Null or empty content returns before any link handling.
                    if (message.isNullOrEmpty()) { return }
                    // Links in the text become clickable spans whose clicks are handled by
                    // IslandConfigApplier.
                    val spanBuiler = RichTextLinks(message).bindLinkClicks(IslandConfigApplier)
                    // LinkMovementMethod lets taps on the spans reach their click handlers, and
                    // the transparent highlight hides the colour otherwise drawn behind a pressed
                    // link.
                    v.movementMethod = LinkMovementMethod.getInstance()
                    v.text = spanBuiler
                    v.highlightColor = Color.TRANSPARENT
                }
            }
        }
    }
}
