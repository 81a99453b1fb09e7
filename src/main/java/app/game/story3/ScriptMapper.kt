/*
 * Extension functions that turn Oao protocol objects into the app's script, key point and note
 * models, and map user status types to a number and a label. Some results depend on RoomManager
 * state at call time, namely the owner flag and the game type.
 */
package app.game.story3

import app.island.SimpleQuestion
import app.story.RoomManager
import com.zenmelin.oao.data.CompositeQuestion
import com.zenmelin.oao.data.SimpleScript
import com.zenmelin.oao.manager.TagManager
import com.zenmelin.oao.module.gifts.data.toSimpleUser
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Oao

/**
 * The first tag is the tag id (null without tags), and the sixth argument is always null.
 */
internal fun SimpleScript.toScriptInfo(): SimpleQuestion {
    // Only the first tag is passed on. A null or empty tag list gives null.
    return SimpleQuestion(
        scriptId,
        title,
        question,
        answer,
        tags?.firstOrNull(),
        null,
        compositeQuests = compositeQuests,
        compositeKeys = compositeKeys
    )
}

internal fun Oao.OaoScript.toSimpleScript(): SimpleScript {
    // With no Oao tag ids, the hgd tag id becomes the single tag as a number string, and 0 means
    // no tags. For example, hgdTagId 7 gives ["7"].
    val tags = if (oaoTagIdsCount == 0) {
        if (hgdTagId == 0) emptyList() else listOf(hgdTagId.toString())
    } else {
        // Otherwise, the ids are resolved to tag names through TagManager, and ids not found there
        // are dropped.
        oaoTagIdsList?.mapNotNull {
            TagManager.tags[it.toString()]?.name
        } ?: emptyList()
    }
    return SimpleScript(
            scriptId.toString(),
            title,
            question,
            answer,
            tags,
            difficulty,
            owner.toSimpleUser(),
            clue,
            avatar,
            scType,
            price,
            sharePrice,
            compositeQuestsList.map { CompositeQuestion(it.content, it.type, it.url) }
    )
}

internal fun Oao.KeyPoint.toKeyPoint(): ScriptKeyPoint {
    // A key point counts as opened when its open timestamp is above zero.
    return ScriptKeyPoint(index, content, url, type).apply { isOpened = openTs > 0 }
}

internal fun Oao.OaoNote.toNoteItem(type: Oao.NoteType): ScriptNote {
    val enableDiscard = type == Oao.NoteType.OAO_NOTE_PRIVATE && RoomManager.isSelfOwner()
    // The last argument is 1 if the note was added and 0 if not, but only for private notes while
    // the user owns the room. In every other case it is -1.
    return ScriptNote(index, fromIndex, type, content, if (enableDiscard) if (added) 1 else 0 else -1)
}

internal fun Oao.UserStatusType.toStatusPair(): Pair<Int, String> = when (this) {
    Oao.UserStatusType.USER_STATUS_READ_RESULT -> {
        // Only the read-result label depends on whether the game is OAO. Every branch pairs the
        // enum's protocol number with its label.
        val s = if (RoomManager.gameType == Defined.GameType.OAO) "汤底" else "答案"
        Pair(number, "读$s...")
    }
    Oao.UserStatusType.USER_STATUS_QUESTION -> {
        Pair(number, "输提问...")
    }
    Oao.UserStatusType.USER_STATUS_STORY -> {
        Pair(number, "补故事...")
    }
    Oao.UserStatusType.USER_STATUS_TIPS -> {
        Pair(number, "输提示...")
    }
    Oao.UserStatusType.USER_STATUS_DISTRIBUTE_CARD -> {
        Pair(number, "发牌中...")
    }
    Oao.UserStatusType.USER_STATUS_TYPE -> {
        Pair(number, "输入中...")
    }
}
