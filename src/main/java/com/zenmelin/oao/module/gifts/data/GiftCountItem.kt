package com.zenmelin.oao.module.gifts.data

/**
 * 礼物选择器-礼物数量选择框的一个元素
 *
 * [count]: 礼物数量
 * [text]: 显示用文字
 */
data class GiftCountItem(val id: String, var count: Int, val text: String) {
    /**
     * Anything that renders items through toString shows the id, not text.
     */
    override fun toString(): String = id
}
