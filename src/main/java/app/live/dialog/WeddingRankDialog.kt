/*
 * Lists wedding heat-ranking users, each with a rank badge, avatar, shortened name and score. A
 * help button opens a web page that explains the ranking. initData gives users to RankUserAdapter
 * unchanged, so the order of that list is the displayed ranking. helpButton is found in
 * onViewCreated and wired in bindListeners.
 */
package app.live.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.widget.UICircleAvatarView
import com.zenmelin.oao.widget.UIRecyclerView
import com.zenmelin.wolf.common.protocol.Defined.User
import app.server.ServerUrls
import app.ui2.BaseDialog
import app.format.getProtocolUserDisplayName
import com.zenmelin.oao.ktx.setClickDebouncedDelay

class WeddingRankDialog(context: Context, val users: List<User>) : BaseDialog(context) {

    private var helpButton: View? = null

    val rankAdapter = RankUserAdapter()

    override fun getLayoutId(): Int {
        return R.layout.dialog_wedding_contribute_hot
    }

    override fun initData() {
        rankAdapter.setNewData(users)
    }

    override fun bindListeners() {
        // This needs onViewCreated to have set helpButton first. While helpButton is null, no
        // listener is attached.
        helpButton?.let { view ->
            view.setClickDebouncedDelay(100L) {
                val url = ServerUrls.buildAgentUrl("live/hlrdsm.html")
                SimpleWebActivity.start(context, "婚礼热度榜说明", url)
            }
        }
    }

    override fun onViewCreated(view: View) {
        helpButton = findViewById(R.id.btn_help)
        val contributeHotRecyclerView =
            findViewById<UIRecyclerView>(R.id.recyclerView) ?: return
        contributeHotRecyclerView.run {
            setEmptyText("还没有人上榜哦，快去抢个前排~")
            layoutManager = LinearLayoutManager(context)
            adapter = rankAdapter
        }
    }

    class RankUserAdapter : BaseQuickAdapter<User, BaseViewHolder>(R.layout.item_wedding_contribute_hot) {

        override fun convert(helper: BaseViewHolder, item: User) {
            // The rank is the 0-based adapter position, so it follows the order of the list.
            val ranking = helper.adapterPosition
            // 设置排名
            when (ranking) {
                // The top three positions show an image badge as the background, with the text
                // cleared so no number is drawn.
                0 -> {
                    helper.setText(R.id.numView, null)
                    helper.setBackgroundRes(R.id.numView, R.drawable.icon_guan)
                }

                1 -> {
                    helper.setText(R.id.numView, null)
                    helper.setBackgroundRes(R.id.numView, R.drawable.icon_ya)
                }

                2 -> {
                    helper.setText(R.id.numView, null)
                    helper.setBackgroundRes(R.id.numView, R.drawable.guan_ji)
                }

                else -> {
                    // Later positions show a 1-based number, so position 3 displays 4.
                    helper.setText(R.id.numView, (ranking + 1).toString())
                    helper.setBackgroundRes(R.id.numView, R.drawable.icon_pmxin)
                }
            }

            helper.getView<UICircleAvatarView>(R.id.avatarView)
                .setCustomAttrs(item.avatar, item.headWear)

            val name = getProtocolUserDisplayName(item).let {
                // Names of up to three characters pass through unchanged, as do null or empty
                // names. Longer names keep their first three characters plus "...", so a
                // five-character name shows three characters and "...".
                if (it.isNullOrEmpty() || (getProtocolUserDisplayName(item)?.length ?: 0) <= 3) {
                    getProtocolUserDisplayName(item)
                } else {
                    getProtocolUserDisplayName(item)?.take(3) + "..."
                }
            }
            helper.setText(R.id.nameView, name)

            // The score is shown as its plain string form, with no number formatting.
            helper.setText(R.id.scoreView, item.score.toString())
        }
    }

}
