/*
 * Keeps a set of room flags that Gson serializes, all false by default. Each preset first clears
 * everything with reset and then turns on a fixed group, so presets never mix. setCardListPreset
 * builds on setReadyPreset. recordPlayed is private, so it changes only through reset or
 * setPlayedPreset and is read through isPlayer.
 */
package com.zenmelin.oao.module.game.story.island.data

import com.google.gson.annotations.SerializedName

class UploadConfig {

    @SerializedName("allReady")
    var allReady = false

    @SerializedName("randomQst")
    var randomQst = false

    @SerializedName("hostReadAnswerWhenReady")
    var hostReadAnswerWhenReady = false

    @SerializedName("hostChatWhenGaming")
    var hostChatWhenGaming = false

    @SerializedName("cstAnswer")
    var cstAnswer = false

    @SerializedName("cstCardList")
    var cstCardList = false

    @SerializedName("hasAnswer")
    var hasAnswer = false

    @SerializedName("canVote")
    var canVote = false

    @SerializedName("canCompleteStory")
    var canCompleteStory = false

    @SerializedName("hasCard")
    var hasCard = false

    @SerializedName("quickJudge")
    var quickJudge = false

    @SerializedName("recordPlayed")
    private var recordPlayed = false

    /**
     * Clears all twelve flags, including the private recordPlayed.
     */
    fun reset() {
        allReady = false
        cstAnswer = false
        hasCard = false
        randomQst = false
        cstCardList = false
        canVote = false
        hasAnswer = false
        quickJudge = false
        hostChatWhenGaming = false
        hostReadAnswerWhenReady = false
        canCompleteStory = false
        recordPlayed = false
    }

    /**
     * 可讲故事默认配置
     */
    fun setStoryDefaults() {
        // Because of the reset, calling setVotePreset after this leaves only canVote and
        // hostChatWhenGaming on.
        reset()
        hasAnswer = true
        canCompleteStory = true
        quickJudge = true
    }
    /**
     * 已游玩默认配置
     */
    fun setPlayedPreset() {
        reset()
        cstAnswer = true
        randomQst = true
        hasAnswer = true
        quickJudge = true
        hostReadAnswerWhenReady = true
        canCompleteStory = true
        recordPlayed = true
    }

    /**
     * 可投票默认配置
     */
    fun setVotePreset() {
        reset()
        canVote = true
        hostChatWhenGaming = true
    }

    /**
     * 可准备默认配置
     */
    fun setReadyPreset() {
        reset()
        allReady = true
        hasCard = true
        cstCardList = true
        canVote = true
        hostChatWhenGaming = true
    }

    fun setCardListPreset() {
        // Ends with allReady, hasCard, canVote and hostChatWhenGaming on, and cstCardList switched
        // back off.
        setReadyPreset()
        cstCardList = false
    }

    /** The vote preset's seats judge by voting rather than play (canVote). */
    fun isObserver(): Boolean = canVote

    /** The played preset is on (recordPlayed). */
    fun isPlayer(): Boolean = recordPlayed

    /** The host may chat while the game runs. */
    fun isHostInputAllowed(): Boolean = hostChatWhenGaming

    /** Players' inputs go to the host as questions to judge (quickJudge). */
    fun isQuestionMode(): Boolean = quickJudge
}
