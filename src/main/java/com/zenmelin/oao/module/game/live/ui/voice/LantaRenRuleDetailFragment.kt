/*
 * Shows a fixed help text chosen by the integer "type" argument that newInstance stores. Type 1
 * gives administrator rules, 2 gives contribution-value rules and 3 gives live-duration
 * definitions. bindData fills a HelpAdapter list with TextItems for that type and switches the
 * user-protocol link and the tips view on or off. setupWidgets makes the protocol link open the
 * user protocol page in SimpleWebActivity. Any other type, including a missing argument, adds no
 * items and leaves both views as the layout defines them.
 */
package com.zenmelin.oao.module.game.live.ui.voice

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenmelin.oao.R
import com.zenmelin.oao.module.basic.SimpleWebActivity
import app.server.ServerUrls
import app.gamehelp.HelpAdapter
import app.gamehelp.HelpItem
import app.gamehelp.TextItem
import app.base.BaseFragment
import drawable.DividerDrawable
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.dpToPxFloat

class LantaRenRuleDetailFragment : BaseFragment() {

    private var recyclerView : RecyclerView? = null
    private var userProtocolView : TextView? = null
    private var tipsView : TextView? = null

    override fun setupWidgets() {
        // Clicks are debounced at 100 ms. The agent URL for user_protocol.html opens with an empty
        // title.
        userProtocolView?.setClickDebouncedDelay(100L) { ServerUrls.buildAgentUrl("user_protocol.html")
                .let { SimpleWebActivity.start(mActivity, "", it) } }
    }

    override fun initViews(view: View) {
        recyclerView = view.findViewById(R.id.recyclerView)
        userProtocolView = view.findViewById(R.id.user_protocol)
        tipsView = view.findViewById(R.id.tips)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_admin_rule_detail
    }

    override fun getPageName(): String {
        return "LantaRenRuleDetailFragment"
    }

    override fun bindData() {
        // A missing argument becomes 0, which matches no branch below.
        val type = arguments?.getInt("type") ?: 0
        userProtocolView?.text = ""
        recyclerView?.layoutManager = LinearLayoutManager(mContext)
        recyclerView?.apply {
            addItemDecoration(DividerItemDecoration(this@LantaRenRuleDetailFragment.mContext, DividerItemDecoration.VERTICAL).apply {
                // Places a DividerDrawable 26 dp tall between rows.
                setDrawable(DividerDrawable(0, height = dpToPxFloat(26f)))
            })
        }
        // Items are added to this list after the adapter is built, and each add is followed by
        // notifyDataSetChanged.
        val mutableListOf = mutableListOf<Any>()
        val adapter = HelpAdapter(mutableListOf)
        recyclerView?.adapter = adapter
        when(type){
            // Administrator rules hide both the protocol link and the tips.
            1 -> {
                // 管理员规则
                val newItems = mutableListOf<HelpItem>()
                newItems.add(TextItem("","1.每个房间内房主可以设置10个管理员\n2.管理员身份只在对应房间生效\n2.可以在多个房间成为管理员，没有数量限制"))
                newItems.add(TextItem("","1.在房间内抱人上下麦\n2.关闭/开启单个座位\n3.关闭/开启座位的麦克风权限\n4.在管理员身份所在房间，公屏文字聊天会有身份标识"))
                mutableListOf.addAll(newItems)
                adapter.notifyDataSetChanged()
                userProtocolView?.visibility = View.GONE
                tipsView?.visibility = View.GONE
            }
            // Contribution rules show only the protocol link.
            2 -> {
                // 贡献值
                val newItems = mutableListOf<HelpItem>()
                newItems.add(TextItem("","1.在房间内给上麦的用户或房主赠送礼物可以获得贡献值\n2.排行榜根据贡献值从高到低进行排名\n3.每场直播的贡献度不累加\n4.更多排行榜功能敬请期待"))
                mutableListOf.addAll(newItems)
                adapter.notifyDataSetChanged()
                userProtocolView?.visibility = View.VISIBLE
                tipsView?.visibility = View.GONE
            }
            // Duration definitions show only the tips. Each item pairs a term with its
            // explanation.
            3 -> {
                // 直播时长说明
                val newItems = mutableListOf<HelpItem>()
                newItems.add(TextItem("· 昨日直播时长", "上一天房主开通直播的时间总长。"))
                newItems.add(TextItem("· 昨日有效直播时长", "上一天房主开通直播且直播间人数（含房主）大于1时的时间总长。"))
                newItems.add(TextItem("· 月直播时长", "本月月初到上一天房主开通直播的时间总长。"))
                newItems.add(TextItem("· 月有效直播时长", "本月月初到上一天房主开通直播且直播间人数（含房主）大于1时的时间总长。"))
                mutableListOf.addAll(newItems)
                adapter.notifyDataSetChanged()
                userProtocolView?.visibility = View.GONE
                tipsView?.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * Stores the type under "type", which bindData reads back.
         */
        fun newInstance(type: Int): LantaRenRuleDetailFragment {
            val bundle = Bundle()
            val fragment = LantaRenRuleDetailFragment()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
