package com.zenmelin.oao.module.usercenter.view

import com.blankj.utilcode.util.SpanUtils

/**
 * After every item except the last, appends a space whose size is the iconRes value.
 */
class SpanImageGapAppender(
    val index: Int,
    val count: Int,
    private val iconRes: Int
) : (SpanUtils) -> Unit {
    override fun invoke(span: SpanUtils) {
        // With count 3, indexes 0 and 1 add a space and index 2 does not.
        if (index + 1 < count) {
            span.appendSpace(iconRes)
        }
    }
}
