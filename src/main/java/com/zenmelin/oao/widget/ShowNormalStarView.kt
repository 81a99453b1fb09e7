/*
 * A five-star rating row. init inflates a layout looked up by name into this LinearLayout and
 * collects its five ImageViews in order. setStarLevel gives the first level stars one drawable and
 * the remaining stars the other.
 */
package com.zenmelin.oao.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.zenmelin.oao.R
import app.common.res.ResourceHelper

class ShowNormalStarView @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet? = null, defAttrStyle: Int = 0
) : LinearLayout(context, attributeSet, defAttrStyle) {
    /**
     * Indices 0 to 4 map to image1 to image5, and setStarLevel assumes exactly five entries.
     */
    val stars = arrayListOf<ImageView>()

    init {
        val view = View.inflate(context, ResourceHelper.getLayoutId("layout_show_normal_star"), this)
        val iv1 = view.findViewById<ImageView>(R.id.image1)
        val iv2 = view.findViewById<ImageView>(R.id.image2)
        val iv3 = view.findViewById<ImageView>(R.id.image3)
        val iv4 = view.findViewById<ImageView>(R.id.image4)
        val iv5 = view.findViewById<ImageView>(R.id.image5)
        stars.add(iv1)
        stars.add(iv2)
        stars.add(iv3)
        stars.add(iv4)
        stars.add(iv5)
    }

    fun setStarLevel(level: Int) {
        // Levels outside 1..5, including 0, are ignored and the icons stay as they were. For level
        // 3, indices 0 to 2 get icon_xing_s_h and indices 3 and 4 get icon_xing_n.
        if (level in 1..5) {
            for (i in 0 until level) {
                stars[i].setImageResource(R.drawable.icon_xing_s_h)
            }
            if (5 - level > 0) {
                for (i in level until 5) {
                    stars[i].setImageResource(R.drawable.icon_xing_n)
                }
            }
        }
    }
}
