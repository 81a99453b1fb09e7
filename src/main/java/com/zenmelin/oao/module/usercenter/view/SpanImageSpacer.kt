package com.zenmelin.oao.module.usercenter.view

import com.blankj.utilcode.util.SpanUtils

/**
 * Runs after the image at index (of count images in a row) is appended: every image but the last
 * is followed by a space of spacing px.
 */
class SpanImageSpacer(
    val index: Int,
    val count: Int,
    val spacing: Int
) : (SpanUtils) -> Unit {
    override fun invoke(span: SpanUtils) {
        if (index < count - 1) {
            span.appendSpace(spacing)
        }
    }
}
