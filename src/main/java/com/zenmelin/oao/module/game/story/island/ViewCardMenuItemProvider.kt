/*
 * Supplies the view-card menu entry, key "2", with its icon and label.
 */
package com.zenmelin.oao.module.game.story.island

import com.zenmelin.oao.R

data object ViewCardMenuItemProvider : () -> Triple<String, Int, String> {

    override fun invoke(): Triple<String, Int, String> {
        return  Triple("2", R.drawable.btn_menu_chakan, "查看卡片")
    }
}
