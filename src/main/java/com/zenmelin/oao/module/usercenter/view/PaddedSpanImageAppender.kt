/*
 * Sets a shared flag and adds a 5dp gap before the image unless it is first and nothing precedes
 * it.
 */
package com.zenmelin.oao.module.usercenter.view

import com.zenmelin.oao.ktx.dpToPx
import com.blankj.utilcode.util.SpanUtils
import kotlin.jvm.internal.Ref

class PaddedSpanImageAppender(
    val holder: Ref.BooleanRef,
    val index: Int,
    val count: Int
) : (SpanUtils) -> Unit {
    override fun invoke(span: SpanUtils) {
        holder.element = true
        // Only index 0 combined with a count of zero or less skips the space.
        if (index > 0 || count > 0) {
            span.appendSpace(dpToPx(5))
        }
    }
}
