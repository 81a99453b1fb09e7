/*
 * Shows a two-slot tab bar whose whole background is reloaded to match the selected slot. Two
 * equal-width child views split the bar into left and right hit areas. Each click stores its slot
 * index in selectedIndex, then calls updateTab unless the caller's callback returns true to take
 * over the redraw.
 */
package com.zenmelin.oao.module.lucky.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.util.setDelayClickListener
import app.image3.ImageLoadUtils

class LuckyTabView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

  var texts: List<String>? = null
  private val tabIcons = listOf(R.drawable.ic_lucky_tab01, R.drawable.ic_lucky_tab02)
  private val lightView = View(context)
  private val singleView = View(context)

  init {
    orientation = HORIZONTAL
    val lightParams = LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
      weight = 1F
    }
    this.addView(lightView, lightParams)

    val singleParams = LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
      weight = 1F
    }
    this.addView(singleView, singleParams)

    updateTab()
  }

  var selectedIndex = 0

  /**
   * Passes the label at selectedIndex and the matching icon to ImageLoadUtils. When texts is null
   * or too short, the label becomes the string "null". selectedIndex must be 0 or 1 because
   * tabIcons holds two entries.
   */
  fun updateTab() {
    val text = texts?.getOrNull(selectedIndex).toString()
    ImageLoadUtils.loadBackground(this, text, tabIcons[selectedIndex])
  }


  fun setActionEnabled(enable: Boolean) {
    lightView.isEnabled = enable
    singleView.isEnabled = enable
  }

  fun setOnLeftClick(action: (View) -> Boolean) {
    val view = lightView
    view.setDelayClickListener {
      selectedIndex = 0
      val intercept = action(it)
      if (!intercept) {
        updateTab()
      }
    }
  }

  fun setOnRightClick(action: (View) -> Boolean) {
    val view = singleView
    view.setDelayClickListener {
      selectedIndex = 1
      val intercept = action(it)
      if (!intercept) {
        updateTab()
      }
    }
  }

  fun setSelectIndex(index: Int) {
    selectedIndex = index
    updateTab()
  }

}
