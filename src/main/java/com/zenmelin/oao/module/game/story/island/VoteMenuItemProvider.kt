/*
 * Supplies the vote menu entry, key "3", with its icon and label.
 */
package com.zenmelin.oao.module.game.story.island

import com.zenmelin.oao.R

data object VoteMenuItemProvider : () -> Triple<String, Int, String> {

    override fun invoke(): Triple<String, Int, String> {
        return  Triple("3", R.drawable.btn_menu_toupiao, "发起投票")
    }
}
