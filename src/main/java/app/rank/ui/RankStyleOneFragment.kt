/*
 * Adds a last-champion header to the rank list screen. After the base views are found, it looks up
 * the avatar, name, value and head image views in its own layout. Filling those views is left to
 * subclasses.
 */
package app.rank.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.util.setDelayClickListener
import com.zenmelin.oao.widget.UICircleAvatarView

abstract class RankStyleOneFragment : RankListFragment() {
    /**
     * 上届冠军头像
     */
    var lastChampionAvatarView: UICircleAvatarView? = null

    /**
     * 上届冠军昵称
     */
    var lastChampionNameView: TextView? = null

    /**
     * 上届冠军数值
     */
    var lastChampionValueView: TextView? = null
    var headImageView: ImageView? = null

    final override fun getLayoutId(): Int = R.layout.fragment_base_rank_style_one

    override fun initViews(view: View) {
        super.initViews(view)
        lastChampionAvatarView = view.findViewById(R.id.lastChampionAvatarView);
        lastChampionNameView = view.findViewById(R.id.lastChampionNameView)
        lastChampionValueView = view.findViewById(R.id.lastChampionValueView);

        headImageView = view.findViewById(R.id.headImageView);
        // Reads currentRankData when clicked and passes lastTop to the same onTopItemClicked the
        // podium uses. It does nothing when no data or no lastTop exists.
        lastChampionAvatarView?.setDelayClickListener {
            val rankResultData = currentRankData ?: return@setDelayClickListener;
            val top = rankResultData.lastTop ?: return@setDelayClickListener
            onTopItemClicked(top)
        }
    }

}
