/*
 * Builds a floating vertical menu: a 48dp toggle button, and above it a column of icon-and-label
 * entries that slides up and fades in when opened. refreshMenu decides which entries exist and
 * discards any built column. The toggle click rebuilds the column from menuItems on the next open,
 * and collapse animates it away. Every tap is reported through action with a key: "0" for the
 * toggle, otherwise the chosen entry's key. With no entries, opening shows nothing, so refreshMenu
 * has to run first.
 */
package com.zenmelin.oao.module.game.story.island

import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.dpToPxFloat
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import drawable.DividerDrawable
import app.ui.ViewTintHelper
import com.zenmelin.oao.R
import com.torreria.uix.UIImageView
import com.torreria.uix.UITextView

/**
 * 岛屿游戏中的垂直菜单组件.
 *
 * 功能：
 * - 展示包含结束游戏、查看卡片、发起投票在内的垂直菜单列表
 */
class IslandVerticalMenuLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayoutCompat(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Each provider object is itself the initializer, so its entry is created on first access
         * and then shared by every instance of this layout.
         */
        val endGameItem = lazy(EndGameMenuItemProvider)
        val viewCardItem = lazy(ViewCardMenuItemProvider)
        val voteItem = lazy(VoteMenuItemProvider)

        private const val ANIM_DURATION = 250L
    }

    /**
     * 菜单点击回调. 第二个参数为点击项的键, 主按钮为 "0".
     */
    var action: ((View, String) -> Unit)? = null

    private val toggleButton: UIImageView
    /**
     * Built on the first open after each refreshMenu and reused by later opens until the next
     * refreshMenu discards it.
     */
    private var menuContainer: LinearLayoutCompat? = null
    /**
     * Set true at the start of an open even when menuItems is empty; only collapse sets it back to
     * false.
     */
    private var expanded = false
    /**
     * Created on the first open and then kept, so its corner radius reflects the layout's width at
     * that moment.
     */
    private var menuBackground: GradientDrawable? = null
    /**
     * Entries as key, drawable resource and label; only refreshMenu fills this list.
     */
    private val menuItems = ArrayList<Triple<String, Int, String>>()

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // 主按钮
        toggleButton = UIImageView(context).apply {
            setImageResource(R.drawable.btn_menu_zhankai)
            // The toggle key is reported before the menu changes state, on both open and close
            // taps.
            this.setClickDebouncedDelay(100L) {
                action?.invoke(it, "0")
                if (expanded) {
                    collapse()
                } else {
                    if (!expanded) {
                        expanded = true
                        // An empty list leaves the column unbuilt and the icon and background
                        // unchanged, although expanded is now true.
                        if (menuItems.isNotEmpty()) {
                            val container = if (menuContainer == null) {
                                val mc = LinearLayoutCompat(context).apply {
                                    orientation = VERTICAL
                                    gravity = Gravity.CENTER_HORIZONTAL
                                    // Cached immediately, so later opens skip this branch.
                                    menuContainer = this
                                    showDividers = SHOW_DIVIDER_MIDDLE
                                    // The divider is drawn only between entries, so entries are
                                    // 24dp apart, with no gap above the first entry or below the
                                    // last.
                                    dividerDrawable = DividerDrawable(0, height = dpToPxFloat(24f))
                                }
                                val lp = LinearLayoutCompat.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    // Space between the column and the toggle button below it.
                                    bottomMargin = dpToPx(15)
                                }
                                menuItems.forEach { menuItem -> // 创建菜单项
                                    val item = UITextView(context).apply {
                                        compoundDrawablePadding = dpToPx(6)
                                        textSize = 7f
                                        setTextColor(Color.WHITE)
                                        ViewTintHelper.setTopDrawable(this, menuItem.second)
                                        text = menuItem.third
                                        this.setClickDebouncedDelay(100L) {
                                            action?.invoke(it, menuItem.first)
                                        }
                                    }
                                    mc.addView(item)
                                }
                                // 添加到主按钮上方
                                if (this@IslandVerticalMenuLayout.childCount > 0) {
                                    // Index 0 places the column before the toggle button in this
                                    // vertical layout, so it appears above it.
                                    this@IslandVerticalMenuLayout.addView(mc, 0, lp)
                                } else {
                                    this@IslandVerticalMenuLayout.addView(mc, lp)
                                }
                                // Measuring with zero specs (unspecified mode) yields a
                                // measuredHeight before layout, which the open animation uses as
                                // its start offset.
                                mc.measure(0, 0)
                                mc
                            } else menuContainer
                            container?.apply {
                                animate().cancel()
                                visibility = View.VISIBLE
                                // The column starts one full measured height below its resting
                                // place and slides up to 0. Cancelling first stops a collapse
                                // still in progress.
                                translationY = measuredHeight.toFloat()
                                alpha = 0f
                                animate().translationY(0f).alpha(1f)
                                    .setDuration(ANIM_DURATION)
                                    .start()
                            }
                            // 应用背景到父容器
                            val bgDrawable = menuBackground ?: GradientDrawable().apply {
                                setColor(0xF2292929.toInt())
                                // Half the width rounds the ends fully: a 144px wide layout gets a
                                // 72px radius.
                                cornerRadius = this@IslandVerticalMenuLayout.width / 2f
                            }.also {
                                menuBackground = it
                            }
                            toggleButton.setImageResource(R.drawable.btn_menu_guanbi)
                            this@IslandVerticalMenuLayout.background = bgDrawable
                        }
                    }
                }
            }
        }
        addView(toggleButton, ViewGroup.LayoutParams(dpToPx(48), dpToPx(48)))
    }

    override fun onDetachedFromWindow() {
        // After detach, taps report nothing; a caller that reattaches this view has to set action
        // again.
        action = null
        menuContainer?.animate()?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * 收起菜单
     */
    fun collapse() {
        // Already closed means nothing to animate, so refreshMenu can call this unconditionally.
        if (!expanded) {
            return
        }
        expanded = false
        menuContainer?.let { container ->
            container.animate().cancel()
            // The container stays attached; it slides down by its height, fades to alpha 0 and is
            // then hidden.
            container.animate().translationY(container.height.toFloat()).alpha(0f)
                .setDuration(ANIM_DURATION)
                .withEndAction { container.visibility = View.GONE }
                .start()
        }
        // 移除背景
        toggleButton.setImageResource(R.drawable.btn_menu_zhankai)
        // Clears the background set by the open path; the cached menuBackground is kept for the
        // next open.
        setBackground(null)
    }

    /**
     * 刷新菜单项. 当菜单项需要刷新时调用.
     */
    fun refreshMenu(viewCardVisible: Boolean, voteVisible: Boolean) {
        // 关闭当前展开状态
        collapse()
        // 重置菜单项列表
        menuItems.clear()
        // 先收集所有菜单项
        menuItems.add(endGameItem.value)
        // End game is always first; for example, refreshMenu(false, true) yields keys "1" then
        // "3".
        if (viewCardVisible) {
            menuItems.add(viewCardItem.value)
        }
        if (voteVisible) {
            menuItems.add(voteItem.value)
        }
        // 销毁菜单容器（如果存在）
        menuContainer?.apply {
            // The old column is emptied, removed from this layout and forgotten, so the next open
            // builds a fresh one from the new entries.
            removeAllViews()
            if (parent != null) {
                this@IslandVerticalMenuLayout.removeView(this)
            }
        }
        menuContainer = null
    }
}
