/*
 * Sets a shared flag and puts a 5dp gap before every image except the first.
 */
package com.zenmelin.oao.module.usercenter.view

import com.zenmelin.oao.ktx.dpToPx
import com.blankj.utilcode.util.SpanUtils
import kotlin.jvm.internal.Ref

class GapSpanImageAppender(
    val holder: Ref.BooleanRef,
    val index: Int
) : (SpanUtils) -> Unit {
    override fun invoke(span: SpanUtils) {
        holder.element = true
        // For example, index 0 adds no space, while index 1 and later each add one.
        if (index > 0) {
            span.appendSpace(dpToPx(5))
        }
    }
}
