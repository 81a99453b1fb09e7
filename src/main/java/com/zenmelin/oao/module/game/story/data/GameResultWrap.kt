package com.zenmelin.oao.module.game.story.data

import java.io.Serializable

/**
 * A finished story game as the result screens show it, passed to them as the "gameResultWrap"
 * extra. resultType 1 is a solved game, won by uid; 2 and 3 are games that ended otherwise.
 */
data class GameResultWrap(
    val scriptId: Long,
    val uid: String?,
    val resultType: Int,
    val title: String?,
    val question: String?,
    val answer: String?,
    val praiseCount: Int,
    val isPraised: Boolean,
) : Serializable
