/*
 * Supplies banner slides for puzzle rewards: each slide is an inflated reward layout, filled with
 * an animation and a name looked up from the eid passed as the banner path.
 */
package app.puzzle

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.avatar.loadAnimatable
import com.zenmelin.oao.R
import com.plugin.anim.render.UIAnimatableView
import com.youth.banner.loader.ImageLoaderInterface

class PuzzleBannerLoader : ImageLoaderInterface<View> {
    override fun createImageView(context: Context?): View {
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_puzzle_reward_big, null, false)
        return layout
    }

    override fun displayImage(context: Context, path: Any?, imageView: View) {
        // Paths that are not strings are ignored, which leaves the slide unfilled.
        val eid = path as? String ?: return
        val animView = imageView.findViewById<UIAnimatableView>(R.id.animView)
        val nameTextView = imageView.findViewById<TextView>(R.id.nameView)
        val loot = animView.loadAnimatable(eid, "icon")
        // When no loot comes back for the eid, the name view is set empty.
        nameTextView.text = loot?.name
    }
}
