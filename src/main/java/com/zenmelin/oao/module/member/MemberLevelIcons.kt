/*
 * Maps a member level number to its badge icon and its frame drawable. It also holds a shared,
 * nullable list of member benefits, which Java callers read as a static field.
 */
package com.zenmelin.oao.module.member

import com.zenmelin.oao.R

object MemberLevelIcons {

    @JvmField
    var memberLevels: List<out MemberBenefit>? = null

    @JvmStatic
    fun getLevelIconRes(level: Int): Int {
        // Levels 1 to 10 map one to one; every other value, including 0, negatives and 11 or more,
        // gets the v11 icon.
        return when (level) {
            1 -> R.drawable.m_level_v1
            2 -> R.drawable.m_level_v2
            3 -> R.drawable.m_level_v3
            4 -> R.drawable.m_level_v4
            5 -> R.drawable.m_level_v5
            6 -> R.drawable.m_level_v6
            7 -> R.drawable.m_level_v7
            8 -> R.drawable.m_level_v8
            9 -> R.drawable.m_level_v9
            10 -> R.drawable.m_level_v10
            else -> R.drawable.m_level_v11
        }
    }

    @JvmStatic
    fun getLevelFrameRes(level: Int): Int {
        // Uses the same fallback as getLevelIconRes: for example, level 0 and level 15 both yield
        // the v11 frame.
        return when (level) {
            1 -> R.drawable.m_f_level_v1
            2 -> R.drawable.m_f_level_v2
            3 -> R.drawable.m_f_level_v3
            4 -> R.drawable.m_f_level_v4
            5 -> R.drawable.m_f_level_v5
            6 -> R.drawable.m_f_level_v6
            7 -> R.drawable.m_f_level_v7
            8 -> R.drawable.m_f_level_v8
            9 -> R.drawable.m_f_level_v9
            10 -> R.drawable.m_f_level_v10
            else -> R.drawable.m_f_level_v11
        }
    }
}
