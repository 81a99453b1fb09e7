package com.zenmelin.oao.module.usercenter.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenmelin.oao.R

/**
 * Inflates its medal layout into itself and exposes the charm and wealth icon groups, their text
 * views and the charm go view so callers can fill them.
 */
class UserDetailMedalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val charmIconsView: ViewGroup
    val charmTextView: TextView

    val wealthIconsView: ViewGroup
    val wealthTextView: TextView

    val charmGoView: View

    /**
     * All five ids must exist in the layout, because each lookup is assigned to a non-null
     * property.
     */
    init {
        View.inflate(context, R.layout.layout_user_detail_medal_view, this)
        charmIconsView = findViewById(R.id.charmIconsView)
        charmTextView = findViewById(R.id.charmTextView)
        wealthIconsView = findViewById(R.id.wealthIconsView)
        wealthTextView = findViewById(R.id.wealthTextView)
        charmGoView = findViewById(R.id.charmGoView)
    }

}
