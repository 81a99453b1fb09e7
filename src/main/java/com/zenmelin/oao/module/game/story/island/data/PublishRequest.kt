/*
 * Holds the fields of a quiz publish request under the Gson keys given by SerializedName, plus two
 * checks on them. validateForm requires every text field and at least one card. validate makes the
 * answer and card checks depend on a PublishOptions rule and also limits the card counts. Each
 * check stops at the first failure, shows a toast naming that field and returns false, so the user
 * sees one message at a time.
 */
package com.zenmelin.oao.module.game.story.island.data

import app.quiz.PublishOptions
import com.google.gson.annotations.SerializedName
import app.util2.ToastUtil

class PublishRequest {
    // 选择游戏标签id
    @SerializedName("tagId")
    var tagId: String? = null

    @SerializedName("id")
    var id: String? = null
    @SerializedName("title")
    var title: String? = null
    @SerializedName("question")
    var question: String? = null
    @SerializedName("answer")
    var answer: String? = null
    /**
     * Starts as a fresh UploadConfig with every flag false, so it is never null unless reassigned.
     */
    @SerializedName("config")
    var config = UploadConfig()
    @SerializedName("idCards")
    var cards: List<CardInfo>? = null

    // 是否申诉
    @SerializedName("appeal")
    var appeal = false

    fun validateForm(): Boolean {
        // A null field fails the same way as one that is empty after trim.
        val tagIdTrimmed = tagId?.let { it.trim().toString() }
        if (tagIdTrimmed.isNullOrEmpty()) {
            ToastUtil.showToastIfReady("游戏类型不能为空")
            return false
        }
        val titleTrimmed = title?.let { it.trim().toString() }
        if (titleTrimmed.isNullOrEmpty()) {
            ToastUtil.showToastIfReady("题目名称不能为空")
            return false
        }
        val questionTrimmed = question?.let { it.trim().toString() }
        if (questionTrimmed.isNullOrEmpty()) {
            ToastUtil.showToastIfReady("题目不能为空")
            return false
        }
        val answerTrimmed = answer?.let { it.trim().toString() }
        if (answerTrimmed.isNullOrEmpty()) {
            ToastUtil.showToastIfReady("答案不能为空")
            return false
        }
        if (cards.isNullOrEmpty()) {
            ToastUtil.showToastIfReady("身份卡片不能为空")
            return false
        }
        return true
    }

    /**
     * Checks tagId, title and question the same way as validateForm, but the answer and card
     * checks run only when the rule asks for them.
     */
    fun validate(rule: PublishOptions): Boolean {
        val tagIdTrimmed = tagId?.let { it.trim().toString() }
        if (tagIdTrimmed.isNullOrEmpty()) {
            ToastUtil.showToastIfReady("游戏类型不能为空")
            return false
        }
        val titleTrimmed = title?.let { it.trim().toString() }
        if (titleTrimmed.isNullOrEmpty()) {
            ToastUtil.showToastIfReady("题目名称不能为空")
            return false
        }
        val questionTrimmed = question?.let { it.trim().toString() }
        if (questionTrimmed.isNullOrEmpty()) {
            ToastUtil.showToastIfReady("题目不能为空")
            return false
        }
        // When rule.enabled is false, an empty or missing answer is accepted.
        if (rule.enabled) {
            val answerTrimmed = answer?.let { it.trim().toString() }
            if (answerTrimmed.isNullOrEmpty()) {
                ToastUtil.showToastIfReady("答案不能为空")
                return false
            }
        }
        if (rule.flagged) {
            if (cards.isNullOrEmpty()) {
                ToastUtil.showToastIfReady("身份卡片不能为空")
                return false
            } else {
                // Two limits apply: the number of card entries must be 2 to 15, and the sum of
                // their count fields must be 1 to 15.
                if (cards.orEmpty().size < 2) {
                    ToastUtil.showToastIfReady("身份卡片数量不能少于2个")
                    return false
                }
                if (cards.orEmpty().size > 15) {
                    ToastUtil.showToastIfReady("身份卡片数量不能超过15个")
                    return false
                }
                // For example, three cards with counts 5, 5 and 6 pass the entry check (3) but
                // fail here with a sum of 16.
                var sum = 0
                cards.orEmpty().forEach {
                    sum += it.count
                }
                if (sum < 1) {
                    ToastUtil.showToastIfReady("卡片总数不能少于1个")
                    return false
                }
                if (sum > 15) {
                    ToastUtil.showToastIfReady("卡片总数不能超过15个")
                    return false
                }
            }
        }
        return true
    }
}
