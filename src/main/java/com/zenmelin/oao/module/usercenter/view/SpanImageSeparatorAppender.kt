/*
 * Appends a space sized by iconRes after each item except the last one.
 */
package com.zenmelin.oao.module.usercenter.view

import com.blankj.utilcode.util.SpanUtils

class SpanImageSeparatorAppender(
    val index: Int,
    val count: Int,
    private val iconRes: Int
) : (SpanUtils) -> Unit {

    override fun invoke(span: SpanUtils) {
        // For example, with count 2 only index 0 appends the space.
        if (index + 1 < count) {
            span.appendSpace(iconRes)
        }
    }

}
