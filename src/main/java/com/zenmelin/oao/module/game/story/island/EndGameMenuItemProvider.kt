/*
 * Supplies the end-game menu entry, key "1", with its icon and label.
 */
package com.zenmelin.oao.module.game.story.island

import com.zenmelin.oao.R

data object EndGameMenuItemProvider : () -> Triple<String, Int, String> {

    override fun invoke(): Triple<String, Int, String> {
        return  Triple("1", R.drawable.btn_menu_jieshu, "结束游戏")
    }
}
